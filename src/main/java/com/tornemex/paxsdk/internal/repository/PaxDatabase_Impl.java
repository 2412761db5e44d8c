/*
 * Creates, opens and checks a SQLite database of thirteen apx_ tables through Room, and hands out
 * one lazily created DAO per interface. createOpenHelper wraps a RoomOpenHelper delegate. The
 * delegate creates the tables on a fresh file and drops them on destructive migration. On every
 * open it turns on foreign-key enforcement and starts invalidation tracking, and when asked it
 * compares each table's columns, foreign keys and indices against the shape expected here. The
 * same table list appears in createAllTables, dropAllTables, clearAllTables, the invalidation
 * tracker and onValidateSchema, so a new table must be added to all of them. Each DAO getter
 * caches its instance in a volatile field and takes the lock on this object only while that field
 * is still null.
 */
package com.tornemex.paxsdk.internal.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.catalog3.CatalogDao;
import app.catalog3.ComponentDao;
import app.catalog3.DownloadInfoDao;
import app.catalog3.EventInteractDao;
import app.catalog3.ItemDao;
import app.catalog3.ItemItemGroupDao;
import app.catalog3.LanguageDao;
import app.catalog3.MediaDao;
import app.catalog3.VisualDao;
import app.catalog3.GroupDao;
import app.catalog3.EventSessionDao;
import app.catalog3.CatalogDaoImpl;
import app.catalog3.ComponentDaoImpl;
import app.catalog3.DownloadInfoDaoImpl;
import app.catalog3.EventInteractDaoImpl;
import app.catalog3.EventSessionDao2;
import app.catalog3.GroupDaoImpl;
import app.catalog3.ItemDaoImpl;
import app.catalog3.ItemItemGroupDaoImpl;
import app.catalog3.LanguageDaoImpl;
import app.catalog3.MediaDao2;
import app.catalog3.VisualDaoImpl;

/**
 * Concrete database class that supplies the open helper, invalidation tracker, table clearing and
 * DAO getters its parent type overrides; all DAO fields below are shared by every thread using
 * this one database object.
 */
@SuppressWarnings("unchecked")
public final class PaxDatabase_Impl extends PaxDatabase {
  /**
   * Each DAO field starts null and is written at most once, inside synchronized(this) by its
   * getter; volatile lets threads that skip the lock see a fully built instance. This one holds
   * the ItemDao returned by getInteractDao.
   */
  private volatile ItemDao itemDao;

  /**
   * Holds the VisualDao returned by getSettingDao.
   */
  private volatile VisualDao visualDao;

  /**
   * Holds the CatalogDao returned by getItemDao.
   */
  private volatile CatalogDao catalogDao;

  /**
   * Holds the GroupDao returned by getEventDao.
   */
  private volatile GroupDao itemGroupDao;

  /**
   * Holds the ItemItemGroupDao returned by getStatisticDao.
   */
  private volatile ItemItemGroupDao itemItemGroupDao;

  /**
   * Holds the LanguageDao returned by getSolutionDao.
   */
  private volatile LanguageDao languageDao;

  /**
   * Holds the MediaDao returned by getParamDao, built as MediaDao2.
   */
  private volatile MediaDao mediaDao;

  /**
   * Holds the DownloadInfoDao returned by getActionDao.
   */
  private volatile DownloadInfoDao downloadInfoDao;

  /**
   * Holds the ComponentDao returned by getMediaDao.
   */
  private volatile ComponentDao componentDao;

  /**
   * Holds the EventSessionDao returned by getCacheDao, built as EventSessionDao2.
   */
  private volatile EventSessionDao sessionEventDao;

  /**
   * Holds the EventInteractDao returned by getSessionDao.
   */
  private volatile EventInteractDao eventInteractDao;

