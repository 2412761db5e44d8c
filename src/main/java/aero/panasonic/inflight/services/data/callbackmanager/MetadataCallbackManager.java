/*
 * Supplies a metadata listener whose callbacks are all empty, so any metadata, file manager or
 * error notice sent to it is discarded.
 */
package aero.panasonic.inflight.services.data.callbackmanager;

import aero.panasonic.inflight.services.data.listener.MetadataListener;

public class MetadataCallbackManager {

    public MetadataListener getMetadataListener() {
        return screenChange;
    }

    /**
     * A single instance, returned by every getMetadataListener call.
     */
    private final MetadataListener screenChange = new MetadataListener() {
        @Override
        public void onError(String error) {

        }

        @Override
        public void fileManagerDetected(String action) {

        }

        @Override
        public void onAddMetadataUpdate(String metadata) {

        }

        @Override
        public void onRemoveMetadataUpdate(String metadata) {

        }

        @Override
        public void onEditFileMetadataUpdate(String metadata) {

        }
    };
}
