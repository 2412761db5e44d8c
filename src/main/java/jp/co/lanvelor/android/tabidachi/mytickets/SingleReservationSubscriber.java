/*
 * RxJava single observer that forwards the one-shot result of a reservation update to a Delegate.
 * On success it unwraps the Result to its Reservation. Errors are passed through unchanged.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableSingleObserver;

import jp.co.lanvelor.android.tabidachi.Result;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;

class SingleReservationSubscriber extends DisposableSingleObserver<Result<Reservation>> {
    interface Delegate {
        void onSingleUpdateSuccess(Reservation reservation);
        void onSingleUpdateError(Throwable e);
    }

    private final Delegate delegate;

    /**
     * The MyBookingFragment is stored as a Delegate, so that fragment must implement Delegate for
     * this to compile.
     */
    SingleReservationSubscriber(MyBookingFragment delegate) {
        this.delegate = delegate;
    }

    @Override public void onSuccess(@NonNull Result<Reservation> reservationResult) {
        final Reservation reservation = reservationResult.get();
        this.delegate.onSingleUpdateSuccess(reservation);
    }

    @Override public void onError(@NonNull Throwable e) {
        this.delegate.onSingleUpdateError(e);
    }
}
