/*
 * Holds one document's reading state and converts it to and from a JSON string. That state covers
 * timestamps, document type, read pages and articles, last positions, and page and EPUB bookmarks.
 * fromJson turns the stored 1-based page numbers into 0-based indexes and drops non-positive and
 * duplicate entries; toJson adds 1 back. toJson writes only the key groups that match
 * documentType, and UNKNOWN writes every group. Both methods print and swallow a JSONException, so
 * malformed input gives a default or partly filled object.
 */
package com.tornemex.adr.core.user_activity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adaptivefolioreader.model.Bookmark;
import com.adaptivefolioreader.model.CustomLink;
import com.adaptivefolioreader.model.ExternalBookmark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserActivity implements Serializable
{
	private long openTimestamp;
	private long closeTimestamp;
	/**
	 * Compared case-insensitively in toJson to choose which key groups are written.
	 */
	private String documentType = "UNKNOWN"; // UNKNOWN|PAGE_DOCUMENT|ARTICLE|RICH|EPUB
	private int pageCount = 0;
	/**
	 * Holds 0-based page indexes; toJson writes them 1-based.
	 */
	private final List<Integer> readPages;
	private int articleCount = 0;
	private final List<String> readArticles;
	private int lastPage = 0;
	private String lastArticle = "";
	private String lastEpubPosition = "";
	private final List<Integer> pageBookmarks = new ArrayList<>();
	private final List<ExternalBookmark> epubBookmarks;

	@NonNull List<String> getReadArticles() {
		return readArticles;
	}

	@NonNull List<ExternalBookmark> getEpubBookmarks() {
		return epubBookmarks;
	}

	@NonNull String getLastArticle() {
		return lastArticle;
	}

	@NonNull String getLastEpubPosition() {
		return lastEpubPosition;
	}

	void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

	void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}

	void setLastEpubPosition(@NonNull String lastEpubPosition) {
		this.lastEpubPosition = lastEpubPosition;
	}

	void setCloseTimestamp(long closeTimestamp) {
		this.closeTimestamp = closeTimestamp;
	}

	void setOpenTimestamp(long openTimestamp) {
		this.openTimestamp = openTimestamp;
	}

	void setLastArticle(@NonNull String lastArticle) {
		this.lastArticle = lastArticle;
	}

	/**
	 * Replaces the contents instead of the reference, so the final list stays the one
	 * getEpubBookmarks returned; a null or empty argument leaves it empty.
	 */
	void setEpubBookmarks(@NonNull List<ExternalBookmark> bookmarks) {
		epubBookmarks.clear();
		if (bookmarks != null && !bookmarks.isEmpty()) {
			epubBookmarks.addAll(bookmarks);
		}
	}

	void setDocumentType(@NonNull String documentType) {
		this.documentType = documentType;
	}


	/**
	 * Returns null for a null object or when "cfi" or "scope" is missing or empty; a missing
	 * summary, title or progress becomes an empty string.
	 */
	private static com.adaptivefolioreader.model.ExternalBookmark parseBookmark(final JSONObject jsonObject)
	{
		com.adaptivefolioreader.model.ExternalBookmark result = null;

		if (jsonObject != null) {
			String bookmarkValue = jsonObject.optString("cfi", "");
			String originValue = jsonObject.optString("scope", "");
			String bookmarkSummary = jsonObject.optString("summary", "");
			String bookmarkTitle = jsonObject.optString("title", "");
			String progression = jsonObject.optString("progress", "");

			if (!TextUtils.isEmpty(bookmarkValue) && !TextUtils.isEmpty(originValue))
			{
				result = new Bookmark(bookmarkValue, new CustomLink(bookmarkTitle, originValue, 0),
						bookmarkSummary, progression);
			}
		}

		return result;
	}

	/**
	 * Any field parsed before a JSONException keeps its value; if the root itself can't be parsed,
	 * the default activity is returned.
	 */
	static UserActivity fromJson(final String json)
	{
		UserActivity activity = new UserActivity();
		try
		{
			JSONObject root = new JSONObject(json);

			JSONArray bookmarksArray = root.optJSONArray("page_bookmarks");
			if (bookmarksArray != null)
			{
				for (int i = 0; i < bookmarksArray.length(); i++)
				{
					// A missing or non-numeric entry reads as 0 and is dropped; for example, [3,
					// 3, 0] yields the single index 2.
					int index = bookmarksArray.optInt(i);
					--index;// back to zero-index
					if (index >= 0)
					{
						// prevent duplicates
						if (!activity.pageBookmarks.contains(index))
						{
							activity.pageBookmarks.add(index);
						}
					}
				}
			}

			JSONArray pagesReadArray = root.optJSONArray("read_pages");
			if (pagesReadArray != null)
			{
				for (int i = 0; i < pagesReadArray.length(); i++)
				{
					int index = pagesReadArray.optInt(i);
					--index;// back to zero-index
					if (index >= 0)
					{
						// prevent duplicates
						if (!activity.readPages.contains(index))
						{
							activity.readPages.add(index);
						}
					}
				}
			}

			JSONArray articlesReadArray = root.optJSONArray("read_articles");
			if (articlesReadArray != null)
			{
				for (int i = 0; i < articlesReadArray.length(); i++)
				{
					String articleHREF = articlesReadArray.optString(i);
					if (!TextUtils.isEmpty(articleHREF))
					{
						// prevent duplicates
						if (!activity.readArticles.contains(articleHREF))
						{
							activity.readArticles.add(articleHREF);
						}
					}
				}
			}

			// A missing key gives 1 - 1 = 0; a stored 0 gives -1, which is kept as is; a stored 5
			// gives 4.
			activity.lastPage = root.optInt("last_page", 1) - 1;

			// Without a default, optString returns an empty string for a missing key, so the field
			// keeps its initial empty value.
			String lastArticleHREF = root.optString("last_article");
			if (!TextUtils.isEmpty(lastArticleHREF))
			{
				activity.lastArticle = lastArticleHREF;
			}

			String lastEpubCFI = root.optString("last_epub_position");
			if (!TextUtils.isEmpty(lastEpubCFI))
			{
				activity.lastEpubPosition = lastEpubCFI;
			}

			JSONArray bookmarks = root.optJSONArray("epub_bookmarks");
			if (bookmarks != null && bookmarks.length() > 0)
			{
				for (int i = 0; i < bookmarks.length(); ++i)
				{
					JSONObject currentBookmarkJSON = bookmarks.optJSONObject(i);

					// Entries that are not objects (optJSONObject returns null) or that lack cfi
					// or scope are skipped.
					ExternalBookmark parsedBookmark = parseBookmark(currentBookmarkJSON);
					if (parsedBookmark != null)
					{
						activity.epubBookmarks.add(parsedBookmark);
					}
				}
			}

			// A missing type falls back to UNKNOWN, which makes toJson write every group.
			activity.documentType = root.optString("document_type", "UNKNOWN");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return activity;
	}

	/**
	 * Every list starts empty; scalar fields take their initializers.
	 */
	UserActivity()
	{
		readPages = new ArrayList<>();
		readArticles = new ArrayList<>();
		epubBookmarks = new ArrayList<>();
	}

	int getLastPage()
	{
		return lastPage;
	}

	/**
	 * Returns the live list, so callers that change it change this activity.
	 */
	@NonNull
	List<Integer> getPageBookmarks()
	{
		return pageBookmarks;
	}

	List<Integer> getReadPages() {
		return readPages;
	}

	@NonNull
	public String toJson() {
		JSONObject json = new JSONObject();

		try
		{
			// fromJson reads back neither timestamp nor either count, so after a reload they stay
			// at 0 until set again.
			json.put("open_timestamp", openTimestamp);
			json.put("close_timestamp", closeTimestamp);
			json.put("document_type", documentType);

			if (documentType.compareToIgnoreCase("UNKNOWN") == 0
					|| documentType.compareToIgnoreCase("PAGE_DOCUMENT") == 0
					|| documentType.compareToIgnoreCase("RICH") == 0)
			{
				json.put("last_page", lastPage + 1);

				// When no page is recorded and lastPage isn't -1, lastPage is added to readPages
				// itself, so calling toJson changes this object; for example, lastPage 0 adds
				// index 0, which is written as 1.
				if (readPages != null && readPages.size() == 0 && (lastPage + 1) != 0)
				{
					readPages.add(lastPage);
				}

				// Converts into a separate list so the stored indexes stay 0-based.
				ArrayList<Integer> readPagesList = new ArrayList<Integer>(
						readPages != null ? readPages.size() : 0);
				for (int pageNumber : readPages)
				{
					pageNumber++;
					readPagesList.add(pageNumber);
				}
				json.put("read_pages", new JSONArray(readPagesList));

				json.put("page_count", pageCount); // Total page count

				ArrayList<Integer> bookmarksList = new ArrayList<Integer>(pageBookmarks.size());
				for (int page : pageBookmarks)
				{
					page++;
					bookmarksList.add(page);
				}

				json.put("page_bookmarks", new JSONArray(bookmarksList));
			}

			// Articles are written as stored, with no index shift.
			if (documentType.compareToIgnoreCase("UNKNOWN") == 0
					|| documentType.compareToIgnoreCase("ARTICLE") == 0
					|| documentType.compareToIgnoreCase("RICH") == 0)
			{
				json.put("last_article", lastArticle);
				json.put("read_articles", new JSONArray(readArticles));
				json.put("article_count", articleCount); // Total article count
			}

			if (documentType.compareToIgnoreCase("UNKNOWN") == 0
					|| documentType.compareToIgnoreCase("EPUB") == 0)
			{
				// Empty EPUB values are omitted, so fromJson keeps its defaults for them.
				if (!TextUtils.isEmpty(lastEpubPosition))
				{
					json.put("last_epub_position", lastEpubPosition);
				}

				if (epubBookmarks != null && epubBookmarks.size() > 0)
				{
					JSONArray bookmarksArray = new JSONArray();
					for (ExternalBookmark bookmark : epubBookmarks)
					{
						// After a round trip through fromJson, only entries whose JSON has
						// non-empty cfi and scope survive.
						bookmarksArray.put(bookmark.toJSON());
					}
					json.put("epub_bookmarks", bookmarksArray);
				}
			}
		} catch (JSONException e)
		{
			// On error, the keys put before the failure are still returned.
			e.printStackTrace();
		}

		return json.toString();
	}
}
