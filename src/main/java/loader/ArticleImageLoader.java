package loader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import app.tiles.StreamContentJob;

/**
 * Fetches the illustrations of a streamed article document into its folder, one download job per
 * image on the given executor, and tells the listener (while it is still referenced) when each
 * one ends.
 */
public class ArticleImageLoader {
    private final ExecutorService executor;
    private final String cacheFolder;

    public ArticleImageLoader(ExecutorService executor, String cacheFolder) {
        this.executor = executor;
        this.cacheFolder = cacheFolder;
    }

    public void fetchImage(String baseUrl, String relativePath, Map<String, String> securityParams,
                           WeakReference<StreamContentJob.JobListener> listenerRef) {
        if (relativePath == null || executor.isShutdown()) {
            return;
        }
        executor.execute(new ImageJob(baseUrl, relativePath, securityParams, cacheFolder, listenerRef));
    }

    public void shutdown() {
        executor.shutdown();
    }

    private static class ImageJob extends StreamContentJob {
        ImageJob(String baseUrl, String relativePath, Map<String, String> headers, String cacheFolder,
                 final WeakReference<StreamContentJob.JobListener> listenerRef) {
            super(0, baseUrl, relativePath, headers, cacheFolder, new JobListener() {
                @Override
                public void onJobDone(JobResult jobResult) {
                    JobListener listener = listenerRef != null ? listenerRef.get() : null;
                    if (listener != null) {
                        listener.onJobDone(jobResult);
                    }
                }
            });
        }
    }
}
