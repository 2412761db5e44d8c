/*
 * Holds one request for the media manager: its media items, given either as MediaItemBase entries
 * or as MediaItem entries, a comma-separated player type list, a request type and a token.
 * MediaManagerController fills it through the setters and hands it to the client's processRequest;
 * toString prints every field for logging.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.media.MediaItemBase;

import java.util.ArrayList;
import java.util.List;

class MediaManagerRequestAttributes {
    private static final String TAG = MediaManagerRequestAttributes.class.getSimpleName();
    /**
     * The setter stores the caller's list reference itself; a request built only from MediaItem
     * entries leaves this list empty.
     */
    private List<MediaItemBase> mMediaItemBaseList = new ArrayList<MediaItemBase>();
    private List<MediaItem> mediaItem = new ArrayList<MediaItem>();
    /**
     * One player type per item, joined by commas, so two items of type A give "A,A".
     */
    private String mTypeList = "";
    /**
     * Null until set; the shown callers use "load", "lookup", "realloc" or "adLoadLookup".
     */
    private String mediaManagerRequestType;
    private String ppvToken = "";

    public List<MediaItemBase> getMediaItemBaseList() {
        return mMediaItemBaseList;
    }

    public void setMediaItemBaseList(List<MediaItemBase> mediaItemBaseList) {
        mMediaItemBaseList = mediaItemBaseList;
    }

    public void setMediaItem(List<MediaItem> mediaItem) {
        this.mediaItem = mediaItem;
    }

    public List<MediaItem> getMediaItem() {return mediaItem;}

    public String getTypeList() {
        return mTypeList;
    }

    public void setTypeList(String typeList) {
        mTypeList = typeList;
    }

    public String getMediaManagerRequestType() {
        return mediaManagerRequestType;
    }

    public void setMediaManagerRequestType(String mediaManagerRequestType) {
        this.mediaManagerRequestType = mediaManagerRequestType;
    }

    public String getPpvToken() {
        return ppvToken;
    }

    public void setPpvToken(String ppvToken) {
        this.ppvToken = ppvToken;
    }

    @Override
    public String toString() {
        return TAG + " : MediaItemBaseList: " + mMediaItemBaseList + ", MediaItem: " + mediaItem +
                ", Type List: " + mTypeList + ", MediaManagerRequestType: " + mediaManagerRequestType +
                ", ppvToken: " + ppvToken;
    }
}
