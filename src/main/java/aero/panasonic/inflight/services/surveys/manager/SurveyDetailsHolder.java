package aero.panasonic.inflight.services.surveys.manager;

import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyDetails;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestion;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data.SurveyQuestionCollection;
import aero.panasonic.inflight.services.ifedataservice.aidl.surveys.requestparcelable.SurveyRequestParcelable;
import aero.panasonic.inflight.services.surveys.request.SurveyGetNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyGetPreviousRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsNextRequest;
import aero.panasonic.inflight.services.surveys.request.SurveyIsPreviousRequest;

import java.util.List;

/**
 * Navigation state for one survey. Subclasses report results through the listener passed in, not
 * by return value.
 */
public abstract class SurveyDetailsHolder {


    /**
     * Get next available question
     *
     * @param callback receives the next question collection
     */
    protected abstract void moveNext(SurveyGetNextRequest.NextQuestionReceivedListener callback);

    /**
     * Get Previous available question
     *
     * @param callback receives the previous question collection
     */
    protected abstract void movePrevious(SurveyGetPreviousRequest.PreviousQuestionReceivedListener callback);

    /**
     * Is Next question available
     *
     * @param callback receives the availability status
     */
    protected abstract void isNextAvailable(SurveyIsNextRequest.NextAvailabilityStatusReceivedListener callback);

    /**
     * Is Previous question available
     *
     * @param callback receives the availability status
     */
    protected abstract void isPreviousAvailable(SurveyIsPreviousRequest.PreviousAvailabilityStatusReceivedListener callback);

    /**
     * Returns the current question collection to show
     */
    public abstract SurveyQuestionCollection getCurrentSurveyCollection();

    /**
     * Returns the questions of the current collection
     */
    protected abstract List<SurveyQuestion> getQuestions();
    
    protected SurveyDetailsHolder(){
        
    }

    /**
     * Validate if number is within the index range of the list
     */
    protected boolean ifValidIndex(@SuppressWarnings("rawtypes") final List questions, int i) {
        // An index is valid when 0 <= i < size. For example, size 3 accepts 0..2 and rejects -1
        // and 3, and an empty list accepts nothing.
        return !(i < 0 || i >= questions.size());
    }

    /**
     * Factory method which return appropriate object
     * based on the flow, or null for an unsupported flow
     */
    public static SurveyDetailsHolder getSurvey(SurveyDetails details) {
        // The match is case-insensitive against the lower-case SEQUENTIAL constant. A null flow
        // throws NullPointerException here.
        if(details.getFlow().equalsIgnoreCase(SurveyManager.SEQUENTIAL)) {
            return new SequentialSurveyDetailsHolder(details);
        }

        return null;
    }

    /**
     * Save the answer
     *
     * @param parcelable the answer to save
     */
    protected abstract void saveAnswer(SurveyRequestParcelable parcelable);
}
