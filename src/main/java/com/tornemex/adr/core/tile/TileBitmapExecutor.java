package com.tornemex.adr.core.tile;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TileBitmapExecutor extends ThreadPoolExecutor {

    TileBitmapExecutor() {
        // by default: pool size set to half of available processors
        this(Math.max(1, Runtime.getRuntime().availableProcessors() / 2));
    }

    TileBitmapExecutor(int poolSize) {
        // Fixed-size pool with an unbounded priority queue, so it never grows past poolSize. Tiles
        // must go through execute: submit wraps them in a FutureTask, which the queue cannot
        // compare.
        super(poolSize, poolSize, 0,
                TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(final Runnable r) {
                        final Thread t = new Thread(r);
                        // Java-level priority only. decodeBitmap also lowers the Android thread
                        // priority.
                        t.setPriority(Thread.MIN_PRIORITY);
                        return t;
                    }
                });
    }

    public void cancelTile(ADRTile tile) {
        // remove only takes a tile still waiting in the queue. A tile already running is handled
        // by the flag below.
        this.remove(tile);
        // flag the tile so that a running decode discards its result
        tile.cancel();
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        // Uses the executor lock, so start and failure state changes for tiles never interleave.
        synchronized (this) {
            super.afterExecute(r, t);
            // manage error if any
            if (t != null && r instanceof ADRTile) {
                ((ADRTile) r).manageFailOfTask();
            }
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // protect this part
        synchronized (this) {
            // update state
            if (r instanceof ADRTile) {
                ((ADRTile) r).manageStartOfTask();
            }
            super.beforeExecute(t, r);
        }
    }

    public interface Prioritized {
        int getPriority();
    }

    public enum State {
        // in creation or recycled
        IDLE,
        // in waiting queue
        QUEUED,
        // bitmap is being decoded
        DECODING
    }
}
