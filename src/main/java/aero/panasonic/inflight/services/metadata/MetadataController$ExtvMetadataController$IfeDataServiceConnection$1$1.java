/*
 * Runnable that builds and sends a category-media request for a list of category ids. It takes the
 * controller and listener from the enclosing outer object. The request filter gets a seat class,
 * the ids, optional paging, flight identifiers and the frequent flier tier. It then marks outer in
 * progress, records outer as outstanding on the controller, and fires the request asynchronously.
 */
package aero.panasonic.inflight.services.metadata;

import java.util.List;

final class MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$1 implements Runnable {
  private MetadataController$ExtvMetadataController$IfeDataServiceConnection$1 outer;

  private String seatClass;

  private List categoryIds;

  private CategoryMediaRequestAttrs attrs;

  MetadataController$ExtvMetadataController$IfeDataServiceConnection$1$1(
      MetadataController$ExtvMetadataController$IfeDataServiceConnection$1 outerIn, String seatClassIn,
      List categoryIdsIn, CategoryMediaRequestAttrs attrsIn) {
    outer = outerIn;
    seatClass = seatClassIn;
    categoryIds = categoryIdsIn;
    attrs = attrsIn;
  }

  @Override
  public void run() {
    RequestCategoryMedia localRequestCategoryMedia =
        new RequestCategoryMedia(outer.controllerRef.get(), outer.listener);
    // A null or empty seat class falls back to "all", so the filter always carries a seat class.
    if ((seatClass != null) && (!seatClass.isEmpty())) {
      localRequestCategoryMedia.getFilter().setSeatClass(seatClass);
    } else {
      localRequestCategoryMedia.getFilter().setSeatClass("all".toString());
    }
    localRequestCategoryMedia.getFilter().setCategoryIds(categoryIds);
    // Paging is copied only when attrs exists and carries an option.
    if ((attrs != null) && (attrs.getPagingOption() != null)) {
      localRequestCategoryMedia.getFilter().setPagingOption(attrs.getPagingOption());
    }
    localRequestCategoryMedia.getFilter()
        .setFlightIdentifierAttris(
            MetadataController.flightIdentifierAttrsOf(outer.controllerRef.get()));
    MetadataController.MetadataSync sync = outer;
    // Set before the request starts, so outer already reads as busy while it runs.
    sync.inProgress = true;
    MetadataController localMetadataController = sync.controllerRef.get();
    // The controller reference can yield null. Then the tier and the outstanding-request
    // registration are skipped, but the request still executes.
    if ((localMetadataController != null) && (localMetadataController.mFrequentFlierTier != null)
        && (!localMetadataController.mFrequentFlierTier.isEmpty())) {
      localRequestCategoryMedia.getFilter().setFrequentFlierTier(localMetadataController.mFrequentFlierTier);
    }
    if (null != localMetadataController) {
      MetadataController.getOutstandingRequestCategoryMediaMap(localMetadataController).add(outer);
    }

    localRequestCategoryMedia.executeAsync();
  }
}
