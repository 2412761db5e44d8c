/*
 * Gives the hand-written DAOs one way to read and write through a RoomDatabase. Read helpers run a
 * query, map each cursor row through a RowReader and close the cursor. Write helpers open a
 * transaction, run their statement and commit only if nothing threw. Every helper first asserts it
 * is not inside a suspending transaction. The column readers string and number turn an absent or
 * NULL column into null or 0, so row readers need no index checks.
 */
package app.catalog3;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * What the DAO implementations written for PaxDatabase_Impl share (the other DAOs of the package
 * came with their Room implementations): queries mapped row by row, and writes in a transaction.
 */
final class DaoSupport {
    /**
     * Maps the cursor's current row to one object. It must not move the cursor, since list
     * advances it.
     */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    private DaoSupport() {
    }

    static <T> List<T> list(RoomDatabase db, SupportSQLiteQuery query, RowReader<T> reader) {
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = db.query(query)) {
            // The list is sized from the row count up front. try-with-resources closes the cursor
            // even if the reader throws.
            List<T> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                rows.add(reader.read(cursor));
            }
            return rows;
        }
    }

    static <T> List<T> list(RoomDatabase db, String sql, Object[] args, RowReader<T> reader) {
        return list(db, new SimpleSQLiteQuery(sql, args), reader);
    }

    static <T> T one(RoomDatabase db, SupportSQLiteQuery query, RowReader<T> reader) {
        List<T> rows = list(db, query, reader);
        // All matching rows are read. A query with no rows gives null rather than throwing.
        return rows.isEmpty() ? null : rows.get(0);
    }

    static int count(RoomDatabase db, SupportSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        try (Cursor cursor = db.query(query)) {
            // Only the first column of the first row is read, so the query must select the count
            // first. An empty result counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Runs an UPDATE/DELETE statement and returns the number of rows it changed. */
    static int update(RoomDatabase db, SupportSQLiteQuery query) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteDatabase writable = db.getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            // The query's arguments are captured by binding them into this array, with index - 1
            // because SQLite indexes are 1-based. This lets the same SQL go through execSQL, which
            // gives no row count.
            Object[] args = new Object[query.getArgCount()];
            query.bindTo(new androidx.sqlite.db.SupportSQLiteProgram() {
                public void bindNull(int index) { args[index - 1] = null; }
                public void bindLong(int index, long value) { args[index - 1] = value; }
                public void bindDouble(int index, double value) { args[index - 1] = value; }
                public void bindString(int index, String value) { args[index - 1] = value; }
                public void bindBlob(int index, byte[] value) { args[index - 1] = value; }
                public void clearBindings() { }
                public void close() { }
            });
            writable.execSQL(query.getSql(), args);
            int changed;
            // changes() reports the rows touched by the latest statement on this connection, so it
            // is read inside the same transaction right after execSQL. A statement that matched
            // nothing gives 0.
            try (Cursor cursor = writable.query("SELECT changes()")) {
                changed = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            }
            db.setTransactionSuccessful();
            return changed;
        } finally {
            db.endTransaction();
        }
    }

    static void insertOrReplace(RoomDatabase db, String table, List<ContentValues> rows) {
        db.assertNotSuspendingTransaction();
        SupportSQLiteDatabase writable = db.getOpenHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues row : rows) {
                // CONFLICT_REPLACE deletes a row clashing on a unique key before inserting. All
                // rows share one transaction, so an exception in any insert rolls back the whole
                // batch.
                writable.insert(table, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    static void exec(RoomDatabase db, String sql, Object[] args) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            db.getOpenHelper().getWritableDatabase().execSQL(sql, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** "?,?,?" for an IN list of n values. */
    static String marks(int n) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < n; i++) marks.append(i == 0 ? "?" : ",?");
        return marks.toString();
    }

    static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index == -1 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }
}
