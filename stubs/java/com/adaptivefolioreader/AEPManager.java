package com.adaptivefolioreader;

import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the vendor ePub engine's manager (not served by any registry): only the members
 * the reader calls. Without the engine no book is laid out, so there is no reading position to
 * bookmark.
 */
public class AEPManager {

    /** Events of the engine's book view. */
    public interface AEPListener {
        void onClose();
    }

    /** The engine's single manager. */
    public static final class Singleton {
        private static final AEPManager INSTANCE = new AEPManager();

        private Singleton() {
        }

        public static AEPManager get() {
            return INSTANCE;
        }
    }

    /** A bookmark at the current reading position; null while no book is laid out. */
    public ExternalBookmark createBookmarkForCurrentPosition() {
        return null;
    }

    /** The laid-out book's chapters; none while no book is laid out. */
    public List<Chapter> getChapters() {
        return Collections.emptyList();
    }
}
