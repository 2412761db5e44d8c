package analytics2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.webkit.WebSettings
import androidx.annotation.StringRes
import jp.co.lanvelor.android.tabidachi.session.UserSession
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import org.joda.time.format.DateTimeFormat
import java.security.MessageDigest
import java.util.Locale

/**
 * Sends the app's page-view events. Each event names a page, by string resource or as text, and
 * carries the same body of visitor, device, member and clock values: it goes to the tag manager
 * through [PageTracker] and to the collect endpoint through [TealiumClient].
 */
class AnalyticsTracker(
    private val context: Context,
    private val timeSource: TimeSource,
    private val userSession: UserSession,
    private val tealiumClient: TealiumClient,
    private val pageTracker: PageTracker
) {
    /** prop1 member flag, prop2-prop5 cookie segments 3, 4, 2, 1, prop6 time, prop10 version,
     *  prop11 country, prop13 member code, prop14 GMT offset, prop15 OS release, prop16 model,
     *  prop17 language, prop18 home airport, prop19 login state. */
    class AnalyticsBody(
        val visitorId: String?, val userAgent: String?,
        val prop1: String?, val prop2: String?, val prop3: String?, val prop4: String?, val prop5: String?,
        val prop6: String?, val prop10: String?, val prop11: String?, val prop13: String?, val prop14: String?,
        val prop15: String?, val prop16: String?, val prop17: String?, val prop18: String?, val prop19: String?
    )

    fun trackEvent(@StringRes pageNameResId: Int) = trackEvent(context.getString(pageNameResId))

    fun trackEvent(pageName: String) {
        val body = buildBody()
        pageTracker.trackPage(pageName, body)
        tealiumClient.post(pageName, body)
    }

    // The other names the screens use for the same page-view event.
    fun track(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun track(pageName: String) = trackEvent(pageName)
    fun sendEvent(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun logEvent(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun sendTap(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackAction(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackScreen(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackStringRes(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackEventRes(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackEventFromResource(@StringRes pageNameResId: Int) = trackEvent(pageNameResId)
    fun trackCustomEvent(pageName: String) = trackEvent(pageName)
    fun trackCount(pageName: String) = trackEvent(pageName)
    fun trackPage(pageName: String) = trackEvent(pageName)
    fun trackNotice(pageName: String) = trackEvent(pageName)
    fun trackCampaignBanner(pageName: String) = trackEvent(pageName)

    private fun buildBody(): AnalyticsBody {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // The member code is the second "_"-separated part of cookie segment 0, used only when it
        // is longer than 2 characters.
        val memberCode = uniqueCookie(0).split("_").getOrNull(1)?.takeIf { it.length > 2 }
        val now = timeSource.localNow()
        val gmtOffset = (now.zone.getOffset(now) / MILLI_SECONDS_PER_HOUR).toString()
        val language = if (Locale.getDefault().language == Locale.ENGLISH.language) "ENG" else "JPN"
        val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return AnalyticsBody(
            androidId?.let { md5(it) }, userAgent(),
            if (userSession.isLoggedIn) "MEMBER" else "NON_MEMBER",
            uniqueCookie(3), uniqueCookie(4), uniqueCookie(2), uniqueCookie(1),
            DateTimeFormat.forPattern("yyyy/MMM/dd HH:mm:ss").withLocale(timeSource.locale()).print(now),
            version, userSession.countryCode, memberCode, gmtOffset,
            Build.VERSION.RELEASE, Build.MODEL, language, userSession.homeAirportCode,
            if (userSession.isLoggedIn) "LOGIN" else "NOT_LOGIN"
        )
    }

    /** "" when logged out; segment [index] of the ":"-separated user cookie when it is not the last
     *  one; segment 4 loses its last character. */
    private fun uniqueCookie(index: Int): String {
        if (userSession.isLoggedOut) return ""
        val segments = userSession.user?.uniqueCookie?.split(":") ?: return ""
        if (segments.size - 1 <= index) return ""
        return if (index == 4) segments[index].dropLast(1) else segments[index]
    }

    private fun userAgent(): String? = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: RuntimeException) {
        null
    }

    private fun md5(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { Integer.toHexString(0xFF and it.toInt()) }

    private companion object {
        const val MILLI_SECONDS_PER_HOUR = 1000 * 60 * 60
    }
}
