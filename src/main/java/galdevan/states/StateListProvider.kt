/*
 * Supplies the StateEnum values for callers, choosing one of two hard-coded lists by whether
 * LocaleUtil reports a Japanese locale. Each call builds a new list through Arrays.asList, kept in
 * the written order rather than sorted.
 */
package galdevan.states

import java.util.Arrays

import jp.co.lanvelor.android.tabidachi.galdevan.list.state.StateEnum
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class StateListProvider {
    /**
     * Entries come back in exactly this sequence, so inserting a state here changes its position
     * for every caller; any sorting is left to the caller.
     */
    private fun getStandardStates(): List<StateEnum> {
        return Arrays.asList(
            StateEnum.AR, StateEnum.IA, StateEnum.ID, StateEnum.AK, StateEnum.AL, StateEnum.AZ,
            StateEnum.IL, StateEnum.IN, StateEnum.WI,
            StateEnum.WV, StateEnum.OK, StateEnum.OH, StateEnum.OR, StateEnum.CA,
            StateEnum.KS, StateEnum.CQ, StateEnum.GQ, StateEnum.KY, StateEnum.CT,
            StateEnum.CO, StateEnum.SC, StateEnum.SD, StateEnum.AQ, StateEnum.GA,
            StateEnum.TX, StateEnum.TN, StateEnum.DE, StateEnum.NJ, StateEnum.NH,
            StateEnum.NM, StateEnum.NY, StateEnum.NV, StateEnum.NE, StateEnum.NC,
            StateEnum.ND, StateEnum.VA, StateEnum.VQ, StateEnum.VT, StateEnum.HI,
            StateEnum.RQ, StateEnum.FL, StateEnum.PA, StateEnum.MA, StateEnum.MI,
            StateEnum.MS, StateEnum.MO, StateEnum.MN, StateEnum.ME, StateEnum.MD,
            StateEnum.MT, StateEnum.UT, StateEnum.LA, StateEnum.RI,
            StateEnum.WY, StateEnum.WA, StateEnum.DC
        )
    }

    /**
     * Returned only when the locale check in getStates is true; Arrays.asList gives a fixed-size
     * list, so add or remove on it throws UnsupportedOperationException.
     */
    private fun getFullStates(): List<StateEnum> {
        return Arrays.asList(
            StateEnum.AR, StateEnum.IA, StateEnum.ID, StateEnum.AK, StateEnum.AL, StateEnum.AZ,
            StateEnum.IL, StateEnum.IN, StateEnum.WI,
            StateEnum.WV, StateEnum.OK, StateEnum.OH, StateEnum.OR, StateEnum.CA,
            StateEnum.KS, StateEnum.CQ, StateEnum.GQ, StateEnum.KY, StateEnum.CT,
            StateEnum.CO, StateEnum.SC, StateEnum.SD, StateEnum.AQ, StateEnum.GA,
            StateEnum.TX, StateEnum.TN, StateEnum.DE, StateEnum.NJ, StateEnum.NH,
            StateEnum.NM, StateEnum.NY, StateEnum.NV, StateEnum.NE, StateEnum.NC,
            StateEnum.ND, StateEnum.VA, StateEnum.VQ, StateEnum.VT, StateEnum.HI,
            StateEnum.RQ, StateEnum.FL, StateEnum.PA, StateEnum.MA, StateEnum.MI,
            StateEnum.MS, StateEnum.MO, StateEnum.MN, StateEnum.ME, StateEnum.MD,
            StateEnum.MT, StateEnum.UT, StateEnum.LA, StateEnum.RI,
            StateEnum.WY, StateEnum.WA, StateEnum.DC
        )
    }

    /**
     * The locale is checked on every call, so a locale change between calls switches which list
     * comes back.
     */
    fun getStates(): List<StateEnum> = if (LocaleUtil.isJapaneseLocale()) getFullStates() else getStandardStates()
}
