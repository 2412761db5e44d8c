/*
 * Lists the airports offered for international flight status, each tied to a region, a code and a
 * display-name string resource, and lets callers pick the airports of one region, in declaration
 * order, for selection lists.
 */
package jp.co.lanvelor.android.tabidachi.airports

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.international.region.Region

/**
 * region drives the grouping in findByRegion, and iataCode holds a three-letter airport code, a
 * code starting with '*', or the empty string for UNSELECTED.
 */
enum class InternationalAirport(val region: Region, val iataCode: String, val nameResourceId: Int) {
  // 米国・中南米
  SEA(Region.USA, "SEA", R.string.SEA),
  SFO(Region.USA, "SFO", R.string.SFO),
  SJC(Region.USA, "SJC", R.string.SJC),
  LAX(Region.USA, "LAX", R.string.LAX),
  JFK(Region.USA, "JFK", R.string.JFK),
  IAD(Region.USA, "IAD", R.string.IAD),
  ORD(Region.USA, "ORD", R.string.ORD),
  IAH(Region.USA, "IAH", R.string.IAH),
  HNL(Region.AST, "HNL", R.string.HNL),
  GUM(Region.AST, "GUM", R.string.GUM),
  // カナダ
  YVR(Region.CND, "YVR", R.string.YVR),
  MEX(Region.CND, "MEX", R.string.MEX),
  // ヨーロッパ
  LHR(Region.EUR, "LHR", R.string.LHR),
  CDG(Region.EUR, "CDG", R.string.CDG),
  BRU(Region.EUR, "BRU", R.string.BRU),
  FRA(Region.EUR, "FRA", R.string.FRA),
  MUC(Region.EUR, "MUC", R.string.MUC),
  DUS(Region.EUR, "DUS", R.string.DUS),
  VIE(Region.EUR, "VIE", R.string.VIE),
  VVO(Region.EUR, "VVO", R.string.VVO),
  // 中近東・アフリカ
  DEL(Region.MET, "DEL", R.string.DEL),
  BOM(Region.MET, "BOM", R.string.BOM),
  MAA(Region.MET, "MAA", R.string.MAA),
  // 中国
  PVG_SHA(Region.CHN, "*sh", R.string.PVG_SHA),
  PVG(Region.CHN, "PVG", R.string.PVG),
  SHA(Region.CHN, "SHA", R.string.SHA),
  PEK(Region.CHN, "PEK", R.string.PEK),
  HKG(Region.CHN, "HKG", R.string.HKG),
  CAN(Region.CHN, "CAN", R.string.CAN),
  DLC(Region.CHN, "DLC", R.string.DLC),
  TAO(Region.CHN, "TAO", R.string.TAO),
  XMN(Region.CHN, "XMN", R.string.XMN),
  HGH(Region.CHN, "HGH", R.string.HGH),
  SHE(Region.CHN, "SHE", R.string.SHE),
  CTU(Region.CHN, "CTU", R.string.CTU),
  WUH(Region.CHN, "WUH", R.string.WUH),
  SZX(Region.CHN, "SZX", R.string.SZX),
  // 韓国
  GMP(Region.CHN, "GMP", R.string.GMP),
  ICN(Region.CHN, "ICN", R.string.ICN),
  PUS(Region.CHN, "PUS", R.string.PUS),
  // 台湾
  TPE_TSA(Region.CHN, "*tp", R.string.TPE_TSA),
  TPE(Region.CHN, "TPE", R.string.TPE),
  TSA(Region.CHN, "TSA", R.string.TSA),
  // アジア
  BKK(Region.ASA, "BKK", R.string.BKK),
  SIN(Region.ASA, "SIN", R.string.SIN),
  CGK(Region.ASA, "CGK", R.string.CGK),
  SGN(Region.ASA, "SGN", R.string.SGN),
  HAN(Region.ASA, "HAN", R.string.HAN),
  MNL(Region.ASA, "MNL", R.string.MNL),
  KUL(Region.ASA, "KUL", R.string.KUL),
  RGN(Region.ASA, "RGN", R.string.RGN),
  PNH(Region.ASA, "PNH", R.string.PNH),
  // オセアニア
  SYD(Region.OCE, "SYD", R.string.SYD),
  PER(Region.OCE, "PER", R.string.PER),
  // 日本
  NRT_HND(Region.JPN, "*to", R.string.INT_NRT_HND),
  NRT(Region.JPN, "NRT", R.string.INT_NRT),
  HND(Region.JPN, "HND", R.string.INT_HND),
  KIX(Region.JPN, "KIX", R.string.INT_KIX),
  NGO(Region.JPN, "NGO", R.string.INT_NGO),
  // 選択ボタン
  UNSELECTED(Region.UNSELECTED, "", R.string.flight_status_please_select);

  companion object {
    /**
     * Filters values(), so the result keeps declaration order: Region.JPN gives NRT_HND, NRT, HND,
     * KIX, NGO, and Region.UNSELECTED gives only UNSELECTED. A null region gives an empty list,
     * because every entry's region is non-null.
     */
    fun findByRegion(region: Region?): List<InternationalAirport> {
      return InternationalAirport.values().toList().filter { it -> it.region == region }
    }
  }
}
