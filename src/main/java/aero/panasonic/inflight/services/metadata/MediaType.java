package aero.panasonic.inflight.services.metadata;

/**
 * Kinds of media a metadata query can be narrowed to.
 */
public enum MediaType {
    DEFAULT,
    VIDEO,
    AUDIO,
    VIDEOAGGREGATE,
    AUDIOAGGREGATE,
    ALBUM,
    MOVIE,
    TV_EPISODE
}
