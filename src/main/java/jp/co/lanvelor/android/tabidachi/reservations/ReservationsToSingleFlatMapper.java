/*
 * Maps the outcome of a reservations-list lookup to a details result for one target reservation,
 * matched by record locator. On a successful list, it finds the entry with the same
 * pnrRecordLocator, binds the details callable to that entry, runs it, and emits the details. If
 * no entry matches, it emits a success holding a reservation with only the locator set. Errors are
 * sorted out as follows: a NoFeeRefundException from the details call goes on unchanged. An
 * UnknownHostException from the list lookup is raised again with the locator as its message. Every
 * other error becomes a domestic or international retrieval exception, depending on
 * reservationToUpdate.isDomestic().
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Callable;

import jp.co.lanvelor.android.tabidachi.reservations.api.NoFeeRefundException;
import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.reactivex.functions.Function;

import app.executor.ApiResult;

class ReservationsToSingleFlatMapper implements
        Function<ApiResult<Reservations>, Single<ApiResult<Reservation>>> {

    /**
     * Supplies the locator to search for, plus the locator and the domestic flag used to build
     * errors.
     */
    private final Reservation reservationToUpdate;
    /**
     * A DomesticReservationDetailsCallable is used as domestic; any other type is cast to
     * InternationalReservationDetailsCallable in findReservationWithTargetPNR.
     */
    private Callable<ApiResult<Reservation>> detailsCallable;

    ReservationsToSingleFlatMapper(Reservation reservationToUpdate, Callable<ApiResult<Reservation>> detailsCallable) {
        this.reservationToUpdate = reservationToUpdate;
        this.detailsCallable = detailsCallable;
    }

    @Override
    public Single<ApiResult<Reservation>> apply(final ApiResult<Reservations> reservationsResult) throws Exception {

        // Nothing runs until the Single is subscribed, and then the details call runs
        // synchronously on the subscribing thread.
        return Single.create(new SingleOnSubscribe<ApiResult<Reservation>>() {
            @Override
            public void subscribe(SingleEmitter<ApiResult<Reservation>> emitter) throws Exception {

                if (reservationsResult.isSuccess()) {
                    List<Reservation> result = reservationsResult.getData().reservations;

                    // The fallback result is built on every call, even when a matching reservation
                    // is found.
                    ApiResult<Reservation> individualReservationResult = findReservationWithTargetPNR(result)
                            .orElse(resultWithNoSegments());

                    if (individualReservationResult.isSuccess()) {

                        emitter.onSuccess(individualReservationResult);

                    } else if (individualReservationResult.isError()) {

                        // individual reservation lookup yields NoFeeRefundException
                        if (individualReservationResult.getError() instanceof NoFeeRefundException) {
                            // Passed on unchanged rather than mapped to a retrieval exception, so
                            // subscribers can tell this case apart.
                            emitter.onError(individualReservationResult.getError());

                        } else {
                            emitOnError(emitter);
                        }
                    }
                } else if (reservationsResult.isError()) {

                    if (reservationsResult.getError() instanceof UnknownHostException) {
                        Throwable e = reservationsResult.getError();
                        if (e instanceof UnknownHostException) {
                            // A new exception carrying the record locator as its message takes the
                            // place of the original one.
                            UnknownHostException t = new UnknownHostException(reservationToUpdate.pnrRecordLocator);
                            emitter.onError(t);
                            return;
                        }
                    }
                    // Any list error other than UnknownHostException ends up here.
                    emitOnError(emitter);
                }
            }

            private void emitOnError(SingleEmitter<ApiResult<Reservation>> emitter) {
                emitter.onError(reservationToUpdate.isDomestic() ?
                        new DomesticRetrievalException(reservationToUpdate.pnrRecordLocator) :
                        new InternationalRetrievalException(reservationToUpdate.pnrRecordLocator));
            }

            // Only the locator is set; every other field keeps the builder's defaults, so the
            // reservation has no segments.
            private ApiResult<Reservation> resultWithNoSegments() {
                return ApiResult.success(Reservation.reservationBuilder()
                        .pnrRecordLocator(reservationToUpdate.pnrRecordLocator)
                        .build());
            }
        });

    }

    /**
     * A linear scan where the first matching locator wins. The bound details callable runs
     * synchronously and its result, success or error, is wrapped. The result is empty only when no
     * locator matches.
     */
    SimpleOptional<ApiResult<Reservation>> findReservationWithTargetPNR(List<Reservation> result) {

        for (Reservation singleReservation : result) {
            String recordLocatorToLookFor = reservationToUpdate.pnrRecordLocator;

            if (singleReservation.pnrRecordLocator.equals(recordLocatorToLookFor)) {
                if (detailsCallable instanceof DomesticReservationDetailsCallable) {
                    DomesticReservationDetailsCallable domesticReservationDetailsCallable = ((DomesticReservationDetailsCallable) detailsCallable).forReservation(singleReservation);
                    return SimpleOptional.of(domesticReservationDetailsCallable.call());
                } else {
                    InternationalReservationDetailsCallable internationalReservationDetailsCallable = ((InternationalReservationDetailsCallable) detailsCallable).forReservation(singleReservation);
                    return SimpleOptional.of(internationalReservationDetailsCallable.call());
                }
            }
        }

        return SimpleOptional.empty();

    }

}
