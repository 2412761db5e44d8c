/*
 * Saves the achievement and neighborhood AMC statuses as Gson JSON strings in shared preferences,
 * each under its own fixed key. Store methods serialize the whole object and overwrite any earlier
 * value. Fetch methods read the string back and deserialize it with a type token. Delete methods
 * remove the key, so the next fetch returns null.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

/**
 *
 * amcStatus永続化
 *
 */

class AmcStatusRepository(context: Context) {

    private val sharedPreferences: SharedPreferences = SharedPreferencesProvider.getSharedPreferences(context)
    private val gson = Gson()

    fun storeAchievementAmcStatus(achievementAmcStatus: AchievementAmcStatus) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a fetch right after this call already sees the new value.
        sharedPreferences.edit()
            .putString(
                "ACHIEVEMENT_AMC_STATUS",
                gson.toJson(achievementAmcStatus)
            ).apply()
    }

    fun fetchAchievementAmcStatus(): AchievementAmcStatus? {
        val type = AchievementAmcStatusTypeToken().type
        // A missing key gives null here, and the method returns null without calling Gson.
        val json = sharedPreferences.getString("ACHIEVEMENT_AMC_STATUS", null) ?: return null
        return gson.fromJson(json, type)
    }

    fun storeNeighborhoodAmcStatus(neighborhoodAmcStatus: NeighborhoodAmcStatus) {
        sharedPreferences.edit()
            .putString(
                "NEIGHBORHOOD_AMC_STATUS",
                gson.toJson(neighborhoodAmcStatus)
            ).apply()
    }

    fun fetchNeighborhoodAmcStatus(): NeighborhoodAmcStatus? {
        val type = NeighborhoodAmcStatusTypeToken().type
        val json = sharedPreferences.getString("NEIGHBORHOOD_AMC_STATUS", null) ?: return null
        return gson.fromJson(json, type)
    }

    fun deleteAchievementAmcStatus() {
        sharedPreferences.edit().remove("ACHIEVEMENT_AMC_STATUS").apply()
    }

    fun deleteNeighborhoodAmcStatus() {
        sharedPreferences.edit().remove("NEIGHBORHOOD_AMC_STATUS").apply()
    }
}
