package events;

/** Base of the stream download events (bellerex.TileManager to the reader's TileManager). */
public class TileEventBase {
    /** The tile the event is about; null for the whole page. */
    public String tileId;
}
