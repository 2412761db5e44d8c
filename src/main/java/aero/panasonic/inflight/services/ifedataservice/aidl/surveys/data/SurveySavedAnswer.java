/*
 * Stores one saved answer to a survey question: an answer id, the chosen text and a free-text
 * "other" value. It can be built directly, from JSON, from a Parcel or by copying an
 * AbstractAnswerParcelable. It can be written back to JSON, to a Parcel, or to a post body whose
 * shape depends on the question type. Parcel reads and writes share one order: id, text, other.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.AbstractAnswerParcelable;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class SurveySavedAnswer implements Parcelable {
	private static final String TAG = "SurveySavedAnswer"; //$NON-NLS-1$

	private static final String ANSWER_ID = "answer_id"; //$NON-NLS-1$
	private static final String ANSWER_TEXT = "answer_text"; //$NON-NLS-1$
	private static final String ANSWER_OTHER = "answer_other"; //$NON-NLS-1$

	private int answerId;
	private String answerText;
	private String answerOther;

	public static final Parcelable.Creator<SurveySavedAnswer> CREATOR = new Creator() {
		@Override
		public SurveySavedAnswer createFromParcel(final Parcel source) {
			return new SurveySavedAnswer(source);
		}

		@Override
		public SurveySavedAnswer[] newArray(final int size) {
			return new SurveySavedAnswer[size];
		}
	};

	SurveySavedAnswer(final int answerId, final String answerText, final String answerOther) {
		this.answerId = answerId;
		this.answerText = answerText;
		this.answerOther = answerOther;
	}

	/**
	 * A null object throws JSONException instead of leaving fields unset. Missing keys fall back
	 * to -1 for the id and empty strings for the texts.
	 */
	SurveySavedAnswer(final JSONObject json) throws JSONException {
		if (json != null) {
			setAnswerId(json.optInt(ANSWER_ID, -1));
			setText(json.optString(ANSWER_TEXT, ""));
			setAnswerOther(json.optString(ANSWER_OTHER, ""));
		} else {
			throw new JSONException("null json object");
		}
	}

	public SurveySavedAnswer(final Parcel source) {
		readFromParcel(source);
	}

	public SurveySavedAnswer(final AbstractAnswerParcelable answer) {
		answerId = answer.getAnswerId();
		answerText = answer.getAnswerText();
		answerOther = answer.getOtherAnswerText();
	}

	private void setText(final String answerText) {
		this.answerText = answerText;
	}

	private void setAnswerOther(final String answerOther) {
		this.answerOther = answerOther;
	}

	private void setAnswerId(final int answerId) {
		this.answerId = answerId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Integer getAnswerId() {
		return answerId;
	}

	public String getAnswerOther() {
		return answerOther;
	}

	public String getText() {
		return answerText;
	}

	public void readFromParcel(final Parcel source) {
		answerId = source.readInt();
		answerText = source.readString();
		answerOther = source.readString();
	}

	JSONObject toJson() throws JSONException {
		final JSONObject json = new JSONObject();
		json.put(ANSWER_ID, answerId);
		json.put(ANSWER_TEXT, answerText);
		json.put(ANSWER_OTHER, answerOther);
		return json;
	}

	/**
	 * Always writes the answer id, and the type string picks which key, if any, carries
	 * answerOther. For "freeTextResponse" it goes under answer_other; for "mcqOther",
	 * "mcqOtherMany" and "ordinalResponse" it goes under answer_text. Any other type gives only
	 * {answer_id}. answerText itself is never posted. A null type makes the String switch throw
	 * NullPointerException.
	 */
	JSONObject toPostJson(final String type) throws JSONException {
		final JSONObject postJson = new JSONObject();
		postJson.put(ANSWER_ID, answerId);
		switch (type) {
		case "mcqOther":
		case "mcqOtherMany":
			postJson.put(ANSWER_TEXT, answerOther);
			break;
		case "freeTextResponse":
			postJson.put(ANSWER_OTHER, answerOther);
			break;
		case "ordinalResponse":
			postJson.put(ANSWER_TEXT, answerOther);
			break;
		}
		return postJson;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("AnswerId: ").append(answerId).append(", Answer text: ").append(answerText).append(", Answer Other: ").append(answerOther).toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Must match the order used by readFromParcel.
		dest.writeInt(answerId);
		dest.writeString(answerText);
		dest.writeString(answerOther);
	}
}
