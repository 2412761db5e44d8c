/*
 * Fetches domestic reservations in two steps: a list lookup, then one details call for each listed
 * reservation. Both URLs come from string resources chosen by the AUTO_REFRESH preference and pass
 * through DeveloperUrls.resolveUrl, and they are read again each time a callable is built.
 * fetchReservations starts the network work at once on the io scheduler and pushes every result
 * through a ReplaySubject that subscribers observe on the main thread. fetchSingleReservation is a
 * lazy Single that refreshes one reservation through ReservationsToSingleFlatMapper.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.BackpressureStrategy;

import java.net.UnknownHostException;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.developerroom.DeveloperUrls;
import jp.co.lanvelor.android.tabidachi.session.UserSession;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import org.reactivestreams.Subscription;

import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import app.executor.ApiResult;

public class Rx2DomesticReservationsApi {
    private final UserSession session;
    private final Context context;
    private final TimeSource timeSource;

    public Rx2DomesticReservationsApi(UserSession session, Context context, TimeSource timeSource) {
        this.session = session;
        this.context = context;
        this.timeSource = timeSource;
    }

    /**
     * Builds a new callable on each call, so a change to the AUTO_REFRESH preference affects the
     * next fetch.
     */
    private DomesticReservationDetailsCallable domesticReservationDetailsCallable() {
        return new DomesticReservationDetailsCallable(DeveloperUrls.resolveUrl(getReservationDetailsUrl(), context), session, timeSource, context);
    }

    public Flowable<ApiResult<Reservation>> fetchReservations() {

        // A ReplaySubject keeps every item and the terminal event, so a subscriber that arrives
        // after the fetch has finished still gets all the results.
        final ReplaySubject<ApiResult<Reservation>> domesticReservationsSubject = ReplaySubject.create();
        Flowable<ApiResult<Reservation>> reservationFlowable = domesticReservationsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toFlowable(BackpressureStrategy.BUFFER);

        // This chain is subscribed inside the method, so the lookup begins before the caller
        // subscribes, and it runs again on every call.
        Flowable.fromCallable(new DomesticLookupCallable(DeveloperUrls.resolveUrl(getReservationsListUrl(), context), session, context))
                .subscribeOn(Schedulers.io())
                .flatMap(new Rx2DomesticReservationsFlatMapper(domesticReservationDetailsCallable()))
                .subscribe(new FlowableSubscriber<ApiResult<Reservation>>() {
                    @Override
                    public void onNext(ApiResult<Reservation> apiResult) {
                        // Successes pass through unchanged. An UnknownHostException is kept as a
                        // new error result. Any other error is replaced by a
                        // DomesticRetrievalException with no locator.
                        if (apiResult.getError() != null) {
                            if (apiResult.getError() instanceof UnknownHostException) {
                                apiResult = ApiResult.error(apiResult.getError());
                            } else {
                                apiResult = ApiResult.error(new DomesticRetrievalException());
                            }
                        }
                        domesticReservationsSubject.onNext(apiResult);
                    }

                    @Override
                    public void onComplete() {
                        domesticReservationsSubject.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A throwable from the chain itself, for example one thrown by the
                        // callable, ends the subject, and later subscribers see that error after
                        // any items already replayed.
                        domesticReservationsSubject.onError(t);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, so the subject receives every item as soon as it
                        // is produced.
                        s.request(Long.MAX_VALUE);
                    }
                });

        return reservationFlowable;
    }

    /**
     * Lazy: the list lookup and the details call run only when the returned Single is subscribed.
     */
    public Single<ApiResult<Reservation>> fetchSingleReservation(final Reservation reservationToUpdate) {

        return Single.fromCallable(new DomesticLookupCallable(DeveloperUrls.resolveUrl(getReservationsListUrl(), context), session, context))
                .subscribeOn(Schedulers.io())
                .flatMap(new ReservationsToSingleFlatMapper(reservationToUpdate, domesticReservationDetailsCallable()))
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * A missing AUTO_REFRESH preference counts as false, which selects the regular detail URL.
     */
    String getReservationDetailsUrl() {

        SharedPreferences sharedPref = SharedPreferencesProvider.Companion.getPreferences(context);
        boolean isAutoRefresh = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name(), false);

        if (isAutoRefresh) {
            return context.getString(R.string.API_DOMESTIC_MY_BOOKING_DETAIL_AUTO_REFRESH_URL);
        }

        return context.getString(R.string.API_DOMESTIC_MY_BOOKING_DETAIL_URL);
    }

    /**
     * Uses the same AUTO_REFRESH rule as getReservationDetailsUrl, so list and detail requests are
     * always in the same mode.
     */
    String getReservationsListUrl() {

        SharedPreferences sharedPref = SharedPreferencesProvider.Companion.getPreferences(context);
        boolean autoRefresh = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name(), false);

        if (autoRefresh) {
            return context.getString(R.string.API_DOMESTIC_MY_BOOKING_AUTO_REFRESH_URL);
        }
        return context.getString(R.string.API_DOMESTIC_MY_BOOKING_URL);
    }

}
