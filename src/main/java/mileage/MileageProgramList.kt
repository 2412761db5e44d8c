/*
 * Supplies the ordered list of mileage programs, choosing one of two hard-coded orderings by
 * locale. getPrograms asks LocaleUtil whether the locale is Japanese and returns the alternate
 * order if it is, otherwise the default order. Both lists hold the same 26 entries; only their
 * sequence differs.
 */
package mileage

import jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram.MileageProgramEnum
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class MileageProgramList {
    /**
     * The locale is checked on every call, so a locale change between calls switches the order.
     * Each call also returns a newly built list.
     */
    fun getPrograms(): List<MileageProgramEnum> = when {
        LocaleUtil.isJapaneseLocale() -> alternatePrograms()
        else -> defaultPrograms()
    }

    /**
     * Used for every locale that is not Japanese. The first two entries, NH and AC, match the
     * alternate list. From the third entry on, the two orders diverge (NZ here, OZ there).
     */
    private fun defaultPrograms(): List<MileageProgramEnum> {
        return listOf(
            MileageProgramEnum.NH,
            MileageProgramEnum.AC,
            MileageProgramEnum.NZ,
            MileageProgramEnum.OZ,
            MileageProgramEnum.CM,
            MileageProgramEnum.MS,
            MileageProgramEnum.EY,
            MileageProgramEnum.VS,
            MileageProgramEnum.AI,
            MileageProgramEnum.BR,
            MileageProgramEnum.HO,
            MileageProgramEnum.SQ,
            MileageProgramEnum.AV,
            MileageProgramEnum.VN,
            MileageProgramEnum.PR,
            MileageProgramEnum.UA,
            MileageProgramEnum.TP,
            MileageProgramEnum.LH,
            MileageProgramEnum.TK,
            MileageProgramEnum.A3,
            MileageProgramEnum.AZ,
            MileageProgramEnum.CA,
            MileageProgramEnum.TG,
            MileageProgramEnum.ET,
            MileageProgramEnum.VA,
            MileageProgramEnum.SA
        )
    }

    /**
     * Returned only for a Japanese locale. The members are the same as the default list, so a
     * position means a different program per locale. For example, index 2 is OZ here but NZ in the
     * default list, and the last entry is VN here but SA there.
     */
    private fun alternatePrograms(): List<MileageProgramEnum> {
        return listOf(
            MileageProgramEnum.NH,
            MileageProgramEnum.AC,
            MileageProgramEnum.OZ,
            MileageProgramEnum.BR,
            MileageProgramEnum.VA,
            MileageProgramEnum.NZ,
            MileageProgramEnum.MS,
            MileageProgramEnum.EY,
            MileageProgramEnum.SQ,
            MileageProgramEnum.CM,
            MileageProgramEnum.ET,
            MileageProgramEnum.HO,
            MileageProgramEnum.CA,
            MileageProgramEnum.VS,
            MileageProgramEnum.AI,
            MileageProgramEnum.SA,
            MileageProgramEnum.TP,
            MileageProgramEnum.TK,
            MileageProgramEnum.LH,
            MileageProgramEnum.A3,
            MileageProgramEnum.UA,
            MileageProgramEnum.PR,
            MileageProgramEnum.AZ,
            MileageProgramEnum.AV,
            MileageProgramEnum.TG,
            MileageProgramEnum.VN
        )
    }
}
