package com.syvinix.webplugins.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.syvinix.webplugins.db.dao.FirmDao;
import com.syvinix.webplugins.db.dao.FirmDao_Impl;
import com.syvinix.webplugins.db.dao.TempDao;
import com.syvinix.webplugins.db.entity.FirmCacheEntity;
import com.syvinix.webplugins.db.entity.TempCacheEntity;

/**
 * The cache database with both tables. The caller opens it with Room.databaseBuilder.
 */
@Database(entities = {FirmCacheEntity.class, TempCacheEntity.class}, version = 1, exportSchema = false)
public abstract class CacheDatabase extends RoomDatabase {
    private FirmDao firmDao;

    // Room generates TempDao_Impl; FirmDao_Impl is given, so it is handed out here, one per database.
    public synchronized FirmDao firmDao() {
        if (firmDao == null) {
            firmDao = new FirmDao_Impl(this);
        }
        return firmDao;
    }

    public abstract TempDao tempDao();
}
