package app.catalog3;

import android.content.ContentValues;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;

import app.catalog.db.ItemGroupEntity;
import app.catalog.db.ItemGroupLinkEntity;

/** ItemItemGroupDao on the apx_item_itemgroup table: which groups (by url) an item belongs to. */
public final class ItemItemGroupDaoImpl extends ItemItemGroupDao {
  private final RoomDatabase __db;

  public ItemItemGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<ItemGroupLinkEntity> findByItemId(String itemId) {
    return DaoSupport.list(__db, "select * from apx_item_itemgroup where itemId = ?", new Object[] {itemId},
        cursor -> new ItemGroupLinkEntity(DaoSupport.string(cursor, "itemId"), DaoSupport.string(cursor, "itemGroupId")));
  }

  /** The item's groups of one category (InternalRepository passes the category as itemSlug). */
  @Override
  public List<ItemGroupEntity> findByCategoryAndItem(String itemSlug, String itemId) {
    return DaoSupport.list(__db, "select apx_item_group.* from apx_item_group inner join apx_item_itemgroup on apx_item_itemgroup.itemGroupId = apx_item_group.url where apx_item_group.category = ? and apx_item_itemgroup.itemId = ?",
        new Object[] {itemSlug, itemId}, GroupDaoImpl::read);
  }

  @Override
  public void insertAll(List<ItemGroupLinkEntity> links) {
    List<ContentValues> rows = new ArrayList<>();
    for (ItemGroupLinkEntity link : links) {
      ContentValues row = new ContentValues();
      row.put("itemId", link.getItemId());
      row.put("itemGroupId", link.getItemGroupId());
      rows.add(row);
    }
    DaoSupport.insertOrReplace(__db, "apx_item_itemgroup", rows);
  }

  @Override
  public void deleteAll(List<ItemGroupLinkEntity> links) {
    __db.beginTransaction();
    try {
      for (ItemGroupLinkEntity link : links) {
        DaoSupport.exec(__db, "DELETE FROM `apx_item_itemgroup` WHERE `itemGroupId` = ? AND `itemId` = ?", new Object[] {link.getItemGroupId(), link.getItemId()});
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
