package com.zx.a.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开存储库；建库与升级交给库里的各个表
 */
public class StorageOpenHelper extends SQLiteOpenHelper {
    private final SecureStorageBase base;

    public StorageOpenHelper(SecureStorageBase base, Context context, String name,
                             SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.base = base;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, base.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (SecureStorageHelper helper : base.cacheByClass.values()) {
            helper.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
