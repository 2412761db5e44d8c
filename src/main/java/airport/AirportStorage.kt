/*
 * Persists lists of domestic and international airports as JSON strings in shared preferences,
 * with one entry per key named after the enum constant's name. Saving serializes the whole list
 * with Gson and overwrites that entry. Loading parses it back through the matching list token, so
 * the element types survive generic erasure.
 */
package airport

import android.content.Context
import com.google.gson.Gson
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

class AirportStorage(
    private val context: Context
) {
    private val gson = Gson()
    private val preferences =
        SharedPreferencesProvider.getPreferences(context)

    fun loadDomesticAirports(type: SharedPreferencesProvider.SharedPreferencesKey): ArrayList<DomesticAirport> {
        // A key that was never saved yields a new empty list, and nothing is parsed.
        return gson.fromJson(
            preferences.getString(type.name, null) ?: return ArrayList<DomesticAirport>(),
            DomesticAirportListToken().type
        )
    }

    fun loadInternationalAirports(type: SharedPreferencesProvider.SharedPreferencesKey): ArrayList<InternationalAirport> {
        return gson.fromJson(
            preferences.getString(type.name, null) ?: return ArrayList<InternationalAirport>(),
            InternationalAirportListToken().type
        )
    }

    fun saveDomesticAirports(type: SharedPreferencesProvider.SharedPreferencesKey, selectedAirport: ArrayList<DomesticAirport>) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(type.name, gson.toJson(selectedAirport)).apply()
    }

    fun saveInternationalAirports(type: SharedPreferencesProvider.SharedPreferencesKey, arrivalList: ArrayList<InternationalAirport>) {
        preferences.edit().putString(type.name, gson.toJson(arrivalList)).apply()
    }
}
