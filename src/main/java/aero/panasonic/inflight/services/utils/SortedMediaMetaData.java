package aero.panasonic.inflight.services.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class is responsible for all operations for
 * <p>
 * media metadata which has linked hash map type of
 * <p>
 * data that preserves the insertion order.
 */
public final class SortedMediaMetaData implements Parcelable {

  private static final long serialVersionUID = 3202578332355446282L;
  private Map<String, String> subtitle;
  private Map<String, String> soundtrack;

  /**
   * The maps are kept by reference; order is preserved only if the caller passes ordered maps such
   * as LinkedHashMap. Both must be non-null for writeToParcel().
   */
  public SortedMediaMetaData(Map<String, String> subtitle, Map<String, String> soundtrack) {
    this.subtitle = subtitle;
    this.soundtrack = soundtrack;
  }

  /**
   * LinkedHashMap rebuilds the entries in the order they were read, which is the sender's
   * iteration order.
   */
  private SortedMediaMetaData(Parcel in) {
    subtitle = new LinkedHashMap<>();
    soundtrack = new LinkedHashMap<>();
    readFromParcel(in);
  }

  public static final Parcelable.Creator<SortedMediaMetaData> CREATOR = new Parcelable.Creator() {
    public SortedMediaMetaData createFromParcel(Parcel in) {
      return new SortedMediaMetaData(in);
    }

    public SortedMediaMetaData[] newArray(int size) {
      return new SortedMediaMetaData[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns soundtrack metadata map.
   *
   * @return soundtrack metadata map.
   */
  public Map<String, String> getMetaDataSoundTrack() {
    return soundtrack;
  }

  /**
   * Returns subtitle metadata map.
   *
   * @return subtitle metadata map.
   */
  public Map<String, String> getMetaDataSubtitle() {
    return subtitle;
  }


  /**
   * To read data from the parcel.
   *
   * @param parcel data retrieved from the parcelable.
   */
  public void readFromParcel(Parcel parcel) {
    // Must mirror writeToParcel(): subtitle count and pairs, then soundtrack count and pairs. A
    // repeated key keeps its first position but its last value.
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
    // Write Subtitle to parcelable.
    dest.writeInt(subtitle.size());
    // Entries are written in keySet() iteration order; for a LinkedHashMap that is insertion
    // order, and readFromParcel() restores that same order.
    Set<String> keys = subtitle.keySet();
    for (String key : keys) {
      dest.writeString(key);
      dest.writeString(subtitle.get(key));
    }

    // Write Soundtrack to parcelable.
    dest.writeInt(soundtrack.size());
    Set<String> keys2 = soundtrack.keySet();
    for (String key : keys2) {
      dest.writeString(key);
      dest.writeString(soundtrack.get(key));
    }
  }

}
