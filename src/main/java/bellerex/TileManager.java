/*
 * Downloads page and tile thumbnails through two ThumbnailExecutors and reports results to
 * Observable observers. Pages use a single-threaded pool; tiles use a pool of up to three threads.
 * This class listens to both executors. Successes become TileLoadEvents, threshold failures become
 * StreamingErrorEvents, and throttling suspends both. A network monitor suspends on loss and
 * resumes on reconnect, posting an event each time. destroy suspends, unregisters the monitor,
 * shuts both pools down and can delete the cache directory.
 */
package bellerex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornemex.adr.core.tile.ADRTile;
import com.tornemex.adr.core.tile.ADRTilePage;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import events.ConnectionEvent;
import events.StreamingErrorEvent;
import events.TileLoadEvent;
import app.tiles.NetworkMonitor;
import app.tiles.NetworkMonitors;
import app.tiles.StreamContentJob;
import app.drawable.Logger2;
import app.drawable.StorageUtils;

public class TileManager extends Observable implements ThumbnailExecutor.Listener {
    private final ThumbnailExecutor<PageThumbnailJob> pageExecutor;
    private final ThumbnailExecutor<TileThumbnailJob> tileExecutor;
    private final String cacheDir;
    private final String baseUrl;
    private final Map<String, String> headers;
    private final Context context;
    @Nullable
    private final NetworkMonitor connectivityMonitor;

