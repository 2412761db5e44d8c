package loading;

import com.tornemex.adr.core.pdf._PdfRenderer.OpenError;

/**
 * What a document's observers are told when its load ends: the error, or null when it loaded.
 */
public class LoadResult {
    public final OpenError error;

    public LoadResult(OpenError error) {
        this.error = error;
    }
}
