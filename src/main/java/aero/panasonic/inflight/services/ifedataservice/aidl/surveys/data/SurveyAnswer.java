/*
 * Holds one answer choice of a survey question. It is parsed from a JSON object, copied between
 * processes as a Parcelable and written back to JSON by toJson. The JSON constructor fills every
 * field, using -1 for missing ids, an empty string for missing text and empty lists when the image
 * or video arrays are absent. writeToParcel and readFromParcel share one fixed field order: id,
 * text, next collection id, images, videos.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyAnswer implements Parcelable {
    private static final String TAG = "SurveyAnswer";
    private static final String ANSWER_ID = "answer_id";
    private static final String ANSWER_TEXT = "text";
    private static final String NEXT_COLLECTION_ID = "next_collection_id";
    private static final String IMAGES = "images";
    private static final String VIDEOS = "videos";

    private int answerId;
    private String answerText;
    private int nextCollectionId;
    private List<Image> images;
    private List<Video> videos;

    /**
     * Package-private, so answers are parsed from inside this package; SurveyQuestion builds them
     * from its answers array. A null object is rejected with a JSONException, and any element of
     * the images or videos arrays that is not an object makes getJSONObject throw, aborting the
     * whole answer.
     */
    SurveyAnswer(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("null json object");
        }
        // optInt falls back to -1 when answer_id is missing or not convertible to a number; for
        // example {"text":"Yes"} gives id -1, text Yes and next collection id -1.
        setId(jsonObject.optInt(ANSWER_ID, -1));
        setText(jsonObject.optString(ANSWER_TEXT, ""));
        setNextCollectionId(jsonObject.optInt(NEXT_COLLECTION_ID, -1));

        // The list is set before the loop because addImage appends to the field directly and would
        // fail on a null list.
        setImages(new ArrayList<>());
        JSONArray jsonArray = jsonObject.optJSONArray(IMAGES);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                addImage(new Image(jsonArray.getJSONObject(i)));
            }
        }
        setVideos(new ArrayList<>());
        jsonArray = jsonObject.optJSONArray(VIDEOS);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                addVideos(new Video(jsonArray.getJSONObject(i)));
            }
        }
    }

    /**
     * A fresh instance has null lists here, so readFromParcel creates them before reading into
     * them.
     */
    public SurveyAnswer(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Android uses this to rebuild answers written by writeToParcel, including those nested inside
     * a parceled SurveyQuestion's answer list.
     */
    public static final Creator<SurveyAnswer> CREATOR =
            new Creator<SurveyAnswer>() {
                @Override
                public SurveyAnswer createFromParcel(Parcel in) {
                    return new SurveyAnswer(in);
                }

                @Override
                public SurveyAnswer[] newArray(int size) {
                    return new SurveyAnswer[size];
                }
            };

    private void addImage(Image image) {
        images.add(image);
    }

    private void addVideos(Video video) {
        videos.add(video);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the answer ID
     */
    public Integer getId() {
        return answerId;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * @return the answer text
     */
    public String getText() {
        return answerText;
    }

    /**
     * @return the answer videos
     */
    public List<Video> getVideos() {
        return videos;
    }

    /**
     * Must read in exactly the order writeToParcel writes; changing one side alone shifts every
     * later field. readList appends, so reading into an instance that already holds images or
     * videos adds to them rather than replacing them.
     */
    public void readFromParcel(Parcel parcel) {
        this.answerId = parcel.readInt();
        this.answerText = parcel.readString();
        this.nextCollectionId = parcel.readInt();
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        parcel.readList(this.images, Image.class.getClassLoader());
        parcel.readList(this.videos, Video.class.getClassLoader());
    }

    /**
     * @param id the id of the answer
     */
    public void setId(Integer id) {
        this.answerId = id;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getImages,
     * toJson and writeToParcel.
     */
    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setNextCollectionId(int id) {
        this.nextCollectionId= id;
    }

    /**
     * @param text the answer text
     */
    public void setText(String text) {
        this.answerText = text;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    /**
     * Uses the same keys the JSON constructor reads. Empty image or video lists are written as
     * empty arrays, and each Image and Video serializes itself through its own toJson.
     */
    JSONObject toJson() throws JSONException {
        JSONObject jsonObjectObject = new JSONObject();
        jsonObjectObject.put(ANSWER_ID, this.answerId);
        jsonObjectObject.put(ANSWER_TEXT, this.answerText);
        jsonObjectObject.put(NEXT_COLLECTION_ID, this.nextCollectionId);
        JSONArray jsonArray = new JSONArray();
        for (Image image : images) {
            jsonArray.put(image.toJson());
        }
        jsonObjectObject.put(IMAGES, jsonArray);
        jsonArray = new JSONArray();
        for (Video video : videos) {
            jsonArray.put(video.toJson());
        }
        jsonObjectObject.put(VIDEOS, jsonArray);
        return jsonObjectObject;
    }

    /**
     * This order is the contract readFromParcel follows; the lists go last, stored through the
     * Parcel's generic value encoding.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(answerId);
        dest.writeString(answerText);
        dest.writeInt(nextCollectionId);
        dest.writeList(images);
        dest.writeList(videos);
    }

}
