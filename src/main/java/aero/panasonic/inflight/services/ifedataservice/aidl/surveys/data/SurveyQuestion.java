/*
 * Models a survey question with its answer choices and a tree of sub-questions. It is parsed from
 * JSON, parceled between processes and serialized in two JSON forms: toJson for the full model,
 * and toPostJson, where the user's saved answers replace the answer choices. Each question keeps a
 * lookup map from id to itself and its direct sub-questions, which contains and getQuestion read.
 * Saved answers are attached afterwards through setSavedAnswer and are not written to the parcel.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * The survey question Model
 */
public class SurveyQuestion implements Parcelable {
    private static final String TAG = "SurveyQuestion";
    private static final String QUESTION_ID = "qid";
    private static final String QUESTION_TEXT = "question_text";
    private static final String QUESTION_TYPE = "question_type";
    private static final String IS_REQUIRED = "required";
    private static final String ANSWERS = "answers";
    private static final String SUB_QUESTIONS = "sub_questions";
    private static final String SAVED_ANSWER = "saved_answer";

    private Integer questionId;
    private String questionText;
    private String questionType;
    private boolean isRequired;
    private List<SurveyAnswer> answers;
    private ArrayList<SurveyQuestion> subQuestions;
    private List<SurveySavedAnswer> mSavedAnswer;
    /**
     * Holds only this question and its direct children; each sub-question keeps its own map, so a
     * grandchild is found only by asking its parent.
     */
    private HashMap<Integer, SurveyQuestion> mQuestionAggregate;

    /**
     * Sub-questions are parsed recursively with this same constructor, so nesting depth follows
     * the JSON. A missing qid gives id -1; if a child also lacks its qid, its -1 entry is
     * overwritten by the parent's own entry, which is put last.
     */
    public SurveyQuestion(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("null json object");
        }
        // Created first because addSubQuestions writes into it during the loop below.
        mQuestionAggregate = new HashMap<>();
        setId(jsonObject.optInt(QUESTION_ID, -1));
        setText(jsonObject.optString(QUESTION_TEXT, ""));
        setType(jsonObject.optString(QUESTION_TYPE, ""));
        setRequired(jsonObject.optBoolean(IS_REQUIRED, false));

