package app.catalog3;

import androidx.room.Dao;

import java.util.List;

import app.catalog.db.MediaEntity;

/** Room DAO for table apx_media (the medias of each item); MediaDao2 is its Room implementation. */
@Dao
public abstract class MediaDao {
    public abstract void insertAll(List<? extends MediaEntity> medias);

    public abstract void delete(MediaEntity media);

    public abstract void update(MediaEntity media);

    public abstract MediaEntity findById(String mediaId);

    public abstract List<MediaEntity> findByItemIdAndCategory(String itemId, String category);

    public abstract List<MediaEntity> findDownloadedByItemId(String itemId);

    public abstract List<MediaEntity> findByItemId(String itemId);
}
