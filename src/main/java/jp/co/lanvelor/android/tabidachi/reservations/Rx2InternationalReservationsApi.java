/*
 * Fetches international reservations with a list lookup followed by a details call for each
 * reservation. The callables also receive the device's ANDROID_ID, and the details callable
 * receives the BoardingInfoAssigner. URL selection takes into account a debug mock server, the
 * AUTO_REFRESH preference and the IRREGULAR_PUSH_ALL_UPDATE preference, and it is redone each time
 * a callable is built. fetchReservations starts the network work at once and replays the results
 * through a ReplaySubject on the main thread. fetchSingleReservation is a lazy Single that
 * refreshes one reservation through ReservationsToSingleFlatMapper. NoFeeRefundException is kept
 * distinct from the generic international retrieval error on both paths.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import io.reactivex.BackpressureStrategy;

import java.net.UnknownHostException;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException;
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

public class Rx2InternationalReservationsApi {

    private final UserSession session;
    private final Context context;
    /**
     * Read once in the constructor and sent with every lookup and details request.
     */
    private final String udid;
    private TimeSource timeSource;
    private BoardingInfoAssigner boardingInfoAssigner;
    /**
     * Package-visible and false by default. Setting it to true allows the mock URL branch, and it
     * affects only callables built after the change.
     */
    Boolean isDebug = false;

    public Rx2InternationalReservationsApi(UserSession session, Context context, TimeSource timeSource, BoardingInfoAssigner boardingInfoAssigner) {
        this.session = session;
        this.timeSource = timeSource;
        this.context = context;
        this.boardingInfoAssigner = boardingInfoAssigner;

        udid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }
    /**
     * The mock server value is the only format argument for the chosen template, and auto refresh
     * selects the auto-refresh template.
     */
    private String getMockDetailUrl(Context context, boolean isAutoRefresh, String mockServer) {
        if (isAutoRefresh) {
            return String.format(context.getString(R.string.MOCK_API_INTERNATIONAL_MY_BOOKING_DETAIL_AUTO_REFRESH_URL), mockServer);
        } else {
            return String.format(context.getString(R.string.MOCK_API_INTERNATIONAL_MY_BOOKING_DETAIL_URL), mockServer);
        }
    }

    private String getMockListUrl(Context context, boolean isAutoRefresh, String mockServer) {
        if (isAutoRefresh) {
            return String.format(context.getString(R.string.MOCK_API_INTERNATIONAL_MY_BOOKING_AUTO_REFRESH_URL), mockServer);
        } else {
            return String.format(context.getString(R.string.MOCK_API_INTERNATIONAL_MY_BOOKING_URL), mockServer);
        }
    }

    /**
     * Each call builds a new callable, so preference changes apply to the next fetch.
     */
    private InternationalLookupCallable internationalLookupCallable() {
        return new InternationalLookupCallable(getReservationsListUrl(context), udid, session, timeSource, context);
    }

    private InternationalReservationDetailsCallable internationalReservationsDetailsCallable() {
        return new InternationalReservationDetailsCallable(getReservationDetailsUrl(context), udid, session, timeSource, boardingInfoAssigner, context);
    }

    public Flowable<ApiResult<Reservation>> fetchReservations() {
        // The subject replays every item and the terminal event, so the results reach subscribers
        // however late they subscribe.
        final ReplaySubject<ApiResult<Reservation>> internationalReservationsSubject = ReplaySubject.create();
        Flowable<ApiResult<Reservation>> reservationFlowable = internationalReservationsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toFlowable(BackpressureStrategy.BUFFER);

        // Subscribed right away inside the method, so the lookup runs on the io scheduler before
        // the caller subscribes, and again on every call.
        Flowable.fromCallable(internationalLookupCallable())
                .subscribeOn(Schedulers.io())
                .flatMap(new RxInternationalReservationsFlatMapper(internationalReservationsDetailsCallable()))
                .subscribe(new FlowableSubscriber<ApiResult<Reservation>>() {
                    @Override
                    public void onNext(ApiResult<Reservation> apiResult) {
                        // UnknownHostException and NoFeeRefundException are kept as new error
                        // results. Every other error becomes an InternationalRetrievalException
                        // without a locator. Successes pass through unchanged.
                        if (apiResult.getError() != null) {
                            if (apiResult.getError() instanceof UnknownHostException) {
                                apiResult = ApiResult.error(apiResult.getError());
                            } else if (apiResult.getError() instanceof NoFeeRefundException) {
                                apiResult = ApiResult.error(apiResult.getError());
                            } else {
                                apiResult = ApiResult.error(new InternationalRetrievalException());
                            }

                        }
                        internationalReservationsSubject.onNext(apiResult);
                    }

                    @Override
                    public void onComplete() {
                        internationalReservationsSubject.onComplete();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A throwable from the chain ends the subject, and later subscribers see
                        // it after any replayed items.
                        internationalReservationsSubject.onError(t);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests without limit, so every item reaches the subject as soon as it
                        // is produced.
                        s.request(Long.MAX_VALUE);
                    }
                });

        return reservationFlowable;
    }

    /**
     * Lazy: the lookup and the details call run only when the returned Single is subscribed.
     */
    public Single<ApiResult<Reservation>> fetchSingleReservation(final Reservation reservationToUpdate) {
        return Single.fromCallable(internationalLookupCallable())
                .subscribeOn(Schedulers.io())
                .flatMap(new ReservationsToSingleFlatMapper(reservationToUpdate, internationalReservationsDetailsCallable()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The order of precedence is a debug mock server first, then auto refresh, then push
     * notification, then the default. For example, with isDebug false and both preferences true,
     * the auto-refresh URL is returned, because that check comes last and returns directly. A
     * missing preference counts as false.
     */
    public String getReservationDetailsUrl(final Context context) {
        String reservationsDetailUrl = context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_DETAIL_URL);

        SharedPreferences sharedPref = SharedPreferencesProvider.Companion.getPreferences(context);
        boolean isAutoRefresh = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name(), false);
        if (isDebug) {
            // Without a stored choice the dev environment string is used, and it matches neither
            // mock value, so the production selection below applies.
            String mockServer = sharedPref.getString("DEVELOPER_ROOM_INTERNATIONAL_RES_API_INSTANCE", context.getString(R.string.developer_room_environment_dev));
            // The hide-reservation choice uses the same mock URLs as the Android mock server.
            if (mockServer.equals(context.getString(R.string.developer_room_environment_mock_hide_reservation))) {
                mockServer = context.getString(R.string.developer_room_environment_mock_android);
            }
            if (mockServer.equals(context.getString(R.string.developer_room_environment_mock_android)) ||
                    mockServer.equals(context.getString(R.string.developer_room_environment_mock_ops)))
            {
                return getMockDetailUrl(context, isAutoRefresh, mockServer);
            }
        }
        // This only replaces the default URL, and auto refresh still overrides it below.
        boolean pushNotification = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.IRREGULAR_PUSH_ALL_UPDATE.name(), false);
        if (pushNotification) {
            reservationsDetailUrl = context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_DETAIL_NOTIFICATION_URL);
        }
        if (isAutoRefresh) {
            return context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_DETAIL_AUTO_REFRESH_URL);
        }
        return reservationsDetailUrl;
    }

    /**
     * Follows the same precedence as getReservationDetailsUrl (debug mock, auto refresh, push
     * notification, default) so that list and detail requests target the same environment and
     * mode.
     */
    public String getReservationsListUrl(final Context context) {
        String reservationsListUrl = context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_URL);

        SharedPreferences sharedPref = SharedPreferencesProvider.Companion.getPreferences(context);
        boolean isAutoRefresh = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.AUTO_REFRESH.name(), false);
        if (isDebug) {
            String mockServer = sharedPref.getString("DEVELOPER_ROOM_INTERNATIONAL_RES_API_INSTANCE", context.getString(R.string.developer_room_environment_dev));
            if (mockServer.equals(context.getString(R.string.developer_room_environment_mock_hide_reservation))) {
                mockServer = context.getString(R.string.developer_room_environment_mock_android);
            }
            if (mockServer.equals(context.getString(R.string.developer_room_environment_mock_android)) ||
                    mockServer.equals(context.getString(R.string.developer_room_environment_mock_ops)))
            {
                return getMockListUrl(context, isAutoRefresh, mockServer);
            }
        }
        boolean pushNotification = sharedPref.getBoolean(SharedPreferencesProvider.SharedPreferencesKey.IRREGULAR_PUSH_ALL_UPDATE.name(), false);
        if (pushNotification) {
            reservationsListUrl = context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_NOTIFICATION_URL);
        }
        if (isAutoRefresh) {
            return context.getString(R.string.API_INTERNATIONAL_MY_BOOKING_AUTO_REFRESH_URL);
        }
        return reservationsListUrl;
    }
}
