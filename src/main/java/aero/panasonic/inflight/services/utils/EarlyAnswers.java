package aero.panasonic.inflight.services.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The data service can answer a request on a binder thread before the send call that returns its
 * id has returned, and so before the request is stored under that id. Such an answer is kept while
 * a send is running and handed to the request once the send stores it. The pending map is the
 * controller's own and guards this state.
 */
public final class EarlyAnswers<R> {
    private final Map<String, R> pendingRequests;
    private final Map<String, Consumer<R>> earlyAnswers = new HashMap<>();
    private int sendsInProgress;

    public EarlyAnswers(Map<String, R> pendingRequests) {
        this.pendingRequests = pendingRequests;
    }

    public void sendStarted() {
        synchronized (pendingRequests) {
            sendsInProgress++;
        }
    }

    /** Stores the sent request under its id, or hands it an answer that came first. */
    public void sent(String id, R request) {
        Consumer<R> answer;
        synchronized (pendingRequests) {
            answer = earlyAnswers.remove(id);
            if (answer == null) {
                pendingRequests.put(id, request);
            }
        }
        if (answer != null) {
            answer.accept(request);
        }
    }

    /** Called once per sendStarted, whether the send succeeded or not. */
    public void sendEnded() {
        synchronized (pendingRequests) {
            if (--sendsInProgress == 0) {
                earlyAnswers.clear();
            }
        }
    }

    /**
     * Hands an answer to its pending request, or keeps it while a send is running. Returns whether
     * the request was pending.
     */
    public boolean answer(String id, Consumer<R> answer) {
        R request;
        synchronized (pendingRequests) {
            request = pendingRequests.remove(id);
            if (request == null && sendsInProgress > 0) {
                earlyAnswers.put(id, answer);
            }
        }
        if (request != null) {
            answer.accept(request);
        }
        return request != null;
    }
}
