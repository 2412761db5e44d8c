/*
 * Forwards reads and clears straight to CachedReservations on the caller's thread, while saves are
 * queued on the main looper. Because of that, a getReservations call made right after
 * saveReservations, even on the main thread, can still see the old list until the posted task
 * runs.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.os.Handler
import android.os.Looper
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations
import jp.co.lanvelor.android.tabidachi.reservations.Reservation
import jp.co.lanvelor.android.tabidachi.reservations.UpdatedTime
import org.joda.time.DateTime

/**
 * Thin wrapper around the reservation cache.
 */
class ReservationCacheAccessor constructor(private val cache: CachedReservations) {
    fun clearUpdatedTime() {
        cache.clearUpdatedTime()
    }

    fun clearCache() = cache.delete()

    /**
     * Returns the cache's list as it is, which may be null.
     */
    fun getReservations(): List<Reservation>? = cache.cachedReservationList

    fun getUpdatedTime(): UpdatedTime? = cache.getUpdatedTime()

    // The save itself is always posted to the main thread.
    fun saveReservations(reservations: List<Reservation>, updateTime: DateTime) {
        Handler(Looper.getMainLooper()).post {
            cache.save(reservations, updateTime)
        }
    }
}
