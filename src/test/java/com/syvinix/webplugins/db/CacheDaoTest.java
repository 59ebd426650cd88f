/*
 * Runs each case twice, once with the firm_cache_table DAO and once with the temp_cache_table DAO.
 * Each case gets a fresh in-memory CacheDatabase and touches its table only through IDao calls, so
 * the same assertions check both DAOs. row and rows build entities of the table's class, and every
 * row gets insert, modify and expire times of 1, 2 and 3.
 */
package com.syvinix.webplugins.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.room.Room;

import com.syvinix.webplugins.db.entity.FirmCacheEntity;
import com.syvinix.webplugins.db.entity.TempCacheEntity;
import com.syvinix.webplugins.db.inter.IDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Runs every case on firm_cache_table through the given FirmDao_Impl, and on temp_cache_table
 * through the TempDao_Impl that Room generates.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CacheDaoTest {
    /**
     * The name pattern labels each run "firm" or "temp".
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> tables() {
        return Arrays.asList(new Object[][]{{"firm"}, {"temp"}});
    }

    private final boolean firm;
    private CacheDatabase db;
    private IDao<FirmCacheEntity> dao;

    public CacheDaoTest(String table) {
        // Any value other than "firm" selects the temp table.
        firm = table.equals("firm");
    }

    @Before
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void open() {
        // In-memory, so each case starts with empty tables. Main-thread queries are allowed
        // because the DAO calls run directly on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CacheDatabase.class)
                .allowMainThreadQueries().build();
        // The raw cast lets the temp DAO be used through IDao<FirmCacheEntity>; row and rows make
        // sure every object it receives is really a TempCacheEntity.
        dao = firm ? db.firmDao() : (IDao) db.tempDao();
    }

    @After
    public void close() {
        db.close();
    }

    private FirmCacheEntity row(String key, String value, int size) {
        FirmCacheEntity row = firm ? new FirmCacheEntity(key, value, 1L, 2L, 3L) : new TempCacheEntity(key, value, 1L, 2L, 3L);
        row.setSize(size);
        return row;
    }

    // An array of the table's entity class, as the DAO's varargs calls take.
    private FirmCacheEntity[] rows(FirmCacheEntity... rows) {
        // Copying with an explicit array class gives, for the temp table, a TempCacheEntity[]
        // whose runtime type matches, so rows(a, b) yields TempCacheEntity[2].
        return Arrays.copyOf(rows, rows.length, firm ? FirmCacheEntity[].class : TempCacheEntity[].class);
    }

    private List<String> keys() {
        // Sorted so that assertions do not depend on the order queryAll returns.
        return dao.queryAll().stream().map(FirmCacheEntity::getKey).sorted().toList();
    }

    @Test
    public void storesReadsAndClearsRowsOfItsOwnTable() {
        dao.insert(row("a", "1", 10));
        dao.insertAll(rows(row("b", "2", 20), row("c", "3", 30)));

        FirmCacheEntity a = dao.queryByKey("a");
        assertEquals("1", a.getValue());
        assertEquals(10, a.getSize());
        assertEquals(3L, a.getExpireTime());
        assertEquals(Arrays.asList("a", "b", "c"), keys());
        // 10 + 20 + 30 = 60.
        assertEquals(60L, dao.getSize());
        // The other table stays empty, which shows that the two tables are kept apart.
        assertTrue((firm ? db.tempDao() : db.firmDao()).queryAll().isEmpty());

        dao.deleteAll();
        assertTrue(dao.queryAll().isEmpty());
    }

    @Test
    public void insertOnAnExistingKeyReplacesTheRow() {
        dao.insert(row("a", "old", 1));
        dao.insert(row("a", "new", 2));
        // Two rows with one key in a single insertAll: the later row replaces the earlier one.
        dao.insertAll(rows(row("b", "old", 3), row("b", "newer", 4)));

        assertEquals("new", dao.queryByKey("a").getValue());
        assertEquals("newer", dao.queryByKey("b").getValue());
        // Only the surviving rows count: 2 + 4 = 6, not 1 + 2 + 3 + 4.
        assertEquals(6L, dao.getSize());
    }

    @Test
    public void missingKeysGiveNullOrAreSkipped() {
        dao.insertAll(rows(row("a", "1", 1), row("b", "2", 2)));

        assertNull(dao.queryByKey("x"));
        // Both the missing key x and the null entry match nothing, so only b comes back.
        List<FirmCacheEntity> found = dao.queryByKeys(new String[]{"b", "x", null});
        assertEquals(1, found.size());
        assertEquals("2", found.get(0).getValue());
    }

    @Test
    public void updateChangesOnlyTheRowsWithTheirKeys() {
        dao.insertAll(rows(row("a", "1", 1), row("b", "2", 2), row("c", "3", 3)));

        dao.update(row("a", "10", 10));
        // Updating the absent key x inserts nothing, so the keys remain a, b and c.
        dao.update(rows(row("b", "20", 20), row("x", "99", 99)));

        assertEquals("10", dao.queryByKey("a").getValue());
        assertEquals("20", dao.queryByKey("b").getValue());
        assertEquals("3", dao.queryByKey("c").getValue());
        assertEquals(Arrays.asList("a", "b", "c"), keys());
    }

    @Test
    public void deletesRemoveOnlyTheirRows() {
        dao.insertAll(rows(row("a", "1", 1), row("b", "2", 2), row("c", "3", 3), row("d", "4", 4), row("e", "5", 5)));

        dao.deleteByKey("a");
        // Delete matches by key alone, so b is removed even though its value differs.
        dao.delete(row("b", "other value", 0));
        dao.delete(rows(row("c", "3", 3), row("x", "9", 9)));

        assertEquals(Arrays.asList("d", "e"), keys());
    }

    @Test
    public void sizeSumsBeyondTheIntRangeAndIsZeroOnAnEmptyTable() {
        assertEquals(0L, dao.getSize());

        // Each size fits in an int (max 2,147,483,647), but their sum of 4,000,000,000 does not,
        // so getSize must sum as a long.
        dao.insertAll(rows(row("a", "1", 2_000_000_000), row("b", "2", 2_000_000_000)));

        assertEquals(4_000_000_000L, dao.getSize());
    }
}
