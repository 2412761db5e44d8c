package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/*
A MediaManagerController instance is created for each unique instance of the
MediaPlayer. A unique number is passed in when the MediaPlayer object is created.
Each MediaPlayer object is assigned a unique number, used when requesting handling of
media by the MediaManager application.
 */
class MediaManagerController {

    /*
    Number of requests sent to the MediaManager that have not been answered yet.
     */
    protected int mIsRequestInProgress = 0;
    /**
     * Identifies this controller's player in every request sent through mMMClient. It is set once,
     * in the constructor.
     */
    protected int mMyInstanceId = 0;
    /**
     * While true, load, lookup and reallocation requests return false without being sent.
     * deallocateBW does not check it.
     */
    private Boolean mCapabilityInProgress = false;
    /**
     * Overwritten by every request sent. The callbacks do not compare their job id with it; it is
     * only logged.
     */
    private int mCurrentJobId = 0; //Job id of the last request sent
    /*
    Application context, passed in at creation.
     */
    private Context mAppContext = null;
    /*
    Used for requesting media handling, like load items, or lookups.
     */
    private MediaManagerClient mMMClient;
    /*
    Set when remove() is called while a request is still in progress.
     */
    private boolean mIsRemoveCalled = false;
    /*
    For debugging purposes.
     */
    private String TAG = MediaManagerController.class.getSimpleName();
    /*
    Will hold instances of media player register in.
     */
    private List<IMediaManagerEventListener> mMMControllerListener = new ArrayList<IMediaManagerEventListener>();
    /*
    Save media loading request, either load or lookup.
     */
    private ArrayList<String> mMMMediaReq = new ArrayList<String>();
    /**
     * Read each time a request is built, so setPPVToken must be called before the request it
     * should apply to. Stays null until set.
     */
    private String mPPVToken;
    /**
     * Soundtrack language passed with the requests built from URI lists. Stays null until set.
     */
    private String mSoundTrack;
    /**
     * Static, so one lock is shared by every controller. Sending and callbacks of all players are
     * serialized with each other.
     */
    private static volatile Object objLock = new Object();

    /**
     * CONSTRUCTOR for MediaManagerController.
     *
     * @param ctx A context
     * @param id  A unique number
     */
    protected MediaManagerController(Context ctx, int id) {
        mAppContext = ctx;
        mMyInstanceId = id;
        // The client is one shared instance. The first controller creates it and later controllers
        // reuse it.
        if (MediaManagerClient.getInstance() == null) {
            Log.d(TAG, "call MediaManagerClient initInstance ");
            MediaManagerClient.initialize(mAppContext);
        }
        mMMClient = MediaManagerClient.getInstance();
        // Each controller counts itself on the shared client. remove() is the only place that
        // calls mMMClient.releaseReference().
        mMMClient.addReference();
        Log.v(TAG, "After MediaManagerClient initInstance: " + mMMClient);
    }

    /**
     * Releases the client only when no request is pending. Otherwise the release is deferred: the
     * flag is set, and the next callback calls remove() again. Once it has run, mMMClient,
     * mMMMediaReq and the listener list are null. After that, no request may be sent and no
     * listener registered.
     */
    protected void remove() {
        Log.v(TAG, "MediaManagerClient remove called: ");

        synchronized (objLock) {
            if (mIsRequestInProgress == 0) {
                Log.i(TAG, "MediaManagerClient remove executed");
                mMMClient.releaseReference();
                mMMMediaReq = null;
                mMMClient = null;
                if (null != mMMControllerListener) {
                    mMMControllerListener = null;
                } // else nothing to do.
            } else {
                // Checked by every completion and error callback below.
                mIsRemoveCalled = true;
            }
        }

    }// remove

