/*
 * Runs the in-flight entertainment metadata through MetadataParser and CategoryAdapter. Metadata
 * is parsed from JSON, grouped into titled categories and handed to the adapter, whose first row
 * uses the recommend layout and whose later rows use the plain layout with a name. The second test
 * checks what the parser rejects and which subtitle and audio names the language helpers list.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import jp.co.lanvelor.android.tabidachi.R;
import kotlin.Pair;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class IfeCategoryListTest {
    /**
     * Builds one item with an English title, a PG rating, a Japanese subtitle that has a name, a
     * French subtitle whose name map is empty, and an English soundtrack.
     */
    private static JSONObject item(String uri, String title) throws Exception {
        return new JSONObject("{\"media_uri\":\"" + uri + "\",\"title\":{\"eng\":\"" + title + "\"},"
                + "\"duration\":\"01:50:00\",\"rating_description\":\"PG\","
                + "\"subtitles\":[{\"language_iso\":\"jpn\",\"language_name\":{\"jpn\":\"Japanese\"}},"
                + "{\"language_iso\":\"fra\",\"language_name\":{}}],"
                + "\"soundtracks\":[{\"language_iso\":\"eng\",\"language_name\":{\"eng\":\"English\"}}]}");
    }

    @Test
    public void categoryRowsShowRecommendAndPlainCategories() throws Exception {
        MetadataParser parser = new MetadataParser();
        MediaMetadata first = parser.parseMediaMetadata(item("/media/1", "Sky Story"));
        MediaMetadata second = parser.parseMediaMetadata(item("/media/2", "Harbour"));
        // Two categories: New Release holds only the first item, and Drama holds both, so the rows
        // are expected to show 1 and 2 items.
        List<Pair<String, List<MediaMetadata>>> categories = Arrays.asList(
                new Pair<>("New Release", Collections.singletonList(first)),
                new Pair<>("Drama", Arrays.asList(first, second)));
        Application context = RuntimeEnvironment.getApplication();
        // The click callback returns Unit.INSTANCE because a Kotlin function type used from Java
        // must return Unit.
        CategoryAdapter adapter = new CategoryAdapter("movies", context, categories, m -> Unit.INSTANCE);
        FrameLayout parent = new FrameLayout(context);

        // Row 0 uses the recommend layout: its horizontal list is visible and holds the single New
        // Release item, and the category name is hidden.
        View recommend = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.ife_recommend_category_recycler_view_area).getVisibility());
        assertEquals(View.GONE, recommend.findViewById(R.id.ife_category_item_category_name).getVisibility());
        assertEquals(1, ((RecyclerView) recommend.findViewById(R.id.ife_recommend_category_recycler_view)).getAdapter().getItemCount());

        // Row 1 uses the plain layout: the category name shows Drama, the recommend area is gone,
        // and its list holds both items.
        View drama = adapter.getView(1, null, parent);
        assertEquals("Drama", ((TextView) drama.findViewById(R.id.ife_category_item_category_name)).getText().toString());
        assertEquals(View.GONE, drama.findViewById(R.id.ife_recommend_category_recycler_view_area).getVisibility());
        assertEquals(2, ((RecyclerView) drama.findViewById(R.id.ife_category_item_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void parserDropsItemsWithoutTitleAndLanguagesWithoutName() throws Exception {
        MetadataParser parser = new MetadataParser();
        // An item with only a media_uri has no title, and the parser returns null for it instead
        // of metadata.
        assertNull(parser.parseMediaMetadata(new JSONObject("{\"media_uri\":\"/media/3\"}")));

        MediaMetadata metadata = parser.parseMediaMetadata(item("/media/1", "Sky Story"));
        // Only Japanese is listed: the French subtitle has an empty name map, so it is dropped.
        assertEquals(Collections.singletonList("Japanese"),
                MetadataListHelpers.LanguageListFactory.INSTANCE.subtitleOptions(metadata));
        assertEquals(Collections.singletonList("English"),
                MetadataListHelpers.LanguageListFactory.INSTANCE.audioLanguages(metadata));
        assertEquals("PG", metadata.getRatingDescription());
    }
}
