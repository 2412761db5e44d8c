/*
 * Implements MediaDao against the apx_media table of a Room database. The constructor builds three
 * statement adapters that share one column order: insert-or-replace, delete by uuid and update by
 * uuid. insertAll, delete and update each run one of them inside their own transaction. The find
 * methods open a cursor and map each row to a MediaEntity through the constructor plus setters for
 * fileSize, duration, height and width, closing the cursor in finally. Pooled RoomSQLiteQuery
 * statements are released after their cursor closes, while rawQueryOne and rawCountQuery run
 * queries built by the caller.
 */
package app.catalog3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.db.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public final class MediaDao2 extends MediaDao {
  /**
   * Every method checks against and queries this database, and each adapter is built on it so that
   * it compiles its statement there.
   */
  private final RoomDatabase database;
  
  /**
   * Writes whole rows with INSERT OR REPLACE. Under SQLite rules, a row that conflicts on a unique
   * key is deleted and replaced rather than raising an error.
   */
  private final EntityInsertionAdapter<MediaEntity> insertionAdapter;
  
  /**
   * Binds only the uuid, so every other field of the entity passed in has no effect on which row
   * is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<MediaEntity> deletionAdapter;

  /**
   * Runs the UPDATE statement built below, matching the row by the entity's uuid.
   */
  private final EntityDeletionOrUpdateAdapter<MediaEntity> deleteOrUpdateAdapter;
  
  /**
   * Builds the three adapters once. Each gives its SQL through createQuery and fills the
   * placeholders through bind, so the column order in each SQL string and the bind indices must
   * stay in step.
   */
  public MediaDao2(RoomDatabase db) {
    this.database = db;
    this.insertionAdapter = new EntityInsertionAdapter<MediaEntity>(db) {
        @Override
        public String createQuery() {
          // Fifteen placeholders, numbered 1 to 15 in the order the columns are listed. bind below
          // fills them by those numbers.
          return "INSERT OR REPLACE INTO `apx_media` (`downloadedAt`,`duration`,`height`,`width`,`uuid`,`url`,`category`,`mimeType`,`totalSize`,`componentUrl`,`keyUrl`,`itemId`,`type`,`protection`,`encryptedKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
          // Column 1, downloadedAt, takes getFileSize(). The readers below set it back with
          // setFileSize, so the value round-trips.
          stmt.bindLong(1, value.getFileSize());
          stmt.bindLong(2, value.getDuration());
          // Height and width are nullable Integers. Null is written as SQL NULL rather than
          // unboxed, because calling intValue on null would throw NullPointerException.
          if (value.getHeight() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindLong(3, value.getHeight().intValue());
          } 
          if (value.getWidth() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, value.getWidth().intValue());
          } 
          // Each String field is null-checked so that a missing value is stored as SQL NULL.
          if (value.getUuid() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getUuid());
          } 
          if (value.getUrl() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.getUrl());
          } 
          if (value.getCategory() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.getCategory());
          } 
          if (value.getMimeType() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.getMimeType());
          } 
          // getPosition() goes to the totalSize column with no null check.
          stmt.bindLong(9, value.getPosition());
          if (value.getComponentUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, value.getComponentUrl());
          } 
          // getVariant() fills keyUrl, getLabel() fills protection and getCaption() fills
          // encryptedKey. readMedia and the find methods read them back from those same columns.
          if (value.getVariant() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, value.getVariant());
          } 
          if (value.getItemId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, value.getItemId());
          } 
          if (value.getType() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, value.getType());
          } 
          if (value.getLabel() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, value.getLabel());
          } 
          if (value.getCaption() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, value.getCaption());
          } 
        }
      };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MediaEntity>(db) {
        @Override
        public String createQuery() {
          // With a null uuid, NULL is bound, and uuid = NULL matches no row under SQL comparison
          // rules, so nothing is deleted.
          return "DELETE FROM `apx_media` WHERE `uuid` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
          if (value.getUuid() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, value.getUuid());
          } 
        }
      };
    this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<MediaEntity>(db) {
        @Override
        public String createQuery() {
          // Sixteen placeholders: 1 to 15 set every column and 16 is the uuid in the WHERE clause.
          // OR ABORT makes a constraint failure abort the statement with an error rather than skip
          // the row.
          return "UPDATE OR ABORT `apx_media` SET `downloadedAt` = ?,`duration` = ?,`height` = ?,`width` = ?,`uuid` = ?,`url` = ?,`category` = ?,`mimeType` = ?,`totalSize` = ?,`componentUrl` = ?,`keyUrl` = ?,`itemId` = ?,`type` = ?,`protection` = ?,`encryptedKey` = ? WHERE `uuid` = ?";
        }
        
        @Override
        public void bind(SupportSQLiteStatement stmt, MediaEntity value) {
          // Indices 1 to 15 mirror the insert adapter's bind exactly, so a change to one must be
          // made to the other as well.
          stmt.bindLong(1, value.getFileSize());
          stmt.bindLong(2, value.getDuration());
          if (value.getHeight() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindLong(3, value.getHeight().intValue());
          } 
          if (value.getWidth() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, value.getWidth().intValue());
          } 
          if (value.getUuid() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.getUuid());
          } 
          if (value.getUrl() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, value.getUrl());
          } 
          if (value.getCategory() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, value.getCategory());
          } 
          if (value.getMimeType() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, value.getMimeType());
          } 
          stmt.bindLong(9, value.getPosition());
          if (value.getComponentUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, value.getComponentUrl());
          } 
          if (value.getVariant() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, value.getVariant());
          } 
          if (value.getItemId() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, value.getItemId());
          } 
          if (value.getType() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, value.getType());
          } 
          if (value.getLabel() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, value.getLabel());
          } 
          if (value.getCaption() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, value.getCaption());
          } 
          // Index 16 repeats the uuid for the WHERE clause. Because it equals the value set in
          // column 5, an update can change every field except the uuid itself.
          if (value.getUuid() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, value.getUuid());
          } 
        }
      };
  }
  
  @Override
  public void insertAll(List<? extends MediaEntity> medias) {
    // Room's guard, which throws if this blocking call is made inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // All rows go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole batch.
    this.database.beginTransaction();
    try {
      // Runs the statement once per element. An empty list commits an empty transaction.
      this.insertionAdapter.insert(medias);
      this.database.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction, and it commits only when the
      // transaction was marked successful.
      this.database.endTransaction();
    } 
  }
  
  /**
   * Deletes the row of video's uuid inside a transaction. The affected-row count that handle
   * returns is not passed on.
   */
  @Override
  public void delete(MediaEntity video) {
    // Same guard-and-transaction pattern as insertAll, so a failure inside handle rolls back.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.deletionAdapter.handle(video);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    } 
  }

  /** Rewrites the row of media's uuid with its fields, inside a transaction. */
  @Override
  public void update(MediaEntity media) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle returns the number of rows changed, and that count is dropped. A uuid with no row
      // therefore changes nothing and reports nothing to the caller.
      this.deleteOrUpdateAdapter.handle(media);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    } 
  }
  
  /**
   * Maps the cursor's current row to a MediaEntity and tolerates missing columns. getColumnIndex
   * returns -1 for an absent column; Strings then fall back to null and position to 0, and the
   * setter for fileSize, duration, height or width is not called. This lets rawQueryOne accept
   * queries that select only some of the columns.
   */
  private MediaEntity readMedia(Cursor cursor) {
    int _cursorIndexOfDownloadedAt = cursor.getColumnIndex("downloadedAt");
    int _cursorIndexOfDuration = cursor.getColumnIndex("duration");
    int _cursorIndexOfHeight = cursor.getColumnIndex("height");
    int _cursorIndexOfWidth = cursor.getColumnIndex("width");
    int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
    int _cursorIndexOfUrl = cursor.getColumnIndex("url");
    int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    int _cursorIndexOfMimeType = cursor.getColumnIndex("mimeType");
    // Column totalSize feeds the constructor's position argument. In the same way, keyUrl,
    // protection and encryptedKey feed variant, label and caption.
    int _cursorIndexOfPosition = cursor.getColumnIndex("totalSize");
    int _cursorIndexOfComponentUrl = cursor.getColumnIndex("componentUrl");
    int _cursorIndexOfVariant = cursor.getColumnIndex("keyUrl");
    int _cursorIndexOfItemId = cursor.getColumnIndex("itemId");
    int _cursorIndexOfType = cursor.getColumnIndex("type");
    int _cursorIndexOfLabel = cursor.getColumnIndex("protection");
    int _cursorIndexOfCaption = cursor.getColumnIndex("encryptedKey");
    // A field is null when its column is absent or its stored value is NULL. The -1 test comes
    // first, so isNull is never called with an invalid index.
    String _tmpUuid = (_cursorIndexOfUuid == -1 || cursor.isNull(_cursorIndexOfUuid)) ? null : cursor.getString(_cursorIndexOfUuid);
    String _tmpUrl = (_cursorIndexOfUrl == -1 || cursor.isNull(_cursorIndexOfUrl)) ? null : cursor.getString(_cursorIndexOfUrl);
    String _tmpCategory = (_cursorIndexOfCategory == -1 || cursor.isNull(_cursorIndexOfCategory)) ? null : cursor.getString(_cursorIndexOfCategory);
    String _tmpMimeType = (_cursorIndexOfMimeType == -1 || cursor.isNull(_cursorIndexOfMimeType)) ? null : cursor.getString(_cursorIndexOfMimeType);
    // Position has no NULL check, and an absent column gives 0.
    int _tmpPosition = (_cursorIndexOfPosition == -1) ? 0 : cursor.getInt(_cursorIndexOfPosition);
    String _tmpComponentUrl = (_cursorIndexOfComponentUrl == -1 || cursor.isNull(_cursorIndexOfComponentUrl)) ? null : cursor.getString(_cursorIndexOfComponentUrl);
    String _tmpVariant = (_cursorIndexOfVariant == -1 || cursor.isNull(_cursorIndexOfVariant)) ? null : cursor.getString(_cursorIndexOfVariant);
    String _tmpItemId = (_cursorIndexOfItemId == -1 || cursor.isNull(_cursorIndexOfItemId)) ? null : cursor.getString(_cursorIndexOfItemId);
    String _tmpType = (_cursorIndexOfType == -1 || cursor.isNull(_cursorIndexOfType)) ? null : cursor.getString(_cursorIndexOfType);
    String _tmpLabel = (_cursorIndexOfLabel == -1 || cursor.isNull(_cursorIndexOfLabel)) ? null : cursor.getString(_cursorIndexOfLabel);
    String _tmpCaption = (_cursorIndexOfCaption == -1 || cursor.isNull(_cursorIndexOfCaption)) ? null : cursor.getString(_cursorIndexOfCaption);
    // The constructor takes the eleven text and position fields. The four numeric fields below are
    // applied through setters, each only when its column is present.
    MediaEntity item_ = new MediaEntity(_tmpUuid, _tmpUrl, _tmpCategory, _tmpMimeType, _tmpPosition, _tmpComponentUrl, _tmpVariant, _tmpItemId, _tmpType, _tmpLabel, _tmpCaption);
    // downloadedAt is read into fileSize, the reverse of bind index 1.
    if (_cursorIndexOfDownloadedAt != -1)
      item_.setFileSize(cursor.getLong(_cursorIndexOfDownloadedAt)); 
    if (_cursorIndexOfDuration != -1)
      item_.setDuration(cursor.getLong(_cursorIndexOfDuration)); 
    if (_cursorIndexOfHeight != -1) {
      Integer _tmpHeight;
      // A NULL height becomes a null Integer, which keeps an unknown height apart from a stored 0.
      // Width below follows the same rule.
      if (cursor.isNull(_cursorIndexOfHeight)) {
        _tmpHeight = null;
      } else {
        _tmpHeight = Integer.valueOf(cursor.getInt(_cursorIndexOfHeight));
      } 
      item_.setHeight(_tmpHeight);
    } 
    if (_cursorIndexOfWidth != -1) {
      Integer _tmpWidth;
      if (cursor.isNull(_cursorIndexOfWidth)) {
        _tmpWidth = null;
      } else {
        _tmpWidth = Integer.valueOf(cursor.getInt(_cursorIndexOfWidth));
      } 
      item_.setWidth(_tmpWidth);
    } 
    return item_;
  }
  
  @Override
  public MediaEntity findById(String mediaId) {
    // Matches the uuid exactly, so at most the first matching row is returned, mapped by
    // readMedia. It returns null when nothing matches; a null mediaId binds NULL and so also
    // yields null.
    return rawQueryOne(new androidx.sqlite.db.SimpleSQLiteQuery("select * from apx_media where uuid = ?", new Object[] {mediaId}));
  }

  /**
   * Returns the first row of any query, mapped with readMedia, or null for an empty result. Any
   * further rows are ignored. The cursor is closed in finally even if the mapping throws.
   */
  protected MediaEntity rawQueryOne(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    // No copy of the cursor and no cancellation signal are requested.
    Cursor cursor = DBUtil.query(this.database, query, false, null);
    try {
      MediaEntity item = null;
      if (cursor.moveToFirst())
        item = readMedia(cursor); 
      return item;
    } finally {
      cursor.close();
    } 
  }
  
  @Override
  public List<MediaEntity> findByItemIdAndCategory(String itemId, String category) {
    List<MediaEntity> list;
    // acquire takes a pooled statement sized for two arguments. It must be released, which happens
    // in finally after the cursor has closed.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from apx_media where itemId like ? and category like ?", 2);
    if (itemId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, itemId);
    } 
    if (category == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, category);
    } 
    // The guard runs after binding and before the query, so a suspending-transaction misuse throws
    // before any cursor is opened.
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails at once if select * lacks a column, unlike readMedia's
      // fallback on -1. That is why the reads below skip any -1 check.
      int _cursorIndexOfDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      // The list is presized with the cursor's row count.
      ArrayList<MediaEntity> arrayList = new ArrayList(_cursor.getCount());
      // Each pass re-points list at arrayList, and the loop exits on the first moveToNext that
      // returns false. An empty result therefore returns an empty list, never null.
      while (true) {
        list = arrayList;
        if (_cursor.moveToNext()) {
          String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          } 
          String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          } 
          String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          } 
          String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          } 
          // totalSize is read as an int with no NULL check and passed as position.
          int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          String _tmpComponentUrl;
          if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
            _tmpComponentUrl = null;
          } else {
            _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
          } 
          String _tmpVariant;
          if (_cursor.isNull(_cursorIndexOfVariant)) {
            _tmpVariant = null;
          } else {
            _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
          } 
          String _tmpItemId;
          if (_cursor.isNull(_cursorIndexOfItemId)) {
            _tmpItemId = null;
          } else {
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
          } 
          String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          } 
          String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          } 
          String _tmpCaption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          } 
          MediaEntity _item = new MediaEntity(_tmpUuid, _tmpUrl, _tmpCategory, _tmpMimeType, _tmpPosition, _tmpComponentUrl, _tmpVariant, _tmpItemId, _tmpType, _tmpLabel, _tmpCaption);
          // Unlike in readMedia, these setters run unconditionally, because every column index was
          // checked above.
          _item.setFileSize(_cursor.getLong(_cursorIndexOfDownloadedAt));
          _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
          Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
          } 
          _item.setHeight(_tmpHeight);
          Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
          } 
          _item.setWidth(_tmpWidth);
          arrayList.add(_item);
          continue;
        } 
        break;
      } 
    } finally {
      // The cursor is closed before the pooled statement is released, on success and on failure
      // alike.
      _cursor.close();
      _statement.release();
    } 
    return list;
  }
  
  @Override
  public List<MediaEntity> findDownloadedByItemId(String itemId) {
    List<MediaEntity> list;
    // downloadedAt > 0 keeps only rows whose column-1 value, the entity's fileSize, is positive. A
    // row holding 0 or NULL there is left out, because NULL > 0 is not true. itemId uses the same
    // LIKE matching as findByItemIdAndCategory.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from apx_media where itemId like ? and downloadedAt > 0", 1);
    if (itemId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, itemId);
    } 
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column lookup and row mapping match findByItemIdAndCategory.
      int _cursorIndexOfDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      ArrayList<MediaEntity> arrayList = new ArrayList(_cursor.getCount());
      while (true) {
        list = arrayList;
        if (_cursor.moveToNext()) {
          String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          } 
          String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          } 
          String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          } 
          String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          } 
          int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          String _tmpComponentUrl;
          if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
            _tmpComponentUrl = null;
          } else {
            _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
          } 
          String _tmpVariant;
          if (_cursor.isNull(_cursorIndexOfVariant)) {
            _tmpVariant = null;
          } else {
            _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
          } 
          String _tmpItemId;
          if (_cursor.isNull(_cursorIndexOfItemId)) {
            _tmpItemId = null;
          } else {
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
          } 
          String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          } 
          String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          } 
          String _tmpCaption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          } 
          MediaEntity _item = new MediaEntity(_tmpUuid, _tmpUrl, _tmpCategory, _tmpMimeType, _tmpPosition, _tmpComponentUrl, _tmpVariant, _tmpItemId, _tmpType, _tmpLabel, _tmpCaption);
          _item.setFileSize(_cursor.getLong(_cursorIndexOfDownloadedAt));
          _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
          Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
          } 
          _item.setHeight(_tmpHeight);
          Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
          } 
          _item.setWidth(_tmpWidth);
          arrayList.add(_item);
          continue;
        } 
        break;
      } 
    } finally {
      _cursor.close();
      _statement.release();
    } 
    return list;
  }
  
  @Override
  public List<MediaEntity> findByItemId(String itemId) {
    List<MediaEntity> list;
    // Uses the same LIKE matching on itemId alone. For example, "item_1" also matches "itemX1",
    // because _ matches any single character.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from apx_media where itemId like ?", 1);
    if (itemId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, itemId);
    } 
    this.database.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column lookup and row mapping match findByItemIdAndCategory.
      int _cursorIndexOfDownloadedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedAt");
      int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "totalSize");
      int _cursorIndexOfComponentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "componentUrl");
      int _cursorIndexOfVariant = CursorUtil.getColumnIndexOrThrow(_cursor, "keyUrl");
      int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "protection");
      int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedKey");
      ArrayList<MediaEntity> arrayList = new ArrayList(_cursor.getCount());
      while (true) {
        list = arrayList;
        if (_cursor.moveToNext()) {
          String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          } 
          String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          } 
          String _tmpCategory;
          if (_cursor.isNull(_cursorIndexOfCategory)) {
            _tmpCategory = null;
          } else {
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
          } 
          String _tmpMimeType;
          if (_cursor.isNull(_cursorIndexOfMimeType)) {
            _tmpMimeType = null;
          } else {
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
          } 
          int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
          String _tmpComponentUrl;
          if (_cursor.isNull(_cursorIndexOfComponentUrl)) {
            _tmpComponentUrl = null;
          } else {
            _tmpComponentUrl = _cursor.getString(_cursorIndexOfComponentUrl);
          } 
          String _tmpVariant;
          if (_cursor.isNull(_cursorIndexOfVariant)) {
            _tmpVariant = null;
          } else {
            _tmpVariant = _cursor.getString(_cursorIndexOfVariant);
          } 
          String _tmpItemId;
          if (_cursor.isNull(_cursorIndexOfItemId)) {
            _tmpItemId = null;
          } else {
            _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
          } 
          String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          } 
          String _tmpLabel;
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null;
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          } 
          String _tmpCaption;
          if (_cursor.isNull(_cursorIndexOfCaption)) {
            _tmpCaption = null;
          } else {
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
          } 
          MediaEntity _item = new MediaEntity(_tmpUuid, _tmpUrl, _tmpCategory, _tmpMimeType, _tmpPosition, _tmpComponentUrl, _tmpVariant, _tmpItemId, _tmpType, _tmpLabel, _tmpCaption);
          _item.setFileSize(_cursor.getLong(_cursorIndexOfDownloadedAt));
          _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
          Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
          } 
          _item.setHeight(_tmpHeight);
          Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = Integer.valueOf(_cursor.getInt(_cursorIndexOfWidth));
          } 
          _item.setWidth(_tmpWidth);
          arrayList.add(_item);
          continue;
        } 
        break;
      } 
    } finally {
      _cursor.close();
      _statement.release();
    } 
    return list;
  }
  
  /**
   * Reads column 0 of the first row as an int, for example the result of a select count(*) query.
   * An empty result gives 0, and the cursor is closed in finally.
   */
  protected int rawCountQuery(SupportSQLiteQuery query) {
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.database, query, false, null);
    try {
      int _result = 0;
      if (cursor.moveToFirst())
        _result = cursor.getInt(0); 
      return _result;
    } finally {
      cursor.close();
    } 
  }
  
  // Not supported by this DAO.
  protected int rawIntQuery(SupportSQLiteQuery query) {
    // AbstractMethodError is an Error, not an Exception, so a catch (Exception) around a call will
    // not intercept it.
    throw new AbstractMethodError();
  }
  
  // Not supported by this DAO.
  protected List rawListQuery(SupportSQLiteQuery query) {
    // Throws the same Error as rawIntQuery on every call, whatever query is passed.
    throw new AbstractMethodError();
  }
}
