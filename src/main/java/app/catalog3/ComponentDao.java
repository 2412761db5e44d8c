/*
 * Declares Room access to apx_component rows: a LIKE lookup by mediaId, an insert that replaces on
 * conflict and returns the row id, plus update and delete.
 */
package app.catalog3;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.catalog.db.ApxComponent;

@Dao
public abstract class ComponentDao {
    /**
     * LIKE treats % and _ in the argument as wildcards and ignores ASCII case.
     */
    @Query("select * from apx_component where mediaId like :mediaId")
    public abstract List<ApxComponent> findByMediaId(String mediaId);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(ApxComponent component);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(ApxComponent component);

    @Delete
    public abstract void delete(ApxComponent component);
}
