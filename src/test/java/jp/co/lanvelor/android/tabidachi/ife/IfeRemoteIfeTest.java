package jp.co.lanvelor.android.tabidachi.ife;

import static jp.co.lanvelor.android.tabidachi.ife.IfeInFlightIfeTest.find;
import static jp.co.lanvelor.android.tabidachi.ife.IfeInFlightIfeTest.idle;
import static jp.co.lanvelor.android.tabidachi.ife.IfeInFlightIfeTest.openIfeFromSideMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import android.view.View;
import androidx.fragment.app.Fragment;
import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import jp.co.lanvelor.android.tabidachi.OnScreen;

/**
 * A paired passenger plays a film on the seat from its page: the language sheet, then the
 * remote-control sheet that pauses and resumes the seat and reopens the language sheet; an album
 * goes to the seat track by track and its remote skips tracks and sets repeat (SeatbackStandIn
 * plays the seat).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = IfeOnBoardApp.class, qualifiers = "w411dp-h891dp-xhdpi")
public class IfeRemoteIfeTest {
    private final IfeOnBoardApp app = (IfeOnBoardApp) RuntimeEnvironment.getApplication();
    /**
     * Set only by `pairOpenAndTapPlay`. `playOnSeat` and the tests find the language and remote
     * sheets through its fragment managers, so it is null until pairing has run.
     */
    private MediaMetadataDetailFragment detail;

    @After
    public void closeServer() throws Exception {
        // JUnit runs this after every test, including failing ones, so each test starts from what
        // `endTest` leaves behind.
        app.endTest();
    }

    /** Pairs with seat 23K, opens the film's page and taps its play button. */
    private LanguageSelectionDialog pairOpenFilmAndTapPlay(IFEActivity[] ife) throws Exception {
        // The Drama category lists a single URI, so the movies tab shows one card, "Sky Story".
        app.server.setItems(IfeOnBoardApp.METADATA + "request_category",
                new JSONObject().put("title", new JSONObject().put("eng", "Drama")).put("media_uris", new JSONArray().put("/media/1")));
        // Two soundtracks, English first and Japanese second, plus one English subtitle. The first
        // entries are what the language sheet starts on, which gives the `"eng"` codes the tests
        // expect.
        JSONObject film = new JSONObject().put("media_uri", "/media/1").put("title", new JSONObject().put("eng", "Sky Story"))
                .put("soundtracks", new JSONArray()
                        .put(new JSONObject().put("language_iso", "eng").put("language_name", new JSONObject().put("eng", "English")))
                        .put(new JSONObject().put("language_iso", "jpn").put("language_name", new JSONObject().put("jpn", "Japanese"))))
                .put("subtitles", new JSONArray()
                        .put(new JSONObject().put("language_iso", "eng").put("language_name", new JSONObject().put("eng", "English"))));
        // The same object answers both the list and the single-item request, so the card and the
        // detail page agree on URI and title.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata_list", film);
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata", film);
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_aggregate");
        pairOpenAndTapPlay(ife, R.id.ife_movies_item, 0, "Sky Story");
        // The sheet is looked up by tag in the detail page's child manager. It comes back null,
        // and fails later on use, if tapping play opened no sheet.
        return (LanguageSelectionDialog) detail.getChildFragmentManager().findFragmentByTag("LANGUAGE_SELECTION_BOTTOM_SHEET");
    }

    /** Pairs with seat 23K by its code, opens the title from the given tab and taps its play button. */
    private void pairOpenAndTapPlay(IFEActivity[] ife, int tabItem, int page, String title) throws Exception {
        // Service discovery marks both services ENABLED. The passcode "4711" must match the digits
        // typed below for pairing to succeed.
        app.server.setItems(IfeOnBoardApp.SERVICE_DISCOVERY, new JSONObject().put("name", "metadata").put("state", "ENABLED"),
                new JSONObject().put("name", "seatpairing").put("state", "ENABLED"));
        app.server.setItems(IfeOnBoardApp.SEAT_PAIRING, new JSONObject().put("passcode", "4711").put("seat_number", "23K"));
        // The one-element array acts as an out-parameter, so callers can reach the activity, for
        // example its mini player.
        ife[0] = openIfeFromSideMenu();

        ife[0].toolbar.getMenu().findItem(R.id.ife_pair_button).getActionView().performClick();
        // Robolectric does not launch started activities, so the pairing screen is built from the
        // intent the pair button recorded.
        IFEPairingActivity pairing = Robolectric.buildActivity(IFEPairingActivity.class, shadowOf(ife[0]).getNextStartedActivity()).setup().get();
        android.widget.EditText[] digits = {pairing.firstDigitsEditText, pairing.secondDigitsEditText,
                pairing.thirdDigitsEditText, pairing.fourthDigitsEditText};
        // Each field gets one digit of "4711", and after idling the pairing screen is expected to
        // finish on its own.
        for (int i = 0; i < 4; i++) digits[i].setText("4711".substring(i, i + 1));
        idle();
        assertTrue(pairing.isFinishing());

        ife[0].bottomNavigation.setSelectedItemId(tabItem);
        idle();
        IfeInFlightIfeTest.drawTab(ife[0], "ife-paired-tab-" + page);
        // The page index selects the fragment within the adapter; the album test passes 2 for its
        // audio tab.
        Fragment tab = ((IfePagerAdapter) ife[0].viewPager.getAdapter()).getItem(page);
        IfeInFlightIfeTest.card(OnScreen.assertShown(find(tab.requireView(), title))).performClick();
        idle();
        // The detail page is a child of the tab fragment, found by its container id.
        detail = (MediaMetadataDetailFragment) tab.getChildFragmentManager().findFragmentById(R.id.ife_media_metadata_fragment);
        View play = detail.requireView().findViewById(R.id.ife_media_metadata_detail_fragment_play_button);
        OnScreen.png(ife[0].getWindow().getDecorView(), "ife-paired-detail-" + page);
        OnScreen.assertShown(play).performClick();
        idle();
    }

    /** Plays the film with the sheet's languages as they stand and returns the remote sheet. */
    private MediaMetadataDialogFragment playOnSeat(LanguageSelectionDialog languages) {
        // The spinners are left as they are, so the first soundtrack, "eng", is what gets sent.
        OnScreen.assertShown(languages.playButton).performClick();
        idle();
        return (MediaMetadataDialogFragment) detail.getChildFragmentManager().findFragmentByTag("IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET");
    }

    @Test
    public void playingAFilmOnTheSeatOpensTheRemoteAndTheMiniPlayer() throws Exception {
        IFEActivity[] ife = new IFEActivity[1];
        MediaMetadataDialogFragment remote = playOnSeat(pairOpenFilmAndTapPlay(ife));

        // Index 0 is the first item the seat was asked to play.
        JSONObject queued = app.seat.queue().getJSONObject(0);
        assertEquals("/media/1", queued.getString("media_uri"));
        assertEquals("eng", queued.getString("soundtrack_code"));
        // While the film plays, the remote shows pause in place of play; the two swap in the pause
        // test below.
        assertEquals(View.GONE, remote.playButtonImageView.getVisibility());
        for (View control : new View[] {remote.closeButtonImageView, remote.backImageView, remote.pauseButtonImageView,
                remote.forwardImageView, remote.volumeSeekBar, remote.languageButton}) {
            OnScreen.assertShown(control);
        }
        OnScreen.png(remote.requireDialog().getWindow().getDecorView(), "ife-remote");
        // Closing the remote leaves playback to the mini player in the IFE activity.
        remote.closeButtonImageView.performClick();
        idle();
        assertEquals("Sky Story", OnScreen.assertShown(ife[0].miniPlayerTitleTextView).getText().toString());
        OnScreen.assertShown(ife[0].miniPlayerPauseIconImageView);
        OnScreen.assertShown(ife[0].miniPlayerCloseIconImageView);
        OnScreen.png(ife[0].getWindow().getDecorView(), "ife-mini-player");
    }

    @Test
    public void theRemotePausesAndResumesTheSeat() throws Exception {
        MediaMetadataDialogFragment remote = playOnSeat(pairOpenFilmAndTapPlay(new IFEActivity[1]));

        OnScreen.assertShown(remote.pauseButtonImageView).performClick();
        idle();
        assertEquals(View.GONE, remote.pauseButtonImageView.getVisibility());
        OnScreen.assertShown(remote.playButtonImageView).performClick();
        idle();
        OnScreen.assertShown(remote.pauseButtonImageView);
        List<String> sent = app.seat.commands();
        // Only the last two commands are compared, since pairing and playing send earlier ones.
        // The whole list is the failure message.
        assertEquals(sent.toString(), java.util.Arrays.asList("controlMedia pause", "controlMedia play"), sent.subList(sent.size() - 2, sent.size()));
    }

    @Test
    public void theRemotesLanguageButtonReplaysTheFilmInTheChosenSoundtrack() throws Exception {
        MediaMetadataDialogFragment remote = playOnSeat(pairOpenFilmAndTapPlay(new IFEActivity[1]));

        OnScreen.assertShown(remote.languageButton).performClick();
        idle();
        LanguageSelectionDialog languages = (LanguageSelectionDialog) detail.getChildFragmentManager().findFragmentByTag("LANGUAGE_SELECTION_BOTTOM_SHEET");
        OnScreen.assertShown(languages.soundtrackSpinner);
        OnScreen.png(languages.requireDialog().getWindow().getDecorView(), "ife-language-sheet");
        // The count of 2 and index 1 follow the fixture's soundtrack order, English then Japanese.
        assertEquals(2, languages.soundtrackSpinner.getAdapter().getCount());
        assertEquals("Japanese", languages.soundtrackSpinner.getAdapter().getItem(1));
        languages.soundtrackSpinner.setSelection(1);
        idle();
        // Replaying uses the same sheet; the checks below expect the new request to sit at queue
        // index 0.
        playOnSeat(languages);

        JSONObject queued = app.seat.queue().getJSONObject(0);
        assertEquals("jpn", queued.getString("soundtrack_code"));
        assertEquals("eng", queued.getString("subtitle_code"));
        // Besides the queue, the seat player info held by the app's controller must report the
        // chosen soundtrack.
        assertEquals("jpn", ANAApplication.getIfeManager(detail.requireActivity()).seatRemoteControllerDelegate.getController().getSeatPlayerInfo().getSoundTrack());
    }

    @Test
    public void anAlbumPlaysOnTheSeatAndItsRemoteSkipsTracksAndRepeatsThem() throws Exception {
        // This category is marked with root_category "music" and lists the album's URI.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_category", new JSONObject().put("root_category", "music")
                .put("title", new JSONObject().put("eng", "Jazz")).put("media_uris", new JSONArray().put("/music/1")));
        JSONObject album = new JSONObject().put("media_uri", "/music/1").put("title", new JSONObject().put("eng", "Blue Train"));
        JSONObject[] tracks = {
                new JSONObject().put("media_uri", "/music/1/1").put("parent_media_uri", "/music/1").put("title", new JSONObject().put("eng", "Moment's Notice")),
                new JSONObject().put("media_uri", "/music/1/2").put("parent_media_uri", "/music/1").put("title", new JSONObject().put("eng", "Locomotion"))};
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata_list", album, tracks[0], tracks[1]);
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_metadata", album, tracks[0], tracks[1]);
        // The aggregate request returns both tracks, which the detail page lists as child rows.
        app.server.setItems(IfeOnBoardApp.METADATA + "request_media_aggregate", tracks);
        pairOpenAndTapPlay(new IFEActivity[1], R.id.ife_audio_item, 2, "Blue Train");
        View track = IfeInFlightIfeTest.card(OnScreen.assertShown(find(detail.requireView(), "Locomotion")));
        // Each track row carries its own favorite star.
        OnScreen.assertShown((View) track.findViewById(R.id.ife_child_item_favorite_star));

        // The album's tracks go to the seat in order; its remote skips tracks instead of seeking.
        assertEquals(2, app.seat.queue().length());
        // Unlike the film's remote, this sheet is looked up in the detail page's parent manager.
        MediaMetadataDialogFragment remote = (MediaMetadataDialogFragment) detail.getParentFragmentManager().findFragmentByTag("IFE_MEDIA_METADATA_REMOTE_BOTTOM_SHEET");
        OnScreen.png(remote.requireDialog().getWindow().getDecorView(), "ife-remote-album");
        // Album controls replace seeking and language: the back and language buttons are hidden,
        // and skip, shuffle and repeat areas are shown.
        assertEquals(View.GONE, remote.backImageView.getVisibility());
        assertEquals(View.GONE, remote.languageButton.getVisibility());
        OnScreen.assertShown(remote.skipBackImageView);
        OnScreen.assertShown(remote.shuffleInactiveArea);
        OnScreen.assertShown(remote.skipForwardImageView).performClick();
        idle();
        // Tapping the repeat-none area should switch the remote to its repeat-all area and send a
        // repeat-mode command.
        OnScreen.assertShown(remote.repeatNoneArea).performClick();
        idle();
        OnScreen.assertShown(remote.repeatAllArea);
        List<String> sent = app.seat.commands();
        // This checks membership rather than order, so other commands sent around these two do not
        // matter.
        assertTrue(sent.toString(), sent.contains("controlMedia next") && sent.contains("mediaQueueControl setRepeatMode"));
    }
}
