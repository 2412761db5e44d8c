/*
 * Checks that SkinManager turns a skin JSON string into a widget tree with resolved assets. SKIN
 * holds four assets (colour, bitmap, font and gradient) and a root widget whose label and play
 * button refer to those assets by name. The test waits for setSkin's callback, then reads the
 * private widget list by reflection and compares the parsed values with the JSON.
 */
package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SkinIfesdkmediaTest {

    /**
     * The asset keys "bg", "logo", "font" and "up" are the names that widgets use in
     * backgroundAsset, fontAsset and upAsset. The bitmap url is relative to baseUrl.
     */
    private static final String SKIN = "{\"baseUrl\":\"http://127.0.0.1/skin/\",\"assets\":{"
            + "\"bg\":{\"type\":\"color\",\"color\":\"#FF0000\",\"alpha\":\"0.5\",\"borderRadius\":[2,8,4,0]},"
            + "\"logo\":{\"type\":\"bitmapFile\",\"url\":\"logo.png\",\"clip\":[1,2,30,40]},"
            + "\"font\":{\"type\":\"fontFormat\",\"font\":\"Sans\",\"fontSize\":\"14\",\"color\":\"#FFFFFF\"},"
            + "\"up\":{\"type\":\"gradient\",\"direction\":\"oval\",\"degrees\":90,\"colors\":[\"#000000\",\"#FFFFFF\"]}},"
            + "\"widgets\":[{\"type\":\"widget\",\"id\":\"root\",\"backgroundAsset\":\"logo\",\"widgets\":["
            + "{\"type\":\"label\",\"id\":\"title\",\"text\":\"Now playing\",\"fontAsset\":\"font\",\"backgroundAsset\":\"bg\",\"horizontalAlign\":\"center\"},"
            + "{\"type\":\"playButton\",\"id\":\"play\",\"right\":\"20\",\"states\":{\"upAsset\":\"up\"}}]}]}";

    /**
     * The skin manager parses a skin: relative bitmap urls join the skin's baseUrl, clips read as
     * x, y, width, height, colours take their alpha, children and their assets are found by name,
     * and a button without a label gets the localised one.
     */
    @Test
    public void skinJsonBecomesWidgetsWithTheirAssets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SkinManager manager = new SkinManager(context);
        final CountDownLatch ready = new CountDownLatch(1);
        // setSkin reports that it is done through the callback. The latch lets the test wait up to
        // 10 seconds for it before reading the widgets.
        manager.setSkin("test", SKIN, (player, mediaTime) -> ready.countDown(), 0);
        assertTrue(ready.await(10, TimeUnit.SECONDS));

        // The parsed widgets are reachable only through this private field. Its first entry is the
        // root widget from SKIN.
        Field field = SkinManager.class.getDeclaredField("widgets");
        field.setAccessible(true);
        Widget root = ((ArrayList<Widget>) field.get(manager)).get(0);
        AssetBitmapFile logo = (AssetBitmapFile) root.getBackgroundAsset();
        // The relative logo.png is joined to baseUrl.
        assertEquals("http://127.0.0.1/skin/logo.png", logo.getUrl());
        // The clip [1,2,30,40] reads as x 1, y 2, width 30 and height 40, and getClip returns the
        // x value.
        assertEquals(1, logo.getClip());
        assertEquals(2, logo.getClipTop());
        assertEquals(30, logo.getClipWidth());
        assertEquals(40, logo.getClipHeight());

        WidgetLabel title = (WidgetLabel) root.getWidgets().get(0);
        assertEquals("Now playing", title.getText());
        // fontSize arrives as the string "14" and is read as the number 14.
        assertEquals(14, title.getFontAsset().getSize());
        // Colour #FF0000 with alpha 0.5 gives 0x7F in the top byte, so the expected value is
        // 0x7FFF0000.
        assertEquals(0x7FFF0000, ((AssetColor) title.getBackgroundAsset()).getColorWithAlpha());
        // The borderRadius list [2,8,4,0] yields a single corner radius of 8.
        assertEquals(8, ((AssetColor) title.getBackgroundAsset()).getCornerRadius());
        // The JSON value "center" maps to the CENTRE alignment.
        assertEquals(Widget.HORIZONTAL_ALIGNMENT.CENTRE, title.getHorAlignment());

        WidgetPlayButton play = (WidgetPlayButton) root.getWidgets().get(1);
        // The play button has no text in SKIN, so its accessibility label is the localised play
        // string.
        assertEquals(context.getString(aero.panasonic.inflight.services.streaming.R.string.play_accessibility_label),
                play.getAccessibilityLabel());
        // The gradient's "oval" direction is expected as direction type 1.
        assertEquals(1, ((AssetGradient) play.getClickStates().getUpAsset()).getDirectionType());
        // The button has no horizontalAlign, only "right": "20", and it is still aligned RIGHT.
        assertEquals(Widget.HORIZONTAL_ALIGNMENT.RIGHT, play.getHorAlignment());
    }
}