  /**
   * Empties all thirteen tables in one transaction on the writable database, then checkpoints the
   * log and compacts the file. assertNotMainThread rejects a call from the main thread before any
   * SQL runs, unless the configuration allows main-thread queries.
   */
  @Override
  public void clearAllTables() {
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      // Defers foreign-key checks until commit, so the DELETE order does not matter. For example,
      // if apx_language were emptied before apx_catalog, the catalogs' NO ACTION references would
      // not fail midway, because every table is empty by the time the check runs at commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys enforced from onOpen, deleting items also cascades into the apx_visual,
      // apx_media, apx_item_itemgroup and apx_download_info rows that point at them. Deleting
      // media cascades further, so several of the later DELETEs may find their tables already
      // empty.
      _db.execSQL("DELETE FROM `apx_item`");
      _db.execSQL("DELETE FROM `apx_visual`");
      _db.execSQL("DELETE FROM `apx_catalog`");
      _db.execSQL("DELETE FROM `apx_item_group`");
      _db.execSQL("DELETE FROM `apx_language`");
      _db.execSQL("DELETE FROM `apx_media`");
      _db.execSQL("DELETE FROM `apx_item_itemgroup`");
      _db.execSQL("DELETE FROM `apx_media_audio_language`");
      _db.execSQL("DELETE FROM `apx_media_subtitle_language`");
      _db.execSQL("DELETE FROM `apx_download_info`");
      _db.execSQL("DELETE FROM `apx_component`");
      _db.execSQL("DELETE FROM `apx_event_session`");
      _db.execSQL("DELETE FROM `apx_event_interact`");
      // Marks the transaction for commit; if any DELETE throws first, this is skipped and
      // endTransaction rolls every table back.
      setTransactionSuccessful();
    } finally {
      // Ends the transaction in finally so the connection is never left inside it, whether the
      // deletes committed or were rolled back.
      endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file;
      // the cursor is closed at once because its rows are not read. This also runs after a
      // rollback.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller already had an
      // outer transaction open; in that case the freed pages stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that tells observers which tables changed after a write.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No table here has shadow tables, so this map stays empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No views are defined, so there are no view-to-table mappings.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These thirteen names must match the tables made in createAllTables; a table left out here
    // would never notify observers of writes to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apx_item","apx_visual","apx_catalog","apx_item_group","apx_language","apx_media","apx_item_itemgroup","apx_media_audio_language","apx_media_subtitle_language","apx_download_info","apx_component","apx_event_session","apx_event_interact");
  }

