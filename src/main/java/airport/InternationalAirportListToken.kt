/*
 * Captures ArrayList<InternationalAirport> at runtime so Gson can build typed elements.
 */
package airport

import com.google.gson.reflect.TypeToken
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport

internal class InternationalAirportListToken : TypeToken<ArrayList<InternationalAirport>>()
