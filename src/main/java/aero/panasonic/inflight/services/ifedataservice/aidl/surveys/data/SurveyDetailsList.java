/*
 * Parses a JSON response whose data array holds surveys into an insertion-ordered map keyed by
 * survey id, and writes that map back in the same shape. The class is not itself Parcelable:
 * getParcelableMap wraps the map in ParcelableMap, which parcels it as a count followed by id and
 * survey pairs and rebuilds a LinkedHashMap when read.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl.surveys.data;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyDetailsList {
    private static final String TAG = SurveyDetailsList.class.getSimpleName();

    private static final String DATA = "data";

    private Map<Integer, SurveyDetails> surveyDetailsMap;

    /**
     * A null object is rejected with a JSONException, and a missing data array gives an empty map.
     * Surveys are keyed by getSurveyId, so two entries with the same id, including two that both
     * default to -1, leave only the later survey, kept at the first one's position because
     * LinkedHashMap keeps a key's original insertion slot.
     */
    public SurveyDetailsList(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            throw new JSONException("null json object");
        }
        JSONArray array = jsonObject.optJSONArray(DATA);
        setSurveyDetailsList(new LinkedHashMap<>());
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SurveyDetails surveyDetails = new SurveyDetails(array.getJSONObject(i));
                Log.v(TAG,"addSurveyDetails: " + surveyDetails.getSurveyId());
                surveyDetailsMap.put(surveyDetails.getSurveyId(), surveyDetails);
            }

        }
    }

    /**
     * Two SurveyDetailsList instances are equal if their maps of
     * survey details are equal.
     * @param obj an object
     * @return true if obj is a SurveyDetailsList with an equal map
     */
    @Override
    public boolean equals(Object obj) {
        if (! (obj instanceof SurveyDetailsList)) {
            return false;
        }
        SurveyDetailsList other = (SurveyDetailsList) obj;
        // Map equality ignores order and compares SurveyDetails values by their id-only equals, so
        // two lists holding the same ids in a different order are equal.
        return other.surveyDetailsMap.equals(surveyDetailsMap);
    }

    /**
     * The wrapper holds this same map object, so changes made through either one are visible in
     * both.
     */
    public ParcelableMap getParcelableMap() {
        return new ParcelableMap(surveyDetailsMap);
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<Integer, SurveyDetails> getSurveyDetailsList() {
        Log.v(TAG, "getSurveyDetailsList: " + surveyDetailsMap.toString());
        return surveyDetailsMap;
    }

    @Override
    public int hashCode() {
        if(surveyDetailsMap == null) return 0;
        return surveyDetailsMap.hashCode();
    }

    public void setSurveyDetailsList(
            LinkedHashMap<Integer, SurveyDetails> surveyDetailsList) {
        surveyDetailsMap = surveyDetailsList;
    }

    public JSONObject toJson() {
        JSONObject jsonObjectObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // Walks the LinkedHashMap in insertion order, so the data array follows the parsed
            // input order. SurveyDetails.toJson catches its own errors, so this catch only covers
            // the final put.
            for (Integer index : surveyDetailsMap.keySet()) {
                jsonArray.put(surveyDetailsMap.get(index).toJson());
            }
            jsonObjectObject.put(DATA, jsonArray);
        } catch (JSONException e) {
            Log.exception(e);
        }
        return jsonObjectObject;
    }


    /**
     * Carries the survey map across processes as a parcelable value.
     */
    public static class ParcelableMap implements Parcelable {
        private Map<Integer, SurveyDetails> parcelableSurveyDetailsMap;

        ParcelableMap(Map<Integer, SurveyDetails> surveyDetailsList) {
            parcelableSurveyDetailsMap = surveyDetailsList;
        }

        public ParcelableMap(Parcel parcel) {
            readFromParcel(parcel);
        }

        public static final Creator<ParcelableMap> CREATOR =
            new Creator<ParcelableMap>() {
                @Override
                public ParcelableMap createFromParcel(Parcel in) {
                    return new ParcelableMap(in);
                }

                @Override
                public ParcelableMap[] newArray(int size) {
                    return new ParcelableMap[size];
                }
            };

        @Override
        public int describeContents() {
            return 0;
        }

        public Map<Integer, SurveyDetails> getSurveyDetailsMap() {
            return parcelableSurveyDetailsMap;
        }

        public void readFromParcel(Parcel parcel) {
            // The count written first says how many pairs follow and also presizes the map. Each
            // pair is read key first, then the SurveyDetails, matching writeToParcel.
            int size = parcel.readInt();
            parcelableSurveyDetailsMap = new LinkedHashMap<>(size);
            for (int i = 0; i < size; i++) {
                parcelableSurveyDetailsMap.put(parcel.readInt(),
                    parcel.readParcelable(SurveyDetails.class.getClassLoader()));
            }
        }

        /**
         * Writes the count, then each key followed by its survey; writeParcelable also records the
         * class so readParcelable can locate SurveyDetails.CREATOR.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(parcelableSurveyDetailsMap.size());
            for (Map.Entry<Integer, SurveyDetails> e : parcelableSurveyDetailsMap.entrySet()) {
                parcel.writeInt(e.getKey());
                parcel.writeParcelable(e.getValue(), flags);
            }
        }
    }
}
