// Stand-in for the vendor DRM engine (com.intertrust.wasabi.drm.Engine, native, not served by any
// registry): a plain stand-in; personalization is a marker file in the runtime's storage folder.
// Called members only.
package com.intertrust.wasabi.drm;

import com.intertrust.wasabi.ErrorCodeException;

import java.io.File;
import java.io.IOException;

public class Engine {
    private final File marker;

    public Engine() throws ErrorCodeException {
        marker = new File(com.intertrust.wasabi.Runtime.checkInitialized(), "personalized");
    }

    public boolean isPersonalized() throws ErrorCodeException {
        return marker.exists();
    }

    public void personalize(String token) throws ErrorCodeException {
        if (token == null || !token.contains("<PersonalizationToken")) {
            throw new ErrorCodeException(-3, "invalid personalization token");
        }
        try {
            marker.createNewFile();
        } catch (IOException e) {
            throw new ErrorCodeException(-4, e.getMessage());
        }
    }

    public void destroy() {
    }
}
