/*
 * Moves one survey image's url, width and height between server JSON, Java objects and Android
 * Parcels. An instance comes either from a JSON object or, through CREATOR, from a Parcel, and
 * toJson and writeToParcel send the same three fields back out.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A survey image with its size and location (the image counterpart of Video).
 */
public class Image implements Parcelable {

	private static final String HEIGHT = "height"; //$NON-NLS-1$
	private static final String URL = "url"; //$NON-NLS-1$
	private static final String WIDTH = "width"; //$NON-NLS-1$

	private Integer height;
	private String url;
	private Integer width;

	public static final Parcelable.Creator<Image> CREATOR = new Creator<Image>() {
		@Override
		public Image createFromParcel(final Parcel source) {
			return new Image(source);
		}

		@Override
		public Image[] newArray(final int size) {
			return new Image[size];
		}
	};

	public Image(final Parcel source) {
		readFromParcel(source);
	}

	/**
	 * A null json throws; a missing width or height becomes -1 and a missing url becomes "".
	 */
	public Image(final JSONObject json) throws JSONException {
		if (json != null) {
			// optInt also falls back to -1 when the value is present but cannot be read as a
			// number, such as a non-numeric string.
			width = json.optInt(WIDTH, -1);
			height = json.optInt(HEIGHT, -1);
			url = json.optString(URL, "");
		} else {
			throw new JSONException("null json object");
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public Integer getHeight() {
		return height;
	}

	public String getUrl() {
		return url;
	}

	public Integer getWidth() {
		return width;
	}

	/**
	 * Reads in the order writeToParcel writes: url, then width, then height. readValue restores
	 * the type-tagged Integer, so a null written by writeValue comes back as null.
	 */
	public void readFromParcel(final Parcel source) {
		url = source.readString();
		width = (Integer) source.readValue(Integer.class.getClassLoader());
		height = (Integer) source.readValue(Integer.class.getClassLoader());
	}

	JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put(WIDTH, width);
		json.put(HEIGHT, height);
		json.put(URL, url);
		return json;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(url);
		dest.writeValue(width);
		dest.writeValue(height);
	}
}
