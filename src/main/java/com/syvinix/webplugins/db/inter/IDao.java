/*
 * Generic DAO contract, so the same calls serve FirmCacheEntity and TempCacheEntity rows. getSize
 * returns a long, because a sum of int sizes can exceed the int range.
 */
package com.syvinix.webplugins.db.inter;

import java.util.List;

/**
 * The calls that every cache table's DAO offers.
 */
public interface IDao<T> {
    public T queryByKey(String key);

    public List<T> queryByKeys(String[] keys);

    public void insert(T entity);

    public void insertAll(T... entities);

    public void delete(T entity);

    public void delete(T... entities);

    public void deleteByKey(String key);

    public void deleteAll();

    public void update(T entity);

    public void update(T... entities);

    public List<T> queryAll();

    public long getSize();
}
