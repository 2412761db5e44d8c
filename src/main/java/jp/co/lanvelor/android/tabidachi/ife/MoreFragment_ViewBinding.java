/*
 * Binds the menu layout to the fragment. Four rows are each found once, cast to LinearLayout,
 * stored, and given a debounced click listener that calls the row's handler. Each of those rows
 * also has a title TextView and a note TextView, stored as plain fields. The last row gets only a
 * listener, with no field, and any absent or wrongly typed view throws IllegalStateException and
 * stops binding at that point.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class MoreFragment_ViewBinding implements Unbinder {
  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment fragment, View source) {
    View view;
    // The description names both the field and the method, so the exception message identifies
    // both uses when the id is missing.
    view = Utils.findRequiredView(source, R.id.ife_more_fragment_my_flight_area, "field 'myFlightArea' and method 'didClickMyFlight'");
    fragment.myFlightArea = Utils.castView(view, R.id.ife_more_fragment_my_flight_area, "field 'myFlightArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickMyFlight();
      }
    });
    // The title and note views are looked up separately from their row and get no listener from
    // this class.
    fragment.myFlightTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_my_flight, "field 'myFlightTextView'", TextView.class);
    fragment.myFlightNoteTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_my_flight_note, "field 'myFlightNoteTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ife_more_fragment_sky_live_tv_area, "field 'skyLiveTvArea' and method 'didClickSkyLiveTv'");
    fragment.skyLiveTvArea = Utils.castView(view, R.id.ife_more_fragment_sky_live_tv_area, "field 'skyLiveTvArea'", LinearLayout.class);
    // Because the listener is debounced, a tap that arrives while another debounced click is still
    // being handled is ignored.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickSkyLiveTv();
      }
    });
    fragment.skyLiveTvTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_sky_live_tv, "field 'skyLiveTvTextView'", TextView.class);
    fragment.skyLiveTvNoteTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_sky_live_tv_note, "field 'skyLiveTvNoteTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ife_more_fragment_news_area, "field 'newsArea' and method 'didClickNews'");
    fragment.newsArea = Utils.castView(view, R.id.ife_more_fragment_news_area, "field 'newsArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickNews();
      }
    });
    fragment.newsTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_news, "field 'newsTextView'", TextView.class);
    fragment.newsNoteTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_news_note, "field 'newsNoteTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ife_more_fragment_ana_wifi_service_area, "field 'anaWiFiServiceArea' and method 'didClickANAWiFiService'");
    fragment.anaWiFiServiceArea = Utils.castView(view, R.id.ife_more_fragment_ana_wifi_service_area, "field 'anaWiFiServiceArea'", LinearLayout.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickANAWiFiService();
      }
    });
    fragment.anaWiFiServiceTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_ana_wifi_service, "field 'anaWiFiServiceTextView'", TextView.class);
    fragment.anaWiFiServiceNoteTextView = Utils.findRequiredViewAsType(source, R.id.ife_more_fragment_ana_wifi_service_note, "field 'anaWiFiServiceNoteTextView'", TextView.class);
    // No field is assigned for this row; the view found here is used only to attach the listener.
    view = Utils.findRequiredView(source, R.id.ife_more_fragment_return_ana_app_area, "method 'didClickReturnToANAApp'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.didClickReturnToANAApp();
      }
    });
  }

  /**
   * Does nothing, so the bound fields and listeners stay set after unbind is called.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
