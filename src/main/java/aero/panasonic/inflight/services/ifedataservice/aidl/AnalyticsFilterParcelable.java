package aero.panasonic.inflight.services.ifedataservice.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class holds analytics filter data.
 */

public class AnalyticsFilterParcelable implements Parcelable {

    /**
     * Each constructor fills a different subset of fields. Strings it does not set stay null and
     * travel through the parcel as null.
     */
    private String mType;
    private int mTime;
    private String mPara1;
    private String mPara2;
    /**
     * Stays -1 unless the state constructor or setState sets it.
     */
    private int mState = -1;
    private String requestedScreen;
    private String destinationScreen;
    private String screenContent;
    private String screenCategory;
    private String screenLanguageCode;
    /**
     * Every constructor sets this to -1. It is not written to the parcel, so an unmarshalled
     * instance holds 0 until setRequestScreenDuration is called.
     */
    private int requestScreenDuration;


    public static final Parcelable.Creator<AnalyticsFilterParcelable> CREATOR =
            new Parcelable.Creator<AnalyticsFilterParcelable>() {
        @Override
        public AnalyticsFilterParcelable createFromParcel(Parcel in) {
            return new AnalyticsFilterParcelable(in);
        }

        @Override
        public AnalyticsFilterParcelable[] newArray(int size) {
            return new AnalyticsFilterParcelable[size];
        }

    };

    /**
     * Generic record with two parameters. Screen fields stay null and mState stays -1.
     */
    public AnalyticsFilterParcelable(final String type, final int time, final String para1, final String para2) {
        mType = type;
        mTime = time;
        mPara1 = para1;
        mPara2 = para2;
        requestScreenDuration = -1;
    }

    /** Filter with a UI state
     * @param type   -  record type
     * @param idleDurationSec   -  duration in seconds
     * @param state   -  state of UI/data
     * @param para1     -  UI component name
     */
    public AnalyticsFilterParcelable(final String type, int idleDurationSec , String para1, int state){
        // Idle duration in seconds is stored in mTime. mPara2 and all screen fields stay null.
        mType = type;
        mTime = idleDurationSec;
        mPara1 = para1;
        mState = state;
        requestScreenDuration = -1;
    }

    /**For screen navigation analytics
     * @param type   - record type
     * @param duration  -  duration value
     * @param requestedScreen  -  Source screen name
     * @param destinationScreen -  Destination screen name
     * @param screenContent -  Destination screen content
     * @param screenCategory  -  Destination screen category
     * @param screenLanguageCode   -  Destination screen language
     */
    public AnalyticsFilterParcelable(final String type, final int duration,
            final String requestedScreen, final String destinationScreen,
            final String screenContent, final String screenCategory, final String screenLanguageCode) {
        // Screen navigation record. mPara1 and mPara2 stay null and mState stays -1.
        mType = type;
        mTime = duration;
        this.requestedScreen = requestedScreen;
        this.destinationScreen = destinationScreen;
        this.screenContent = screenContent;
        this.screenCategory = screenCategory;
        this.screenLanguageCode = screenLanguageCode;
        requestScreenDuration = -1;
    }

