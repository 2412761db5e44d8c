/*
 * Supplies the ordered list of domestic airports shown by the airport picker, choosing between two
 * hard-coded orderings by the current language. Both orderings open with the same ten airports,
 * and from index 10 onward each gives a fuller listing that repeats some of those ten.
 * AirportListAdapter draws a gap and separator above position 10, so that row is the first one
 * after the shared ten. The class keeps no state, and each call builds a new read-only list with
 * listOf.
 */
package airportlist

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.util.Locale

class FlightStatusAirportListApi {

    /**
     * The language check runs on every call, so a language change shows up the next time the list
     * is fetched. Any language other than Japanese gets the English ordering.
     */
    fun fetchDomesticAirports(): List<DomesticAirport> {
        return if (Locale.currentLanguageIsJapanese()) japaneseAirportList() else englishAirportList()
    }

    /**
     * Indexes 0 to 9 hold the shared ten. Index 10 is SPK, which also sits at index 6, so SPK
     * appears both above and below the separator. HND, NRT, NGO, FUK, OKA and the four entries
     * from OSA_ALL_F to UKB are repeated in the same way. Blank lines only split the source into
     * blocks: listOf keeps every entry in order, duplicates included, giving 66 entries. Only this
     * ordering contains HIJ_IWK_F and FUK_HSG_KKJ_F.
     */
    private fun japaneseAirportList(): List<DomesticAirport> {
        return listOf(
                DomesticAirport.HND,
                DomesticAirport.NRT,
                DomesticAirport.OSA_ALL_F,
                DomesticAirport.ITM,
                DomesticAirport.KIX,
                DomesticAirport.UKB,
                DomesticAirport.SPK,
                DomesticAirport.NGO,
                DomesticAirport.FUK,
                DomesticAirport.OKA,
                DomesticAirport.SPK,
                DomesticAirport.RIS,
                DomesticAirport.WKJ,
                DomesticAirport.MBE,
                DomesticAirport.MMB,
                DomesticAirport.AKJ,
                DomesticAirport.SHB,
                DomesticAirport.KUH,
                DomesticAirport.OBO,
                DomesticAirport.HKD,
                DomesticAirport.AOJ,
                DomesticAirport.ONJ,
                DomesticAirport.AXT,

                DomesticAirport.SYO,
                DomesticAirport.SDJ,
                DomesticAirport.FKS,
                DomesticAirport.HND,
                DomesticAirport.NRT,
                DomesticAirport.HAC,
                DomesticAirport.FSZ,
                DomesticAirport.NGO,
                DomesticAirport.KIJ,
                DomesticAirport.TOY,
                DomesticAirport.KMQ,
                DomesticAirport.NTQ,

                DomesticAirport.OSA_ALL_F,
                DomesticAirport.ITM,
                DomesticAirport.KIX,
                DomesticAirport.UKB,
                DomesticAirport.OKJ,
                DomesticAirport.HIJ_IWK_F,
                DomesticAirport.HIJ,
                DomesticAirport.IWK,
                DomesticAirport.UBJ,
                DomesticAirport.TTJ,
                DomesticAirport.YGJ,
                DomesticAirport.IWJ,
                DomesticAirport.TAK,
                DomesticAirport.TKS,
                DomesticAirport.MYJ,
                DomesticAirport.KCZ,


                DomesticAirport.FUK_HSG_KKJ_F,
                DomesticAirport.FUK,
                DomesticAirport.KKJ,
                DomesticAirport.HSG,
                DomesticAirport.OIT,
                DomesticAirport.KMJ,
                DomesticAirport.NGS,
                DomesticAirport.TSJ,
                DomesticAirport.IKI,
                DomesticAirport.FUJ,
                DomesticAirport.KMI,
                DomesticAirport.KOJ,
                DomesticAirport.OKA,
                DomesticAirport.MMY,
                DomesticAirport.ISG
        )
    }

    /**
     * Index 10 here is AXT, so the separator falls between OKA and AXT. From there the entries
     * mostly follow the alphabetical order of the trailing name comments. The four entries from
     * OSA_ALL_F to UKB come after the Naha entry, and HND and NRT come just before the Tokyo
     * comment. The comments are labels in the source only, because the displayed text comes from
     * each airport's nameResourceId. The list has 64 entries in all.
     */
    private fun englishAirportList(): List<DomesticAirport> {
        return listOf(
                DomesticAirport.HND,
                DomesticAirport.NRT,
                DomesticAirport.OSA_ALL_F,
                DomesticAirport.ITM,
                DomesticAirport.KIX,
                DomesticAirport.UKB,
                DomesticAirport.SPK,
                DomesticAirport.NGO,
                DomesticAirport.FUK,
                DomesticAirport.OKA,

                DomesticAirport.AXT,             //Akita
                DomesticAirport.AOJ,             //Aomori
                DomesticAirport.AKJ,             //Asahikawa
                DomesticAirport.FUK,             //Fukuoka
                DomesticAirport.FKS,             //Fukushima
                DomesticAirport.FUJ,             //Fukue
                DomesticAirport.HAC,             //Hachijojima
                DomesticAirport.IWJ,             //Iwami
                DomesticAirport.HKD,             //Hakodate
                DomesticAirport.HIJ,             //Hiroshima
                DomesticAirport.IKI,             //Iki
                DomesticAirport.ISG,             //Ishigaki
                DomesticAirport.IWK,             //Iwakuni
                DomesticAirport.KOJ,             //Kagoshima
                DomesticAirport.KKJ,             //Kitakyushu
                DomesticAirport.KCZ,             //Kochi
                DomesticAirport.KMQ,             //Komatsu
                DomesticAirport.KMJ,             //Kumamoto
                DomesticAirport.KUH,             //Kushiro
                DomesticAirport.MYJ,             //Matsuyama
                DomesticAirport.MMB,             //Memanbetsu
                DomesticAirport.MMY,             //Miyako
                DomesticAirport.KMI,             //Miyazaki
                DomesticAirport.NGS,             //Nagasaki
                DomesticAirport.NGO,             //Nagoya Chubu
                DomesticAirport.SHB,             //Nakashibetsu
                DomesticAirport.KIJ,             //Niigata
                DomesticAirport.NTQ,             //Noto
                DomesticAirport.OBO,             //Obihiro
                DomesticAirport.ONJ,             //Odate
                DomesticAirport.OIT,             //Oita
                DomesticAirport.OKJ,             //Okayama
                DomesticAirport.MBE,             //Monbetsu
                DomesticAirport.OKA,             //Naha
                DomesticAirport.OSA_ALL_F,
                DomesticAirport.ITM,
                DomesticAirport.KIX,
                DomesticAirport.UKB,
                DomesticAirport.RIS,             //Rishiri
                DomesticAirport.HSG,             //Saga
                DomesticAirport.SPK,             //Sapporo Chitose
                DomesticAirport.SDJ,             //Sendai
                DomesticAirport.FSZ,             //Shizuoka
                DomesticAirport.SYO,             //Shonai
                DomesticAirport.TAK,             //Takamatsu
                DomesticAirport.TKS,             //Tokushima
                DomesticAirport.HND,
                DomesticAirport.NRT,             //Tokyo
                DomesticAirport.TTJ,             //Tottori
                DomesticAirport.TOY,             //Toyama
                DomesticAirport.TSJ,             //Tsushima
                DomesticAirport.WKJ,             //Wakkanai
                DomesticAirport.UBJ,             //Yamaguchi ube
                DomesticAirport.YGJ             //Yonago
        )
    }
}
