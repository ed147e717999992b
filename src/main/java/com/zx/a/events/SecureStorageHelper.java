package com.zx.a.events;

import android.database.sqlite.SQLiteDatabase;

import com.obraren.step_obraren.StringDecoder;

/**
 * 数据库操作类
 */
public abstract class SecureStorageHelper {

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SecureStorageBase storage;

    public abstract String getDescription();


    /**
     * 获取表名
     *
     * @return 表名
     */
    public abstract String getTableName();

    /**
     * @return 可读的数据库
     */
    public final SQLiteDatabase getReadableDb() {
        if (storage == null) {
            throw new RuntimeException(LogBuilder.create(StringDecoder.decode("")).append(getTableName()).append(StringDecoder.decode("")).toString());
        }
        return storage.getOpenHelper().getReadableDatabase();
    }

    /**
     * @return 可写的数据库
     */
    public final SQLiteDatabase getWritableDb() {
        if (storage == null) {
            throw new RuntimeException(StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode(""));
        }
        return storage.getOpenHelper().getWritableDatabase();
    }

}
