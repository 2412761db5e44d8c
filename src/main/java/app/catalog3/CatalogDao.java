/*
 * Points the shared base DAO at the apx_catalog table and its catalogId key column.
 */
package app.catalog3;

import androidx.room.Dao;

import app.catalog.db.ApxCatalog;

@Dao
public abstract class CatalogDao extends BaseDao<ApxCatalog> {

    @Override
    public String getTableName() {
        return "apx_catalog";
    }

    @Override
    public String getIdColumn() {
        return "catalogId";
    }
}
