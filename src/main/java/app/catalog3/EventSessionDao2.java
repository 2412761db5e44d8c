/*
 * Stores and reads session events in the apx_event_session table through Room. The constructor
 * builds three adapters once, for insert-or-replace, delete and update, and each public write
 * method wraps one adapter call or compiled statement in its own transaction. Read methods run SQL
 * on the shared database, map cursor rows to SessionEvent objects (identifier, name, startDate,
 * solutions blob), then close the cursor and release pooled queries in finally blocks. Two queries
 * join apx_event_interact on sessionEventId to pick sessions that have no interaction rows or have
 * rows whose sending flag is 0.
 */
package app.catalog3;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.model.SessionEvent;

import java.util.ArrayList;
import java.util.List;

public final class EventSessionDao2 extends EventSessionDao {
    /**
     * Shared by every adapter and query, so all reads and writes go through one database and its
     * transactions.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SessionEvent> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SessionEvent> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<SessionEvent> updateAdapter;

    public EventSessionDao2(RoomDatabase database2) {
        this.database = database2;
        // INSERT OR REPLACE makes a row that conflicts on a unique key get replaced instead of
        // failing the insert.
        this.insertionAdapter = new EntityInsertionAdapter<SessionEvent>(database2) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `apx_event_session` (`identifier`,`name`,`startDate`,`solutions`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEvent value) {
                // A null field is bound as SQL NULL rather than passed to bindString, so nullable
                // columns stay NULL.
                if (value.getIdentifier() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getIdentifier());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // The primitive timestamp fills the startDate column and is never bound as NULL.
                statement.bindLong(3, value.getTimestamp());
                if (value.getSolutions() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.getSolutions());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SessionEvent>(database2) {
            @Override
            public String createQuery() {
                return "DELETE FROM `apx_event_session` WHERE `identifier` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEvent value) {
                if (value.getIdentifier() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getIdentifier());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SessionEvent>(database2) {
            @Override
            public String createQuery() {
                // A constraint violation aborts only this statement; placeholders 1 to 4 carry the
                // new values and 5 the key.
                return "UPDATE OR ABORT `apx_event_session` SET `identifier` = ?,`name` = ?,`startDate` = ?,`solutions` = ? WHERE `identifier` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, SessionEvent value) {
                if (value.getIdentifier() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getIdentifier());
                }
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getTimestamp());
                if (value.getSolutions() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindBlob(4, value.getSolutions());
                }
                // The WHERE key comes from the same identifier as the SET value, so an update
                // finds the row by the entity's identifier and cannot move a row to a new
                // identifier.
                if (value.getIdentifier() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getIdentifier());
                }
            }
        };
    }

    /**
     * Looks up columns by name so any projection can be read; a missing column gives null, or 0
     * for the timestamp. For example, a query that selects only identifier and name yields
     * startDate 0 and solutions null.
     */
    private SessionEvent readEntity(Cursor cursor) {
        long timestamp;
        String identifier;
        int identifierIndex = cursor.getColumnIndex("identifier");
        int nameIndex = cursor.getColumnIndex("name");
        int timestampIndex = cursor.getColumnIndex("startDate");
        int solutionsIndex = cursor.getColumnIndex("solutions");
        if (identifierIndex == -1 || cursor.isNull(identifierIndex)) {
            identifier = null;
        } else {
            identifier = cursor.getString(identifierIndex);
        }
        String name = null;
        if (!(nameIndex == -1 || cursor.isNull(nameIndex))) {
            name = cursor.getString(nameIndex);
        }
        if (timestampIndex != -1) {
            timestamp = cursor.getLong(timestampIndex);
        } else {
            timestamp = 0;
        }
        byte[] bytes = null;
        if (!(solutionsIndex == -1 || cursor.isNull(solutionsIndex))) {
            bytes = cursor.getBlob(solutionsIndex);
        }
        return new SessionEvent(identifier, name, timestamp, bytes);
    }

    protected List<SessionEvent> rawQueryList(SupportSQLiteQuery query) {
        throw new AbstractMethodError();
    }

    @Override
    protected SessionEvent rawQueryOne(SupportSQLiteQuery query) {
        SessionEvent entity = null;
        this.database.assertNotSuspendingTransaction();
        Cursor col = DBUtil.query(this.database, query, false, null);
        try {
            // Only the first row is mapped; an empty result returns null.
            if (col.moveToFirst()) {
                entity = readEntity(col);
            }
        } finally {
            col.close();
        }
        return entity;
    }

