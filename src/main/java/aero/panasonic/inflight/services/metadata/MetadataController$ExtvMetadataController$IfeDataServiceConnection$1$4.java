/*
 * Runnable that sends a category-media request for a single category id, with no paging. It fills
 * the filter with a seat class, the id, flight identifiers and the frequent flier tier. It marks
 * outer in progress and records it as outstanding on the controller, then runs the request
 * asynchronously.
 */
package aero.panasonic.inflight.services.metadata;

final class MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$4 implements Runnable {
  private MetadataController$ExtvMetadataController$IfeDataServiceConnection$1 outer;

  private String seatClass;

  private String categoryId;

  MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$4(
      MetadataController$ExtvMetadataController$IfeDataServiceConnection$1 outerIn, String seatClassIn,
      String categoryIdIn) {
    outer = outerIn;
    seatClass = seatClassIn;
    categoryId = categoryIdIn;
  }

  @Override
  public void run() {
    RequestCategoryMedia localRequestCategoryMedia =
        new RequestCategoryMedia(outer.controllerRef.get(), outer.listener);
    // Null or empty seat class becomes "all".
    if ((seatClass != null) && (!seatClass.isEmpty())) {
      localRequestCategoryMedia.getFilter().setSeatClass(seatClass);
    } else {
      localRequestCategoryMedia.getFilter().setSeatClass("all".toString());
    }
    localRequestCategoryMedia.getFilter().setCategoryId(categoryId);
    localRequestCategoryMedia.getFilter()
        .setFlightIdentifierAttris(
            MetadataController.flightIdentifierAttrsOf(outer.controllerRef.get()));
    MetadataController.MetadataSync sync = outer;
    // Marked busy before registration and before the asynchronous call begins.
    sync.inProgress = true;
    MetadataController localMetadataController = sync.controllerRef.get();
    if ((localMetadataController != null) && (localMetadataController.mFrequentFlierTier != null)
        && (!localMetadataController.mFrequentFlierTier.isEmpty())) {
      localRequestCategoryMedia.getFilter().setFrequentFlierTier(localMetadataController.mFrequentFlierTier);
    }
    // Without a live controller there is nowhere to record outer, yet the request below still
    // runs.
    if (null != localMetadataController) {
      MetadataController.getOutstandingRequestCategoryMediaMap(localMetadataController).add(outer);
    }
    localRequestCategoryMedia.executeAsync();
  }
}
