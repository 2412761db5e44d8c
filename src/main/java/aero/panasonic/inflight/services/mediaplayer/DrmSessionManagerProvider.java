package aero.panasonic.inflight.services.mediaplayer;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import aero.panasonic.inflight.services.utils.Log;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Handler;

import java.util.UUID;

/**
 * Builds a Widevine session manager for a license URL and forwards its DRM session events to the
 * player's listener.
 */
class DrmSessionManagerProvider implements DefaultDrmSessionEventListener {

  private static final String TAG = "getCurrentTag";

  private FrameworkMediaDrm mediaDrm;
  private DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
  private ExoPlayerInternalStateChangedListener listener;
  private Handler eventHandler;
  private Context context;

  DrmSessionManagerProvider(Context context, Handler handler, String providerUrl,
                            ExoPlayerInternalStateChangedListener exoPlayerInternalStateChangedListener) {
    this.context = context;
    eventHandler = handler;
    listener = exoPlayerInternalStateChangedListener;

    // providerUrl must not be null. An empty URL, or a DRM scheme the device rejects, leaves
    // drmSessionManager null, and the exception is only logged.
    if (C.WIDEVINE_UUID != null && !providerUrl.isEmpty()) {
      try {
        buildDrmSessionManagerV18(C.WIDEVINE_UUID, providerUrl);
      } catch (UnsupportedDrmException e) {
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
    DataSourceFactoryBuilder dataSourceFactory = new DataSourceFactoryBuilder(context);
    // init has to run before DataSourceConfig.get() supplies the settings for the license HTTP
    // data source.
    DataSourceConfig.init(context);
    HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(url, true,
        dataSourceFactory.buildHttpDataSourceFactory(DataSourceConfig.get()));

    if (mediaDrm != null) {
      mediaDrm.release();
      mediaDrm = null;
    }
    mediaDrm = FrameworkMediaDrm.newInstance(uuid);
    // addListener belongs to DefaultDrmSessionManager, not the interface, hence the cast. The
    // callbacks below run on eventHandler's thread.
    drmSessionManager = new DefaultDrmSessionManager<>(uuid, mediaDrm, drmCallback, null, true);
    ((DefaultDrmSessionManager) drmSessionManager).addListener(eventHandler, this);
  }

  /**
   * Returns null when the constructor could not build a manager.
   */
  final DrmSessionManager<FrameworkMediaCrypto> getDrmSessionManager() {
    return drmSessionManager;
  }

  /**
   * Every DRM callback is dropped when no listener was given.
   */
  @Override
  public void onDrmKeysLoaded() {
    if (listener != null) {
      listener.onDrmKeysLoaded();
    }
  }

  @Override
  public void onDrmKeysRemoved() {
    if (listener != null) {
      listener.onDrmKeysRemoved();
    }
  }

  @Override
  public void onDrmKeysRestored() {
    if (listener != null) {
      listener.onDrmKeysRestored();
    }
  }

  @Override
  public void onDrmSessionManagerError(Exception e) {
    if (listener != null) {
      listener.onDrmSessionManagerError(e);
    }
  }
}
