package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;

/** Singleton that runs the multi-player list handler on its own looper thread. */
class MultiPlayerListManager implements Runnable {

  private static final String TAG = "aero.panasonic.inflight.services.ifeservice.buildDataBundle";
  private static MultiPlayerListManager instance = null;
  protected PlayerRegistry playerRegistry;
  private MediaPlayerHandler handler;

  /** Initializes the services singleton. */
  private MultiPlayerListManager() {
    playerRegistry = null;
    playerRegistry = new PlayerRegistry();
    handler = null;
  }
  /**
   * Function to delete instance of MultiPlayerListManager service
   */
  public static void deleteInstance() {
    MultiPlayerListManager.instance = null;
  }

  /**
   * Function to get instance of MultiPlayerListManager service
   *
   * @return MultiPlayerListManager instance.
   */
  public static MultiPlayerListManager getInstance() {
    // Returns null before initInstance and after deleteInstance.
    return MultiPlayerListManager.instance;
  }

  /**
   * Creates the instance only on the first call after startup or after deleteInstance. Later calls
   * keep the existing instance. The handler argument is not used.
   */
  protected static void initInstance(final Handler mainHandler) {
    if (MultiPlayerListManager.instance == null) {
      MultiPlayerListManager.instance = new MultiPlayerListManager();
    }
  }

  /**
   * Returns null until run() has prepared the looper on the worker thread.
   */
  protected final Handler getHandler() {
    return handler;
  }

  @Override
  public void run() {
    Log.v(TAG, "MultiPlayerListManager Thread started");
    // The looper has to be prepared first so that the new handler binds to this thread's looper.
    // loop() then blocks until the looper quits.
    Looper.prepare();
    handler = new MediaPlayerHandler(this);
    Looper.loop();
  }

  /**
   * Requires run() to have created the handler. Quitting makes loop() return, which ends run() and
   * the thread, and messages still queued are discarded.
   */
  protected final void stopLooper() {
    handler.getLooper().quit();
  }
}
