/*
 * Holds one group of survey questions, with a collection id, its text and a default next
 * collection id. It is built from a JSON object or an Android Parcel and can be turned back into
 * either form. The JSON constructor fills the scalar fields first, then creates the list and adds
 * one SurveyQuestion per array entry. toJson and toPostJson walk that list and hand each item to
 * SurveyQuestion. Parcel reads and writes share one field order: id, text, next id, then the
 * question list. Equality and the hash depend on the collection id alone.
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

public class SurveyQuestionCollection implements Parcelable {

	private static final String COLLECTION_ID = "cid";
	private static final String COLLECTION_TEXT = "collection_text";
	private static final String DEFAULT_NEXT_COLLECTION_ID = "default_next_collection_id";
	private static final String QUESTIONS = "questions";
	/**
	 * Protected, so subclasses can reach the list directly. It stays null when the JSON
	 * constructor receives a null object.
	 */
	protected List<SurveyQuestion> questions;
	/**
	 * Boxed Integer. Parsing sets it to -1 when the cid key is missing or cannot be read as a
	 * number.
	 */
	private Integer collectionId;
	private String collectionText;
	private Integer defaultNextCollectionId;

	public static final Parcelable.Creator<SurveyQuestionCollection> CREATOR = new Creator() {
		@Override
		public SurveyQuestionCollection createFromParcel(final Parcel source) {
			return new SurveyQuestionCollection(source);
		}

		@Override
		public SurveyQuestionCollection[] newArray(final int size) {
			return new SurveyQuestionCollection[size];
		}
	};

	public SurveyQuestionCollection(final Parcel source) {
		readFromParcel(source);
	}

	public SurveyQuestionCollection(final JSONObject json) {
		// With a null object no setter runs, so every field stays null.
		if (json != null) {
			try {
				setQuestionCollectionId(json.optInt(COLLECTION_ID, -1));
				setCollectionText(json.optString(COLLECTION_TEXT, ""));
				setDefaultNextCollectionId(json.optInt(DEFAULT_NEXT_COLLECTION_ID, -1));
				// The list is installed before the array is read, so a collection with no
				// questions key still gets an empty list rather than null.
				final ArrayList<SurveyQuestion> questions = new ArrayList<SurveyQuestion>();
				setQuestions(questions);
				final JSONArray jsonQuestions = json.optJSONArray(QUESTIONS);
				if (jsonQuestions != null) {
					for (int qIdx = 0; qIdx < jsonQuestions.length(); qIdx++) {
						// getJSONObject throws if an entry is not an object. The catch below then
						// logs it, keeps the questions already added and drops the later entries.
						addQuestion(new SurveyQuestion(jsonQuestions.getJSONObject(qIdx)));
					}
				}
			} catch (final JSONException e) {
				Log.exception(e);
			}
		}
	}

	private void setQuestions(final ArrayList<SurveyQuestion> questions) {
		this.questions = questions;
	}

	private void addQuestion(final SurveyQuestion question) {
		questions.add(question);
	}

	private void setQuestionCollectionId(final int questionCollectionId) {
		collectionId = questionCollectionId;
	}

	private void setCollectionText(final String collectionText) {
		this.collectionText = collectionText;
	}

	private void setDefaultNextCollectionId(final int nextCollectionId) {
		defaultNextCollectionId = nextCollectionId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(final Object o) {
		// Compares only collection ids, so two collections with id 3 but different questions are
		// equal.
		return o instanceof SurveyQuestionCollection && ((SurveyQuestionCollection) o).collectionId.equals(collectionId);

	}

	public String getCollectionText() {
		return collectionText;
	}

	public Integer getDefaultNextCollectionId() {
		return defaultNextCollectionId;
	}

	public int getQuestionCollectionId() {
		return collectionId;
	}

	public List<SurveyQuestion> getQuestions() {
		return questions;
	}

	/**
	 * The hash is id * 31, as equals compares only the ids; for id 5 that is 155.
	 */
	@Override
	public int hashCode() {
		int hashCode = 0;
		hashCode += collectionId.hashCode() * 31;
		return hashCode;
	}

	public void readFromParcel(final Parcel source) {
		// Reads must follow writeToParcel's order exactly; swapping any two would shift every
		// later value.
		collectionId = source.readInt();
		collectionText = source.readString();
		defaultNextCollectionId = source.readInt();
		questions = new ArrayList<SurveyQuestion>();
		// SurveyQuestion's class loader lets readList find the creator for each parcelled
		// question.
		source.readList(questions, SurveyQuestion.class.getClassLoader());
	}

	public JSONObject toJson() {
		final JSONObject json = new JSONObject();
		try {
			// If a put fails part way, the exception is logged and the partly filled object is
			// still returned.
			json.put(COLLECTION_ID, collectionId);
			json.put(COLLECTION_TEXT, collectionText);
			json.put(DEFAULT_NEXT_COLLECTION_ID, defaultNextCollectionId);
			final JSONArray jsonQuestions = new JSONArray();
			for (final SurveyQuestion question : questions) {
				jsonQuestions.put(question.toJson());
			}
			json.put(QUESTIONS, jsonQuestions);
		} catch (final JSONException e) {
			Log.exception(e);
		}
		return json;
	}

	/**
	 * Builds only the answer payload: a flat array holding one SurveyQuestion.toPostJson entry per
	 * question, without the collection id or text.
	 */
	public JSONArray toPostJson() {
		final JSONArray questionsPostJson = new JSONArray();
		try {
			for (final SurveyQuestion surveyQuestion : questions) {
				questionsPostJson.put(surveyQuestion.toPostJson());
			}
		} catch (final JSONException e) {
			Log.exception(e);
		}
		return questionsPostJson;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("CollectionId: ").append(collectionId).append(", Questions: ").append(questions).toString();
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// writeInt unboxes the Integer fields written here.
		dest.writeInt(collectionId);
		dest.writeString(collectionText);
		dest.writeInt(defaultNextCollectionId);
		dest.writeList(questions);
	}

}
