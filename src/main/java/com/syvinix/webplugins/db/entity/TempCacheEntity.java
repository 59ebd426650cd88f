package com.syvinix.webplugins.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * One row of temp_cache_table, with the columns of FirmCacheEntity.
 */
@Entity(tableName = "temp_cache_table", primaryKeys = "key")
public class TempCacheEntity extends FirmCacheEntity {
    public TempCacheEntity(@NonNull String key, String value, long insertTime, long lastModify, long expireTime) {
        super(key, value, insertTime, lastModify, expireTime);
    }
}
