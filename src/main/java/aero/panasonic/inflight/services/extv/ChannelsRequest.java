/*
 * Turns the data service's channel answer into Channel objects and hands them to the channel
 * listener. parseChannel builds one channel from its JSON object and is static so that
 * ProgramsRequest can build the channel of each program group with it. onEPGDataReceived runs it
 * over the answer's channel array and then calls RequestBase's parsingJson, and post wraps the
 * listener call in a Runnable.
 */
package aero.panasonic.inflight.services.extv;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel list: the answer's data.channels, each channel with its images, soundtracks and
 * overhead audio stream.
 */
class ChannelsRequest extends RequestBase {
    private static final String TAG = "ChannelsRequest";

    private final ProgramGuideV1.ChannelListener listener;
    private final List<Channel> channels = new ArrayList<>();

    ChannelsRequest(EPGController controller, ProgramGuideV1.ChannelListener listener) {
        super(controller, RequestType.REQUEST_EPG_GET_CHANNELS, listener);
        this.listener = listener;
    }

    /** A channel of the answer; a status or type the guide does not know leaves the default. */
    static Channel parseChannel(JSONObject json) {
        Channel channel = new Channel();
        // optString gives an empty string for a missing field, so every text setter here gets a
        // non-null value.
        channel.setLanguage(json.optString(LANG));
        channel.setMediaUri(json.optString(URI));
        channel.setCallSign(json.optString(CALL_SIGN));
        channel.setTitle(json.optString(TITLE));
        channel.setDescription(json.optString(DESCRIPTION));
        try {
            // The name is upper-cased with Locale.US so the match does not depend on the device
            // locale, for example "active" becomes ACTIVE; an empty or unknown value throws
            // IllegalArgumentException and the status stays unset.
            channel.setStatus(EnumSet.of(Status.valueOf(json.optString(STATUS).toUpperCase(Locale.US))));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unknown channel status: " + json.optString(STATUS));
        }
        try {
            // Same matching as the status, for example "audio_video" becomes AUDIO_VIDEO; an
            // unknown type leaves the channel type unset.
            channel.setType(ChannelType.valueOf(json.optString(TYPE).toUpperCase(Locale.US)));
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "unknown channel type: " + json.optString(TYPE));
        }
        // Without an overhead audio object the channel's stream is never set.
        JSONObject audio = json.optJSONObject(OVERHEAD_AUDIO_STREAM);
        if (audio != null) {
            channel.setChannelOverheadAudioStream(new OverheadAudioStream(audio.optString(ADDRESS), audio.optString(PORT)));
        }
        // No soundtracks array gives an empty list, never null; the images below work the same
        // way.
        List<Soundtrack> soundtracks = new ArrayList<>();
        JSONArray soundtrackArray = json.optJSONArray(SOUNDTRACKS);
        for (int i = 0; soundtrackArray != null && i < soundtrackArray.length(); i++) {
            JSONObject soundtrack = soundtrackArray.optJSONObject(i);
            soundtracks.add(new Soundtrack(soundtrack.optString(PID), soundtrack.optString(LANGUAGE_ISO)));
        }
        channel.setSoundtrack(soundtracks);
        List<Images> images = new ArrayList<>();
        JSONArray imageArray = json.optJSONArray(IMAGES);
        for (int i = 0; imageArray != null && i < imageArray.length(); i++) {
            JSONObject image = imageArray.optJSONObject(i);
            // Unlike the channel status and type, an unknown image type falls back to DEFAULT
            // rather than staying unset.
            Images.Type type = Images.Type.DEFAULT;
            try {
                type = Images.Type.valueOf(image.optString(TYPE).toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unknown image type: " + image.optString(TYPE));
            }
            // A missing width or height reads as 0 through optInt.
            images.add(new Images(type, image.optInt(WIDTH), image.optInt(HEIGHT), image.optString(URL)));
        }
        channel.setImages(images);
        return channel;
    }

    @Override
    protected void onEPGDataReceived(Bundle bundle) {
        String json = bundle.getString("data_response");
        try {
            JSONArray array = new JSONObject(json).getJSONObject("data").optJSONArray(CHANNELS);
            for (int i = 0; array != null && i < array.length(); i++) {
                // getJSONObject throws on an entry that is not an object, which ends the loop;
                // channels parsed before it are kept.
                channels.add(parseChannel(array.getJSONObject(i)));
            }
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "channels not readable: " + e.getMessage());
        }
        // Runs even when parsing failed, with the raw answer string.
        parsingJson(json);
    }

    @Override
    protected void post() {
        post(new Runnable() {
            @Override
            public void run() {
                // The listener gets the list object the parsing filled, not a copy.
                listener.onChannelsReceived(channels);
            }
        });
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop()");
    }
}