  /**
   * Creates the SupportSQLiteOpenHelper whose callback is a RoomOpenHelper. On opening,
   * RoomOpenHelper chooses between creating the tables, migrating or validating, and calls back
   * into the delegate defined inline here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 given to the Delegate is the schema version this class expects; a file at another
    // version goes through the configured migrations or the destructive fallback.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Creates every table and index on a fresh database; IF NOT EXISTS keeps each statement from
      // failing when its table or index is already present. A foreign key may name a table created
      // later in this method, as apx_item does with apx_catalog, because SQLite resolves
      // references only when it checks rows.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Items are keyed by uuid; catalogId may be null, and deleting a catalog sets its items'
        // catalogId to NULL instead of deleting them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item` (`catalogId` TEXT, `description` TEXT, `revision` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, `author` TEXT, `album` TEXT, `trackNumber` TEXT, `edition` TEXT, `tome` TEXT, `episode` TEXT, `destination` TEXT, `country` TEXT, `ratings` TEXT, `synopsis` TEXT, `season` TEXT, `director` TEXT, `isRTL` INTEGER NOT NULL, `actionType` TEXT, `actionValue` TEXT, `uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `publishDate` INTEGER NOT NULL, `hash` TEXT NOT NULL, `catalogIndex` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`catalogId`) REFERENCES `apx_catalog`(`catalogId`) ON UPDATE NO ACTION ON DELETE SET NULL )");
        // Indexes the foreign-key column so that SQLite can find the child items quickly when a
        // catalog row is deleted.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_catalogId_fk` ON `apx_item` (`catalogId`)");
        // Visuals are keyed by url and may point to an item, a media row, both or neither, since
        // both references are nullable; deleting or re-keying a parent deletes or updates the
        // visual.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_visual` (`url` TEXT NOT NULL, `category` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `size` INTEGER NOT NULL, `itemId` TEXT, `mediaId` TEXT, PRIMARY KEY(`url`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_visual_itemId_fk` ON `apx_visual` (`itemId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_visual_mediaId_fk` ON `apx_visual` (`mediaId`)");
        // With NO ACTION, deleting or changing a language code still used by a catalog fails while
        // foreign keys are enforced, instead of cascading.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_catalog` (`languageId` TEXT, `catalogId` TEXT NOT NULL, `url` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`catalogId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_catalog_languageId_fk` ON `apx_catalog` (`languageId`)");
        // Groups are keyed by url; deleting a catalog deletes its groups, which in turn removes
        // their apx_item_itemgroup links.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item_group` (`url` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT NOT NULL, `catalogId` TEXT, PRIMARY KEY(`url`), FOREIGN KEY(`catalogId`) REFERENCES `apx_catalog`(`catalogId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_catalogId_fk` ON `apx_item_group` (`catalogId`)");
        // A language row is only its code; catalogs and both media join tables reference it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_language` (`code` TEXT NOT NULL, PRIMARY KEY(`code`))");
        // Every media row needs an itemId; deleting an item deletes its media, which cascades on
        // into visuals, components and both language join tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media` (`downloadedAt` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `height` INTEGER, `width` INTEGER, `uuid` TEXT NOT NULL, `url` TEXT NOT NULL, `category` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `componentUrl` TEXT NOT NULL, `keyUrl` TEXT, `itemId` TEXT NOT NULL, `type` TEXT NOT NULL, `protection` TEXT, `encryptedKey` TEXT, PRIMARY KEY(`uuid`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_itemId_fk` ON `apx_media` (`itemId`)");
        // Links items to groups; the composite key (itemGroupId, itemId) stores each pair at most
        // once, and deleting either side removes the link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_item_itemgroup` (`itemId` TEXT NOT NULL, `itemGroupId` TEXT NOT NULL, PRIMARY KEY(`itemGroupId`, `itemId`), FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`itemGroupId`) REFERENCES `apx_item_group`(`url`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_itemId_fk` ON `apx_item_itemgroup` (`itemId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_itemgroup_itemgroupId_fk` ON `apx_item_itemgroup` (`itemGroupId`)");
        // Links a media row to each audio language, one row per pair; deleting or re-keying either
        // the media row or the language code removes or updates the link.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media_audio_language` (`mediaId` TEXT NOT NULL, `languageId` TEXT NOT NULL, PRIMARY KEY(`mediaId`, `languageId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_join_audio_mediaId_fk` ON `apx_media_audio_language` (`mediaId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_language_join_audio_language_fk` ON `apx_media_audio_language` (`languageId`)");
        // Same shape as the audio table, but for subtitle languages; its index names must stay
        // exactly as written because onValidateSchema compares them by name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_media_subtitle_language` (`mediaId` TEXT NOT NULL, `languageId` TEXT NOT NULL, PRIMARY KEY(`mediaId`, `languageId`), FOREIGN KEY(`languageId`) REFERENCES `apx_language`(`code`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_media_join_subtitle_mediaId_fk` ON `apx_media_subtitle_language` (`mediaId`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_language_join_subtitle_languaId_fk` ON `apx_media_subtitle_language` (`languageId`)");
        // AUTOINCREMENT keeps ids increasing and never reuses the id of a deleted row; each row
        // belongs to one item and is deleted with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_download_info` (`downloadInfoId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `downloadState` INTEGER NOT NULL, `itemId` TEXT NOT NULL, `mediaCategory` TEXT NOT NULL, FOREIGN KEY(`itemId`) REFERENCES `apx_item`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_download_info_itemId_fk` ON `apx_download_info` (`itemId`)");
        // Components also get AUTOINCREMENT ids and are deleted together with their media row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_component` (`componentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `localPath` TEXT, `tempLocalPath` TEXT, `downloadedSize` INTEGER NOT NULL, `mediaId` TEXT NOT NULL, `downloadPath` TEXT, `extension` TEXT, `size` INTEGER NOT NULL, FOREIGN KEY(`mediaId`) REFERENCES `apx_media`(`uuid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_component_mediaId_fk` ON `apx_component` (`mediaId`)");
        // Event sessions stand alone with no foreign keys; solutions is stored as a BLOB that may
        // not be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_session` (`identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `solutions` BLOB NOT NULL, PRIMARY KEY(`identifier`))");
        // sessionEventId is plain text with no foreign key, so deleting a session leaves its
        // interaction rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apx_event_interact` (`sending` INTEGER NOT NULL, `identifier` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionEventId` TEXT, `createdAt` INTEGER NOT NULL, `params` BLOB NOT NULL, PRIMARY KEY(`identifier`))");
        // Room's bookkeeping table; RoomOpenHelper reads the identity string kept here on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored string must equal the first string passed to RoomOpenHelper after this
        // delegate; if they differ on a later open, RoomOpenHelper refuses the file as belonging
        // to another schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8f77b5c26e32ae8732d83dda81e160a4')");
      }

      // Drops all thirteen tables when Room falls back to destructive migration, then tells each
      // registered callback; all stored data is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `apx_item`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_visual`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_catalog`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_item_group`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_language`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_media`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_item_itemgroup`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_media_audio_language`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_media_subtitle_language`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_download_info`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_component`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_event_session`");
        _db.execSQL("DROP TABLE IF EXISTS `apx_event_interact`");
        // mCallbacks holds the callbacks given to the database builder and may be null when none
        // were added, hence the check before each loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so the callbacks see the full schema.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection in the inherited field that the rest of the database object
        // uses.
        mDatabase = _db;
        // SQLite leaves foreign-key enforcement off on each new connection; without this, the
        // CASCADE and SET NULL rules above would not fire and orphan rows could remain.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up invalidation tracking on this connection so that writes to the thirteen tables
        // reach observers.
        internalInitInvalidationTracker(_db);
        // Callbacks run last, after enforcement and tracking are already active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration steps run; none of the tables created here is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after migration, since this schema has no FTS tables or views.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table, in creation order, with the expected TableInfo and returns at the
      // first mismatch. The message names the table and entity class and prints the expected shape
      // and then the found one. RoomOpenHelper treats a false result as a failed migration and
      // throws.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 26 matches the column count. Each Column gives name, SQL type, NOT NULL flag,
        // position in the primary key (0 means not part of it), default value (none here) and
        // where the definition came from.
        final HashMap<String, TableInfo.Column> _columnsApxItem = new HashMap<String, TableInfo.Column>(26);
        _columnsApxItem.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("revision", new TableInfo.Column("revision", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("album", new TableInfo.Column("album", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("trackNumber", new TableInfo.Column("trackNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("edition", new TableInfo.Column("edition", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("tome", new TableInfo.Column("tome", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("episode", new TableInfo.Column("episode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("ratings", new TableInfo.Column("ratings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("synopsis", new TableInfo.Column("synopsis", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("season", new TableInfo.Column("season", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("director", new TableInfo.Column("director", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("isRTL", new TableInfo.Column("isRTL", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("actionValue", new TableInfo.Column("actionValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uuid has key position 1 and is the table's only key column.
        _columnsApxItem.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("hash", new TableInfo.Column("hash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("catalogIndex", new TableInfo.Column("catalogIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItem.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxItem = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns; SET NULL then NO ACTION matches the ON DELETE SET NULL and ON UPDATE
        // NO ACTION of the CREATE statement.
        _foreignKeysApxItem.add(new TableInfo.ForeignKey("apx_catalog", "SET NULL", "NO ACTION", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
        final HashSet<TableInfo.Index> _indicesApxItem = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, as CREATE INDEX without UNIQUE makes it.
        _indicesApxItem.add(new TableInfo.Index("index_item_catalogId_fk", false, Arrays.asList("catalogId")));
        final TableInfo _infoApxItem = new TableInfo("apx_item", _columnsApxItem, _foreignKeysApxItem, _indicesApxItem);
        // Reads the table's actual columns, foreign keys and indices from the open database.
        final TableInfo _existingApxItem = TableInfo.read(_db, "apx_item");
        // equals compares names, types, nullability, key positions, foreign keys and indices, so a
        // difference in any one of them fails validation.
        if (!_infoApxItem.equals(_existingApxItem)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_item(com.tornemex.paxsdk.internal.model.entity.ItemEntity).\n"
                  + " Expected:\n" + _infoApxItem + "\n"
                  + " Found:\n" + _existingApxItem);
        }
        // Seven visual columns; url is the key, and itemId and mediaId are the nullable
        // references.
        final HashMap<String, TableInfo.Column> _columnsApxVisual = new HashMap<String, TableInfo.Column>(7);
        _columnsApxVisual.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxVisual.put("mediaId", new TableInfo.Column("mediaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxVisual = new HashSet<TableInfo.ForeignKey>(2);
        // CASCADE given twice means both delete and update cascade, matching ON UPDATE CASCADE ON
        // DELETE CASCADE.
        _foreignKeysApxVisual.add(new TableInfo.ForeignKey("apx_item", "CASCADE", "CASCADE", Arrays.asList("itemId"), Arrays.asList("uuid")));
        _foreignKeysApxVisual.add(new TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxVisual = new HashSet<TableInfo.Index>(2);
        _indicesApxVisual.add(new TableInfo.Index("index_visual_itemId_fk", false, Arrays.asList("itemId")));
        _indicesApxVisual.add(new TableInfo.Index("index_visual_mediaId_fk", false, Arrays.asList("mediaId")));
        final TableInfo _infoApxVisual = new TableInfo("apx_visual", _columnsApxVisual, _foreignKeysApxVisual, _indicesApxVisual);
        final TableInfo _existingApxVisual = TableInfo.read(_db, "apx_visual");
        if (!_infoApxVisual.equals(_existingApxVisual)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_visual(com.tornemex.paxsdk.internal.model.entity.VisualEntity).\n"
                  + " Expected:\n" + _infoApxVisual + "\n"
                  + " Found:\n" + _existingApxVisual);
        }
        final HashMap<String, TableInfo.Column> _columnsApxCatalog = new HashMap<String, TableInfo.Column>(4);
        _columnsApxCatalog.put("languageId", new TableInfo.Column("languageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxCatalog.put("catalogId", new TableInfo.Column("catalogId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxCatalog.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxCatalog.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxCatalog = new HashSet<TableInfo.ForeignKey>(1);
        // NO ACTION for both delete and update, as declared for catalogs referencing languages.
        _foreignKeysApxCatalog.add(new TableInfo.ForeignKey("apx_language", "NO ACTION", "NO ACTION", Arrays.asList("languageId"), Arrays.asList("code")));
        final HashSet<TableInfo.Index> _indicesApxCatalog = new HashSet<TableInfo.Index>(1);
        _indicesApxCatalog.add(new TableInfo.Index("index_catalog_languageId_fk", false, Arrays.asList("languageId")));
        final TableInfo _infoApxCatalog = new TableInfo("apx_catalog", _columnsApxCatalog, _foreignKeysApxCatalog, _indicesApxCatalog);
        final TableInfo _existingApxCatalog = TableInfo.read(_db, "apx_catalog");
        if (!_infoApxCatalog.equals(_existingApxCatalog)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_catalog(com.tornemex.paxsdk.internal.model.entity.CatalogEntity).\n"
                  + " Expected:\n" + _infoApxCatalog + "\n"
                  + " Found:\n" + _existingApxCatalog);
        }
        final HashMap<String, TableInfo.Column> _columnsApxItemGroup = new HashMap<String, TableInfo.Column>(5);
        _columnsApxItemGroup.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItemGroup.put("slug", new TableInfo.Column("slug", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItemGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItemGroup.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItemGroup.put("catalogId", new TableInfo.Column("catalogId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxItemGroup = new HashSet<TableInfo.ForeignKey>(1);
        // Groups cascade on delete but take no action on update of the catalog id.
        _foreignKeysApxItemGroup.add(new TableInfo.ForeignKey("apx_catalog", "CASCADE", "NO ACTION", Arrays.asList("catalogId"), Arrays.asList("catalogId")));
        final HashSet<TableInfo.Index> _indicesApxItemGroup = new HashSet<TableInfo.Index>(1);
        _indicesApxItemGroup.add(new TableInfo.Index("index_itemgroup_catalogId_fk", false, Arrays.asList("catalogId")));
        final TableInfo _infoApxItemGroup = new TableInfo("apx_item_group", _columnsApxItemGroup, _foreignKeysApxItemGroup, _indicesApxItemGroup);
        final TableInfo _existingApxItemGroup = TableInfo.read(_db, "apx_item_group");
        if (!_infoApxItemGroup.equals(_existingApxItemGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_item_group(com.tornemex.paxsdk.internal.model.entity.ItemGroupEntity).\n"
                  + " Expected:\n" + _infoApxItemGroup + "\n"
                  + " Found:\n" + _existingApxItemGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsApxLanguage = new HashMap<String, TableInfo.Column>(1);
        _columnsApxLanguage.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Languages have no foreign keys or indices, so both sets are empty and the table read
        // from disk must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApxLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApxLanguage = new TableInfo("apx_language", _columnsApxLanguage, _foreignKeysApxLanguage, _indicesApxLanguage);
        final TableInfo _existingApxLanguage = TableInfo.read(_db, "apx_language");
        if (!_infoApxLanguage.equals(_existingApxLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_language(com.tornemex.paxsdk.internal.model.entity.LanguageEntity).\n"
                  + " Expected:\n" + _infoApxLanguage + "\n"
                  + " Found:\n" + _existingApxLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsApxMedia = new HashMap<String, TableInfo.Column>(15);
        _columnsApxMedia.put("downloadedAt", new TableInfo.Column("downloadedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Media height and width are nullable (false here), unlike the NOT NULL height and width
        // of visuals.
        _columnsApxMedia.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("width", new TableInfo.Column("width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("totalSize", new TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("componentUrl", new TableInfo.Column("componentUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("keyUrl", new TableInfo.Column("keyUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("protection", new TableInfo.Column("protection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMedia.put("encryptedKey", new TableInfo.Column("encryptedKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxMedia = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysApxMedia.add(new TableInfo.ForeignKey("apx_item", "CASCADE", "CASCADE", Arrays.asList("itemId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxMedia = new HashSet<TableInfo.Index>(1);
        _indicesApxMedia.add(new TableInfo.Index("index_media_itemId_fk", false, Arrays.asList("itemId")));
        final TableInfo _infoApxMedia = new TableInfo("apx_media", _columnsApxMedia, _foreignKeysApxMedia, _indicesApxMedia);
        final TableInfo _existingApxMedia = TableInfo.read(_db, "apx_media");
        if (!_infoApxMedia.equals(_existingApxMedia)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_media(com.tornemex.paxsdk.internal.model.entity.MediaEntity).\n"
                  + " Expected:\n" + _infoApxMedia + "\n"
                  + " Found:\n" + _existingApxMedia);
        }
        final HashMap<String, TableInfo.Column> _columnsApxItemItemgroup = new HashMap<String, TableInfo.Column>(2);
        // itemId has key position 2 and itemGroupId has position 1, matching PRIMARY
        // KEY(`itemGroupId`, `itemId`); swapping the numbers would fail against a table built by
        // createAllTables.
        _columnsApxItemItemgroup.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxItemItemgroup.put("itemGroupId", new TableInfo.Column("itemGroupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxItemItemgroup = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysApxItemItemgroup.add(new TableInfo.ForeignKey("apx_item", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("uuid")));
        _foreignKeysApxItemItemgroup.add(new TableInfo.ForeignKey("apx_item_group", "CASCADE", "NO ACTION", Arrays.asList("itemGroupId"), Arrays.asList("url")));
        final HashSet<TableInfo.Index> _indicesApxItemItemgroup = new HashSet<TableInfo.Index>(2);
        _indicesApxItemItemgroup.add(new TableInfo.Index("index_itemgroup_itemId_fk", false, Arrays.asList("itemId")));
        _indicesApxItemItemgroup.add(new TableInfo.Index("index_itemgroup_itemgroupId_fk", false, Arrays.asList("itemGroupId")));
        final TableInfo _infoApxItemItemgroup = new TableInfo("apx_item_itemgroup", _columnsApxItemItemgroup, _foreignKeysApxItemItemgroup, _indicesApxItemItemgroup);
        final TableInfo _existingApxItemItemgroup = TableInfo.read(_db, "apx_item_itemgroup");
        if (!_infoApxItemItemgroup.equals(_existingApxItemItemgroup)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_item_itemgroup(com.tornemex.paxsdk.internal.model.entity.ItemGroupItemJoinEntity).\n"
                  + " Expected:\n" + _infoApxItemItemgroup + "\n"
                  + " Found:\n" + _existingApxItemItemgroup);
        }
        final HashMap<String, TableInfo.Column> _columnsApxMediaAudioLanguage = new HashMap<String, TableInfo.Column>(2);
        // mediaId has position 1 and languageId position 2, matching PRIMARY KEY(`mediaId`,
        // `languageId`).
        _columnsApxMediaAudioLanguage.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMediaAudioLanguage.put("languageId", new TableInfo.Column("languageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxMediaAudioLanguage = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysApxMediaAudioLanguage.add(new TableInfo.ForeignKey("apx_language", "CASCADE", "CASCADE", Arrays.asList("languageId"), Arrays.asList("code")));
        _foreignKeysApxMediaAudioLanguage.add(new TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxMediaAudioLanguage = new HashSet<TableInfo.Index>(2);
        _indicesApxMediaAudioLanguage.add(new TableInfo.Index("index_media_join_audio_mediaId_fk", false, Arrays.asList("mediaId")));
        _indicesApxMediaAudioLanguage.add(new TableInfo.Index("index_language_join_audio_language_fk", false, Arrays.asList("languageId")));
        final TableInfo _infoApxMediaAudioLanguage = new TableInfo("apx_media_audio_language", _columnsApxMediaAudioLanguage, _foreignKeysApxMediaAudioLanguage, _indicesApxMediaAudioLanguage);
        final TableInfo _existingApxMediaAudioLanguage = TableInfo.read(_db, "apx_media_audio_language");
        if (!_infoApxMediaAudioLanguage.equals(_existingApxMediaAudioLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_media_audio_language(com.tornemex.paxsdk.internal.model.entity.MediaLanguageJoinAudioEntity).\n"
                  + " Expected:\n" + _infoApxMediaAudioLanguage + "\n"
                  + " Found:\n" + _existingApxMediaAudioLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsApxMediaSubtitleLanguage = new HashMap<String, TableInfo.Column>(2);
        _columnsApxMediaSubtitleLanguage.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxMediaSubtitleLanguage.put("languageId", new TableInfo.Column("languageId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxMediaSubtitleLanguage = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysApxMediaSubtitleLanguage.add(new TableInfo.ForeignKey("apx_language", "CASCADE", "CASCADE", Arrays.asList("languageId"), Arrays.asList("code")));
        _foreignKeysApxMediaSubtitleLanguage.add(new TableInfo.ForeignKey("apx_media", "CASCADE", "CASCADE", Arrays.asList("mediaId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxMediaSubtitleLanguage = new HashSet<TableInfo.Index>(2);
        _indicesApxMediaSubtitleLanguage.add(new TableInfo.Index("index_media_join_subtitle_mediaId_fk", false, Arrays.asList("mediaId")));
        // Index names are compared as exact strings, so this one must equal the name used in
        // createAllTables.
        _indicesApxMediaSubtitleLanguage.add(new TableInfo.Index("index_language_join_subtitle_languaId_fk", false, Arrays.asList("languageId")));
        final TableInfo _infoApxMediaSubtitleLanguage = new TableInfo("apx_media_subtitle_language", _columnsApxMediaSubtitleLanguage, _foreignKeysApxMediaSubtitleLanguage, _indicesApxMediaSubtitleLanguage);
        final TableInfo _existingApxMediaSubtitleLanguage = TableInfo.read(_db, "apx_media_subtitle_language");
        if (!_infoApxMediaSubtitleLanguage.equals(_existingApxMediaSubtitleLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_media_subtitle_language(com.tornemex.paxsdk.internal.model.entity.MediaLanguageJoinSubtitleEntity).\n"
                  + " Expected:\n" + _infoApxMediaSubtitleLanguage + "\n"
                  + " Found:\n" + _existingApxMediaSubtitleLanguage);
        }
        final HashMap<String, TableInfo.Column> _columnsApxDownloadInfo = new HashMap<String, TableInfo.Column>(4);
        // downloadInfoId is the single key column at position 1, and the other three columns are
        // NOT NULL.
        _columnsApxDownloadInfo.put("downloadInfoId", new TableInfo.Column("downloadInfoId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxDownloadInfo.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxDownloadInfo.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxDownloadInfo.put("mediaCategory", new TableInfo.Column("mediaCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxDownloadInfo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysApxDownloadInfo.add(new TableInfo.ForeignKey("apx_item", "CASCADE", "NO ACTION", Arrays.asList("itemId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxDownloadInfo = new HashSet<TableInfo.Index>(1);
        _indicesApxDownloadInfo.add(new TableInfo.Index("index_download_info_itemId_fk", false, Arrays.asList("itemId")));
        final TableInfo _infoApxDownloadInfo = new TableInfo("apx_download_info", _columnsApxDownloadInfo, _foreignKeysApxDownloadInfo, _indicesApxDownloadInfo);
        final TableInfo _existingApxDownloadInfo = TableInfo.read(_db, "apx_download_info");
        if (!_infoApxDownloadInfo.equals(_existingApxDownloadInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_download_info(com.tornemex.paxsdk.internal.model.entity.DownloadInfoEntity).\n"
                  + " Expected:\n" + _infoApxDownloadInfo + "\n"
                  + " Found:\n" + _existingApxDownloadInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsApxComponent = new HashMap<String, TableInfo.Column>(8);
        _columnsApxComponent.put("componentId", new TableInfo.Column("componentId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("tempLocalPath", new TableInfo.Column("tempLocalPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("downloadedSize", new TableInfo.Column("downloadedSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("mediaId", new TableInfo.Column("mediaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxComponent.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxComponent = new HashSet<TableInfo.ForeignKey>(1);
        // Components cascade on media deletion but take no action on update.
        _foreignKeysApxComponent.add(new TableInfo.ForeignKey("apx_media", "CASCADE", "NO ACTION", Arrays.asList("mediaId"), Arrays.asList("uuid")));
        final HashSet<TableInfo.Index> _indicesApxComponent = new HashSet<TableInfo.Index>(1);
        _indicesApxComponent.add(new TableInfo.Index("index_component_mediaId_fk", false, Arrays.asList("mediaId")));
        final TableInfo _infoApxComponent = new TableInfo("apx_component", _columnsApxComponent, _foreignKeysApxComponent, _indicesApxComponent);
        final TableInfo _existingApxComponent = TableInfo.read(_db, "apx_component");
        if (!_infoApxComponent.equals(_existingApxComponent)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_component(com.tornemex.paxsdk.internal.model.entity.ComponentEntity).\n"
                  + " Expected:\n" + _infoApxComponent + "\n"
                  + " Found:\n" + _existingApxComponent);
        }
        final HashMap<String, TableInfo.Column> _columnsApxEventSession = new HashMap<String, TableInfo.Column>(4);
        _columnsApxEventSession.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventSession.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventSession.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // solutions must be a NOT NULL BLOB, as created.
        _columnsApxEventSession.put("solutions", new TableInfo.Column("solutions", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxEventSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApxEventSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApxEventSession = new TableInfo("apx_event_session", _columnsApxEventSession, _foreignKeysApxEventSession, _indicesApxEventSession);
        final TableInfo _existingApxEventSession = TableInfo.read(_db, "apx_event_session");
        if (!_infoApxEventSession.equals(_existingApxEventSession)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_event_session(com.tornemex.paxsdk.internal.model.entity.events.SessionEventEntity).\n"
                  + " Expected:\n" + _infoApxEventSession + "\n"
                  + " Found:\n" + _existingApxEventSession);
        }
        final HashMap<String, TableInfo.Column> _columnsApxEventInteract = new HashMap<String, TableInfo.Column>(6);
        _columnsApxEventInteract.put("sending", new TableInfo.Column("sending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventInteract.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventInteract.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // sessionEventId is nullable, and the empty foreign-key set below confirms it has no
        // reference to apx_event_session.
        _columnsApxEventInteract.put("sessionEventId", new TableInfo.Column("sessionEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventInteract.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsApxEventInteract.put("params", new TableInfo.Column("params", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApxEventInteract = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApxEventInteract = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApxEventInteract = new TableInfo("apx_event_interact", _columnsApxEventInteract, _foreignKeysApxEventInteract, _indicesApxEventInteract);
        final TableInfo _existingApxEventInteract = TableInfo.read(_db, "apx_event_interact");
        if (!_infoApxEventInteract.equals(_existingApxEventInteract)) {
          return new RoomOpenHelper.ValidationResult(false, "apx_event_interact(com.tornemex.paxsdk.internal.model.entity.events.InteractEventEntity).\n"
                  + " Expected:\n" + _infoApxEventInteract + "\n"
                  + " Found:\n" + _existingApxEventInteract);
        }
        // Reached only when all thirteen tables matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8f77b5c26e32ae8732d83dda81e160a4", "b20b48246648e329f59429299c6926ff");
    // Builds the helper configuration from the app context, the configured database name and the
    // RoomOpenHelper callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper; the callback's create, migrate,
    // validate and open steps run when a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the shared CatalogDao. The first null check skips the lock once the instance exists,
   * and the second check inside synchronized(this) stops two threads that both saw null from
   * creating two instances.
   */
  @Override
  public CatalogDao getItemDao() {
    if (catalogDao != null) {
      return catalogDao;
    } else {
      synchronized(this) {
        if(catalogDao == null) {
          catalogDao = new CatalogDaoImpl(this);
        }
        return catalogDao;
      }
    }
  }

