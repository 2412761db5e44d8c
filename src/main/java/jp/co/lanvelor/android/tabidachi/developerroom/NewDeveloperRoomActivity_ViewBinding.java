/*
 * Wires the developer-room screen's views into NewDeveloperRoomActivity. It fills the text views
 * that show the current instance of each backend API, the row layouts that open per-API selection
 * handlers, several switches, a URL field and buttons. It then routes their clicks and one
 * checked-change event to the activity's methods. All lookups run once in the constructor, in the
 * order written, against the given root view.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class NewDeveloperRoomActivity_ViewBinding implements Unbinder {
  /**
   * The first failing lookup throws IllegalStateException, which leaves every later field null and
   * every later listener unattached. For that reason each id used below must exist in the inflated
   * layout with the stated view type. target is final so the anonymous listeners can reach it
   * after the constructor returns.
   */
  @UiThread
  public NewDeveloperRoomActivity_ViewBinding(final NewDeveloperRoomActivity target, View source) {
        // These are plain field bindings. The views only display or hold values and get no
        // listener here, so the activity reads or updates them through these fields.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.aswInstanceTextView = Utils.findRequiredViewAsType(source, R.id.domestic_asw_instance, "field 'aswInstanceTextView'", TextView.class);
        target.domesticResApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.domestic_res_api_instance, "field 'domesticResApiInstanceTextView'", TextView.class);
        target.flightStatusInstanceTextView = Utils.findRequiredViewAsType(source, R.id.flight_status_api_instance, "field 'flightStatusInstanceTextView'", TextView.class);
        target.internationalResApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.international_api_instance, "field 'internationalResApiInstanceTextView'", TextView.class);
        target.galdeVanApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.online_checkin_api_instance, "field 'galdeVanApiInstanceTextView'", TextView.class);
        target.pushApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.push_api_instance, "field 'pushApiInstanceTextView'", TextView.class);
        target.notificationApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.notification_api_instance, "field 'notificationApiInstanceTextView'", TextView.class);
        target.ebookApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.ebook_api_instance, "field 'ebookApiInstanceTextView'", TextView.class);
        target.campaignBannerApiInstanceTextView = Utils.findRequiredViewAsType(source, R.id.campaign_banner_api_instance, "field 'campaignBannerApiInstanceTextView'", TextView.class);
        // A TextView for the member id is required even though it sits inside one of the two
        // member-id layouts bound next.
        target.amcMemberIdTextView = Utils.findRequiredViewAsType(source, R.id.amc_member_id, "field 'amcMemberIdTextView'", TextView.class);
        // Both member-id layouts are bound regardless of login state, so each must be present in
        // the layout at all times.
        target.memberIdLayoutIfLoggedIn = Utils.findRequiredViewAsType(source, R.id.member_id_layout_if_logged_in, "field 'memberIdLayoutIfLoggedIn'", LinearLayout.class);
        target.memberIdLayoutIfNotLoggedIn = Utils.findRequiredViewAsType(source, R.id.member_id_layout_if_not_logged, "field 'memberIdLayoutIfNotLoggedIn'", LinearLayout.class);
    View view;
    // For a view that is both a field and a click target, one lookup serves both uses. The
    // description names the field and the method so a missing id reports each, and castView then
    // checks that the view really is a LinearLayout before storing it.
    view = Utils.findRequiredView(source, R.id.domestic_asw, "field 'domesticAswLayout' and method 'didClickDomesticASWSelectButton'");
    target.domesticAswLayout = Utils.castView(view, R.id.domestic_asw, "field 'domesticAswLayout'", LinearLayout.class);
    // DebouncingOnClickListener drops a click that comes while an earlier click from any of its
    // instances is still pending on the main thread. Tapping two API rows quickly therefore runs
    // only the first row's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDomesticASWSelectButton();
      }
    });
    // This follows the same pattern as the row above. The local view is reassigned before each
    // listener, but each listener captures target rather than view, so reassigning it does not
    // affect the earlier listeners.
    view = Utils.findRequiredView(source, R.id.domestic_api, "field 'domesticApiLayout' and method 'didClickDomesticAPISelectButton'");
    target.domesticApiLayout = Utils.castView(view, R.id.domestic_api, "field 'domesticApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickDomesticAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.flight_status_api, "field 'flightStatusApiLayout' and method 'didClickFlightStatusAPISelectButton'");
    target.flightStatusApiLayout = Utils.castView(view, R.id.flight_status_api, "field 'flightStatusApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickFlightStatusAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.international_res_api, "field 'internationalResApiLayout' and method 'didClickInternationalResAPISelectButton'");
    target.internationalResApiLayout = Utils.castView(view, R.id.international_res_api, "field 'internationalResApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickInternationalResAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_checkin_api, "field 'galdeVanApiLayout' and method 'didClickGaldeVanAPISelectButton'");
    target.galdeVanApiLayout = Utils.castView(view, R.id.online_checkin_api, "field 'galdeVanApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickGaldeVanAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.push_api, "field 'pushApiLayout' and method 'didClickPushAPISelectButton'");
    target.pushApiLayout = Utils.castView(view, R.id.push_api, "field 'pushApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickPushAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_api, "field 'notificationApiLayout' and method 'didClickNotificationAPISelectButton'");
    target.notificationApiLayout = Utils.castView(view, R.id.notification_api, "field 'notificationApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickNotificationAPISelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ebook_api, "field 'ebookApiLayout' and method 'didClickEbookApiSelectButton'");
    target.ebookApiLayout = Utils.castView(view, R.id.ebook_api, "field 'ebookApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickEbookApiSelectButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.campaign_banner_api, "field 'campaignBannerApiLayout' and method 'didClickCampaignBannerApiSelectButton'");
    target.campaignBannerApiLayout = Utils.castView(view, R.id.campaign_banner_api, "field 'campaignBannerApiLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickCampaignBannerApiSelectButton();
      }
    });
        // The two basic-auth switches and, further down, the Tealium switch are stored as fields
        // only. No listener is attached to them in this class.
        target.basicAuthMnt1Switch = Utils.findRequiredViewAsType(source, R.id.basic_auth_mnt1_switch, "field 'basicAuthMnt1Switch'", SwitchCompat.class);
        target.basicAuthAswbeIDevSwitch = Utils.findRequiredViewAsType(source, R.id.basic_auth_aswbe_i_dev_switch, "field 'basicAuthAswbeIDevSwitch'", SwitchCompat.class);
        // The field is typed as EditText, and the lookup throws if the view with this id is some
        // other type.
        target.webViewUrlEditText = Utils.findRequiredViewAsType(source, R.id.webview_url_edit_text, "field 'webViewUrlEditText'", EditText.class);
    // The member-id button is both kept as a field and wired to pickAnId, using the same single
    // lookup-then-cast pattern as the API rows.
    view = Utils.findRequiredView(source, R.id.member_ids_list_button, "field 'memberIdListButton' and method 'pickAnId'");
    target.memberIdListButton = Utils.castView(view, R.id.member_ids_list_button, "field 'memberIdListButton'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickAnId();
      }
    });
    // Unlike the rows, this switch uses a checked-change listener with no debouncing. It fires on
    // every change, including one made by calling setChecked from code, and passes the new checked
    // state straight to didCheckChanged.
    view = Utils.findRequiredView(source, R.id.ife_connection_colored_bottom_navigation_switch, "field 'ifeSwitch' and method 'didCheckChanged'");
    target.ifeSwitch = Utils.castView(view, R.id.ife_connection_colored_bottom_navigation_switch, "field 'ifeSwitch'", SwitchCompat.class);
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.didCheckChanged(isChecked);
      }
    });
        // tealiumSwitch is stored only, with no listener here.
        target.tealiumSwitch = Utils.findRequiredViewAsType(source, R.id.developer_room_tealium_switch, "field 'tealiumSwitch'", SwitchCompat.class);
    // The remaining targets are method-only. No field keeps these views, so the activity reacts to
    // them only through their handlers, none of which receives the clicked view v.
    view = Utils.findRequiredView(source, R.id.next_adam_search_reservation, "method 'didClickNextAdamSearchReservationTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickNextAdamSearchReservationTextView();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_webview_button, "method 'openWebView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openWebView();
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_mobile_boarding_pass, "method 'didClickIssueMobileBoardingPassButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickIssueMobileBoardingPassButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_push_notice, "method 'didClickSavePushNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.didClickSavePushNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
