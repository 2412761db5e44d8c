/*
 * Holds an issue's articles, loaded from a metadata.json file, and answers page-based queries over
 * them. The constructor chooses local or stream mode; a network folder path turns on streaming,
 * moves folderPath to a local cache folder and creates an image loader. loadArticlesAsync either
 * runs the parsing task on the local metadata or first downloads it in stream mode.
 * loadFromJsonAtPath swaps in a fresh article map, and failures reach observers as an OpenError on
 * the main thread. Queries filter articles by type against the support and language flags, then
 * sort by first page or search pages.
 */
package com.tornemex.adr.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.collection.ArrayMap;

import com.tornemex.adr.core.article.ADRArticle;
import com.tornemex.adr.core.article.ADRZone;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.ADRManager;
import app.drawable.CacheKeys;
import app.drawable.StorageUtils;
import events.ArticleEvent;
import loader.ArticleImageLoader;
import app.tiles.StreamContentJob;
import app.tiles.TileDownloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADRArticleDocument extends ADRDocument {

    public static final String LOG_TAG = "ADRTileDocument";

    /**
     * Bitmap cache bounded by total bytes, not by entry count; it is transient, so it is not
     * serialized with the document.
     */
    private final transient LruCache<String, Bitmap> imageCache;
    private String currentArticleGuid;

    /**
     * True when streaming was requested or the folder path is a network URL; cleanup shuts the
     * image loader down only when this is set.
     */
    private final boolean ownsImageLoader;

    private String guid;
    private Date publicationDate;
    /**
     * Set to true only by configureStream; it makes getServerBaseURL derive a base from contentUrl
     * and makes loadArticlesAsync download missing metadata.
     */
    private boolean streamActive = false;
    private String contentUrl = null;
    private String serverBaseUrl = "";
    private Map<String, String> securityParams = null;
    @Nullable
    private transient ArticleImageLoader imageLoader = null;

    public ADRArticleDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                              String encryptionKey) {
        this(uuid, title, rightToLeft, folderPath, encryptionKey, new ArrayMap<String, String>(0), false);
    }

    public ADRArticleDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                              String encryptionKey, Map<String, String> articleParams, boolean streamActive) {
        super(uuid, title, rightToLeft, folderPath, encryptionKey, false);
        this.encryptionKey = encryptionKey;
        // Capacity is in bytes because sizeOf returns getByteCount, so the cache holds, for
        // example, four 1 MiB bitmaps before the least recently used one is evicted.
        imageCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) { // 4M
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        contentUrl = "";
        ownsImageLoader = streamActive || URLUtil.isNetworkUrl(folderPath);
        // A network URL turns on stream mode and leaves folderPath for configureStream to repoint.
        // A local path only gets a trailing separator, so later appends such as "metadata.json" or
        // "articles/" land inside the folder.
        if (URLUtil.isNetworkUrl(folderPath)) {
            configureStream(articleParams, folderPath);
        } else {
            this.folderPath = folderPath.endsWith(File.separator) ? folderPath :
                    (folderPath + File.separator);
        }
    }

    /**
     * Keyed by article guid, in metadata order; volatile, so a map assigned by loadFromJsonAtPath
     * on a worker thread is seen by other threads without locking.
     */
    private volatile LinkedHashMap<String, ADRArticle> articles = new LinkedHashMap<>();

    final String encryptionKey;

    public Map<String, ADRArticle> getArticles() {
        return articles;
    }

    /**
     * Posts to the main looper so observers run on the UI thread; setChanged must come first
     * because Observable.notifyObservers does nothing unless the changed flag is set.
     */
    final void notifyOpenError(final _PdfRenderer.OpenError openError) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(new ArticleEvent(openError));
            }
        });
    }

    /**
     * Returns a new list, in map order, of the articles whose type passes matchesFilter, so
     * callers may sort or change it without touching the map.
     */
    public List<ADRArticle> getArticles(boolean isSupportModeEnabled, boolean isLanguageModeEnabled) {
        final List<ADRArticle> res = new ArrayList<>();
        if (articles != null) {
            for (final ADRArticle a : articles.values()) {

                if (matchesFilter(a, isSupportModeEnabled, isLanguageModeEnabled)) {
                    res.add(a);
                }
            }
        }

        return res;
    }

    /**
     * Called only from the constructor, after super has set the uuid that the cache folder lookup
     * needs. If no cache folder is returned, folderPath stays as the network URL. The image loader
     * is built on the final folderPath, so it must be created after that switch.
     */
    private void configureStream(Map<String, String> articleParams, @Nullable String contentUrl) {
        streamActive = true;
        this.securityParams = articleParams;
        if (contentUrl != null && URLUtil.isNetworkUrl(contentUrl)) {
            this.contentUrl = contentUrl;
            final String cacheDir = StorageUtils.getDocumentCacheFolder(getUuid());
            if (null != cacheDir) {
                this.folderPath = cacheDir + File.separator;
            }
        }

        if (null == imageLoader) {
            imageLoader = new ArticleImageLoader(Executors.newSingleThreadExecutor(), getFolderPath());
        }
    }

    /**
     * Type 0 is always shown, type 1 only in support mode, type 3 only in language mode, and any
     * other type, 2 included, is never shown.
     */
    private boolean matchesFilter(ADRArticle a, boolean isSupportModeEnabled, boolean isLanguageModeEnabled) {
        switch (a.getType()) {
            case 0:
                return true;
            case 1:
                return isSupportModeEnabled;
            case 3:
                return isLanguageModeEnabled;
            default:
                return false;
        }
    }

    /**
     * The first bitmap stored for a key wins; a later call with the same key is ignored rather
     * than replacing it.
     */
    public void addImageToCache(Bitmap bitmap, String key) {
        if (imageCache.get(key) == null) {
            imageCache.put(key, bitmap);
        }
    }

    @Nullable
    public ADRArticle articleAfterGuid(String guid, boolean isSupportModeEnabled,
                                       boolean isLanguageModeEnabled) {

        // Searches the filtered list sorted by first page, matching guids case-insensitively. With
        // ordered articles A, B, C, guid "b" gives C, while "c" or an unknown guid gives null.
        final List<ADRArticle> articles = articlesOrderedByPageNumber(isSupportModeEnabled, isLanguageModeEnabled);
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getGuid().equalsIgnoreCase(guid) && (i + 1 < articles.size())) {
                return articles.get(i + 1);
            }
        }
        return null;
    }

    @Nullable
    public ADRArticle articleForGuid(String guid) {
        // Exact, case-sensitive key lookup, unlike the index and next-article methods, which
        // compare with equalsIgnoreCase.
        return articles != null ? articles.get(guid) : null;
    }

    public int articleIndexForGuid(String guid, boolean isSupportModeEnabled,
                                   boolean isLanguageModeEnabled) {
        // Position in the filtered, page-ordered list; an unknown guid also yields 0, the same as
        // the first article.
        final List<ADRArticle> articles = articlesOrderedByPageNumber(isSupportModeEnabled, isLanguageModeEnabled);
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getGuid().equalsIgnoreCase(guid)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Méthode pour récupérer une liste d'articles à partir d'une page donnée
     *
     * @param pageIndex page
     * @return List<ADRArticle> articlesForPage
     */
    @NonNull
    public List<ADRArticle> articlesForPage(int pageIndex, boolean isSupportModeEnabled,
                                            boolean isLanguageModeEnabled) {
        // An article is added once for every entry of its page numbers equal to pageIndex, and
        // results keep map order.
        List<ADRArticle> articlesForPage = new ArrayList<>();
        final List<ADRArticle> articles = getArticles(isSupportModeEnabled, isLanguageModeEnabled);
        for (final ADRArticle a : articles) {
            //loop on every page of this article
            for (int page : a.getPdfPageNumbers()) {
                if (page == pageIndex) {
                    articlesForPage.add(a);
                }
            }
        }
        return articlesForPage;
    }

    public List<ADRArticle> articlesOrderedByPageNumber(boolean isSupportModeEnabled,
                                                        boolean isLanguageModeEnabled) {

        // getArticles returns a new list, so sorting here does not reorder the shared map.
        // Collections.sort is stable, so articles starting on the same page keep their metadata
        // order.
        List<ADRArticle> articles = getArticles(isSupportModeEnabled, isLanguageModeEnabled);
        Collections.sort(articles, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ADRArticle a1 = (ADRArticle) o1;
                ADRArticle a2 = (ADRArticle) o2;
                // Index 0 exists for every article added by loadFromJsonAtPath, which drops
                // articles with an empty page list.
                return a1.getPdfPageNumbers()[0] - a2.getPdfPageNumbers()[0];
            }
        });
        return articles;
    }

    /**
     * Get the file path of an article asset (image)
     * @return local file path
     */
    @NonNull
    public String assetFilePathForGuid(String assetPath) {
        // Keeps only the last path segment, so "img/2020/a.jpg" maps to folderPath +
        // "articles/images/a.jpg". A path with no slash is used whole, since lastIndexOf returns
        // -1 and the substring starts at 0.
        final String filename = assetPath.substring(assetPath.lastIndexOf("/") + 1);
        return this.folderPath + "articles/images/" + filename;
    }

    public void cleanup() {
        if (imageCache != null) {
            imageCache.evictAll();
        }

        // A loader is shut down only when this document owns it.
        if (imageLoader != null && ownsImageLoader) {
            imageLoader.shutdown();
        }
        deleteObservers();

    }

    public int countLoadedArticles() {
        return articles != null ? articles.size() : 0;
    }

    public void fetchArticleImage(ADRArticle article,
                                  @Nullable WeakReference<StreamContentJob.JobListener> jobListenerWeakReference) {
        // The loader is created only by configureStream, so in local mode this returns without
        // fetching anything.
        if (null == imageLoader) {
            return;
        }
        imageLoader.fetchImage(getServerBaseURL(),
                article.getMainIllustrationRelativePath(), getSecurityParams(), jobListenerWeakReference);
    }

    @Nullable
    public ADRArticle firstArticleAfterPage(int pIndex, int destinationPageIndex,
                                            boolean isSupportModeEnabled,
                                            boolean isLanguageModeEnabled) {
        // Scans pages strictly between destinationPageIndex and pIndex in ascending order and
        // returns the first article of the first non-empty page. For destinationPageIndex 2 and
        // pIndex 6 it checks pages 3, 4 and 5, and returns null if all are empty.
        ADRArticle firstArticle = null;
        // Find the first article after the given destinationPageIndex page, before pIndex
        for (int i = destinationPageIndex + 1; i < pIndex && firstArticle == null; i++) {
            List<ADRArticle> articles = articlesForPage(i, isSupportModeEnabled, isLanguageModeEnabled);
            if (!articles.isEmpty()) {
                firstArticle = articles.get(0);
            }
        }
        return firstArticle;
    }

    @Nullable
    public ADRArticle firstArticleBeforePage(int pageIndex, boolean isSupportModeEnabled,
                                             boolean isLanguageModeEnabled) {
        // Walks down from pageIndex - 1 and stops before page 0, so with pageIndex 4 it checks
        // pages 3, 2 and 1 only.
        ADRArticle firstArticle = null;

        // Find the first article before given pageIndex page
        for (int i = pageIndex - 1; i > 0 && firstArticle == null; i--) {
            List<ADRArticle> articles = articlesForPage(i,  isSupportModeEnabled, isLanguageModeEnabled);
            if (!articles.isEmpty()) {
                firstArticle = articles.get(0);
            }
        }
        return firstArticle;
    }

    public String getCurrentArticleGuid() {
        return currentArticleGuid;
    }

    public String getGuid() {
        return guid;
    }

    @NonNull
    public String getHtmlAbsoluteFolderPath() {
        // Relies on folderPath ending with a separator, as the constructor or configureStream
        // arranges.
        return "file://" + getFolderPath() + "articles/";
    }

    @Nullable
    public String getHtmlCloudUrl(@NonNull String guid) {
        // An unknown guid gives null. Otherwise the URL is built from the derived server base, the
        // article's HTML path and the stream's security parameters.
        final ADRArticle article = articleForGuid(guid);
        return article == null ? null :
                CacheKeys.buildUrl(getServerBaseURL(), article.getHtmlFilePath(),
                        getSecurityParams());
    }

    @Nullable
    public Date getPublicationDate() {
        return publicationDate;
    }

    public Map<String, String> getSecurityParams() {
        return securityParams;
    }

    public String getServerBaseURL() {
        // Derives the base once and keeps it in serverBaseUrl: everything up to and including the
        // last '/' of contentUrl, so "a/b/metadata.json" gives "a/b/". Outside stream mode the
        // base is the empty string.
        if (streamActive) {
            if (TextUtils.isEmpty(serverBaseUrl)) {
                serverBaseUrl = contentUrl.substring(0, contentUrl.lastIndexOf('/') + 1);
            }
            return serverBaseUrl;

        }
        return "";
    }

    /**
     * Méthode pour récupérer l'ADRZone à partir du pageIndex
     *
     * @param pageIndex page
     * @return List<ADRZone> zonesForPage
     */
    @NonNull
    public List<ADRZone> getZonesForPage(int pageIndex, boolean isSupportModeEnabled, boolean isLanguageModeEnabled) {
        List<ADRZone> zonesForPage = new ArrayList<>();
        // Articles are matched on pageIndex + 1, while their zones are requested with pageIndex
        // itself, so pageIndex 0 collects zones from articles listing page 1.
        final List<ADRArticle> articles = articlesForPage(pageIndex + 1, isSupportModeEnabled,
                isLanguageModeEnabled);
        for (final ADRArticle a : articles) {
            zonesForPage.addAll(a.zonesForPage(pageIndex));
        }
        return zonesForPage;
    }

    public boolean isStreamActive() {
        return streamActive;
    }

    @Nullable
    public Bitmap loadArticleImageFromCache(String imagePath) {
        return imageCache.get(imagePath);
    }

    public void loadArticlesAsync() {
        // Metadata is read from the resolved folderPath, which in stream mode is the cache folder
        // when one was found.
        final String metadataFilePath = getFolderPath() + "metadata.json";
        final File metadataFile = new File(metadataFilePath);
        // Local documents, and streamed ones whose metadata is already on disk, run the
        // DrawableUtils task with the metadata path. Only a streamed document with no local file
        // goes to the download branch.
        if (!streamActive || metadataFile.exists()) {
            try {
                // Calling shutdown right after execute still lets the queued task run; it only
                // refuses new tasks and lets the thread end once the task is done.
                final ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DrawableUtils(this, metadataFilePath));
                executor.shutdown();
            } catch (Exception e) {
                notifyOpenError(_PdfRenderer.OpenError.IO_ISSUE);
            }
        } else {
            // The metadata is downloaded only when it is missing locally in stream mode
            if (CacheKeys.isNetworkAvailable(ADRManager.getInstance().getSetupParameter().getContext())) {
                // Downloads the metadata from contentUrl to metadataFilePath on its own
                // single-thread executor. With no network, nothing is started and no error is
                // reported.
                final TileDownloader dl = new TileDownloader(metadataFilePath, contentUrl,
                        new EBookToken(this));
                try {
                    final ExecutorService downloadExecutor = Executors.newSingleThreadExecutor();
                    downloadExecutor.execute(dl);
                    downloadExecutor.shutdown();
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyOpenError(_PdfRenderer.OpenError.IO_ISSUE);
                }
            }
        }
    }

    @WorkerThread
    protected void loadFromJsonAtPath(String filePath, String filename) {
        // Runs on a worker thread. Any exception, including a missing publication_timestamp or
        // articles key, is reported as IO_ISSUE and leaves the previous article map in place.
        final String metadataContent = StorageUtils.readFile(filePath, filename);
        try {
            final JSONObject metadataObject = new JSONObject(metadataContent);
            this.guid = metadataObject.optString("id", "");
            // publication_timestamp is read in seconds and scaled to the milliseconds Date
            // expects, so 60 becomes 60000.
            final long timestamp = metadataObject.getLong("publication_timestamp") * 1000;
            publicationDate = new Date(timestamp);
            metadataObject.optString("color_primary", null);
            metadataObject.optString("color_secondary", null);
            metadataObject.optString("supplier_license", null);
            JSONArray articlesArray = metadataObject.getJSONArray("articles");

            final int count = articlesArray.length();
            final Map<String, ADRArticle> articleMap = new LinkedHashMap<>();

            for (int i = 0; i < count; i++) {
                final JSONObject articleObject = articlesArray.getJSONObject(i);
                final ADRArticle article = new ADRArticle(articleObject);
                // Articles with no pages are dropped, which keeps the page sort's first-page
                // lookup valid. A repeated guid overwrites the earlier article but keeps its
                // original position in the map.
                if (article.getPdfPageNumbers().length > 0) {
                    articleMap.put(article.getGuid(), article);
                }
            }
            // The map is built locally and published with a single volatile write, so readers
            // never see a half-filled map.
            articles = new LinkedHashMap<>(articleMap);

        } catch (Exception e) {
            e.printStackTrace();
            notifyOpenError(_PdfRenderer.OpenError.IO_ISSUE);
        }
    }

    public void setArticleRead(String guid) {
        // activityManager must have been set through setUserActivityManager first.
        activityManager.addArticleRead(guid);
    }

    public void setCurrentArticleGuid(String articleGuid) {

        // An unknown guid is ignored, and the previous current article is kept.
        if (articleForGuid(articleGuid) != null) {
            currentArticleGuid = articleGuid;
        }
    }
}
