/*
 * Lists the flight-status regions, each tied to a display string resource, plus an UNSELECTED
 * entry mapped to R.string.blank. getAllRegions returns every constant except UNSELECTED, in the
 * order they are declared.
 */
package jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.international.region

import java.util.ArrayList

import jp.co.lanvelor.android.tabidachi.R

enum class Region constructor(val nameResourceId: Int){
    USA(R.string.USA),
    AST(R.string.AST),
    CND(R.string.CND),
    EUR(R.string.EUR),
    MET(R.string.MET),
    CHN(R.string.CHN),
    ASA(R.string.ASA),
    OCE(R.string.OCE),
    JPN(R.string.JPN),
    UNSELECTED(R.string.blank);

    companion object {
        fun getAllRegions() : List<Region> {
            val regions: MutableList<Region> = ArrayList<Region>()

            // values() keeps the declaration order, so the result runs from USA through JPN.
            for (region: Region in values()) {
                if (region != UNSELECTED) {
                    regions.add(region)
                }
            }

            return regions
        }
    }
}
