/*
 * Callback the adapter gives each segment view holder, together with that segment's parent
 * reservation.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import jp.co.lanvelor.android.tabidachi.reservations.Reservation;

interface OnButtonClickListener {
    void onClick(Reservation reservation);
}
