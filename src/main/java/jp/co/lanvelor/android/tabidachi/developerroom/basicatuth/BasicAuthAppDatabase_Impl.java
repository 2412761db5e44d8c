/*
 * Implements the Room database behind a single table, auth_domains, which holds a username, a
 * password and an optional realm for each host, keyed by host. createOpenHelper builds the SQLite
 * open helper, whose delegate creates, drops, opens and validates the schema at version 1.
 * createInvalidationTracker registers the same table so that observers hear about writes to it.
 * clearAllTables empties the table inside a transaction and then reclaims disk space. No
 * auto-migrations or specs are declared, and one type-converter entry is reported, for AuthDao.
 */
package jp.co.lanvelor.android.tabidachi.developerroom.basicatuth;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.provider.AuthDao;
import app.provider.EmptyClassProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BasicAuthAppDatabase_Impl extends BasicAuthAppDatabase {
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, because the delete, the checkpoint and VACUUM below all
    // block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs inside a Room transaction so the invalidation tracker sees the change when
      // the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `auth_domains`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Sits in finally, so it runs even if the delete throws. A full WAL checkpoint moves logged
      // pages into the main file before VACUUM rebuilds that file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction on
      // this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and auth_domains is the only
    // tracked table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_domains");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 1 is passed to the delegate. The hash strings passed after the delegate are
    // checked by RoomOpenHelper against the value stored in room_master_table when the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // host is the primary key, so a second row for the same host conflicts with the first;
        // realm is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `auth_domains` (`host` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `realm` TEXT, PRIMARY KEY(`host`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 stores the identity hash, which RoomOpenHelper compares with the first hash
        // passed to it below on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e057397ab6ad6e120c96da606827581')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used for destructive migration: the table is dropped first, and then each registered
        // callback receives onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `auth_domains`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored on the database before the invalidation tracker is initialised
        // against it; callbacks are notified only after both steps.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Runs before any migration step and removes FTS sync triggers from the file.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Builds the expected shape of auth_domains to compare with what TableInfo.read finds on
        // disk. The fourth argument is the primary-key position: 1 for host and 0 for every other
        // column.
        final HashMap<String, TableInfo.Column> _columnsAuthDomains = new HashMap<String, TableInfo.Column>(4);
        _columnsAuthDomains.put("host", new TableInfo.Column("host", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthDomains.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthDomains.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthDomains.put("realm", new TableInfo.Column("realm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthDomains = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthDomains = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthDomains = new TableInfo("auth_domains", _columnsAuthDomains, _foreignKeysAuthDomains, _indicesAuthDomains);
        final TableInfo _existingAuthDomains = TableInfo.read(db, "auth_domains");
        // Any difference in column names, types, nullability, keys or indices fails validation,
        // and the message carries both the expected and the found shape.
        if (!_infoAuthDomains.equals(_existingAuthDomains)) {
          return new RoomOpenHelper.ValidationResult(false, "auth_domains(jp.co.lanvelor.android.tabidachi.developerroom.basicatuth.BasicAuthAuthDomainEntity).\n"
                  + " Expected:\n" + _infoAuthDomains + "\n"
                  + " Found:\n" + _existingAuthDomains);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2e057397ab6ad6e120c96da606827581", "05477b659d223aae3425b9209f2a4522");
    // The file name comes from the configuration, and the callback built above handles create,
    // upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list because no auto-migrations are declared; the spec set below is empty
    // for the same reason.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps AuthDao to the converter class list from EmptyClassProvider.emptyClasses(), which Room
    // checks against the converters supplied when the database is built.
    _typeConvertersMap.put(AuthDao.class, EmptyClassProvider.emptyClasses());
    return _typeConvertersMap;
  }
}
