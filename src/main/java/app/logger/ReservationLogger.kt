/*
 * Reports analytics events about app updates, reservation cache age and flights close to
 * departure. Each public method gathers values from the user session, cached reservations, the
 * time source and shared preferences, then sends a LogRequest through LoggerApi. logEvent fills in
 * the device, version and member fields shared by most events. Preferences hold the last logged
 * app version and the last launch times, and they are written only after the event is sent.
 */
package app.logger

import android.content.Context
import android.os.Build
import android.provider.Settings.Secure
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment
import jp.co.lanvelor.android.tabidachi.session.UserSession
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Hours
import org.joda.time.Minutes
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class ReservationLogger(
    private val loggerApi: LoggerApi,
    private val session: UserSession,
    private val cachedReservations: CachedReservations,
    private val timeSource: TimeSource,
    private val context: Context) {

    /**
     * True when check-in is open for any segment, from 24 hours before departure (inclusive) until
     * 75 minutes before it (exclusive). For example, a 12:00 departure opens at 12:00 the day
     * before and closes at 10:45.
     */
    private fun isCheckInOpen(reservation: Reservation, currentTime: DateTime): Boolean =
        reservation.segments.any {
            val openTime = departureTime(it).minusHours(24).withZone(DateTimeZone.UTC)
            val closeTime = departureTime(it).minusMinutes(75).withZone(DateTimeZone.UTC)
            (currentTime.isEqual(openTime) || currentTime.isAfter(openTime)) &&
                currentTime.isBefore(closeTime)
        }

    /**
     * True when now lies within 24 hours either side of any segment's departure, with both ends
     * inclusive.
     */
    private fun isWithinDayOfSegment(reservation: Reservation, currentTime: DateTime): Boolean =
        reservation.segments.any {
            val start = departureTime(it).minusHours(24).withZone(DateTimeZone.UTC)
            val end = departureTime(it).plusHours(24).withZone(DateTimeZone.UTC)
            ((currentTime.isAfter(start) && currentTime.isBefore(end)) ||
                currentTime.isEqual(start) ||
                currentTime.isEqual(end))
        }

    /**
     * The estimated departure is used over the scheduled one when present, so a delay shifts both
     * windows.
     */
    private fun departureTime(segment: ReservationSegment) =
        segment.details.estimatedDepartureDateTime ?: segment.departureDateTime

    fun logAppUpdate() {
        val sharedPreferences = SharedPreferencesProvider.getPreferences(context)
        val key = "APP_VERSION_BEFORE_UPDATE"
        // With nothing stored, the text "null" is compared and logged as the previous version, so
        // the first run also reports an update.
        val lastAppVersion = sharedPreferences.getString(key, "null") ?: "null"
        val currentAppVersion = "5.0.33"
        if (lastAppVersion == currentAppVersion) {
            return
        }

        logEvent("FIRST_LAUNCH_AFTER_UPDATE", lastAppVersion)
        sharedPreferences
            .edit()
            .putString(key, currentAppVersion)
            .apply()
    }

    fun logElapsedTimeBackToForeground() {
        // Returns without logging when there is no update time or it lies in the future.
        // hoursBetween truncates, so 2 h 59 min is reported as 2.
        val updatedTime = cachedReservations.updatedTime ?: return
        val lastUpdatedTime = DateTime.parse(updatedTime.lastUpdatedTime)
        val now = timeSource.nowUtc()
        if (lastUpdatedTime.isAfter(now)) {
            return
        }
        val elapsedHoursSinceLastUpdate = Hours.hoursBetween(lastUpdatedTime, now).hours

        loggerApi.sendLog(LogRequest(
            context.getString(R.string.logger_api_android),
            Build.VERSION.SDK_INT.toString(),
            Secure.getString(context.contentResolver, Secure.ANDROID_ID),
            "5.0.33",
            session.user?.amcNumber ?: "",
            session.user?.membershipType?.value ?: "",
            "ELAPSED_TIME_SINCE_LAST_UPDATE_BACK_TO_FORE",
            elapsedHoursSinceLastUpdate.toString()))
    }

    fun logElapsedTimeLaunch() {
        // Same measure as the foreground variant, but only for a logged-in session that has a
        // cached reservation list.
        if (session.isLoggedOut) {
            return
        }

        cachedReservations.cachedReservationList ?: return
        val updatedTime = cachedReservations.updatedTime ?: return

        val lastUpdatedTime = DateTime.parse(updatedTime.lastUpdatedTime)
        val now = timeSource.nowUtc()
        if (lastUpdatedTime.isAfter(now)) {
            return
        }
        val elapsedHoursSinceLastUpdate = Hours.hoursBetween(lastUpdatedTime, now).hours

        loggerApi.sendLog(LogRequest(
            context.getString(R.string.logger_api_android),
            Build.VERSION.SDK_INT.toString(),
            Secure.getString(context.contentResolver, Secure.ANDROID_ID),
            "5.0.33",
            session.user.amcNumber,
            session.user.membershipType.value,
            "ELAPSED_TIME_SINCE_LAST_UPDATE_APP_LAUNCH",
            elapsedHoursSinceLastUpdate.toString()))
    }

    fun logReservationsAroundBoarding(isLaunchingApp: Boolean) {
        val sharedPreferences = SharedPreferencesProvider.getPreferences(context)
        // Launch and return-to-foreground keep separate last-seen times, so each interval is
        // measured from the previous event of the same kind.
        val key = if (isLaunchingApp) {
            "LAST_APP_LAUNCH_TIME_LAUNCH"
        }
        else {
            "LAST_APP_LAUNCH_TIME_BACK_TO_FORE"
        }

        val lastAppLaunchString = sharedPreferences.getString(key, "") ?: ""
        val now = timeSource.now()
        // The first field is the whole number of minutes since that event. With no stored time,
        // the stored value passes through unchanged. A stored time later than now skips logging
        // altogether.
        val lastAppLaunchTime = if (lastAppLaunchString.isNotEmpty()) {
            val lastAppLaunchTime = DateTime.parse(lastAppLaunchString).withZone(DateTimeZone.UTC)
            if (lastAppLaunchTime.isAfter(now)) {
                return
            }
            Minutes.minutesBetween(lastAppLaunchTime, now).minutes.toString()
        }
        else {
            lastAppLaunchString
        }

        val allReservations = cachedReservations.cachedReservationList
        // Counts domestic and international reservations departing within a day of now, plus
        // international ones with check-in open. A null list gives 0 for each count. Example
        // value: "90, 1, 2, 1".
        val domesticReservationsCount = allReservations
            ?.filter { it.isDomestic }
            ?.filter { isWithinDayOfSegment(it, now) }
            ?.count() ?: 0

        val internationalReservationsCount = allReservations
            ?.filter { it.isInternational }
            ?.filter { isWithinDayOfSegment(it, now) }
            ?.count() ?: 0

        val internationalWithCheckInCount = allReservations
            ?.filter { it.isInternational }
            ?.filter { isCheckInOpen(it, now) }
            ?.count() ?: 0

        logEvent(if (isLaunchingApp) "RESERVATIONS_AROUND_BOARDING_LAUNCH"
            else "RESERVATIONS_AROUND_BOARDING_BACK_TO_FORE",
            "$lastAppLaunchTime, $domesticReservationsCount, $internationalReservationsCount, $internationalWithCheckInCount")

        // now is stored only after the event is logged, so an early return leaves the previous
        // time in place.
        sharedPreferences
            .edit()
            .putString(key, now.toString())
            .apply()
    }

    /**
     * With no user, the member fields are sent empty; the device id comes from
     * Settings.Secure.ANDROID_ID.
     */
    fun logEvent(key: String, value: String) {
        loggerApi.sendLog(LogRequest(
            context.getString(R.string.logger_api_android),
            Build.VERSION.SDK_INT.toString(),
            Secure.getString(context.contentResolver, Secure.ANDROID_ID),
            "5.0.33",
            session.user?.amcNumber ?: "",
            session.user?.membershipType?.value ?: "",
            key,
            value))
    }
}
