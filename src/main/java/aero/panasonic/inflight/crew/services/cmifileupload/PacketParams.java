package aero.panasonic.inflight.crew.services.cmifileupload;

import java.util.HashMap;

/**
 * Key/value parameters of a packet sent over the upload socket.
 */
final class PacketParams extends HashMap<String, Object>
{
}
