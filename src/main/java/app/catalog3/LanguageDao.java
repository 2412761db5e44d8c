package app.catalog3;

import androidx.room.Dao;

import app.catalog.db.LanguageEntity;

/** Room DAO for table apx_language (the catalogue languages). */
@Dao
public abstract class LanguageDao {
    public abstract LanguageEntity findByCode(String code);

    public abstract void insert(LanguageEntity language);
}
