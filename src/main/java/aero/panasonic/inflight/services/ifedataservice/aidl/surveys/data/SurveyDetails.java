/*
 * Models one survey: its id, priority, flow, title, two descriptions, conclusion text, image and
 * video lists and question collections. It is parsed from a JSON object, copied across processes
 * as a Parcelable and written back to JSON. The JSON constructor supplies -1 or empty-string
 * defaults and empty lists, so those fields are non-null after parsing. Equality and hashing
 * depend only on the survey id, which SurveyDetailsList also uses as its map key. Parceling writes
 * and reads the fields in one fixed order, with the three nested lists last.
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

public class SurveyDetails implements Parcelable {
    private static final String TAG = SurveyDetails.class.getSimpleName();

    public static final String SURVEY_ID = "survey_id";
    private static final String PRIORITY = "priority";
    private static final String FLOW = "flow";
    private static final String TITLE = "title";
    private static final String LONG_DESCRIPTION = "long_description";
    private static final String SHORT_DESCRIPTION = "short_description";
    private static final String CONCLUSION_TEXT = "conclusion_text";
    private static final String IMAGES = "images";
    private static final String VIDEOS = "videos";
    private static final String COLLECTIONS = "collections";


    /**
     * Boxed fields, but both construction paths assign them from int values, so they are non-null
     * after JSON parsing or unparceling.
     */
    private Integer mSurveyId;
    private Integer mPriority;
    private String mFlow;
    private String mTitle;
    private String mLongDesc;
    private String mShortDesc;
    private String mConclusionText;

    private List<Image> mImages;
    private List<Video> mVideos;
    private List<SurveyQuestionCollection> mQuestionCollections;



    /**
     * The log call runs surveyObject.toString() first, so a null argument ends in a
     * NullPointerException. Missing scalars get defaults; for example {"survey_id":7} yields id 7,
     * priority -1 and empty strings for flow, title, both descriptions and conclusion text.
     */
    public SurveyDetails(JSONObject surveyObject) throws JSONException {
        Log.v(TAG, "SurveyDetails: " + surveyObject.toString());
        setSurveyId(surveyObject.optInt(SURVEY_ID, -1));
        setPriority(surveyObject.optInt(PRIORITY, -1));
        setFlow(surveyObject.optString(FLOW, ""));
        setTitle(surveyObject.optString(TITLE, ""));
        setLongDescription(surveyObject.optString(LONG_DESCRIPTION, ""));
        setShortDescription(surveyObject.optString(SHORT_DESCRIPTION, ""));
        setConclusionText(surveyObject.optString(CONCLUSION_TEXT, ""));

        // Each list is created before its loop because the add helpers append straight to the
        // field.
        setImages(new ArrayList<>());
        JSONArray imagesJsonArray = surveyObject.optJSONArray(IMAGES);
        if (imagesJsonArray != null) {
            for (int i = 0; i < imagesJsonArray.length(); i++) {
                JSONObject imagesJsonObject = imagesJsonArray.getJSONObject(i);
                addImage(new Image(imagesJsonObject));
            }
        }

        setVideos(new ArrayList<>());
        JSONArray videosJsonArray = surveyObject.optJSONArray(VIDEOS);
        if (videosJsonArray != null) {
            for (int i = 0; i < videosJsonArray.length(); i++) {
                JSONObject videosJsonObject = videosJsonArray.getJSONObject(i);
                addVideos(new Video(videosJsonObject));
            }
        }

        // Each element is parsed by SurveyQuestionCollection's JSON constructor; an element that
        // is not an object makes getJSONObject throw, and the whole survey fails to parse.
        setCollections(new ArrayList<>());
        JSONArray questionCollectionsJsonArray = surveyObject.optJSONArray(COLLECTIONS);
        if (questionCollectionsJsonArray != null) {
            for (int i = 0; i < questionCollectionsJsonArray.length(); i++) {
                JSONObject questionCollectionJsonObject = questionCollectionsJsonArray.getJSONObject(i);
                addCollections(new SurveyQuestionCollection(questionCollectionJsonObject));
            }
        }
    }

    /**
     * The list fields start null on this path, so readFromParcel creates them before reading into
     * them.
     */
    public SurveyDetails(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<SurveyDetails> CREATOR =
            new Creator<SurveyDetails>() {
                @Override
                public SurveyDetails createFromParcel(Parcel in) {
                    return new SurveyDetails(in);
                }

                @Override
                public SurveyDetails[] newArray(int size) {
                    return new SurveyDetails[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    private void addCollections(SurveyQuestionCollection collection) {
        mQuestionCollections.add(collection);
    }

    private void addImage(Image image) {
        mImages.add(image);
    }

    private void addVideos(Video video) {
        mVideos.add(video);
    }

    /**
     * This method will return true is this instance and another
     * instance 'obj' are equal. The note here is that two SurveyDetails
     * instances are equal if they both have the same survey ids
     * @param obj an object
     * @return true if assignable to SurveyDetails and both
     * have same survey id
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false. Only the survey id is
        // compared, so two surveys with the same id but different titles or questions count as
        // equal.
        if (! (obj instanceof SurveyDetails)) {
            return false;
        }
        SurveyDetails other = (SurveyDetails)obj;
        // mSurveyId is set from an int by both constructors, so it is non-null here for instances
        // built by either.
        return other.mSurveyId.equals(mSurveyId);
    }

    public List<SurveyQuestionCollection> getCollections() {
        return mQuestionCollections;
    }

    public String getConclusionText() {
        return mConclusionText;
    }

    public String getFlow() {
        return mFlow;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public String getLongDescription() {
        return mLongDesc;
    }

    public Integer getPriority() {
        return mPriority;
    }
    public String getShortDescription() {
        return mShortDesc;
    }

    public Integer getSurveyId() {
        return mSurveyId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Video> getVideos() {
        return mVideos;
    }

    @Override
    public int hashCode() {
        // The hash comes only from the survey id, consistent with equals; the id is mixed in
        // twice, so for id 7 the result is 31*7 + 7 = 224.
        int result = mSurveyId.hashCode();
        result = 31 * result + (mSurveyId == null ? 0 : mSurveyId.hashCode());
        return result;
    }

    /**
     * Reads in exactly the order writeToParcel writes. The lists are null on an instance made by
     * the Parcel constructor, so they are created here; readList appends, so existing contents are
     * kept and added to. Each nested list is read with its element class's loader so the
     * parcelable types can be resolved.
     */
    public void readFromParcel(Parcel parcel) {
        mSurveyId = parcel.readInt();
        mPriority = parcel.readInt();
        mFlow = parcel.readString();
        mTitle = parcel.readString();
        mLongDesc = parcel.readString();
        mShortDesc = parcel.readString();
        mConclusionText = parcel.readString();
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        if (mVideos == null) {
            mVideos = new ArrayList<>();
        }
        if (mQuestionCollections == null) {
            mQuestionCollections = new ArrayList<>();
        }
        parcel.readList(mImages, Image.class.getClassLoader());
        parcel.readList(mVideos, Video.class.getClassLoader());
        parcel.readList(mQuestionCollections, SurveyQuestionCollection.class.getClassLoader());
    }

    private void setConclusionText(String conclusionText) {
        mConclusionText = conclusionText;
    }

    private void setFlow(String flow) {
        mFlow = flow;
    }

    private void setImages(ArrayList<Image> images) {
        mImages = images;
    }

    private void setLongDescription(String longDesc) {
        mLongDesc = longDesc;
    }

    private void setPriority(int priority) {
        mPriority = priority;
    }

    private void setShortDescription(String shortDesc) {
        mShortDesc = shortDesc;
    }

    private void setSurveyId(int surveyId) {
        mSurveyId = surveyId;
    }

    private void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show through
     * getCollections and serialization.
     */
    public void setCollections(ArrayList<SurveyQuestionCollection> collections) {
        mQuestionCollections = collections;
    }

    public void setVideos(ArrayList<Video> videos) {
        mVideos = videos;
    }

    /**
     * Unlike the constructor, this catches any JSONException: the error is logged and the partly
     * filled object is returned, holding only the keys put before the failure. Empty lists become
     * empty arrays, and each nested element serializes itself through its own toJson.
     */
    public JSONObject toJson() {
        JSONObject jsonObjectObject = new JSONObject();
        try {
            jsonObjectObject.put(LONG_DESCRIPTION, mLongDesc);
            jsonObjectObject.put(SHORT_DESCRIPTION, mShortDesc);
            jsonObjectObject.put(TITLE, mTitle);
            jsonObjectObject.put(SURVEY_ID, mSurveyId);
            jsonObjectObject.put(PRIORITY, mPriority);
            jsonObjectObject.put(FLOW, mFlow);
            jsonObjectObject.put(CONCLUSION_TEXT, mConclusionText);

            JSONArray imagesJsonArray = new JSONArray();
            for (Image image : mImages) {
                imagesJsonArray.put(image.toJson());
            }
            jsonObjectObject.put(IMAGES, imagesJsonArray);

            JSONArray videosJsonArray = new JSONArray();
            for (Video video : mVideos) {
                videosJsonArray.put(video.toJson());
            }
            jsonObjectObject.put(VIDEOS, videosJsonArray);

            JSONArray questionCollectionsJsonArray = new JSONArray();
            for (SurveyQuestionCollection questionCollection : mQuestionCollections) {
                questionCollectionsJsonArray.put(questionCollection.toJson());
            }
            jsonObjectObject.put(COLLECTIONS, questionCollectionsJsonArray);
        } catch (JSONException e) {
            Log.exception(e);
        }
        return jsonObjectObject;
    }

    /**
     * Must match the order readFromParcel reads; writeInt unboxes the Integer id and priority.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(mSurveyId);
        parcel.writeInt(mPriority);
        parcel.writeString(mFlow);
        parcel.writeString(mTitle);
        parcel.writeString(mLongDesc);
        parcel.writeString(mShortDesc);
        parcel.writeString(mConclusionText);
        parcel.writeList(mImages);
        parcel.writeList(mVideos);
        parcel.writeList(mQuestionCollections);
    }
}
