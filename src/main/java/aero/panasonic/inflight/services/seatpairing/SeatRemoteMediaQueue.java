/*
 * Keeps a local copy of a paired seat's remote media queue and sends queue-control commands to the
 * seat through the seat controller. Construction registers this object with the controller and at
 * once requests the whole queue property; the reply arrives in onSetProperty, which refills the
 * item list and the cached state. Later seat events arrive in onEventFromSeat, which either
 * requests the whole queue again or updates one cached field and calls the matching listener.
 * Commands that change the item list go through sendUpdateCommand as sync messages whose success
 * carries a JSON response, while all other commands go through sendCommand as async messages. The
 * command methods return true once the message is passed on, and several return false when
 * building their JSON payload throws.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.MediaQueueItem;
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem;
import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeatRemoteMediaQueue implements SeatController.RemoteMediaQueueSeatControllListener {

	/**
	 * Checked for null before every send; when it is null, the caller's listener gets
	 * ERROR_NOT_PAIRED instead of a message being sent.
	 */
	private SeatController seatController;
    /**
     * Each listener below is set by its own setter and is called only when non-null;
     * changeListener fires after a full queue refresh in onSetProperty, and the others fire from
     * onEventFromSeat.
     */
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueChangeListener changeListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueIndexChangeListener indexChangeListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueuePlaybackStateChangeListener playbackStateListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueSubtitleChangeListener subtitleChangeListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueSoundtrackChangeListener soundtrackChangeListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueuePlaybackEndedListener playbackEndedListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueHasNextPrevChangeListener hasNextPrevListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueActiveStatusChangeListener activeStatusListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueRepeatModeChangeListener repeatModeListener;
    private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueShuffleModeChangeListener shuffleModeListener;

    /**
     * Null until a full queue property or a playback-state event sets it.
     */
    private SeatRemoteMediaQueueV1.PlaybackState playbackState;

	/**
	 * Stays -1 until onSetProperty reads last_updated; if that key is missing there, optLong
	 * stores 0 instead.
	 */
	private long lastUpdated = -1;
	/**
	 * Position in queueItems as reported by the seat; it is stored without checking it against the
	 * list, so readers such as getCurrentQueueItem check its bounds.
	 */
	private int currentIndex = 0;
	private boolean active;
	private boolean hasNext = false;
	private boolean hasPrevious = false;

	private String defaultSubtitleCode;
	private String defaultSoundtrackCode;
	/**
	 * Cleared and refilled in place rather than reassigned, so the reference handed out by
	 * getQueueItems also shows later refreshes.
	 */
	private ArrayList<MediaQueueItem> queueItems = new ArrayList<MediaQueueItem>();

	/**
	 * Null until set by a full queue property or a repeat-mode event.
	 */
	private SeatRemoteMediaQueueV1.RepeatModeType repeatMode;
	/**
	 * False until a queue_shuffle_mode_changed event arrives; onSetProperty does not read a
	 * shuffle value.
	 */
	private boolean shuffleMode;

	/**
	 * The listener is registered before the get-property request is sent, so the reply finds this
	 * object ready in onSetProperty; the request's own send result is only logged.
	 */
	SeatRemoteMediaQueue(SeatPairingV1 seatPairingV1) {
		seatController = seatPairingV1.getSeatPairingController();
		seatController.setRemoteMediaQueueListener(this);
        MediaQueueRequestListener mediaQueueListener = new MediaQueueRequestListener();
        String rcMessage = RCMessageBuilder.buildGetProperty("remote_media_queue", null).toString();
        sendCommand(rcMessage, mediaQueueListener);
    }

	public final int getCurrentIndex() {
		return currentIndex;
	}

	public final boolean isActive() {
		return active;
	}

	public final long getLastUpdated() {
		return lastUpdated;
	}

	final int getQueueItemCount() {
		return queueItems.size();
	}

	/**
	 * Returns null for an empty list or an out-of-range index; with 3 items and currentIndex 3,
	 * the test currentIndex >= 3 is true and null comes back.
	 */
	public final MediaQueueItem getCurrentQueueItem() {
		if (queueItems == null || currentIndex < 0 || currentIndex >= queueItems.size()) {
			return null;
		} else {
			return queueItems.get(currentIndex);
		}
	}

	public final String getDefaultSubtitleCode() {
		return defaultSubtitleCode;
	}

	public final String getDefaultSoundtrackCode() {
		return defaultSoundtrackCode;
	}

	public final SeatRemoteMediaQueueV1.RepeatModeType getRepeatMode() {
		return repeatMode;
	}

	public final boolean getShuffleMode() {
		return shuffleMode;
	}

	public final SeatRemoteMediaQueueV1.PlaybackState getPlaybackState() {
		return playbackState;
	}

	public final boolean isHasPrevious() {
		return hasPrevious;
	}

	public final boolean isHasNext() {
		return hasNext;
	}

	/**
	 * The AsyncListener adapter turns controller callbacks into calls on the caller's listener;
	 * with no controller the error is reported at once, and the calling command method still
	 * returns true.
	 */
	private void sendCommand(String command, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
		if (this.seatController != null) {
			this.seatController.sendAsyncMessage(command, new AsyncListener(listener));
		} else {
			listener.onSeatRemoteMediaQueueCommandSendError(Error.ERROR_NOT_PAIRED);
		}
	}

	/**
	 * Works like sendCommand but through sendSyncMessage, whose success callback hands the seat's
	 * JSON response to the update listener.
	 */
	private void sendUpdateCommand(String command, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
		if (this.seatController != null) {
			this.seatController.sendSyncMessage(command, new SyncListener(listener));
		} else {
			listener.onSeatRemoteMediaQueueCommandSendError(Error.ERROR_NOT_PAIRED);
		}
	}

	/**
	 * atIndex is sent as given, without checking it against the local list; if building the
	 * payload throws, nothing is sent and false is returned.
	 */
	protected final boolean addItems(List<MediaQueueRequestItem> items, int atIndex, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
		JSONObject payload = new JSONObject();
		try {
			payload.put("items", MediaQueueItem.toJsonArray(items));
            payload.put("index", atIndex);
			String rcMessage = RCMessageBuilder.buildQueueControl("addItems", payload).toString();
            sendUpdateCommand(rcMessage, listener);
            return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

    /**
     * The local list is left unchanged here; it changes only when onSetProperty later receives new
     * queue contents.
     */
    protected final boolean emptyQueue(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
        JSONObject payload = null;
        String rcMessage = RCMessageBuilder.buildQueueControl("clearQueue", payload).toString();
        sendUpdateCommand(rcMessage, listener);
        return true;
    }

    /**
     * Nothing is stored locally; defaultSoundtrackCode changes only through a
     * queue_soundtrack_changed event or a full queue property.
     */
    protected final boolean setDefaultSoundtrack(String soundtrackCode, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("code", soundtrackCode);
            String rcMessage = RCMessageBuilder.buildQueueControl("setDefaultSoundtrack", payload).toString();
            sendCommand(rcMessage, listener);
            return true;
        } catch(JSONException e) {
            Log.exception(e);
        }
        return false;
	}

	/**
	 * As with the soundtrack, defaultSubtitleCode changes only when the seat reports it back.
	 */
	protected final boolean setDefaultSubtitle(String subtitleCode, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("code", subtitleCode);
            String rcMessage = RCMessageBuilder.buildQueueControl("setDefaultSubtitle", payload).toString();
            sendCommand(rcMessage, listener);
            return true;
        } catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}


    /**
     * Returns the live list rather than a copy, so a caller that modifies it also alters the
     * cached queue.
     */
    protected final ArrayList<MediaQueueItem> getQueueItems() {
        return queueItems;
	}

	/**
	 * The seat addresses items by queueId, so the local index is turned into that id first.
	 */
	protected final boolean jumpToIndex(int index, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        JSONObject payload = new JSONObject();
		
		try {
			// An out-of-range index leaves the payload empty, yet the command is still sent and
			// true returned; index 5 with 3 items sends jumpToIndex with an empty object.
			if (queueItems != null && index >= 0 && index < queueItems.size()) {
                payload.put("id", queueItems.get(index).queueId);
            }
		} catch (JSONException e) {
            Log.exception(e);
        }
		
		String rcMessage = RCMessageBuilder.buildQueueControl("jumpToIndex", payload).toString();
		sendCommand(rcMessage, listener);
		return true;
	}

    /**
     * currentIndex does not change here; it moves only when the seat sends queue_index_changed or
     * a full queue property.
     */
    protected final boolean jumpToNext(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        JSONObject payload = null;
        String rcMessage = RCMessageBuilder.buildQueueControl("jumpToNext", payload).toString();
        sendCommand(rcMessage, listener);
        return true;
	}

    protected final boolean jumpToPrevious(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        JSONObject payload = null;
        String rcMessage = RCMessageBuilder.buildQueueControl("jumpToPrevious", payload).toString();
        sendCommand(rcMessage, listener);
        return true;
	}

    /**
     * Sends only the items under launchItems, with no start index, repeat mode or autoplay flag,
     * unlike loadMediaQueue.
     */
    protected final boolean launchMedia(List<MediaQueueRequestItem> mediaQueueRequestItems, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
        JSONObject payload = new JSONObject();
		
		try {
			payload.put("items", MediaQueueItem.toJsonArray(mediaQueueRequestItems));
			String rcMessage = RCMessageBuilder.buildQueueControl("launchItems", payload).toString();
            sendUpdateCommand(rcMessage, listener);
            return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

	protected final boolean loadMediaQueue(List<MediaQueueRequestItem> queue, int startIndex, SeatRemoteMediaQueueV1.RepeatModeType repeatMode, boolean autohplay, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
        JSONObject payload = new JSONObject();
        
        try {
			payload.put("items", MediaQueueItem.toJsonArray(queue));
            payload.put("start_index", startIndex);
            // The repeat mode is sent as its lower-cased toString; a null mode puts null, which
            // org.json treats as removing the key, so repeat_mode is left out.
            payload.put("repeat_mode", repeatMode != null ? repeatMode.toString().toLowerCase() : null);
            payload.put("autoplay", autohplay);
            
    		String rcMessage = RCMessageBuilder.buildQueueControl("loadQueue", payload).toString();
            sendUpdateCommand(rcMessage, listener);
            return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

    protected final boolean pauseQueue(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        JSONObject payload = null;
        String rcMessage = RCMessageBuilder.buildQueueControl("pauseQueue", payload).toString();
        sendCommand(rcMessage, listener);
        return true;
	}
	/**
	 * contentType is optional; when it is null the payload is an empty object rather than null,
	 * unlike pauseQueue and stopQueue.
	 */
	protected final boolean playQueue(String contentType, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
		try {
			JSONObject payload = new JSONObject();
			if (contentType != null) {
				payload.put("content_type", contentType);
			}
			String rcMessage = RCMessageBuilder.buildQueueControl("playQueue", payload).toString();
			sendCommand(rcMessage, listener);
			return true;
		} catch (JSONException e) {
			Log.exception(e);
		}
		return false;
	}

    /**
     * Removes items by queueId, not by position; the id list is wrapped into a JSON array as
     * given.
     */
    protected final boolean removeItems(List<String> itemIds, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
		try {
			JSONObject payload = new JSONObject();
            payload.put("ids", new JSONArray(itemIds));

			String rcMessage = RCMessageBuilder.buildQueueControl("removeItems", payload).toString();
            sendUpdateCommand(rcMessage, listener);
            return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

	/**
	 * index must lie within 0..size-1 of the cached list, because ArrayList.get throws
	 * IndexOutOfBoundsException otherwise; there is no bounds check here, unlike in jumpToIndex.
	 */
	protected final boolean removeItemAtIndex(int index, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {

        List<String> items = new ArrayList<String>(1);
        items.add(queueItems.get(index).queueId);

        return removeItems(items, listener);
	}

	/**
	 * mode must be non-null, since toString is called on it; the value is sent lower-cased, as in
	 * loadMediaQueue.
	 */
	protected final boolean setRepeatMode(SeatRemoteMediaQueueV1.RepeatModeType mode, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("mode", mode.toString().toLowerCase());
			String rcMessage = RCMessageBuilder.buildQueueControl("setRepeatMode", payload).toString();
			sendCommand(rcMessage, listener);
			return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

	/**
	 * Sent as a JSON boolean under mode; the local shuffleMode changes only when the seat sends
	 * queue_shuffle_mode_changed.
	 */
	protected final boolean setShuffleMode(boolean on, SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
		try {
			JSONObject payload = new JSONObject();
			payload.put("mode", on);
			String rcMessage = RCMessageBuilder.buildQueueControl("setShuffleMode", payload).toString();
			sendCommand(rcMessage, listener);
			return true;
		} catch (JSONException e) {
            Log.exception(e);
        }
        return false;
	}

    protected final boolean stopQueue(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
        JSONObject payload = null;
        String rcMessage = RCMessageBuilder.buildQueueControl("stopQueue", payload).toString();
        sendCommand(rcMessage, listener);
        return true;
	}

	/**
	 * Each switch to PAIRED requests the whole queue again, so re-pairing refreshes the cache;
	 * other statuses leave the cached state as it was.
	 */
	@Override
    public void onSeatPairingStatusChanged(SeatPairingV1.PairStatus seatPairingStatus) {
        switch (seatPairingStatus) {
            case PAIRED:
                MediaQueueRequestListener mediaQueueListener = new MediaQueueRequestListener();

                String rcMessage = RCMessageBuilder.buildGetProperty("remote_media_queue", null).toString();
                sendCommand(rcMessage, mediaQueueListener);
                break;
            default:
                break;
        }
    }

	/**
	 * Each setter replaces the one registered listener of its kind; passing null stops those
	 * callbacks, since every call site checks for null.
	 */
	final void setRemoteMediaQueueActiveStatusChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueActiveStatusChangeListener listener) {
		this.activeStatusListener = listener;
	}

	final void setRemoteMediaQueueShuffleModeChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueShuffleModeChangeListener listener) {
		this.shuffleModeListener = listener;
	}

	final void setRemoteMediaQueueRepeatModeChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueRepeatModeChangeListener listener) {
		this.repeatModeListener = listener;
	}

	final void setRemoteMediaQueueSoundtrackChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueSoundtrackChangeListener listener) {
		this.soundtrackChangeListener = listener;
	}

	final void setRemoteMediaQueueSubtitleChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueSubtitleChangeListener listener) {
		this.subtitleChangeListener = listener;
	}

	final void setSeatRemoteMediaQueueIndexChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueIndexChangeListener listener) {
		this.indexChangeListener = listener;
	}

	final void setSeatRemoteMediaQueueChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueChangeListener listener) {
		this.changeListener = listener;
	}

	final void setSeatRemoteMediaQueuePlaybackEndedListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueuePlaybackEndedListener listener) {
        this.playbackEndedListener = listener;
    }
    
	public final void setRemoteMediaQueueHasNextPrevChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueHasNextPrevChangeListener listener) {
        this.hasNextPrevListener = listener;
    }

	final void setSeatRemoteMediaQueuePlaybackStateChangeListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueuePlaybackStateChangeListener listener) {
        this.playbackStateListener = listener;
    }

	/**
	 * Handles the reply to the remote_media_queue get-property request; a message without that
	 * object is only logged.
	 */
	@Override
    public void onSetProperty(JSONObject json) {
        JSONObject rmqData = json.optJSONObject("remote_media_queue");

        if (rmqData != null) {
	        Log.d("RemoteMediaQueue", "* Remote Media Queue received from seat: " + rmqData.toString());
            JSONArray arr = rmqData.optJSONArray("data");

            // The list is replaced only when a data array is present; an entry that fails to parse
            // is logged and skipped, so 5 entries with one bad entry leave 4 items, and the local
            // list can then be shorter than the seat's.
            if (arr != null) {
                queueItems.clear();
                for (int i = 0; i < arr.length(); ++i) {
                    try {
                        queueItems.add(new MediaQueueItem(arr.getJSONObject(i)));
                    } catch (JSONException e) {
                        Log.exception(e);
                    }
                }
            }

            // The opt getters fall back to defaults for missing keys: 0 for last_updated and
            // current_index, false for the booleans, and an empty string for the codes and for the
            // two values passed to fromString.
            lastUpdated = rmqData.optLong("last_updated");
            active = rmqData.optBoolean("active");
            currentIndex = rmqData.optInt("current_index");
            defaultSubtitleCode = rmqData.optString("default_subtitle_code");
            defaultSoundtrackCode = rmqData.optString("default_soundtrack_code");
            repeatMode = SeatRemoteMediaQueueV1.RepeatModeType.fromString(rmqData.optString("repeat_mode", ""));
            playbackState = SeatRemoteMediaQueueV1.PlaybackState.fromString(rmqData.optString("playback_state", ""));

            this.hasNext = rmqData.optBoolean("has_next");
            this.hasPrevious = rmqData.optBoolean("has_previous");
            
            // Call the listener, if one's been registered
            if (changeListener != null) {
                changeListener.onSeatRemoteMediaQueueChanged();
            }
        } else {

	        Log.e("RemoteMediaQueue", "UNHANDLED 'SET PROPERTY' MESAGE: " + String.valueOf(json));
        }
    }

	/**
	 * Dispatches on the event name in value; queue_items_changed carries no items, so the whole
	 * queue is requested again and the list is updated later in onSetProperty.
	 */
	@Override
    public void onEventFromSeat(JSONObject json) {
		Log.d("RemoteMediaQueue","MEDIA QUEUE EVENT : " + json.toString());
        try {
        	// getString and getJSONObject throw when value or payload is missing; the outer catch
        	// logs the exception and drops the event.
        	String eventtype = json.getString("value");
        	if(eventtype.equals("queue_items_changed")) {
    	        MediaQueueRequestListener mediaQueueListener = new MediaQueueRequestListener();

                String rcMessage = RCMessageBuilder.buildGetProperty("remote_media_queue", null).toString();
                sendCommand(rcMessage, mediaQueueListener);

        	} else {
                // Every event other than queue_items_changed must carry a payload object, or the
                // event is dropped here.
                JSONObject rmqData = json.getJSONObject("payload");

        	    switch(eventtype){
        	    
    	            case "queue_active_status_changed":
                	    // Each case stores its field only after the read succeeds, so a bad
                	    // payload leaves the old value and calls no listener.
                	    active = rmqData.getBoolean("active");
    	                if (activeStatusListener != null) {
    	                    activeStatusListener.onSeatRemoteMediaQueueActiveStatusChanged(active);
    	                }
    	                break;
    	            case "queue_shuffle_mode_changed":
                	    shuffleMode = rmqData.getBoolean("mode");
    	                if (shuffleModeListener != null) {
    	                    shuffleModeListener.onSeatRemoteMediaQueueShuffleModeChanged(shuffleMode);
    	                }
    	                break;
    	            case "queue_repeat_mode_changed":
                	    repeatMode = SeatRemoteMediaQueueV1.RepeatModeType.fromString(rmqData.getString("mode"));
    	                if (repeatModeListener != null) {
    	                    repeatModeListener.onSeatRemoteMediaQueueRepeatModeChanged(repeatMode);
    	                }
    	                break;
                	case "queue_soundtrack_changed":

                	    defaultSoundtrackCode = rmqData.getString("code");
    	                if (soundtrackChangeListener != null) {
    	                    soundtrackChangeListener.onSeatRemoteMediaQueueSoundtrackChanged(defaultSoundtrackCode);
    	                }


                	    break;
                	case "queue_subtitle_changed":

                	    defaultSubtitleCode = rmqData.getString("code");
    	                if (subtitleChangeListener != null) {
    	                    subtitleChangeListener.onSeatRemoteMediaQueueSubtitleChanged(defaultSubtitleCode);
    	                }


                	    break;
                	case "queue_index_changed":

                    	// Stored without a bounds check; getCurrentQueueItem guards later reads.
                    	currentIndex = rmqData.getInt("index");
    	                if (indexChangeListener != null) {
    	                    indexChangeListener.onSeatRemoteMediaQueueIndexChanged(currentIndex);
    	                }

                    	break;
                    // No cached state changes here; the item id is read only when a listener is
                    // registered, so a missing item key is ignored otherwise.
                    case "queue_playback_ended":
                    	if (playbackEndedListener != null) {
                            playbackEndedListener.onSeatRemoteMediaQueuePlaybackEnded(rmqData
                                            .getString("item"));
                        }

                    	break;

                    case "queue_has_next_previous_changed":
                        
                    	// has_next is stored before has_previous is read; if has_previous is
                    	// missing, hasNext stays updated, hasPrevious keeps its old value and no
                    	// listener is called.
                    	this.hasNext = rmqData.getBoolean("has_next");
            	        this.hasPrevious = rmqData.getBoolean("has_previous");

            	        if(hasNextPrevListener != null) {
    				        hasNextPrevListener.onSeatRemoteMediaQueueHasNextPrevChanged(this.hasNext, this.hasPrevious);
    				    }

                    	break;
        	        case "queue_playback_state_changed":
        	            // The state string is parsed the same way as in onSetProperty, so both
        	            // paths give the same enum value.
        	            playbackState = SeatRemoteMediaQueueV1.PlaybackState.fromString(rmqData.getString("state"));
        	            if (playbackStateListener != null) {
                            playbackStateListener.onSeatRemoteMediaQueuePlaybackStateChanged(playbackState);
                        }
        	            break;
        	        // elapsed_time is read as a double and cast to long, which truncates, so 12.9
        	        // becomes 12.
        	        case "queue_item_elapsed_time_changed":
                        // Get the new elapsed time and item id it relates to
        	            Number newElapsedTime =
        	                            Long.valueOf((long) rmqData.getDouble("elapsed_time"));
        	            String itemID = rmqData.getString("item");

                        // If it relates to the current item (or it didn't specify one), 
                        // we'll just update that one
        	            if (getCurrentQueueItem() != null
        	                            && (getCurrentQueueItem().queueId.equals(itemID) || 
        	                                            itemID == null)) {
                            getCurrentQueueItem().setElapsedTime(newElapsedTime.longValue());
                        } else {
                            // Otherwise iterate through until we find and update the new item
                            for (MediaQueueItem item : queueItems) {
                                // The loop does not stop at the first match, so every item with
                                // this queueId gets the new time.
                                if (item.queueId.equals(itemID)) {
                                    item.setElapsedTime(newElapsedTime.longValue());
                                }
                            }
                        }
        	            break;
        	        // Unknown event names are logged without the name and otherwise ignored.
        	        default:
        	            Log.e("RemoteMediaQueue", "UNHANDLED MEDIA QUEUE EVENT ");
                }
            }
        } catch (JSONException e) {
            Log.exception(e);
        }
    }

	/**
	 * Adapts sync controller callbacks to the caller's update listener: the numeric API error and
	 * the DataError are both converted to this package's Error before forwarding, and the response
	 * JSON is passed through.
	 */
	private final class SyncListener implements SeatController.SyncRemoteControlMessageListener {

        private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener;

        protected SyncListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueUpdateCommandListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(int errorCode) {
            listener.onSeatRemoteMediaQueueCommandSendError(Error.fromApitError(errorCode));
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(DataError error) {
            listener.onSeatRemoteMediaQueueCommandSendError(Error.fromDataError(error));
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess(JSONObject response) {
            listener.onSeatRemoteMediaQueueCommandSendSuccess(response);
        }
    }

    /**
     * Does the same error conversion as SyncListener for async commands, except that a successful
     * send carries no response.
     */
    private final class AsyncListener implements SeatController.AsyncRemoteControlMessageListener {
        private SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener;

        protected AsyncListener(SeatRemoteMediaQueueV1.SeatRemoteMediaQueueListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onSeatRemoteControlCommandDataError(int errorCode) {
            listener.onSeatRemoteMediaQueueCommandSendError(Error.fromApitError(errorCode));
        }

        @Override
        public final void onSeatRemoteControlCommandSendError(DataError error) {
            listener.onSeatRemoteMediaQueueCommandSendError(Error.fromDataError(error));
        }

        @Override
        public final void onSeatRemoteControlCommandSendSuccess() {
            listener.onSeatRemoteMediaQueueCommandSendSuccess();
        }
    }
}
