/*
 * Maps ItemEntity objects to and from apx_item rows and runs each ItemDao operation through
 * DaoSupport on the given database. Writes build a ContentValues row with values; reads turn each
 * cursor row back into an entity with read, which DaoSupport gets as the row mapper. Both mappings
 * must name the same columns: values takes them from FIELDS, read spells them out, so a renamed
 * column must change in both places.
 */
package app.catalog3;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.catalog.db.ItemEntity;

/**
 * ItemDao on the apx_item table PaxDatabase_Impl creates. The table's metadata columns keep their
 * catalogue names (author, album, trackNumber, ...) and hold the entity's fields in the order both
 * declare them, as ItemFactory fills them (e.g. artist from "album", album from "trackNumber").
 */
public final class ItemDaoImpl extends ItemDao {
  /**
   * values uses only the second element of each pair, the column, by index, so the order of pairs
   * must match the texts array in values.
   */
  private static final String[][] FIELDS = {
      {"creator", "author"}, {"artist", "album"}, {"album", "trackNumber"}, {"platform", "edition"},
      {"publisher", "tome"}, {"issue", "episode"}, {"subtitle", "destination"}, {"director", "country"},
      {"studio", "ratings"}, {"rating", "synopsis"}, {"genre", "season"}, {"sourceUrl", "director"},
      {"actionType", "actionType"}, {"actionTarget", "actionValue"}};

  private final RoomDatabase __db;

  public ItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * The booleans are stored as 1 or 0, which read turns back with a non-zero test.
   */
  private static ContentValues values(ItemEntity item) {
    ContentValues row = new ContentValues();
    row.put("uuid", item.getUuid());
    row.put("url", item.getUrl());
    row.put("title", item.getTitle());
    row.put("publishDate", item.getPublishDate());
    row.put("hash", item.getHash());
    row.put("catalogIndex", item.getCatalogIndex());
    row.put("type", item.getType());
    row.put("catalogId", item.getCatalogId());
    row.put("description", item.getDescription());
    row.put("revision", item.getRevision());
    row.put("isRead", item.getRead() ? 1 : 0);
    row.put("isRTL", item.isRTL() ? 1 : 0);
    // Kept in the same order as FIELDS, so texts[i] lands in column FIELDS[i][1]; for example,
    // index 1, the artist, goes to "album".
    String[] texts = {item.getCreator(), item.getArtist(), item.getAlbum(), item.getPlatform(), item.getPublisher(),
        item.getIssue(), item.getSubtitle(), item.getDirector(), item.getStudio(), item.getRating(), item.getGenre(),
        item.getSourceUrl(), item.getActionType(), item.getActionTarget()};
    for (int i = 0; i < FIELDS.length; i++) {
      row.put(FIELDS[i][1], texts[i]);
    }
    return row;
  }

  /**
   * Builds the entity from the seven constructor columns, then sets the rest; catalogIndex is read
   * as a number and narrowed to int.
   */
  private static ItemEntity read(Cursor cursor) {
    ItemEntity item = new ItemEntity(DaoSupport.string(cursor, "uuid"), DaoSupport.string(cursor, "url"),
        DaoSupport.string(cursor, "title"), DaoSupport.number(cursor, "publishDate"), DaoSupport.string(cursor, "hash"),
        (int) DaoSupport.number(cursor, "catalogIndex"), DaoSupport.string(cursor, "type"));
    item.setCatalogId(DaoSupport.string(cursor, "catalogId"));
    item.setDescription(DaoSupport.string(cursor, "description"));
    item.setRevision(DaoSupport.number(cursor, "revision"));
    item.setRead(DaoSupport.number(cursor, "isRead") != 0);
    item.setRTL(DaoSupport.number(cursor, "isRTL") != 0);
    // These reads repeat the FIELDS pairs by hand, from creator out of "author" through
    // actionTarget out of "actionValue".
    item.setCreator(DaoSupport.string(cursor, "author"));
    item.setArtist(DaoSupport.string(cursor, "album"));
    item.setAlbum(DaoSupport.string(cursor, "trackNumber"));
    item.setPlatform(DaoSupport.string(cursor, "edition"));
    item.setPublisher(DaoSupport.string(cursor, "tome"));
    item.setIssue(DaoSupport.string(cursor, "episode"));
    item.setSubtitle(DaoSupport.string(cursor, "destination"));
    item.setDirector(DaoSupport.string(cursor, "country"));
    item.setStudio(DaoSupport.string(cursor, "ratings"));
    item.setRating(DaoSupport.string(cursor, "synopsis"));
    item.setGenre(DaoSupport.string(cursor, "season"));
    item.setSourceUrl(DaoSupport.string(cursor, "director"));
    item.setActionType(DaoSupport.string(cursor, "actionType"));
    item.setActionTarget(DaoSupport.string(cursor, "actionValue"));
    return item;
  }

