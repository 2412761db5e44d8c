package aero.panasonic.inflight.services.mediaplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import onboard.media.MediaFileServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

// ANAApplication does not compile yet in this branch, so the plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IfesdkmediaPlayerTest {

    /** The player's media loads: a data source from ExoDataSourceFactory reads a media segment. */
    @Test
    public void dataSourceReadsMediaFromServer() throws Exception {
        byte[] segment = "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.US_ASCII);
        try (MediaFileServer server = new MediaFileServer()) {
            server.put("/media/a.m3u8", segment);
            DataSource source = new ExoDataSourceFactory(RuntimeEnvironment.getApplication())
                    .buildDataSourceFactory(true).createDataSource();
            long length = source.open(new DataSpec(Uri.parse(server.url("/media/a.m3u8"))));
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buf = new byte[64];
            int n;
            while ((n = source.read(buf, 0, buf.length)) != -1) {
                read.write(buf, 0, n);
            }
            source.close();
            assertEquals(segment.length, length);
            assertArrayEquals(segment, read.toByteArray());
            assertTrue(server.lastUserAgent().startsWith("ExoPlayerWrapper/"));
        }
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
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, bitmap(1));
        b.setClipIndex(2);
        assertNotEquals(a, b);
    }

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
