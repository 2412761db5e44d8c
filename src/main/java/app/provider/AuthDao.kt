/*
 * Room DAO interface for the auth domains; it declares no query methods.
 */
package app.provider

import androidx.room.Dao

@Dao
interface AuthDao
