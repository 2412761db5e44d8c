/*
 * Base for paginated documents that forwards page reads and bookmarks to the activity manager,
 * which must be set before any of those calls. getLastReadPage reports 0 until setup(true) marks
 * setup as complete.
 */
package com.tornemex.adr.core;

import com.tornemex.adr.ADRManager;

import java.util.List;

public abstract class ADRPageDocument extends ADRDocument {

    private boolean setupComplete;

    ADRPageDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                    String encryptionKey, boolean documentOutlinesEnabled) {
        super(uuid, title, rightToLeft, folderPath, encryptionKey, documentOutlinesEnabled);
    }

    public void addPageRead(int pageNumber) {
        // The manager singleton is told about the page before the activity manager records it as
        // read.
        ADRManager.getInstance().onPageLoaded(pageNumber);
        activityManager.addPageRead(pageNumber);
    }

    public void cleanup() {
        deleteObservers();
    }

    public abstract String getDocumentPath();

    public int getLastReadPage() {
        // Before setup(true), the stored last page is ignored and 0 is returned.
        return setupComplete ? activityManager.getLastPageRead() : 0;
    }

    public List<Integer> getPageIndexBookmarks() {
        return activityManager.getPageBookmarks();
    }

    public abstract void init();

    public boolean isPageBookmarked(int pIndex) {
        return activityManager.isPageBookmarked(pIndex);
    }

    public void setPageBookmarked(int pageIndex, boolean isBookmarked) {
        activityManager.setPageBookmarked(pageIndex, isBookmarked);
    }

    public void setup(boolean setupComplete) {
        this.setupComplete = setupComplete;
    }
}
