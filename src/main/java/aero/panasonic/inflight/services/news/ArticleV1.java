package aero.panasonic.inflight.services.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article from the Live Text News service.
 */
public final class ArticleV1 {
    private String id;
    private String headline;
    private String synopsis;
    private String byline;
    private String timestamp;
    private String body;
    /**
     * Built in fromJson as a new list in the order of the JSON "images" array, and empty when that
     * array is empty.
     */
    private List<aero.panasonic.inflight.services.news.ArticleV1.Image> images;

    /**
     * Returns this article's <code>id</code>.
     */
    public final String getId() {
        return id;
    }

    /**
     * Return the headline for this article.
     */
    public final String getHeadline() {
        return headline;
    }

    /**
     * Returns the synopsis for this article.
     */
    public final String getSynopsis() {
        return synopsis;
    }

    /**
     * Returns the author, journalist, or channel that published this article.
     */
    public final String getByline() {
        return byline;
    }

    /**
     * Returns a <code>String</code> of the date and time this article was published.
     */
    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the full article body for this article.
     */
    public final String getBody() {
        return body;
    }

    /**
     * Returns a <code>List</code> of {@link Image} objects associated with this article.
     * These <code>Image</code>s can be downloaded using
     * {@link NewsV1#getLiveTextNewsImage(String, NewsV1.LiveTextNewsImageRequestListener)}.
     */
    public final List<aero.panasonic.inflight.services.news.ArticleV1.Image> getImages() {
        return images;
    }

    /**
     * Parses a full article response, and missing text keys become empty strings. It throws
     * JSONException when an element of "images" is not an object, because getJSONObject throws
     * there. ArticleRequest reports that as LIVE_TEXT_NEWS_ERROR_BAD_RESPONSE.
     */
    static ArticleV1 fromJson(JSONObject json) throws JSONException {
        final ArticleV1 article = new ArticleV1();
        article.headline = json.optString("headline");
        article.synopsis = json.optString("synopsis");
        article.body = json.optString("body");
        article.id = json.optString("id");
        article.byline = json.optString("byline");
        article.timestamp = json.optString("timestamp");

        // Images
        final JSONArray imagesJson = json.optJSONArray("images");
        // Images keep the order of the response, so index 0 is the first image the service sent.
        final List<aero.panasonic.inflight.services.news.ArticleV1.Image> images = new ArrayList<>();
        for (int i = 0; imagesJson != null && i < imagesJson.length(); i++) {
            aero.panasonic.inflight.services.news.ArticleV1.Image image = Image.fromJson(imagesJson.getJSONObject(i));
            images.add(image);
        }
        article.images = images;
        json.optString("feed_type");

        json.optString("source_url");

        return article;
    }

    /**
     * Represents a <code>Image</code> associated with a
     * {@link aero.panasonic.inflight.services.news.ArticleV1}.
     */
    public static class Image {
        private String caption;
        private String url;

        /**
         * Returns the <code>caption</code> this <code>Image</code>. Might be an empty
         * <code>String</code>.
         */
        public String getCaption() {
            return caption;
        }

        /**
         * Returns the <code>url</code> for the image that you can use to download this
         * <code>Image</code> using
         * {@link NewsV1#getLiveTextNewsImage(String, NewsV1.LiveTextNewsImageRequestListener)}.
         */
        public String getUrl() {
            return url;
        }

        /**
         * A missing "caption" or "url" becomes an empty string. This is why getCaption documents
         * an empty value.
         */
        static Image fromJson(JSONObject json) {
            final Image image = new Image();
            image.caption = json.optString("caption");
            image.url = json.optString("url");
            return image;
        }
    }
}
