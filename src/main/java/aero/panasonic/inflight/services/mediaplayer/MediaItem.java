package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.advertisementlogger.v1.AdvertisementItem;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;

/**
 * Either plays itself or wraps a list of child items; with children, currentIndex picks the one
 * playing and next() walks forward through them.
 */
class MediaItem {
    private String TAG = MediaItem.class.getSimpleName();

    /**
     * The list of media items wrapped by this item.
     */
    private ArrayList<MediaItem> items;

    // Default constructor parameters
    private String id;
    private String mediaUri;
    private String capability;
    private String categoryId;
    private String playerId;
    private DRMProvider drmProvider = null;
    /**
     * -1 means no child selected yet; next() pre-increments, so its first call returns
     * items.get(0).
     */
    private int currentIndex = -1;
    private boolean advertisement = false;
    private String title = "";

    /*
     * The rotation index with which this will be played.
     */
    private int playlistIndex;
    private AdvertisementItem advertisementItem;
    /** Seek delay of a media_url_list entry as the media manager gave it; -1 when it gave none. */
    private long seekDelay = -1;
    private String licenseServerUrl = "";

    /**
     * Constructor
     * @param mediaUri media URL
     * @param playerId player id of this item
     * @param id id to be used while playing this item.
     * @param capabilities capability used to look up the DRM provider
     * @param categoryId Category ID (ex:my_movies, my_music)
     */
    protected MediaItem(String mediaUri, String playerId, String id,
                        String capabilities, String categoryId) {
        this.mediaUri = mediaUri;
        this.playerId = playerId;
        this.id = id;
        this.capability = capabilities;
        this.categoryId = categoryId;
    }

    /**
     * Returns current media item object.
     * @return the item at the current index, or this item when there are no items
     */
    protected final MediaItem getCurrentItem() {
        // With children present, callers must first move currentIndex off -1 (next() or
        // setCurrentIndex), since items.get(-1) throws IndexOutOfBoundsException.
        return hasItems() ? items.get(currentIndex) : this;
    }

    /**
     * Return current media item index that is getting played in this media source.
     * @return current media item index.
     */
    protected final int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * This returns true if this item has any media items.
     * @return true if it has at least one item.
     */
    final boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Returns the media location
     * @return <String> media location
     */
    protected final String getMediaLocation() {
        // The DRM provider is looked up once and cached; after releaseDrm() clears it, the next
        // call looks it up again.
        if (drmProvider == null) {
            drmProvider = DRMFactory.getDRMProvider(capability);
        }

        if(drmProvider == null) {
            Log.e(TAG, "Failed to get DRM provider object.");
            // An empty string, not null, is returned when no provider exists for this capability.
            return "";
        } else {
            return drmProvider.createMediLocation(playerId);
        }
    }

    /**
     * Media has more items.
     * @return true if there is an item after the current index
     */
    protected final boolean hasNext() {
        // Example: with 3 items, true at index -1, 0 or 1 and false at 2; an empty list gives
        // size()-1 = -1, so always false.
        return items != null && currentIndex < items.size() - 1;
    }

    /**
     * Get next media item
     * @return the next item, or null if there is none
     */
    protected final MediaItem next() {
        if (hasNext())
            return items.get(++currentIndex);
        return null;
    }

    /**
     * Set media items.
     * @param items
     */
    protected final void setItems(ArrayList<MediaItem> items) {
        // The caller's list is kept by reference and currentIndex is not reset.
        this.items = items;
    }

    /**
     * Returns playlist index of this this item.
     * @return playlist index
     */
    protected final int getPlaylistIndex() {
        return this.playlistIndex;
    }

    /**
     * Set playlist index for this item.
     * @param playlistIndex
     */
    protected final void setPlaylistIndex(int playlistIndex) {
        this.playlistIndex = playlistIndex;
    }

    /**
     * Set current index. This method is used to set the media items index.
     * @param index
     */
    final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * This method finds the index of first occurance of media item which is not an advertisement.
     * @return first non adveristement index, or 0 if every item is an advertisement.
     */
    protected final int findFirstNonAdvertisementIndex() {
        // Requires items to be set, or items.size() throws NullPointerException. A result of 0
        // means either item 0 is content or every item is an advertisement.
        for (int index = 0; index < items.size(); index++) {
            if (!items.get(index).isAdvertisement()) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Returns player id of this media item
     * @return player id
     */
    protected final String getPlayerId() {
        return playerId;
    }

    final void setAdvertisement(boolean isIt) {
        advertisement = isIt;
    }

    final boolean isAdvertisement() {
        return advertisement;
    }

    final void setSeekDelay(long seekDelay) {
        this.seekDelay = seekDelay;
    }

    final long getSeekDelay() {
        return seekDelay;
    }

    final void setLicenseServerUrl(String licenseServerUrl) {
        this.licenseServerUrl = licenseServerUrl;
    }

    final String getLicenseServerUrl() {
        return licenseServerUrl;
    }

    /**
     * Releases the media location resources.
     */
    protected final void releaseMediaLocation() {
        // Keeps the provider for reuse. Call this before releaseDrm(), which nulls the provider
        // and turns this into a no-op.
        if (drmProvider != null)
            drmProvider.destroyMediaLocation(playerId);
    }

    /**
     * Releses DRM related resources.
     */
    protected final void releaseDrm() {
        if (drmProvider != null) {
            drmProvider.close();
            drmProvider = null;
        }
    }

    /**
     * Sets the advertisement item associated.
     * @param item
     */
    protected final void setAdvertisementItem(AdvertisementItem item) {
        this.advertisementItem = item;
    }

    /**
     * Returns the advertisement item associated.
     * @return advertisementItem - AdvertisementItem object
     */
    protected final AdvertisementItem getAdvertisementItem() {
        // Never returns null; when none is set, a new empty AdvertisementItem is returned each
        // call and not stored.
        return advertisementItem != null ? advertisementItem : new AdvertisementItem();
    }

    /**
     * Returns media uri of this item.
     * @return media uri
     */
    protected final String getMediaUri() {
        return this.mediaUri;
    }

    protected final void setTitle(String title) {
        this.title = title;
    }

    protected final String getTitle() {
        return this.title;
    }

    /**
     * ID of the media
     * @return id
     */
    protected final String getId() {
        return id;
    }

    /**
     * Returns capability of this item
     * @return capability
     */
    protected final String getCapability() {
        return capability;
    }

    /**
     * Returns category id of this item.
     * @return category id
     */
    protected final String getCategoryId() {
        return categoryId;
    }

    /**
     * Two items are equal when their media uri and category id match, ignoring case.
     * @param object
     * @return true if equal
     */
    @Override
    public boolean equals(Object object) {
        // Case is ignored. The other item's mediaUri and categoryId must be non-null or this
        // throws NullPointerException; null fields on this item just give false.
        if (object instanceof MediaItem) {
            MediaItem other = (MediaItem) object;
            if (other.mediaUri.equalsIgnoreCase(mediaUri)
                    && other.categoryId.equalsIgnoreCase(categoryId)) {
                Log.v(TAG, "media item : " + other.mediaUri
                        + " is equal to current media: " + mediaUri);
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * caseInsensitiveHash(mediaUri) + caseInsensitiveHash(categoryId);
    }

    private static int caseInsensitiveHash(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    /**
     * Returns media item properties in string format.
     * @return
     */
    @Override
    public String toString() {
        return "" + TAG + ": MediaItem: " +  mediaUri + ", CategoryId: " + categoryId;
    }
}
