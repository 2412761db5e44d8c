/*
 * Room DAO for the apx_visual table, with rows keyed by uuid; Room implements the abstract
 * queries, which find visual rows or their distinct categories by item or media id.
 */
package app.catalog3;

import androidx.room.Dao;
import androidx.room.Query;

import app.catalog.db.VisualEntity;

import java.util.List;

@Dao
public abstract class VisualDao extends BaseDao<VisualEntity> {
    @Override
    public String getTableName() {
        return "apx_visual";
    }

    @Override
    public String getIdColumn() {
        return "uuid";
    }

    /**
     * like matches the value as a pattern, so % or _ in the argument act as wildcards and ASCII
     * case is ignored.
     */
    @Query("select DISTINCT(category) from apx_visual where itemId like :itemId")
    public abstract List<String> listItemCategories(String itemId);

    @Query("select DISTINCT(category) from apx_visual where mediaId like :mediaId")
    public abstract List<String> listMediaCategories(String mediaId);

    /**
     * mediaId IS null limits results to visuals tied to the item itself rather than to one of its
     * media.
     */
    @Query("select * from apx_visual where mediaId IS null and itemId like :itemId and category = :visualCategory")
    public abstract List<VisualEntity> findByItemIdAndCategoryWithoutMedia(String itemId, String visualCategory);

    @Query("select * from apx_visual where mediaId like :mediaId and category = :visualCategory")
    public abstract List<VisualEntity> findByMediaIdAndCategory(String mediaId, String visualCategory);

    @Query("select * from apx_visual where mediaId IS null and itemId like :itemId")
    public abstract List<VisualEntity> findByItemIdWithoutMedia(String itemId);

    @Query("select * from apx_visual where mediaId like :mediaId")
    public abstract List<VisualEntity> findByMediaId(String mediaId);

}
