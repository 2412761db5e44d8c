/*
 * Holds descriptive data for one media item and exposes it through getters: identifiers, text
 * fields such as title and description, a numeric year and child count, and collections of images,
 * tracks, subtitles, price entries and bundles. Both constructors give every field a defined
 * starting value: empty strings, -1 for year and child count, and empty, mutable collections.
 * jsonToMap turns a JSON object into a string map. The two deprecated nested language classes use
 * it after reading their other fields from JSON with defaulting opt lookups. Only the category id
 * has a setter.
 */
package aero.panasonic.inflight.services.media;

import aero.panasonic.inflight.services.common.v2.Soundtrack;
import aero.panasonic.inflight.services.common.v2.Subtitle;
import aero.panasonic.inflight.services.image.v2.ImageInfo;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class representing the base media item object.
 *
 */
public class MediaItemBase {
    /**
     * Identifier of the item; empty from the default constructor, otherwise whatever the caller
     * passed, null included.
     */
    private String mMediaUri;
    private String mParentMediaUri;
    private String mCategoryId;
    // Base media
    private String mContentType;
    private String title;
    private String mGenre;
    private String shortTitle;
    private String shortDescription;
    private String description;
    /**
     * Defaults to -1 in both constructors, which getYear boxes to an Integer of -1 rather than
     * null.
     */
    private int year;
    private String criticScore;
    private String mDirector;
    private String mCast;
    private String review;
    private String countryOrigin;
    private String peopleScore;
    private String trailerMediaUri;
    private String artist;
    private String copyright;
    private String mRating;
    private String ratingDescription;
    private String duration;
    private String aspectRatio;
    // Media_media_item
    private String mMediaType;
    // Both
    private int childMediaCount;
    /**
     * These collections are created empty in both constructors, and their getters hand out the
     * same live objects, so changes a caller makes show up in this item.
     */
    private HashMap<String, String> attributes;
    private List<ImageInfo> posterImages;
    private List<ImageInfo> synopsisImages;
    private List<Soundtrack> soundtracks;
    private List<Subtitle> subtitles;
    private HashMap<String, String> price;
    private List<String> bundles;
    /**
     * Log tag, also passed to jsonToMap by the nested language classes.
     */
    private static final String TAG = MediaItemBase.class.getSimpleName();

    /**
     * Default constructor initializing all fields with default values
     */
    public MediaItemBase() {
        // Strings start empty rather than null, so their getters return "" until a value is
        // stored.
        this.mMediaUri = "";
        this.mParentMediaUri = "";
        // Base media
        this.mContentType = "";
        this.title = "";
        this.mGenre = "";
        this.shortTitle = "";
        this.shortDescription = "";
        this.description = "";
        this.criticScore = "";
        this.mDirector = "";
        this.mCast = "";
        this.review = "";
        this.countryOrigin = "";
        this.peopleScore = "";
        this.trailerMediaUri = "";
        this.artist = "";
        this.copyright = "";
        this.mRating = "";
        this.ratingDescription = "";
        this.duration = "";
        this.aspectRatio = "";
        // Media media item
        this.mMediaType = "";
        // Both
        this.year = -1;
        this.mCategoryId = "";
        // Starts at -1, which is distinct from a real count of zero.
        this.childMediaCount = -1;
        new HashMap<String, String>();
        this.attributes = new HashMap<String, String>();
        this.posterImages = new ArrayList<ImageInfo>();
        this.synopsisImages = new ArrayList<ImageInfo>();
        this.soundtracks = new ArrayList<Soundtrack>();
        this.subtitles = new ArrayList<Subtitle>();
        this.price = new HashMap<String, String>();
        this.bundles = new ArrayList<String>();
    }

