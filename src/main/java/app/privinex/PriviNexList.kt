/*
 * Builds a list of country entries from a fixed set of PriviNexEnum values. The set can be
 * narrowed by each entry's isFromStayPhoneNumber flag, is sorted by a locale-dependent display
 * order, and is then headed by JPN. getDialInCodes works on a fresh copy each call, so repeated
 * calls start from the same input and callers get independent lists. DisplayOrderComparator asks
 * LocaleUtil for the current locale during each comparison. The order therefore reflects the
 * locale at the time of the call, and a list built earlier keeps its old order after a locale
 * change.
 */
package app.privinex

import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil

class PriviNexList {
    /**
     * The declared order only matters as a tie-break: sortWith is stable, so entries whose display
     * orders are equal keep this sequence.
     */
    private val priviNexList = listOf(
        PriviNexEnum.ISL,
        PriviNexEnum.IRL,
        PriviNexEnum.AZE,
        PriviNexEnum.AFG,
        PriviNexEnum.USA,
        PriviNexEnum.ARE,
        PriviNexEnum.DZA,
        PriviNexEnum.ARG,
        PriviNexEnum.ABW,
        PriviNexEnum.ALB,
        PriviNexEnum.ARM,
        PriviNexEnum.AGO,
        PriviNexEnum.ATG,
        PriviNexEnum.AND,
        PriviNexEnum.YEM,
        PriviNexEnum.GBR,
        PriviNexEnum.ISR,
        PriviNexEnum.ITA,
        PriviNexEnum.IRQ,
        PriviNexEnum.IRN,
        PriviNexEnum.IND,
        PriviNexEnum.IDN,
        PriviNexEnum.UGA,
        PriviNexEnum.UKR,
        PriviNexEnum.UZB,
        PriviNexEnum.URY,
        PriviNexEnum.ECU,
        PriviNexEnum.EGY,
        PriviNexEnum.EST,
        PriviNexEnum.SWZ,
        PriviNexEnum.ETH,
        PriviNexEnum.ERI,
        PriviNexEnum.SLV,
        PriviNexEnum.AUS,
        PriviNexEnum.AUT,
        PriviNexEnum.OMN,
        PriviNexEnum.NLD,
        PriviNexEnum.GHA,
        PriviNexEnum.CPV,
        PriviNexEnum.GUY,
        PriviNexEnum.KAZ,
        PriviNexEnum.QAT,
        PriviNexEnum.CAN,
        PriviNexEnum.GAB,
        PriviNexEnum.CMR,
        PriviNexEnum.KOR,
        PriviNexEnum.GMB,
        PriviNexEnum.KHM,
        PriviNexEnum.PRK,
        PriviNexEnum.MKD,
        PriviNexEnum.GIN,
        PriviNexEnum.GNB,
        PriviNexEnum.CYP,
        PriviNexEnum.CUB,
        PriviNexEnum.GRC,
        PriviNexEnum.KIR,
        PriviNexEnum.KGZ,
        PriviNexEnum.GTM,
        PriviNexEnum.GUM,
        PriviNexEnum.KWT,
        PriviNexEnum.GRD,
        PriviNexEnum.HRV,
        PriviNexEnum.CYM,
        PriviNexEnum.KEN,
        PriviNexEnum.CIV,
        PriviNexEnum.CRI,
        PriviNexEnum.COM,
        PriviNexEnum.COL,
        PriviNexEnum.COG,
        PriviNexEnum.COD,
        PriviNexEnum.SAU,
        PriviNexEnum.ZMB,
        PriviNexEnum.SMR,
        PriviNexEnum.SLE,
        PriviNexEnum.DJI,
        PriviNexEnum.JAM,
        PriviNexEnum.GEO,
        PriviNexEnum.SYR,
        PriviNexEnum.SGP,
        PriviNexEnum.ZWE,
        PriviNexEnum.CHE,
        PriviNexEnum.SWE,
        PriviNexEnum.SDN,
        PriviNexEnum.ESP,
        PriviNexEnum.SUR,
        PriviNexEnum.LKA,
        PriviNexEnum.SVK,
        PriviNexEnum.SVN,
        PriviNexEnum.SYC,
        PriviNexEnum.GNQ,
        PriviNexEnum.SEN,
        PriviNexEnum.SRB,
        PriviNexEnum.KNA,
        PriviNexEnum.SLB,
        PriviNexEnum.THA,
        PriviNexEnum.TWN,
        PriviNexEnum.TJK,
        PriviNexEnum.TZA,
        PriviNexEnum.CZE,
        PriviNexEnum.TCD,
        PriviNexEnum.CAF,
        PriviNexEnum.CHN,
        PriviNexEnum.TUN,
        PriviNexEnum.CHL,
        PriviNexEnum.TUV,
        PriviNexEnum.DNK,
        PriviNexEnum.DEU,
        PriviNexEnum.TGO,
        PriviNexEnum.DOM,
        PriviNexEnum.DMA,
        PriviNexEnum.TTO,
        PriviNexEnum.TKM,
        PriviNexEnum.TUR,
        PriviNexEnum.TON,
        PriviNexEnum.NGA,
        PriviNexEnum.NRU,
        PriviNexEnum.NAM,
        PriviNexEnum.NIC,
        PriviNexEnum.NER,
        PriviNexEnum.JPN,
        PriviNexEnum.NZL,
        PriviNexEnum.NPL,
        PriviNexEnum.NOR,
        PriviNexEnum.BHR,
        PriviNexEnum.HTI,
        PriviNexEnum.PAK,
        PriviNexEnum.VAT,
        PriviNexEnum.PAN,
        PriviNexEnum.VUT,
        PriviNexEnum.BHS,
        PriviNexEnum.PNG,
        PriviNexEnum.BMU,
        PriviNexEnum.PLW,
        PriviNexEnum.PRY,
        PriviNexEnum.BRB,
        PriviNexEnum.PSE,
        PriviNexEnum.HUN,
        PriviNexEnum.BGD,
        PriviNexEnum.TLS,
        PriviNexEnum.FJI,
        PriviNexEnum.PHL,
        PriviNexEnum.FIN,
        PriviNexEnum.BTN,
        PriviNexEnum.PRI,
        PriviNexEnum.BRA,
        PriviNexEnum.FRA,
        PriviNexEnum.PYF,
        PriviNexEnum.BGR,
        PriviNexEnum.BFA,
        PriviNexEnum.BRN,
        PriviNexEnum.BDI,
        PriviNexEnum.VNM,
        PriviNexEnum.BEN,
        PriviNexEnum.VEN,
        PriviNexEnum.BLR,
        PriviNexEnum.BLZ,
        PriviNexEnum.PER,
        PriviNexEnum.BEL,
        PriviNexEnum.POL,
        PriviNexEnum.BIH,
        PriviNexEnum.BWA,
        PriviNexEnum.BOL,
        PriviNexEnum.PRT,
        PriviNexEnum.HKG,
        PriviNexEnum.HND,
        PriviNexEnum.MHL,
        PriviNexEnum.MAC,
        PriviNexEnum.MDG,
        PriviNexEnum.MWI,
        PriviNexEnum.MLI,
        PriviNexEnum.MLT,
        PriviNexEnum.MYS,
        PriviNexEnum.FSM,
        PriviNexEnum.ZAF,
        PriviNexEnum.MMR,
        PriviNexEnum.MEX,
        PriviNexEnum.MUS,
        PriviNexEnum.MRT,
        PriviNexEnum.MOZ,
        PriviNexEnum.MCO,
        PriviNexEnum.MDV,
        PriviNexEnum.MDA,
        PriviNexEnum.MAR,
        PriviNexEnum.MNG,
        PriviNexEnum.MNE,
        PriviNexEnum.JOR,
        PriviNexEnum.LAO,
        PriviNexEnum.LVA,
        PriviNexEnum.LTU,
        PriviNexEnum.LBY,
        PriviNexEnum.LIE,
        PriviNexEnum.LBR,
        PriviNexEnum.ROM,
        PriviNexEnum.LUX,
        PriviNexEnum.RWA,
        PriviNexEnum.LSO,
        PriviNexEnum.LBN,
        PriviNexEnum.RUS,
    )

