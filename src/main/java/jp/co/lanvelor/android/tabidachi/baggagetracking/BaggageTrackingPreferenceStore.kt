/*
 * Persists two values in shared preferences as Gson JSON strings, each under its own fixed key: an
 * access token and the last search configuration. Getters read the stored string, which is null
 * when the key is absent, and deserialize it through a TypeToken subclass. Setters serialize the
 * value and write it with apply(). updateLastSearchTime reads the stored configuration, rebuilds
 * it with only the time replaced and saves it again, so it does nothing until a configuration has
 * been saved.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

/**
 * この手荷物追跡機能のPreferenceへアクセスするクラス
 */
class BaggageTrackingPreferenceStore(context: Context) {
    /**
     * SharedPreferencesのインスタンス
     */
    private val preferences = SharedPreferencesProvider.getPreferences(context)

    private val gson = Gson()

    /**
     * アクセストークンを取得し返す
     */
    fun getAccessToken(): BaggageTrackingAccessToken? {
        // 保存された文字列をデシリアライズして返す
        val type = AccessTokenTypeToken().type
        // A missing key yields a null string, which Gson turns into null; saving a null token
        // stores the text "null", which also reads back as null.
        return gson.fromJson(preferences.getString("BAGGAGE_TACKING_ACCESS_TOKEN", null), type)
    }

    /**
     * [BaggageTrackingAccessToken]を保存する
     */
    fun saveAccessToken(accessToken: BaggageTrackingAccessToken?) {
        // シリアライズして保存
        val serializedAccessToken = gson.toJson(accessToken)
        // This key must match the one read in getAccessToken character for character; renaming
        // either side would leave earlier saved tokens unreadable.
        preferences.edit().putString("BAGGAGE_TACKING_ACCESS_TOKEN", serializedAccessToken).apply()
    }

    /**
     * 前回の検索条件を取得する
     * 前回、検索を行っていない場合はnullを返す
     */
    fun getPreviousSearchConfiguration(): CachedBaggageTrackingSearchConfiguration? {
        val type = PreviousSearchConfigTypeToken().type
        val prefKey = "BAGGAGE_TRACKING_SEARCH_PREVIOUS_SEARCH_CONFIGURATION"
        return gson.fromJson(preferences.getString(prefKey, null), type)
    }

    /**
     * 前回の検索条件を保存する
     */
    fun savePreviousSearchConfiguration(previousInputInfo: CachedBaggageTrackingSearchConfiguration?) {
        val serializedPrevSearchConfig = gson.toJson(previousInputInfo)
        preferences.edit()
            .putString(
                "BAGGAGE_TRACKING_SEARCH_PREVIOUS_SEARCH_CONFIGURATION", serializedPrevSearchConfig
            )
            .apply()
    }

    /**
     * 前回の検索条件を削除する
     */
    fun clearPreviousSearchConfiguration() {
        preferences.edit()
            .remove("BAGGAGE_TRACKING_SEARCH_PREVIOUS_SEARCH_CONFIGURATION")
            .apply()
    }

    /**
     * 前回検索時間のみ更新する
     */
    fun updateLastSearchTime(lastSearchTime: String) {
        // Returns without writing when nothing has been saved, so a search time is never stored on
        // its own.
        val prevConfig = this.getPreviousSearchConfiguration() ?: return
        val newConfig = CachedBaggageTrackingSearchConfiguration(
            prevConfig.bagTagNumber,
            prevConfig.boardingDate,
            prevConfig.flightNumber,
            prevConfig.airlineEnum,
            lastSearchTime
        )
        this.savePreviousSearchConfiguration(newConfig)
    }

    /**
     * [BaggageTrackingAccessToken]用TypeToken
     */
    class AccessTokenTypeToken : TypeToken<BaggageTrackingAccessToken>()

    /**
     * [CachedBaggageTrackingSearchConfiguration]用TypeToken
     */
    class PreviousSearchConfigTypeToken : TypeToken<CachedBaggageTrackingSearchConfiguration>()
}