    /**
     * Constructor.
     *
     * @param mediaUri   media uri will indicate the Item.
     * @param categoryId Category media item belongs to
     */
    public MediaItemBase(String mediaUri, String categoryId) {

        // Stored as given with no check, so a null media uri or category id is kept and later
        // printed as "null" by toString.
        this.mMediaUri = mediaUri;
        this.mParentMediaUri = "";
        // Base media
        this.mContentType = "";
        this.title = "";
        this.mGenre = "";
        this.shortTitle = "";
        this.shortDescription = "";
        this.description = "";
        this.criticScore = "";
        this.mDirector = "";
        this.mCast = "";
        this.review = "";
        this.countryOrigin = "";
        this.peopleScore = "";
        this.trailerMediaUri = "";
        this.artist = "";
        this.copyright = "";
        this.mRating = "";
        this.ratingDescription = "";
        this.duration = "";
        this.aspectRatio = "";
        // Media media item
        this.mMediaType = "";
        // Both
        this.year = -1;
        this.mCategoryId = categoryId;
        this.childMediaCount = -1;
        new HashMap<String, String>();
        this.attributes = new HashMap<String, String>();
        this.posterImages = new ArrayList<ImageInfo>();
        this.synopsisImages = new ArrayList<ImageInfo>();
        this.soundtracks = new ArrayList<Soundtrack>();
        this.subtitles = new ArrayList<Subtitle>();
        this.price = new HashMap<String, String>();
        this.bundles = new ArrayList<String>();
    }

    /**
     * Converts a JSON object into a map of strings; nested objects are stored as their JSON text.
     *
     * @return the map, empty if json is null.
     */
    static HashMap<String, String> jsonToMap(JSONObject json, String TAG) {

        // The map is built fresh on each call, so a null input still yields an empty, writable map
        // rather than null.
        HashMap<String, String> data = new HashMap<String, String>();
        // return if JSONObject json is null.
        if (json == null) {
            return data;
        }
        // names() gives null for an object with no keys, which skips the loop and returns the
        // empty map.
        JSONArray nameArray = json.names();
        if (nameArray != null) {
            // Walks the names by position up to length(), the key count, so each key is visited
            // once; for example {"en":"English","fr":"French"} yields the two entries en→English
            // and fr→French.
            for (int i = 0; i < json.length(); i++) {
                try {
                    String keyLocal = nameArray.getString(i);
                    if (keyLocal != null) {
                        try {
                            // First tries the value as a string; if that throws, the fallback
                            // below stores a nested object as its JSON text instead.
                            String valueLocal = json.getString(keyLocal);
                            data.put(keyLocal, valueLocal);
                        } catch (JSONException pE) {
                            try {
                                // If this lookup also fails, the key is left out of the map, so
                                // one malformed entry does not stop the remaining keys from being
                                // read.
                                String valueLocal = json.getJSONObject(keyLocal).toString();
                                data.put(keyLocal, valueLocal);
                            } catch (JSONException lE) {
                                Log.d(TAG,
                                        "wrong formate in JSONObject " + lE.getMessage());
                            }
                            // This log runs whenever the string lookup threw, even when the object
                            // fallback then succeeded.
                            Log.d(TAG, "wrong formate in JSON JSONObject " +
                                    pE.getMessage());
                        }
                    }
                } catch (JSONException pE) {
                    // A key that cannot be read is logged and skipped, and the loop carries on
                    // with the next index.
                    Log.d(TAG,
                            "wrong formate in JSON key " + pE.getMessage());
                }
            }
        }
        return data;

    }

