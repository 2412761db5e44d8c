/*
 * Expands one domestic list-lookup result into a stream with one result per reservation. On a
 * failed lookup it emits a single error item and then completes: an UnknownHostException is kept,
 * and any other error becomes a DomesticRetrievalException. On success it runs the details call
 * for each reservation in list order, one after another, inside subscribe, and emits each outcome
 * as an item. Failures are always emitted as items rather than through onError.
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

class Rx2DomesticReservationsFlatMapper implements
        Function<ApiResult<Reservations>, Flowable<ApiResult<Reservation>>> {

    private DomesticReservationDetailsCallable domesticReservationDetailsCallable;

    public Rx2DomesticReservationsFlatMapper(DomesticReservationDetailsCallable domesticReservationDetailsCallable) {
        this.domesticReservationDetailsCallable = domesticReservationDetailsCallable;
    }

    @Override
    public Flowable<ApiResult<Reservation>> apply(final ApiResult<Reservations> domesticReservationsResult) throws Exception {

        // BUFFER queues items emitted before downstream requests them; all emission happens
        // synchronously inside subscribe.
        return Flowable.create(new FlowableOnSubscribe<ApiResult<Reservation>>() {
            @Override
            public void subscribe(FlowableEmitter<ApiResult<Reservation>> emitter) throws Exception {
                if (domesticReservationsResult.isError()) {
                    if (domesticReservationsResult.getError() instanceof UnknownHostException) {
                        emitter.onNext(getReservationError(domesticReservationsResult.getError()));
                    } else {
                        emitter.onNext(getReservationError((new DomesticRetrievalException())));
                    }
                }

                // An empty reservation list emits nothing before completing.
                if (domesticReservationsResult.isSuccess()) {
                    Collection<Reservation> result = domesticReservationsResult.getData().reservations;
                    for (Reservation reservation : result) {
                        emitter.onNext(fetchReservationDetails(reservation));
                    }
                }

                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Binds the shared callable to one reservation, then runs the request on the current thread
     * and returns its result.
     */
    private ApiResult<Reservation> fetchReservationDetails(Reservation reservation) {
        return domesticReservationDetailsCallable.forReservation(reservation)
                .call();
    }

    private ApiResult<Reservation> getReservationError(Throwable t) {
        return ApiResult.error(t);
    }
}
