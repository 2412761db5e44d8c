package aero.panasonic.inflight.services.common.v2;

/**
 * How a search field is matched.
 */
public enum MatchType {
    EXACT_MATCH,
    PARTIAL_MATCH
}
