/*
 * Reads and writes rows of the apx_visual table through Room, the SQLite layer of Android Jetpack.
 * The constructor builds three statement adapters: insert-or-replace, delete by url and update by
 * url. Each write method runs one of them inside its own transaction. Read methods either bind
 * arguments into a pooled RoomSQLiteQuery or take a query built by the caller, run it through
 * DBUtil.query and turn each cursor row into a VisualEntity. They close the cursor, and release
 * any pooled query, in a finally block. The database handle and the three adapters are set once in
 * the constructor and are the only state the methods share.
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

import app.catalog.db.VisualEntity;

import java.util.ArrayList;
import java.util.List;

public final class VisualDaoImpl extends VisualDao {
    /**
     * Room database every statement and cursor runs against; the transaction calls in the write
     * methods go through it too.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<VisualEntity> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<VisualEntity> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<VisualEntity> updateAdapter;

    public VisualDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // The adapter supplies only the SQL and the binding; insertAll hands it the whole list and
        // it runs the statement once per entity.
        this.insertionAdapter = new EntityInsertionAdapter<VisualEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE means a new row that breaks a unique or primary key constraint
                // deletes the conflicting row and is stored in its place, instead of failing the
                // insert.
                return "INSERT OR REPLACE INTO `apx_visual` (`url`,`category`,`height`,`width`,`size`,`itemId`,`mediaId`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list in createQuery. Nullable string
            // getters go through bindNull, because bindString rejects null. Int getters are
            // widened to long for bindLong.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VisualEntity visualEntity) {
                if (visualEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, visualEntity.getUrl());
                }
                if (visualEntity.getCategory() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, visualEntity.getCategory());
                }
                supportSQLiteStatement.bindLong(3, (long) visualEntity.getWidth());
                supportSQLiteStatement.bindLong(4, (long) visualEntity.getHeight());
                supportSQLiteStatement.bindLong(5, (long) visualEntity.getQuality());
                if (visualEntity.getFormat() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, visualEntity.getFormat());
                }
                if (visualEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, visualEntity.getTitle());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<VisualEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // A null url binds NULL, and url = NULL is never true in SQL, so such an entity
                // deletes no row.
                return "DELETE FROM `apx_visual` WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VisualEntity visualEntity) {
                if (visualEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, visualEntity.getUrl());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<VisualEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement with an exception,
                // which leaves the transaction in update unmarked so it rolls back.
                return "UPDATE OR ABORT `apx_visual` SET `url` = ?,`category` = ?,`height` = ?,`width` = ?,`size` = ?,`itemId` = ?,`mediaId` = ? WHERE `url` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VisualEntity visualEntity) {
                // The first seven bindings repeat the insert adapter's order, so the SET list gets
                // the same values an insert would store.
                if (visualEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, visualEntity.getUrl());
                }
                if (visualEntity.getCategory() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, visualEntity.getCategory());
                }
                supportSQLiteStatement.bindLong(3, (long) visualEntity.getWidth());
                supportSQLiteStatement.bindLong(4, (long) visualEntity.getHeight());
                supportSQLiteStatement.bindLong(5, (long) visualEntity.getQuality());
                if (visualEntity.getFormat() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, visualEntity.getFormat());
                }
                if (visualEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, visualEntity.getTitle());
                }
                // The eighth placeholder is the WHERE key and reuses getUrl, the value bound as
                // the new url. The row is therefore matched by the url it already has, and this
                // statement cannot move a row to a different url.
                if (visualEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, visualEntity.getUrl());
                }
            }
        };
    }

    /**
     * Runs a query built by the caller and returns the int in the first column of its first row. A
     * SELECT COUNT(*) over three matching rows gives 3; a result with no rows leaves count at 0.
     */
    @Override
    protected int rawCountQuery(SupportSQLiteQuery supportSQLiteQuery) {
        this.database.assertNotSuspendingTransaction();
        int count = 0;
        // The false argument asks DBUtil not to copy the cursor into memory, and null passes no
        // cancellation signal.
        Cursor query = DBUtil.query(this.database, supportSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                count = query.getInt(0);
            }
            return count;
        } finally {
            // Closing in finally frees the cursor even when getInt throws.
            query.close();
        }
    }

    protected int rawUpdateQuery(SupportSQLiteQuery supportSQLiteQuery) {
        throw new AbstractMethodError();
    }

    @Override
    public void insertAll(List<? extends VisualEntity> list) {
        // Fails fast if the calling thread is inside a suspending Room transaction, where this
        // blocking call must not run.
        this.database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back. The
        // list is therefore stored all or nothing: a failure on the fifth of ten entities leaves
        // none of them in the table. An empty list commits with no change.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(VisualEntity... visuals) {
        // Wraps the varargs array as a list so every given entity shares insertAll's single
        // transaction; calling with no arguments inserts nothing.
        insertAll(java.util.Arrays.asList(visuals));
    }

    @Override
    public void delete(VisualEntity visual) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is discarded here. An entity whose
            // url matches no row is not an error.
            this.deletionAdapter.handle(visual);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(VisualEntity visual) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A url that matches no row updates nothing and still commits. A constraint failure
            // throws before setTransactionSuccessful, so endTransaction rolls back.
            this.updateAdapter.handle(visual);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Maps the current cursor row without requiring every column. getColumnIndex returns -1 for a
     * column absent from the result, and that field then becomes null for strings or 0 for ints.
     * For example, a caller query selecting only url yields an entity with that url, a null
     * category, zero numbers and null ids.
     */
    private VisualEntity readItem(Cursor cursor) {
        String url;
        String category;
        int columnIndex = cursor.getColumnIndex("url");
        int columnIndex2 = cursor.getColumnIndex("category");
        int columnIndex3 = cursor.getColumnIndex("height");
        int columnIndex4 = cursor.getColumnIndex("width");
        int columnIndex5 = cursor.getColumnIndex("size");
        int columnIndex6 = cursor.getColumnIndex("itemId");
        int columnIndex7 = cursor.getColumnIndex("mediaId");
        // Starts as null and keeps that value unless the itemId column exists and holds a value.
        String itemId = null;
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            url = null;
        } else {
            url = cursor.getString(columnIndex);
        }
        if (columnIndex2 == -1 || cursor.isNull(columnIndex2)) {
            category = null;
        } else {
            category = cursor.getString(columnIndex2);
        }
        // size keeps 0 unless the column exists. height and width get the same default inline.
        int size = 0;
        int height = columnIndex3 == -1 ? 0 : cursor.getInt(columnIndex3);
        int width = columnIndex4 == -1 ? 0 : cursor.getInt(columnIndex4);
        if (columnIndex5 != -1) {
            size = cursor.getInt(columnIndex5);
        }
        if (columnIndex6 != -1 && !cursor.isNull(columnIndex6)) {
            itemId = cursor.getString(columnIndex6);
        }
        // The last argument is built the same way as itemId: null when the mediaId column is
        // absent or NULL.
        return new VisualEntity(url, category, height, width, size, itemId, columnIndex7 != -1 && !cursor.isNull(columnIndex7) ? cursor.getString(columnIndex7) : null);
    }

    protected List<VisualEntity> rawQueryList(SupportSQLiteQuery supportSQLiteQuery) {
        throw new AbstractMethodError();
    }

    /**
     * Returns only the first result row mapped through readItem, or null when there is none; any
     * further rows are ignored.
     */
    @Override
    protected VisualEntity rawQueryOne(SupportSQLiteQuery supportSQLiteQuery) {
        VisualEntity visualEntity;
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, supportSQLiteQuery, false, null);
        try {
            if (query.moveToFirst()) {
                visualEntity = readItem(query);
            } else {
                visualEntity = null;
            }
            return visualEntity;
        } finally {
            query.close();
        }
    }

    @Override
    public List<VisualEntity> findByItemIdAndCategoryWithoutMedia(String itemId, String visualCategory) {
        String url;
        String category;
        // mediaId IS null keeps only rows with no media id. LIKE treats % and _ in the argument as
        // wildcards and, in SQLite, ignores ASCII case, so "ab%" also matches "ABc". category = ?
        // is an exact match. A null argument makes either test NULL, so no row matches.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from apx_visual where mediaId IS null and itemId like ? and category = ?", 2);
        // Room's query holds one slot per placeholder, two here, and binding null explicitly keeps
        // the slot from holding a value left by an earlier use of the pooled object.
        if (itemId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, itemId);
        }
        if (visualCategory == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, visualCategory);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Unlike readItem, these lookups throw if a column is missing, so the table must have
            // all seven columns for select * to work here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "itemId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "mediaId");
            // Sized from the row count so the list does not grow while rows are added.
            ArrayList<VisualEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    url = null;
                } else {
                    url = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category = null;
                } else {
                    category = query.getString(columnIndexOrThrow2);
                }
                // The three int columns are read with getInt and no null check, while both id
                // columns become null when the stored value is NULL.
                arrayList.add(new VisualEntity(url, category, query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            // Releasing returns the query to Room's pool; it comes after close, and the object
            // must not be used again after this call.
            acquire.release();
        }
    }

    @Override
    public List<VisualEntity> findByMediaIdAndCategory(String mediaId, String visualCategory) {
        String url;
        String category;
        // mediaId LIKE never matches a row whose mediaId is NULL, so rows without media are
        // excluded here even with a pattern of "%".
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from apx_visual where mediaId like ? and category = ?", 2);
        if (mediaId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mediaId);
        }
        if (visualCategory == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, visualCategory);
        }
        this.database.assertNotSuspendingTransaction();
        // Same read path as the item finder: assert, query, map each row, then close and release
        // in finally.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "itemId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "mediaId");
            // Presized from the cursor count; an empty result returns an empty list, not null.
            ArrayList<VisualEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    url = null;
                } else {
                    url = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category = null;
                } else {
                    category = query.getString(columnIndexOrThrow2);
                }
                arrayList.add(new VisualEntity(url, category, query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<VisualEntity> findByItemIdWithoutMedia(String itemId) {
        String url;
        String category;
        // Same filter as findByItemIdAndCategoryWithoutMedia without the category test, so every
        // category of an item's rows without media is returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from apx_visual where mediaId IS null and itemId like ?", 1);
        if (itemId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "itemId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "mediaId");
            // Each row goes through the same inline mapping as the other finders rather than
            // readItem, since the column indexes were already resolved once.
            ArrayList<VisualEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    url = null;
                } else {
                    url = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category = null;
                } else {
                    category = query.getString(columnIndexOrThrow2);
                }
                arrayList.add(new VisualEntity(url, category, query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            // Released after the cursor is closed, as in the other finders, so the pooled object
            // is not reused while the cursor is open.
            acquire.release();
        }
    }

    @Override
    public List<VisualEntity> findByMediaId(String mediaId) {
        String url;
        String category;
        // Only the mediaId pattern filters, so rows of every category are returned. A pattern such
        // as "m1" without wildcards acts as an exact match that ignores ASCII case.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from apx_visual where mediaId like ?", 1);
        if (mediaId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mediaId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "category");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "height");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "width");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "size");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "itemId");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "mediaId");
            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY.
            ArrayList<VisualEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(columnIndexOrThrow)) {
                    url = null;
                } else {
                    url = query.getString(columnIndexOrThrow);
                }
                if (query.isNull(columnIndexOrThrow2)) {
                    category = null;
                } else {
                    category = query.getString(columnIndexOrThrow2);
                }
                arrayList.add(new VisualEntity(url, category, query.getInt(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7)));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> listItemCategories(String itemId) {
        String category;
        // DISTINCT gives one entry per category value among matching rows, and all NULL categories
        // collapse into one null entry. With no ORDER BY, the list order is whatever SQLite
        // returns.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select DISTINCT(category) from apx_visual where itemId like ?", 1);
        if (itemId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // The query selects one column, so the loop below reads index 0 instead of looking up
            // a name.
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(0)) {
                    category = null;
                } else {
                    category = query.getString(0);
                }
                // A null category is added as a null element, so callers can receive null entries.
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public List<String> listMediaCategories(String mediaId) {
        String category;
        // Same as listItemCategories but filtered on mediaId, so rows with a NULL mediaId never
        // contribute a category.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select DISTINCT(category) from apx_visual where mediaId like ?", 1);
        if (mediaId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, mediaId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Each distinct category appears once; an empty result gives an empty list.
            ArrayList<String> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                if (query.isNull(0)) {
                    category = null;
                } else {
                    category = query.getString(0);
                }
                arrayList.add(category);
            }
            return arrayList;
        } finally {
            query.close();
            // Released after close in finally, so the pooled query goes back even when reading a
            // row throws.
            acquire.release();
        }
    }
}
