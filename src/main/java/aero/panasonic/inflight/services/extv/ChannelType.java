package aero.panasonic.inflight.services.extv;

/**
 * What a channel carries, as the program guide's "type" field names it.
 */
enum ChannelType {
    AUDIO,
    VIDEO,
    AUDIO_VIDEO
}
