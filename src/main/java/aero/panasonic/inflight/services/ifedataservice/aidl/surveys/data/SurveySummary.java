/*
 * Carries a survey's id, title, and short and long descriptions. The data is parsed from a JSON
 * object, passed between processes as a Parcel, and written back to JSON. Missing JSON keys become
 * -1 for the id or empty strings for the texts, while a null object throws JSONException. Equality
 * and the hash use only the survey id.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveySummary implements Parcelable {
	private static final String LONG_DESCRIPTION = "long_description";
	private static final String SHORT_DESCRIPTION = "short_description";
	private static final String SURVEY_ID = "survey_id";
	private static final String TITLE = "title";

	private String mLongDesc;
	private String mShortDesc;
	/**
	 * Boxed Integer. equals and hashCode call methods on it directly.
	 */
	private Integer mSurveyId;
	private String mTitle;

	public static final Parcelable.Creator<SurveySummary> CREATOR = new Creator() {
		@Override
		public SurveySummary createFromParcel(final Parcel source) {
			return new SurveySummary(source);
		}

		@Override
		public SurveySummary[] newArray(final int size) {
			return new SurveySummary[size];
		}
	};

	public SurveySummary(final Parcel source) {
		readFromParcel(source);
	}

	public SurveySummary(final JSONObject json) throws JSONException {
		if (json != null) {
			setLongDescription(json.optString(LONG_DESCRIPTION, ""));
			setShortDescription(json.optString(SHORT_DESCRIPTION, ""));
			setSurveyId(json.optInt(SURVEY_ID, -1));
			setTitle(json.optString(TITLE, ""));
		} else {
			throw new JSONException("null json object");
		}
	}

	private void setTitle(final String title) {
		mTitle = title;
	}

	private void setSurveyId(final int surveyId) {
		mSurveyId = surveyId;
	}

	private void setShortDescription(final String shortDescription) {
		mShortDesc = shortDescription;
	}

	private void setLongDescription(final String longDescription) {
		mLongDesc = longDescription;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		// Two summaries with the same id are equal even if their titles or descriptions differ.
		return o instanceof SurveySummary && ((SurveySummary) o).mSurveyId.equals(mSurveyId);

	}

	public String getLongDescription() {
		return mLongDesc;
	}

	public String getShortDescription() {
		return mShortDesc;
	}

	public int getSurveyId() {
		return mSurveyId;
	}

	public String getTitle() {
		return mTitle;
	}

	/**
	 * This mixes the id twice and nothing else, since equals compares only the id. For id 2: 62,
	 * plus 2 gives 64.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		hashCode += mSurveyId.hashCode() * 31;
		hashCode += mSurveyId == null ? 0 : mSurveyId.hashCode();
		return hashCode;
	}

	/**
	 * The order here (id, title, long, short) differs from the JSON key order but matches
	 * writeToParcel, and that match is what keeps the fields aligned.
	 */
	public void readFromParcel(final Parcel source) {
		mSurveyId = source.readInt();
		mTitle = source.readString();
		mLongDesc = source.readString();
		mShortDesc = source.readString();
	}

	/**
	 * Defaults filled in while parsing (-1 and empty strings) are written back unchanged, so a
	 * JSON round trip keeps them.
	 */
	JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put(LONG_DESCRIPTION, mLongDesc);
		json.put(SHORT_DESCRIPTION, mShortDesc);
		json.put(TITLE, mTitle);
		json.put(SURVEY_ID, mSurveyId);
		return json;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		dest.writeInt(mSurveyId);
		dest.writeString(mTitle);
		dest.writeString(mLongDesc);
		dest.writeString(mShortDesc);
	}

}
