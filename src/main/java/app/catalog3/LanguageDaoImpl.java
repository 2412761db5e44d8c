package app.catalog3;

import android.content.ContentValues;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.Collections;

import app.catalog.db.LanguageEntity;

/** LanguageDao on the apx_language table (the codes catalogues refer to). */
public final class LanguageDaoImpl extends LanguageDao {
  private final RoomDatabase __db;

  public LanguageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public LanguageEntity findByCode(String code) {
    return DaoSupport.one(__db, new SimpleSQLiteQuery("select * from apx_language where code = ?", new Object[] {code}),
        cursor -> new LanguageEntity(DaoSupport.string(cursor, "code")));
  }

  @Override
  public void insert(LanguageEntity language) {
    ContentValues row = new ContentValues();
    row.put("code", language.getCode());
    DaoSupport.insertOrReplace(__db, "apx_language", Collections.singletonList(row));
  }
}
