/*
 * Generic Room DAO base that gives each entity type insert, update, delete and id lookups.
 * Subclasses name the table and primary-key column, which exists and findById splice into the SQL
 * text; the id itself is passed as a bind argument. Room implements the protected raw-query hooks,
 * and subclasses reuse them to run their own hand-built SQL.
 */
package app.catalog3

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
abstract class BaseDao<T> {

    /**
     * REPLACE means an entity whose primary key already exists overwrites the stored row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg e: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(e: List<T>)

    @Update
    abstract fun update(e: T)

    @Delete
    abstract fun delete(e: T)

    /**
     * Defines the name of the corresponding table in the DB.
     */
    abstract fun getTableName(): String

    /**
     * Defines the name of primary-key column in the corresponding table.
     */
    abstract fun getIdColumn(): String

    @RawQuery
    protected abstract fun rawCountQuery(query: SupportSQLiteQuery): Int

    @RawQuery
    protected abstract fun rawQueryOne(query: SupportSQLiteQuery): T

    @RawQuery
    protected abstract fun rawQueryList(query: SupportSQLiteQuery): List<T>

    @RawQuery
    protected abstract fun rawUpdateQuery(query: SupportSQLiteQuery): Int

    @RawQuery
    fun exists(id: String): Boolean {
        // The count is 0 when no row has this id, so the comparison gives false for a missing id.
        // The :id placeholder is filled from the single bind argument.
        return rawCountQuery(SimpleSQLiteQuery("select count(${getIdColumn()}) from ${getTableName()} where ${getIdColumn()} = :id", arrayOf(id)))>0
    }

    fun findById(id: String): T {
        // Only the id is bound here; the table and column names come from the subclass overrides.
        return rawQueryOne(SimpleSQLiteQuery("select * from ${getTableName()} where ${getIdColumn()} = :id", arrayOf(id)))
    }
}