    protected int rawUpdateQuery(SupportSQLiteQuery query) {
        throw new AbstractMethodError();
    }

    @Override
    protected int rawCountQuery(SupportSQLiteQuery query) {
        this.database.assertNotSuspendingTransaction();
        Cursor col = DBUtil.query(this.database, query, false, null);
        try {
            // Reads the count from the first column of the first row, and returns 0 when there is
            // no row.
            return col.moveToFirst() ? col.getInt(0) : 0;
        } finally {
            col.close();
        }
    }

    @Override
    public void insertAll(List<? extends SessionEvent> entities) {
        // Reuses insert so the whole list is written in one transaction.
        insert(entities.toArray(new SessionEvent[0]));
    }

    @Override
    public void delete(SessionEvent entity) {
        // endTransaction in finally rolls back whenever setTransactionSuccessful was not reached,
        // for example when the adapter throws.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(SessionEvent entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(SessionEvent... sessionEvents) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All events share one transaction, so a failure on any of them rolls back every
            // insert in the call.
            this.insertionAdapter.insert(sessionEvents);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<String> findSessionIdsWithoutInteractionBefore(long olderThan) {
        // The left join with the null check keeps only sessions with no interaction row at all,
        // and startDate must be below olderThan. For example, with olderThan 1000 a session
        // starting at 900 with no interactions is returned, while one starting at 900 with any
        // interaction is not.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select es.identifier from apx_event_session es left join apx_event_interact ie on ie.sessionEventId = es.identifier  where ie.sessionEventId is null and startDate < ?", 1);
        _statement.bindLong(1, olderThan);
        this.database.assertNotSuspendingTransaction();
        Cursor cur = DBUtil.query(this.database, _statement, false, null);
        try {
            // The cursor count presizes the list to the number of rows.
            List<String> _result = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                _result.add(cur.isNull(0) ? null : cur.getString(0));
            }
            return _result;
        } finally {
            cur.close();
            // Releasing returns the query object to Room's pool, so it must happen after the
            // cursor is done and not before.
            _statement.release();
        }
    }

    @Override
    public List<SessionEvent> findByIds(List<String> sessionIds) {
        // Builds one placeholder per id, e.g. three ids give "in (?,?,?)" and three bound
        // arguments, numbered from 1 in list order.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("select * from apx_event_session where identifier in (");
        int _inputSize = sessionIds.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(stringBuilder.toString(), _inputSize + 0);
        int _argIndex = 1;
        for (String _item : sessionIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cur = DBUtil.query(this.database, _statement, false, null);
        try {
            // Unlike readEntity, a missing column here throws instead of falling back to null or
            // 0.
            int _cursorIndexOfIdentifier = CursorUtil.getColumnIndexOrThrow(cur, "identifier");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cur, "name");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cur, "startDate");
            int _cursorIndexOfSolutions = CursorUtil.getColumnIndexOrThrow(cur, "solutions");
            List<SessionEvent> _result = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                String _tmpIdentifier = cur.isNull(_cursorIndexOfIdentifier) ? null : cur.getString(_cursorIndexOfIdentifier);
                String _tmpName = cur.isNull(_cursorIndexOfName) ? null : cur.getString(_cursorIndexOfName);
                long _tmpTimestamp = cur.getLong(_cursorIndexOfTimestamp);
                byte[] _tmpSolutions = cur.isNull(_cursorIndexOfSolutions) ? null : cur.getBlob(_cursorIndexOfSolutions);
                _result.add(new SessionEvent(_tmpIdentifier, _tmpName, _tmpTimestamp, _tmpSolutions));
            }
            return _result;
        } finally {
            cur.close();
            _statement.release();
        }
    }

    @Override
    public List<String> findSessionIdsWithUnsentInteractions() {
        // distinct keeps a session with several interactions whose sending is 0 to a single entry
        // in the result.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select distinct apx_event_session.identifier from apx_event_session inner join apx_event_interact on apx_event_session.identifier == apx_event_interact.sessionEventId where apx_event_interact.sending = 0", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cur = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(cur.getCount());
            while (cur.moveToNext()) {
                _result.add(cur.isNull(0) ? null : cur.getString(0));
            }
            return _result;
        } finally {
            cur.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(List<String> sessionIds) {
        // The statement is compiled and bound before the transaction starts, and only the
        // execution runs inside it.
        this.database.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("delete from apx_event_session where identifier in (");
        StringUtil.appendPlaceholders(stringBuilder, sessionIds.size());
        stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.database.compileStatement(stringBuilder.toString());
        int _argIndex = 1;
        for (String _item : sessionIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