    public String getArtist() {
        return this.artist;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public List<String> getBundles() {
        return bundles;
    }

    public String getCast() {
        return mCast;
    }

    public String getCategoryId() {
        return mCategoryId;
    }

    public int getChildMediaCount() {
        return childMediaCount;
    }

    public String getContentType() {
        return mContentType;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getCountryOrigin() {
        return countryOrigin;
    }

    public String getCriticScore() {
        return criticScore;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return mDirector;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return mGenre;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public String getMediaUri() {
        return mMediaUri;
    }

    public String getParentMediaUri() {
        return mParentMediaUri;
    }

    public String getPeopleScore() {
        return peopleScore;
    }

    public List<ImageInfo> getPosterImages() {
        return posterImages;
    }

    public Map<String, String> getPrice() {
        return price;
    }

    public String getRating() {
        return mRating;
    }

    public String getRatingDescription() {
        return ratingDescription;
    }

    public String getReview() {
        return review;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public List<Soundtrack> getSoundtracks() {
        return soundtracks;
    }

    public List<Subtitle> getSubtitles() {
        return subtitles;
    }

    public List<ImageInfo> getSynopsisImages() {
        return synopsisImages;
    }

    public String getTitle() {
        return title;
    }

    public String getTrailerMediaUri() {
        return trailerMediaUri;
    }

    /**
     * Boxes the int field, so the result is never null; -1 comes back while the year still holds
     * its default.
     */
    public Integer getYear() {
        return year;
    }

    /**
     * The only setter; replaces the category id, null included.
     */
    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    @Override
    public String toString() {
        // Includes only the media uri and category id; for example, mid "m1" and category "c2"
        // give "MediaItems: mid =m1, categoryId: c2".
        StringBuilder builder = new StringBuilder();
        builder.append("MediaItems: ");
        builder.append("mid =");
        builder.append(mMediaUri);
        builder.append(", categoryId: ");
        builder.append(mCategoryId);
        return builder.toString();
    }

    /**
     * Class Subtitle represents a Progressive play content subtitle language.
     *
     */
    @Deprecated
    public class SubTitle {
        /**
         * Non-static inner class, so each instance needs an enclosing MediaItemBase to construct,
         * as in item.new SubTitle(json).
         */
        private Integer languageCode;
        private String languageIso;
        private HashMap<String, String> languageName;
        private Boolean selectable;

        public SubTitle(JSONObject jSubTitle) {
            // opt lookups do not throw for absent keys: a missing language_code gives 0,
            // language_iso gives "", and selectable gives false. A missing language_name object
            // gives null, which jsonToMap turns into an empty map.
            this.languageCode = jSubTitle.optInt("language_code");
            this.languageIso = jSubTitle.optString("language_iso");
            this.selectable = jSubTitle.optBoolean("selectable");
            // Passes the outer class's TAG, so parse problems in the name map are logged under
            // MediaItemBase.
            this.languageName = jsonToMap(jSubTitle.optJSONObject("language_name"), TAG);
        }

        /**
         * @return the languageCode
         */
        public Integer getLanguageCode() {
            // Boxed from optInt, so 0 covers both a real code of 0 and a missing one.
            return languageCode;
        }

        /**
         * @return the getLanguageISO in ISO format.
         */
        public String getLanguageISO() {
            return languageIso;
        }

        /**
         * @return the languageName
         */
        public Map<String, String> getLanguageName() {
            return languageName;
        }

        /**
         * Boxed from optBoolean, so the result is false both when the flag is false and when it is
         * missing or not a boolean.
         */
        public Boolean getSelectable() {
            return selectable;
        }
    }

    /**
     * Class SoundTrack represents a Progressive play content SoundTrack language.
     *
     */
    @Deprecated
    public class SoundTrack {
        /**
         * Same layout as SubTitle but without the selectable flag; it is also an inner class, so
         * it needs an enclosing item to construct.
         */
        private Integer languageCode;
        private HashMap<String, String> languageName;
        private String languageIso;

        /**
         * Construts SoundTrack Object
         *
         * @param json JSON description of the sound track
         */
        public SoundTrack(JSONObject json) {
            // Missing keys fall back to 0 and "", and an absent language_name becomes an empty map
            // through jsonToMap.
            this.languageCode = json.optInt("language_code");
            this.languageIso = json.optString("language_iso");
            this.languageName = jsonToMap(json.optJSONObject("language_name"), TAG);
        }

        /**
         * @return the languageCode
         */
        public Integer getLanguageCode() {
            return languageCode;
        }

        /**
         * @return the getLanguageISO - ISO format
         */
        public String getLanguageISO() {
            return languageIso;
        }

        /**
         * @return the languageName
         */
        public Map<String, String> getLanguageName() {
            return languageName;
        }

    }
}
