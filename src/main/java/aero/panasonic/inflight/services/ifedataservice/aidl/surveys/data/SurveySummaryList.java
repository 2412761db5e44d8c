/*
 * Wraps the list of surveys found in the "data" array of a JSON response, holding each entry as
 * SurveyDetails. The list can be sent across a Parcel or written back to JSON. Parsing installs an
 * empty list first and then adds one SurveyDetails per array element, so a missing "data" key
 * yields an empty list. Equality and the hash delegate to the list.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveySummaryList implements Parcelable {

	private static final String DATA = "data";
	private List<SurveyDetails> mSurveySummaryList;

	public static final Parcelable.Creator<SurveySummaryList> CREATOR = new Creator() {
		@Override
		public SurveySummaryList createFromParcel(final Parcel source) {
			return new SurveySummaryList(source);
		}

		@Override
		public SurveySummaryList[] newArray(final int size) {
			return new SurveySummaryList[size];
		}
	};

	public SurveySummaryList(final Parcel source) {
		readFromParcel(source);
	}

	public SurveySummaryList(final JSONObject json) throws JSONException {
		if (json != null) {
			final JSONArray jsonList = json.optJSONArray(DATA);
			final ArrayList<SurveyDetails> surveySummaryList = new ArrayList<SurveyDetails>();
			setSurveySummaryList(surveySummaryList);
			if (jsonList != null) {
				for (int idx = 0; idx < jsonList.length(); idx++) {
					// A non-object element makes getJSONObject throw, and the exception leaves the
					// constructor, so no instance is returned.
					addSurveySummary(new SurveyDetails(jsonList.getJSONObject(idx)));
				}
			}
		} else {
			throw new JSONException("null json object");
		}
	}

	private void addSurveySummary(final SurveyDetails summary) {
		mSurveySummaryList.add(summary);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		// List equality compares the elements in order through SurveyDetails.equals.
		return o instanceof SurveySummaryList && ((SurveySummaryList) o).mSurveySummaryList.equals(mSurveySummaryList);
	}

	public List<SurveyDetails> getSurveySummaryList() {
		return mSurveySummaryList;
	}

	@Override
	public int hashCode() {
		return mSurveySummaryList == null ? 0 : mSurveySummaryList.hashCode();
	}

	public void readFromParcel(final Parcel source) {
		mSurveySummaryList = new ArrayList<SurveyDetails>();
		// readList uses the given class loader to find each element's Parcelable creator.
		source.readList(mSurveySummaryList, SurveySummary.class.getClassLoader());
	}

	/**
	 * Public, and keeps the caller's list reference, so later changes the caller makes to that
	 * list show through this object.
	 */
	public void setSurveySummaryList(final ArrayList<SurveyDetails> summaryList) {
		mSurveySummaryList = summaryList;
	}

	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
		try {
			final JSONArray jsonList = new JSONArray();
			// If any entry's toJson throws, the exception is logged and the returned object has no
			// data key, because the put comes after the loop.
			for (final SurveyDetails summary : mSurveySummaryList) {
				jsonList.put(summary.toJson());
			}
			json.put(DATA, jsonList);
		} catch (final JSONException e) {
			Log.exception(e);
		}
		return json;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeList(mSurveySummaryList);
	}
}
