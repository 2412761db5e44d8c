/*
 * Keeps a history of at most three chosen airports, most recent last, and checks whether an
 * airport code or a reservation segment is supported against the domestic airport enum. The
 * segment check builds on the code check. The extension forms only forward to the top-level
 * functions.
 */
package airport

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.airports.InternationalAirport
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

fun addDomesticAirport(selectedAirportList: ArrayList<DomesticAirport>, chosenAirport: DomesticAirport): ArrayList<DomesticAirport> {
    // Mutates the given list in place and returns the same instance. For example, [A, B, C] with B
    // gives [A, C, B], and with D gives [B, C, D]. A list already longer than three comes back
    // unchanged.
    if (selectedAirportList.contains(chosenAirport)) {
        // 選択された空港は履歴に存在 -> 履歴の先頭に変更
        selectedAirportList.remove(chosenAirport)
        selectedAirportList.add(chosenAirport)
    } else if (selectedAirportList.size < 3) {
        // 既存の履歴が2つ以下 -> 履歴の最後に追加
        selectedAirportList.add(chosenAirport)
    } else if (selectedAirportList.size == 3) {
        // 既存の履歴が3つある -> 履歴の一番後ろを消して、履歴の最後に追加
        selectedAirportList.removeAt(0)
        selectedAirportList.add(chosenAirport)
    }
    return selectedAirportList
}

fun addInternationalAirport(selectedAirportList: ArrayList<InternationalAirport>, chosenAirport: InternationalAirport): ArrayList<InternationalAirport> {
    if (selectedAirportList.contains(chosenAirport)) {
        // 選択された空港は履歴に存在 -> 履歴の先頭に変更
        selectedAirportList.remove(chosenAirport)
        selectedAirportList.add(chosenAirport)
    } else if (selectedAirportList.size < 3) {
        // 既存の履歴が2つ以下 -> 履歴の最後に追加
        selectedAirportList.add(chosenAirport)
    } else if (selectedAirportList.size == 3) {
        // 既存の履歴が3つある -> 履歴の一番後ろを消して、履歴の最後に追加
        selectedAirportList.removeAt(0)
        selectedAirportList.add(chosenAirport)
    }
    return selectedAirportList
}

fun isSupportedAirportCode(airportIataCode: String) =
    DomesticAirport.values().any {
        // True for any entry whose code matches, and for every entry when the code equals "CTS",
        // so that code passes whenever the enum has at least one value.
        it.iataCode == airportIataCode || "CTS" == airportIataCode
    }

fun isSupportedSegment(segment: ReservationSegment) =
    isSupportedAirportCode(segment.departureIATACode)
        && isSupportedAirportCode(segment.arrivalIATACode)

/**
 * The same checks for callers that use them as extensions.
 */
@JvmName("isSupportedAirportCodeExtension")
fun String.isSupportedAirportCode() = isSupportedAirportCode(this)

/**
 * Distinct JVM names are needed because each extension would otherwise compile to the same JVM
 * signature as its top-level counterpart.
 */
@JvmName("isSupportedSegmentExtension")
fun ReservationSegment.isSupportedSegment() = isSupportedSegment(this)

val ReservationSegment.isSupportedSegment: Boolean
    @JvmName("isSupportedSegmentProperty")
    get() = isSupportedSegment(this)
