/*
 * Declares the Room data access contract for the firm cache table, narrowing the shared IDao
 * operations to FirmCacheEntity and binding each one to SQL through annotations. Lookups, deletes
 * and the size total all address rows by the `key` column. Inserts overwrite on conflict, while
 * updates and entity deletes locate their row by the entity's key.
 */
package com.syvinix.webplugins.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.syvinix.webplugins.db.entity.FirmCacheEntity;
import com.syvinix.webplugins.db.inter.IDao;

import java.util.List;

@Dao
public interface FirmDao extends IDao<FirmCacheEntity> {
    @Override
    @Query("SELECT * FROM FIRM_CACHE_TABLE WHERE `key` = :key LIMIT 1")
    public FirmCacheEntity queryByKey(String key);

    /**
     * An empty or null array still yields a list, never null. Keys that are not present are
     * skipped, so the result can be shorter than the input.
     */
    @Override
    @Query("SELECT * FROM FIRM_CACHE_TABLE WHERE `key` in (:keys)")
    public List<FirmCacheEntity> queryByKeys(String[] keys);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(FirmCacheEntity firmCacheEntity);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(FirmCacheEntity... firmCacheEntities);

    @Override
    @Delete
    public void delete(FirmCacheEntity firmCacheEntity);

    @Override
    @Delete
    public void delete(FirmCacheEntity... firmCacheEntities);

    @Override
    @Query("DELETE FROM FIRM_CACHE_TABLE WHERE `key` = :key ")
    public void deleteByKey(String key);

    @Override
    @Query("DELETE FROM FIRM_CACHE_TABLE")
    public void deleteAll();

    @Override
    @Update
    public void update(FirmCacheEntity firmCacheEntity);

    @Override
    @Update
    public void update(FirmCacheEntity... firmCacheEntities);

    @Override
    @Query("SELECT * FROM FIRM_CACHE_TABLE")
    public List<FirmCacheEntity> queryAll();

    /**
     * SUM over the `size` column gives the total cached size of all rows. A table with no rows has
     * no values to add up.
     */
    @Override
    @Query("SELECT sum(size) FROM FIRM_CACHE_TABLE")
    public long getSize();
}
