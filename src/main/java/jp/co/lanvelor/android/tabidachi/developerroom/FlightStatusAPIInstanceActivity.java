/*
 * Each button finishes with RESULT_OK and an Intent whose "FlightStatusApiInstance" extra is
 * "dev", "stg" or "mock". The up arrow finishes with no result set, so the caller gets
 * RESULT_CANCELED.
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

/** This activity allows to select the endpoint of Flight Status API **/
public class FlightStatusAPIInstanceActivity extends AppCompatActivity {
  @BindView(R.id.toolbar) Toolbar toolbar;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.flight_status_api_environment);
    // Binding has to come after setContentView; before it the toolbar id is absent and bind
    // throws.
    ButterKnife.bind(this);
    toolbar.setNavigationIcon(2131230999);
    toolbar.setBackgroundColor(ColorResolver
        .getColor(R.color.developer_room_primary_dark, this));
    // Making the toolbar the action bar here routes its navigation icon to onOptionsItemSelected
    // as android.R.id.home.
    setSupportActionBar(toolbar);
    setTitle(R.string.developer_room_flight_status_api_title);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      supportFinishAfterTransition();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick(R.id.flight_status_api_instance_dev) void didClickDev() {
    Intent intent = new Intent();
    // The key is a string literal repeated in each handler, so a caller must read the choice with
    // exactly this string.
    intent.putExtra("FlightStatusApiInstance", "dev");
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.flight_status_api_instance_stg) void didClickStg() {
    Intent intent = new Intent();
    intent.putExtra("FlightStatusApiInstance", "stg");
    setResult(RESULT_OK, intent);
    finish();
  }

  @OnClick(R.id.flight_status_api_instance_mock) void didClickMock() {
    Intent intent = new Intent();
    intent.putExtra("FlightStatusApiInstance", "mock");
    setResult(RESULT_OK, intent);
    finish();
  }
}
