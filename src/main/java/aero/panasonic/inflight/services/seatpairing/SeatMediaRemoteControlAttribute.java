/*
 * Holds the playback options sent to the seat: media type, category, subtitle, sound track and
 * start offset. Apps can set every field except the media type, whose accessors are protected.
 */
package aero.panasonic.inflight.services.seatpairing;

/**
 * Class that defines the attributes needed to control playback for Seat.
 */
public class SeatMediaRemoteControlAttribute {

  private SeatRemoteControlV1.MediaType mediaType;

  private String mCategoryId;

  private String subtitle;

  private String soundTrack;

  /**
   * Stays -1.0 until setStartOffset is called, which lets an unset offset be told apart from 0.
   */
  private float startOffset = -1.0f;

  protected SeatRemoteControlV1.MediaType getMediaType() {
    return mediaType;
  }

  protected void setMediaType(SeatRemoteControlV1.MediaType mType) {
    this.mediaType = mType;
  }

  public String getCategoryId() {
    return mCategoryId;
  }

  public void setCategoryId(String categoryId) {
    this.mCategoryId = categoryId;
  }


  public String getSubtitle() {
    return subtitle;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public String getSoundTrack() {
    return soundTrack;
  }

  public void setSoundTrack(String soundTrack) {
    this.soundTrack = soundTrack;
  }

  public float getStartOffset() {
    return startOffset;
  }

  public void setStartOffset(float startOffset) {
    this.startOffset = startOffset;
  }

}
