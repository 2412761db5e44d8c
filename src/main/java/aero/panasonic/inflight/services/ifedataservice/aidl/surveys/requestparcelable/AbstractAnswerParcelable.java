/*
 * Carries one survey answer across Android process boundaries as a Parcelable: an integer id, the
 * answer text and an optional second text. writeToParcel writes the id, then the text, then the
 * other text. readFromParcel reads them back in that same order. CREATOR rebuilds an instance
 * through the Parcel constructor, so any new field must go at the same position in both methods.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable;

import android.os.Parcel;
import android.os.Parcelable;

public class AbstractAnswerParcelable implements Parcelable {
    public static final Creator<AbstractAnswerParcelable> CREATOR = new Creator<AbstractAnswerParcelable>() {
        @Override
        public final AbstractAnswerParcelable createFromParcel(Parcel parcel) {
            return new AbstractAnswerParcelable(parcel);
        }

        @Override
        public final AbstractAnswerParcelable[] newArray(int size) {
            return new AbstractAnswerParcelable[size];
        }
    };
    private int mAnswerId;
    private String mText;
    private String mOtherText;

    /**
     * Used only by CREATOR; the parcel must have been written by writeToParcel, or every field
     * shifts.
     */
    public AbstractAnswerParcelable(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Leaves mOtherText null. Null strings pass through writeString and readString and come back
     * as null.
     */
    public AbstractAnswerParcelable(int answerId, String text) {
        this.mAnswerId = answerId;
        this.mText = text;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public int getAnswerId() {
        return this.mAnswerId;
    }

    public String getAnswerText() {
        return this.mText;
    }

    public String getOtherAnswerText() {
        return this.mOtherText;
    }

    /**
     * The read order must match writeToParcel exactly. Reading a string where an int was written
     * would misalign every later field.
     */
    public void readFromParcel(Parcel parcel) {
        this.mAnswerId = parcel.readInt();
        this.mText = parcel.readString();
        this.mOtherText = parcel.readString();
    }

    public void setAnswerId(int answerId) {
        this.mAnswerId = answerId;
    }

    public void setAnswerText(String text) {
        this.mText = text;
    }

    public void setOtherAnswerText(String otherText) {
        this.mOtherText = otherText;
    }

    @Override
    public String toString() {
        return new StringBuilder("AbstractAnswerParcelable [ AnswerId = ").append(this.mAnswerId).append(" Text = ").append(this.mText).append(" OtherText = ").append(this.mOtherText).append("]").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mAnswerId);
        parcel.writeString(this.mText);
        parcel.writeString(this.mOtherText);
    }
}
