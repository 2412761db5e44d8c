/*
 * Pairs a media URI with the URI of its parent media. The no-argument constructor leaves both null
 * until the setters fill them in.
 */
package aero.panasonic.inflight.services.metadata;

public final class MediaRequestItem {
  private String mUri;
  private String mParentMediaUri;

  public MediaRequestItem() {

  }

  public MediaRequestItem(String mediaUri, String parentMediaUri) {
    mUri = mediaUri;
    mParentMediaUri = parentMediaUri;
  }

  public String getMediaUri() {
    return mUri;
  }

  public String getParentMediaUri() {
    return mParentMediaUri;
  }

  public void setMediaUri(String mediaUri) {
    mUri = mediaUri;
  }

  public void setParentMediaUri(String parentMediaUri) {
    mParentMediaUri = parentMediaUri;
  }
}
