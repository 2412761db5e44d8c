/*
 * Builds the storage for one SQLite table, book_flight_airports, holding nine airport columns, and
 * hands out a single shared AirportDao bound to it. The method h wraps an anonymous callback in an
 * androidx.room.t_2 and feeds it through a builder into config.c, whose product is returned. The
 * callback creates or drops the table, stores the connection in field a, and passes the connection
 * to every element of the inherited list h when that list is not null. It also checks the live
 * table layout against the expected one. getAirportDao lazily creates one
 * BookFlightAirportDao_Impl for this database.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import androidx.room.n_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k1.g_2;
import k1.h_2;

@SuppressWarnings("unchecked")
public final class BookFlightAirportsDatabase_Impl extends BookFlightAirportsDatabase {
  /**
   * Set only inside getAirportDao under the lock; volatile lets a thread reading it outside the
   * lock see a fully built instance.
   */
  private volatile AirportDao bookFlightAirportDao;

  @Override
  protected h_2 h(androidx.room.h_2 config) {
    // The first hash string passed after the callback is the same literal the callback writes into
    // room_master_table at id 42, so the two copies must be kept identical when either is edited.
    final androidx.room.t_2 _openCallback = new androidx.room.t_2(config, new androidx.room.t_2.b_2(1) {
      @Override
      public void a(g_2 _db) {
        // Only id is NOT NULL; the other eight columns accept null. IF NOT EXISTS leaves an
        // existing table and its rows untouched on a repeat call.
        _db.w("CREATE TABLE IF NOT EXISTS `book_flight_airports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchForAirportCode` TEXT, `revenueRegionCode` INTEGER, `revenueDisplayFlag` INTEGER, `japaneseAirportName` TEXT, `revenueDisplayOrder` INTEGER, `mainAirportDisplayOrderJapanese` INTEGER, `englishAirportName` TEXT, `mainAirportDisplayOrderEnglish` INTEGER)");
        _db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on fixed id 42 keeps a single row, so a repeat call overwrites the
        // stored hash instead of adding a row.
        _db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c92d5b12973a1a490571dc5e819b23ab')");
      }

      @Override
      public void b(g_2 _db) {
        _db.w("DROP TABLE IF EXISTS `book_flight_airports`");
        // The list h may be null, so every loop checks it first; its size is read once before
        // iterating.
        if (BookFlightAirportsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BookFlightAirportsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BookFlightAirportsDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        if (BookFlightAirportsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BookFlightAirportsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BookFlightAirportsDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // Field a holds this connection before w and the list entries run, so they see it already
        // set.
        BookFlightAirportsDatabase_Impl.this.a = _db;
        BookFlightAirportsDatabase_Impl.this.w(_db);
        if (BookFlightAirportsDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = BookFlightAirportsDatabase_Impl.this.h.size(); _i < _size; _i++) {
            BookFlightAirportsDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        j1.b_2.b(_db);
      }

      @Override
      public androidx.room.t_2.c_2 g(g_2 _db) {
        // Capacity 9 matches the nine columns of the CREATE TABLE statement; id is the only entry
        // given true and 1 in the third and fourth arguments, every other entry gets false and 0.
        final HashMap<String, j1.e_2.a_2> _columnsBookFlightAirports = new HashMap<String, j1.e_2.a_2>(9);
        _columnsBookFlightAirports.put("id", new j1.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsBookFlightAirports.put("searchForAirportCode", new j1.e_2.a_2("searchForAirportCode", "TEXT", false, 0, null, 1));
        _columnsBookFlightAirports.put("revenueRegionCode", new j1.e_2.a_2("revenueRegionCode", "INTEGER", false, 0, null, 1));
        _columnsBookFlightAirports.put("revenueDisplayFlag", new j1.e_2.a_2("revenueDisplayFlag", "INTEGER", false, 0, null, 1));
        _columnsBookFlightAirports.put("japaneseAirportName", new j1.e_2.a_2("japaneseAirportName", "TEXT", false, 0, null, 1));
        _columnsBookFlightAirports.put("revenueDisplayOrder", new j1.e_2.a_2("revenueDisplayOrder", "INTEGER", false, 0, null, 1));
        _columnsBookFlightAirports.put("mainAirportDisplayOrderJapanese", new j1.e_2.a_2("mainAirportDisplayOrderJapanese", "INTEGER", false, 0, null, 1));
        _columnsBookFlightAirports.put("englishAirportName", new j1.e_2.a_2("englishAirportName", "TEXT", false, 0, null, 1));
        _columnsBookFlightAirports.put("mainAirportDisplayOrderEnglish", new j1.e_2.a_2("mainAirportDisplayOrderEnglish", "INTEGER", false, 0, null, 1));
        final HashSet<j1.e_2.c_2> _foreignKeysBookFlightAirports = new HashSet<j1.e_2.c_2>(0);
        final HashSet<j1.e_2.e_3> _indicesBookFlightAirports = new HashSet<j1.e_2.e_3>(0);
        final j1.e_2 _infoBookFlightAirports = new j1.e_2("book_flight_airports", _columnsBookFlightAirports, _foreignKeysBookFlightAirports, _indicesBookFlightAirports);
        // The layout read from the connection is compared by equals; a mismatch yields false with
        // both layouts in the message, a match yields true and null.
        final j1.e_2 _existingBookFlightAirports = j1.e_2.a(_db, "book_flight_airports");
        if (! _infoBookFlightAirports.equals(_existingBookFlightAirports)) {
          return new androidx.room.t_2.c_2(false, "book_flight_airports(jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightAirportEntity).\n"
                  + " Expected:\n" + _infoBookFlightAirports + "\n"
                  + " Found:\n" + _existingBookFlightAirports);
        }
        return new androidx.room.t_2.c_2(true, null);
      }
    }, "c92d5b12973a1a490571dc5e819b23ab", "867c039868096c38f021065fb5d04a63");
    // The helper settings combine config.a, config.b and the callback, and the factory config.c
    // turns them into the returned helper.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.a)
        .c(config.b)
        .b(_openCallback)
        .a();
    final h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected n_2 g() {
    // No shadow tables or views exist, so both maps stay empty and book_flight_airports is the
    // only table name passed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new n_2(this, _shadowTablesMap, _viewTables, "book_flight_airports");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters come from whatever the DAO implementation declares, keyed by the AirportDao
    // interface rather than the implementation class.
    _typeConvertersMap.put(AirportDao.class, BookFlightAirportDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> p() {
    // A fresh empty set is returned each call because no migration specs are declared.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<i1.a_2> j(
      Map<Class<Object>, Object> autoMigrationSpecs) {
    // The autoMigrationSpecs argument is not read; the list is always empty.
    final List<i1.a_2> _autoMigrations = new ArrayList<i1.a_2>();
    return _autoMigrations;
  }

  @Override
  public AirportDao getAirportDao() {
    // The unlocked read skips the lock once the DAO exists; the second check under the lock stops
    // two threads that both saw null from building two instances.
    if (bookFlightAirportDao != null) {
      return bookFlightAirportDao;
    } else {
      synchronized(this) {
        if(bookFlightAirportDao == null) {
          bookFlightAirportDao = new BookFlightAirportDao_Impl(this);
        }
        return bookFlightAirportDao;
      }
    }
  }
}
