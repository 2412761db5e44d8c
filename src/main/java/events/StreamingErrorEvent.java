package events;

/** A streamed download failed with [errorCode]. */
public class StreamingErrorEvent extends TileEventBase {
    public int errorCode;

    public String getMessage() {
        return "error " + errorCode + (tileId != null ? " on tile " + tileId : "");
    }
}
