/*
 * Per-request record that pairs a reference id and a client media-player callback with an error
 * code fixed at creation. It also carries an error count and a part number, which are the only
 * fields that change afterward, through their setters.
 */
package aero.panasonic.inflight.services.ifeservice;

import aero.panasonic.inflight.services.ifeservice.aidl.IMediaPlayerCallback;

/**
 * Media player session used to maintain media player request received from client and IFEService.
 */

final class MediaPlayerSession {

  private int refId;
  private IMediaPlayerCallback callback;
  private int errorCode;
  private int errorCount;
  private int partNumber;

  /**
   * errorCount and partNumber start at 0; refId, callback and errorCode have no setters, so they
   * keep their constructor values.
   */
  protected MediaPlayerSession(
      final int refId, final IMediaPlayerCallback callback, final int errorCode) {
    this.refId = refId;
    this.callback = callback;
    this.errorCode = errorCode;
    this.errorCount = 0;
    this.partNumber = 0;
  }

  protected final IMediaPlayerCallback getCallback() {
    return callback;
  }
  protected final int getErrorCount() {
    return errorCount;
  }
  protected final int getPartNumber() {
    return partNumber;
  }
  protected final int getErrorCode() {
    return errorCode;
  }
  protected final int getRefId() {
    return refId;
  }
  protected final void setErrorCount(final int errorCount) {
    this.errorCount = errorCount;
  }
  protected final void setPartNumber(final int partNumber) {
    this.partNumber = partNumber;
  }
}
