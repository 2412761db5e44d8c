package aero.panasonic.inflight.services.data.listener;

/**
 * Metadata changes: file manager detection and added, removed or edited file metadata.
 */
public interface MetadataListener extends ErrorListener {

    void fileManagerDetected(String action);

    void onAddMetadataUpdate(String metadata);

    void onRemoveMetadataUpdate(String metadata);

    void onEditFileMetadataUpdate(String metadata);
}
