package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper model class to wrap around additional content variables
 * 
 */
class ContentInfo {

    /**
     * Wraps the per-content values passed in together. The viewport token is kept raw and resolved
     * each time it is read.
     */
    private String playerId, provisionToken, ppvToken, groundMode, secretKey, subtitle, viewportPosition;
    private List<String> idList, extras;
    private MediaPlayerV1.Bookmark bookmark;
    private boolean connected, disabled;
    private int[] flags;

    public ContentInfo(String playerId, List<String> idList, int[] flags, String provisionToken, boolean connected, String ppvToken, String groundMode, String secretKey, String subtitle, String bookmark, List<String> extras, String viewportToken) {
	this.playerId = playerId;
	this.idList = idList;
	this.flags = flags;
	this.provisionToken = provisionToken;
	this.connected = connected;
	this.ppvToken = ppvToken;
	this.groundMode = groundMode;
	this.secretKey = secretKey;
	this.subtitle = subtitle;
	this.extras = extras;
	this.viewportPosition = viewportToken;

	// Process bookmark
	try {
	    // A null or empty bookmark means no bookmark. Invalid bookmark JSON is logged, and the
	    // bookmark stays null instead of failing construction.
	    if (bookmark == null || bookmark.isEmpty()) this.bookmark = null;
	    else this.bookmark = new MediaPlayerV1.Bookmark(new JSONObject(bookmark));
	} catch (JSONException e) {
	    Log.exception(e);
	}

    }

    /**
     * @param flags the flags to set
     */
    protected final void setFlags(int[] flags) {
	this.flags = flags;
    }

    /**
     * @return the idList
     */
    protected final ArrayList<String> getIdList() {
	// The list passed to the constructor must be an ArrayList or null, or this cast throws
	// ClassCastException.
	return (ArrayList<String>) idList;
    }

    /**
     * @return the flags
     */
    protected final int[] getFlags() {
	return this.flags;
    }

    /**
     * @return the groundMode
     */
    protected final String getGroundMode() {
	return groundMode;
    }

    /**
     * @return the secretKey
     */
    protected final String getSecretKey() {
	return secretKey;
    }

    /**
     * @return the bookmark
     */
    protected final MediaPlayerV1.Bookmark getBookmark() {
	return bookmark;
    }

    /**
     * @return the connected
     */
    protected final boolean isConnected() {
	return connected;
    }

    /**
     * @return the provisionToken
     */
    protected final String getProvisionToken() {
	return provisionToken;
    }

    /**
     * @return the playerId
     */
    protected final String getPlayerId() {
	return playerId;
    }

    /**
     * @return the ppvToken
     */
    protected final String getPpvToken() {
	return ppvToken;
    }

    /**
     * @return the subtitle
     */
    protected final String getSubtitle() {
	return subtitle;
    }

    /**
     * @param disabled true if disabled
     */
    public final void setDisabled(boolean disabled) {
	this.disabled = disabled;
    }

    /**
     * @return the disabled
     */
    public final boolean isDisabled() {
	return disabled;
    }

    /**
     * @return the extras
     */
    public final List<String> getExtras() {
	return extras;
    }

    public final void setViewportToken(String token) {
	this.viewportPosition = token;
    }

    /**
     * Resolves the stored token on every call, so a later setViewportToken takes effect on the
     * next read.
     */
    public final Avod.ViewportPosition getViewportPosition() {
	return Avod.ViewportPosition.getViewportPosition(viewportPosition);
    }

    /**
     * @param groundMode the groundMode to set
     */
    protected final void setGroundMode(String groundMode) {
	this.groundMode = groundMode;
    }

}
