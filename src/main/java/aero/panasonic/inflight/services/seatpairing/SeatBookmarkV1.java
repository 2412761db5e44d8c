package aero.panasonic.inflight.services.seatpairing;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.List;

import org.json.JSONObject;

/**
 * Sends bookmarks to and fetches them from the paired seat through a SeatBookmarkRequests built
 * from the given SeatPairingV1. Both listener interfaces declare the same
 * onSeatBookmarkCommandSendError(Error), so a class implementing both gets one method for both
 * failure paths.
 */
@WorkerThread
public class SeatBookmarkV1 {

  /**
   * Listener interface for bookmark retrieve request.
   */
  public static interface OnBookmarksRetrieveListener {
    /**
     * Returns bookmark list
     */
    void onBookmarksRetrieveSuccess (List<Bookmark> list);

    /**
     * Returns error occurred in bookmark request with error code.
     * @param error error code
     */
    void onSeatBookmarkCommandSendError(Error error);
  }

  /**
   * Listener interface for bookmark sending results.
   */
  public static interface OnBookmarksPushListener extends SeatPairingV1.SeatParingListener {
    /**
     * Returns success result for bookmark sending command.
     */
    void onSeatBookmarkCommandSendSuccess();

    /**
     * Returns error occurred in bookmark sending command with error code.
     * @param error error code
     */
    void onSeatBookmarkCommandSendError(Error error);
  }

  private SeatBookmarkRequests handler;

  public SeatBookmarkV1(@NonNull SeatPairingV1 seatPairing) {
    handler = new SeatBookmarkRequests(seatPairing);
  }

  /**
   * isReplace is ignored and no extra data is sent; this behaves like the newer overload called
   * with null extraData.
   */
  @Deprecated
  public void sendPushBookmarksToSeatCmd(List<Bookmark> bookmarks, boolean isReplace,
                                             OnBookmarksPushListener listener) {
    handler.pushBookmarks(bookmarks, null,listener);
  }

  /**
   * Same as calling the newer overload with null extraData.
   */
  @Deprecated
  public void sendRetrieveBookmarksFromSeatCmd(OnBookmarksRetrieveListener listener) {
    handler.retrieveBookmarks(null, listener);
  }

  /**
   * Function to set bookmarks for given viewer on Seat.
   * @param bookmarks Bookmark list.
   * @param extraData Extra data sent along with the bookmarks.
   * If not required pass null.
   * @param isReplace Not used.
   * @param listener listener for bookmark push callbacks.
   */
  public void sendPushBookmarksToSeatCmd(List<Bookmark> bookmarks, JSONObject extraData, boolean isReplace,
      OnBookmarksPushListener listener) {
    handler.pushBookmarks(bookmarks, extraData, listener);
  }

  /**
   * Function to fetch bookmarks for given viewer from Seat.
   * @param extraData Extra data sent along with the request.
   * If not required pass null.
   * @param listener Listener for bookmark fetch callbacks.
   */
  public void sendRetrieveBookmarksFromSeatCmd(JSONObject extraData, OnBookmarksRetrieveListener listener) {
    handler.retrieveBookmarks(extraData, listener);
  }

  /**
   * Class that defines all properties of a bookmark to be stored on Seat.
   */
  public static class Bookmark extends aero.panasonic.inflight.services.common.v2.Bookmark {

    /**
     * The nested Bookmark adds no state or logic. Each member delegates to the common v2 Bookmark
     * so that callers can work with this package's type.
     */
    public Bookmark(@NonNull String bookmarkString) {
      super(bookmarkString);
    }

    public Bookmark() {
      super();
    }

    public Bookmark(@NonNull JSONObject object) {
      super(object);
    }

    @Override
    public void saveBookmark(@NonNull String bookmarkStr) {
      super.saveBookmark(bookmarkStr);
    }

    @Override
    public long getElapsedTime() {
      return super.getElapsedTime();
    }

    @Override
    public String getMediaUri() {
      return super.getMediaUri();
    }

    @Override
    public String getParentMediaUri() {
      return super.getParentMediaUri();
    }

    /**
     * The setters stay protected, so only subclasses and this package can change a bookmark's
     * fields after construction.
     */
    @Override
    protected void setElapsedTime(long elapsedTime) {
      super.setElapsedTime(elapsedTime);
    }

    @Override
    protected void setMediaUri(String mediaUri) {
      super.setMediaUri(mediaUri);
    }

    @Override
    protected void setParentMediaUri(String parentMediaUri) {
      super.setParentMediaUri(parentMediaUri);
    }

    @Override
    public boolean isAvailable() {
      return super.isAvailable();
    }

    @Override
    public JSONObject toJson() {
      return super.toJson();
    }

    public String toJsonString() {
      return super.toJsonString();
    }

    @Override
    public String toString() {
      return super.toString();
    }
  }
}
