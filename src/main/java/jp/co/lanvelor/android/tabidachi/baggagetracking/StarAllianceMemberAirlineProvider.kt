/*
 * Supplies a fixed set of 25 airline enum entries, ordered by each entry's displayOrder rather
 * than by the order written here.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

class StarAllianceMemberAirlineProvider {

    /**
     * A new list is built on each call, so no caller shares or changes another caller's list.
     * Adding an entry here is all it takes for it to appear in the sorted result.
     */
    private fun allAirlines() = listOf(
            StarAllianceMemberAirlineEnum.NH,
            StarAllianceMemberAirlineEnum.A3,
            StarAllianceMemberAirlineEnum.AC,
            StarAllianceMemberAirlineEnum.CA,
            StarAllianceMemberAirlineEnum.AI,
            StarAllianceMemberAirlineEnum.NZ,
            StarAllianceMemberAirlineEnum.OZ,
            StarAllianceMemberAirlineEnum.OS,
            StarAllianceMemberAirlineEnum.AV,
            StarAllianceMemberAirlineEnum.SN,
            StarAllianceMemberAirlineEnum.CM,
            StarAllianceMemberAirlineEnum.OU,
            StarAllianceMemberAirlineEnum.MS,
            StarAllianceMemberAirlineEnum.ET,
            StarAllianceMemberAirlineEnum.BR,
            StarAllianceMemberAirlineEnum.LO,
            StarAllianceMemberAirlineEnum.LH,
            StarAllianceMemberAirlineEnum.ZH,
            StarAllianceMemberAirlineEnum.SQ,
            StarAllianceMemberAirlineEnum.SA,
            StarAllianceMemberAirlineEnum.LX,
            StarAllianceMemberAirlineEnum.TP,
            StarAllianceMemberAirlineEnum.TG,
            StarAllianceMemberAirlineEnum.TK,
            StarAllianceMemberAirlineEnum.UA
    )

    /**
     * sortedBy is stable, so entries with equal displayOrder keep their order from allAirlines.
     * For example, if NH and A3 had the same value, NH would still come first.
     */
    fun getSortedAirlines(): List<StarAllianceMemberAirlineEnum> {
        return allAirlines().sortedBy { it.displayOrder }
    }
}
