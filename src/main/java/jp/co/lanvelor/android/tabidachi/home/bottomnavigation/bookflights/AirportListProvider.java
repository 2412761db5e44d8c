/*
 * Supplies the ordered list of domestic airports used by the airport picker and looks airports up
 * by IATA code. The list is picked by locale: a Japanese locale gets the alternate ordering, any
 * other locale gets the default one. The constructor caches one list for lookups, while
 * getAirports builds a fresh list on each call. Both orderings start with the same ten airports
 * and repeat some of them later in the list.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import java.util.Arrays;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;

public class AirportListProvider {

    /**
     * Built once in the constructor from the locale at that moment and searched by findByIataCode;
     * a later locale change does not rebuild it.
     */
    private List<DomesticAirport> airports;

    /**
     * Calls the public getAirports, so a subclass overriding it would be called before its own
     * fields are set.
     */
    public AirportListProvider() {
        airports = getAirports();
    }

    /**
     * Builds a new list on every call by checking the locale each time, so callers such as the
     * list screen see the current locale rather than the cached field.
     */
    public List<DomesticAirport> getAirports() {
        if(LocaleUtil.isJapaneseLocale()) {
            return createAlternateAirportList();
        } else {
            return createDefaultAirportList();
        }
    }
    
    /**
     * Default ordering. The first ten entries are repeated further down, for example fuk appears
     * at index 8 and again right after fuk_hsg_kkj, so the same airport can be shown and picked
     * from two rows.
     */
    private List<DomesticAirport> createDefaultAirportList() {
        DomesticAirport hnd = DomesticAirport.HND;
        DomesticAirport nrt = DomesticAirport.NRT;
        DomesticAirport osa = DomesticAirport.OSA_ALL_B;
        DomesticAirport itm = DomesticAirport.ITM;
        DomesticAirport kix = DomesticAirport.KIX;
        DomesticAirport ukb = DomesticAirport.UKB;
        DomesticAirport spk = DomesticAirport.SPK;
        DomesticAirport ngo = DomesticAirport.NGO;
        DomesticAirport fuk = DomesticAirport.FUK;
        DomesticAirport oka = DomesticAirport.OKA;
        DomesticAirport axt = DomesticAirport.AXT;
        DomesticAirport axj = DomesticAirport.AXJ;
        DomesticAirport asj = DomesticAirport.ASJ;
        DomesticAirport aoj = DomesticAirport.AOJ;
        DomesticAirport akj = DomesticAirport.AKJ;
        DomesticAirport fuk_hsg_kkj = DomesticAirport.FUK_HSG_KKJ_B;
        DomesticAirport fks = DomesticAirport.FKS;
        DomesticAirport fuj = DomesticAirport.FUJ;
        DomesticAirport hac = DomesticAirport.HAC;
        DomesticAirport iwj = DomesticAirport.IWJ;
        DomesticAirport hkd = DomesticAirport.HKD;
        DomesticAirport hij = DomesticAirport.HIJ_IWK_B;
        DomesticAirport hji = DomesticAirport.HIJ;
        DomesticAirport iki = DomesticAirport.IKI;
        DomesticAirport isg = DomesticAirport.ISG;
        DomesticAirport iwk = DomesticAirport.IWK;
        DomesticAirport koj = DomesticAirport.KOJ;
        DomesticAirport kkx = DomesticAirport.KKX;
        DomesticAirport kkj = DomesticAirport.KKJ;
        DomesticAirport kcz = DomesticAirport.KCZ;
        DomesticAirport kmq = DomesticAirport.KMQ;
        DomesticAirport kmj = DomesticAirport.KMJ;
        DomesticAirport kuh = DomesticAirport.KUH;
        DomesticAirport myj = DomesticAirport.MYJ;
        DomesticAirport mmb = DomesticAirport.MMB;
        DomesticAirport mmy = DomesticAirport.MMY;
        DomesticAirport kmi = DomesticAirport.KMI;
        DomesticAirport ngs = DomesticAirport.NGS;
        DomesticAirport shb = DomesticAirport.SHB;
        DomesticAirport kij = DomesticAirport.KIJ;
        DomesticAirport ntq = DomesticAirport.NTQ;
        DomesticAirport obo = DomesticAirport.OBO;
        DomesticAirport onj = DomesticAirport.ONJ;
        DomesticAirport oit = DomesticAirport.OIT;
        DomesticAirport okj = DomesticAirport.OKJ;
        DomesticAirport mbe = DomesticAirport.MBE;
        DomesticAirport oke = DomesticAirport.OKE;
        DomesticAirport ris = DomesticAirport.RIS;
        DomesticAirport hsg = DomesticAirport.HSG;
        DomesticAirport sdj = DomesticAirport.SDJ;
        DomesticAirport fsz = DomesticAirport.FSZ;
        DomesticAirport syo = DomesticAirport.SYO;
        DomesticAirport tak = DomesticAirport.TAK;
        DomesticAirport tne = DomesticAirport.TNE;
        DomesticAirport tkn = DomesticAirport.TKN;
        DomesticAirport tks = DomesticAirport.TKS;
        DomesticAirport ttj = DomesticAirport.TTJ;
        DomesticAirport toy = DomesticAirport.TOY;
        DomesticAirport tsj = DomesticAirport.TSJ;
        DomesticAirport wkj = DomesticAirport.WKJ;
        DomesticAirport kum = DomesticAirport.KUM;
        DomesticAirport ubj = DomesticAirport.UBJ;
        DomesticAirport ygj = DomesticAirport.YGJ;
        DomesticAirport rnj = DomesticAirport.RNJ;

        // Arrays.asList returns a fixed-size list backed by the array: set works, but add or
        // remove throws UnsupportedOperationException.
        return Arrays.asList(hnd,nrt,osa,itm,kix,ukb,spk,ngo,fuk,oka,axt,axj,asj,aoj,akj,fuk_hsg_kkj,fuk,fks,fuj,hac,iwj,hkd,hij,hji,iki,isg,iwk,koj,kkx,kkj,kcz,kmq,kmj,kuh,myj,mmb,mmy,kmi,ngs,ngo,shb,kij,ntq,obo,onj,oit,okj,mbe,oka,oke,osa,itm,kix,ukb,ris,hsg,spk,sdj,fsz,syo,tak,tne,tkn,tks,hnd,nrt,ttj,toy,tsj,wkj,kum,ubj,ygj,rnj);
    }

    /**
     * Ordering for a Japanese locale. It starts with the same ten airports as the default list,
     * then lists every airport in a different order, repeating most of the first ten. spk is
     * reused directly and the others through second locals such as hnd2.
     */
    private List<DomesticAirport> createAlternateAirportList() {
        DomesticAirport hnd = DomesticAirport.HND;
        DomesticAirport nrt = DomesticAirport.NRT;
        DomesticAirport osa = DomesticAirport.OSA_ALL_B;
        DomesticAirport itm = DomesticAirport.ITM;
        DomesticAirport kix = DomesticAirport.KIX;
        DomesticAirport ukb = DomesticAirport.UKB;
        DomesticAirport spk = DomesticAirport.SPK;
        DomesticAirport ngo = DomesticAirport.NGO;
        DomesticAirport fuk = DomesticAirport.FUK;
        DomesticAirport oka = DomesticAirport.OKA;
        DomesticAirport ris = DomesticAirport.RIS;
        DomesticAirport wkj = DomesticAirport.WKJ;
        DomesticAirport mbe = DomesticAirport.MBE;
        DomesticAirport mmb = DomesticAirport.MMB;
        DomesticAirport akj = DomesticAirport.AKJ;
        DomesticAirport shb = DomesticAirport.SHB;
        DomesticAirport kuh = DomesticAirport.KUH;
        DomesticAirport obo = DomesticAirport.OBO;
        DomesticAirport hkd = DomesticAirport.HKD;
        DomesticAirport aoj = DomesticAirport.AOJ;
        DomesticAirport onj = DomesticAirport.ONJ;
        DomesticAirport axt = DomesticAirport.AXT;
        DomesticAirport syo = DomesticAirport.SYO;
        DomesticAirport sdj = DomesticAirport.SDJ;
        DomesticAirport fks = DomesticAirport.FKS;
        // hnd2 holds the same constant as hnd, so both rows in the list are the same object and
        // compare equal.
        DomesticAirport hnd2 = DomesticAirport.HND;
        DomesticAirport nrt2 = DomesticAirport.NRT;
        DomesticAirport hac = DomesticAirport.HAC;
        DomesticAirport fsz = DomesticAirport.FSZ;
        DomesticAirport ngo2 = DomesticAirport.NGO;
        DomesticAirport kij = DomesticAirport.KIJ;
        DomesticAirport toy = DomesticAirport.TOY;
        DomesticAirport kmq = DomesticAirport.KMQ;
        DomesticAirport ntq = DomesticAirport.NTQ;
        DomesticAirport osa2 = DomesticAirport.OSA_ALL_B;
        DomesticAirport itm2 = DomesticAirport.ITM;
        DomesticAirport kix2 = DomesticAirport.KIX;
        DomesticAirport ukb2 = DomesticAirport.UKB;
        DomesticAirport okj = DomesticAirport.OKJ;
        DomesticAirport hij = DomesticAirport.HIJ_IWK_B;
        DomesticAirport hji = DomesticAirport.HIJ;
        DomesticAirport iwk = DomesticAirport.IWK;
        DomesticAirport ubj = DomesticAirport.UBJ;
        DomesticAirport ttj = DomesticAirport.TTJ;
        DomesticAirport ygj = DomesticAirport.YGJ;
        DomesticAirport iwj = DomesticAirport.IWJ;
        DomesticAirport tak = DomesticAirport.TAK;
        DomesticAirport tks = DomesticAirport.TKS;
        DomesticAirport myj = DomesticAirport.MYJ;
        DomesticAirport kcz = DomesticAirport.KCZ;
        DomesticAirport fuk_hsg_kkj = DomesticAirport.FUK_HSG_KKJ_B;
        DomesticAirport fuk2 = DomesticAirport.FUK;
        DomesticAirport kkj = DomesticAirport.KKJ;
        DomesticAirport hsg = DomesticAirport.HSG;
        DomesticAirport oit = DomesticAirport.OIT;
        DomesticAirport kmj = DomesticAirport.KMJ;
        DomesticAirport ngs = DomesticAirport.NGS;
        DomesticAirport tsj = DomesticAirport.TSJ;
        DomesticAirport iki = DomesticAirport.IKI;
        DomesticAirport fuj = DomesticAirport.FUJ;
        DomesticAirport axj = DomesticAirport.AXJ;
        DomesticAirport kmi = DomesticAirport.KMI;
        DomesticAirport koj = DomesticAirport.KOJ;
        DomesticAirport tne = DomesticAirport.TNE;
        DomesticAirport kum = DomesticAirport.KUM;
        DomesticAirport kkx = DomesticAirport.KKX;
        DomesticAirport rnj = DomesticAirport.RNJ;
        DomesticAirport asj = DomesticAirport.ASJ;
        DomesticAirport tkn = DomesticAirport.TKN;
        DomesticAirport oke = DomesticAirport.OKE;
        DomesticAirport oka2 = DomesticAirport.OKA;
        DomesticAirport mmy = DomesticAirport.MMY;
        DomesticAirport isg2 = DomesticAirport.ISG;

        // spk is listed a second time right after oka without a second local. isg appears only
        // once, as isg2, near the end of the list.
        return Arrays.asList(hnd,nrt,osa,itm,kix,ukb,spk,ngo,fuk,oka,spk,ris,wkj,mbe,mmb,akj,shb,kuh,obo,hkd,aoj,onj,axt,syo,sdj,fks,hnd2,nrt2,hac,fsz,ngo2,kij,toy,kmq,ntq,osa2,itm2,kix2,ukb2,okj,hij,hji,iwk,ubj,ttj,ygj,iwj,tak,tks,myj,kcz,fuk_hsg_kkj,fuk2,kkj,hsg,oit,kmj,ngs,tsj,iki,fuj,axj,kmi,koj,tne,kum,kkx,rnj,asj,tkn,oke,oka2,mmy,isg2);
    }

    /**
     * Linear search over the cached list, returning the first entry whose IATA code equals the
     * argument, so a duplicated airport resolves to its earliest row.
     */
    public DomesticAirport findByIataCode(String iataCode) {
        for (DomesticAirport airport : airports) {
            // The stored code is the receiver, so a null argument gives no match instead of
            // throwing and falls through to the HND return below.
            if (airport.getIataCode().equals(iataCode)) {
                return airport;
            }
        }
//safely return default HND airport
        return DomesticAirport.HND;
    }
}
