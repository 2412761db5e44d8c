/*
 * Sends lookup, load, stop, ad-load lookup and reallocation requests through the shared
 * MediaManagerClient instance, and passes each answer on to every registered listener. Each send
 * method checks its input and builds comma-separated URI and player-type lists with the same
 * number of entries. Then, under the class-wide LOCK, it increments pendingRequests and records
 * the job id the manager returns. Each completion callback decrements the count under the same
 * lock, notifies the listeners and retries a deferred remove(). remove() releases the manager and
 * the listeners only when no request is outstanding. A teardown asked for mid-request takes effect
 * in the callback that brings the count to zero.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

class MediaLookupClient {
    private String requestTag;

    /**
     * LOCK is static, so the counters of every client instance share one monitor. A callback
     * running its listeners on one client blocks sends on every other client until it returns.
     */
    private static volatile Object LOCK = new Object();
    /**
     * Incremented once per sent request. Each callback decrements it once, however many listeners
     * are registered. remove() acts only when it is exactly 0.
     */
    private int pendingRequests = 0;

    /**
     * Taken from the process-wide MediaManagerClient singleton in the constructor, and set to null
     * once remove() actually runs.
     */
    private MediaManagerClient mediaManager;

    private int priority = 0;
    /**
     * Each send overwrites this, so it holds only the id of the most recent request.
     * onLoadComplete logs it next to the response id, but no callback compares the two.
     */
    private int currentJobId = 0;

    /**
     * remove() sets this when requests are still outstanding. Each callback clears it before
     * calling remove() again, and that call sets it back if the count is still above zero.
     */
    private boolean removeRequested = false;
    /**
     * While this is true, every send method except stop() returns false without sending anything.
     */
    private Boolean capabilityInProgress = false;
    private Context context = null;
    private String extraParams = "";

    private String TAG = MediaLookupClient.class.getSimpleName();
    /**
     * A plain list with no duplicate check, so a listener added twice receives each callback
     * twice.
     */
    private java.util.List<IMediaManagerEventListener> listeners = new ArrayList<>();

    /**
     * Only lookupUris and loadUris fill this. Index 0 holds the URI list, 1 the player types, 2
     * the request kind and, for load, 3 the request tag. An executed remove() sets it to null.
     */
    private ArrayList<String> requestParams = new ArrayList<>();

    protected MediaLookupClient(Context context, int priority) {
        this.context = context;
        this.priority = priority;
        // The first client creates the singleton with its own context and later clients reuse it.
        // initialize() is still called on it for every new client.
        if (null == MediaManagerClient.getInstance()) {
            Log.d(TAG, "call MediaManagerClient initInstance ");
            MediaManagerClient.initInstance(this.context);
        }
        this.mediaManager = MediaManagerClient.getInstance();
        this.mediaManager.initialize();
        Log.v(TAG, "After MediaManagerClient initInstance: " + this.mediaManager);
    }

    protected final void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    protected final void addListener(IMediaManagerEventListener listener) {

        Log.v(TAG, "Got registration for media manager notification...: " + listener);
        this.listeners.add(listener);
    }

    public final void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Returns false without sending when uris is empty, playerType is empty or a capability
     * retrieval is flagged. Otherwise it returns true once the manager has the request, and the
     * answer arrives later through one of the on... callbacks.
     */
    protected final boolean lookupUris(ArrayList<String> uris, String playerType) {
        if ((uris.size() == 0) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }

        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String URIList = TextUtils.join(",", uris);

        StringBuffer sbPlayerTypeList = new StringBuffer();
        // Repeats playerType once per URI, with commas only between entries. Three URIs a, b, c
        // with "video" give "a,b,c" and "video,video,video", so both lists have the same number of
        // entries.
        for (int i = 0; i < uris.size(); i++) {
            sbPlayerTypeList.append(playerType);
            if (i < uris.size() - 1)
            {
                sbPlayerTypeList.append(",");
            }
        }
        Log.v(TAG, "uri list " + URIList + " sending media manager service req...");
        this.requestParams.clear();
        this.requestParams.add(0, URIList);
        this.requestParams.add(1, sbPlayerTypeList.toString());
        this.requestParams.add(2, "lookup");

        Log.v(TAG, "Setting mIsRequestInProgress to true");
        // The count goes up before the send, so even a callback that runs during sendRequest
        // decrements a count that already includes this request. Holding LOCK also stops remove()
        // on another thread from seeing zero while the send is under way.
        synchronized (LOCK) {
            pendingRequests++;

            // The fourth argument is 4 here and 1 in loadUris. Priority, request tag and extra
            // parameters are passed through unchanged.
            this.currentJobId = this.mediaManager.sendRequest(URIList, sbPlayerTypeList
                    .toString(), this, 4, this.priority,
                    this.requestTag, this.extraParams);
        }
        return true;
    }

    /**
     * Takes a URI string that is already comma-joined and skips the capability-in-progress check.
     * It still counts in pendingRequests like any other request.
     */
    protected final boolean stop(String URIList) {
        if (URIList.isEmpty()) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        Log.v(TAG, "Send media stop request: " + this.pendingRequests);
        Log.v(TAG, "Send media stop request: " + URIList);

        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            pendingRequests++;
            Log.v(TAG, "Send stop request for: " + this);
            this.currentJobId = this.mediaManager.sendStopRequest(URIList, this, this.priority);
        }

        return true;
    }

    /**
     * Same checks and list building as lookupUris. It also stores the request tag at index 3 of
     * requestParams.
     */
    protected final boolean loadUris(ArrayList<String> uris, String playerType) {
        if ((uris.size() == 0) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String URIList = TextUtils.join(",", uris);

        StringBuffer sbPlayerTypeList = new StringBuffer();
        for (int i = 0; i < uris.size(); i++) {
            sbPlayerTypeList.append(playerType);
            if (i < uris.size() - 1)
            {
                sbPlayerTypeList.append(",");
            }
        }
        Log.v(TAG, "uri list " + URIList + " sending media manager service req...");
        this.requestParams.clear();
        this.requestParams.add(0, URIList);
        this.requestParams.add(1, sbPlayerTypeList.toString());
        this.requestParams.add(2, "load");
        this.requestParams.add(3, this.requestTag);

        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            pendingRequests++;
            this.currentJobId = this.mediaManager.sendRequest(URIList, sbPlayerTypeList
                    .toString(), this, 1, this.priority, this.requestTag, this.extraParams);
        }
        return true;
    }

    /**
     * Sends a MediaRequestMessage instead of raw strings. The joined URI string comes from each
     * item's toString() through TextUtils.join and appears only in the log line.
     */
    protected final boolean lookupItems(List<MediaItemBase> mediaItems, String playerType) {
        if ((mediaItems.size() == 0) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String URIList = TextUtils.join(",", mediaItems);
        StringBuffer sbPlayerTypeList = new StringBuffer();
        for (int i = 0; i < mediaItems.size(); i++) {
            sbPlayerTypeList.append(playerType);
            if (i < mediaItems.size() - 1)
            {
                sbPlayerTypeList.append(",");
            }
        }
        Log.v(TAG, "uri list " + URIList + " sending media manager service req...");
        MediaRequestMessage requestMessage = new MediaRequestMessage();
        requestMessage.setMediaItems(mediaItems);
        requestMessage.setPlayerTypes(sbPlayerTypeList.toString());
        requestMessage.setRequestType("lookup");
        requestMessage.setRequestTag(this.requestTag);
        // lookupItems is the only message-based sender that puts the extra parameters on the
        // message.
        requestMessage.setExtraParams(this.extraParams);

        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            pendingRequests++;
            this.currentJobId = this.mediaManager.sendMessage(requestMessage, this, this.priority);
        }
        return true;
    }

    protected final boolean loadItems(List<MediaItemBase> mediaItems, String playerType) {
        if ((mediaItems.size() == 0) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        StringBuilder sbURIList = new StringBuilder();
        for (MediaItemBase item : mediaItems) {
            sbURIList.append(item.getMediaUri());
            sbURIList.append(",");
        }
        // Cuts off the trailing comma: items with URIs a and b give "a,b," and then "a,b".
        // mediaItems was checked to be non-empty, so at least one comma exists.
        String URIList = sbURIList.substring(0, sbURIList.lastIndexOf(","));

        StringBuffer sbPlayerTypeList = new StringBuffer();
        for (int i = 0; i < mediaItems.size(); i++) {
            sbPlayerTypeList.append(playerType);
            if (i < mediaItems.size() - 1)
            {
                sbPlayerTypeList.append(",");
            }
        }
        Log.v(TAG, "uri list " + URIList + " sending media manager service req...");
        MediaRequestMessage requestMessage = new MediaRequestMessage();
        requestMessage.setMediaItems(mediaItems);
        requestMessage.setPlayerTypes(sbPlayerTypeList.toString());
        requestMessage.setRequestType("load");
        requestMessage.setRequestTag(this.requestTag);

        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            pendingRequests++;
            this.currentJobId = this.mediaManager.sendMessage(requestMessage, this, this.priority);
        }
        return true;
    }

    /**
     * Wraps one capability's URI and item info in a single MediaItemBase, so playerType is sent as
     * given, without repetition. A null uriObj or an empty playerType returns false.
     */
    protected final boolean adLoadLookup(MediaUriCapability uriObj, String playerType) {
        if ((uriObj == null) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        String URIList = uriObj.getMediaUri();
        Log.v(TAG, "uri = " + URIList + ", sending media manager service req...");
        MediaRequestMessage requestMessage = new MediaRequestMessage();

        List<MediaItemBase> mediaItemList = new ArrayList<>();
        MediaItemBase item = new MediaItemBase(uriObj.getMediaUri(), uriObj.getMediaItemInfo());
        mediaItemList.add(item);
        requestMessage.setMediaItems(mediaItemList);
        requestMessage.setPlayerTypes(playerType);
        requestMessage.setRequestType("adLoadLookup");
        requestMessage.setRequestTag(this.requestTag);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            pendingRequests++;
            this.currentJobId = this.mediaManager.sendMessage(requestMessage, this, this.priority);
        }
        return true;
    }

    /**
     * Sends the capability objects themselves in the message. The joined URI string is built only
     * for the log line.
     */
    protected final boolean reallocate(List<MediaUriCapability> uri_caps, String playerType) {
        if ((uri_caps.isEmpty()) || (playerType.isEmpty())) {
            Log.d(TAG, "Invalid input params");
            return false;
        }
        if (capabilityInProgress) {
            Log.e(TAG, "Capability retrival is in progress. Rejecting any more reuests at this time.");
            return false;
        }
        StringBuilder sbURIList = new StringBuilder();
        for (MediaUriCapability uriObj : uri_caps) {
            sbURIList.append(uriObj.getMediaUri());
            sbURIList.append(",");
        }
        // Same trim as in loadItems: the list is non-empty, so the last comma is always the
        // trailing one.
        String URIList = sbURIList.substring(0, sbURIList.lastIndexOf(","));

        StringBuffer sbPlayerTypeList = new StringBuffer();
        for (int i = 0; i < uri_caps.size(); i++) {
            sbPlayerTypeList.append(playerType);
            if (i < uri_caps.size() - 1)
            {
                sbPlayerTypeList.append(",");
            }
        }

        Log.v(TAG, "uri list " + URIList + ", player types: " + sbPlayerTypeList + " sending media manager service req...");
        MediaRequestMessage playerMessage = new MediaRequestMessage();
        playerMessage.setUriCapabilities(uri_caps);
        playerMessage.setPlayerTypes(sbPlayerTypeList.toString());
        playerMessage.setRequestType("realloc");
        playerMessage.setRequestTag(this.requestTag);
        Log.v(TAG, "Setting mIsRequestInProgress to true");
        synchronized (LOCK) {
            this.pendingRequests++;
            this.currentJobId = this.mediaManager.sendMessage(playerMessage, this, this.priority);
        }
        return true;
    }

    /**
     * Every callback follows one pattern under LOCK: decrement the count, notify each listener in
     * the order it registered, then retry a deferred remove(). remove() is reentered while LOCK is
     * held, which Java monitors allow.
     */
    protected final void onAdLoadLookUpComplete(ArrayList<MediaUriCapability> capabilities, Integer responseId) {
        Log.v(TAG, "onMediaAdLoadLookUpComplete jobId : " + responseId);
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                Log.d(TAG, "onMediaAdLoadLookUpComplete : ");
                for (IMediaManagerEventListener lis : this.listeners) {
                    lis.onMediaAdLoadLookUpComplete(capabilities);
                }
            }

            // Example: two requests are outstanding when remove() is called, so only the flag is
            // set. The first answer drops the count to 1, clears the flag, and remove() sets it
            // again. The second answer drops the count to 0, and remove() releases the manager.
            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    protected final void onLookUpComplete(ArrayList<MediaUriCapability> capabilities, Integer responseId) {
        Log.v(TAG, "MediaLookUpComplete jobId : " + responseId);
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                Log.d(TAG, "MediaLookUpComplete : ");
                for (IMediaManagerEventListener lis : this.listeners) {
                    lis.OnLookUpComplete(capabilities);
                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    /**
     * responseId and currentJobId are only logged. The capabilities go to the listeners whichever
     * request they answer.
     */
    protected final void onLoadComplete(ArrayList<MediaUriCapability> capabilities, Integer responseId) {
        Log.v(TAG, "MediaLoadComplete : ");
        Log.v(TAG, "MediaLoadComplete responseID: " + responseId);
        Log.v(TAG, "MediaLoadComplete mCurrentJobId: " + this.currentJobId);
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                for (IMediaManagerEventListener lis : this.listeners) {
                    lis.OnLoadComplete(capabilities);
                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    /**
     * Counts as the answer to one request, like the capability callbacks, but passes no result to
     * the listeners.
     */
    protected final void onReallocationComplete() {
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                Log.d(TAG, "BWReallocComplete : ");
                for (IMediaManagerEventListener lis : this.listeners) {
                    lis.OnReallocationComplete();
                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    protected final void onDeallocationComplete() {
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                Log.d(TAG, "BWDeallocComplete : ");
                for (IMediaManagerEventListener lis : this.listeners) {

                    Log.v(TAG, "Sending BWDeallocComplete " + " to : " + lis);
                    lis.OnDeallocationComplete();
                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    /**
     * Every listener gets warning code 2003 with a fixed message and the URIs passed in. The count
     * drops by one, as for any other answer.
     */
    protected final void onLookUpWarning(ArrayList<String> failedUrls) {
        synchronized (LOCK) {
            this.pendingRequests--;
            if (this.listeners != null) {
                Log.d(TAG, "MediaLookUpWarning : ");
                for (IMediaManagerEventListener lis : this.listeners) {
                    lis.OnMediaManagerWarning(2003, "When loading multiple items to a playlist, its possible that one or several of the media URIs that are sent fail", failedUrls);

                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    /**
     * Turns the service's status code into a listener error code and message, then reports every
     * URI in uri_caps as failed.
     */
    protected final void onLookUpError(int errorCode, ArrayList<MediaUriCapability> uri_caps) {
        synchronized (LOCK) {
            this.pendingRequests--;
            ArrayList<String> failedUris = new ArrayList<>();
            // Starts with code 2002 and a null message. Listeners receive exactly that for any
            // status the switch does not list, such as 404.
            LookupResult result = new LookupResult();
            // Several statuses share a code: 400 and 405 both give 1003, while 500 and 800 both
            // give 2002 with different messages.
            switch (errorCode) {
                case 400:
                    result.message = "Bad Request";
                    result.errorCode = 1003;
                    break;
                case 502:
                    result.message = "Location Lookup Error. The MIDs provided are invalid.";
                    result.errorCode = 1002;
                    break;
                case 505:
                    result.message = "AOD/VOD Service Unavailable";
                    result.errorCode = 1009;
                    break;
                case 500:
                    result.message = "Network Bandwidth Allocation Service Unavailable";
                    result.errorCode = 2002;
                    break;
                case 503:
                    result.message = "Bandwidth Allocation Error";
                    result.errorCode = 1001;
                    break;
                case 405:
                    result.message = "Bad Request";
                    result.errorCode = 1003;
                    break;
                case 415:
                    result.message = "The media player requires additional software to play the current media.";
                    result.errorCode = 1005;
                    break;
                case 800:
                    result.message = "Media service not available at this time. Please try again.";
                    result.errorCode = 2002;
                    break;
                case 401:
                    result.message = "MID's rating exceeded user set rating";
                    result.errorCode = 1010;
                    break;
                case 402:
                    result.message = "Purchase required to play this media";
                    result.errorCode = 1006;
                    break;
                case 403:
                    result.message = "Device is blacklisted";
                    result.errorCode = 1007;
                    break;
            }
            boolean isDRMError = false;
            // The URI of every capability goes into the failed list; a null list reports none.
            if (uri_caps != null) {
                for (MediaUriCapability uriObj : uri_caps) {
                    failedUris.add(uriObj.getMediaUri());
                    if (uriObj.getCapability().equals("none")) {
                        isDRMError = true;
                    }
                }
            }
            // A 502 where at least one capability is "none" is reported as DRM error 1008 instead
            // of lookup error 1002.
            if ((errorCode == 502) && (isDRMError)) {
                result.message = "DRM Initialization Error.";
                result.errorCode = 1008;
            }

            if (this.listeners != null) {
                Log.d(TAG, "MediaLookUpError : ");
                for (IMediaManagerEventListener lis : this.listeners) {
                    Log.i(TAG, "Received Media Manager error: " + errorCode);
                    lis.OnMediaManagerError(result.errorCode, result.message, failedUris);
                }
            }

            if (this.removeRequested) {
                this.removeRequested = false;
                remove();
            }
        }
    }

    /**
     * Runs at once only when no request is outstanding. It calls remove() on the manager and drops
     * the manager, the request params and the listeners. Otherwise it only sets removeRequested,
     * and the callback that brings the count to zero finishes the job.
     */
    protected final void remove() {
        Log.v(TAG, "MediaManagerClient remove called: ");
        synchronized (LOCK) {
            if (this.pendingRequests == 0) {
                Log.i(TAG, "MediaManagerClient remove executed");
                this.mediaManager.remove();
                this.requestParams = null;

                this.mediaManager = null;
                if (this.listeners != null) {
                    this.listeners = null;
                }
            } else {
                // Deferred until the pending requests have been answered.
                this.removeRequested = true;
            }
        }
    }

    /**
     * Holds the mapped error for one onLookUpError call. 2002 is the code used when the status is
     * not recognised.
     */
    static final class LookupResult {
        int errorCode = 2002;

        String message;
    }
}
