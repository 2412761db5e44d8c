package app.catalog3;

import androidx.room.Dao;

import java.util.List;

import app.event.model.InteractionEvent;

/** Room DAO for table apx_event_interact (the statistics events waiting for upload). */
@Dao
public abstract class EventInteractDao {
    public abstract void insert(InteractionEvent event);

    public abstract List<InteractionEvent> findByIdentifiers(List<String> identifiers);

    /** Events not sent yet. */
    public abstract List<InteractionEvent> findUnsynced();

    /** Marks the events as being sent. */
    public abstract void setSynced(List<String> identifiers);

    /** Marks the events as sent. */
    public abstract void markSynced(List<String> identifiers);

    public abstract void deleteByIdentifiers(List<String> identifiers);
}
