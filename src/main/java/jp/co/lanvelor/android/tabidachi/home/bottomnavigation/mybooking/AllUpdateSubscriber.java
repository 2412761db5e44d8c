/*
 * Adapts a reactive stream of reservation API results to the AllUpdateListener callbacks. Each
 * item goes to the success or error callback according to its result flag. Stream completion and
 * stream failure map to onAllUpdateComplete and onAllUpdateError.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import app.executor.ApiResult;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;

import io.reactivex.subscribers.DisposableSubscriber;

public class AllUpdateSubscriber extends DisposableSubscriber<ApiResult<Reservation>> {

  private AllUpdateListener mListener;

  interface AllUpdateListener {
    void onAllUpdateNextSuccess(Reservation reservation);

    void onAllUpdateNextError(Throwable error);

    void onAllUpdateError();

    void onAllUpdateComplete();
  }

  /**
   * The delegate passed here is stored as the listener, so it must implement AllUpdateListener.
   */
  public AllUpdateSubscriber(ReservationBaseDelegate listener) {
    mListener = listener;
  }

  @Override
  public void onComplete() {
    mListener.onAllUpdateComplete();
  }

  @Override
  public void onError(Throwable e) {
    mListener.onAllUpdateError();
  }

  @Override
  public void onNext(ApiResult<Reservation> reservationApiResult) {
    if (reservationApiResult.isSuccess()) {
      mListener.onAllUpdateNextSuccess(reservationApiResult.getData());
    } else {
      mListener.onAllUpdateNextError(reservationApiResult.getError());
    }
    // Asks upstream for one more item after each item is handled.
    request(1L);
  }
}
