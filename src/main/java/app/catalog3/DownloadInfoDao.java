/*
 * Declares Room access to apx_download_info rows: lookups by active state, by itemId, and by
 * itemId with mediaCategory, plus insert, update and delete.
 */
package app.catalog3;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import app.catalog.db.ApxDownloadInfo;

@Dao
public abstract class DownloadInfoDao {

    /**
     * Only rows whose downloadState is 1, 2, 3 or 4 count as active; any other state is left out.
     */
    @Query("select * from apx_download_info where downloadState in (1,2,3,4)")
    public abstract List<ApxDownloadInfo> findActive();

    @Query("select * from apx_download_info where itemId = :itemId")
    public abstract List<ApxDownloadInfo> findByItemId(String itemId);

    /**
     * Both values must match exactly; a null argument matches nothing because = NULL is never
     * true.
     */
    @Query("select * from apx_download_info where itemId = :itemId "
            + "and mediaCategory = :mediaCategory")
    public abstract List<ApxDownloadInfo> findByItemAndMediaCategory(
            String itemId, String mediaCategory);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(ApxDownloadInfo downloadInfoQueue);

    @Delete
    public abstract void delete(ApxDownloadInfo downloadInfoQueue);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    public abstract void update(ApxDownloadInfo downloadInfoQueue);
}