  /**
   * Maps each of the eleven DAO interfaces to an empty list, which declares that none of them
   * needs a type converter from the builder.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ItemDao.class, Collections.emptyList());
    _typeConvertersMap.put(VisualDao.class, Collections.emptyList());
    _typeConvertersMap.put(CatalogDao.class, Collections.emptyList());
    _typeConvertersMap.put(GroupDao.class, Collections.emptyList());
    _typeConvertersMap.put(ItemItemGroupDao.class, Collections.emptyList());
    _typeConvertersMap.put(LanguageDao.class, Collections.emptyList());
    _typeConvertersMap.put(MediaDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(ComponentDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventSessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(EventInteractDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Returns the single ComponentDao instance, creating it on first use under the same locking
   * rule.
   */
  @Override
  public ComponentDao getMediaDao() {
    // Fast path: after the first call the field is non-null and no lock is taken.
    if (componentDao != null) {
      return componentDao;
    } else {
      synchronized(this) {
        if(componentDao == null) {
          componentDao = new ComponentDaoImpl(this);
        }
        return componentDao;
      }
    }
  }

  /**
   * Returns the single DownloadInfoDao instance, creating it on first use.
   */
  @Override
  public DownloadInfoDao getActionDao() {
    if (downloadInfoDao != null) {
      return downloadInfoDao;
    } else {
      // Two threads that both found null meet here; only the first creates DownloadInfoDaoImpl,
      // and the second returns that same instance.
      synchronized(this) {
        if(downloadInfoDao == null) {
          downloadInfoDao = new DownloadInfoDaoImpl(this);
        }
        return downloadInfoDao;
      }
    }
  }

