/*
 * Reads a program answer into one ChannelPrograms per channel, each pairing a Channel built by
 * ChannelsRequest.parseChannel with its programs, and hands the list to the program listener. The
 * second constructor takes any request type and listener, so a subclass can reuse
 * readChannelPrograms and getChannelPrograms with its own listener and post.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The programs of a filter: the answer's data.channels, each channel with its programs.
 */
class ProgramsRequest extends RequestBase {
    private static final String TAG = "ProgramsRequest";

    private final ProgramGuideV1.ProgramListener listener;
    private final List<ChannelPrograms> channelPrograms = new ArrayList<>();

    ProgramsRequest(EPGController controller, ProgramGuideV1.ProgramListener listener) {
        this(controller, RequestType.REQUEST_EPG_GET_PROGRAMS, listener);
    }

    ProgramsRequest(EPGController controller, RequestType requestType, ProgramGuideV1.Listener listener) {
        super(controller, requestType, listener);
        // post dereferences this field, so it works only when the listener is a ProgramListener;
        // any other listener leaves it null.
        this.listener = listener instanceof ProgramGuideV1.ProgramListener ? (ProgramGuideV1.ProgramListener) listener : null;
    }

    /** Reads data.channels of the answer into channelPrograms. */
    final void readChannelPrograms(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONObject("data").optJSONArray(CHANNELS);
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject channelJson = array.getJSONObject(i);
                // The channel fields come from the same object that holds its programs array.
                Channel channel = ChannelsRequest.parseChannel(channelJson);
                List<Program> programs = new ArrayList<>();
                // A channel with no programs array still gets an entry, with an empty program
                // list.
                JSONArray programArray = channelJson.optJSONArray(PROGRAMS);
                for (int j = 0; programArray != null && j < programArray.length(); j++) {
                    // An entry that is not an object throws JSONException, which ends the whole
                    // read; channels already added stay in the list.
                    programs.add(parseProgram(programArray.getJSONObject(j), channel));
                }
                ChannelPrograms entry = new ChannelPrograms();
                entry.setChannel(channel);
                entry.setPrograms(programs);
                channelPrograms.add(entry);
            }
        } catch (JSONException | NullPointerException e) {
            // Only logged; the caller gets whatever was read before the failure.
            Log.e(TAG, "programs not readable: " + e.getMessage());
        }
    }

    final List<ChannelPrograms> getChannelPrograms() {
        return channelPrograms;
    }

    private Program parseProgram(JSONObject json, Channel channel) {
        Program program = new Program();
        // Each program copies its channel's media uri and call sign, tying it back to that
        // channel.
        program.setChannelMediaUri(channel.getMediaUri());
        program.setChannelCallSign(channel.getCallSign());
        program.setTitle(json.optString(TITLE));
        program.setLanguage(json.optString(LANG));
        program.setDescription(json.optString(DESCRIPTION));
        // A missing duration reads as 0 through optInt.
        program.setDuration(json.optInt(DURATION));
        program.setAiringTime(getDateFromISO(json.optString(START_TIME)));
        // A missing category or subcategory still gives a Category, holding an empty name.
        program.setCategory(new Category(json.optString(CATEGORY)));
        program.setSubcategory(new Category(json.optString(SUBCATEGORY)));
        return program;
    }

    @Override
    protected void onEPGDataReceived(Bundle bundle) {
        String json = bundle.getString("data_response");
        readChannelPrograms(json);
        // Runs after reading whether or not it succeeded, with the raw answer string.
        parsingJson(json);
    }

    @Override
    protected void post() {
        post(new Runnable() {
            @Override
            public void run() {
                // The listener gets the list object readChannelPrograms filled, not a copy.
                listener.onProgramsReceived(channelPrograms);
            }
        });
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop()");
    }
}