        setAnswers(new ArrayList<>());
        JSONArray jsonArray = jsonObject.optJSONArray(ANSWERS);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                addAnswer(new SurveyAnswer(jsonArray.getJSONObject(i)));
            }
        }

        setSubQuestions(new ArrayList<>());
        jsonArray = jsonObject.optJSONArray(SUB_QUESTIONS);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                addSubQuestions(new SurveyQuestion(jsonArray.getJSONObject(i)));
            }
        }
        // Put after the children, so this question's own entry wins if a child has the same id.
        mQuestionAggregate.put(questionId, this);
    }

    public SurveyQuestion(Parcel parcel) {
        readFromParcel(parcel);
    }

    public static final Creator<SurveyQuestion> CREATOR =
            new Creator<SurveyQuestion>() {
                @Override
                public SurveyQuestion createFromParcel(Parcel in) {
                    return new SurveyQuestion(in);
                }

                @Override
                public SurveyQuestion[] newArray(int size) {
                    return new SurveyQuestion[size];
                }
            };

    private void addAnswer(SurveyAnswer answer) {
        answers.add(answer);
    }

    /**
     * This method add a child question, Because inside sub-question again it can have next sub question
     * so to get O(1) access time to next question collection we aggregate them inside map
     * @param question
     */
    private void addSubQuestions(SurveyQuestion question) {
        subQuestions.add(question);
        mQuestionAggregate.put(question.getId(), question);
    }

    /**
     * Checks only this question and its direct sub-questions; the id of a deeper descendant
     * returns false.
     */
    public boolean contains(int questionId) {
        return mQuestionAggregate.containsKey(questionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the answers to this question
     */
    public List<SurveyAnswer> getAnswers() {
        return answers;
    }

    /**
     * @return the question id
     */
    public Integer getId() {
        return questionId;
    }

    /**
     * Checks this question's own id first, then the one-level lookup map. For example, with
     * question 1 holding child 2, which holds child 3, getQuestion(3) on question 1 returns null,
     * while getQuestion(3) on question 2 finds it.
     */
    public SurveyQuestion getQuestion(int questionId) {
        // questionId is an Integer unboxed for this == comparison; both constructors set it from
        // an int, so it is non-null here.
        if (this.questionId == questionId) {
            return this;
        } else if (mQuestionAggregate.containsKey(questionId)) {
            return mQuestionAggregate.get(questionId);
        } else {
            return null;
        }
    }

    /**
     * @return whether this question is required
     */
    public boolean getRequired() {
        return isRequired;
    }

    /**
     * @return the saved answers
     */
    public List<SurveySavedAnswer> getSavedAnswer() {
        return mSavedAnswer;
    }

    /**
     * @return the sub-questions
     */
    public List<SurveyQuestion> getSubQuestions() {
        return subQuestions;
    }

    /**
     * @return the question text
     */
    public String getText() {
        return questionText;
    }

    /**
     * @return the question type
     */
    public String getType() {
        return questionType;
    }

    /**
     * Reads in the order writeToParcel writes, and required travels as 1 or 0. Saved answers are
     * not in the parcel, so they stay null on an instance built from one. The lookup map is rebuilt.
     */
    public void readFromParcel(Parcel parcel) {
        this.questionId = parcel.readInt();
        this.questionText = parcel.readString();
        this.questionType = parcel.readString();
        this.isRequired = parcel.readInt() == 1;
        if (this.answers == null) {
            this.answers = new ArrayList<>();
        }
        if (this.subQuestions == null) {
            this.subQuestions = new ArrayList<>();
        }
        // readList appends, so an instance that already holds answers or sub-questions adds to
        // them rather than replacing them.
        parcel.readList(this.answers, SurveyAnswer.class.getClassLoader());
        parcel.readList(this.subQuestions, SurveyQuestion.class.getClassLoader());
        // Rebuilt from the unparceled children because the map is not in the parcel; the own entry
        // goes last, as in the JSON constructor.
        mQuestionAggregate = new HashMap<>();
        for (SurveyQuestion question : subQuestions) {
            mQuestionAggregate.put(question.getId(), question);
        }
        mQuestionAggregate.put(questionId, this);
    }

    public void setAnswers(ArrayList<SurveyAnswer> answers) {
        this.answers = answers;
    }

    /**
     * @param id the question id
     */
    public void setId(Integer id) {
        this.questionId = id;
    }

    /**
     * @param required set whether this question is required
     */
    public void setRequired(boolean required) {
        isRequired = required;
    }

    /**
     * @param savedAnswer the saved answer to selected by user
     */
    public void setSavedAnswer(List<SurveySavedAnswer> savedAnswer) {
        // Only toJson and toPostJson read this list, and both write an empty array when it is
        // null.
        mSavedAnswer = savedAnswer;
    }

    /**
     * Replacing the list does not touch the lookup map, so contains and getQuestion keep seeing
     * the children that were present before.
     */
    public void setSubQuestions(ArrayList<SurveyQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    /**
     * @param text the text for the question
     */
    public void setText(String text) {
        this.questionText = text;
    }

    /**
     * @param type set the question type
     */
    public void setType(String type) {
        this.questionType = type;
    }

    /**
     * saved_answer is always written, as an empty array when no saved answers are set.
     * Sub-questions recurse through their own toJson, so the whole tree is included.
     */
    JSONObject toJson() throws JSONException {
        JSONObject jsonObjectObject = new JSONObject();
        jsonObjectObject.put(QUESTION_ID, this.questionId);
        jsonObjectObject.put(QUESTION_TEXT, this.questionText);
        jsonObjectObject.put(QUESTION_TYPE, this.questionType);
        jsonObjectObject.put(IS_REQUIRED, this.isRequired);
        JSONArray jsonArray = new JSONArray();
        if (mSavedAnswer != null) {
            for (SurveySavedAnswer savedAnswer : mSavedAnswer) {
                jsonArray.put(savedAnswer.toJson());
            }
        }
        jsonObjectObject.put(SAVED_ANSWER, jsonArray);
        jsonArray = new JSONArray();
        for (SurveyAnswer answer : answers) {
            jsonArray.put(answer.toJson());
        }
        jsonObjectObject.put(ANSWERS, jsonArray);

        jsonArray = new JSONArray();
        for (SurveyQuestion questions : subQuestions) {
            jsonArray.put(questions.toJson());
        }
        jsonObjectObject.put(SUB_QUESTIONS, jsonArray);
        return jsonObjectObject;
    }

    /**
     * This method return json object considering format
     * of post request
     * @return jsonObjectObject
     * @throws JSONException
     */
    JSONObject toPostJson() throws JSONException {
        // The answers key here holds the saved answers, each converted by
        // SurveySavedAnswer.toPostJson with this question's type, rather than the answer choices,
        // which are left out. It is an empty array when nothing is saved.
        JSONObject jsonObjectObject = new JSONObject();
        jsonObjectObject.put(QUESTION_ID, this.questionId);
        jsonObjectObject.put(QUESTION_TEXT, this.questionText);
        jsonObjectObject.put(QUESTION_TYPE, this.questionType);
        jsonObjectObject.put(IS_REQUIRED, this.isRequired);
        JSONArray jsonArray = new JSONArray();
        if (mSavedAnswer != null) {
            for (SurveySavedAnswer savedAnswer : mSavedAnswer) {
                jsonArray.put(savedAnswer.toPostJson(questionType));
            }
        }
        jsonObjectObject.put(ANSWERS, jsonArray);

        jsonArray = new JSONArray();
        for (SurveyQuestion questions : subQuestions) {
            jsonArray.put(questions.toPostJson());
        }
        jsonObjectObject.put(SUB_QUESTIONS, jsonArray);
        return jsonObjectObject;
    }

    @Override
    public String toString() {
        // The lists print through their own toString, so sub-questions print recursively in this
        // same format.
        return "QuestionId: " + questionId + ", "
            + "SubQuestions: " + subQuestions + ", "
            + "Saved answers: " + mSavedAnswer;
    }

    /**
     * This order is the contract readFromParcel follows. Sub-questions are written as nested
     * SurveyQuestion parcelables, so the whole tree travels recursively.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(questionId);
        dest.writeString(questionText);
        dest.writeString(questionType);
        dest.writeInt(isRequired ? 1 : 0);
        dest.writeList(answers);
        dest.writeList(subQuestions);
    }
}
