/*
 * Turns one metadata JSON object into a media item: the constructor reads each field it handles
 * once and stores it, and the getters only return what it stored. For nested text fields the
 * constructor picks a value through MetadataJsonHelper using the tag it is given. Plain string
 * fields end up as empty strings when absent, while nested text fields and the year stay null.
 * Images come first from an "images" object whose keys carry a numeric type prefix. Only when that
 * gives nothing for a type does the constructor fall back to that type's separate URL map. The raw
 * JSON is kept so callers can still read any field by name.
 */
package aero.panasonic.inflight.services.metadata.v2;

import aero.panasonic.inflight.services.common.v2.Soundtrack;
import aero.panasonic.inflight.services.common.v2.Subtitle;
import aero.panasonic.inflight.services.image.v2.ImageInfo;
import aero.panasonic.inflight.services.media.MediaItemBase;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Describes a media item parsed from its metadata JSON object.
 *
 */
public final class MediaItem extends MediaItemBase {

    public static final String FIELD_ARTIST = "artist";

    public static final String FIELD_ASPECTRATIO = "aspect";

    public static final String FIELD_ATTRIBUTES = "attributes";

    public static final String FIELD_BUNDLES = "bundles";

    public static final String FIELD_CAST = "cast";

    public static final String FIELD_CHILD_MEDIA_COUNT = "child_media_count";

    public static final String FIELD_CONTENT_TYPE = "content_type";

    public static final String FIELD_COPYRIGHT = "copyright";

    public static final String FIELD_COUNTRYORIGIN = "countryorigin";

    public static final String FIELD_CRITIC_SCORE = "critic_score";

    public static final String FIELD_DESCRIPTION = "description";

    public static final String FIELD_DIRECTOR = "director";

    public static final String FIELD_DURATION = "duration";

    public static final String FIELD_FREQUENT_FLYER_TIER = "frequent_flyer_tier";

    public static final String FIELD_GENRE = "genre";

    public static final String FIELD_MEDIA_URI = "media_uri";

    public static final String FIELD_MID = "mid";

    public static final String FIELD_NUMBER_OF_PLAYERS = "number_of_players";

    public static final String FIELD_PARENT_MEDIA_URI = "parent_media_uri";

    public static final String FIELD_PEOPLESCORE = "peoplescore";

    public static final String FIELD_POSTER_URL = "poster_url";

    public static final String FIELD_PRICE = "price";

    public static final String FIELD_RATING = "rating";

    public static final String FIELD_RATING_DESCRIPTION = "rating_description";

    public static final String FIELD_REVIEW = "review";

    public static final String FIELD_SHORT_DESCRIPTION = "short_description";

    public static final String FIELD_SHORT_TITLE = "short_title";

    public static final String FIELD_SOUNDTRACKS = "soundtracks";

    public static final String FIELD_SUBTITLES = "subtitles";

    public static final String FIELD_SYNOPSIS_URL = "synopsis_url";

    public static final String FIELD_TITLE = "title";

    public static final String FIELD_TRAILER_MEDIA_URI = "trailer_media_uri";

    public static final String FIELD_TYPE = "type";

    public static final String FIELD_YEAR = "year";

    /** The logging tag */
    private static final String TAG = MediaItem.class.getSimpleName();

    /**
     * Taken from "media_uri", or from "mid" when that is missing or empty; empty if both are
     * absent.
     */
    private String mediaUri;

    private String parentMediaUri;

    private String contentType;

    private String title;

    /**
     * Null when the year object is absent, yields no value, or is not a whole number.
     */
    private Integer year;

    private String genre;

    private String shortTitle;

    private String shortDescription;

    private String description;

    private String criticScore;

    private String director;

    private String cast;

    private String review;

    private String countryOrigin;

    private String peopleScore;

    private String trailerMediaUri;

    private String artist;

    private String copyright;

    /**
     * Synopsis images (type 1); never null once the constructor has finished, though possibly
     * empty.
     */
    private List<ImageInfo> synopsisImages;

    /**
     * Poster images (type 2); never null once the constructor has finished, though possibly empty.
     */
    private List<ImageInfo> posterImages;

