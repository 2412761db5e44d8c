package epub;

import android.content.Context;

import com.adaptivefolioreader.AEPManager;
import com.adaptivefolioreader.Config;
import com.adaptivefolioreader.model.Chapter;
import com.adaptivefolioreader.model.ExternalBookmark;
import com.tornemex.adr.core.ADREPubDocument;
import com.tornemex.adr.core.DocumentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Document manager of the ePub reader (ReaderActivity): holds the open book, the engine that lays
 * it out, its chapters, the current chapter and the reader's bookmarks. One instance per process
 * (EPubManagerFactory); ADRManager creates it when it opens an ePub document.
 */
public class ManagerFactory implements DocumentManager {

    /** The process-wide ePub manager. */
    public static final class EPubManagerFactory {
        private static ManagerFactory instance;

        private EPubManagerFactory() {
        }

        /** A new manager, replacing any previous one. */
        public static synchronized ManagerFactory create() {
            if (instance != null) {
                instance.close();
            }
            instance = new ManagerFactory();
            return instance;
        }

        public static synchronized ManagerFactory getInstance() {
            if (instance == null) {
                instance = new ManagerFactory();
            }
            return instance;
        }
    }

    private ADREPubDocument document;
    private AEPManager engine;
    private Config config = Config.defaultConfig();
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<ExternalBookmark> bookmarks = new ArrayList<>();
    private Chapter currentChapter;

    public boolean isOpen() {
        return document != null;
    }

    /** Opens the book; null when it opened, otherwise what went wrong. */
    public String open(Context context, AEPManager engine, ADREPubDocument document) {
        if (document == null) {
            return "No ePub document to open";
        }
        File file = new File(document.getDocumentPath());
        if (!file.isFile()) {
            return "The ePub file is missing: " + file.getPath();
        }
        this.document = document;
        this.engine = engine;
        return null;
    }

    public void close() {
        document = null;
        engine = null;
        chapters.clear();
        currentChapter = null;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /** Empties the chapter list before loadToc reads it again. */
    public void prepareToc() {
        chapters.clear();
    }

    /** Reads the chapters of the open book from the engine. */
    public void loadToc() {
        if (engine != null) {
            chapters.addAll(engine.getChapters());
        }
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public Chapter getCurrentChapter() {
        return currentChapter;
    }

    public boolean hasTableOfContents() {
        return !chapters.isEmpty();
    }

    public void goToChapter(Chapter chapter) {
        if (chapters.contains(chapter)) {
            currentChapter = chapter;
        }
    }

    public void goToBookmark(ExternalBookmark bookmark) {
        // The engine places the reading position; there is no chapter change to record here.
    }

    public List<ExternalBookmark> getBookmarks() {
        return new ArrayList<>(bookmarks);
    }

    public void deleteBookmarks(List<ExternalBookmark> toDelete) {
        bookmarks.removeAll(toDelete);
    }

    @Override
    public void onZoomLevelChanged() {
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getViewSize() {
        return 0;
    }
}
