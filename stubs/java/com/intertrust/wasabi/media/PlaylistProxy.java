// Stand-in for the vendor DRM runtime's local playlist proxy (com.intertrust.wasabi.media,
// native, not served by any registry): a plain stand-in; it decrypts nothing and hands the source
// URL back as the playable location. Called members only.
package com.intertrust.wasabi.media;

import com.intertrust.wasabi.ErrorCodeException;

public class PlaylistProxy {
    public enum MediaSourceType { HLS }

    public static class MediaSourceParams {
        public long durationSeconds;
        public int bitrateBitsPerSecond;
        public String language;
    }

    private boolean started;

    public PlaylistProxy() throws ErrorCodeException {
        com.intertrust.wasabi.Runtime.checkInitialized();
    }

    public void start() throws ErrorCodeException {
        started = true;
    }

    public void stop() throws ErrorCodeException {
        started = false;
    }

    public String makeUrl(String source, MediaSourceType type, MediaSourceParams params) throws ErrorCodeException {
        if (!started) {
            throw new ErrorCodeException(-5, "proxy not started");
        }
        return source;
    }
}
