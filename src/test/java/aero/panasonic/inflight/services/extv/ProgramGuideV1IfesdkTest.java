/*
 * Tests the EPGController that ProgramGuideV1 hands its requests to, against a data service
 * scripted by guide, and separately checks that initService refuses the guide. guide answers each
 * sendEPGRequest either by filtering the given channels with the request's filter or with the
 * given error object. It then posts onEPGRequestSuccess to the main looper. playingOn builds a new
 * controller, asks for the programs at one moment and idles the main looper until the listener has
 * answered, so the posted answer runs on the test thread.
 */
package aero.panasonic.inflight.services.extv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.EPGFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.EPGRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.IEPGCallback;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The live TV program guide. ProgramGuideV1 is of SDK 04.10.00.2, and the SDK core (04.11.00.5)
 * refuses it at initService; its requests are exercised behind that check, on the controller the
 * facade hands every request to: the programs airing at a moment. The bound data service is played by the test: it answers each program
 * request from the channels and programs the test gives, keeping the channels the filter names
 * (all when it names none) and the programs airing in the filter's range.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class ProgramGuideV1IfesdkTest {

    /**
     * One program as the server sends it: the start is an ISO instant, the duration is in minutes,
     * and the remaining fields are fixed.
     */
    private static JSONObject program(String title, String start, int minutes) throws Exception {
        return new JSONObject().put("title", title).put("start_time", start).put("duration", minutes)
                .put("lang", "eng").put("description", "").put("category", "News").put("subcategory", "World");
    }

    /**
     * Each channel gets one poster image whose URL is /img/ plus the title, which the first test
     * reads back.
     */
    private static JSONObject channel(String uri, String title, String status, JSONObject... programs) throws Exception {
        return new JSONObject().put("uri", uri).put("title", title).put("call_sign", title).put("status", status)
                .put("images", new JSONArray().put(new JSONObject().put("type", "poster").put("url", "/img/" + title)))
                .put("programs", new JSONArray(Arrays.asList(programs)));
    }

    /** The played data service answers from {@code channels}, or with the server's {@code error} object. */
    private static void guide(JSONArray channels, JSONObject error, List<EPGRequestParcelable> sent) {
        // Answers are posted rather than called inline, so the request id is returned first and
        // the answer runs when playingOn idles the looper.
        Handler later = new Handler(Looper.getMainLooper());
        IfesdkInstalledApp.answers = (method, args) -> {
            if (!method.equals("sendEPGRequest")) return null;
            EPGRequestParcelable request = (EPGRequestParcelable) args[0];
            sent.add(request);
            EPGFilterParcelable filter = request.getEPGFilterParcelable();
            // An empty channel list splits to one empty string, so the isEmpty check below, not
            // this list, decides when all channels are kept.
            List<String> uris = Arrays.asList(filter.getChannelUris().split(","));
            Instant from = Instant.parse(filter.getStartDateTime());
            Instant to = Instant.parse(filter.getEndDateTime());
            JSONArray out = new JSONArray();
            for (int i = 0; i < channels.length(); i++) {
                // The channel is copied, so replacing its programs leaves the given array
                // unchanged for later requests.
                JSONObject channel = new JSONObject(channels.getJSONObject(i).toString());
                if (!filter.getChannelUris().isEmpty() && !uris.contains(channel.getString("uri"))) continue;
                JSONArray programs = channel.getJSONArray("programs");
                JSONArray airing = new JSONArray();
                for (int j = 0; j < programs.length(); j++) {
                    Instant start = Instant.parse(programs.getJSONObject(j).getString("start_time"));
                    Instant end = start.plusSeconds(60L * programs.getJSONObject(j).getInt("duration"));
                    // A program is kept when it starts no later than the range's end and ends
                    // after its start. At 08:30, Morning News (08:00 plus 60 minutes) and Football
                    // (07:30 plus 120) both pass. The single program on ch/1 shows that Weather,
                    // starting at 09:00, falls after the end.
                    if (!start.isAfter(to) && end.isAfter(from)) airing.put(programs.getJSONObject(j));
                }
                out.put(channel.put("programs", airing));
            }
            // With an error object the answer holds no data at all. The last two tests check that
            // code 404 reaches the listener as ERROR_PROGRAMS_NOT_FOUND and 500 as
            // ERROR_SERVER_ERROR.
            JSONObject answer = error != null ? new JSONObject().put("error", error)
                    : new JSONObject().put("data", new JSONObject().put("status", new JSONObject().put("code", 200)).put("channels", out));
            IEPGCallback callback = (IEPGCallback) IfesdkInstalledApp.registered.get("registerEPG#" + args[1]);
            Bundle bundle = new Bundle();
            bundle.putString("data_response", answer.toString());
            later.post(() -> {
                try {
                    // sent.size() is read again when the answer runs, and matches the returned id
                    // only if no other request was added first.
                    callback.onEPGRequestSuccess("epg-" + sent.size(), bundle);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            return "epg-" + sent.size();
        };
    }

    /**
     * Asks the guide's controller (what ProgramGuideV1.getProgramsPlayingOnDate hands its
     * listener to) for the programs airing at {@code when}, and returns what the listener got.
     */
    private static Object playingOn(String when) {
        shadowOf(Looper.getMainLooper()).idle();
        EPGController guide = new EPGController(RuntimeEnvironment.getApplication());
        Object[] received = new Object[1];
        guide.getProgramsPlayingOnDate(Date.from(Instant.parse(when)), new ProgramGuideV1.ProgramListener() {
            @Override
            public void onProgramsReceived(List<ChannelPrograms> programs) {
                received[0] = programs;
            }

            @Override
            public void onError(ProgramGuideV1.Error error) {
                received[0] = error;
            }
        });
        // Runs one round of posted work per pass, up to 1000 passes, and returns null if the
        // listener never answered.
        for (int i = 0; i < 1000 && received[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return received[0];
    }

    @Test
    public void theProgramsAiringAtAMomentComeWithTheirChannels() throws Exception {
        JSONArray given = new JSONArray()
                .put(channel("ch/1", "NHK World", "active",
                        program("Morning News", "2026-12-16T08:00:00Z", 60), program("Weather", "2026-12-16T09:00:00Z", 30)))
                .put(channel("ch/2", "Sports Live", "inactive", program("Football", "2026-12-16T07:30:00Z", 120)));
        List<EPGRequestParcelable> sent = new ArrayList<>();
        guide(given, null, sent);

        @SuppressWarnings("unchecked")
        List<ChannelPrograms> received = (List<ChannelPrograms>) playingOn("2026-12-16T08:30:00Z");

        assertEquals(RequestType.REQUEST_EPG_GET_PROGRAMS, sent.get(0).getRequestType());
        assertEquals("2026-12-16T08:30:00Z", sent.get(0).getEPGFilterParcelable().getStartDateTime());
        // Both channels come back, including the inactive ch/2, because Football is still airing
        // at 08:30.
        assertEquals(2, received.size());
        Channel news = received.get(0).getChannel();
        assertEquals("ch/1", news.getMediaUri());
        // The channel's status string is read into a collection of Status values.
        assertTrue(news.getStatus().contains(Status.ACTIVE));
        assertEquals("/img/NHK World", news.getImages().get(0).getUrl());
        Program airing = received.get(0).getPrograms().get(0);
        assertEquals(1, received.get(0).getPrograms().size());
        assertEquals("Morning News", airing.getTitle());
        // The airing time is the program's own start, not the moment that was asked for.
        assertEquals(Date.from(Instant.parse("2026-12-16T08:00:00Z")), airing.getAiringTime());
        assertEquals("ch/1", airing.getChannelMediaUri());
        assertEquals("Football", received.get(1).getPrograms().get(0).getTitle());
        assertTrue(received.get(1).getChannel().getStatus().contains(Status.INACTIVE));
    }

    @Test
    public void theSdkCoreRefusesTheGuideOfAnotherSdkVersion() {
        InFlight.Error[] refused = new InFlight.Error[1];
        // Even with a null InFlight the call must end in onInitServiceFailed with the version
        // error; reaching onInitServiceComplete fails the test.
        ProgramGuideV1.initService(RuntimeEnvironment.getApplication(), new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                throw new AssertionError(service);
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                refused[0] = error;
            }
        }, null);

        assertEquals(InFlight.Error.ERROR_SDK_VERSION_INCOMPATIBLE, refused[0]);
    }

    @Test
    public void aServerAnswerWithoutProgramsReachesTheListenerAsProgramsNotFound() throws Exception {
        // No channels and an error code of 404, so the answer carries only the error object.
        guide(new JSONArray(), new JSONObject().put("code", 404), new ArrayList<>());

        assertEquals(ProgramGuideV1.Error.ERROR_PROGRAMS_NOT_FOUND, playingOn("2026-12-16T08:30:00Z"));
    }

    @Test
    public void aServerErrorAnswerReachesTheListenerAsServerError() throws Exception {
        guide(new JSONArray(), new JSONObject().put("code", 500), new ArrayList<>());

        assertEquals(ProgramGuideV1.Error.ERROR_SERVER_ERROR, playingOn("2026-12-16T08:30:00Z"));
    }
}