    /**
     * Several MediaManager codes share one SDK code: 800 and 500 both give 2002, and 400 and 405
     * both give 1003. For an unknown code, msg stays null.
     */
    private errorInfo ConvertToSDKError(int error) {
        errorInfo errInfo = new errorInfo();
        /*
        Maps MediaManager error codes to SDK error codes; unknown codes keep the default 2002.
         */
        switch (error) {
            case (800):
                errInfo.msg = "Media service not available at this time. Please try again.";
                errInfo.code = 2002;
                break;
            case (503):
                errInfo.msg = "Bandwidth Allocation Error";
                errInfo.code = 1001;
                break;
            case (502):
                errInfo.msg = "Location Lookup Error. The MIDs provided are invalid.";
                errInfo.code = 1002;
                break;
            case (405):
            case (400):
                errInfo.msg = "Bad Request";
                errInfo.code = 1003;
                break;
            case (500):
                errInfo.msg = "Network Bandwidth Allocation Service Unavailable";
                errInfo.code = 2002;
                break;
            case (505):
                errInfo.msg = "AOD/VOD Service Unavailable";
                errInfo.code = 1009;
                break;
            case (401):
                errInfo.msg = "MID's rating exceeded user set rating";
                errInfo.code = 1010;
                break;
            case (402):
                errInfo.msg = "Purchase required to play this media";
                errInfo.code = 1006;
                break;
            case (403):
                errInfo.msg = "Device is blacklisted";
                errInfo.code = 1007;
                break;
            case (415):
                errInfo.msg = "The media player requires additional software to play the current media.";
                errInfo.code = 1005;
                break;
            default:
                break;
        }
        return errInfo;
    } // ConvertToSDKError

