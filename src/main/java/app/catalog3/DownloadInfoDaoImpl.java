/*
 * Implements DownloadInfoDao over a RoomDatabase. The constructor prepares insert, delete and
 * update adapters keyed on downloadInfoId, and each write method wraps its adapter call in a
 * transaction that commits only after success. The three finders differ only in SQL and bound
 * arguments: each acquires a pooled query, finds the four columns by name, builds an entity from
 * itemId and mediaCategory, then sets downloadId and downloadState through setters. The
 * downloadInfoId column holds the entity's downloadId.
 */
package app.catalog3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.catalog.db.ApxDownloadInfo;

public final class DownloadInfoDaoImpl extends DownloadInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApxDownloadInfo> __insertionAdapterOfApxDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<ApxDownloadInfo> __deletionAdapterOfApxDownloadInfo;

  private final EntityDeletionOrUpdateAdapter<ApxDownloadInfo> __updateAdapterOfApxDownloadInfo;

  public DownloadInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApxDownloadInfo = new EntityInsertionAdapter<ApxDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif maps a downloadId of 0 to NULL so SQLite can assign the id when downloadInfoId is
        // an integer primary key; a nonzero id replaces the row that holds it because of OR
        // REPLACE.
        return "INSERT OR REPLACE INTO `apx_download_info` (`downloadInfoId`,`downloadState`,`itemId`,`mediaCategory`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxDownloadInfo value) {
        // downloadId and downloadState are primitives, so they are always bound and never NULL.
        stmt.bindLong(1, value.getDownloadId());
        stmt.bindLong(2, value.getDownloadState());
        if (value.getItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemId());
        }
        if (value.getMediaCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaCategory());
        }
      }
    };
    this.__deletionAdapterOfApxDownloadInfo = new EntityDeletionOrUpdateAdapter<ApxDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_download_info` WHERE `downloadInfoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxDownloadInfo value) {
        // The row is chosen by downloadId alone; the entity's other fields play no part.
        stmt.bindLong(1, value.getDownloadId());
      }
    };
    this.__updateAdapterOfApxDownloadInfo = new EntityDeletionOrUpdateAdapter<ApxDownloadInfo>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 5 is the WHERE key; OR REPLACE lets a unique-constraint clash with another
        // row remove that row instead of failing.
        return "UPDATE OR REPLACE `apx_download_info` SET `downloadInfoId` = ?,`downloadState` = ?,`itemId` = ?,`mediaCategory` = ? WHERE `downloadInfoId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxDownloadInfo value) {
        stmt.bindLong(1, value.getDownloadId());
        stmt.bindLong(2, value.getDownloadState());
        if (value.getItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemId());
        }
        if (value.getMediaCategory() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMediaCategory());
        }
        // Bound from the same getDownloadId as placeholder 1, so the id column keeps its value.
        stmt.bindLong(5, value.getDownloadId());
      }
    };
  }

  @Override
  public List<ApxDownloadInfo> findActive() {
    final String _sql = "select * from apx_download_info where downloadState in (1,2,3,4)";
    // No arguments are bound, because the state list is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once; a missing column throws here instead of misreading
      // rows.
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
      // Capacity is the row count, so the list does not grow while it fills.
      final List<ApxDownloadInfo> _result = new ArrayList<ApxDownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApxDownloadInfo _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpMediaCategory;
        if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
          _tmpMediaCategory = null;
        } else {
          _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
        }
        // The constructor takes only itemId and mediaCategory; id and state are filled in by the
        // two setters that follow.
        _item = new ApxDownloadInfo(_tmpItemId,_tmpMediaCategory);
        _item.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        // State is read as an int, the same kind of value findActive filters on with 1 to 4.
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs: the cursor is closed and the statement goes back to Room's pool, so the
      // statement is not kept after return.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApxDownloadInfo> findByItemId(final String itemId) {
    final String _sql = "select * from apx_download_info where itemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null itemId binds NULL, and itemId = NULL matches no row, so the result is empty.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
      final List<ApxDownloadInfo> _result = new ArrayList<ApxDownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApxDownloadInfo _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpMediaCategory;
        if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
          _tmpMediaCategory = null;
        } else {
          _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
        }
        _item = new ApxDownloadInfo(_tmpItemId,_tmpMediaCategory);
        _item.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ApxDownloadInfo> findByItemAndMediaCategory(final String itemId,
      final String mediaCategory) {
    final String _sql = "select * from apx_download_info where itemId = ? and mediaCategory = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    // _argIndex follows placeholder order in the SQL: 1 for itemId, 2 for mediaCategory.
    _argIndex = 2;
    if (mediaCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaCategory);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadInfoId");
      final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadState");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfMediaCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCategory");
      final List<ApxDownloadInfo> _result = new ArrayList<ApxDownloadInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApxDownloadInfo _item;
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpMediaCategory;
        if (_cursor.isNull(_cursorIndexOfMediaCategory)) {
          _tmpMediaCategory = null;
        } else {
          _tmpMediaCategory = _cursor.getString(_cursorIndexOfMediaCategory);
        }
        _item = new ApxDownloadInfo(_tmpItemId,_tmpMediaCategory);
        _item.setDownloadId(_cursor.getLong(_cursorIndexOfDownloadId));
        _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final ApxDownloadInfo downloadInfoQueue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; for an entity passed with downloadId 0, this is the
      // value the caller can store back with setDownloadId.
      long _result = __insertionAdapterOfApxDownloadInfo.insertAndReturnId(downloadInfoQueue);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ApxDownloadInfo downloadInfoQueue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this downloadInfoId the table is unchanged and the transaction still
      // commits.
      __deletionAdapterOfApxDownloadInfo.handle(downloadInfoQueue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApxDownloadInfo downloadInfoQueue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this downloadId the update changes nothing and nothing is inserted.
      __updateAdapterOfApxDownloadInfo.handle(downloadInfoQueue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
