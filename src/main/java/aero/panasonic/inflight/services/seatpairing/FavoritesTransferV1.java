/*
 * Lets an app add, remove, load, clear and fetch favorites on the paired seat, with each result
 * reported to a FavoritesTransferListener. It also passes requests that the seat starts itself to
 * a FavoritesTransferRequestFromSeatListener. Instances can only be built inside this package,
 * from a SeatPairingV1.
 */
package aero.panasonic.inflight.services.seatpairing;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Public facade for exchanging favorites with the paired seat. Every call is forwarded unchanged
 * to the one FavoritesTransferSeatHandler created per instance.
 */
@WorkerThread
public class FavoritesTransferV1 {

  /**
   * Created once in the constructor and never replaced, so every request on this object goes
   * through the same handler and seat pairing.
   */
  private FavoritesTransferSeatHandler favoritesTransfer;

  /**
   * Receives the outcome of a request the app started; the success data may be null.
   */
  public interface FavoritesTransferListener {
    void onFavoritesTransferSuccess(@Nullable JSONObject data);

    void onFavoritesTransferError(Error error);
  }

  /**
   * Receives requests that start on the seat side, split into add, remove and fetch-all; add and
   * remove always carry a non-null array of items.
   */
  public interface FavoritesTransferRequestFromSeatListener {

    public void onFavoritesTransferRequestAddItemReceived(@NonNull JSONArray data);

    public void onFavoritesTransferRequestRemoveItemReceived(@NonNull JSONArray data);

    public void onFavoritesTransferRequestFetchAllReceived(@Nullable JSONObject data);
  }

  /**
   * Package-private, so apps get this object from code in this package rather than constructing it
   * themselves.
   */
  @AnyThread
  FavoritesTransferV1(@NonNull SeatPairingV1 seatPairing) {
    this.favoritesTransfer = new FavoritesTransferSeatHandler(seatPairing);
  }

  public void requestAddItemsToSeat(
      @Nullable JSONArray items, @Nullable JSONObject options, @NonNull FavoritesTransferListener listener) {
    this.favoritesTransfer.requestAddItemsToSeat(items, options, listener);
  }

  public void requestRemoveItemsFromSeat(
      @Nullable JSONArray items, @Nullable JSONObject options, @NonNull FavoritesTransferListener listener) {
    this.favoritesTransfer.requestRemoveItemsFromSeat(items, options, listener);
  }

  public void requestAllItemsFromSeat(
      @Nullable JSONObject options, @NonNull FavoritesTransferListener listener) {
    this.favoritesTransfer.requestAllItemsFromSeat(options, listener);
  }

  public void requestClearItemsFromSeat(
      @Nullable JSONObject options, @NonNull FavoritesTransferListener listener) {
    this.favoritesTransfer.requestClearItemsFromSeat(options, listener);
  }

  public void requestLoadItemsToSeat(
      @Nullable JSONArray items, @Nullable JSONObject options, @NonNull FavoritesTransferListener listener) {
    this.favoritesTransfer.requestLoadItemsToSeat(items, options, listener);
  }

  /**
   * The listener is handed straight to the handler and may be null.
   */
  public void setFavoritesTransferRequestFromSeatListener(
      @Nullable FavoritesTransferRequestFromSeatListener listener) {
    this.favoritesTransfer.setFavoritesTransferRequestFromSeatListener(listener);
  }
}
