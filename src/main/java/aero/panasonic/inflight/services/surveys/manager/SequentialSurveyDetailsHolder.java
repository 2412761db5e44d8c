/*
 * Walks a survey one question collection at a time, in list order, starting at the first
 * collection. currentIndex and currentCollection mark the collection on show. A stack of indexes
 * records each collection left by a forward move, so previous steps back along the path taken. A
 * forward move is allowed only once every required question in the current collection has a
 * non-empty saved answer, and saveAnswer supplies those answers. Results reach the caller through
 * listener callbacks rather than return values.
 */
package aero.panasonic.inflight.services.surveys.manager;

import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetails;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestion;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveySavedAnswer;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.AbstractAnswerParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.SurveyRequestParcelable;
import aero.panasonic.inflight.services.surveys.request.SurveyGetNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyGetPreviousRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsPreviousRequest;
import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SequentialSurveyDetailsHolder extends SurveyDetailsHolder {

    private static final String TAG = SequentialSurveyDetailsHolder.class.getSimpleName();

    private SurveyDetails surveyDetails;
    private SurveyQuestionCollection currentCollection;
    /**
     * Starts at -1 so that the constructor's pre-increment selects collection 0; after that it is
     * kept as the index of currentCollection.
     */
    private Integer currentIndex = -1;
    /**
     * Holds the indexes of collections left by moveNext, with the most recent on top; movePrevious
     * pops it, so back steps retrace forward steps in reverse.
     */
    protected Stack<Integer> mVisitedQuestionStack;

    public SequentialSurveyDetailsHolder(SurveyDetails details) {

        this.surveyDetails = details;
        mVisitedQuestionStack = new Stack<Integer>();
        // Needs at least one collection: with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        currentCollection = surveyDetails.getCollections().get(++currentIndex);
    }

    @Override
    public SurveyQuestionCollection getCurrentSurveyCollection() {
        Log.v(TAG, "getCurrentSurveyCollection: " + currentCollection);
        return currentCollection;
    }

    @Override
    protected List<SurveyQuestion> getQuestions() {
        return currentCollection.getQuestions();
    }


    @Override
    protected void isNextAvailable(
            SurveyIsNextRequest.NextAvailabilityStatusReceivedListener callback) {
        Log.v(TAG, "Is next Available: " + currentCollection.getQuestions());
        // True needs both a following collection and a fully answered current one; on the last
        // collection the answer is false even when it is complete.
        if (ifValidIndex(surveyDetails.getCollections(), currentIndex + 1)) {
            if (isCollectionAnswered(currentCollection)) {
                callback.onNextAvailabilityStatusReceived(true);
            } else {
                callback.onNextAvailabilityStatusReceived(false);
            }
        } else {
            callback.onNextAvailabilityStatusReceived(false);
        }
    }

    //Verify if all the required questions in the collection are answered
    private boolean isCollectionAnswered(SurveyQuestionCollection collection) {
        // Becomes true only when the loop reaches the last question without meeting a required
        // question that lacks a saved answer. A collection with no questions never enters the
        // loop, so it counts as unanswered. Example: with three questions where the second is
        // required and has an empty saved answer, the loop breaks at i = 1 and the result stays
        // false; if all three pass, i reaches 2 and the result becomes true.
        boolean isAnswered = false;
        int i = 0;
        for (SurveyQuestion question : collection.getQuestions()) {
            if (question.getRequired() && (question.getSavedAnswer() == null || question.getSavedAnswer().isEmpty())) {
                break;
            }
            // The last position is taken from currentCollection, which matches the argument
            // because both callers pass currentCollection.
            if (i == currentCollection.getQuestions().size() - 1) {
                isAnswered = true;
                break;
            }
            i++;

        }
        return isAnswered;
    }

    @Override
    protected void isPreviousAvailable(
            SurveyIsPreviousRequest.PreviousAvailabilityStatusReceivedListener callback) {
        // Mirrors moveNext's range check one step back, so at index 0 it reports false.
        if (ifValidIndex(surveyDetails.getCollections(), currentIndex - 1)) {
            callback.onPreviousAvailabilityStatusReceived(true);
        } else {
            callback.onPreviousAvailabilityStatusReceived(false);
        }
    }


    @Override
    protected void moveNext(final SurveyGetNextRequest.NextQuestionReceivedListener callback) {

        Log.v(TAG, "moveNext.. " + currentIndex);
        if (ifValidIndex(surveyDetails.getCollections(), currentIndex + 1)) {

            if (isCollectionAnswered(currentCollection)) {
                // The index being left is pushed so movePrevious can return to it. Example: with
                // three collections at index 1, currentIndex becomes 2 and 1 is pushed.
                currentIndex = currentIndex + 1;
                Log.v(TAG, " next  Available");
                Log.v(TAG, "Push to Stack.. " + (currentIndex - 1));

                mVisitedQuestionStack.push(currentIndex - 1);

                currentCollection = surveyDetails.getCollections().get(currentIndex);
                callback.onNextQuestionReceived(currentIndex, currentCollection);
            } else {
                // An incomplete collection is not an error here: the same index and collection are
                // returned, so the caller can show it again.
                Log.v(TAG, "Return same question");
                currentCollection = surveyDetails.getCollections().get(currentIndex);
                callback.onNextQuestionReceived(currentIndex, currentCollection);

            }
        } else {
            // Reached whenever no later collection exists, whether or not the last collection's
            // required questions are answered.
            Log.v(TAG, "Survey Completed");
            callback.onSurveyComplete();
        }

    }

    @Override
    protected void movePrevious(final SurveyGetPreviousRequest.PreviousQuestionReceivedListener callback) {

        // An empty stack (on the first collection) keeps the index, so the caller gets the same
        // collection again, as moveNext does when it cannot move.
        currentIndex = mVisitedQuestionStack.empty() ? currentIndex : mVisitedQuestionStack.pop();

        Log.v(TAG, "Pop from Stack.. " + currentIndex);

        // Example: after moving from 0 to 1 to 2, the stack holds 0 and 1; this call pops 1 and
        // returns collection 1 with index 1.
        if (ifValidIndex(surveyDetails.getCollections(), currentIndex)) {

            Log.v(TAG, "Index is: " + currentIndex);

            currentCollection = surveyDetails.getCollections().get(currentIndex);
            callback.onPreviousQuestionReceived(currentIndex, currentCollection);
        } else {
            callback.onSurveyComplete();
        }
    }

    @Override
    protected void saveAnswer(SurveyRequestParcelable parcelable) {
        Log.v(TAG, "SaveAnswer: " + parcelable + ",  question size: " + currentCollection.getQuestions().size());
        // Only the current collection is searched, so an answer whose question id is not in it is
        // dropped without any callback. The first question whose contains reports the id is used,
        // and the answer is stored on the question that getQuestion returns for that id.
        for (SurveyQuestion question : currentCollection.getQuestions()) {
            if (question.contains(parcelable.getQuestionId())) {
                SurveyQuestion surveyQuestion = question.getQuestion(parcelable.getQuestionId());
                // A fresh list replaces any earlier answers for the question rather than adding to
                // them.
                List<SurveySavedAnswer> savedAnswers = new ArrayList<SurveySavedAnswer>();
                for (AbstractAnswerParcelable answerParcelable : parcelable.getAnswerParcelable()) {
                    SurveySavedAnswer savedAnswer = new SurveySavedAnswer(answerParcelable);
                    savedAnswers.add(savedAnswer);
                }
                surveyQuestion.setSavedAnswer(savedAnswers);
                break;
            }
        }

    }
}
