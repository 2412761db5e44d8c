/*
 * Runs thumbnail jobs on a thread pool in batches and tracks each job as pending, running or
 * stopped. submit pushes jobs to a LIFO pending queue. runPending moves up to the pool's core size
 * of them into running, and onJobDone removes finished jobs and starts the next batch. Failures
 * are counted toward a throttling threshold. pause parks pending jobs as stopped, and resume
 * returns them.
 */
package bellerex;

import app.tiles.StreamContentJob;
import app.drawable.Logger2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

class ThumbnailExecutor<T extends StreamContentJob> implements StreamContentJob.JobListener {

    interface Listener {
        void onThrottled();

        void onJobSucceeded(StreamContentJob job);

        void onJobFailed(StreamContentJob job, int se);
    }

    private final int failureThreshold;
    private final Listener listener;
    private final ThreadPoolExecutor executor;

    private int failureCount = 0;
    /**
     * Collections.asLifoQueue makes add push to the front, so the most recently submitted job is
     * polled first.
     */
    private final Queue<T> pendingJobs = Collections.asLifoQueue(new LinkedBlockingDeque<T>());
    private final LinkedBlockingQueue<T> runningJobs = new LinkedBlockingQueue<>();
    private final LinkedList<T> stoppedJobs = new LinkedList<>();

    ThumbnailExecutor(int failureThreshold, ThreadPoolExecutor executor,
                      Listener listener) {
        this.failureThreshold = failureThreshold;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onJobDone(StreamContentJob.JobResult result) {
        StreamContentJob job = result.getJob();
        int se = result.getResultCode();
        runningJobs.remove(job);
        if (se >= 0) {
            listener.onJobSucceeded(job);
        } else {
            failureCount++;
            // -6: the job stopped and is kept for a later resume
            if (se == -6 && !stoppedJobs.contains(job)) {
                stoppedJobs.add((T) job);
            }

            // Only each failureThreshold-th failure reaches the listener, and successes never
            // reset the count. For example, with threshold 5, failures one to four are only
            // counted; the fifth triggers onThrottled and onJobFailed for that job, and counting
            // restarts.
            if (failureCount >= failureThreshold) {
                listener.onThrottled();
                listener.onJobFailed(job, se);
                failureCount = 0;
            }
        }

        if (pendingJobs.contains(job) && se == 0) {
            pendingJobs.remove(job);
        }

        if (!pendingJobs.isEmpty()) {
            runPending();
        }
    }

    public void shutdown() {
        stoppedJobs.clear();
        try {
            executor.shutdownNow();
        } catch (Exception e) {
            Logger2.error("ADRStreamThumbnailExecutor", e.getLocalizedMessage());
        }
    }

    public void removeJob(T job) {
        if (stoppedJobs.remove(job)) {
            Logger2.debug("ADRStreamThumbnailExecutor", "Pending job: " + job + " was removed from stopped");
        }
        if (pendingJobs.remove(job)) {
            Logger2.debug("ADRStreamThumbnailExecutor", "Pending job: " + job + " was removed from pending");
        }
    }

    public void submit(T job, boolean forceLifo) {
        // A running job is ignored. Removing before adding moves an equal pending job to the front
        // instead of queuing it twice.
        if (runningJobs.contains(job)) return;
        pendingJobs.remove(job);
        pendingJobs.add(job);

        // With forceLifo, the batch starts at once only while fewer jobs run than the core pool
        // size.
        if (forceLifo && (runningJobs.isEmpty() || runningJobs.size() < executor.getCorePoolSize())) {
            runPending();
        }
    }

    public void runPending() {
        if (pendingJobs.isEmpty()) {
            Logger2.info("ADRStreamThumbnailExecutor", "No pending job for current content");
            return;
        }
        if (executor == null) return;
        for (int i = 0; i < executor.getCorePoolSize(); i++) {
            T job = pendingJobs.poll();
            if (job == null) continue;
            runningJobs.add(job);
            executor.execute(job);
            Logger2.info("ADRStreamThumbnailExecutor", "Content tile job : " + job + " with url: "
                    + job.key + " was added to the executor.");
        }
    }

    public void resume() {
        // Adding in reverse to the LIFO queue leaves the first stopped job at the head, which
        // restores the order pause saved.
        for (int i = stoppedJobs.size() - 1; i >= 0; i--) {
            pendingJobs.add(stoppedJobs.get(i));
        }
        stoppedJobs.clear();
        runPending();
    }

    public void pause() {
        stoppedJobs.addAll(pendingJobs);
        pendingJobs.clear();
        executor.purge();
    }
}
