/*
 * Exercises the surveys service over its AIDL interface. The helper summary() points
 * SURVEYS_SERVICE at a test server and gets the binder through requestService. It then registers a
 * callback under client id 9, asks for the summary of language "en" and class "Y", and returns the
 * first answer the callback queues. Tests load items or raw values into the server per path. They
 * then check parsed summaries, error codes, the request line the server records, equality of
 * question collections, and paging backward through a sequential survey.
 */
package aero.panasonic.inflight.services.surveys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.ISurveysService;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetails;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveySummaryList;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.surveys.manager.SurveyManager;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Surveys as a client of the SDK gets them (no client facade of this service stands in the tree
 * and the app calls none): IfeDataService hands out the surveys service for SURVEYS_SERVICE; the
 * client registers its callback and asks for the summary of the surveys of its language and
 * class; the on-board server stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class SurveysServiceIfesdkTest {

    /**
     * Returns the first thing the callback queues: a SurveySummaryList on success, an Integer
     * error code on failure, or null if nothing arrives within ten seconds.
     */
    private static Object summary(OnboardServer server) throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        // Points SURVEYS_SERVICE at this test's server before the service is requested.
        IfesdkInstalledApp.serve(InFlightServices.SURVEYS_SERVICE, server);
        ISurveysService service = ISurveysService.Stub.asInterface(app.requestService(InFlightServices.SURVEYS_SERVICE));
        // The blocking queue passes answers from the callback thread to the test thread.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        // Client id 9 must match the id given with each request so the answer reaches this
        // callback.
        service.registerSurveysCallback(9, new ISurveysCallback.Stub() {
            @Override
            public void onSurveysServiceReady() {
            }

            @Override
            public void onSurveyRequestSuccess(String requestId, Bundle result) {
                // Without this class loader, getParcelable could not unmarshal the
                // SurveySummaryList class from the bundle.
                result.setClassLoader(SurveySummaryList.class.getClassLoader());
                answers.add(result.getParcelable("data"));
            }

            @Override
            public void onSurveyRequestError(String requestId, int error) {
                // The error is boxed to an Integer, so tests compare it with an int literal.
                answers.add(error);
            }
        });
        Bundle request = new Bundle();
        // These two keys become the query "lang=en&class=Y" that the request-line assertion
        // checks.
        request.putString("SURVEY_LANG", "en");
        request.putString("SURVEY_CLASS", "Y");
        service.sendSurveySummaryRequest(request, 9);
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void theSurveysOfTheClassComeFromTheOnboardServer() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            // Two surveys with classes "Y" and "F"; a request for class "Y" should return only
            // survey 4.
            server.setItems("/inflight/services/surveys/v1/survey_summary",
                    new JSONObject().put("survey_id", 4).put("title", "Meal").put("class", "Y"),
                    new JSONObject().put("survey_id", 5).put("title", "Lounge").put("class", "F"));

            List<SurveyDetails> surveys = ((SurveySummaryList) summary(server)).getSurveySummaryList();

            assertEquals(1, surveys.size());
            assertEquals(Integer.valueOf(4), surveys.get(0).getSurveyId());
            assertEquals("Meal", surveys.get(0).getTitle());
            // The server keeps each request as "METHOD path?query" in order, and this summary
            // request was the first one.
            assertEquals("GET /inflight/services/surveys/v1/survey_summary?lang=en&class=Y", server.requests().get(0));
        }
    }

    @Test
    public void aSummaryThatCannotBeReadEndsInAnError() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            // The "data" array holds a bare number instead of survey objects, so the summary
            // cannot be parsed and the callback reports error 4098.
            server.setValues("/inflight/services/surveys/v1/survey_summary", new JSONObject().put("data", new JSONArray().put(5)));

            assertEquals(4098, summary(server));
        }
    }

    @Test
    public void aServiceTheServerDoesNotHaveReportsItsStatus() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            // No path is loaded, so the server answers 404, and that HTTP status comes back as the
            // error code.
            assertEquals(404, summary(server));
        }
    }

    @Test
    public void aPageAnsweredAgainIsTheSamePageInASet() throws Exception {
        SurveyQuestionCollection asked = new SurveyQuestionCollection(new JSONObject().put("cid", 2)
                .put("questions", new JSONArray()));
        SurveyQuestionCollection answered = new SurveyQuestionCollection(new JSONObject().put("cid", 2)
                .put("questions", new JSONArray().put(new JSONObject().put("qid", 7).put("question_text", "Meal?"))));

        // The set keeps one of the two, so collections with the same cid count as equal even
        // though their questions differ.
        assertEquals(1, new HashSet<>(List.of(asked, answered)).size());
    }

    @Test
    public void previousOnTheFirstPageOfASurveyStaysOnThatPage() throws Exception {
        try (OnboardServer server = new OnboardServer()) {
            // Survey 31 is sequential with two pages, cids 1 then 2, and starts on the first.
            server.setItems("/inflight/services/surveys/v1/survey_questions", new JSONObject().put("survey_id", 31)
                    .put("flow", "sequential").put("collections", new JSONArray()
                            .put(new JSONObject().put("cid", 1).put("questions", new JSONArray()))
                            .put(new JSONObject().put("cid", 2).put("questions", new JSONArray()))));
            IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
            IfesdkInstalledApp.serve(InFlightServices.SURVEYS_SERVICE, server);
            ISurveysService service = ISurveysService.Stub.asInterface(app.requestService(InFlightServices.SURVEYS_SERVICE));
            BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
            service.registerSurveysCallback(9, new ISurveysCallback.Stub() {
                @Override
                public void onSurveysServiceReady() {
                }

                @Override
                public void onSurveyRequestSuccess(String requestId, Bundle result) {
                    answers.add(result);
                }

                @Override
                public void onSurveyRequestError(String requestId, int error) {
                    answers.add(error);
                }
            });
            Bundle request = new Bundle();
            request.putString("SURVEY_LANG", "en");
            request.putIntegerArrayList("SURVEY_IDS", new ArrayList<>(List.of(31)));
            service.sendSurveyRequest(request, 9);
            // The answer to the survey request is discarded; waiting for it makes sure the survey
            // is loaded before paging.
            answers.poll(10, TimeUnit.SECONDS);
            Bundle survey = new Bundle();
            survey.putInt(SurveyManager.SURVEY_ID, 31);

            service.getPrevious(survey, 9);
            // getPrevious answers through the same callback, so its result is the next item in the
            // queue.
            Bundle previous = (Bundle) answers.poll(10, TimeUnit.SECONDS);

            assertFalse(previous.getBoolean("completed"));
            assertEquals(0, previous.getInt("current_index"));
            // getQuestions returns the current page directly, and it is still cid 1 after the
            // backward move.
            assertEquals(1, service.getQuestions(survey, 9).getQuestionCollectionId());
        }
    }
}
