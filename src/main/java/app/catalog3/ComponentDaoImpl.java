/*
 * Implements ComponentDao over a RoomDatabase. The constructor prepares insert, delete and update
 * adapters, and each write runs its adapter inside its own transaction. findByMediaId binds its
 * argument to a pooled query, walks the cursor and rebuilds one entity per row. Entity fields map
 * to columns as title to localPath, label to tempLocalPath, sizeBytes to downloadedSize, filePath
 * to downloadPath, type to extension and duration to size, and the bind and read code must keep
 * that mapping in step.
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

import app.catalog.db.ApxComponent;

public final class ComponentDaoImpl extends ComponentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApxComponent> __insertionAdapterOfApxComponent;

  private final EntityDeletionOrUpdateAdapter<ApxComponent> __deletionAdapterOfApxComponent;

  private final EntityDeletionOrUpdateAdapter<ApxComponent> __updateAdapterOfApxComponent;

  public ComponentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApxComponent = new EntityInsertionAdapter<ApxComponent>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a componentId of 0 into NULL, which lets SQLite assign the key when
        // componentId is an integer primary key; a nonzero id is written as given, and OR REPLACE
        // then replaces any row already holding it.
        return "INSERT OR REPLACE INTO `apx_component` (`componentId`,`localPath`,`tempLocalPath`,`downloadedSize`,`mediaId`,`downloadPath`,`extension`,`size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxComponent value) {
        // componentId, downloadedSize and size come from primitive longs, so they are always bound
        // and never NULL.
        stmt.bindLong(1, value.getComponentId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getSizeBytes());
        if (value.getMediaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        stmt.bindLong(8, value.getDuration());
      }
    };
    this.__deletionAdapterOfApxComponent = new EntityDeletionOrUpdateAdapter<ApxComponent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_component` WHERE `componentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxComponent value) {
        // Only componentId selects the row; an id that matches nothing deletes nothing.
        stmt.bindLong(1, value.getComponentId());
      }
    };
    this.__updateAdapterOfApxComponent = new EntityDeletionOrUpdateAdapter<ApxComponent>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 9 is the WHERE key, bound from the same getComponentId as placeholder 1; OR
        // REPLACE means a unique-constraint clash with another row deletes that row so the update
        // goes through.
        return "UPDATE OR REPLACE `apx_component` SET `componentId` = ?,`localPath` = ?,`tempLocalPath` = ?,`downloadedSize` = ?,`mediaId` = ?,`downloadPath` = ?,`extension` = ?,`size` = ? WHERE `componentId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxComponent value) {
        stmt.bindLong(1, value.getComponentId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        stmt.bindLong(4, value.getSizeBytes());
        if (value.getMediaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaId());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
        stmt.bindLong(8, value.getDuration());
        stmt.bindLong(9, value.getComponentId());
      }
    };
  }

  @Override
  public List<ApxComponent> findByMediaId(final String mediaId) {
    final String _sql = "select * from apx_component where mediaId like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null mediaId binds NULL, and LIKE NULL matches no row, so the list comes back empty.
    if (mediaId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaId);
    }
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor first, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved once before the loop; getColumnIndexOrThrow fails immediately
      // if the result lacks a column rather than reading a wrong one.
      final int _cursorIndexOfComponentId = CursorUtil.getColumnIndexOrThrow(_cursor, "componentId");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfTempLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "tempLocalPath");
      final int _cursorIndexOfSizeBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadedSize");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadPath");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      // Capacity is the row count, so the list does not grow while it fills.
      final List<ApxComponent> _result = new ArrayList<ApxComponent>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ApxComponent _item;
        final String _tmpMediaId;
        if (_cursor.isNull(_cursorIndexOfMediaId)) {
          _tmpMediaId = null;
        } else {
          _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        }
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        // The constructor takes mediaId, downloadPath, extension and size; componentId, localPath,
        // tempLocalPath and downloadedSize are applied through setters afterwards.
        _item = new ApxComponent(_tmpMediaId,_tmpFilePath,_tmpType,_tmpDuration);
        _item.setComponentId(_cursor.getLong(_cursorIndexOfComponentId));
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfLocalPath);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpLabel;
        if (_cursor.isNull(_cursorIndexOfTempLocalPath)) {
          _tmpLabel = null;
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfTempLocalPath);
        }
        _item.setLabel(_tmpLabel);
        final long _tmpSizeBytes;
        _tmpSizeBytes = _cursor.getLong(_cursorIndexOfSizeBytes);
        _item.setSizeBytes(_tmpSizeBytes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws: the cursor is closed and the statement goes back to Room's
      // query pool, so it must not be used after this.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final ApxComponent component) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfApxComponent.handle(component);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final ApxComponent component) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A componentId with no matching row makes this a no-op; the entity is not inserted.
      __updateAdapterOfApxComponent.handle(component);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ApxComponent component) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, which the caller can copy back into componentId when
      // it passed 0; it is committed only once setTransactionSuccessful has run.
      long _result = __insertionAdapterOfApxComponent.insertAndReturnId(component);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
