/*
 * Describes a survey video by its URL, width and height. It is read from JSON and written back to
 * JSON, either one at a time or as an array. Missing JSON keys default to -1 for the sizes and an
 * empty string for the URL. Parcel transfer carries only the URL, written and read as a single
 * string on both sides.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {

	private static final String HEIGHT = "height"; //$NON-NLS-1$
	private static final String TAG = "Video"; //$NON-NLS-1$
	private static final String URL = "url"; //$NON-NLS-1$
	private static final String WIDTH = "width"; //$NON-NLS-1$

	private Integer height;
	private String url;
	private Integer width;

	public static final Parcelable.Creator<Video> CREATOR = new Creator() {
		@Override
		public Video createFromParcel(final Parcel source) {
			return new Video(source);
		}

		@Override
		public Video[] newArray(final int size) {
			return new Video[size];
		}
	};

	public Video(final Parcel source) {
		readFromParcel(source);
	}

	public Video(final JSONObject json) throws JSONException {
		if (json != null) {
			setWidth(json.optInt(WIDTH, -1));
			setHeight(json.optInt(HEIGHT, -1));
			setUrl(json.optString(URL, ""));
		} else {
			throw new JSONException("null json object");
		}
	}

	/**
	 * A null list gives an empty array. A video whose toJson throws is logged and skipped, and the
	 * rest are still added.
	 */
	public static JSONArray toJsonArray(final List<Video> videoList) {
		final JSONArray jsonVideos = new JSONArray();
		if (videoList != null) {
			for (final Video video : videoList) {
				try {
					jsonVideos.put(video.toJson());
				} catch (final JSONException e) {
					Log.exception(e);
				}
			}
		}
		return jsonVideos;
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

	public void readFromParcel(final Parcel source) {
		url = source.readString();
	}

	public void setHeight(final Integer height) {
		this.height = height;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setWidth(final Integer width) {
		this.width = width;
	}

	JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		// Android's JSONObject.put removes the key when the value is null, so a Video with a null
		// size is written without that key.
		json.put(WIDTH, width);
		json.put(HEIGHT, height);
		json.put(URL, url);
		return json;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(url);
	}

}
