/*
 * Provides the fixed list of domestic airports and looks airports up by IATA code. The list is
 * built once when the object is created and then shared: every fetch emits that same list
 * instance, and the lookup searches it. fetchDomesticAirports wraps the list in an Observable
 * that, once subscribed, yields it a single time on an io scheduler thread and then delivers it,
 * followed by completion, on the Android main thread.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;

public class AirportListApi {

    /**
     * Arrays.asList makes this list fixed-size, so any subscriber that tries to add or remove
     * entries gets UnsupportedOperationException.
     */
    private List<DomesticAirport> airports = buildDomesticAirportList();

    public Observable<List<DomesticAirport>> fetchDomesticAirports() {

        Observable<List<DomesticAirport>> observable =
                Observable.fromCallable(new Callable<List<DomesticAirport>>() {
                    @Override
                    public List<DomesticAirport> call() throws Exception {
                        return airports;
                    }
                });
        // subscribeOn only moves the callable to the io scheduler. observeOn posts onNext and
        // onComplete to the main thread, so observers may touch views.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    private List<DomesticAirport> buildDomesticAirportList() {
        // This order is the order the screen shows; the adapter treats index 8, the entry after
        // the first eight, as the start of the remaining airports.
        return Arrays.asList(
                DomesticAirport.HND,
                DomesticAirport.ITM,
                DomesticAirport.KIX,
                DomesticAirport.UKB,
                DomesticAirport.SPK,
                DomesticAirport.NGO,
                DomesticAirport.FUK,
                DomesticAirport.OKA,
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
                DomesticAirport.NRT,
                DomesticAirport.HAC,
                DomesticAirport.KIJ,
                DomesticAirport.TOY,
                DomesticAirport.KMQ,
                DomesticAirport.NTQ,
                DomesticAirport.FSZ,
                DomesticAirport.OKJ,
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
                DomesticAirport.MMY,
                DomesticAirport.ISG
                );
    }

    /**
     * The match on the code is linear and case-sensitive. When no airport matches, HND is returned
     * instead of null, so callers cannot tell an unknown code from HND itself.
     */
    public DomesticAirport getAirportByIataCode(String iataCode) {
        for (DomesticAirport airport : airports) {
            if (airport.getIataCode().equals(iataCode))
                return airport;
        }
        return DomesticAirport.HND;
    }
}
