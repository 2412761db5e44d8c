/*
 * Lets the developer pick an international reservation API instance and hands the choice back as
 * an activity result. Each handler stores its fixed string under extraKey, sets RESULT_OK and
 * finishes, while the up arrow finishes with no result. onCreate must inflate the layout before
 * ButterKnife.bind, which fills the toolbar field and attaches the click handlers.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver;

public class InternationalResAPIInstanceActivity extends AppCompatActivity {
    /**
     * This is the key the caller reads from the result Intent. Its values are "dev",
     * "mock_Android" and "mock_OPS", with case exactly as written in the handlers.
     */
    public static String extraKey = "INTERNATIONAL_RES_API_INSTANCE";

    @BindView(R.id.toolbar) Toolbar toolbar;

    @OnClick(R.id.international_res_api_instance_dev) void didClickDev() {
        Intent data = new Intent();
        data.putExtra(extraKey, "dev");
        // setResult comes before finish so that both the result code and the extra reach the
        // caller.
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @OnClick(R.id.international_res_api_instance_mock_android) void didClickMockAndroid() {
        Intent data = new Intent();
        data.putExtra(extraKey, "mock_Android");
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @OnClick(R.id.international_res_api_instance_mock_ops) void didClickMockOps() {
        Intent data = new Intent();
        data.putExtra(extraKey, "mock_OPS");
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.international_res_api_environment);
        ButterKnife.bind(this);
        // Binding above must already have run, or toolbar is still null here.
        toolbar.setNavigationIcon(2131230999);
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.developer_room_primary_dark, this));
        setSupportActionBar(toolbar);
        setTitle(R.string.developer_room_international_res_api_title);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the support action bar gives its navigation icon. Finishing
        // without setResult leaves RESULT_CANCELED and no extra.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
