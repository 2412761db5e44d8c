/*
 * Lists the mileage programs that can be chosen. Each constant pairs a two-character carrier code
 * string with the string resource for its display name. The adapter shows that name, and the
 * activity returns the chosen constant as an Intent extra.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram

import jp.co.lanvelor.android.tabidachi.R

enum class MileageProgramEnum(val carrierCode: String, val mileageProgramNameResourceId: Int){
    NH("NH", R.string.NH),
    AC("AC", R.string.AC),
    OZ("OZ", R.string.OZ),
    BR("BR", R.string.BR),
    VA("VA", R.string.VA),
    NZ("NZ", R.string.NZ),
    MS("MS", R.string.MS),
    EY("EY", R.string.EY),
    SQ("SQ", R.string.SQ),
    CM("CM", R.string.CM),
    /**
     * The constant is named QW because a Kotlin identifier cannot start with a digit, while
     * carrierCode keeps "9W", so code lookups must use carrierCode rather than name.
     */
    QW("9W", R.string.QW),
    ET("ET", R.string.ET),
    HO("HO", R.string.HO),
    CA("CA", R.string.CA),
    VS("VS", R.string.VS),
    AI("AI", R.string.AI),
    SA("SA", R.string.SA),
    TP("TP", R.string.TP),
    TK("TK", R.string.TK),
    LH("LH", R.string.LH),
    A3("A3", R.string.A3),
    UA("UA", R.string.UA),
    PR("PR", R.string.PR),
    AZ("AZ", R.string.AZ),
    AV("AV", R.string.AV),
    TG("TG", R.string.TG),
    VN("VN", R.string.VN);
}
