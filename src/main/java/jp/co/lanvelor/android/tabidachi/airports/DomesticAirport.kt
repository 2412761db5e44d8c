/*
 * Lists the airports and airport groups the app can show, pairing each code string with the string
 * resource that holds its display name. Most entries carry a code equal to their own constant
 * name. The six entries from OSA_ALL_F to FUK_HSG_KKJ_B do not. They come in pairs that share one
 * name resource but carry different codes. No two entries have the same iataCode, so a code
 * identifies at most one entry, while one name resource can belong to two entries.
 */
package jp.co.lanvelor.android.tabidachi.airports

import jp.co.lanvelor.android.tabidachi.R

/**
 * Declaration order fixes each constant's ordinal and the order returned by values(), so inserting
 * or reordering entries changes both. The combined entries sit between ISG and AXJ rather than at
 * the end.
 */
enum class DomesticAirport(val iataCode: String, val nameResourceId: Int) {
    HND(iataCode = "HND", nameResourceId = R.string.HND),
    ITM(iataCode = "ITM", nameResourceId = R.string.ITM),
    KIX(iataCode = "KIX", nameResourceId = R.string.KIX),
    UKB(iataCode = "UKB", nameResourceId = R.string.UKB),
    SPK(iataCode = "SPK", nameResourceId = R.string.SPK),
    NGO(iataCode = "NGO", nameResourceId = R.string.NGO),
    FUK(iataCode = "FUK", nameResourceId = R.string.FUK),
    OKA(iataCode = "OKA", nameResourceId = R.string.OKA),
    RIS(iataCode = "RIS", nameResourceId = R.string.RIS),
    WKJ(iataCode = "WKJ", nameResourceId = R.string.WKJ),
    MBE(iataCode = "MBE", nameResourceId = R.string.MBE),
    MMB(iataCode = "MMB", nameResourceId = R.string.MMB),
    AKJ(iataCode = "AKJ", nameResourceId = R.string.AKJ),
    SHB(iataCode = "SHB", nameResourceId = R.string.SHB),
    KUH(iataCode = "KUH", nameResourceId = R.string.KUH),
    OBO(iataCode = "OBO", nameResourceId = R.string.OBO),
    HKD(iataCode = "HKD", nameResourceId = R.string.HKD),
    AOJ(iataCode = "AOJ", nameResourceId = R.string.AOJ),
    ONJ(iataCode = "ONJ", nameResourceId = R.string.ONJ),
    AXT(iataCode = "AXT", nameResourceId = R.string.AXT),
    SYO(iataCode = "SYO", nameResourceId = R.string.SYO),
    SDJ(iataCode = "SDJ", nameResourceId = R.string.SDJ),
    FKS(iataCode = "FKS", nameResourceId = R.string.FKS),
    NRT(iataCode = "NRT", nameResourceId = R.string.NRT),
    HAC(iataCode = "HAC", nameResourceId = R.string.HAC),
    KIJ(iataCode = "KIJ", nameResourceId = R.string.KIJ),
    TOY(iataCode = "TOY", nameResourceId = R.string.TOY),
    KMQ(iataCode = "KMQ", nameResourceId = R.string.KMQ),
    NTQ(iataCode = "NTQ", nameResourceId = R.string.NTQ),
    FSZ(iataCode = "FSZ", nameResourceId = R.string.FSZ),
    OKJ(iataCode = "OKJ", nameResourceId = R.string.OKJ),
    HIJ(iataCode = "HIJ", nameResourceId = R.string.HIJ),
    IWK(iataCode = "IWK", nameResourceId = R.string.IWK),
    UBJ(iataCode = "UBJ", nameResourceId = R.string.UBJ),
    TTJ(iataCode = "TTJ", nameResourceId = R.string.TTJ),
    YGJ(iataCode = "YGJ", nameResourceId = R.string.YGJ),
    IWJ(iataCode = "IWJ", nameResourceId = R.string.IWJ),
    TAK(iataCode = "TAK", nameResourceId = R.string.TAK),
    TKS(iataCode = "TKS", nameResourceId = R.string.TKS),
    MYJ(iataCode = "MYJ", nameResourceId = R.string.MYJ),
    KCZ(iataCode = "KCZ", nameResourceId = R.string.KCZ),
    KKJ(iataCode = "KKJ", nameResourceId = R.string.KKJ),
    HSG(iataCode = "HSG", nameResourceId = R.string.HSG),
    OIT(iataCode = "OIT", nameResourceId = R.string.OIT),
    KMJ(iataCode = "KMJ", nameResourceId = R.string.KMJ),
    NGS(iataCode = "NGS", nameResourceId = R.string.NGS),
    TSJ(iataCode = "TSJ", nameResourceId = R.string.TSJ),
    IKI(iataCode = "IKI", nameResourceId = R.string.IKI),
    FUJ(iataCode = "FUJ", nameResourceId = R.string.FUJ),
    KMI(iataCode = "KMI", nameResourceId = R.string.KMI),
    KOJ(iataCode = "KOJ", nameResourceId = R.string.KOJ),
    MMY(iataCode = "MMY", nameResourceId = R.string.MMY),
    ISG(iataCode = "ISG", nameResourceId = R.string.ISG),
    /**
     * The _F entries use codes beginning with an asterisk, which match no constant name, while the
     * _B entries use three-letter codes. For example, OSA_ALL_F and OSA_ALL_B both resolve to
     * R.string.OSA_ALL and differ only by "*os" versus "OSA", so code that matches on display name
     * cannot tell them apart.
     */
    OSA_ALL_F(iataCode = "*os", nameResourceId = R.string.OSA_ALL),
    HIJ_IWK_F(iataCode = "*hi", nameResourceId = R.string.HIJ_IWK),
    FUK_HSG_KKJ_F(iataCode = "*kq", nameResourceId = R.string.FUK_KKJ_HSG),
    OSA_ALL_B(iataCode = "OSA", nameResourceId = R.string.OSA_ALL),
    HIJ_IWK_B(iataCode = "HIK", nameResourceId = R.string.HIJ_IWK),
    FUK_HSG_KKJ_B(iataCode = "NKY", nameResourceId = R.string.FUK_KKJ_HSG),
    AXJ(iataCode = "AXJ", nameResourceId = R.string.AXJ),
    TNE(iataCode = "TNE", nameResourceId = R.string.TNE),
    KUM(iataCode = "KUM", nameResourceId = R.string.KUM),
    KKX(iataCode = "KKX", nameResourceId = R.string.KKX),
    RNJ(iataCode = "RNJ", nameResourceId = R.string.RNJ),
    ASJ(iataCode = "ASJ", nameResourceId = R.string.ASJ),
    TKN(iataCode = "TKN", nameResourceId = R.string.TKN),
    OKE(iataCode = "OKE", nameResourceId = R.string.OKE);
}
