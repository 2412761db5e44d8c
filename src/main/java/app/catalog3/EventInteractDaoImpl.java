/*
 * Stores statistics events as rows of apx_event_interact and reads them back. insert turns an
 * event into a row, and each query maps rows through read. The sending column is the only state
 * the upload flow changes: findUnsynced picks rows where it is 0, setSynced raises it to 1, and
 * markSynced lowers it again. Events lowered by markSynced are therefore returned by findUnsynced
 * once more.
 */
package app.catalog3;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

import app.event.model.InteractionEvent;

/**
 * EventInteractDao on the apx_event_interact table: the event's category is its session
 * (sessionEventId), its timestamp createdAt, and "sending" is set while an upload holds the event
 * (setSynced) and cleared for a retry (markSynced).
 */
public final class EventInteractDaoImpl extends EventInteractDao {
  private final RoomDatabase __db;

  public EventInteractDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  private static InteractionEvent read(Cursor cursor) {
    int params = cursor.getColumnIndex("params");
    // A missing or NULL params column becomes an empty byte array instead of null.
    InteractionEvent event = new InteractionEvent(DaoSupport.string(cursor, "identifier"), DaoSupport.string(cursor, "name"),
        DaoSupport.string(cursor, "sessionEventId"), DaoSupport.number(cursor, "createdAt"),
        params == -1 || cursor.isNull(params) ? new byte[0] : cursor.getBlob(params));
    event.setSynced(DaoSupport.number(cursor, "sending") != 0);
    return event;
  }

  @Override
  public void insert(InteractionEvent event) {
    ContentValues row = new ContentValues();
    row.put("identifier", event.getIdentifier());
    row.put("name", event.getName());
    row.put("sessionEventId", event.getCategory());
    row.put("createdAt", event.getTimestamp());
    row.put("params", event.getJsonParams());
    row.put("sending", event.getSynced() ? 1 : 0);
    // Because the insert replaces on conflict, re-inserting an event whose row conflicts on a
    // unique key overwrites that row.
    DaoSupport.insertOrReplace(__db, "apx_event_interact", Collections.singletonList(row));
  }

  /** The events of the given sessions. */
  @Override
  public List<InteractionEvent> findByIdentifiers(List<String> identifiers) {
    // The values are matched against sessionEventId, not the identifier column, so every event of
    // those sessions is returned. Two values give in (?,?).
    return DaoSupport.list(__db, "select * from apx_event_interact where sessionEventId in (" + DaoSupport.marks(identifiers.size()) + ")",
        identifiers.toArray(), EventInteractDaoImpl::read);
  }

  @Override
  public List<InteractionEvent> findUnsynced() {
    return DaoSupport.list(__db, "select * from apx_event_interact where sending = 0", new Object[0], EventInteractDaoImpl::read);
  }

  @Override
  public void setSynced(List<String> identifiers) {
    DaoSupport.exec(__db, "update apx_event_interact set sending = 1 where identifier in (" + DaoSupport.marks(identifiers.size()) + ")", identifiers.toArray());
  }

  @Override
  public void markSynced(List<String> identifiers) {
    DaoSupport.exec(__db, "update apx_event_interact set sending = 0 where identifier in (" + DaoSupport.marks(identifiers.size()) + ")", identifiers.toArray());
  }

  @Override
  public void deleteByIdentifiers(List<String> identifiers) {
    DaoSupport.exec(__db, "delete from apx_event_interact where identifier in (" + DaoSupport.marks(identifiers.size()) + ")", identifiers.toArray());
  }
}
