/*
 * Receives a stream of Result<Reservation> values for a full refresh and forwards each one to the
 * MyBookingFragment, which acts as Delegate. A failed Result is reported per item through
 * onAllUpdateNextError and the stream keeps going. Only onError or onComplete end the refresh, and
 * each maps to its own callback.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import io.reactivex.subscribers.DisposableSubscriber;

import jp.co.lanvelor.android.tabidachi.Result;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;

public class AllReservationsSubscriber extends DisposableSubscriber<Result<Reservation>> {

    private Delegate delegate;

    /**
     * Takes a MyBookingFragment but stores it as a Delegate, so that fragment must implement
     * Delegate.
     */
    public AllReservationsSubscriber(MyBookingFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onNext(Result<Reservation> result) {
        // Success and failure both come in as ordinary items; a thrown error reaches onError
        // instead and ends the subscription.
        if (result.isSuccess()) {
            delegate.onAllUpdateNextSuccess(result.get());
        } else {
            delegate.onAllUpdateNextError(result.getError());
        }
        request(1);
    }

    @Override
    public void onError(Throwable error) {
        delegate.onAllUpdateError();
    }

    @Override
    public void onComplete() {
        delegate.onAllUpdateComplete();
    }

    interface Delegate {
        void onAllUpdateNextSuccess(Reservation reservation);
        void onAllUpdateNextError(Throwable error);
        void onAllUpdateError();
        void onAllUpdateComplete();
    }
}
