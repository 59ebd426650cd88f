/*
 * Implements the firm cache data access contract on a Room database through prepared SQLite
 * statements. The constructor builds reusable helpers once: an insert-or-replace adapter, a
 * delete-by-key adapter, an update-by-key adapter and two shared delete statements, all bound to
 * the same database. Each write method opens a transaction, runs one helper, marks the transaction
 * successful and ends it in a finally block, so an exception thrown before the mark rolls the
 * write back. Read methods bind arguments into a pooled query, walk the cursor and build a
 * FirmCacheEntity from each row. Every pooled query, cursor and shared statement is released in a
 * finally block so the pool can reuse it.
 */
package com.syvinix.webplugins.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.syvinix.webplugins.db.entity.FirmCacheEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FirmDao_Impl implements FirmDao {
    // Database that owns every statement below. It supplies the transactions that all write
    // methods open and close.
    private final RoomDatabase __db;

    // Built once and reused by insert and insertAll. Statement parameters are rebound for each
    // entity.
    private final EntityInsertionAdapter<FirmCacheEntity> __insertionAdapterOfFirmCacheEntity;

    // Shared by both delete overloads. It reads nothing but the entity's key.
    private final EntityDeletionOrUpdateAdapter<FirmCacheEntity> __deletionAdapterOfFirmCacheEntity;

    private final EntityDeletionOrUpdateAdapter<FirmCacheEntity> __updateAdapterOfFirmCacheEntity;

    // Shared compiled statements reserve one instance at a time through acquire and release. A
    // missed release would keep that instance from being reused.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByKey;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Only creates the statement helpers here and runs no SQL. The database must already be built
    // before the first DAO call.
    public FirmDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFirmCacheEntity = new EntityInsertionAdapter<FirmCacheEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that conflicts on a unique constraint and then inserts
                // the new row, so the insert does not fail. Unquoted SQLite table names ignore
                // case, so `firm_cache_table` is the same table that the FIRM_CACHE_TABLE queries
                // use.
                return "INSERT OR REPLACE INTO `firm_cache_table` (`key`,`value`,`size`,`insertTime`,`lastModify`,`expireTime`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FirmCacheEntity value) {
                // Parameter positions 1 to 6 follow the column list in createQuery. A null key or
                // value is bound as SQL NULL, because bindString cannot take null.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                // The numeric fields are primitives and can never be null, so they are bound
                // directly with no null check.
                stmt.bindLong(3, value.getSize());
                stmt.bindLong(4, value.getInsertTime());
                stmt.bindLong(5, value.getLastModify());
                stmt.bindLong(6, value.getExpireTime());
            }
        };
        this.__deletionAdapterOfFirmCacheEntity = new EntityDeletionOrUpdateAdapter<FirmCacheEntity>(__db) {
            @Override
            public String createQuery() {
                // The row is matched by key alone. Other fields of the passed entity, even if
                // stale, do not affect which row is deleted.
                return "DELETE FROM `firm_cache_table` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FirmCacheEntity value) {
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
            }
        };
        this.__updateAdapterOfFirmCacheEntity = new EntityDeletionOrUpdateAdapter<FirmCacheEntity>(__db) {
            @Override
            public String createQuery() {
                // The key appears twice: once in SET and once in WHERE. OR ABORT stops the
                // statement if the new values break a constraint.
                return "UPDATE OR ABORT `firm_cache_table` SET `key` = ?,`value` = ?,`size` = ?,`insertTime` = ?,`lastModify` = ?,`expireTime` = ? WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FirmCacheEntity value) {
                // Positions 1 to 6 write the new column values, including the key written back
                // onto itself.
                if (value.getKey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getValue());
                }
                stmt.bindLong(3, value.getSize());
                stmt.bindLong(4, value.getInsertTime());
                stmt.bindLong(5, value.getLastModify());
                stmt.bindLong(6, value.getExpireTime());
                // Position 7 feeds the WHERE clause, so the update reaches the row whose key
                // equals the entity's key. If no row has that key, nothing changes.
                if (value.getKey() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getKey());
                }
            }
        };
        this.__preparedStmtOfDeleteByKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The trailing space inside the SQL string does not change what the statement
                // does.
                final String query = "DELETE FROM FIRM_CACHE_TABLE WHERE `key` = ? ";
                return query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM FIRM_CACHE_TABLE";
                return query;
            }
        };
    }

    // Removes the row with the given key. A null key is bound as NULL, and `key = NULL` never
    // matches in SQL, so a null key deletes nothing.
    @Override
    public void deleteByKey(final String key) {
        // Fails fast when called inside a suspending Room transaction, before any statement is
        // taken from the pool.
        __db.assertNotSuspendingTransaction();
        // Reserves the shared compiled statement, which release in the finally block returns.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByKey.acquire();
        int _argIndex = 1;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        // The delete runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released after the transaction ends and even on failure, so the
            // next call can acquire it again.
            __preparedStmtOfDeleteByKey.release(_stmt);
        }
    }

    // Clears every row in the table in one statement, inside a transaction, with no arguments to
    // bind.
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns the total of the size column across all rows.
    @Override
    public long getSize() {
        final String _sql = "SELECT sum(size) FROM FIRM_CACHE_TABLE";
        // The pooled query takes 0 argument slots because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // An aggregate with no GROUP BY always yields exactly one row, so the first branch is
            // taken even on an empty table, where SUM gives NULL. The 0L branch applies only if
            // the cursor comes back with no rows.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0L;
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released only after the cursor is closed, so it is not reused
            // while the cursor still reads from it.
            _statement.release();
        }
    }

    // Loads every row of the table into memory in cursor order. An empty table gives an empty
    // list.
    @Override
    public List<FirmCacheEntity> queryAll() {
        final String _sql = "SELECT * FROM FIRM_CACHE_TABLE";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here, before any row is read.
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            // The list is presized from the cursor row count, so it grows no further while rows
            // are added.
            final List<FirmCacheEntity> _result = new ArrayList<FirmCacheEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FirmCacheEntity _item;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                final long _tmpInsertTime;
                _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                final long _tmpLastModify;
                _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                // The constructor takes key, value, insertTime, lastModify and expireTime, in that
                // order, but not size. Size is therefore set afterwards.
                _item = new FirmCacheEntity(_tmpKey,_tmpValue,_tmpInsertTime,_tmpLastModify,_tmpExpireTime);
                final int _tmpSize;
                // Size is read as an int, although insert and update bind it as a long.
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Builds an IN query with one placeholder per key, because a single parameter cannot hold a
    // whole list.
    @Override
    public List<FirmCacheEntity> queryByKeys(final String[] keys) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM FIRM_CACHE_TABLE WHERE `key` in (");
        // A null array throws NullPointerException here. An empty array appends no placeholders,
        // so the SQL ends in `in ()`.
        final int _inputSize = keys.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // For example, 3 keys give `in (?,?,?)` and 3 argument slots. The pooled query is acquired
        // with exactly as many slots as there are placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Binding starts at index 1, because SQLite parameters are 1-based. Each array element
        // takes the next index, and a null element is bound as NULL, which matches no row.
        int _argIndex = 1;
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final List<FirmCacheEntity> _result = new ArrayList<FirmCacheEntity>(_cursor.getCount());
            // Rows come back in whatever order SQLite returns them, not in the order of the keys
            // array. Duplicate keys in the array do not duplicate rows.
            while (_cursor.moveToNext()) {
                final FirmCacheEntity _item_1;
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                final long _tmpInsertTime;
                _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                final long _tmpLastModify;
                _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item_1 = new FirmCacheEntity(_tmpKey,_tmpValue,_tmpInsertTime,_tmpLastModify,_tmpExpireTime);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item_1.setSize(_tmpSize);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // The insert runs inside a transaction. A row with a conflicting key is replaced through the
    // OR REPLACE adapter.
    @Override
    public void insert(final FirmCacheEntity firmCacheEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFirmCacheEntity.insert(firmCacheEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // All entities are inserted in one transaction. If any one of them throws, none of the varargs
    // batch is kept.
    @Override
    public void insertAll(final FirmCacheEntity... firmCacheEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFirmCacheEntity.insert(firmCacheEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns the first row whose key equals the argument, or null if none matches. LIMIT 1 caps
    // the result at one row.
    @Override
    public FirmCacheEntity queryByKey(final String key) {
        final String _sql = "SELECT * FROM FIRM_CACHE_TABLE WHERE `key` = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insertTime");
            final int _cursorIndexOfLastModify = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModify");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final FirmCacheEntity _result;
            // moveToFirst returns false when nothing matched, and that case yields the null result
            // below.
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                final long _tmpInsertTime;
                _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                final long _tmpLastModify;
                _tmpLastModify = _cursor.getLong(_cursorIndexOfLastModify);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _result = new FirmCacheEntity(_tmpKey,_tmpValue,_tmpInsertTime,_tmpLastModify,_tmpExpireTime);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // handleMultiple runs the key-based delete once per entity, all within one transaction.
    // Entities whose key is not in the table change nothing.
    @Override
    public void delete(final FirmCacheEntity... firmCacheEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFirmCacheEntity.handleMultiple(firmCacheEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Overwrites every column of the row whose key equals the entity's key. The update is not an
    // upsert: a missing key leaves the table unchanged.
    @Override
    public void update(final FirmCacheEntity firmCacheEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFirmCacheEntity.handle(firmCacheEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final FirmCacheEntity firmCacheEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfFirmCacheEntity.handle(firmCacheEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // All the varargs entities are updated in one transaction, so a constraint abort on any of
    // them rolls back the whole batch.
    @Override
    public void update(final FirmCacheEntity... firmCacheEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfFirmCacheEntity.handleMultiple(firmCacheEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Reports that this DAO needs no type converters: each field it maps is a String, int or long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
