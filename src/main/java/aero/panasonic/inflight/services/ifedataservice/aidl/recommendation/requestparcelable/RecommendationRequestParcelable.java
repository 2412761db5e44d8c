/*
 * Carries the parameters of a recommendation request across a Binder boundary as a Parcelable:
 * request type, content type, categories, a paired seat number, blacklisted and requested media
 * URI lists, three response limits, a maximum rating, response fields and a language code. Callers
 * fill it through one of the constructors and the setters. writeToParcel then flattens the fields
 * in a fixed order. On the receiving side CREATOR calls the Parcel constructor, which calls
 * readFromParcel. The read and write sequences must keep the same order and types, because the
 * parcel holds no field names.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.recommendation.requestparcelable;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendationRequestParcelable implements Parcelable {

    /**
     * Crosses the parcel as its integer id; writeToParcel calls a method on it, so it must be
     * non-null before the object is written.
     */
    private RequestType   mRequestType;
    private String        mContentType               = "";
    /**
     * Created here rather than in the constructors so that readFromParcel can fill this list in
     * place; the same holds for mBlackListedMediaUris.
     */
    private List<String>  mCategories                = new ArrayList<String>();
    private String        mPairedSeatNumber          = "";
    private List<String>  mBlackListedMediaUris      = new ArrayList<String>();
    /**
     * Not initialised here; each constructor creates it before any read or write.
     */
    private List<String>  mMediaUris;
    /**
     * Every constructor that takes no value for this limit, the two other limits or the rating
     * sets it to -1; -1 is this class's default value.
     */
    private int           mMediaResponseLimit;
    private int           mPopularMediaResponseLimit;
    private int           mRecommendedMediaResponseLimit;
    private int           mMaxRating;
    private String        mResponseFields;
    /**
     * No constructor sets this, so it stays null unless setLangIso is called; it is still written
     * and read as the last string.
     */
    private String        mLangIso;

    /**
     * Android uses this to rebuild instances from a parcel; newArray only allocates an empty typed
     * array.
     */
    public static final Creator<RecommendationRequestParcelable> CREATOR = new Creator<RecommendationRequestParcelable>() {
        @Override
        public RecommendationRequestParcelable createFromParcel(Parcel in) {
            return new RecommendationRequestParcelable(in);
        }

        @Override
        public RecommendationRequestParcelable[] newArray(int size) {
            return new RecommendationRequestParcelable[size];
        }
    };

    /**
     * The defaults are set first and then overwritten by readFromParcel. mMediaUris must exist
     * before that call, because readStringList fills a list it is given rather than returning a
     * new one.
     */
    public RecommendationRequestParcelable(Parcel in) {
        mMediaUris                     = new ArrayList<String>();
        mMediaResponseLimit            = -1;
        mPopularMediaResponseLimit     = -1;
        mRecommendedMediaResponseLimit = -1;
        mMaxRating                     = -1;
        mResponseFields                = null;
        readFromParcel(in);
    }

    /**
     * Leaves categories, blacklist and media URIs as empty lists, the seat number as an empty
     * string, and all limits and the rating at -1.
     */
    public RecommendationRequestParcelable(RequestType requestType, String contentType) {
        super();
        mMediaUris                     = new ArrayList<String>();
        mMediaResponseLimit            = -1;
        mPopularMediaResponseLimit     = -1;
        mRecommendedMediaResponseLimit = -1;
        mMaxRating                     = -1;
        mResponseFields                = null;
        mRequestType                   = requestType;
        mContentType                   = contentType;
    }

    /**
     * Variant for popular and recommended limits; mMediaResponseLimit stays -1 and the given lists
     * are stored by reference.
     */
    public RecommendationRequestParcelable(RequestType requestType,
                                            String contentType,
                                            List<String> categories,
                                            String pairedSeatNumber,
                                            List<String> blackListedMediaUris,
                                            int popularMediaResponseLimit,
                                            int recommendedMediaResponseLimit) {
        super();
        mMediaUris                     = new ArrayList<String>();
        mMediaResponseLimit            = -1;
        mMaxRating                     = -1;
        mResponseFields                = null;
        mRequestType                   = requestType;
        mContentType                   = contentType;
        mCategories                    = categories;
        mPairedSeatNumber              = pairedSeatNumber;
        mBlackListedMediaUris          = blackListedMediaUris;
        mPopularMediaResponseLimit     = popularMediaResponseLimit;
        mRecommendedMediaResponseLimit = recommendedMediaResponseLimit;
    }

    /**
     * Variant with a single media limit and a blacklist; the popular and recommended limits stay
     * -1.
     */
    public RecommendationRequestParcelable(RequestType requestType, String contentType, List<String> categories, String pairedSeatNumber,
                                            int mediaResponseLimit, List<String> blackListedMediaUris) {
        super();
        mMediaUris                     = new ArrayList<String>();
        mPopularMediaResponseLimit     = -1;
        mRecommendedMediaResponseLimit = -1;
        mMaxRating                     = -1;
        mResponseFields                = null;
        mRequestType                   = requestType;
        mContentType                   = contentType;
        mCategories                    = categories;
        mPairedSeatNumber              = pairedSeatNumber;
        mBlackListedMediaUris          = blackListedMediaUris;
        mMediaResponseLimit            = mediaResponseLimit;
    }

    /**
     * Variant for a requested URI list; the blacklist keeps the empty list from its field
     * initialiser.
     */
    public RecommendationRequestParcelable(RequestType requestType, String contentType, List<String> categories, String pairedSeatNumber,
                                            List<String> mediaUris, int mediaResponseLimit) {
        super();
        mMediaUris                     = new ArrayList<String>();
        mPopularMediaResponseLimit     = -1;
        mRecommendedMediaResponseLimit = -1;
        mMaxRating                     = -1;
        mResponseFields                = null;
        mRequestType        = requestType;
        mContentType        = contentType;
        mCategories         = categories;
        mPairedSeatNumber   = pairedSeatNumber;
        mMediaUris          = mediaUris;
        mMediaResponseLimit = mediaResponseLimit;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    public List<String> getBlackListedMediaUris() {
        return mBlackListedMediaUris;
    }

    public List<String> getCategories() {
        return mCategories;
    }

    public String getContentType() {
        return mContentType;
    }

    public int getMaxRating() {
        return mMaxRating;
    }

    public int getMediaResponseLimit() {
        return mMediaResponseLimit;
    }

    public List<String> getMediaUris() {
        return mMediaUris;
    }

    public String getPairedSeatNumber() {
        return mPairedSeatNumber;
    }

    public int getPopularMediaResponseLimit() {
        return mPopularMediaResponseLimit;
    }

    public int getRecommendedMediaResponseLimit() {
        return mRecommendedMediaResponseLimit;
    }

    public RequestType getRequestType() {
        return mRequestType;
    }

    public String getResponseFields() {
        return mResponseFields;
    }

    public String getLangIso() {
        return mLangIso;
    }

    /**
     * Mirrors writeToParcel value for value, and can also be called on an existing instance to
     * overwrite it. The three lists are filled in place, so they must be non-null. The leading int
     * is turned back into a RequestType by getRequestTypeById.
     */
    public void readFromParcel(Parcel in) {
        mRequestType                   = RequestType.getRequestTypeById(in.readInt());
        mContentType                   = in.readString();
        in.readStringList(mCategories);
        mPairedSeatNumber              = in.readString();
        in.readStringList(mBlackListedMediaUris);
        in.readStringList(mMediaUris);
        mMediaResponseLimit            = in.readInt();
        mPopularMediaResponseLimit     = in.readInt();
        mRecommendedMediaResponseLimit = in.readInt();
        mMaxRating                     = in.readInt();
        mResponseFields                = in.readString();
        mLangIso                       = in.readString();
    }

    public void setBlackListedMediaUris(List<String> blackListedMediaUris) {
        mBlackListedMediaUris = blackListedMediaUris;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setMaxRating(int maxRating) {
        mMaxRating = maxRating;
    }

    /**
     * Replaces the list that getCategories returns and that is written as the categories entry.
     */
    public void setMediaAttrCategories(List<String> categories) {
        mCategories = categories;
    }

    public void setMediaResponseLimit(int mediaResponseLimit) {
        mMediaResponseLimit = mediaResponseLimit;
    }

    public void setMediaUris(List<String> mediaUris) {
        mMediaUris = mediaUris;
    }

    public void setPairedSeatNumber(String pairedSeatNumber) {
        mPairedSeatNumber = pairedSeatNumber;
    }

    public void setPopularMediaResponseLimit(int popularMediaResponseLimit) {
        mPopularMediaResponseLimit = popularMediaResponseLimit;
    }

    public void setRecommendedMediaResponseLimit(int recommendedMediaResponseLimit) {
        mRecommendedMediaResponseLimit = recommendedMediaResponseLimit;
    }

    public void setRequestType(RequestType requestType) {
        mRequestType = requestType;
    }

    public void setResponseFields(String responseFields) {
        mResponseFields = responseFields;
    }

    public void setLangIso(String langIso) {
        mLangIso = langIso;
    }

    @Override
    public String toString() {
        // Prints only the request type, categories and paired seat number; the lists, limits and
        // language are left out.
        return "RecommendationRequestParcelable [ RequestType = " + mRequestType + " , Categories = " + mCategories + " , pairedSeatNumber = " + mPairedSeatNumber + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in this order. For example, a request built with the two-argument
        // constructor writes the type id, the content type, two empty lists, an empty seat string,
        // one more empty list, four -1 ints, and two nulls.
        dest.writeInt(mRequestType.getRequestTypeId());
        dest.writeString(mContentType);
        dest.writeStringList(mCategories);
        dest.writeString(mPairedSeatNumber);
        dest.writeStringList(mBlackListedMediaUris);
        dest.writeStringList(mMediaUris);
        dest.writeInt(mMediaResponseLimit);
        dest.writeInt(mPopularMediaResponseLimit);
        dest.writeInt(mRecommendedMediaResponseLimit);
        dest.writeInt(mMaxRating);
        dest.writeString(mResponseFields);
        dest.writeString(mLangIso);
    }
}
