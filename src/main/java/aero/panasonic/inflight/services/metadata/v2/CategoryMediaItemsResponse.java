package aero.panasonic.inflight.services.metadata.v2;

import java.util.List;

/**
 * Response data structure of category media items.
 */
public class CategoryMediaItemsResponse {

    private List<MediaItem> mediaItems;

    /**
     * The list is stored as given, with no copy; null stays null.
     */
    CategoryMediaItemsResponse(List<MediaItem> mediaItems) {
        try {
            this.mediaItems = mediaItems;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get data of a media items of a requested category.
     *
     * @return the data of a media items of a requested category
     */
    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public int getTotalItemCount() {
        return 0;
    }

    /**
     * Get the category id of this response.
     *
     * @return always null
     */
    public String getCategoryId() {
        return null;
    }


    /**
     * The id and total are printed as fixed values, the same as their getters return.
     */
    @Override
    public String toString() {
        return "MediaItems: " + mediaItems
                + ", Category id: " + (String) null
                + ", total items: 0";
    }
}
