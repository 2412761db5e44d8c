/*
 * Holds the airline text view from a StarAllianceAirlineItemBinding and writes the given airline
 * name into it on each call.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import app.binding.StarAllianceAirlineItemBinding

/**
 * 航空会社名をbindするクラス
 */
class AirlineNameBinder(binding: StarAllianceAirlineItemBinding) {

    private val airlineNameView = binding.airlineText

    /**
     * 航空会社名セットメソッド
     */
    fun setAirlineName(airlineName: String) {
        airlineNameView.text = airlineName
    }
}