    public TileManager(String cacheDir, String baseUrl, Map<String, String> headers, Context context) {
        // The processor count is capped at 3: for example, 8 cores give 3 threads and 2 cores give
        // 2.
        int processresorces = Math.min(3, Runtime.getRuntime().availableProcessors());
        this.pageExecutor = new ThumbnailExecutor<>(5,
                new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()), this);
        // Jobs waiting in this pool are taken in PriorityBlockingQueue order, by natural ordering,
        // rather than arrival order.
        this.tileExecutor = new ThumbnailExecutor<>(5,
                new ThreadPoolExecutor(processresorces, processresorces, 10L, TimeUnit.SECONDS,
                        new PriorityBlockingQueue()), this);
        this.cacheDir = cacheDir;
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.context = context;
        this.connectivityMonitor = NetworkMonitors.createMonitor();
        this.connectivityMonitor.setListener(new NetworkMonitor.NetworkListener() {
            public void onNetworkLost() {
                // Pausing before notifying means observers see the error with pending work already
                // moved to the stopped lists.
                TileManager.this.suspend();
                StreamingErrorEvent message = new StreamingErrorEvent();
                message.errorCode = -5;
                TileManager.this.setChanged();
                TileManager.this.notifyObservers(message);
            }

            public void onNetworkAvailable() {
                TileManager.this.resume();
                ConnectionEvent message = new ConnectionEvent();
                TileManager.this.setChanged();
                TileManager.this.notifyObservers(message);
            }
        });
        connectivityMonitor.register(this.context);
    }

    @Override
    public void onThrottled() {
        suspend();
    }

    /**
     * Page jobs always report as urgent with their page index and a null tile id. Tile jobs report
     * a page index only when urgent.
     */
    public void onJobSucceeded(StreamContentJob job) {
        Integer stripId = null;
        if (job instanceof PageThumbnailJob) {
            String contentPath = job.getContentPath();
            stripId = ((PageThumbnailJob) job).pageIndex;
            TileLoadEvent message = new TileLoadEvent();
            message.contentPath = contentPath;
            message.urgent = true;
            message.tileId = null;
            message.pageIndex = stripId;
            setChanged();
            notifyObservers(message);
        } else if (job instanceof TileThumbnailJob) {
            TileThumbnailJob thumbnailJob = (TileThumbnailJob) job;
            if (thumbnailJob.isUrgent()) {
                // The page index is the tile id's first slash-separated segment; for example, tile
                // id "4/2/7" gives 4. A non-numeric segment throws NumberFormatException.
                String[] pathSegments = thumbnailJob.getTileId().split("/");
                stripId = Integer.parseInt(pathSegments[0]);
            }
            String contentPath = thumbnailJob.getContentPath();
            boolean isUrgent = thumbnailJob.isUrgent();
            String tileId = thumbnailJob.getTileId();
            TileLoadEvent message = new TileLoadEvent();
            message.contentPath = contentPath;
            message.urgent = isUrgent;
            message.tileId = tileId;
            message.pageIndex = stripId;
            setChanged();
            notifyObservers(message);
        }
    }

    /**
     * Reached only when an executor's failure count hits its threshold. Page errors carry a null
     * tile id, and tile errors carry the tile's id.
     */
    public void onJobFailed(StreamContentJob job, int se) {
        if (job instanceof PageThumbnailJob) {
            StreamingErrorEvent message = new StreamingErrorEvent();
            message.tileId = null;
            message.errorCode = se;
            setChanged();
            notifyObservers(message);
        } else if (job instanceof TileThumbnailJob) {
            TileThumbnailJob thumbnailJob = (TileThumbnailJob) job;
            String tileId = thumbnailJob.getTileId();
            StreamingErrorEvent message = new StreamingErrorEvent();
            message.tileId = tileId;
            message.errorCode = se;
            setChanged();
            notifyObservers(message);
        }
    }

    /**
     * Uses the tile's own priority and a non-urgent job, then starts a batch right away.
     */
    public void enqueueTile(ADRTile tile) {
        TileThumbnailJob thumbnailJob = new TileThumbnailJob(tile.getPriority(), baseUrl, headers, this.cacheDir, tile,
                tileExecutor, false);
        this.tileExecutor.submit(thumbnailJob, false);
        this.tileExecutor.runPending();
    }

    /**
     * suspend runs first, so pending jobs move to the stopped lists that shutdown then clears. A
     * failure to delete the cache is logged, not thrown.
     */
    public void destroy(boolean deleteCache) {
        this.suspend();
        if (connectivityMonitor != null) {
            connectivityMonitor.unregister(this.context);
        }
        this.pageExecutor.shutdown();
        this.tileExecutor.shutdown();
        if (deleteCache) {
            try {
                StorageUtils.delete(new File(this.cacheDir));
            } catch (Exception e) {
                Logger2.error("BelleRexManager", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Every tile gets priority 2 and takes starting as its urgent flag. A single runPending after
     * the loop starts the batch from the most recent submission.
     */
    public void enqueueTiles(@NonNull List<ADRTile> tiles, boolean starting) {
        for (ADRTile tile : tiles) {
            TileThumbnailJob thumbnailJob = new TileThumbnailJob(2, baseUrl, headers, this.cacheDir, tile,
                    tileExecutor, starting);
            this.tileExecutor.submit(thumbnailJob, false);
        }
        this.tileExecutor.runPending();
    }

    public void enqueuePages(@NonNull List<ADRTilePage> pages) {
        for (ADRTilePage page : pages) {
            PageThumbnailJob thumbnailJob = new PageThumbnailJob(2, baseUrl, page, headers, this.cacheDir,
                    pageExecutor);
            pageExecutor.submit(thumbnailJob, false);
        }
        pageExecutor.runPending();
    }

    /**
     * Unlike the bulk methods, this submits with forceLifo. The job starts only if a core slot is
     * free; otherwise it waits at the pending head.
     */
    public void enqueuePagePriority(ADRTilePage page, int priority) {
        PageThumbnailJob thumbnailJob = new PageThumbnailJob(priority, baseUrl, page, headers, this.cacheDir,
                pageExecutor);
        pageExecutor.submit(thumbnailJob, true);
    }

    /**
     * boost becomes the job's urgent flag, which decides whether its success event carries a page
     * index.
     */
    public void enqueueTilePriority(ADRTile tile, int priority, boolean boost) {
        TileThumbnailJob thumbnailJob = new TileThumbnailJob(priority, baseUrl, headers, cacheDir, tile,
                tileExecutor, boost);
        tileExecutor.submit(thumbnailJob, true);
    }

    /**
     * Tiles resume before pages, while suspend pauses pages first.
     */
    public void resume() {
        this.tileExecutor.resume();
        this.pageExecutor.resume();
    }

    public void suspend() {
        this.pageExecutor.pause();
        this.tileExecutor.pause();
    }
}
