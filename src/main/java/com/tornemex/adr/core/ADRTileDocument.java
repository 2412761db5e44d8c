package com.tornemex.adr.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.core.pdf._PdfRenderer;
import com.tornemex.adr.core.tile.ADRTilePage;
import app.tiles.TileDownloader;
import app.drawable.CacheKeys;
import app.drawable.Logger2;
import app.drawable.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a Mapbook Document file.
 * <p>
 * Mapbook Documents are composed by tiles and a specific json data structure that provides content information of the mapbook document.
 * Is the manager of all instances of ADRTilePage, to whom delegate that Views display them.
 */
public class ADRTileDocument extends ADRPageDocument {
    private final LinkedHashMap<Integer, ADRTilePage> pages;
    /**
     * Cache size is measured in bitmap bytes through sizeOf, not in entries. For example, a
     * 200x300 ARGB_8888 thumbnail takes 240,000 bytes, so about 17 fit in the 4 MB limit.
     */
    private final transient LruCache<Integer, Bitmap> thumbCache = new LruCache<Integer, Bitmap>(4 * 1024 * 1024) {//4 MB cache
        @Override
        protected int sizeOf(Integer key, Bitmap value) { return value.getByteCount(); }
    };
    private boolean streamActive = false;
    private String baseUrl = null;
    private String serverBaseUrl = "";
    private Map<String, String> securityParams = null;
    private boolean thumbnailsAvailable = false;
    private boolean cleanStream;



    /**
     * Mapbook document creator.
     *
     * @param uuid          {@link String} Document's UUID.
     * @param path          {@link String} Document's path.
     * @param loadFromAssets Flag to know if the document path corresponds to an asset path or not.
     * @param internalPath  {@link String} The path corresponding to the internal storage, or the network URL of the streamed document.
     */
    ADRTileDocument(String uuid, String path, boolean loadFromAssets, String internalPath, String streamBasePath) {
        // Delegates with an empty security map and with stream cleanup turned off.
        this(uuid, path, loadFromAssets, internalPath, streamBasePath, new ArrayMap<String, String>(0), false);
    }


    /**
     * Mapbook document creator.
     *
     * @param uuid          {@link String} Document's UUID.
     * @param path          {@link String} Document's path.
     * @param loadFromAssets Flag to know if the document path corresponds to an asset path or not.
     * @param internalPath  {@link String} The path corresponding to the internal storage, or the network URL of the streamed document.
     * @param isCleanStream When the stream resources must be cleaned when document finish to load.
     */
    ADRTileDocument(String uuid, String path, boolean loadFromAssets, String internalPath, String streamBasePath, Map<String, String> securityParams, boolean isCleanStream) {
        super(uuid, path, loadFromAssets, internalPath, streamBasePath, false);
        this.cleanStream = isCleanStream;

        // A network URL as internalPath turns the document into a streamed one. Any other value is
        // used as the local path, with an empty base URL.
        if(URLUtil.isNetworkUrl(internalPath)){
            configureStream(securityParams, internalPath);
        } else{
            folderPath = internalPath;
            this.baseUrl = "";
        }

        // Pages are keyed by page index. Insertion order follows the parsed JSON, so callers
        // needing index order sort the values.
        pages = new LinkedHashMap<>();
    }

    /**
     * Loads all pages from local storage.
     * @return null if no error occurred, otherwise the {@link _PdfRenderer.OpenError} error occurred.
     */
    final _PdfRenderer.OpenError loadTileData() {
        String documentPath = getDocumentPath();
        JSONObject jsonObject;
        try {
            jsonObject = parseTileData(StorageUtils.readDecryptedFile(documentPath, getEncryptionKey()));
            int pageCount = (pages != null ? pages.size(): 0);
            if (pageCount == 0) {
                // No page survived parsing, so the document counts as unreadable.
                return _PdfRenderer.OpenError.IO_ISSUE;
            } else {
                activityManager.setTotalOfPage(pageCount);
            }
            if(isStreamActive()){
                // Only streamed documents read tiles_base_url. When it is missing the empty value
                // makes getServerBaseURL derive the URL from baseUrl.
                this.serverBaseUrl = jsonObject.optString("tiles_base_url","");
            }

        } catch (JSONException je) {
            // Malformed JSON maps to IO_ISSUE. Any other failure, including reading, decrypting or
            // a non-numeric page key, maps to INTERNAL_ISSUE.
            return _PdfRenderer.OpenError.IO_ISSUE;
        } catch (Exception e) {
            return _PdfRenderer.OpenError.INTERNAL_ISSUE;
        }
        return null;
    }


    private void configureStream(Map<String, String> securityParams, @Nullable String streamBasePath){
        streamActive = true;
        this.securityParams = securityParams;
        // localPath and baseUrl are set only for a network URL. Otherwise baseUrl stays null while
        // streaming is still active.
        if(streamBasePath != null && URLUtil.isNetworkUrl(streamBasePath)) {
            this.baseUrl = streamBasePath;
            this.folderPath = StorageUtils.documentPathForUuid(getUuid());
        }
    }

