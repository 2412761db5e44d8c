/*
 * Lists the regions a user can pick for international flight status, each tied to a string
 * resource for its display name, plus an UNSELECTED placeholder.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region

import jp.co.lanvelor.android.tabidachi.R

enum class Region (val nameResourceId: Int) {

    JPN(R.string.JPN),
    USA(R.string.USA),
    AST(R.string.AST),
    CND(R.string.CND),
    EUR(R.string.EUR),
    MET(R.string.MET),
    CHN(R.string.CHN),
    ASA(R.string.ASA),
    OCE(R.string.OCE),

    UNSELECTED(R.string.blank);
    companion object {
        fun getSelectableRegions() : List<Region> {
            // Drops only UNSELECTED and keeps declaration order, so the list starts with JPN.
            return Region.values().toList().filterNot { it == Region.UNSELECTED }
        }
    }
}