  /**
   * Returns the shared EventInteractDao, created on first use with the same double-checked locking
   * as getItemDao.
   */
  @Override
  public EventInteractDao getSessionDao() {
    if (eventInteractDao != null) {
      return eventInteractDao;
    } else {
      synchronized(this) {
        if(eventInteractDao == null) {
          eventInteractDao = new EventInteractDaoImpl(this);
        }
        return eventInteractDao;
      }
    }
  }

  /**
   * Returns the shared ItemDao, built as ItemDaoImpl the first time and cached in the volatile
   * field.
   */
  @Override
  public ItemDao getInteractDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ItemDaoImpl(this);
        }
        return itemDao;
      }
    }
  }

  /**
   * Returns the single GroupDao instance, creating it on first use.
   */
  @Override
  public GroupDao getEventDao() {
    if (itemGroupDao != null) {
      return itemGroupDao;
    } else {
      // The repeated null check inside the lock keeps a second GroupDaoImpl from replacing one
      // that another thread just stored.
      synchronized(this) {
        if(itemGroupDao == null) {
          itemGroupDao = new GroupDaoImpl(this);
        }
        return itemGroupDao;
      }
    }
  }

  /**
   * Returns the shared ItemItemGroupDao, created on first use under the lock on this object.
   */
  @Override
  public ItemItemGroupDao getStatisticDao() {
    if (itemItemGroupDao != null) {
      return itemItemGroupDao;
    } else {
      synchronized(this) {
        if(itemItemGroupDao == null) {
          itemItemGroupDao = new ItemItemGroupDaoImpl(this);
        }
        return itemItemGroupDao;
      }
    }
  }

  /**
   * Returns the shared LanguageDao, created on first use under the lock on this object.
   */
  @Override
  public LanguageDao getSolutionDao() {
    if (languageDao != null) {
      return languageDao;
    } else {
      synchronized(this) {
        if(languageDao == null) {
          languageDao = new LanguageDaoImpl(this);
        }
        return languageDao;
      }
    }
  }

  /**
   * Returns the shared MediaDao; its implementation here is MediaDao2, created once under the
   * lock.
   */
  @Override
  public MediaDao getParamDao() {
    if (mediaDao != null) {
      return mediaDao;
    } else {
      synchronized(this) {
        if(mediaDao == null) {
          mediaDao = new MediaDao2(this);
        }
        return mediaDao;
      }
    }
  }

  /**
   * Returns the single EventSessionDao instance, creating it on first use.
   */
  @Override
  public EventSessionDao getCacheDao() {
    if (sessionEventDao != null) {
      return sessionEventDao;
    } else {
      // Only the first thread to get here while the field is null creates EventSessionDao2; later
      // callers get the cached one.
      synchronized(this) {
        if(sessionEventDao == null) {
          sessionEventDao = new EventSessionDao2(this);
        }
        return sessionEventDao;
      }
    }
  }

  /**
   * Returns the shared VisualDao, created on first use with the same double-checked locking.
   */
  @Override
  public VisualDao getSettingDao() {
    if (visualDao != null) {
      return visualDao;
    } else {
      synchronized(this) {
        if(visualDao == null) {
          visualDao = new VisualDaoImpl(this);
        }
        return visualDao;
      }
    }
  }
}
