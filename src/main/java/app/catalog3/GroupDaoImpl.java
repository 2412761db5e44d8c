/*
 * Maps ItemGroupEntity objects to and from rows of apx_item_group, with url serving as the key for
 * update and delete. Single and batched inserts both go through one insertOrReplace transaction.
 * The raw query hooks that GroupDao declares are answered by the matching DaoSupport helpers, with
 * read as the row mapper.
 */
package app.catalog3;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.catalog.db.ItemGroupEntity;

/** GroupDao on the apx_item_group table (the entity's inCatalog is the catalogId column). */
public final class GroupDaoImpl extends GroupDao {
  private final RoomDatabase __db;

  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  static ItemGroupEntity read(Cursor cursor) {
    return new ItemGroupEntity(DaoSupport.string(cursor, "url"), DaoSupport.string(cursor, "slug"),
        DaoSupport.string(cursor, "name"), DaoSupport.string(cursor, "category"), DaoSupport.string(cursor, "catalogId"));
  }

  /**
   * Fills every column, including url, so update rewrites the whole row with the entity's current
   * values.
   */
  private static ContentValues values(ItemGroupEntity group) {
    ContentValues row = new ContentValues();
    row.put("url", group.getUrl());
    row.put("slug", group.getSlug());
    row.put("name", group.getName());
    row.put("category", group.getCategory());
    row.put("catalogId", group.getInCatalog());
    return row;
  }

  @Override
  public void insert(ItemGroupEntity... groups) {
    insertAll(Arrays.asList(groups));
  }

  @Override
  public void insertAll(List<? extends ItemGroupEntity> groups) {
    List<ContentValues> rows = new ArrayList<>();
    for (ItemGroupEntity group : groups) rows.add(values(group));
    DaoSupport.insertOrReplace(__db, "apx_item_group", rows);
  }

  @Override
  public void update(ItemGroupEntity group) {
    __db.beginTransaction();
    try {
      // Rows are matched on url. CONFLICT_ABORT makes a write that breaks a constraint fail, and
      // because setTransactionSuccessful is then skipped, the transaction rolls back. An entity
      // whose url has no row changes nothing.
      __db.getOpenHelper().getWritableDatabase().update("apx_item_group", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT,
          values(group), "url = ?", new Object[] {group.getUrl()});
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ItemGroupEntity group) {
    DaoSupport.exec(__db, "DELETE FROM `apx_item_group` WHERE `url` = ?", new Object[] {group.getUrl()});
  }

  @Override
  protected int rawCountQuery(SupportSQLiteQuery query) {
    return DaoSupport.count(__db, query);
  }

  @Override
  protected ItemGroupEntity rawQueryOne(SupportSQLiteQuery query) {
    return DaoSupport.one(__db, query, GroupDaoImpl::read);
  }

  @Override
  protected List<ItemGroupEntity> rawQueryList(SupportSQLiteQuery query) {
    return DaoSupport.list(__db, query, GroupDaoImpl::read);
  }

  @Override
  protected int rawUpdateQuery(SupportSQLiteQuery query) {
    // Returns how many rows the UPDATE or DELETE changed, as counted by changes() in
    // DaoSupport.update.
    return DaoSupport.update(__db, query);
  }
}
