/*
 * Declares a Room DAO with no queries or members of its own.
 */
package app.catalog3;

import androidx.room.Dao;

@Dao
public abstract class EmptyDao {

}
