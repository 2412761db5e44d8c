/*
 * Unit tests, run under Robolectric with the app's installed-application config, for the player's
 * building blocks. MediaSourceFactory chooses an ExoPlayer source from a media location, and
 * LoadErrorRetryPolicy decides retry delays. DRMFactory and the DRM providers report a capability
 * and the media location, and AssetBitmapFile compares by value. The DRM tests change the shadowed
 * build tags and the static Marlin runtime between calls, so the order of steps inside each of
 * those methods matters.
 */
package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import aero.panasonic.inflight.services.utils.DeviceInfo;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfesdkmediaPlayerTest {

    /** The player builds an HLS, DASH or progressive source from the media location. */
    @Test
    public void mediaSourceFollowsTheStreamType() {
        // The handler and the empty listener are only passed in. No media is prepared, so the test
        // looks only at the source class returned and at getType.
        MediaSourceFactory factory = new MediaSourceFactory(RuntimeEnvironment.getApplication(),
                new Handler(Looper.getMainLooper()), new MediaSourceEventListener() { });
        // The .m3u8 extension gives HLS even with an empty second argument, and getType then
        // reports the type of the source just made.
        assertTrue(factory.createMediaSource("http://127.0.0.1/v/index.m3u8", "") instanceof HlsMediaSource);
        assertEquals(C.TYPE_HLS, factory.getType());
        // A path without a known extension becomes DASH when the second argument is "mpd".
        assertTrue(factory.createMediaSource("http://127.0.0.1/v/stream", "mpd") instanceof DashMediaSource);
        // An .mp3 path becomes a progressive source.
        assertTrue(factory.createMediaSource("http://127.0.0.1/a/track.mp3", "") instanceof ProgressiveMediaSource);
        try {
            // The .ism location is recognised as smooth streaming but refused with
            // IllegalStateException. getType is already C.TYPE_SS in the catch, so the type is
            // recorded before the throw.
            factory.createMediaSource("http://127.0.0.1/v/Manifest.ism", "");
            // AssertionError is not an IllegalStateException, so reaching this line fails the test
            // instead of being caught.
            throw new AssertionError("smooth streaming is not supported");
        } catch (IllegalStateException expected) {
            assertEquals(C.TYPE_SS, factory.getType());
        }
    }

    /** A refused response fails the load at once; other load errors are retried after 3 s. */
    @Test
    public void hlsLoadErrorsRetryUnlessRefused() {
        LoadErrorRetryPolicy policy = new LoadErrorRetryPolicy();
        DataSpec spec = new DataSpec(Uri.parse("http://127.0.0.1/v/1.ts"));
        // An HTTP 403 with an empty body, which the policy treats as a refused response.
        IOException refused = new HttpDataSource.InvalidResponseCodeException(403, "Forbidden", null,
                Collections.emptyMap(), spec, new byte[0]);
        // ExoPlayer reads C.TIME_UNSET from getRetryDelayMsFor as "do not retry", so the error is
        // passed on at once.
        assertEquals(C.TIME_UNSET, policy.getRetryDelayMsFor(info(refused)));
        // Any other IOException, here a connection reset, waits 3000 ms before the next try.
        assertEquals(3000, policy.getRetryDelayMsFor(info(new IOException("reset"))));
        // Media loads are retried at least three times before the error may be passed on.
        assertEquals(3, policy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA));
    }

    /**
     * Wraps an error in LoadErrorInfo with placeholder load details and an error count of 1, as on
     * a first failure.
     */
    private static LoadErrorHandlingPolicy.LoadErrorInfo info(IOException error) {
        return new LoadErrorHandlingPolicy.LoadErrorInfo(
                new LoadEventInfo(0, new DataSpec(Uri.parse("http://127.0.0.1/v/1.ts")), 0),
                new MediaLoadData(C.DATA_TYPE_MEDIA), error, 1);
    }

    /** A rooted device (a test-keys build) is offered no DRM; any other gets Widevine and Marlin. */
    @Test
    public void rootedDeviceIsOfferedNoDrm() {
        // ShadowBuild sets Build.TAGS. A release-keys build is offered both schemes.
        ShadowBuild.setTags("release-keys");
        assertEquals("wv,bt", new DRMFactory().getDrmCapability());
        // Test-keys tags are taken as a rooted device.
        ShadowBuild.setTags("test-keys");
        assertEquals("none", new DRMFactory().getDrmCapability());
        // getCapability agrees with getDrmCapability for the same tags.
        assertEquals("none", new DRMFactory().getCapability());
    }

    /** A Marlin provider made after the DRM runtime was shut down starts the runtime again. */
    @Test
    public void marlinProviderAfterShutDownRestartsTheRuntime() {
        // Gives DeviceInfo the app's private path before the first MarlinDRM is made.
        DeviceInfo.setAppPrivatePath(RuntimeEnvironment.getApplication());
        new MarlinDRM().createMediLocation("http://127.0.0.1/v/index.m3u8");
        // shutDown is static, so it ends the runtime the earlier provider started. The next
        // provider has to bring it up again and still return the location as given.
        MarlinDRM.shutDown();
        assertEquals("http://127.0.0.1/v/index.m3u8", new MarlinDRM().createMediLocation("http://127.0.0.1/v/index.m3u8"));
    }

    /** Unprotected media goes to the player at its own location. */
    @Test
    public void noneDrmProviderPassesLocationThrough() {
        DRMProvider provider = new NoneDrmProvider();
        assertEquals("none", provider.getCapability());
        assertEquals("http://127.0.0.1/x.m3u8", provider.createMediLocation("http://127.0.0.1/x.m3u8"));
    }

    /** The merged bitmap asset compares all its fields, so skins with different clips differ. */
    @Test
    public void bitmapAssetsDifferByAnyField() {
        AssetBitmapFile a = bitmap(0);
        AssetBitmapFile b = bitmap(0);
        // Two assets built with the same values are equal and have the same hash.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Only extra differs here, and that field alone breaks equality.
        assertNotEquals(a, bitmap(1));
        // Changing the clip index after construction also makes the assets differ.
        b.setClipIndex(2);
        assertNotEquals(a, b);
    }

    /**
     * Builds an asset with a fixed url, type, index and clip. Only extra varies, so a test can
     * change one field at a time.
     */
    private static AssetBitmapFile bitmap(int extra) {
        AssetBitmapFile asset = new AssetBitmapFile();
        asset.setUrl("http://127.0.0.1/skin/play.png");
        asset.setType(1);
        asset.setIndex(2);
        asset.setClip(3);
        asset.setExtra(extra);
        return asset;
    }
}
