package aero.panasonic.inflight.services.news;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Category object represents a news category.
 * They can be top-level categories, aka containers or sub-categories.
 */
public final class CategoryV1 {
    private String name;
    private String parentId;
    private List<String> subCategoryIds;
    private String feedType;
    private String id;
    private List<ArticleAbstractV1> articles;

    /**
     * Instances come only from fromJson.
     */
    private CategoryV1() {
    }

    /**
     * Returns the name of this category.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the parent id of this category.
     */
    public final String getParentId() {
        return parentId;
    }

    /**
     * Returns the list of sub category ids for this category.
     */
    public final List<String> getSubCategoryIds() {
        return subCategoryIds;
    }

    /**
     * Returns the feed type of the <code>Category</code>.
     */
    public final String getFeedType() {
        return feedType;
    }

    /**
     * Returns the id of this <code>Category</code>
     */
    public final String getId() {
        return id;
    }

    /**
     * Returns the list of articles for this category.
     */
    public final List<ArticleAbstractV1> getArticleAbstracts() {
        return articles;
    }

    /**
     * Builds one category from an element of the categories response array. Missing text keys
     * become empty strings, so a missing parent_id gives "" rather than null.
     */
    static CategoryV1 fromJson(JSONObject json) {
        final CategoryV1 category = new CategoryV1();
        category.name = json.optString("name");
        category.parentId = json.optString("parent_id");

        {
            // Ids keep the array order. Non-string elements are turned into their string form by
            // optString.
            final List<String> subCategoryIds = new ArrayList<>();
            final JSONArray subCatsJson = json.optJSONArray("subcategory_ids");
            for (int i = 0; subCatsJson != null && i < subCatsJson.length(); i++) {
                subCategoryIds.add(subCatsJson.optString(i));
            }
            category.subCategoryIds = subCategoryIds;
        }

        category.feedType = json.optString("feed_type");
        category.id = json.optString("id");

        {
            // One abstract per element of "articles", in response order.
            final List<ArticleAbstractV1> articles = new ArrayList<>();
            final JSONArray articlesJson = json.optJSONArray("articles");
            for (int i = 0; articlesJson != null && i < articlesJson.length() ; i++) {
                articles.add(ArticleAbstractV1.fromJson(articlesJson.optJSONObject(i)));
            }
            category.articles = articles;
        }

        return category;
    }
}
