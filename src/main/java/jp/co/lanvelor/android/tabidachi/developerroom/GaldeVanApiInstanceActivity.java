/*
 * Offers a fixed set of online check-in API instances and returns the one picked to the activity
 * that started this screen. Each click handler builds a new Intent carrying a fixed string ("dev",
 * "mock" or "mockandroid"), sets RESULT_OK and finishes. Leaving by the toolbar's up arrow sets no
 * result. onCreate must inflate the layout before ButterKnife.bind, which fills the toolbar field
 * and attaches the three click handlers.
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

/**
 * Screen for choosing the online check-in API instance. The choice goes back to the caller as a
 * result under the extra "GaldeVanApiInstance".
 */
public class GaldeVanApiInstanceActivity extends AppCompatActivity {

    /**
     * Null until ButterKnife.bind runs in onCreate, and onCreate dereferences it right afterwards,
     * so binding has to stay ahead of the toolbar calls.
     */
    @BindView(R.id.toolbar) Toolbar toolbar;

    @OnClick(R.id.online_checkin_api_instance_dev) void didClickDev() {
        Intent data = new Intent();
        data.putExtra("GaldeVanApiInstance", "dev");
        // setResult must come before finish so the caller receives RESULT_OK with this extra. The
        // value strings are compared as written, so "mockandroid" and "mock" are distinct.
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @OnClick(R.id.online_checkin_api_instance_mock) void didClickMock() {
        Intent data = new Intent();
        data.putExtra("GaldeVanApiInstance", "mock");
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @OnClick(R.id.online_checkin_api_instance_mock_android) void didClickMockAndroid() {
        Intent data = new Intent();
        data.putExtra("GaldeVanApiInstance", "mockandroid");
        this.setResult(RESULT_OK, data);
        this.finish();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before binding, because ButterKnife looks the toolbar and
        // the option views up inside it and throws if any is missing.
        setContentView(R.layout.online_checkin_api_environment);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(2131230999);
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.developer_room_primary_dark, this));
        setSupportActionBar(toolbar);
        setTitle(R.string.developer_room_online_checkin_api_title);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Once the toolbar is the support action bar, its navigation icon reports
        // android.R.id.home. Finishing here without setResult leaves the default RESULT_CANCELED
        // and no extra.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
