/*
 * Models one favorited media entry keyed by its media URI, built either from a bare URI or from a
 * JSON object and written back to JSON by toJson. Identity rests on the media URI alone: equals
 * and compare match it ignoring case, and hashCode folds case to agree with them. The view count
 * and rating start at Integer.MIN_VALUE as an unset marker, which toJson uses to leave those keys
 * out.
 */
package aero.panasonic.inflight.services.user.favorites;

import androidx.annotation.NonNull;

import java.util.Comparator;

import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteItem implements Comparator<FavoriteItem> {
  private String mMediaUri;
  private String mTitle;
  private String mSynopsisUrl;
  private long mElapsedTime = 0;
  private String mContentType;
  private String mGlobalUri;
  private String mParentMediaUri;
  /**
   * Integer.MIN_VALUE marks an unset count; toJson skips viewCount while it holds this value.
   */
  private int mViewCount = Integer.MIN_VALUE;
  /**
   * Same unset marker as the view count, held as a double; toJson omits userRating while it is
   * present.
   */
  private double mRating = Integer.MIN_VALUE;
  private String mTag;
  private String mDuration;
  
  public FavoriteItem(@NonNull String mediaURI) {
    mMediaUri = mediaURI;
  }
  
  public FavoriteItem(JSONObject itemObj) {
    try {
      // getString throws when media_uri is absent, and the catch then leaves this and every later
      // field at its initializer value: null strings, the MIN_VALUE markers and elapsed time 0.
      mMediaUri = itemObj.getString("media_uri");
      mGlobalUri = itemObj.optString("global_uri", "");
      mParentMediaUri = itemObj.optString("parent_media_uri", "");
      mTitle = itemObj.optString("title", "");
      mContentType = itemObj.optString("content_type", "");
      mSynopsisUrl = itemObj.optString("synopsis_url", "");
      mDuration = itemObj.optString("duration", "");
      mTag = itemObj.optString("tag", "");
      // A missing userRating becomes 0 rather than the unset marker, so items built from JSON
      // always emit userRating in toJson.
      mRating = itemObj.optDouble("userRating", 0);
      mElapsedTime = itemObj.optLong("elapsed_time", 0);
      // Reads viewCount first, then falls back to view_count, then to 0.
      mViewCount = itemObj.optInt("viewCount", itemObj.optInt("view_count", 0));
      
    } catch (JSONException e) {
      
      e.printStackTrace();
      
    }
  }
  

  @Override
  public int compare(FavoriteItem one, FavoriteItem other) {

    // Returns 0 when the media URIs match ignoring case and 1 for any other pair.
    if (one.getMediaUri().equalsIgnoreCase(other.getMediaUri()))
      return 0;
    else
      return 1;
  }
  
  @Override
  public String toString() {

    return "FavoritesItem: MediaUri: " + mMediaUri;
  }

  /*
  * (non-Javadoc)
  * @see java.lang.Object#equals(java.lang.Object)
  */

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof FavoriteItem) {
      FavoriteItem that = (FavoriteItem) obj;
      // Only the media URI is compared, ignoring case, so items with URIs "ab" and "AB" are equal
      // even if their titles differ.
      return that.mMediaUri.equalsIgnoreCase(mMediaUri);
    } else {
      return false;
    }

  }

  /*
  * (non-Javadoc)
  * @see java.lang.Object#hashCode()
  */
  @Override
  public int hashCode() {
    try {
      // A purely numeric URI hashes to its own value, so "42" gives 42; any other URI falls
      // through to the character hash.
      return Integer.parseInt(mMediaUri);
    } catch (NumberFormatException e) {
      int hash = 7;
      for (int i = 0; i < mMediaUri.length(); i++) {
        // Folding each char to lower case keeps case variants on one hash, as equals requires:
        // "ab" and "AB" both give (7*31+97)*31+98 = 9832.
        hash = hash * 31 + Character.toLowerCase(Character.toUpperCase(mMediaUri.charAt(i)));
      }
      return hash;
    }

  }

  /**
   * The long elapsed time is widened to float on return.
   */
  public float getElapsedTime() {

    return mElapsedTime;
  }

  public void setElapsedTime(long elapsedTime) {

    mElapsedTime = elapsedTime;
  }

  public String getTag() {

    return "";
  }

  public void setTitle(String title) {

    mTitle = title;
  }

  public String getTitle() {

    return mTitle;
  }

  public void setContentType(String type) {

    mContentType = type;
  }

  public String getContentType() {

    return mContentType;
  }

  public void setSynopsisUrl(String url) {

    mSynopsisUrl = url;
  }

  public String getSynopsisUrl() {

    return mSynopsisUrl;
  }

  /**
   * The int rating is stored in the double field.
   */
  public void setRating(int rating) {

    mRating = rating;
  }

  public double getRating() {

    return mRating;
  }

  public int getViewCount() {

    return mViewCount;
  }

  public String getMediaUri() {

    return mMediaUri;
  }

  public String getGlobalUri() {

    return mGlobalUri;
  }

  public String getParentMediaUri() {

    return mParentMediaUri;
  }

  public String getDuration() {

    return mDuration;
  }

  public AvailabilityStatus getAvailabilityStatus() {
    
    return null;
  }

  public String getmMediaUri() {

    return mMediaUri;
  }

  public void setGlobalUri(String globalUri) {

    mGlobalUri = globalUri;
  }

  public void setParentMediaUri(String parentMediaUri) {

    mParentMediaUri = parentMediaUri;

  }

  public void setTag(String tag) {

    mTag = tag;
  }

  public void setMediaUri(String mediaUri) {

    mMediaUri = mediaUri;
  }

  public JSONObject toJson() {
    JSONObject retobj = new JSONObject();
    try {
      // Each string field is written only when it is non-null and non-empty, so an empty title
      // yields no title key.
      if (mMediaUri != null && !mMediaUri.isEmpty()) {
        retobj.put("media_uri", mMediaUri);
      }

      if (mParentMediaUri != null && !mParentMediaUri.isEmpty()) {
        retobj.put("parent_media_uri", mParentMediaUri);
      }

      if (mGlobalUri != null && !mGlobalUri.isEmpty()) {
        retobj.put("global_uri", mGlobalUri);
      }

      if (mContentType != null && !mContentType.isEmpty()) {
        retobj.put("content_type", mContentType);

      }

      if (mSynopsisUrl != null && !mSynopsisUrl.isEmpty()) {
        retobj.put("synopsis_url", mSynopsisUrl);
      }

      if (mTitle != null && !mTitle.isEmpty()) {
        retobj.put("title", mTitle);
      }

      if (mDuration != null && !mDuration.isEmpty()) {
        retobj.put("duration", mDuration);
      }

      if (mTag != null && !mTag.isEmpty()) {
        retobj.put("tag", mTag);
      }
      // The MIN_VALUE markers keep an unset rating and view count out of the output.
      if (mRating != Integer.MIN_VALUE) {
        retobj.put("userRating", mRating);
      }

      if (mViewCount != Integer.MIN_VALUE) {
        retobj.put("viewCount", mViewCount);
      }

      // Elapsed time is always written, as 0 when never set.
      retobj.put("elapsed_time", mElapsedTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return retobj;
  }

  /**
   * Availability states that an item's content can report.
   */
  public enum AvailabilityStatus {
    /**
     * <p>
     * UNKNOWN content availability status.
     * </p>
     */
    UNKNOWN,

    AVAILABLE,

    TRAILER
  }

}
