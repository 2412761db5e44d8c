/*
 * Provides one shared Room database of airport records, reached through getAirportDao, built on
 * first request from the application context with a database name taken from string resources.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import jp.co.lanvelor.android.tabidachi.R

@Database(entities = [AirportDb::class], version = 1, exportSchema = false)
abstract class BookFlightAirportsDatabase : RoomDatabase() {
    abstract fun getAirportDao(): AirportDao

    companion object {
        @Volatile
        private var INSTANCE: BookFlightAirportsDatabase? = null

        fun getDatabase(context: Context): BookFlightAirportsDatabase {
            // Double-checked locking: the volatile read lets later callers skip the lock, and the
            // second null check inside synchronized stops two threads that both saw null from
            // building two instances.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    BookFlightAirportsDatabase::class.java,
                    context.getString(R.string.book_flight_database)
                ).e().build()
                INSTANCE = instance
                instance
            }
        }
    }
}
