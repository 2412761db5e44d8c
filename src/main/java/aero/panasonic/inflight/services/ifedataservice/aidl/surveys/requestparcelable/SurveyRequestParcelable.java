/*
 * Bundles one survey reply into a Parcelable for transfer between processes: survey, collection
 * and question ids plus a list of AbstractAnswerParcelable answers. writeToParcel writes the three
 * ints in survey, collection, question order and then the list. readFromParcel reads them back in
 * that same order. The list is written with writeList, which records each element's Parcelable
 * class, so reading needs AbstractAnswerParcelable's class loader to rebuild the answers.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SurveyRequestParcelable implements Parcelable {
    public static final Creator<SurveyRequestParcelable> CREATOR = new Creator<SurveyRequestParcelable>() {
        @Override
        public final SurveyRequestParcelable createFromParcel(Parcel parcel) {
            return new SurveyRequestParcelable(parcel);
        }

        @Override
        public final SurveyRequestParcelable[] newArray(int size) {
            return new SurveyRequestParcelable[size];
        }
    };
    private List<AbstractAnswerParcelable> mAnswerParcelableList;
    private int mCollectionId;
    private int mQuestionId;
    private int mSurveyId;

    public SurveyRequestParcelable(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list change this request.
     */
    public SurveyRequestParcelable(int surveyId, int collectionId, int questionId, List<AbstractAnswerParcelable> answerParcelableList) {
        this.mSurveyId = surveyId;
        this.mCollectionId = collectionId;
        this.mQuestionId = questionId;
        this.mAnswerParcelableList = answerParcelableList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<AbstractAnswerParcelable> getAnswerParcelable() {
        return this.mAnswerParcelableList;
    }

    public int getCollectionId() {
        return this.mCollectionId;
    }

    public int getQuestionId() {
        return this.mQuestionId;
    }

    public int getSurveyId() {
        return this.mSurveyId;
    }

    public void readFromParcel(Parcel parcel) {
        this.mSurveyId = parcel.readInt();
        this.mCollectionId = parcel.readInt();
        this.mQuestionId = parcel.readInt();
        // readList fills an existing list, so one must exist before reading
        if (this.mAnswerParcelableList == null) {
            this.mAnswerParcelableList = new ArrayList<>();
        }
        // readList appends to the list already held. On a fresh object that list is empty, but
        // calling readFromParcel again on the same object would add the answers after the old
        // ones.
        parcel.readList(this.mAnswerParcelableList, AbstractAnswerParcelable.class.getClassLoader());
    }

    public void setAnswerParcelable(List<AbstractAnswerParcelable> answerParcelableList) {
        this.mAnswerParcelableList = answerParcelableList;
    }

    public void setCollectionId(int collectionId) {
        this.mCollectionId = collectionId;
    }

    public void setQuestionId(int questionId) {
        this.mQuestionId = questionId;
    }

    public void setSurveyId(int surveyId) {
        this.mSurveyId = surveyId;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, which calls each answer's toString.
        return new StringBuilder("SurveyrequestParcelable [ SurveyId = ").append(this.mSurveyId).append(" , CollectionId = ").append(this.mCollectionId).append(" , QuestionId = ").append(this.mQuestionId).append(" , answer = ").append(this.mAnswerParcelableList).append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mSurveyId);
        parcel.writeInt(this.mCollectionId);
        parcel.writeInt(this.mQuestionId);
        // The list goes last, so any field added later must be written before it here and read
        // before it in readFromParcel, or placed after it in both.
        parcel.writeList(this.mAnswerParcelableList);
    }
}
