/*
 * Keeps one survey holder per survey id for the whole process and runs navigation and answer
 * saving on a single background thread. Each public call checks that the holder exists and the
 * worker is present. It wraps the holder, together with its listener or answer, in a
 * SurveyRequest, and the worker turns that into a Message with a numeric code. Messages sent
 * before the worker's looper is ready wait in a list and are flushed in order once the handler
 * exists. SurveyHandler then dispatches each message by code to the holder, so holder methods and
 * their listener callbacks run on the worker thread one message at a time, while
 * getSurveyQuestionCollection reads the holder directly on the caller's thread.
 */
package aero.panasonic.inflight.services.surveys.manager;

import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetails;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.SurveyRequestParcelable;
import aero.panasonic.inflight.services.surveys.request.SurveyGetNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyGetPreviousRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsPreviousRequest;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SurveyManager {
    /*****************************************************************************
     * Constants
     ******************************************************************************/
    /* Survey types */
    public static final String SEQUENTIAL = "SEQUENTIAL".toLowerCase();

    /**
     * Used as the Bundle key from which getSurveyQuestionCollection reads the survey id.
     */
    public static final String SURVEY_ID = "SURVEY_ID".toLowerCase();
    public static final String COLLECTION_ID = "COLLECTION_ID".toLowerCase();
    public static final String QUESTION_ID = "QUESTION_ID".toLowerCase();
    public static final String SUB_QUESTION_ID = "QUESTION_ID".toLowerCase();

    /*****************************************************************************
     * Inner class
     ******************************************************************************/
    public static class SurveyRequest {
        /**
         * Which fields are set depends on the operation: navigation and availability requests
         * carry a listener and a null parcelable, while save requests carry a parcelable and a
         * null listener.
         */
        private RequestListener listener;
        private SurveyDetailsHolder holder;
        private SurveyRequestParcelable parcelable;

        SurveyRequest(SurveyDetailsHolder holder, RequestListener listener, SurveyRequestParcelable parcelable) {
            this.listener = listener;
            this.holder = holder;
            this.parcelable = parcelable;
        }

        protected RequestListener getRequestListener() {
            return listener;
        }

        protected SurveyRequestParcelable getRequestParcelable() {
            return parcelable;
        }

        protected SurveyDetailsHolder getSurveyDetailsHolder() {
            return holder;

        }
    }

    /**
     * Handler that handles the survey requests on the worker thread
     */
    static final class SurveyHandler extends Handler {

        /**
         * The no-argument Handler constructor binds to the looper of the thread that creates it.
         * The handler is created only in onLooperPrepared, which runs on the worker thread, so
         * every message is handled there.
         */
        public SurveyHandler() {
            super();
        }

        @Override
        public final void handleMessage(Message msg) {
            Log.v(TAG, "handleMessage() " + msg.toString());
            // A message without a SurveyRequest is ignored.
            final SurveyRequest surveyRequest = (SurveyRequest) msg.obj;
            if (surveyRequest == null) {
                return;
            }

            // The codes match the send methods: 1 next, 2 previous, 3 is-next, 4 is-previous, 5
            // save answer. Each cast relies on the listener having been stored by the public
            // method paired with that code; any other listener type would throw ClassCastException
            // on the worker thread.
            switch (msg.what) {

                // is next available
                case 3:
                    // A request whose holder or listener is null is dropped, so no callback fires.
                    if (surveyRequest.getSurveyDetailsHolder() != null
                            && surveyRequest.getRequestListener() != null) {
                        Log.v(TAG, "Is Next available:");
                        surveyRequest.getSurveyDetailsHolder().isNextAvailable(
                                (SurveyIsNextRequest.NextAvailabilityStatusReceivedListener) surveyRequest.getRequestListener());
                    }
                    break;

                // is previous available
                case 4:
                    if (surveyRequest.getSurveyDetailsHolder() != null
                            && surveyRequest.getRequestListener() != null) {
                        surveyRequest.getSurveyDetailsHolder().isPreviousAvailable(
                                (SurveyIsPreviousRequest.PreviousAvailabilityStatusReceivedListener) surveyRequest.getRequestListener());
                    }
                    break;

                // next
                case 1:
                    if (surveyRequest.getSurveyDetailsHolder() != null
                            && surveyRequest.getRequestListener() != null) {
                        surveyRequest.getSurveyDetailsHolder().moveNext(
                                (SurveyGetNextRequest.NextQuestionReceivedListener) surveyRequest.getRequestListener());
                    }

                    break;

                // previous
                case 2:
                    if (surveyRequest.getSurveyDetailsHolder() != null && surveyRequest.getRequestListener() != null) {
                        surveyRequest.getSurveyDetailsHolder().movePrevious(
                                (SurveyGetPreviousRequest.PreviousQuestionReceivedListener) surveyRequest.getRequestListener());
                    }
                    break;

                // save answer
                case 5:
                    // Saving needs the parcelable rather than a listener and sends no result back.
                    if (surveyRequest.getSurveyDetailsHolder() != null
                            && surveyRequest.getRequestParcelable() != null) {
                        surveyRequest.getSurveyDetailsHolder().saveAnswer(surveyRequest.getRequestParcelable());

                    }
                    break;
                // error
                case 6: {
                    Log.v(TAG, "Notify the client of error");
                    // Only an arg1 of -1 reaches the listener, and arg2 is handed to onError.
                    if (msg.arg1 == -1 && surveyRequest.getRequestListener() != null)
                        surveyRequest.getRequestListener().onError(msg.arg2);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Worker thread that queues survey requests until its handler is ready
     */
    static final class SurveyWorkerThread extends HandlerThread {

        /*****************************************************************************
         *     Member variables
         ******************************************************************************/
        private SurveyHandler handler;
        /**
         * Holds messages sent before onLooperPrepared creates the handler. The list is also the
         * lock that guards both itself and the handler field.
         */
        private List<Message> pendingMessages = new ArrayList<Message>();

        public SurveyWorkerThread() {
            super(TAG);
        }

        /*****************************************************************************
         *     Methods
         ******************************************************************************/

        /*******************************Send Message functions*****************************/

        /**
         * Sends a save answer message to the handler.
         */
        public final void sendSaveAnswerRequest(SurveyRequest request) {
            Log.v(TAG, "sendSaveAnswerRequest() " + request);

            final Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.obj = request;
            // Code 5 routes to the holder's saveAnswer in SurveyHandler.
            msg.what = 5;

            msg.setData(bundle);

            // This block takes the same lock as onLooperPrepared, so a message is either queued
            // before the flush or sent straight to the ready handler, and it is never lost between
            // the two.
            synchronized (pendingMessages) {
                if (handler == null) {
                    pendingMessages.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }


        /**
         * Sends an is next available message to the handler.
         */
        protected final void sendIsNextAvailable(SurveyRequest request) {
            Log.v(TAG, "sendIsNextAvailable() " + request.toString());

            final Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.obj = request;
            // Code 3 routes to isNextAvailable; the request carries a listener and no parcelable.
            msg.what = 3;

            msg.setData(bundle);
            Log.v(TAG, "Send message");
            synchronized (pendingMessages) {
                if (handler == null) {
                    pendingMessages.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * Sends a next survey message to the handler.
         */
        protected final void sendNextRequest(SurveyRequest request) {
            Log.v(TAG, "sendNextSurveyRequest() " + request.toString());

            final Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.obj = request;
            // Code 1 routes to moveNext, which may change the holder's index and stack.
            msg.what = 1;

            msg.setData(bundle);
            Log.v(TAG, "Send message");
            synchronized (pendingMessages) {
                if (handler == null) {
                    pendingMessages.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        /**
         * Sends an is previous available message to the handler.
         */
        protected final void sendIsPreviousAvailable(SurveyRequest request) {
            Log.v(TAG, "sendIsPreviousAvailable() " + request.toString());

            final Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.obj = request;
            // Code 4 routes to isPreviousAvailable.
            msg.what = 4;

            msg.setData(bundle);
            Log.v(TAG, "Send message");
            synchronized (pendingMessages) {
                if (handler == null) {
                    pendingMessages.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }

        @Override
        protected final void onLooperPrepared() {
            super.onLooperPrepared();


            // Creating the handler and flushing the queue happen in one locked block, so a send
            // that runs meanwhile waits and then finds the handler set.
            synchronized (pendingMessages) {
                handler = new SurveyHandler();

                while (!pendingMessages.isEmpty()) {
                    // remove(0) takes the oldest message first, so queued requests are handled in
                    // the order they were sent; for example, a next request followed by a save
                    // sent at startup runs the next request first.
                    Message msg = pendingMessages.remove(0);
                    if (handler == null)
                        pendingMessages.add(msg);
                    handler.sendMessage(msg);
                }
            }
            return;
        }

        /**
         * Sends a previous survey message to the handler.
         */
        protected final void sendPreviousRequest(SurveyRequest request) {
            Log.v(TAG, "sendPreviousSurveyRequest() " + request.toString());

            final Bundle bundle = new Bundle();
            Message msg = new Message();
            msg.obj = request;
            // Code 2 routes to movePrevious.
            msg.what = 2;
            msg.setData(bundle);
            synchronized (pendingMessages) {
                if (handler == null) {
                    pendingMessages.add(msg);
                } else {
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /*****************************************************************************
     * Member Variables
     ******************************************************************************/
    private static SurveyManager instance = null;
    /**
     * Started in the constructor and set to null only by finalize; once it is null, the public
     * methods do nothing.
     */
    private SurveyWorkerThread worker;
    private static final String TAG = SurveyManager.class.getSimpleName();

    /**
     * Maps each survey id to its holder; ConcurrentHashMap lets callers register and look up
     * holders from threads other than the worker.
     */
    private Map<Integer, SurveyDetailsHolder> holders = new ConcurrentHashMap<Integer, SurveyDetailsHolder>();

    /*****************************************************************************
     * Methods
     ******************************************************************************/

    public static synchronized SurveyManager getInstance() {

        // Created lazily under the class lock, so concurrent first calls share one instance and
        // one worker thread.
        if (instance == null) {
            instance = new SurveyManager();

        }

        return instance;
    }

    private SurveyManager() {
        worker = new SurveyWorkerThread();
        // Because the worker starts here, requests can be sent at once; until its looper is ready
        // they wait in pendingMessages.
        worker.start();
    }

    public void addAll(Map<Integer, SurveyDetails> details) {
        for (Integer id : details.keySet()) {
            // getSurvey returns null for any flow other than sequential, and ConcurrentHashMap
            // rejects null values with NullPointerException, so one such survey stops the loop
            // with the earlier entries already stored. An id that is already present gets a new
            // holder, which restarts that survey at its first collection.
            holders.put(id, SurveyDetailsHolder.getSurvey(details.get(id)));
        }
    }

    public void addSurveyDetails(Integer id, SurveyDetails details) {
        // The same null rule applies as in addAll; re-adding an id replaces its holder and so
        // resets navigation to the first collection and an empty stack.
        holders.put(id, SurveyDetailsHolder.getSurvey(details));
    }

    @Override
    protected void finalize() throws Throwable {
        // Stops the worker's looper when the manager is collected; quit discards any messages
        // still queued.
        if (worker != null)
            worker.quit();
        worker = null;
        super.finalize();
    }

    public SurveyDetailsHolder getSurveyDetails(int surveyId) {
        return holders.get(surveyId);
    }

    public SurveyQuestionCollection getSurveyQuestionCollection(Bundle bundle, int type) {

        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, so a bundle without the id looks up
            // survey 0.
            int surveyId = bundle.getInt(SurveyManager.SURVEY_ID);
            if (holders.containsKey(surveyId)) {
                // This runs on the caller's thread, not the worker's, so it can return a
                // collection that a queued move has not yet replaced.
                return holders.get(surveyId).getCurrentSurveyCollection();
            }
        }
        return null;
    }

    public void isNextAvailable(int surveyId, SurveyIsNextRequest.NextAvailabilityStatusReceivedListener callback) {
        // An unknown id or a stopped worker drops the request without ever calling the listener.
        if (holders.containsKey(surveyId) && worker != null) {
            worker.sendIsNextAvailable(new SurveyRequest(holders.get(surveyId), callback, null));
        }
    }

    public void isPreviousAvailable(int surveyId, SurveyIsPreviousRequest.PreviousAvailabilityStatusReceivedListener callback) {
        if (holders.containsKey(surveyId) && worker != null) {
            worker.sendIsPreviousAvailable(new SurveyRequest(holders.get(surveyId), callback, null));
        }

    }

    public void next(int surveyId, SurveyGetNextRequest.NextQuestionReceivedListener callback) {
        if (holders.containsKey(surveyId) && worker != null) {
            // The result arrives later through the listener on the worker thread, either as a
            // collection with its index or as survey completion.
            worker.sendNextRequest(new SurveyRequest(holders.get(surveyId), callback, null));
        }
    }

    public void previous(int surveyId, SurveyGetPreviousRequest.PreviousQuestionReceivedListener callback) {
        if (holders.containsKey(surveyId) && worker != null) {
            // An unknown id drops the request; otherwise the listener later receives the
            // collection from the top of the visited stack, or the current one when the stack is
            // empty.
            worker.sendPreviousRequest(new SurveyRequest(holders.get(surveyId), callback, null));
        }
    }

    public void saveAnswer(SurveyRequestParcelable parcelable) {
        // Only the parcelable's survey id chooses the holder; no listener is attached, so the
        // caller gets no confirmation.
        if (holders.containsKey(parcelable.getSurveyId()) && worker != null) {
            worker.sendSaveAnswerRequest(new SurveyRequest(holders.get(parcelable.getSurveyId()), null, parcelable));
        }
    }
}
