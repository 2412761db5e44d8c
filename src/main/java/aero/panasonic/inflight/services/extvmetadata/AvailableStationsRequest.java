/*
 * Turns the service's list of available stations into StationInfo objects for a listener, and
 * caches image URLs while doing so. The request tells the service only its request type and sends
 * no parameters. When a reply Bundle arrives, onExtvMetadataReceived takes the JSON string under
 * "data_response", runs parseStations and posts the listener callback through the base class.
 * parseStations also writes poster and synopsis URLs into the shared ImageUrlCache singleton.
 * PosterImageRequest later reads its URL from that cache, so a station's cached URLs exist only
 * after its listing has been parsed.
 */
package aero.panasonic.inflight.services.extvmetadata;

import aero.panasonic.inflight.services.ifedataservice.aidl.ExtvMetadataRequestParcelable;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AvailableStationsRequest extends RequestBase {

    private static final String TAG = "onConnectionReset";
    /**
     * A typed copy of the listener that is also passed to the base class, so the posted callback
     * can call onAvailableStationInfoReceived directly.
     */
    ExtvMetadataV1.AvailableStationInfoListener listener;

    public AvailableStationsRequest(final ExtvMetadataController controller, final ExtvMetadataV1
            .AvailableStationInfoListener listener) {
        super(controller, RequestType.REQUEST_EXTV_METADATA_AVAILABLE_STATIONS, listener);
        this.listener = listener;
    }

    /**
     * Gives the base class the same parse as the direct reply path, returning an ArrayList of
     * StationInfo.
     */
    @Override
    protected final Object parsingJson(final String json) {
        return parseStations(json);
    }

    @Override
    public final ExtvMetadataRequestParcelable toExtvMetadataRequestParcelable() {
        return new ExtvMetadataRequestParcelable(RequestType
                .REQUEST_EXTV_METADATA_AVAILABLE_STATIONS);
    }

    @Override
    public final void onExtvMetadataReceived(final Bundle data) {

        Log.v(TAG, "onExtvMetadataReceived for Available stations: " + data);

        // A Bundle without "data_response", or with a null string under it, produces no callback
        // at all.
        if (data.containsKey("data_response")) {
            final String json = data.getString("data_response");
            if (json != null) {
                final ArrayList<ExtvMetadataV1.StationInfo> list = parseStations(json);
                // Parsing runs on the receiving thread, and only the listener call is handed to
                // post, so the list is complete before it is delivered.
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAvailableStationInfoReceived(list);
                    }
                });
            }
        }
    }

    /**
     * Only delegates, so posting behaviour is entirely the base class's.
     */
    @Override
    public final void post(final Runnable task) {
        super.post(task);
    }

    /**
     * Walks a top-level JSON array and builds one StationInfo per object element. Each field falls
     * back to a default when its key is missing, so a sparse element such as {"id":"12"} still
     * yields station 12 with empty strings, empty collections, isDynamic false and type
     * AUDIO_VIDEO.
     */
    private static ArrayList<ExtvMetadataV1.StationInfo> parseStations(final String json) {
        final ArrayList<ExtvMetadataV1.StationInfo> list = new ArrayList<>();

        // A JSONException stops the walk, but the stations already added are still returned, so a
        // bad element halfway through shortens the list rather than emptying it.
        try {
            JSONObject stationJson;
            final JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                stationJson = jsonArray.getJSONObject(i);
                if (stationJson != null) {
                    ArrayList<String> audioLanguages = new ArrayList<>();
                    HashMap<String, String> titles = new HashMap<>();
                    HashMap<String, String> descriptions = new HashMap<>();

                    ExtvMetadataV1.StationType stationType = ExtvMetadataV1.StationType.AUDIO_VIDEO;

                    ArrayList<String> posterImageLangList = new ArrayList<>();
                    ArrayList<String> synopsisImageLangList = new ArrayList<>();
                    Map<String, String> posterImageHashMap = new HashMap<>();
                    Map<String, String> synopsisImageHashMap = new HashMap<>();

                    // The id arrives as a JSON string and is parsed to an int, so "12" gives 12. A
                    // missing id gives -1, and -1 is then also the station id used as the cache
                    // key below.
                    int stationId = stationJson.has("id") ? Integer.parseInt(stationJson
                            .getString("id")) : -1;
                    // Each array element is cast straight to String, so the language codes keep
                    // the order of the array.
                    if (stationJson.has("audio_langs")) {
                        audioLanguages = new ArrayList<>();
                        JSONArray audioLangArray = stationJson.getJSONArray("audio_langs");
                        if (audioLangArray != null && audioLangArray.length() > 0) {
                            for (int k = 0; k < audioLangArray.length(); k++) {
                                Log.v(TAG, ": " + audioLangArray.get(k));
                                audioLanguages.add((String) audioLangArray.get(k));
                            }
                        }
                    }

                    final String callSign = stationJson.has("call_sign") ?
                            stationJson.getString("call_sign") : "";

                    final boolean isDynamic = stationJson.has("is_dynamic") ?
                            stationJson.getBoolean("is_dynamic") : false;

                    final String mediaUri = stationJson.has("media_uri") ?
                            stationJson
                                    .getString("media_uri") : "";

                    final String mid = stationJson.has("mid") ?
                            stationJson
                                    .getString("mid") : "";

                    // Title and description objects map a language key to text, so
                    // {"en":"News","fr":"Infos"} becomes a two-entry map; each value is read with
                    // getString.
                    if (stationJson.has("title")) {
                        final JSONObject jsonObject = stationJson.getJSONObject("title");
                        if (jsonObject != null) {
                            Iterator<String> itr = jsonObject.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                titles.put(key, jsonObject.getString(key));
                            }
                        }
                    }

                    // The type is matched case-insensitively against each StationType's string,
                    // and an unmatched value leaves the default AUDIO_VIDEO.
                    if (stationJson.has("type")) {
                        String type = stationJson.getString("type");
                        if (type.equalsIgnoreCase(ExtvMetadataV1.StationType.AUDIO_VIDEO
                                .getStationType())) {
                            stationType = ExtvMetadataV1.StationType.AUDIO_VIDEO;
                        } else if (type.equalsIgnoreCase(ExtvMetadataV1.StationType.AUDIO
                                .getStationType())) {
                            stationType = ExtvMetadataV1.StationType.AUDIO;
                        } else if (type.equalsIgnoreCase(ExtvMetadataV1.StationType.VIDEO
                                .getStationType())) {
                            stationType = ExtvMetadataV1.StationType.VIDEO;
                        }
                    }

                    if (stationJson.has("description")) {
                        final JSONObject jsonObject = stationJson.getJSONObject("description");
                        if (jsonObject != null) {
                            Iterator<String> itr = jsonObject.keys();
                            while (itr.hasNext()) {
                                String key = itr.next();
                                descriptions.put(key, jsonObject.getString(key));
                            }
                        }
                    }

                    // A poster object takes one of two shapes: a single URL under "extv_dynamic",
                    // or an object that maps language keys to URLs.
                    if (stationJson.has("poster_url")) {
                        final JSONObject jsonObject = stationJson.getJSONObject("poster_url");
                        if (jsonObject != null) {
                            // The single URL is cached for this station as POSTER_IMAGE under a
                            // default ImageDimension and stored under "default", and the language
                            // list stays empty. An empty string is neither cached nor stored.
                            if (jsonObject.has("extv_dynamic")) {
                                final String extv_dynamic = jsonObject.getString("extv_dynamic");
                                if (extv_dynamic != null && !extv_dynamic.isEmpty()) {
                                    ImageUrlCache.getInstance().addUrl(stationId,
                                            ImageType.POSTER_IMAGE, new ImageDimension
                                                    (), extv_dynamic);
                                    posterImageHashMap.put("default",
                                            extv_dynamic);
                                }
                            } else if (jsonObject.length() > 0) {
                                // Per-language URLs are not cached. Each key goes into both the
                                // language list and the URL map, so {"en":"a","fr":"b"} gives the
                                // list [en, fr] in the order keys() returns them.
                                Iterator<String> itr = jsonObject.keys();
                                while (itr.hasNext()) {
                                    String key = itr.next();
                                    String url = jsonObject.getString(key);
                                    posterImageLangList.add(key);
                                    posterImageHashMap.put(key, url);
                                }
                            }
                        }
                    }

                    // Synopsis URLs follow the same two shapes as posters, except that the
                    // single-URL key here is "extv_static" and it is cached as SYNOPSIS_IMAGE.
                    if (stationJson.has("synopsis_url")) {
                        final JSONObject jsonObject = stationJson.getJSONObject("synopsis_url");
                        if (jsonObject != null) {
                            if (jsonObject.has("extv_static")) {
                                final String extv_static = jsonObject.getString("extv_static");
                                if (extv_static != null && !extv_static.isEmpty()) {
                                    ImageUrlCache.getInstance().addUrl(stationId,
                                            ImageType.SYNOPSIS_IMAGE, new
                                                    ImageDimension(), extv_static);
                                    synopsisImageHashMap.put("default",
                                            extv_static);
                                }
                            } else if (jsonObject.length() > 0) {
                                Iterator<String> itr = jsonObject.keys();
                                while (itr.hasNext()) {
                                    String key = itr.next();
                                    String url = jsonObject.getString(key);
                                    synopsisImageLangList.add(key);
                                    synopsisImageHashMap.put(key, url);
                                }
                            }
                        }
                    }
                    // Stations are added in array order, one for each object element.
                    list.add(new ExtvMetadataV1.StationInfo(stationId, callSign, isDynamic,
                            mediaUri, audioLanguages, titles, descriptions, stationType, mid,
                            posterImageLangList, synopsisImageLangList, posterImageHashMap,
                            synopsisImageHashMap));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parsing json error, which is not with a legal json object format");
            Log.e(TAG, "json string: " + json);
        }
        return list;
    }
}