    /**
     * Parses the content of a data.json file and creates the {@link ADRTilePage} instances of the document.
     * Note: A page is kept only if it has at least one zoom level, otherwise it is avoided.
     *
     * @param dataString {@link String} with the read data.json.
     * @return {@link JSONObject} with all data.json info.
     */
    JSONObject parseTileData(String dataString) throws Exception {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataString);

            // The presence of "version" selects the layout. Versioned data gives page_count and
            // one zoom_infos array shared by every page. Legacy data keys each page by a number
            // string and refers to zoom_infos by their "zoom" name.
            if (jsonObject.has("version")) {
                int pageCount = jsonObject.getInt("page_count");
                String tilePageFormat = jsonObject.getString("format");
                String tileThumbnailFormat = tilePageFormat;
                int thumbHeight = 0;
                int thumbWidth = 0;
                // Thumbnails are optional. Without them, thumbnails reuse the page format with a
                // 0x0 size and thumbnailsAvailable stays false.
                if (jsonObject.has("thumbnails")) {
                    tileThumbnailFormat = jsonObject.getJSONObject("thumbnails").getString("format");
                    thumbHeight = jsonObject.getJSONObject("thumbnails").getInt("height");
                    thumbWidth = jsonObject.getJSONObject("thumbnails").getInt("width");
                    thumbnailsAvailable = true;
                }
                JSONArray array = jsonObject.getJSONArray("zoom_infos");
                for (int i = 0; i < pageCount; i++) {
                    ADRTilePage page = new ADRTilePage(i, new ADRTilePage.ADRTileThumbnail(tileThumbnailFormat, thumbHeight,thumbWidth), isPageBookmarked(i));
                    page.loadZoomLevelsFromZoomInfos(array, tilePageFormat, getFolderPath());

                    // Pages without zoom levels are left out, so page indexes in the map can have
                    // gaps.
                    if (page.getZoomLevelsSize() > 0) {
                        pages.put(page.getPageIndex(), page);
                    } else {
                        Logger2.log("ADRTileDocument", "Avoid page with empty zoom levels, pageIndex " + i);
                    }
                }
            } else {
                JSONArray zoomInfos = jsonObject.getJSONArray("zoom_infos");
                // Duplicate zoom names keep the last entry.
                Map<String, JSONObject> zoomInfoMap = new HashMap<>(zoomInfos.length());
                for (int i = 0; i < zoomInfos.length(); i++) {
                    JSONObject zoomInfo = zoomInfos.getJSONObject(i);
                    zoomInfoMap.put(zoomInfo.getString("zoom"), zoomInfo);
                }

                JSONObject pagesObject = jsonObject.getJSONObject("pages");
                Iterator<String> iterator = pagesObject.keys();
                while (iterator.hasNext()) {
                    String current = iterator.next();
                    // Legacy keys are 1-based, so "1" becomes page index 0.
                    int index = Integer.parseInt(current) - 1;

                    ADRTilePage page = new ADRTilePage(index,null, isPageBookmarked(index));
                    page.loadZoomLevelsFromJSON(pagesObject.getJSONObject(current), zoomInfoMap, getFolderPath());

                    if (page.getZoomLevelsSize() > 0) {
                        pages.put(page.getPageIndex(), page);
                    } else {
                        Logger2.log("ADRTileDocument", "Avoid page with empty zoom levels, pageIndex " + current);
                    }
                }
            }

            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so loadTileData can map it to an OpenError.
            throw e;
        }
    }



    public boolean areThumbnailsAvailableToDownloads() { return thumbnailsAvailable; }

    public void cacheThumbForPage(Bitmap thumb, ADRTilePage page) {
        synchronized (thumbCache) {
            if (page == null || thumb == null) { return; }
            Integer pageIndex = page.getPageIndex();
            // The first thumbnail cached for an index is kept, and later ones are ignored until it
            // is evicted. The lock makes this check and the put atomic.
            if (thumbCache.get(pageIndex) == null) {
                thumbCache.put(pageIndex, thumb);
                thumbCache.trimToSize(4 * 1024 * 1024); //4 MB
            }
        }
    }

    /**
     *  Method helps to know when, if required, streaming info of document (e.g. cache)
     *  must be cleaned when file /data.json is loaded/parsed.
     * @return When document configuration required clean stream resources when data.json is loaded
     * or no otherwise
     */
    public boolean cleanStreamResources() {
        return cleanStream;
    }

    @Override
    public void cleanup() {
        if (thumbCache != null) { thumbCache.evictAll(); }
        super.cleanup();
    }

    @Override public void init() {

    }

    public int getBookGroupIndexForPageIndex(int pageIndex) {
        // Page 0 is group 0, pages 1 and 2 are group 1, pages 3 and 4 are group 2.
        return (pageIndex + 1) / getGeneralGroupSize();
    }

    public int getBookGroupSizeForPageIndex(int pageIndex) {
        // With 6 pages, page 0 and page 5 stand alone and 1-2 and 3-4 are pairs. With 5 pages only
        // page 0 stands alone.
        if ( (pageIndex == 0 ) || (pageIndex == (getTotalOfPages()-1) && ( (getTotalOfPages() % getGeneralGroupSize()) == 0 )) ){
            return 1; //First page, and last page when the total is even, are shown alone
        } else {
            return getGeneralGroupSize();
        }
    }

    public List<ADRPage> getBookmarkedPages() {
        List<ADRPage> bookmarked = new ArrayList<>();
        List<ADRTilePage> toSort = new ArrayList<>(pages.values());
        // Relies on ADRTilePage ordering, since map order may not follow page index.
        Collections.sort(toSort);
        for (ADRTilePage page : toSort) {
            if (page.isBookmarked()) { bookmarked.add(page);}
        }
        return bookmarked;
    }

    public int getDefaultZoomLevel() { return 0; }

    @Override
    public String getDocumentPath() {
        String dPath = super.getFolderPath();

        // A folder path that already names a json file is the document itself. Otherwise data.json
        // is read inside the folder.
        return (dPath.endsWith(".json") || dPath.endsWith(".json.")) ? dPath : getFolderPath() + "data.json";
    }

    @Override
    public String getFolderPath() {
        String folderPath = super.getFolderPath();
        if(folderPath.endsWith(".json") ||folderPath.endsWith(".json.")){
            // Reduces a json file path to its directory. The result always ends with a separator,
            // for example "a/b/data.json" becomes "a/b/".
            folderPath = (new File(folderPath)).getParent();
        }

        return !folderPath.endsWith(File.separator) ? folderPath + File.separator : folderPath;
    }

    public int getGeneralGroupSize() { return 2; }

    public ADRTilePage getPageAt(int position) {
        if (position < 0 || position >= pages.size()) {
            // Out-of-range positions clamp to the first or last slot. With no pages this asks for
            // key -1, and a skipped page index also yields null.
            position = position < 0 ? 0 : (pages.size() - 1);
        }
        return pages.get(position);
    }

    public int getPageIndexFromBookIndex(int index) {
        // Inverse of getBookGroupIndexForPageIndex: book index 0 gives page 0, 1 gives page 1, and
        // 2 gives page 3.
        return Math.max((index * getGeneralGroupSize()) - 1, 0);
    }

    public List<ADRTilePage> getPagesRange(int init, int count) throws IndexOutOfBoundsException {
        // Bounds are positions in the sorted list of loaded pages, not page index values.
        if(init < 0 || (init + count)> pages.size()){
            throw new IndexOutOfBoundsException("The given page index is out of bounds");
        }
        List<ADRTilePage> toSort = new ArrayList<>(pages.values());
        Collections.sort(toSort);
        return toSort.subList(init, init + count);
    }

    /**
     * Returns the params required for the stream operations.
     */
    public Map<String, String> getSecurityParams() {
        return securityParams;
    }


    public String getServerBaseURL() {
        if(isStreamActive()) {
            if(TextUtils.isEmpty(serverBaseUrl) ){
                // Keeps baseUrl up to and including its last slash, for example "a/b/data.json"
                // becomes "a/b/". The result is stored for later calls.
                serverBaseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/")+1);
            }

            return serverBaseUrl;
        }

        return "";
    }

    public Bitmap getThumbForPage(ADRTilePage page) {
        synchronized (thumbCache) {
            if (page == null) { return null; }
            Integer pageIndex = page.getPageIndex();
            return thumbCache.get(pageIndex);
        }
    }


    public int getTotalOfPages() { return (pages != null ? pages.size() : 0 ); }

    public boolean isStreamActive() {
        return streamActive;
    }

    public _PdfRenderer.OpenError loadPages() {
            // Local documents parse synchronously. Streamed ones reuse an already downloaded
            // data.json before going to the network.
            if (!streamActive) {
                return loadTileData();
            } else {
                //check whether the data file was already downloaded before notify as opened
                File dataFile = new File(getDocumentPath());
                if (dataFile.exists()) {
                    Logger2.log("ADRTileDocument", "Tile data.json exist, download file is not necessary");
                    return loadTileData();
                }


                // Downloads data.json on its own thread. LOADING_DATA means the outcome arrives
                // later through observers. When offline without a cached file, the result is
                // IO_ISSUE at once.
                if(CacheKeys.isNetworkAvailable( ADRManager.ADRManagerInstance.getInstance().getSetupParameter().getContext())) {
                    TileDownloader tileDownloader = new TileDownloader(getDocumentPath(), baseUrl, new ApplicationNoticeResponse(this));
                    try {

                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(tileDownloader);
                        executor.shutdown();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed start is still reported to observers on the main thread, and
                        // LOADING_DATA is still returned.
                        setChanged();
                        _PdfRenderer.OpenError error = _PdfRenderer.OpenError.IO_ISSUE;
                        new Handler(Looper.getMainLooper()).post(new MarketingCloudSdkFacade(this,error));
                    }
                    return _PdfRenderer.OpenError.LOADING_DATA;
                } else {
                    return _PdfRenderer.OpenError.IO_ISSUE;
                }
            }
    }

}
