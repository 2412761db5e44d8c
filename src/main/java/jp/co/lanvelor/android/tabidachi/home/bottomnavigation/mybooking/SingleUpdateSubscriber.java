/*
 * Passes the single result of a one-reservation fetch to SingleUpdateListener: its data goes to
 * onSingleUpdateSuccess and a stream error goes to onSingleUpdateError.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import app.executor.ApiResult;

import io.reactivex.observers.DisposableSingleObserver;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;

class SingleUpdateSubscriber extends DisposableSingleObserver<ApiResult<Reservation>> {

  interface SingleUpdateListener {

    void onSingleUpdateSuccess(Reservation reservation);

    void onSingleUpdateError(Throwable e);
  }

  private final SingleUpdateListener listener;

  SingleUpdateSubscriber(ReservationBaseDelegate listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(ApiResult<Reservation> reservationApiResult) {
    Reservation singleReservation = reservationApiResult.getData();
    listener.onSingleUpdateSuccess(singleReservation);
  }

  @Override
  public void onError(Throwable e) {
    listener.onSingleUpdateError(e);
  }
}