    /**
     * With isFromStayPhoneNumber false the filter keeps every entry; with true it keeps only
     * entries whose own isFromStayPhoneNumber is set. If no entry matches, the result is just
     * [JPN], because the insert runs whatever the filter left.
     */
    fun getDialInCodes(isFromStayPhoneNumber: Boolean): List<PriviNexEnum> {
        // toMutableList makes a new list, so the sort and insert below never change
        // priviNexList. Each call therefore starts from the declared order.
        return priviNexList
            .filter { !isFromStayPhoneNumber || it.isFromStayPhoneNumber }
            .toMutableList()
            .also {
                // Lists of zero or one entry are already in order, so this guard only skips
                // calling the comparator, and with it the locale lookups.
                if (it.size > 1) {
                    it.sortWith(DisplayOrderComparator())
                }
            }.also {
                // Japan is always pinned at the top, above the sorted entries
                it.add(0, PriviNexEnum.JPN)
            }
    }

    /**
     * Orders entries by ascending display order, using japaneseDisplayOrder under a Japanese
     * locale and englishDisplayOrder otherwise. The same entry can therefore land in different
     * places depending on the locale.
     */
    class DisplayOrderComparator : Comparator<PriviNexEnum> {
        override fun compare(first: PriviNexEnum, second: PriviNexEnum): Int {
            // The locale is queried separately for each side of every comparison, not once per
            // sort, so a full sort performs many LocaleUtil calls.
            val firstDisplayOrder =
                if (LocaleUtil.isJapaneseLocale()) first.japaneseDisplayOrder else first.englishDisplayOrder
            val secondDisplayOrder =
                if (LocaleUtil.isJapaneseLocale()) second.japaneseDisplayOrder else second.englishDisplayOrder
            // compareValues returns a negative, zero or positive result. For example, display
            // orders 3 and 5 give a negative value, so first sorts before second. Equal orders
            // give zero, leaving both entries in their filtered order.
            return compareValues(firstDisplayOrder, secondDisplayOrder)
        }
    }
}
