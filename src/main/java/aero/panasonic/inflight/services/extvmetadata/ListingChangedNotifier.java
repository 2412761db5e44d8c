/*
 * A Runnable posted to the client Handler; when it runs, it fetches the controller's current
 * station listing listener and calls onStationListingChanged, doing nothing if none is set.
 */
package aero.panasonic.inflight.services.extvmetadata;

final class ListingChangedNotifier implements Runnable {
  private ExtvMetadataController controller;

  /**
   * Class constructor.
   * @param caller This controller reference
   */
  ListingChangedNotifier(ExtvMetadataController caller) {
    this.controller = caller;
  }

  @Override
  public final void run() {
    if (controller.getStationListingChangedListener() != null) {
      controller.getStationListingChangedListener().onStationListingChanged();
    }
  }
}
