package aero.panasonic.inflight.services.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for all media meta data operations.
 */
public final class MediaMetaData implements Parcelable {

  private static final long serialVersionUID = 3202578332355446282L;
  private Map<String, String> subtitle;
  private Map<String, String> soundtrack;

  /**
   * The maps are kept by reference; writeToParcel() needs both to be non-null.
   */
  public MediaMetaData(Map<String, String> subtitle, Map<String, String> soundtrack) {
    this.subtitle = subtitle;
    this.soundtrack = soundtrack;
  }

  /**
   * Empty maps must exist first, because readFromParcel() puts entries into the current maps
   * rather than replacing them.
   */
  private MediaMetaData(Parcel in) {
    subtitle = new HashMap<>();
    soundtrack = new HashMap<>();
    readFromParcel(in);
  }

  public static final Parcelable.Creator<MediaMetaData> CREATOR = new Parcelable.Creator() {
    public MediaMetaData createFromParcel(Parcel in) {
      return new MediaMetaData(in);
    }

    public MediaMetaData[] newArray(int size) {
      return new MediaMetaData[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns soundtrack metadata map.
   *
   * @return soundtrack metadata.
   */
  public Map<String, String> getMetaDataSoundTrack() {
    return soundtrack;
  }

  /**
   * Returns subtitle metadata map.
   *
   * @return subtitle metadata.
   */
  public Map<String, String> getMetaDataSubtitle() {
    return subtitle;
  }


  /**
   * Retrieve the data from the parcelable.
   *
   * @param parcel data retrieved from the parcelable.
   */
  public void readFromParcel(Parcel parcel) {
    // Must mirror writeToParcel(): subtitle count and pairs, then soundtrack count and pairs. A
    // repeated key keeps its last value.
    int subtitleSize = parcel.readInt();
    for (int i = 0; i < subtitleSize; i++) {
      subtitle.put(parcel.readString(), parcel.readString());
    }
    int soundtrackSize = parcel.readInt();
    for (int i = 0; i < soundtrackSize; i++) {
      soundtrack.put(parcel.readString(), parcel.readString());
    }
  }

  /**
   * Sets soundtrack metadata.
   *
   * @param soundTrackMap soundtrack data.
   */
  public void setMetaDataSoundTrack(Map<String, String> soundTrackMap) {
    soundtrack = soundTrackMap;
  }

  /**
   * Sets subtitle metadata.
   *
   * @param subtitleMap subtitle data.
   */
  public void setMetaDataSubtitle(Map<String, String> subtitleMap) {
    subtitle = subtitleMap;
  }

  /**
   * Writes meta data as parcelable object.
   */
  @Override
  public void writeToParcel(Parcel dest, int flag) {
    // Write Subtitle data to parcelable.
    dest.writeInt(subtitle.size());
    // HashMap key order is unspecified, and the reading side rebuilds into HashMaps, so entry
    // order does not survive the parcel.
    Set<String> keys = subtitle.keySet();
    for (String key : keys) {
      dest.writeString(key);
      dest.writeString(subtitle.get(key));
    }

    // Write Soundtrack data to parcelable.
    dest.writeInt(soundtrack.size());
    Set<String> keys2 = soundtrack.keySet();
    for (String key : keys2) {
      dest.writeString(key);
      dest.writeString(soundtrack.get(key));
    }
  }

}
