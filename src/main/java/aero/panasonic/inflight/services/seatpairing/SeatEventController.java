/*
 * Connects to the IFE service, registers a seat-event callback under this controller's id and
 * subscribes it to every SeatEvents constant. Each event and each connection reset is then
 * forwarded to the SeatEventListener given at construction. Binding starts in the constructor, but
 * registration and subscription happen only after onServiceConnected delivers the binder. onStop,
 * or finalize if onStop was never called, unsubscribes, unregisters and unbinds, then clears the
 * connection so the teardown runs at most once.
 */
package aero.panasonic.inflight.services.seatpairing;

import aero.panasonic.inflight.services.ifeservice.aidl.IIfeServiceApi;
import aero.panasonic.inflight.services.ifeservice.aidl.ISeatEventCallback;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceUtil;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * SeatEventController subscribes to all seat pairing events.
 * Client of this class should pass the reference of SeatEventListener which will
 * get the callbacks.
 * Callbacks will do nothing if no listener available.
 *
 */
class SeatEventController {
  private static final String TAG = "SeatEventController";

  private Context context;
  private SeatEventListener listener;

  private IIfeServiceApi ifeService;

  /**
   * Filled with all SeatEvents constants and passed as-is when unsubscribing.
   */
  List<SeatEvents> subscribedEvents;

  private IfeServiceConnection connection;

  /**
   * Identity hash of this controller, used as its key with the service when registering,
   * subscribing, unsubscribing and unregistering.
   */
  private int controllerId = hashCode();

  interface SeatEventListener {
    void onSeatEventUpdate(int event, String extra);
    void onConnectionReset();
  }

  public SeatEventController(
      @NonNull Context context, @NonNull SeatEventListener listener) {
    this.context = context;
    this.listener = listener;
    connection = new IfeServiceConnection();
    subscribedEvents = new ArrayList<>(EnumSet.allOf(SeatEvents.class));
    // Binding is asynchronous, so ifeService stays null and no events arrive until
    // onServiceConnected runs.
    new ServiceUtil(this.context).bindToIfeService(connection, 73);
  }

  @Override
  protected void finalize() throws Throwable {
    super.finalize();
    if (connection != null) {
      connection.unsubscribeAndUnregister();
      context.unbindService(connection);
      connection = null;
    }
  }

  /**
   * Unsubscribe seat event and unbind service
   */
  final void onStop() {
    if (connection != null) {
      connection.unsubscribeAndUnregister();
      context.unbindService(connection);
      connection = null;
    }
  }

  private class IfeServiceConnection implements ServiceConnection {
    /**
     * Kept in a single field so that the same stub object is registered for as long as the
     * connection lives.
     */
    private final ISeatEventCallback.Stub callback = new ISeatEventCallback.Stub() {
      @Override
      public void unSubscribeDone() throws RemoteException {
        // Do nothing
      }

      @Override
      public void onSeatEvent(int event, String extra) throws RemoteException {
        Log.v(TAG, "Message received for SeatPairing");
        if (null != listener) {
          listener.onSeatEventUpdate(event, extra);
        }
      }

      @Override
      public void onConnectionReset() throws RemoteException {
        if (null != listener) {
          listener.onConnectionReset();
        }
      }
    };

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.v(TAG, "IfeServiceConnection.onServiceConnected(" + name + ")");
      // asInterface returns null for a null binder, and the check below then skips registration
      // entirely.
      SeatEventController.this.ifeService = IIfeServiceApi.Stub.asInterface(service);

      if (null != SeatEventController.this.ifeService) {
        Log.v(TAG, "bind to IfeService succeed");
        try {
          // Registers the callback first, then subscribes by event ordinal, so the first
          // SeatEvents constant is sent as 0. A RemoteException in either call is only logged,
          // which leaves the controller without events.
          ifeService.registerSeatPairingController(controllerId, callback);
          List<Integer> eventIds = new ArrayList<>();
          for (SeatEvents event : SeatEvents.values()) {
            eventIds.add(event.ordinal());
          }
          Log.i(TAG,"start subscribing: " + eventIds.toString());
          ifeService.subscribeSeatPairingEvent(eventIds, controllerId);
        } catch (RemoteException e) {
          Log.exception(e);
          Log.e(TAG, "SeatPairingServiceConnection.onServiceConnected() error!");
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.v(TAG, "IfeServiceConnection.onServiceDisconnected(" + name + ")");
      // do nothing
    }

    /**
     * Unsubscribe all events and unregister the events
     */
    public final void unsubscribeAndUnregister() {
      // ifeService is cleared even when a remote call fails, so any later call skips the service
      // entirely.
      if (null != ifeService) {
        try {
          ifeService.unsubscribeSeatPairingEvent(subscribedEvents, controllerId);
          ifeService.unregisterSeatPairingController(controllerId);
        } catch (RemoteException e) {
          Log.exception(e);
          Log.e(TAG, "SeatPairingServiceConnection.onServiceConnected() error!");
        }
        ifeService = null;
      }
    }
  }
}
