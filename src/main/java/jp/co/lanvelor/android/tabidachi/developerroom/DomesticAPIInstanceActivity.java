/*
 * Shows a screen of buttons for choosing the domestic API instance and hands the choice back to
 * the activity that started it. Each button handler puts one string under resultExtraKey ("test",
 * "dev", "mock_OPS" or "mock_Android"), sets RESULT_OK and finishes. Leaving through the toolbar's
 * up arrow finishes without a result, so the caller receives RESULT_CANCELED.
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

public class DomesticAPIInstanceActivity extends AppCompatActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;
  /**
   * Public and static, so a caller can read the chosen instance back with this same key.
   */
  public static String resultExtraKey = "DOMESTIC_RES_API_INSTANCE";

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.domestic_api_environment);
    // Must follow setContentView, because the toolbar id has to exist in the layout that is being
    // bound.
    ButterKnife.bind(this);
    toolbar.setNavigationIcon(2131230999);
    // Making the toolbar the action bar is what delivers taps on its navigation icon to
    // onOptionsItemSelected as android.R.id.home.
    setSupportActionBar(toolbar);
    toolbar.setBackgroundColor(ColorResolver
        .getColor(R.color.developer_room_primary_dark, this));
    setTitle(R.string.developer_room_domestic_api_title);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.domestic_api_instance_test) void didClickTest() {
    Intent intent = new Intent();
    intent.putExtra(resultExtraKey, "test");
    // The result is set before finish so that it is delivered when the activity closes.
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.domestic_api_instance_dev) void didClickDev() {
    Intent intent = new Intent();
    intent.putExtra(resultExtraKey, "dev");
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.domestic_api_instance_mock_ops) void didClickMockOPS() {
    Intent intent = new Intent();
    intent.putExtra(resultExtraKey, "mock_OPS");
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.domestic_api_instance_mock_android) void didClickMockAndroid() {
    Intent intent = new Intent();
    intent.putExtra(resultExtraKey, "mock_Android");
    setResult(RESULT_OK, intent);
    finish();
  }
}
