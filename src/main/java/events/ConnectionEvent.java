package events;

/** The network came back while streaming. */
public class ConnectionEvent extends TileEventBase {
}
