/*
 * Callbacks through which a media manager reports errors and warnings with the affected media
 * URIs, finished loads and lookups as media item lists, and finished deallocation or reallocation.
 */
package aero.panasonic.inflight.services.mediaplayer;

import java.util.ArrayList;

interface IMediaManagerEventListener {

    void OnMediaManagerError(int errorCode, String errorDescription, ArrayList<String> mediaURIs);
    void OnMediaManagerWarning(int errorCode, String errorDescription, ArrayList<String> mediaURIs);
    void OnLoadComplete(ArrayList<MediaItem> mediaItems);
    void OnLookUpComplete(ArrayList<MediaItem> mediaItems);
    void onMediaAdLoadLookUpComplete(ArrayList<MediaItem> mediaItems);
    void OnDeallocationComplete();
    void OnReallocationComplete();
 }
