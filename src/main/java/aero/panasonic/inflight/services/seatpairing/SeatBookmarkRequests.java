/*
 * Sends bookmark commands to the paired seat and turns the replies into callbacks on listeners
 * supplied by the caller. pushBookmarks serializes each bookmark with toJson into an operation
 * request, and retrieveBookmarks asks for the seat_bookmarks_list property. Both hand the JSON
 * string to the shared SeatController's sendSyncMessage along with an inner listener. That inner
 * listener maps transport failures and API error codes to Error values and, on success, parses the
 * reply. When the controller is null, the caller's listener gets ERROR_NOT_PAIRED at once and
 * nothing is sent.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.seatpairing.model.RCMessageBuilder;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SeatBookmarkRequests {

  private static final String TAG = "requestLoadItemsToSeat";
  /**
   * Set only in the constructor, from the pairing object; null is treated as not paired by both
   * request methods.
   */
  private SeatController controller;

  public SeatBookmarkRequests(SeatPairingV1 seat) {
    controller = seat.getSeatPairingController();
  }

  public final void pushBookmarks(List<SeatBookmarkV1.Bookmark> bookmarks, JSONObject extras,
      SeatBookmarkV1.OnBookmarksPushListener listener) {
    JSONObject jsonObject = new JSONObject();
    try {
      JSONObject operationObject = new JSONObject();
      JSONArray bookmarksArray = new JSONArray();
      for (SeatBookmarkV1.Bookmark bookmark : bookmarks) {
        bookmarksArray.put(bookmark.toJson());
      }
      operationObject.put("bookmarks", bookmarksArray);
      if (extras != null) {
        operationObject.put("extras", extras);
      }
      // The request pairs the operation name with its arguments, e.g.
      // {"operation":"pushBookmarks","operation_args":{"bookmarks":[...],"extras":{...}}}, where
      // the extras key appears only when extras is non-null; it then goes to RCMessageBuilder
      // under the bookmarksControl name.
      jsonObject.put("operation", "pushBookmarks");
      jsonObject.put("operation_args", operationObject);
      final String json = RCMessageBuilder.buildRequest("bookmarksControl", jsonObject).toString();
      if (controller != null) {
        controller.sendSyncMessage(json, new PushResultListener(listener));
      } else {
        listener.onSeatBookmarkCommandSendError(Error.ERROR_NOT_PAIRED);
      }
    } catch (JSONException e) {
      Log.e("Error", e.toString());
    }
  }

  public final void retrieveBookmarks(JSONObject config,
      SeatBookmarkV1.OnBookmarksRetrieveListener listener) {
    // The config object goes to RCMessageBuilder as the argument of a get-property request for
    // seat_bookmarks_list, and the reply is parsed by RetrieveResultListener.
    final String json = RCMessageBuilder.buildGetProperty("seat_bookmarks_list", config).toString();
    if (controller != null) {
      controller.sendSyncMessage(json, new RetrieveResultListener(listener));
    } else {
      listener.onSeatBookmarkCommandSendError(Error.ERROR_NOT_PAIRED);
    }
  }

  private final class RetrieveResultListener implements
      SeatController.SyncRemoteControlMessageListener {

    private SeatBookmarkV1.OnBookmarksRetrieveListener listener;

    protected RetrieveResultListener(SeatBookmarkV1.OnBookmarksRetrieveListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onSeatRemoteControlCommandSendError(DataError error) {
      // Send failures map through Error.fromDataError and API codes through fromApitError, and
      // both end in the same error callback on the caller's listener.
      listener.onSeatBookmarkCommandSendError(Error.fromDataError(error));
    }

    @Override
    public final void onSeatRemoteControlCommandDataError(int code) {
      listener.onSeatBookmarkCommandSendError(Error.fromApitError(code));
    }

    @Override
    public final void onSeatRemoteControlCommandSendSuccess(JSONObject object) {
      try {
        List<SeatBookmarkV1.Bookmark> bookmarks = new ArrayList<>();
        if (object.has("seat_bookmarks_list")) {
          JSONObject bookmarkObjects = null;
          // The seat may send the list either as a JSON object or as a string holding JSON, so
          // both forms are accepted; a value of any other type is skipped.
          if (object.get("seat_bookmarks_list") instanceof String) {
            bookmarkObjects = new JSONObject(
                object.getString("seat_bookmarks_list"));
          } else if (object.get("seat_bookmarks_list") instanceof JSONObject) {
            bookmarkObjects = object.getJSONObject("seat_bookmarks_list");
          }
          if (bookmarkObjects != null && bookmarkObjects.has("data")) {
            JSONArray data = null;
            // data gets the same two-form handling: a string such as "[{...},{...}]" is parsed
            // into an array and an actual JSONArray is used directly. If data is neither, an empty
            // list is still delivered.
            if (bookmarkObjects.get("data") instanceof String) {
              data = new JSONArray(bookmarkObjects.getString("data"));
            } else if (bookmarkObjects.get("data") instanceof JSONArray) {
              data = bookmarkObjects.getJSONArray("data");
            }

            if (data != null) {
              for (int i = 0; i < data.length(); i++) {
                // Each element must be a JSON object. A non-object element throws JSONException,
                // which reports ERROR_BAD_RESPONSE instead of a partial list.
                JSONObject obj = data.getJSONObject(i);
                bookmarks.add(new SeatBookmarkV1.Bookmark(obj));
              }
            }
            listener.onBookmarksRetrieveSuccess(bookmarks);
          }
        }
      } catch (JSONException e) {
        Log.e(TAG, e.getMessage());
        listener.onSeatBookmarkCommandSendError(Error.ERROR_BAD_RESPONSE);
      }
    }
  }

  private final class PushResultListener implements
      SeatController.SyncRemoteControlMessageListener {

    private SeatBookmarkV1.OnBookmarksPushListener listener;

    protected PushResultListener(SeatBookmarkV1.OnBookmarksPushListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onSeatRemoteControlCommandSendError(DataError error) {
      listener.onSeatBookmarkCommandSendError(Error.fromDataError(error));
    }

    @Override
    public final void onSeatRemoteControlCommandDataError(int code) {
      listener.onSeatBookmarkCommandSendError(Error.fromApitError(code));
    }

    @Override
    public final void onSeatRemoteControlCommandSendSuccess(JSONObject object) {
      // Only a data.code of 200 counts as success: {"data":{"code":200}} succeeds and
      // {"error":{"code":404}} gives ERROR_BAD_RESPONSE. Anything else, e.g. {"data":{"code":201}}
      // or an empty object, gives ERROR_UNKNOWN.
      if (object.optJSONObject("data") != null
          && object.optJSONObject("data").optInt("code") == 200) {
        listener.onSeatBookmarkCommandSendSuccess();
      } else if (object.optJSONObject("error") != null
          && object.optJSONObject("error").optInt("code") == 404) {
        listener.onSeatBookmarkCommandSendError(Error.ERROR_BAD_RESPONSE);
      } else {
        listener.onSeatBookmarkCommandSendError(Error.ERROR_UNKNOWN);
      }
    }
  }
}
