/*
 * A content job that downloads a page's thumbnail URL, keeping the page index for success events.
 */
package bellerex;

import com.tornemex.adr.core.tile.ADRTilePage;

import java.util.Map;

import app.tiles.StreamContentJob;

class PageThumbnailJob extends StreamContentJob {
    public final int pageIndex;

    PageThumbnailJob(int priority, String baseUrl, ADRTilePage page,
                     Map<String, String> headers, String cacheDir, JobListener listener) {
        super(priority, baseUrl, page.getThumbURL(), headers, cacheDir, listener);
        pageIndex = page.getPageIndex();
    }

    @Override
    public void run() {
        // Lowers the worker thread's priority before the download, so page thumbnails yield to
        // more favored threads.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);
        super.run();
    }
}
