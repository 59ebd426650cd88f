/*
 * Declares the Room data access contract for the temporary cache table through annotated SQL,
 * narrowing the shared IDao operations to TempCacheEntity. It mirrors the firm cache DAO, the same
 * statements running against TEMP_CACHE_TABLE.
 */
package com.syvinix.webplugins.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.syvinix.webplugins.db.entity.TempCacheEntity;
import com.syvinix.webplugins.db.inter.IDao;

import java.util.List;

@Dao
public interface TempDao extends IDao<TempCacheEntity> {
    /**
     * Returns at most one entity for the key. A key with no row gives no entity.
     */
    @Override
    @Query("SELECT * FROM TEMP_CACHE_TABLE WHERE `key` = :key LIMIT 1")
    public TempCacheEntity queryByKey(String key);

    @Override
    @Query("SELECT * FROM TEMP_CACHE_TABLE WHERE `key` in (:keys)")
    public List<TempCacheEntity> queryByKeys(String[] keys);

    /**
     * REPLACE makes an insert over an existing conflicting row overwrite it instead of failing.
     */
    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(TempCacheEntity tempCacheEntity);

    @Override
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertAll(TempCacheEntity... tempCacheEntities);

    @Override
    @Delete
    public void delete(TempCacheEntity tempCacheEntity);

    @Override
    @Delete
    public void delete(TempCacheEntity... tempCacheEntities);

    /**
     * Removes the row by key without loading the entity first.
     */
    @Override
    @Query("DELETE FROM TEMP_CACHE_TABLE WHERE `key` = :key ")
    public void deleteByKey(String key);

    @Override
    @Query("DELETE FROM TEMP_CACHE_TABLE")
    public void deleteAll();

    @Override
    @Update
    public void update(TempCacheEntity tempCacheEntity);

    @Override
    @Update
    public void update(TempCacheEntity... tempCacheEntities);

    @Override
    @Query("SELECT * FROM TEMP_CACHE_TABLE")
    public List<TempCacheEntity> queryAll();

    /**
     * Totals the size column over every row in the temporary cache table.
     */
    @Override
    @Query("SELECT sum(size) FROM TEMP_CACHE_TABLE")
    public long getSize();
}
