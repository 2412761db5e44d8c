package aero.panasonic.inflight.services.metadata;

import android.os.Handler;

import java.util.List;

import org.json.JSONArray;

/**
 * Blocking category media call: the request is built and sent on the controller's request thread
 * (by the $1 runnable for a list of category IDs, the $4 one for a single ID) and the caller waits
 * for the media list.
 */
final class MetadataController$ExtvMetadataController$IfeDataServiceConnection$1 extends MetadataController.MetadataSync {

  MetadataController$ExtvMetadataController$IfeDataServiceConnection$1(MetadataController controller) {
    super(controller);
  }

  JSONArray getCategoryMediaByCategoryIds(Handler handler, List<String> categoryIds, String seatClass,
      CategoryMediaRequestAttrs attrs) throws MetadataV1.MetadataException {
    handler.post(new MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$1(this, seatClass,
        categoryIds, attrs));
    return (JSONArray) await();
  }

  JSONArray getCategoryMediaByCategoryId(Handler handler, String categoryId, String seatClass)
      throws MetadataV1.MetadataException {
    handler.post(new MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$4(this, seatClass,
        categoryId));
    return (JSONArray) await();
  }
}
