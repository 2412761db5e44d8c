/*
 * Describes an EPUB document whose path may name the .epub file itself or the folder that contains
 * content.epub. getFolderPath turns either form into a folder, and getDocumentPath resolves the
 * file. Reading position and bookmarks go through the activity manager, which must be set before
 * those calls.
 */
package com.tornemex.adr.core;

import com.tornemex.adr.core.user_activity.BookmarkPersistenceAdapter;
import com.tornemex.adr.core.user_activity.UserActivityInfoManager;
import com.adaptivefolioreader.model.BookmarkPersistenceManager;

import java.io.File;

import org.json.JSONObject;

public class ADREPubDocument extends ADRDocument {

    private BookmarkPersistenceAdapter bookmarkAdapter;
    private boolean preferencesEnabled;

    public ADREPubDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                           String encryptionKey) {
        super(uuid, title, rightToLeft, folderPath, encryptionKey, false);
    }

    public BookmarkPersistenceManager getBookmarkPersistenceManager() {
        return bookmarkAdapter;
    }

    /**
     * A path ending in ".epub" or ".epub." is already the file. Otherwise "content.epub" is
     * appended to the normalized folder, so "/books/" gives "/books/content.epub".
     */
    public String getDocumentPath() {
        return super.getFolderPath().endsWith(".epub") || super.getFolderPath().endsWith(".epub.") ?
                super.getFolderPath() :
                getFolderPath() + "content.epub";
    }

    @Override
    public String getFolderPath() {
        // The normalized path is returned without being stored. "/books/a.epub" gives "/books/" for
        // this and every later call.
        String path = super.getFolderPath();
        if (path.endsWith(".epub") || path.endsWith(".epub.")) {
            path = new File(path).getParent();
        }
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        return path;
    }

    /**
     * @return All the encoded information about the last position of reading for an EPub document
     */
    public String loadLastPosAsString() {

        // Falls back to "{}", an empty JSON object, when no manager is set or no position was
        // saved.
        final String lastPos =
                activityManager != null ? activityManager.loadLastPositionForEPub() : null;
        return lastPos == null ? new JSONObject().toString() : lastPos;

    }

    /**
     * Returns the flag given to setup, which is false by default.
     */
    public boolean savePreferences() {
        return preferencesEnabled;
    }

    public void setLastReadPosition(String articleInfo) {
        activityManager.saveLastReadPosition(articleInfo);
    }

    @Override
    public void setUserActivityManager(UserActivityInfoManager userActivityInfoManager) {
        super.setUserActivityManager(userActivityInfoManager);
        // The adapter wraps the new manager, so getBookmarkPersistenceManager returns null until
        // this runs.
        bookmarkAdapter = new BookmarkPersistenceAdapter(activityManager);
    }

    public void setup(boolean preferencesEnabled) {
        this.preferencesEnabled = preferencesEnabled;
    }
}
