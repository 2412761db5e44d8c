/*
 * Captures ArrayList<DomesticAirport> at runtime so Gson can build typed elements.
 */
package airport

import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport

internal class DomesticAirportListToken : TypeToken<ArrayList<DomesticAirport>>()
