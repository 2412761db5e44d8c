/*
 * Implements the catalog DAO against a RoomDatabase. The constructor builds one insert, one delete
 * and one update adapter, each holding its SQL and a bind step that copies entity getters into
 * numbered placeholders. Each write runs in its own transaction, and the raw single-row and count
 * queries read through a cursor that is closed in a finally block. Entity fields map to columns as
 * path to languageId, catalogId to catalogId, url to url and description to name, and
 * readCatalogEntry reverses that mapping.
 */
package app.catalog3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

import app.catalog.db.ApxCatalog;

public final class CatalogDaoImpl extends CatalogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ApxCatalog> __insertionAdapterOfApxCatalog;

  private final EntityDeletionOrUpdateAdapter<ApxCatalog> __deletionAdapterOfApxCatalog;

  private final EntityDeletionOrUpdateAdapter<ApxCatalog> __updateAdapterOfApxCatalog;

  public CatalogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfApxCatalog = new EntityInsertionAdapter<ApxCatalog>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order fixes the mapping: 1 languageId from getPath, 2 catalogId, 3 url, 4
        // name from getDescription, and bind must use the same numbers; OR REPLACE makes a
        // unique-constraint clash replace the old row instead of failing.
        return "INSERT OR REPLACE INTO `apx_catalog` (`languageId`,`catalogId`,`url`,`name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxCatalog value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatalogId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
      }
    };
    this.__deletionAdapterOfApxCatalog = new EntityDeletionOrUpdateAdapter<ApxCatalog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `apx_catalog` WHERE `catalogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxCatalog value) {
        // Rows are matched by catalogId alone; a null id binds NULL, and = NULL matches no row, so
        // nothing is deleted.
        if (value.getCatalogId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCatalogId());
        }
      }
    };
    this.__updateAdapterOfApxCatalog = new EntityDeletionOrUpdateAdapter<ApxCatalog>(__db) {
      @Override
      public String createQuery() {
        // catalogId is bound twice, as placeholder 2 in SET and placeholder 5 in WHERE, both from
        // getCatalogId, so this path never changes a row's key; OR ABORT makes a constraint clash
        // fail the statement with an exception.
        return "UPDATE OR ABORT `apx_catalog` SET `languageId` = ?,`catalogId` = ?,`url` = ?,`name` = ? WHERE `catalogId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApxCatalog value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCatalogId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getCatalogId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCatalogId());
        }
      }
    };
  }
  // Not implemented for this DAO.
  protected List<ApxCatalog> rawQueryList(SupportSQLiteQuery query) {
    throw new AbstractMethodError();
  }
  @Override
  protected ApxCatalog rawQueryOne(SupportSQLiteQuery query) {
    // Room check that throws when called while a suspending transaction holds the database,
    // instead of blocking.
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      ApxCatalog _result = null;
      // Only the first row is mapped; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = readCatalogEntry(_cursor);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
  @Override
  protected int rawCountQuery(SupportSQLiteQuery query) {
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {

      // The count is read from column 0 of the first row; a query that returns no rows yields 0.
      if(_cursor.moveToFirst()) {
        return _cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }
  // Not implemented for this DAO.
  protected int rawUpdateQuery(SupportSQLiteQuery query) {
    throw new AbstractMethodError();
  }
  @Override
  public void update(ApxCatalog catalog) {
    this.__db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful ran, so an exception from
    // the adapter rolls the update back.
    this.__db.beginTransaction();
    try {
      this.__updateAdapterOfApxCatalog.handle(catalog);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }
  @Override
  public void insertAll(List<? extends ApxCatalog> catalogs) {
    // The list becomes an array so every row goes through insert in one transaction; an empty list
    // inserts nothing.
    insert(catalogs.toArray(new ApxCatalog[0]));
  }

  @Override
  public void delete(ApxCatalog catalog) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__deletionAdapterOfApxCatalog.handle(catalog);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public void insert(ApxCatalog... catalogs) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Entities are bound and executed one by one; a failure on any of them also rolls back the
      // rows written before it.
      this.__insertionAdapterOfApxCatalog.insert(catalogs);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Maps the current cursor row back to an entity. getColumnIndex returns -1 for a column the
   * query did not select, so such fields stay null instead of failing; catalogId, url and name
   * feed the constructor, and languageId is applied afterwards through setPath.
   */
  private ApxCatalog readCatalogEntry(Cursor cursor) {
    String path = null;
    final int path_idx = cursor.getColumnIndex("languageId");
    final int name_idx = cursor.getColumnIndex("catalogId");
    final int url_idx = cursor.getColumnIndex("url");
    final int desc_idx = cursor.getColumnIndex("name");

    String name = name_idx != -1 && !cursor.isNull(name_idx) ? cursor.getString(name_idx) : null;
    String url = url_idx != -1 && !cursor.isNull(url_idx) ? cursor.getString(url_idx) : null;
    String desc = desc_idx != -1 && !cursor.isNull(desc_idx) ? cursor.getString(desc_idx) : null;

    ApxCatalog catalog = new ApxCatalog(name, url, desc);

    // path is set only when the languageId column exists; a NULL value there sets it to null.
    if(path_idx != -1) catalog.setPath(cursor.isNull(path_idx) ? path : cursor.getString(path_idx));

    return catalog;
  }
}
