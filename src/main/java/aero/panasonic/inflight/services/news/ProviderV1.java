package aero.panasonic.inflight.services.news;

import org.json.JSONObject;

/**
 * ProviderV1 represents a content provider.
 * Provider objects should describe the content provider to the viewer.
 */
public final class ProviderV1 {
    private String id;
    private String lang;
    private String name;
    private String categoriesUrl;

    /**
     * Instances come only from fromJson.
     */
    private ProviderV1() {
    }

    /**
     * Returns the id of this provider.
     */
    public final String getId() {
        return id;
    }

    /**
     * Returns the language this provider published their news in.
     */
    public final String getLang() {
        return lang;
    }

    /**
     * Returns this provider's common name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns an URL where you can request the categories for this provider.
     */
    public final String getCategoriesUrl() {
        return categoriesUrl;
    }

    /**
     * Missing keys become empty strings, and "categories_url" maps to categoriesUrl. The id is
     * what getCategoryByProviderId expects.
     */
    static ProviderV1 fromJson(JSONObject json) {
        final ProviderV1 provider = new ProviderV1();
        provider.lang = json.optString("lang");
        provider.name = json.optString("name");
        provider.id = json.optString("id");
        provider.categoriesUrl = json.optString("categories_url");
        return provider;
    }
}
