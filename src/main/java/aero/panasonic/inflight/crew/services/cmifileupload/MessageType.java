package aero.panasonic.inflight.crew.services.cmifileupload;

/**
 * Kinds of message on the crew file upload socket: the three headers this side sends and the two
 * replies the server sends back.
 */
enum MessageType
{
    REQUEST_HEADER,
    PACKET_HEADER,
    EOF_PACKET_HEADER,
    UPLOAD_RESPONSE_MESSAGE,
    STATUS_MESSAGE
}
