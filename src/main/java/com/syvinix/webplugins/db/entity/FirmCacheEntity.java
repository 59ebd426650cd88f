/*
 * Room row type for firm_cache_table; through TempCacheEntity it also gives temp_cache_table its
 * columns. The constructor sets every field except size, which only setSize changes.
 */
package com.syvinix.webplugins.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of firm_cache_table: a value under its key, its size and its times in milliseconds.
 */
@Entity(tableName = "firm_cache_table")
public class FirmCacheEntity {
    @PrimaryKey
    @NonNull
    private String key;

    private String value;

    /**
     * Not a constructor argument, so it is 0 until setSize is called; per CacheDaoTest, the DAO's
     * getSize sums this column.
     */
    private int size;

    private long insertTime;

    private long lastModify;

    private long expireTime;

    public FirmCacheEntity(@NonNull String key, String value, long insertTime, long lastModify, long expireTime) {
        this.key = key;
        this.value = value;
        this.insertTime = insertTime;
        this.lastModify = lastModify;
        this.expireTime = expireTime;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public long getLastModify() {
        return lastModify;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
