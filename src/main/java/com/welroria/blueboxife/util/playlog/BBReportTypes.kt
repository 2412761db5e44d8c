/*
 * Kinds of playback event a report records; JSON reports are mapped back to these by exact
 * constant name.
 */
package com.welroria.blueboxife.util.playlog

/**
 * Enum containing the report types.
 */
enum class BBReportTypes {
    PLAY,
    PAUSE,
    PAPAUSE,
    SEEKING,
    LANGUAGE_CHANGED,
    BUFFERING_BITRATE_CHANGED,
    WIDEVINE_STOPPING_ON_ERROR,
    ENTERED_BACKGROUND,
    RETURNED_FROM_BACKGROUND,
    APP_TERMINATED,
    USER_RETRY,
    SYSTEM_BECAME_IDLE,
    SUBTITLES_SELECTED,
    ERROR,
    ENDED
}
