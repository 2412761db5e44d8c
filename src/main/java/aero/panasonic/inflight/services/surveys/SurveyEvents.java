package aero.panasonic.inflight.services.surveys;

/**
 * Survey events the on-board server sends.
 */
public enum SurveyEvents {
    SHOW
}