    private String rating;

    private String ratingDescription;

    private String duration;

    /**
     * 0 when the key is absent or not numeric, since optInt falls back to 0.
     */
    private int childMediaCount;

    /**
     * Read from the "type" key.
     */
    private String mediaType;

    /**
     * Built by MetadataJsonHelper.parseStringMap from the "price" object, which may be absent.
     */
    private HashMap<String,String> price;

    /**
     * Final, so the constructor must assign it exactly once.
     */
    private final String frequentFlyerTier;

    /**
     * Empty, not null, when the JSON has no "soundtracks" array.
     */
    private List<Soundtrack> soundtracks;

    /**
     * Empty, not null, when the JSON has no "subtitles" array.
     */
    private List<Subtitle> subtitles;

    private HashMap<String,String> attributes;

    /**
     * Null when the JSON has no "bundles" array; otherwise holds its non-empty strings in order.
     */
    private List<String> bundles;

    /**
     * The source object itself, kept for getJsonObject and getFieldbyName.
     */
    private final JSONObject json;

    private String aspectRatio;

    /**
     * Constructor.
     *
     * @param json
     *            the JSONObject with a MediaItem
     *
     * @param tag
     *            the tag
     */
    MediaItem(final JSONObject json, final String tag) {
        this.json = json;

        JSONArray arrayKey;
        // json.names() returns null for an object with no keys, so an empty array stands in for it
        // and the loop below simply does not run.
        if (json.names() == null){
            arrayKey = new JSONArray();
        }else{
            arrayKey = json.names();
        }
        // Names of the top-level keys; each field read below removes its own name from this list
        // as it goes.
        List<String> keys = new ArrayList<>();
        if(arrayKey.length() >0){
            for(int i = 0; i<arrayKey.length(); i++){
                try {
                    keys.add(arrayKey.getString(i));
                } catch (JSONException e) {
                    Log.exception(e);
                }
            }
        }
        // optString yields "" rather than null for a missing key, which the isEmpty test relies
        // on; e.g. {"mid":"42"} gives "" here and then "42" from the fallback.
        mediaUri = json.optString(FIELD_MEDIA_URI);

        if (mediaUri.isEmpty()) {
            mediaUri = json.optString(FIELD_MID);
        }
        keys.remove(FIELD_MEDIA_URI);

        parentMediaUri = json.optString(FIELD_PARENT_MEDIA_URI);
        keys.remove(FIELD_PARENT_MEDIA_URI);

        contentType = json.optString(FIELD_CONTENT_TYPE);
        keys.remove(FIELD_CONTENT_TYPE);

        JSONObject data;

        // Text fields such as title arrive as nested objects and are read through MetadataJsonHelper.
        // optJSONObject gives null when the key is missing or holds a plain string, and the member
        // then stays null rather than empty.
        data = json.optJSONObject(FIELD_TITLE);
        if (data != null) {
            title = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_TITLE);

        // The year arrives as a nested object like the text fields but is converted: "1999"
        // becomes 1999, while "n/a" is logged and leaves year null.
        data = json.optJSONObject(FIELD_YEAR);
        if (data != null) {
            year = parseYear(MetadataJsonHelper.getMatchingValue(data, tag));
        }
        keys.remove(FIELD_YEAR);

        data = json.optJSONObject(FIELD_GENRE);
        if (data != null) {
            genre = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_GENRE);

        data = json.optJSONObject(FIELD_SHORT_TITLE);
        if (data != null) {
            shortTitle = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_SHORT_TITLE);

        data = json.optJSONObject(FIELD_SHORT_DESCRIPTION);
        if (data != null) {
            shortDescription = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_SHORT_DESCRIPTION);

        data = json.optJSONObject(FIELD_DESCRIPTION);
        if (data != null) {
            description = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_DESCRIPTION);

        data = json.optJSONObject(FIELD_CRITIC_SCORE);
        if (data != null) {
            criticScore = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_CRITIC_SCORE);

        data = json.optJSONObject(FIELD_DIRECTOR);
        if (data != null) {
            director = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_DIRECTOR);

        data = json.optJSONObject(FIELD_CAST);
        if (data != null) {
            cast = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_CAST);

        data = json.optJSONObject(FIELD_REVIEW);
        if (data != null) {
            review = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_REVIEW);

        data = json.optJSONObject(FIELD_COUNTRYORIGIN);
        if (data != null) {
            countryOrigin = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_COUNTRYORIGIN);

        data = json.optJSONObject(FIELD_PEOPLESCORE);
        if (data != null) {
            peopleScore = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_PEOPLESCORE);

        data = json.optJSONObject(FIELD_TRAILER_MEDIA_URI);
        if (data != null) {
            trailerMediaUri = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_TRAILER_MEDIA_URI);

        data = json.optJSONObject(FIELD_ARTIST);
        if (data != null) {
            artist = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_ARTIST);

        data = json.optJSONObject(FIELD_COPYRIGHT);
        if (data != null) {
            copyright = MetadataJsonHelper.getMatchingValue(data, tag);
        }
        keys.remove(FIELD_COPYRIGHT);

        // Unlike the text fields there is no null check, so data may be null when "attributes" is
        // absent; the class tag is passed, not the constructor's tag.
        data = json.optJSONObject(FIELD_ATTRIBUTES);
        attributes = MetadataJsonHelper.parseStringMap(data, TAG);
        keys.remove(FIELD_ATTRIBUTES);

        // Must run before the fallbacks below, since they fire only for a list that loadImages
        // left null; after both branches each image list is non-null.
        loadImages(json);
        // fall back to the separate poster/synopsis url fields when the "images" object gave none
         if (posterImages == null){
             // The list is created before addImages, which appends to it directly.
             posterImages = new ArrayList<>();
             addImages(json, FIELD_POSTER_URL, 2);
         }
         if (synopsisImages == null){
             synopsisImages = new ArrayList<>();
             addImages(json, FIELD_SYNOPSIS_URL, 1);
         }

        keys.remove(FIELD_POSTER_URL);
        keys.remove(FIELD_SYNOPSIS_URL);

        // Plain string fields use optString, so they are "" rather than null when missing.
        rating = json.optString(FIELD_RATING);
        keys.remove(FIELD_RATING);

        ratingDescription = json.optString(FIELD_RATING_DESCRIPTION);
        keys.remove(FIELD_RATING_DESCRIPTION);

        duration = json.optString(FIELD_DURATION);
        keys.remove(FIELD_DURATION);

        childMediaCount = json.optInt(FIELD_CHILD_MEDIA_COUNT);
        keys.remove(FIELD_CHILD_MEDIA_COUNT);

        mediaType = json.optString(FIELD_TYPE);
        keys.remove(FIELD_TYPE);

        final String globalUId = json.optString("global_uri");
        keys.remove("global_uri");

        frequentFlyerTier = json.optString(FIELD_FREQUENT_FLYER_TIER);
        keys.remove(FIELD_FREQUENT_FLYER_TIER);

        final String keyType = json.optString("key_type");
        keys.remove("key_type");

        // Same handling as attributes: parseStringMap gets the "price" object, or null if there is
        // none.
        data = json.optJSONObject(FIELD_PRICE);
        price = MetadataJsonHelper.parseStringMap(data, TAG);
        keys.remove(FIELD_PRICE);

        JSONArray array;
        // optJSONArray gives null when the key is absent or not an array; the parse helpers turn
        // that into an empty list.
        array = json.optJSONArray(FIELD_SOUNDTRACKS);
        soundtracks = parseSoundtracks(array, TAG);
        keys.remove(FIELD_SOUNDTRACKS);

        array = json.optJSONArray(FIELD_SUBTITLES);
        subtitles = parseSubtitles(array, TAG);
        keys.remove(FIELD_SUBTITLES);

        // Entries are read with optString and empty strings are dropped, so ["a","","b"] yields
        // [a, b].
        array = json.optJSONArray(FIELD_BUNDLES);
        if(array != null) {
            bundles = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String tmp = array.optString(i);
                if(!tmp.isEmpty()) {
                    bundles.add(tmp);
                }
            }
        }

