/*
 * Builds a Widevine session manager whose license requests go over HTTP to a provider URL, and
 * forwards DRM key events to an internal state listener. The constructor does all the building.
 * getDrmSessionManager returns null when the URL is empty or the DRM scheme is unsupported. The
 * four callbacks pass only the event, or the exception, to the listener and drop the window index
 * and media period.
 */
package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import java.util.UUID;

class DrmSessionManagerProvider implements DrmSessionEventListener {

  private static final String TAG = "getCurrentTag";

  private FrameworkMediaDrm mediaDrm;
  private DrmSessionManager drmSessionManager = null;
  private ExoPlayerInternalStateChangedListener listener;
  private Handler eventHandler;
  private Context context;

  DrmSessionManagerProvider(Context context, Handler handler, String providerUrl,
                            ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener) {
    this.context = context;
    eventHandler = handler;
    listener = exoPlayerInternalStateChangedListener;

    // An empty URL skips building and leaves the manager null. A null URL throws
    // NullPointerException at isEmpty.
    if (C.WIDEVINE_UUID != null && !providerUrl.isEmpty()) {
      try {
        buildDrmSessionManagerV18(C.WIDEVINE_UUID, providerUrl);
      } catch (UnsupportedDrmException e) {
        // An unsupported scheme is logged and swallowed, so construction still succeeds with a
        // null manager.
        Log.exception(e);
      }
    }
  }

  /**
   * Builds a session manager that fetches its licenses from the given URL,
   * releasing any previously created media DRM first.
   */
  @TargetApi(18)
  private void buildDrmSessionManagerV18(UUID uuid, String url) throws UnsupportedDrmException {
    Log.v(TAG, "buildDrmSessionManagerV18: " + url);
    ExoDataSourceFactory dataSourceFactory = new ExoDataSourceFactory(context);
    // The second argument lets license requests use the data source factory's HTTP stack for the
    // given URL regardless of any URL sent with the key request.
    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(url, true,
        dataSourceFactory.buildHttpDataSourceFactory(null));

    if (mediaDrm != null) {
      mediaDrm.release();
      mediaDrm = null;
    }
    // FrameworkMediaDrm.newInstance throws UnsupportedDrmException when the device cannot create
    // the scheme, and then the builder below is never reached. The instance is released right
    // away, so no media DRM is held between calls.
    mediaDrm = FrameworkMediaDrm.newInstance(uuid);
    mediaDrm.release();
    mediaDrm = null;
    // The session manager reports key events to the DRM listeners of the media source it serves;
    // the callbacks below then run on that source's event handler.
    drmSessionManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(true).build(drmCallback);
  }

  final DrmSessionManager getDrmSessionManager() {
    return drmSessionManager;
  }

  @Override
  public void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    // A null listener makes every callback here a no-op.
    if (listener != null) {
      listener.onDrmKeysLoaded();
    }
  }

  @Override
  public void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    if (listener != null) {
      listener.onDrmKeysRemoved();
    }
  }

  @Override
  public void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    if (listener != null) {
      listener.onDrmKeysRestored();
    }
  }

  @Override
  public void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception e) {
    if (listener != null) {
      listener.onDrmSessionManagerError(e);
    }
  }
}
