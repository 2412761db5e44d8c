/*
 * Expands one international list-lookup result into a stream with one result per reservation. On a
 * failed lookup it emits a single error item and completes: an UnknownHostException is kept, and
 * any other error becomes an InternationalRetrievalException. On success it runs the details
 * callable synchronously for each reservation in list order and emits each outcome, success or
 * error, as an item. Nothing is signalled through onError, so subscribers must check each item.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import io.reactivex.BackpressureStrategy;

import java.net.UnknownHostException;
import java.util.Collection;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import io.reactivex.functions.Function;

import app.executor.ApiResult;

class RxInternationalReservationsFlatMapper implements
        Function<ApiResult<Reservations>, Flowable<ApiResult<Reservation>>> {

    private InternationalReservationDetailsCallable internationalReservationDetailsCallable;

    public RxInternationalReservationsFlatMapper(InternationalReservationDetailsCallable internationalReservationDetailsCallable) {
        this.internationalReservationDetailsCallable = internationalReservationDetailsCallable;
    }

    @Override
    public Flowable<ApiResult<Reservation>> apply(final ApiResult<Reservations> internationalReservationsResult) throws Exception {

        // BUFFER queues items produced before downstream demand; all emission happens
        // synchronously inside subscribe, and completion follows the last item.
        return Flowable.create(new FlowableOnSubscribe<ApiResult<Reservation>>() {
            @Override
            public void subscribe(FlowableEmitter<ApiResult<Reservation>> emitter) throws Exception {
                if (internationalReservationsResult.isError()) {
                    if (internationalReservationsResult.getError() instanceof UnknownHostException) {
                        emitter.onNext(getReservationError(internationalReservationsResult.getError()));
                    } else {
                        emitter.onNext(getReservationError((new InternationalRetrievalException())));
                    }
                }

                // An empty reservation list produces only completion.
                if (internationalReservationsResult.isSuccess()) {
                    Collection<Reservation> result = internationalReservationsResult.getData().reservations;
                    for (Reservation reservation : result) {
                        emitter.onNext(fetchReservationDetails(reservation));
                    }
                }

                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Binds the shared callable to one reservation and runs the request on the current thread; its
     * error results, including NoFeeRefundException, pass through unchanged.
     */
    private ApiResult<Reservation> fetchReservationDetails(Reservation reservation) {
        return internationalReservationDetailsCallable.forReservation(reservation)
                .call();
    }

    private ApiResult<Reservation> getReservationError(Throwable t) {
        return ApiResult.error(t);
    }
}
