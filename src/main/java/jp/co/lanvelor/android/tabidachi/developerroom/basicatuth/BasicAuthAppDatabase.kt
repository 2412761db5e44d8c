/*
 * Room database with version 1 and no exported schema, whose only entity is AuthDomain.
 */
package jp.co.lanvelor.android.tabidachi.developerroom.basicatuth

import androidx.room.Database
import androidx.room.RoomDatabase

import app.provider.AuthDomain

@Database(
    entities = [AuthDomain::class],
    version = 1,
    exportSchema = false
)
abstract class BasicAuthAppDatabase : RoomDatabase() {
    companion object BasicAuthCompanion
}
