/*
 * Holds the values of one playback request: two item lists, a type list, a media-manager request
 * type, a ppvToken and a soundtrack code. It only stores and returns what callers set and never
 * checks or derives anything.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.media.MediaItemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores all the fields used for playback functionality
 */

class MediaPlaybackState {
    private static final String TAG = "handleMessage";
    private String soundtrackCode;
    /**
     * Both lists start empty rather than null. The setters replace the reference and the getters
     * return that same list object, so a caller that changes a returned list changes this state.
     */
    private List<MediaItemBase> mediaItemBaseList = new ArrayList<>();
    private List<MediaItem> mediaItems = new ArrayList<>();
    private String typeList;
    private String mediaManagerRequestType;
    private String ppvToken;


    /**
     * Three strings start as "", but mediaManagerRequestType stays null until it is set, so
     * getMediaManagerRequestType can return null.
     */
    MediaPlaybackState() {
        soundtrackCode = "";
        ppvToken  = "";
        typeList = "";

    }


    /**
     * soundtrackCode has no getter, so toString is its only reader. Unlike the other setters, this
     * one is package-private.
     */
    final void setSoundtrackCode(String soundtrackCode) {
        this.soundtrackCode = soundtrackCode;
    }


    public final void setPpvToken(final String ppvToken) {
        this.ppvToken = ppvToken;
    }


    public final void setMediaManagerRequestType(final String mediaManagerRequestType) {
        this.mediaManagerRequestType = mediaManagerRequestType;
    }


    public final void setTypeList(final String typeList) {
        this.typeList = typeList;
    }


    public final List<MediaItemBase> getMediaItemBaseList() {
        return mediaItemBaseList;
    }


    public final String getMediaManagerRequestType() {
        return mediaManagerRequestType;
    }


    public final void setMediaItems(final List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }


    public final void setMediaItemBaseList(final List<MediaItemBase> mediaItemBaseList) {
        this.mediaItemBaseList = mediaItemBaseList;
    }


    public final String getPpvToken() {
        return ppvToken;
    }


    public final String getTypeList() {
        return typeList;
    }


    public final List<MediaItem> getMediaItems() {
        return mediaItems;
    }


    @Override
    public String toString() {
        // Starts with TAG, and each list prints through its own toString.
        return TAG + " : " + "MediaItemBaseList: " + mediaItemBaseList
                + ", " + "MediaItem: " + mediaItems
                + ", " + "Type List: " + typeList
                + ", " + "MediaManagerRequestType: " + mediaManagerRequestType
                + ", " + "ppvToken: " + ppvToken
                + ", " + "soundtrack Code: " + soundtrackCode;
    }
}
