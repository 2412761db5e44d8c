/*
 * Declares an empty Room DAO with no queries or members.
 */
package app.catalog3;

import androidx.room.Dao;

@Dao
public abstract class StubDao {

}
