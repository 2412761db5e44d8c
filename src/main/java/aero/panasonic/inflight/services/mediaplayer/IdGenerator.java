/*
 * Returns ids 1, 2, 3 and so on from one static atomic counter shared across all threads.
 */
package aero.panasonic.inflight.services.mediaplayer;

import java.util.concurrent.atomic.AtomicInteger;

final class IdGenerator {
    private static AtomicInteger counter = new AtomicInteger();

    static int nextId() {
        return counter.incrementAndGet();
    }
}
