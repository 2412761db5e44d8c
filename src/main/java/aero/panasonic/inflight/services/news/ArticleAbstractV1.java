package aero.panasonic.inflight.services.news;

import org.json.JSONObject;

/**
 * Summary of an article as listed in a category's "articles" array. It holds what a list needs
 * plus the id used to fetch the full ArticleV1.
 */
public final class ArticleAbstractV1 {
    private String id;
    private String headline;
    private String synopsis;
    private String imageUrl;
    private String timestamp;
    private String url;
    private String sourceUrl;

    /**
     * Instances come only from fromJson.
     */
    private ArticleAbstractV1() {
    }

    /**
     * Returns the abstract article id. You can use this <code>id</code> to request the complete
     * article using the {@link NewsV1#getArticleById(String, NewsV1.ArticleRequestListener)} API.
     */
    public final String getId() {
        return id;
    }

    /**
     * Returns the headline for this abstract article.
     */
    public final String getHeadline() {
        return headline;
    }

    /**
     * Returns the synopsis for this abstract article.
     */
    public final String getSynopsis() {
        return synopsis;
    }

    /**
     * Returns the image URL for this abstract article. The image can be downloaded with
     * {@link NewsV1#getLiveTextNewsImage(String, NewsV1.LiveTextNewsImageRequestListener)}.
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the date/time when this article was published.
     */
    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the full article URL.
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Returns the source URL for this article.
     */
    public final String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Builds one abstract from an element of a category's "articles" array. Missing keys become
     * empty strings, not null. Note that the JSON keys "image_url" and "source_url" differ from
     * the field names.
     */
    static ArticleAbstractV1 fromJson(JSONObject json) {
        final ArticleAbstractV1 articleInfo = new ArticleAbstractV1();
        articleInfo.id = json.optString("id");
        articleInfo.headline = json.optString("headline");
        articleInfo.imageUrl = json.optString("image_url");
        articleInfo.synopsis = json.optString("synopsis");
        articleInfo.timestamp = json.optString("timestamp");
        articleInfo.url = json.optString("url");
        articleInfo.sourceUrl = json.optString("source_url");
        return articleInfo;
    }
}
