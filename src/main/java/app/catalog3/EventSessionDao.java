/*
 * Room DAO for session events in apx_event_session, keyed by the identifier column that
 * getTableName and getIdColumn report to BaseDao. Its queries find sessions by how they relate to
 * rows in apx_event_interact, and they load or delete sessions by a list of ids.
 */
package app.catalog3;

import androidx.room.Dao;
import androidx.room.Query;

import app.event.model.SessionEvent;

import java.util.List;

@Dao
public abstract class EventSessionDao extends BaseDao<SessionEvent> {
  @Override
  public String getTableName() {
    return "apx_event_session";
  }

  @Override
  public String getIdColumn() {
    return "identifier";
  }

  /**
   * The left join keeps sessions that have no interaction row, since their joined columns come
   * back NULL. startDate < beforeTimestamp then limits those to the older ones.
   */
  @Query("select es.identifier from apx_event_session es left join apx_event_interact ie on ie.sessionEventId = es.identifier  where ie.sessionEventId is null and startDate < :beforeTimestamp")
  public abstract List<String> findSessionIdsWithoutInteractionBefore(long beforeTimestamp);

  @Query("delete from apx_event_session where identifier in (:idList)")
  public abstract void deleteByIds(List<String> idList);

  /**
   * distinct makes a session that has several unsent interactions appear once.
   */
  @Query("select distinct apx_event_session.identifier from apx_event_session inner join apx_event_interact on apx_event_session.identifier == apx_event_interact.sessionEventId where apx_event_interact.sending = 0")
  public abstract List<String> findSessionIdsWithUnsentInteractions();

  @Query("select * from apx_event_session where identifier in (:idList)")
  public abstract List<SessionEvent> findByIds(List<String> idList);
}
