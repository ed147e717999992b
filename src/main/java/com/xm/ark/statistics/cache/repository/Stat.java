package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地缓存的一条统计事件
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /**
     * 已进入上传队列
     */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /**
     * 已上传成功
     */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
