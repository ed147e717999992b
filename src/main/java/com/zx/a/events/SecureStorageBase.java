package com.zx.a.events;

import android.database.sqlite.SQLiteOpenHelper;

import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SecureStorageBase {

    public SQLiteOpenHelper openHelper;
    public Map<Class<? extends SecureStorageHelper>, SecureStorageHelper> cacheByClass = new HashMap<>();
    public AtomicBoolean initialized = new AtomicBoolean(false);

    public final SQLiteOpenHelper getOpenHelper() {
        if (openHelper == null) {
            throw new RuntimeException(LogBuilder.create(StringDecoder.decode("")).append(getDescription()).append(StringDecoder.decode("")).toString());
        }
        return openHelper;
    }

    public abstract String getDescription();

    public abstract int getVersion();
}