    /**
     * For internally notification that daemon have load media item(s).
     */
    protected void MediaLoadComplete(ArrayList<MediaItem> mediaItems, Integer respJobId) {
        Log.v(TAG, "MediaLoadComplete : ");
        Log.v(TAG, "MediaLoadComplete responseID: " + respJobId);
        Log.v(TAG, "MediaLoadComplete mCurrentJobId: " + mCurrentJobId);

        // The pending count is lowered once per response, before the listeners are notified. The
        // lock is held during the listener calls, so every other controller's sends and callbacks
        // wait for them.
        synchronized (objLock) {
            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    listener.OnLoadComplete(mediaItems);
                }
            }
            // Runs a remove() that was deferred while requests were pending. The flag is cleared
            // first, and remove() sets it again if other requests are still pending, so the
            // release waits for a later callback. Java monitors are reentrant, so calling remove()
            // while holding objLock does not block.
            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                remove();
            }
        }
    }// MediaLoadComplete

    /**
     * For internally notification that daemon have reallocated bandwidth.
     */
    protected void BWReallocComplete(Integer respJobId) {
        // Same counting and deferred-remove handling as MediaLoadComplete.
        synchronized (objLock) {
            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                Log.d(TAG, "BWReallocComplete : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    listener.OnReallocationComplete();
                }
            }
            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                this.remove();
            }
        }
    }// BWReallocComplete

    /**
     * For internally notification that daemon have deallocated bandwidth.
     */
    protected void BWDeallocComplete(Integer respJobId) {
        // Same counting and deferred-remove handling as MediaLoadComplete.
        synchronized (objLock) {
            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                Log.d(TAG, "BWDeallocComplete : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    Log.v(TAG, "Sending BWDeallocComplete  to : " + listener);
                    listener.OnDeallocationComplete();
                }
            }
            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                this.remove();
            }
        }
    }// BWDeallocComplete

    /**
     * For internally notification that daemon have looked up media item(s).
     */
    protected void MediaLookUpComplete(ArrayList<MediaItem> mediaItems, Integer jobId) {

        Log.v(TAG, "MediaLookUpComplete jobId : " + jobId);

        // Same counting and deferred-remove handling as MediaLoadComplete.
        synchronized (objLock) {
            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                Log.d(TAG, "MediaLookUpComplete : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    listener.OnLookUpComplete(mediaItems);
                }
            }
            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                this.remove();
            }
        }

    } // MediaLookUpComplete

    /**
     * For internally notification that daemon have looked up the ad media item.
     */
    protected void onMediaAdLoadLookUpComplete(ArrayList<MediaItem> mediaItems, Integer jobId) {

        Log.v(TAG, "onMediaAdLoadLookUpComplete jobId : " + jobId);

        // Same counting and deferred-remove handling as MediaLoadComplete.
        synchronized (objLock) {
            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                Log.d(TAG, "onMediaAdLoadLookUpComplete : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    listener.onMediaAdLoadLookUpComplete(mediaItems);
                }
            }
            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                this.remove();
            }
        }

    } // onMediaAdLoadLookUpComplete

    /**
     * For internally notification that daemon number(s).
     */
    protected void MediaLookUpError(
            int errorCode, ArrayList<MediaItem> uris, Integer respJobId) {

        synchronized (objLock) {
            ArrayList<String> mids = new ArrayList<String>();
            boolean no_capability = false;

            // Listeners get the mapped SDK code and message, never the raw errorCode.
            MediaManagerController.errorInfo errInfo = ConvertToSDKError(errorCode);
            // A null item list gives the listeners an empty URI list. The URIs keep the order of
            // the items.
            if (uris != null) {
                for (MediaItem uri : uris) {
                    mids.add(uri.getMediaUri());
                    // Every item must return a non-null capability.
                    if (uri.getCapability().equals("none")) {
                        no_capability = true;
                    }
                }
            }

            // A 502 is reported as 1008 instead of 1002 when any item in the set has capability
            // "none".
            if (errorCode == 502 && no_capability) {
                errInfo.msg = "DRM Initialization Error.";
                errInfo.code = 1008;
            }

            /*
            Reset flag, indicating there is no request in progress.
             */
            mIsRequestInProgress--;
            if (mMMControllerListener != null) {
                Log.d(TAG, "MediaLookUpError : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    Log.i(TAG, "Received Media Manager error: " + errorCode);
                    listener.OnMediaManagerError(
                            errInfo.code,
                            errInfo.msg,
                            mids);
                }
            }

            if (mIsRemoveCalled) {
                mIsRemoveCalled = false;
                this.remove();
            }
        }

    } // MediaLookUpError

    /**
     * While using when using loadPlaylist/lookupPlaylist this will be useful to check even after failing
     * to fetch info for some URIs, URIs used to load current playing item are valid.
     *
     * @param nonLoadedUris ArrayList of non loaded URIs.
     * @param jobId  Unique number
     */
    protected void MediaLookUpWarning(ArrayList<String> nonLoadedUris, Integer jobId) {

        synchronized (objLock) {
            if (mMMControllerListener != null) {
                Log.d(TAG, "MediaLookUpWarning : ");
                for (IMediaManagerEventListener listener : mMMControllerListener) {
                    // The request is still in progress: its completion callback follows and
                    // lowers the pending count.
                    // Always sent with the fixed code 2003. nonLoadedUris is passed on unchanged.
                    listener.OnMediaManagerWarning(
                            2003,
                            "When loading multiple items to a playlist, its possible that one or several of the media URIs that are sent fail",
                            nonLoadedUris

                    );
                }
            }
        }

    } // MediaLookUpWarning

    protected void setMediaManagerEventListener(IMediaManagerEventListener list) {
        Log.v(TAG, "Got registration for media manager notification...: " + list);
        // Duplicates are not filtered, so a listener added twice is notified twice per response.
        // The list is null after remove() has run.
        mMMControllerListener.add(list);
    }

    /**
     * Both arguments must be non-null; a null throws rather than returning false. The request kind
     * passed here is 4. loadMedia passes 1, deallocateBW 2 and reallocateBW 3.
     */
    protected boolean lookUpMedia(ArrayList<String> mediaList, String playerTypes) {
        if (mediaList.size() == 0 ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String uris = TextUtils.join(",", mediaList);
        // One player type per URI. For example, 3 URIs with "video" give "video,video,video".
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaList.size() - 1) {
                playerTypeList.append(",");
            }
        }
        //playerTypeList is nothing but the same playerType as of this class, appended as many times
        //as media queue.
        Log.v(TAG, "uri list " + uris + " sending media manager service req...");
        // Save the current media request.
        mMMMediaReq.clear();
        // Saved layout: index 0 holds the URIs, 1 the player types and 2 the request kind.
        // loadMedia also stores the PPV token at index 3.
        mMMMediaReq.add(0, uris);
        mMMMediaReq.add(1, playerTypeList.toString());
        mMMMediaReq.add(2, "lookup");
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            // The count is raised before sending and under the same lock as the callbacks. A
            // response can therefore never lower it before it has been raised.
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.requestMediaLoad(uris, playerTypeList.toString(), this, 4, mMyInstanceId, mPPVToken, mSoundTrack);
        }
        return true;
    }

    protected boolean lookUpMedia(List<MediaItemBase> mediaItemList, String playerTypes) {
        if (mediaItemList.isEmpty() ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        // TextUtils.join uses each item's toString(), not getMediaUri(). The string is only
        // logged; the items themselves go into the request.
        String uris = TextUtils.join(",", mediaItemList);
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaItemList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaItemList.size() - 1) {
                playerTypeList.append(",");
            }
        }
        //playerTypeList is nothing but the same playerType as of this class, appended as many times
        //as media queue.
        Log.v(TAG, "uri list " + uris + " sending media manager service req...");
        MediaManagerRequestAttributes mediaRequestItemBaseList = new MediaManagerRequestAttributes();
        mediaRequestItemBaseList.setMediaItemBaseList(mediaItemList);
        mediaRequestItemBaseList.setTypeList(playerTypeList.toString());
        mediaRequestItemBaseList.setMediaManagerRequestType("lookup");
        // When no token was set, this is null and replaces the "" default of
        // MediaManagerRequestAttributes.
        mediaRequestItemBaseList.setPpvToken(mPPVToken);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.processRequest(mediaRequestItemBaseList, this, mMyInstanceId);
        }
        return true;
    }

    // Returns:
    //      False if:
    //          - Capability retrieval is already in progress
    //          - Invalid parameters were used to try to lookup media
    //      True if queuing of the lookup was successful
    //
    // Parameters:
    //      MediaItem mediaList - the ad media item to look up
    //      String playerTypes- based on what media player type you are,

    protected boolean lookUpMediaForAd(MediaItem mediaList, String playerTypes) {

        // A null item returns false, but playerTypes must be non-null.
        if (mediaList == null ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        Log.v(TAG, "uri = " + mediaList.getMediaUri() + ", sending media manager service req...");
        MediaManagerRequestAttributes mediaRequestItemBaseList = new MediaManagerRequestAttributes();
        List<MediaItemBase> mediaItemList = new ArrayList<MediaItemBase>();
        // Only the URI and category id of the ad item are carried into the request.
        MediaItemBase mediaItemBase = new MediaItemBase(mediaList.getMediaUri(), mediaList.getCategoryId());
        mediaItemList.add(mediaItemBase);
        mediaRequestItemBaseList.setMediaItemBaseList(mediaItemList);
        // There is a single item, so the player type is not repeated.
        mediaRequestItemBaseList.setTypeList(playerTypes);
        mediaRequestItemBaseList.setMediaManagerRequestType("adLoadLookup");
        mediaRequestItemBaseList.setPpvToken(mPPVToken);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.processRequest(mediaRequestItemBaseList, this, mMyInstanceId);
        }
        return true;
    }

    // Returns:
    //      False if:
    //          - Capability retrieval is already in progress
    //          - Invalid parameters were used to try to load media
    //      True if queuing of the loadMedia was successful
    //
    protected boolean loadMedia(ArrayList<String> mediaList, String playerTypes) {

        if (mediaList.size() == 0 ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String uris = TextUtils.join(",", mediaList);
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaList.size() - 1) {
                playerTypeList.append(",");
            }
        }
        //playerTypeList is nothing but the same playerType as of this class, appended as many times
        //as media queue.
        Log.v(TAG, "uri list " + uris + " sending media manager service req...");
        // Save the current media request.
        mMMMediaReq.clear();
        mMMMediaReq.add(0, uris);
        mMMMediaReq.add(1, playerTypeList.toString());
        mMMMediaReq.add(2, "load");
        // The PPV token is saved only for load requests.
        mMMMediaReq.add(3, mPPVToken);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.requestMediaLoad(
                    uris, playerTypeList.toString(), this, 1, mMyInstanceId, mPPVToken, mSoundTrack);
        }

        return true;

    } // loadMedia

    protected boolean loadMedia(List<MediaItemBase> mediaItemList, String playerTypes) {

        if (mediaItemList.size() == 0 ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        StringBuilder uriBuilder = new StringBuilder();
        for (MediaItemBase mediaItemBase : mediaItemList) {
            uriBuilder.append(mediaItemBase.getMediaUri()).append(",");
        }
        // Cuts the trailing comma, so "a,b," becomes "a,b". The list is non-empty, so a comma
        // always exists. The string is only logged.
        String uris = uriBuilder.substring(0, uriBuilder.lastIndexOf(","));
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaItemList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaItemList.size() - 1) {
                playerTypeList.append(",");
            }
        }
        //playerTypeList is nothing but the same playerType as of this class, appended as many times
        //as media queue.
        Log.v(TAG, "uri list " + uris + " sending media manager service req...");
        MediaManagerRequestAttributes mediaRequestItemBaseList = new MediaManagerRequestAttributes();
        mediaRequestItemBaseList.setMediaItemBaseList(mediaItemList);
        mediaRequestItemBaseList.setTypeList(playerTypeList.toString());
        mediaRequestItemBaseList.setMediaManagerRequestType("load");
        mediaRequestItemBaseList.setPpvToken(mPPVToken);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.processRequest(mediaRequestItemBaseList, this, mMyInstanceId);
        }

        return true;

    } // loadMedia

    // Returns:
    //      False if:
    //          - Capability retrieval is already in progress
    //          - Invalid parameters were used to try to load media
    //      True if queuing of the reallocateBW was successful
    //
    // Parameters:
    //      ArrayList<String> mediaList - list of URIs, based on what media player type you are
    //      String playerTypes- based on what media player type you are,
    protected boolean reallocateBW(ArrayList<String> mediaList, String playerTypes) {
        if (mediaList.size() == 0 ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String uris = TextUtils.join(",", mediaList);
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaList.size() - 1) {
                playerTypeList.append(",");
            }
        }

        Log.v(TAG, "uri list " + uris + " sending media manager service req...");
        // Save the current media request.
        mMMMediaReq.clear();
        mMMMediaReq.add(0, uris);
        mMMMediaReq.add(1, playerTypeList.toString());
        mMMMediaReq.add(2, "realloc");
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.requestMediaLoad(
                    uris, playerTypeList.toString(), this, 3, mMyInstanceId, mPPVToken, mSoundTrack);
        }

        return true;

    }// reallocateBW

    protected boolean reallocateBW(List<MediaItem> mediaItemList, String playerTypes) {
        if (mediaItemList.isEmpty() ||
                playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        // Reject while capability retrieval is in progress.
        if (mCapabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        StringBuilder uriBuilder = new StringBuilder();
        for (MediaItem mediaItem : mediaItemList) {
            uriBuilder.append(mediaItem.getMediaUri()).append(",");
        }
        // Cuts the trailing comma, as in loadMedia. The string is only logged.
        String uris = uriBuilder.substring(0, uriBuilder.lastIndexOf(","));
        StringBuffer playerTypeList = new StringBuffer();
        for (int i = 0; i < mediaItemList.size(); ++i) {
            playerTypeList.append(playerTypes);
            if (i < mediaItemList.size() - 1) {
                playerTypeList.append(",");
            }
        }

        Log.v(TAG, "uri list " + uris + ", player types: " + playerTypeList + " sending media manager service req...");
        MediaManagerRequestAttributes mediaRequestItemBaseList = new MediaManagerRequestAttributes();
        // These items go into the MediaItem field, so the MediaItemBase list of the request stays
        // empty.
        mediaRequestItemBaseList.setMediaItem(mediaItemList);
        mediaRequestItemBaseList.setTypeList(playerTypeList.toString());
        mediaRequestItemBaseList.setMediaManagerRequestType("realloc");
        mediaRequestItemBaseList.setPpvToken(mPPVToken);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (objLock) {
            mIsRequestInProgress++;
            mCurrentJobId = mMMClient.processRequest(
                    mediaRequestItemBaseList, this, mMyInstanceId);
        }

        return true;

    }// reallocateBW

    // Returns:
    //      False if invalid parameters were used
    //      True if queuing of the deallocateBW was successful
    //
    // Parameters:
    //      String playerTypes- based on what media player type you are,

    protected boolean deallocateBW(String playerTypes) {
        // playerTypes must be non-null. Unlike the load, lookup and reallocation calls, this is
        // sent even while mCapabilityInProgress is set.
        if (playerTypes.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        Log.v(TAG, "Send media stop request: " + mIsRequestInProgress);
        Log.v(TAG, "Send media stop request: " + playerTypes);
        Log.v(TAG, "Setting mIsRequestInProgress to true");

        synchronized (objLock) {
            mIsRequestInProgress++;
            Log.v(TAG, "Send stop request for: " + this);
            mCurrentJobId = mMMClient.requestMediaStop(playerTypes, this, mMyInstanceId);
        }

        return true;

    }// deallocateBW

    /**
     * Applies only to requests built after this call. Requests already sent keep the token they
     * were built with.
     */
    protected void setPPVToken(String ppvToken) {
        mPPVToken = ppvToken;
    }

    protected void setSoundTrack(String soundTrack) {
        mSoundTrack = soundTrack;
    }

    /*
    Error message and SDK error code passed to the listeners.
     */
    private static class errorInfo {

        String msg;
        int code;

        public errorInfo() {
            // Set default error code.
            this.code = 2002;
        } // errorInfo
    } // errorInfo class
}// MediaManagerController