        aspectRatio = json.optString(FIELD_ASPECTRATIO);
        keys.remove(FIELD_ASPECTRATIO);
    }

    // Image keys start with the image type: 2 is a poster, 1 a synopsis image
    private void loadImages(JSONObject json){
        if (json == null) {
            return;
        }
        // A missing or non-object "images" key leaves both lists null so the constructor's
        // fallbacks apply.
        final JSONObject imageObject = json.optJSONObject("images");
        if (imageObject == null) {
            return;
        }
        JSONArray arrayKey = imageObject.names();
        if (arrayKey != null) {
            // imageObject.length() equals the number of names, so i stays within arrayKey.
            for (int i = 0; i < imageObject.length(); i++) {
                try {
                    String key = arrayKey.getString(i);
                    if (key != null){
                        try{
                            // The text before the first underscore is the type: "2_wide" gives 2
                            // and goes to the posters, "1_a" goes to the synopsis list, and "3_a"
                            // is parsed but stored nowhere.
                            String[] splittedKey = key.split("_");
                            // A non-numeric prefix throws NumberFormatException, and a value that
                            // is not an object throws JSONException; both land in the catch below
                            // and the entry is skipped without logging.
                            int type = Integer.parseInt(splittedKey[0]);
                            JSONObject singleImage = imageObject.getJSONObject(key);
                            ImageInfo image = new ImageInfo(singleImage);
                            image.setType(type);
                            if(type == 2){
                                // Lists are created only when an entry of that type arrives, so a
                                // type with no entries stays null and triggers the constructor's
                                // fallback.
                                if (posterImages == null){
                                    posterImages = new ArrayList<>();
                                }
                                posterImages.add(image);
                            }else if(type == 1){
                                if (synopsisImages == null){
                                    synopsisImages = new ArrayList<>();
                                }
                                synopsisImages.add(image);
                            }
                        }catch(Exception e){
                            // malformed image entries are skipped
                        }
                    }
                } catch (JSONException e) {
                    // Only a failure to read the key name reaches here; it is logged and the loop
                    // moves on to the next key.
                    Log.d(TAG,"wrong formate in JSON key "+e.getMessage());
                }
            }
        }
    }
    /**
     * Appends one ImageInfo per value of the URL map under field, carrying only the URL and type;
     * the map's keys are ignored. The target list must already exist, and imageType picks it: 2
     * for posters, 1 for synopsis images.
     */
    private void addImages(JSONObject json, String field,int imageType){
        final JSONObject data = json.optJSONObject(field);
        Map<String, String> strMap = MetadataJsonHelper.parseStringMap(data, TAG);
        Iterator<String> keys = strMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            String imgUrl = strMap.get(key);
            ImageInfo image = new ImageInfo(imgUrl,null,null,imageType);
            if(imageType == 2){
                posterImages.add(image);
            }else if(imageType == 1){
                synopsisImages.add(image);
            }
        }
    }
    /**
     * Builds a Subtitle from each object in the array and logs each entry at debug level. A null
     * array gives an empty list, and an entry that is not an object is logged at error level and
     * skipped, so the result can be shorter than the array.
     */
    private static List<Subtitle> parseSubtitles(final JSONArray array, final String tag) {
        final List<Subtitle> subtitles = new ArrayList<>();
        if (array == null){
            return subtitles;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject subcategory = array.getJSONObject(i);
                Log.d(tag,"subcategory: " + subcategory.toString());
                final Subtitle subtitle = new Subtitle(subcategory);
                subtitles.add(subtitle);
            } catch(JSONException e) {
                Log.e(tag, "wrong format in JSONArray " + e.getMessage());
            }
        }
        return subtitles;
    }

    /**
     * Parse a string to a year.
     *
     * @param value
     *            the string representation of the year
     * @return the year as integer
     */
    private static Integer parseYear(final String value) {
        // Null or empty input, e.g. when the year object yields no value, gives null without
        // logging.
        if ((value == null) || value.isEmpty()) {
            return null;
        }

        try {
            // Integer.valueOf accepts only an optionally signed decimal, so "1999" gives 1999,
            // while "1999a" or " 1999" is logged and gives null.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Log.exception(e);
        }
        return null;
    }

    /**
     * Same flow as parseSubtitles, but builds Soundtrack objects and logs bad entries only at
     * debug level.
     */
    private static List<Soundtrack> parseSoundtracks(final JSONArray array, final String tag) {
        final List<Soundtrack> soundtracks = new ArrayList<>();
        if (array == null){
            return soundtracks;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject subcategory = array.getJSONObject(i);
                Log.d(tag,"subcategory: " + subcategory.toString());
                final Soundtrack soundtrake = new Soundtrack(subcategory);
                soundtracks.add(soundtrake);
            } catch(JSONException e) {
                Log.d(tag, "wrong format in JSONArray " + e.getMessage());
            }
        }
        return soundtracks;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getMediaUri()
     */
    @Override
    public String getMediaUri() {
        return mediaUri;
    }

    /**
     * Empty string, not null, when the JSON has no "parent_media_uri".
     */
    public String getParentMediaUri(){
        return parentMediaUri;
    }
    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getContentType()
     */
    @Override
    public String getContentType() {
        return contentType;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getTitle()
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getYear()
     */
    @Override
    public Integer getYear() {
        return year;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getGenre()
     */
    @Override
    public String getGenre() {
        return genre;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getSynopsisImages()
     */
    @Override
    public List<ImageInfo> getSynopsisImages() { return synopsisImages; }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getPosterImages()
     */
    @Override
    public List<ImageInfo> getPosterImages() { return posterImages; }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getShortTitle()
     */
    @Override
    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getShortDescription()
     */
    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getDescription()
     */
    @Override
    public String getDescription() {
        return description;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getCriticScore()
     */
    @Override
    public String getCriticScore() {
        return criticScore;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getDirector()
     */
    @Override
    public String getDirector() {
        return director;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getCast()
     */
    @Override
    public String getCast() {
        return cast;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getReview()
     */
    @Override
    public String getReview() {
        return review;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getCountryOrigin()
     */
    @Override
    public String getCountryOrigin() {
        return countryOrigin;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getPeopleScore()
     */
    @Override
    public String getPeopleScore() {
        return peopleScore;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getTrailerMediaUri()
     */
    @Override
    public String getTrailerMediaUri() {
        return trailerMediaUri;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getArtist()
     */
    @Override
    public String getArtist() {
        return artist;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getCopyright()
     */
    @Override
    public String getCopyright() { return copyright; }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getAttributes()
     */
    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getRating()
     */
    @Override
    public String getRating() {
        return rating;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getRatingDescription()
     */
    @Override
    public String getRatingDescription() {
        return ratingDescription;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getDuration()
     */
    @Override
    public String getDuration() {
        return duration;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getChildMediaCount()
     */
    @Override
    public int getChildMediaCount() {
        return childMediaCount;
    }

    /**
     * @see aero.panasonic.inflight.services.media.MediaItemBase#getMediaType()
     */
    @Override
    public String getMediaType() {
        return mediaType;
    }

    /**
     * Empty string, not null, when the JSON has no "frequent_flyer_tier".
     */
    public String getFrequentFlyerTier() {
        return frequentFlyerTier;
    }

    public Map<String,String> getPrice(){
        return price;
    }

    public List<Soundtrack> getSoundtracks(){
        return soundtracks;
    }

    public List<Subtitle> getSubtitles(){
        return subtitles;
    }

    /**
     * May return null; see the field.
     */
    public List<String> getBundles() {
        return bundles;
    }

    /**
     * Returns the very object passed to the constructor, so later changes to it show up in
     * getFieldbyName but not in the parsed fields.
     */
    public JSONObject getJsonObject(){
        return json;
    }

    /**
     * Reads the raw JSON, not the parsed fields: a missing key gives "", and a nested object such
     * as title comes back as its JSON text rather than the tag-matched value.
     */
    public String getFieldbyName(final String name) {
        return json.optString(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Only the media URI is shown, which for items without "media_uri" is the "mid" value.
        return "MediaItems: mid =" + mediaUri;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }
}