    /**
     * Only the fields that writeToParcel wrote are restored. requestScreenDuration keeps the int
     * default of 0.
     */
    public AnalyticsFilterParcelable(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter method for destinationScreen.
     * @return  String value of destinationScreen.
     */
    public String getDestinationScreen() {
        return destinationScreen;
    }

    /**
     * Getter method for para1.
     * @return  String value of para1.
     */
    public String getPara1() {
        return mPara1;
    }

    /**
     * Getter method for para2.
     * @return  String value of para2.
     */
    public String getPara2() {
        return mPara2;
    }

    /**
     * Getter method for requestScreenDuration.
     * @return  int value of requestScreenDuration.
     */
    public int getRequestScreenDuration() {
        return requestScreenDuration;
    }

    /**
     * Getter method for requestedScreen.
     * @return  String value of requestedScreen.
     */
    public String getRequestedScreen() {
        return requestedScreen;
    }

    /**
     * Getter method for screenCategory.
     * @return  String value of screenCategory.
     */
    public String getScreenCategory() {
        return screenCategory;
    }

    /**
     * Getter method for screenContent.
     * @return  String value of screenContent.
     */
    public String getScreenContent() {
        return screenContent;
    }

    /**
     * Getter method for screenLanguageCode.
     * @return  String value of screenLanguageCode.
     */
    public String getScreenLanguageCode() {
        return screenLanguageCode;
    }

    /**
     * Getter method for state.
     * @return  int value of state.
     */
    public int getState() {
        return mState;
    }


    /**
     * Getter method for time.
     * @return  int value of time.
     */
    public int getTime() {
        return mTime;
    }


    /**
     * Getter method for type.
     * @return  String value of type.
     */
    public String getType() {
        return mType;
    }


    public void readFromParcel(Parcel in) {
        // The order must match writeToParcel exactly: type, time, para1, para2, the five screen
        // strings, then state. A new field must be added at the same position on both sides, or
        // every later value shifts.
        mType = in.readString();
        mTime = in.readInt();
        mPara1 = in.readString();
        mPara2 = in.readString();
        requestedScreen = in.readString();
        destinationScreen = in.readString();
        screenContent = in.readString();
        screenCategory = in.readString();
        screenLanguageCode = in.readString();
        mState = in.readInt();
    }

    /**
     * Setter method for destination screen.
     * @param destinationScreen -  destination screen name.
     */
    public void setDestinationScreen(String destinationScreen) {
        this.destinationScreen = destinationScreen;
    }

    /**
     * Setter method for para1.
     * @param para1 -  Value of Para1.
     */
    public void setPara1(String para1) {
        this.mPara1 = para1;
    }


    /**
     * Setter method for para2.
     * @param para2 -  Value of Para2.
     */
    public void setPara2(String para2) {
        this.mPara2 = para2;
    }

    /**
     * Setter method for Request screen duration.
     * @param requestScreenDuration -  Screen duration of requesting screen.
     */
    public void setRequestScreenDuration(int requestScreenDuration) {
        this.requestScreenDuration = requestScreenDuration;
    }

    /**
     * Setter method for RequestedScreen.
     * @param requestedScreen -  Requesting screen name.
     */
    public void setRequestedScreen(String requestedScreen) {
        this.requestedScreen = requestedScreen;
    }

    /**
     * Setter method for screen category.
     * @param screenCategory -  Screen category of selected screen.
     */
    public void setScreenCategory(String screenCategory) {
        this.screenCategory = screenCategory;
    }

    /**
     * Setter method for screen content.
     * @param screenContent -  Screen content of selected screen.
     */
    public void setScreenContent(String screenContent) {
        this.screenContent = screenContent;
    }

    /**
     * Setter method for screen language code.
     * @param screenLanguageCode -  Screen language code of selected screen.
     */
    public void setScreenLanguageCode(String screenLanguageCode) {
        this.screenLanguageCode = screenLanguageCode;
    }

    /**
     * Setter method for State.
     * @param state -  screen state
     */
    public void setState(int state) {
        this.mState = state;
    }


    /**
     * Setter method for time.
     * @param time -  Value of time.
     */
    public void setTime(int time) {
        this.mTime = time;
    }


    /**
     * Setter method for type.
     * @param type -  Value of type.
     */
    public void setType(String type) {
        this.mType = type;
    }


    @Override
    public String toString() {
        // The screen fields and mState are left out of this text.
        return "AnalyticsFilterParcelable: mType = " + mType + ", mTime = " + mTime + ", mPara1 = " + mPara1
                + ", mPara2 = " + mPara2 + ", requestScreenDuration = " + requestScreenDuration;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written in the order readFromParcel expects, ending with mState. requestScreenDuration
        // is not included.
        out.writeString(mType);
        out.writeInt(mTime);
        out.writeString(mPara1);
        out.writeString(mPara2);
        out.writeString(requestedScreen);
        out.writeString(destinationScreen);
        out.writeString(screenContent);
        out.writeString(screenCategory);
        out.writeString(screenLanguageCode);
        out.writeInt(mState);
    }
}
