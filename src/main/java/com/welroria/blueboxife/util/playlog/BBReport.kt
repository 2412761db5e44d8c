package com.welroria.blueboxife.util.playlog

import com.beust.klaxon.JsonObject
import java.io.Serializable

/**
 * Report Generator
 * Generates the reports for the report types based on parameters.
 */
@SuppressWarnings("ALL")
class BBReport {
    /**
     * Generic report to contain the parameters of a report.
     */
    open class BaseReport(var type: BBReportTypes,
                          var startTime: String? = null,
                          var endTime: String? = null,
                          var currentlyBufferingBitRate: String? = null,
                          var reason : String? = null,
                          var newLanguage : String? = null,
                          var newBufferingBitrate : String? = null,
                          var language : String? = null) : Serializable {

        /**
         * Subclasses call BaseReport(type, start, end, x) with four positional arguments. Kotlin
         * prefers this overload over the primary constructor because it needs no defaults, so x
         * lands in reason rather than currentlyBufferingBitRate. Calls that also pass named fields
         * such as newLanguage resolve to the primary constructor instead, where the fourth
         * positional argument is currentlyBufferingBitRate. language stays null here.
         */
        constructor(
            type: BBReportTypes,
            startTime: String,
            endTime: String?,
            reason: String?
        ) : this(
            type = type,
            startTime = startTime,
            endTime = endTime,
            currentlyBufferingBitRate = null,
            reason = reason,
            newLanguage = null,
            newBufferingBitrate = null
        )

        /**
         * Rebuilds a report from its JSON form. "type" must be present and exactly match a
         * BBReportTypes constant name, otherwise the cast or valueOf throws. Every other key may
         * be missing, which yields null, but a present value that is not a string fails the cast.
         */
        constructor(
            json: JsonObject
        ) : this(
            type = BBReportTypes.valueOf(json["type"] as String),
            startTime = json["startTime"] as String?,
            endTime = json["endTime"] as String?,
            currentlyBufferingBitRate = json["currentlyBufferingBitRate"] as String?,
            reason = json["reason"] as String?,
            newLanguage = json["newLanguage"] as String?,
            newBufferingBitrate = json["newBufferingBitrate"] as String?,
            language = json["language"] as String?
        )
    }

    /**
     * Play Report Contains - Start Time / End Time / Buffering Rate.
     */
    class PlayReport(startTime: String, endTime: String, currentlyBufferingBitRate: String) : BaseReport(BBReportTypes.PLAY, startTime, endTime, currentlyBufferingBitRate = currentlyBufferingBitRate)

    /**
     * Pause Report Contains - Start Time / End Time / Reason.
     */
    class PauseReport(startTime: String, endTime: String, reason: String) : BaseReport(BBReportTypes.PAUSE, startTime, endTime, reason)

    /**
     * PA Pause Report Contains - Start Time / End Time / Reason.
     */
    class PaPauseReport(startTime: String, endTime: String, reason: String) : BaseReport(BBReportTypes.PAPAUSE, startTime, endTime, reason)

    /**
     * Seeking Report Contains - Start Time / End Time.
     */
    class SeekingReport(startTime: String, endTime: String) : BaseReport(BBReportTypes.SEEKING,startTime, endTime, null)

    /**
     * Language Changed Report Contains - Start Time / End Time / new Language.
     */
    class LanguageChangedReport(startTime: String, endTime: String, newLanguage: String?) : BaseReport(BBReportTypes.LANGUAGE_CHANGED, startTime, endTime, null, newLanguage = newLanguage, newBufferingBitrate = null)

    /**
     * Buffering Rate Changed Report Contains - Start Time / End Time / new Buffering.
     */
    class BufferingBitrateChangedReport(startTime: String, endTime: String, newBufferingBitrate: String?) : BaseReport(BBReportTypes.BUFFERING_BITRATE_CHANGED, startTime, endTime, null, newLanguage = null, newBufferingBitrate = newBufferingBitrate)

    /**
     * Widevine Stopping On Error Report Contains - Start Time / End Time / Reason.
     */
    class WidevineStoppingOnErrorReport(startTime: String, endTime: String, reason: String) : BaseReport(BBReportTypes.WIDEVINE_STOPPING_ON_ERROR, startTime, endTime, reason)

    /**
     * Entered Background Report Contains - Start Time / End Time / Reason.
     */
    class EnteredBackgroundReport(startTime: String, endTime: String, reason: String) : BaseReport(BBReportTypes.ENTERED_BACKGROUND, startTime, endTime, reason)

    /**
     * Returned From Background Report Contains - Start Time / End Time.
     */
    class ReturnedFromBackgroundReport(startTime: String, endTime: String) : BaseReport(BBReportTypes.RETURNED_FROM_BACKGROUND, startTime, endTime, null)

    /**
     * App Terminated Report Contains - Start Time / End Time / Reason.
     */
    class AppTerminatedReport(startTime: String, endTime: String, reason: String) : BaseReport(BBReportTypes.APP_TERMINATED, startTime, endTime, reason)

    /**
     * User Retry Report Contains - Start Time / End Time.
     */
    class UserRetryReport(startTime: String, endTime: String) : BaseReport(BBReportTypes.USER_RETRY, startTime, endTime, null)

    /**
     * Subtitles Selected Report Contains - Start Time / End Time / Language.
     */
    class SubtitlesSelectedReport(startTime: String, endTime: String, language: String) : BaseReport(BBReportTypes.SUBTITLES_SELECTED, startTime, endTime, null, language = language)

    /**
     * Error Report Contains - Start Time / Reason.
     */
    class ErrorReport(startTime: String, reason: String) : BaseReport(BBReportTypes.ERROR, startTime, null, reason)

    /**
     * Ended Report Contains - Start Time / Reason.
     */
    class EndedReport(startTime: String, reason: String) : BaseReport(BBReportTypes.ENDED, startTime, null, reason)
}
