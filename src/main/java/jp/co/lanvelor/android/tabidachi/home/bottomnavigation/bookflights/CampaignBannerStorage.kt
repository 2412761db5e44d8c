/*
 * Stores the book-flights campaign banner in shared preferences as Gson JSON and reads it back.
 * Saving a banner also records the current time from the TimeSource under a separate key. The
 * update interval is kept under its own key, and this class only writes it.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider
import jp.co.lanvelor.android.tabidachi.time.TimeSource

class CampaignBannerStorage(private val context: Context, private val timeSource: TimeSource) {

    private class CampaignBannerTypeToken : TypeToken<BookFlightsCampaignBanner>()

    private val preferences: SharedPreferences = SharedPreferencesProvider.getPreferences(context)

    private val gson = Gson()

    fun loadBanner() : BookFlightsCampaignBanner? {
        val type = CampaignBannerTypeToken().type
        /**
         * When nothing has been saved, the string is null and Gson returns null, so callers get no
         * banner.
         */
        return gson.fromJson(preferences.getString("BOOK_FLIGHTS_CAMPAIGN_BANNER", null), type)
    }

    fun saveUpdateInterval(bannerUpdateInterval: Int) {
        preferences.edit().putInt("BOOK_FLIGHTS_CAMPAIGN_BANNER_UPDATE_INTERVAL", bannerUpdateInterval).apply()
    }

    fun saveBanner(banner: BookFlightsCampaignBanner) {
        // These are two separate edits, each applied asynchronously. The timestamp is stored as
        // the string form of timeSource.now().
        preferences.edit().putString("BOOK_FLIGHTS_CAMPAIGN_BANNER", gson.toJson(banner)).apply()
        preferences.edit().putString("BOOK_FLIGHTS_CAMPAIGN_BANNER_LAST_UPDATE_TIME", timeSource.now().toString()).apply()
    }
}
