/*
 * Combines a page document and an article document for one issue, built from two separate paths.
 * The constructor picks a PDF or tiles page source from folderPath, falling back to tiles when
 * parameters were given. It derives the article folder from belleRexPath. Callers reach each part
 * through its getter, because this class refuses to report a single folder path. cleanup cascades
 * to both parts before removing its own observers.
 */
package com.tornemex.adr.core;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.tornemex.adr.core.pdf.ADRInitialisationException;

import java.io.File;
import java.util.Map;

public class ADRRichDocument extends ADRDocument {

    private final ADRArticleDocument articleDocument;
    private final ADRPageDocument pageDocument;

    public ADRRichDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                           String encryptionKey,
                           String belleRexPath) {
        // Convenience form with no parameters and no streaming, so the page source must be a local
        // PDF or tiles path.
        this(uuid, title, rightToLeft, folderPath, encryptionKey, belleRexPath, false,
                new ArrayMap<String, String>(0), new ArrayMap<String, String>(0), false);
    }

    public ADRRichDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                           String encryptionKey,
                           String belleRexPath,
                           boolean paramsGiven,
                           Map<String, String> tilesParams, Map<String, String> articlesParams,
                           boolean startStreaming) {

        super(uuid, title, rightToLeft, folderPath, encryptionKey, false);

        // If folderPath is given with a trailing / (html/ for example), we remove it
        final String confFolderPath = (folderPath.endsWith("/")) ?
                folderPath.substring(0, folderPath.length()-1) : folderPath;

        String pdfFilePath = null;
        String tilesFilePath = null;

        // Checks run in order: a ".pdf" or ".pdf." path, then a content.pdf inside the folder,
        // then tiles sources. A folder holding both content.pdf and data.json is treated as PDF.
        if (confFolderPath.endsWith(".pdf") || confFolderPath.endsWith(".pdf.")) {
            pdfFilePath = confFolderPath;
        } else if (new File(confFolderPath + File.separator +
                "content.pdf").exists()) {
            pdfFilePath = confFolderPath + File.separator +
                    "content.pdf";
        } else {
            File tilesFile = new File(confFolderPath);
            // && binds tighter than ||, so this is true for a directory containing data.json, or
            // for any path ending in "data.json" or "data.json.".
            if (tilesFile.isDirectory() &&
                    new File(confFolderPath + File.separator +
                            "data.json").exists()
                    || confFolderPath.endsWith("data.json")
                    || confFolderPath.endsWith("data.json.")) {
                tilesFilePath = confFolderPath;
            } else if (tilesFile.isFile() && tilesFile.exists() && confFolderPath.endsWith(".json")) {
                tilesFilePath = tilesFile.getPath();
            } else if (paramsGiven) {
                tilesFilePath = confFolderPath;
            }
        }



        if (!TextUtils.isEmpty(pdfFilePath)) {
            pageDocument = new ADRPdfDocument(uuid, title, rightToLeft, pdfFilePath, encryptionKey, false);
        } else if (!TextUtils.isEmpty(tilesFilePath)) {
            pageDocument = paramsGiven ? new ADRTileDocument(uuid, title, rightToLeft, tilesFilePath, encryptionKey, tilesParams, startStreaming) :
                    new ADRTileDocument(uuid, title, rightToLeft, tilesFilePath, encryptionKey);
        } else {
            // Fails when no PDF or tiles source could be found and no parameters were given.
            throw new ADRInitialisationException("Missing ADRPageDocument to initialise it.");
        }

        // A path naming a .pdf or .xml file is reduced to its parent folder with a trailing
        // separator, so "/a/b/issue.xml" gives "/a/b/". Any other path is used unchanged.
        String saveFolderPath = belleRexPath;
        if (saveFolderPath.endsWith(".pdf") || saveFolderPath.endsWith(".pdf.") ||
                saveFolderPath.endsWith(".xml") || saveFolderPath.endsWith(".xml.")) {
            final File f = new File(saveFolderPath);
            saveFolderPath = f.getParentFile().getAbsolutePath() + File.separator;
        }

        articleDocument = paramsGiven ? new ADRArticleDocument(uuid, title, rightToLeft, saveFolderPath, encryptionKey, articlesParams, startStreaming) :
                new ADRArticleDocument(uuid, title, rightToLeft, saveFolderPath, encryptionKey);

    }

    public void cleanup() {
        // Releases the article document's cache and loader first, then the page document's
        // observers, then this document's own.
        if (this.articleDocument != null) {
            this.articleDocument.cleanup();
        }

        if (this.pageDocument != null) {
            pageDocument.cleanup();
        }
        deleteObservers();
    }

    public ADRArticleDocument getArticleDocument() {
        return articleDocument;
    }

    /**
     * This method should not be called as the folder path can be several path in the rich document
     * @return Nothing
     */
    @Override
    public String getFolderPath() {
        // Always throws; use getPageDocument or getArticleDocument, each of which keeps its own
        // folder path.
        throw new RuntimeException("Do not use the getFolderPath of ADRRichDocument, as it may " +
                "be a mixed value.");
    }

    public ADRPageDocument getPageDocument() {
        return pageDocument;
    }
}
