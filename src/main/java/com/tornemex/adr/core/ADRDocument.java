/*
 * Defines the common base for every document kind: an Observable, serializable holder of uuid,
 * title, reading direction, folder path, encryption key and an activity manager supplied after
 * construction. Subclasses in this package may rewrite folderPath and use activityManager
 * directly, and they notify observers through the widened setChanged. The nested Builder collects
 * options through chained setters. In build, it inspects the document type and path to pick and
 * construct the concrete subclass.
 */
package com.tornemex.adr.core;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.tornemex.adr.core.pdf.ADRInitialisationException;
import com.tornemex.adr.core.user_activity.UserActivityInfoManager;

import java.io.File;
import java.io.Serializable;
import java.util.Map;
import java.util.Observable;

/** The document is the root element for a content.
 */
public abstract class ADRDocument extends Observable implements Serializable{

    private final String encryptionKey;
    /**
     * Package-private so subclasses can normalize it after construction, for example by adding a
     * trailing separator or pointing it at a cache folder.
     */
    String folderPath;
    private final String title;
    private final String uuid;
    private final boolean documentOutlinesEnabled;
    public static final int DEFAULT_VALUE = 0;
    private final boolean rightToLeft;
    /**
     * Null until setUserActivityManager is called; several subclass methods dereference it without
     * a null check.
     */
    UserActivityInfoManager activityManager;

    protected ADRDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                          String encryptionKey, boolean documentOutlinesEnabled) {
        this.uuid = uuid;
        this.title = title;
        this.rightToLeft = rightToLeft;
        this.documentOutlinesEnabled = documentOutlinesEnabled;
        this.folderPath = folderPath;
        this.encryptionKey = encryptionKey;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public String getTitle() {
        return title;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isDocumentOutlinesEnabled() {
        return documentOutlinesEnabled;
    }

    /**
     * Defaults to false; ADRPdfDocument overrides it to report content held in memory.
     */
    public boolean isLoadedFromMemory() {
        return false;
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    /**
     * Open to the document's load callbacks, which mark the change before notifying observers.
     */
    @Override
    public synchronized void setChanged() {
        super.setChanged();
    }

    public void setUserActivityManager(UserActivityInfoManager userActivityInfoManager) {
        activityManager = userActivityInfoManager;
    }

    /**
     * The constructors set these defaults: an empty key, left-to-right, outlines on, and a uuid
     * equal to the title until setUuid changes it.
     */
    public static class Builder {

        private DocumentTypes type;
        private String path;
        private final String title;
        private String key;
        private boolean rightToLeft;
        private boolean outlinesEnabled;
        private String uuid;
        private String folderPath;
        @Nullable private Map<String, String> tileParams = null;
        @Nullable private Map<String, String> articleParams = null;
        private boolean hasParams = false;
        private boolean streamed = false;
        @Nullable private final byte[] pdfContent;

        /**
         * Builds a RICH document whose page path and article folder path differ. The delegated
         * constructor first sets folderPath to path, and this one then overrides it.
         */
        public Builder(String path, String folderPath, String title) {
            this(DocumentTypes.RICH, path, title);
            this.folderPath = folderPath;
        }

        public Builder(DocumentTypes type, String filePath, String title) {
            this.type = type;
            this.path = filePath;
            this.folderPath = filePath;
            this.title = title;
            key = "";
            rightToLeft = false;
            outlinesEnabled = true;
            uuid = title;
            pdfContent = null;
        }

        /**
         * Either params setter sets hasParams, which makes build use the parameterized
         * constructors for article, tile and rich documents.
         */
        public Builder setArticleParams(Map<String, String> articleParams) {
            this.articleParams = articleParams;
            hasParams = true;
            return this;
        }

        public ADRDocument build() {
            ADRDocument adrDocument = null;
            // Each type maps to one subclass. EPUB receives path, ARTICLE receives folderPath, and
            // RICH receives both.
            switch (type) {
                case EPUB:
                    adrDocument = new ADREPubDocument(uuid, title, rightToLeft, path, key);
                    break;
                case ARTICLE:
                    adrDocument = !hasParams
                            ? new ADRArticleDocument(uuid, title, rightToLeft, folderPath, key) :
                            new ADRArticleDocument(uuid, title, rightToLeft, folderPath, key,
                                    articleParams, streamed);
                    break;
                case PAGE_DOCUMENT:
                    if (null == this.pdfContent) {

                        String pdfFilePath = null;
                        String tilesFilePath = null;

                        // The page source is chosen in this order: a path ending in ".pdf" or
                        // ".pdf.", then a content.pdf inside the path, then a tiles source. A
                        // tiles source is a directory holding data.json, a path ending in
                        // data.json, or any network URL. A local folder with both content.pdf and
                        // data.json therefore becomes a PDF document.
                        if (path.endsWith(".pdf") || path.endsWith(".pdf.")) {
                            pdfFilePath = path;
                        } else {
                            if (new File(path + File.separator +
                                    "content.pdf").exists()) {
                                pdfFilePath = path + File.separator +
                                        "content.pdf";
                            } else if ((new File(path).isDirectory() &&
                                    new File(path + File.separator +
                                            "data.json").exists()) ||
                                    path.endsWith("data.json")
                                            || path.endsWith("data.json.")
                                    || URLUtil.isNetworkUrl(path)) {
                                tilesFilePath = path;
                            }
                        }

                        if (!TextUtils.isEmpty(pdfFilePath)) {
                            adrDocument = new ADRPdfDocument(this.uuid, title, rightToLeft, pdfFilePath, key, outlinesEnabled);
                        } else if (!TextUtils.isEmpty(tilesFilePath)) {
                            adrDocument = !hasParams ? new ADRTileDocument(this.uuid, title, rightToLeft, tilesFilePath, key,
                                    new ArrayMap<String, String>(0), false) :
                                    new ADRTileDocument(this.uuid, title, rightToLeft, tilesFilePath, key, tileParams, streamed);
                        } else {
                            // Neither a PDF nor a tiles source was found, so construction fails
                            // instead of returning a document with no pages.
                            throw new ADRInitialisationException("Missing ADRPageDocument to " +
                                    "initialise the ADRRichDocument");
                        }
                    } else {
                        // With PDF bytes in memory, the path is not inspected and the content goes
                        // straight to ADRPdfDocument.
                        adrDocument = new ADRPdfDocument(uuid, title, rightToLeft, path, key,
                                pdfContent, outlinesEnabled);

                    }
                    break;
                case RICH:
                    adrDocument = new ADRRichDocument(uuid, title, rightToLeft, path,
                            key, folderPath, hasParams, tileParams, articleParams, streamed);
                    break;
                default:
                    break;
            }

            // Null only if type matches none of the cases.
            return adrDocument;
        }

        public Builder setOutlinesEnabled(boolean outlinesEnabled) {
            this.outlinesEnabled = outlinesEnabled;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setRightToLeft(boolean rightToLeft) {
            this.rightToLeft = rightToLeft;
            return this;
        }

        public Builder setTileParams(Map<String, String> tileParams) {
            this.tileParams = tileParams;
            hasParams = true;
            return this;
        }

        public enum DocumentTypes {
            PAGE_DOCUMENT,
            ARTICLE,
            RICH,
            EPUB
        }
    }
}