  @Override
  public void insert(ItemEntity... items) {
    insertAll(Arrays.asList(items));
  }

  /**
   * Converts every item first, then hands all rows to DaoSupport.insertOrReplace in one call.
   */
  @Override
  public void insertAll(List<? extends ItemEntity> items) {
    List<ContentValues> rows = new ArrayList<>();
    for (ItemEntity item : items) rows.add(values(item));
    DaoSupport.insertOrReplace(__db, "apx_item", rows);
  }

  /**
   * Rewrites the row whose uuid matches the item, inside a transaction. With no match, no row
   * changes; CONFLICT_ABORT stops the update on a constraint clash.
   */
  @Override
  public void update(ItemEntity item) {
    ContentValues row = values(item);
    __db.beginTransaction();
    try {
      __db.getOpenHelper().getWritableDatabase().update("apx_item", android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT,
          row, "uuid = ?", new Object[] {item.getUuid()});
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches by uuid only; the item's other fields play no part.
   */
  @Override
  public void delete(ItemEntity item) {
    DaoSupport.exec(__db, "DELETE FROM `apx_item` WHERE `uuid` = ?", new Object[] {item.getUuid()});
  }

  /**
   * These overrides run a prepared query on this database through DaoSupport; the single and list
   * forms decode each row with read.
   */
  @Override
  protected int rawCountQuery(SupportSQLiteQuery query) {
    return DaoSupport.count(__db, query);
  }

  @Override
  protected ItemEntity rawQueryOne(SupportSQLiteQuery query) {
    return DaoSupport.one(__db, query, ItemDaoImpl::read);
  }

  @Override
  protected List<ItemEntity> rawQueryList(SupportSQLiteQuery query) {
    return DaoSupport.list(__db, query, ItemDaoImpl::read);
  }

  @Override
  protected int rawUpdateQuery(SupportSQLiteQuery query) {
    return DaoSupport.update(__db, query);
  }

  @Override
  protected List<ItemEntity> rawQueryItems(SupportSQLiteQuery query) {
    return DaoSupport.list(__db, query, ItemDaoImpl::read);
  }

  /**
   * LIKE makes % or _ in the argument act as wildcards; the results come in catalogIndex order.
   */
  @Override
  public List<ItemEntity> findByCatalogId(String catalogId) {
    return DaoSupport.list(__db, "select * from apx_item where catalogId like ? order by catalogIndex", new Object[] {catalogId}, ItemDaoImpl::read);
  }

  @Override
  public List<ItemEntity> findByUuidLike(String itemId) {
    // Also LIKE, so a pattern such as "abc%" returns every item whose uuid starts with abc.
    return DaoSupport.list(__db, "select * from apx_item where uuid like ?", new Object[] {itemId}, ItemDaoImpl::read);
  }

  @Override
  public int countDownloadedMedia(String itemId, String category) {
    // Counts this item's media in the category whose downloadedAt is above zero; the count is 0
    // when there are none.
    return DaoSupport.count(__db, new SimpleSQLiteQuery("select count(itemId) from apx_media where itemId = ? and apx_media.category = ? and downloadedAt > 0", new Object[] {itemId, category}));
  }

  @Override
  public List<ItemEntity> findUngrouped() {
    // Items with a null catalogId and no downloaded media, in catalogIndex order; one media row
    // with downloadedAt above zero is enough to leave an item out.
    return DaoSupport.list(__db, "select * from apx_item where catalogId IS null and (select count(*) from apx_media where itemId = apx_item.uuid and downloadedAt > 0) == 0 order by catalogIndex", new Object[0], ItemDaoImpl::read);
  }

  @Override
  public void markRead(String itemId) {
    // Sets isRead to 1 on the matching uuid; an unknown id changes no row.
    DaoSupport.exec(__db, "update apx_item set isRead = 1 where uuid = ?", new Object[] {itemId});
  }
}
