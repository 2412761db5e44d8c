/*
 * Holds typed references to the views of the developer_room layout that this class lists, so
 * screen code can reach them as fields instead of searching the view tree. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated root to bind.
 * Both paths end in bind, which looks up each id in a fixed order and throws on the first one it
 * cannot find. Only bind calls the private constructor, so an instance exists only when every
 * listed view, including the nested toolbar binding, was found. The fields are final and set once,
 * so a binding describes a single view tree for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Implements ViewBinding by returning the root LinearLayout from getRoot. The class is final and
 * its only constructor is private, so instances come from bind alone.
 */
public final class DeveloperRoomBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the root it receives to LinearLayout before storing it
   * here, so a layout whose top element is another type fails with ClassCastException at that cast
   * instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView developerRoomAmcMemberIdTextView;

  /**
   * One of many Spinners held here. bind treats them all alike: each is required, and each is cast
   * to Spinner when it is looked up.
   */
  @NonNull
  public final Spinner developerRoomAppLaunchApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomBaggageTrackingApiInstanceSpinner;

  /**
   * Typed as the AppCompat SwitchCompat, not the platform Switch, which is not a subclass of it. A
   * layout that put a platform Switch under this id would fail the cast in bind.
   */
  @NonNull
  public final SwitchCompat developerRoomBasicAuthAswbeIDevSwitch;

  @NonNull
  public final SwitchCompat developerRoomBasicAuthMnt1Switch;

  @NonNull
  public final SwitchCompat developerRoomBottomNavigationColorChangeSwitch;

  @NonNull
  public final Spinner developerRoomCampaignBannerApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomConnectingGateApiInstanceSpinner;

  /**
   * Held as a LinearLayout, not a Button, despite its name. bind looks it up with that type, so
   * code using this field gets only LinearLayout methods.
   */
  @NonNull
  public final LinearLayout developerRoomCopyToClipboardDeviceIdButton;

  @NonNull
  public final LinearLayout developerRoomDateAndLanguageSettingsLayout;

  @NonNull
  public final Button developerRoomDateSettingsButton;

  @NonNull
  public final TextView developerRoomDisplaySizeDensity;

  @NonNull
  public final TextView developerRoomDisplaySizeDp;

  @NonNull
  public final TextView developerRoomDisplaySizePx;

  @NonNull
  public final Spinner developerRoomDomesticAswSpinner;

  @NonNull
  public final Spinner developerRoomDomesticResApiInstanceSpinner;

  @NonNull
  public final SwitchCompat developerRoomEBookDownloadSwitch;

  @NonNull
  public final Spinner developerRoomEbookApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomFlightStatusApiInstanceSpinner;

  @NonNull
  public final SwitchCompat developerRoomIfeConnectionColoredBottomNavigationSwitch;

  @NonNull
  public final Spinner developerRoomInternationalApiInstanceSpinner;

  /**
   * Bound from the id developer_room_international_online_checkin_api_instance_spinner, not from
   * an id matching this field's name. Search the layout for that id when changing this spinner.
   */
  @NonNull
  public final Spinner developerRoomInternationalGaldeVanApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomIrglPushApiInstanceSpinner;

  @NonNull
  public final Button developerRoomIssueInternationalBoardingPassButton;

  @NonNull
  public final Button developerRoomKeyDeleteButton;

  @NonNull
  public final Button developerRoomLanguageSettingsButton;

  @NonNull
  public final Spinner developerRoomLoginApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomMaasPfInstanceSpinner;

  @NonNull
  public final Button developerRoomMemberIdListButton;

  /**
   * bind requires both this layout and the logged-out layout below to be present. A layout that
   * kept only one of them would make bind throw.
   */
  @NonNull
  public final LinearLayout developerRoomMemberIdLoggedInLayout;

  @NonNull
  public final LinearLayout developerRoomMemberIdLoggedOutLayout;

  @NonNull
  public final TextView developerRoomNextAdamSearchReservationTextView;

  @NonNull
  public final Spinner developerRoomNotificationApiInstanceSpinner;

  @NonNull
  public final Button developerRoomOpenChromeCustomTabsButton;

  @NonNull
  public final Button developerRoomOpenWebviewButton;

  @NonNull
  public final Button developerRoomPnrConfirmationButton;

  @NonNull
  public final Spinner developerRoomRecommendApiInstanceSpinner;

  @NonNull
  public final Spinner developerRoomResApiMockFixturesInstanceSpinner;

  @NonNull
  public final Button developerRoomSavePushNoticeButton;

  @NonNull
  public final Spinner developerRoomSfdcPushApiInstanceSpinner;

  @NonNull
  public final SwitchCompat developerRoomTealiumSwitch;

  /**
   * Not a raw view but the nested ToolbarBinding that bind builds from the view with id
   * developer_room_toolbar. The toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding developerRoomToolbar;

  @NonNull
  public final Button developerRoomUpdateBasicAuthButton;

  @NonNull
  public final EditText developerRoomUrlEditText;

  @NonNull
  public final EditText developerRoomWebviewUrlEditText;

  /**
   * The one field whose id lacks the developer_room_ prefix. bind looks it up by
   * issue_mobile_domestic_boarding_pass, and it is the last view checked.
   */
  @NonNull
  public final Button issueMobileDomesticBoardingPass;

  private DeveloperRoomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView developerRoomAmcMemberIdTextView,
      @NonNull Spinner developerRoomAppLaunchApiInstanceSpinner,
      @NonNull Spinner developerRoomBaggageTrackingApiInstanceSpinner,
      @NonNull SwitchCompat developerRoomBasicAuthAswbeIDevSwitch,
      @NonNull SwitchCompat developerRoomBasicAuthMnt1Switch,
      @NonNull SwitchCompat developerRoomBottomNavigationColorChangeSwitch,
      @NonNull Spinner developerRoomCampaignBannerApiInstanceSpinner,
      @NonNull Spinner developerRoomConnectingGateApiInstanceSpinner,
      @NonNull LinearLayout developerRoomCopyToClipboardDeviceIdButton,
      @NonNull LinearLayout developerRoomDateAndLanguageSettingsLayout,
      @NonNull Button developerRoomDateSettingsButton,
      @NonNull TextView developerRoomDisplaySizeDensity, @NonNull TextView developerRoomDisplaySizeDp,
      @NonNull TextView developerRoomDisplaySizePx,
      @NonNull Spinner developerRoomDomesticAswSpinner,
      @NonNull Spinner developerRoomDomesticResApiInstanceSpinner,
      @NonNull SwitchCompat developerRoomEBookDownloadSwitch,
      @NonNull Spinner developerRoomEbookApiInstanceSpinner,
      @NonNull Spinner developerRoomFlightStatusApiInstanceSpinner,
      @NonNull SwitchCompat developerRoomIfeConnectionColoredBottomNavigationSwitch,
      @NonNull Spinner developerRoomInternationalApiInstanceSpinner,
      @NonNull Spinner developerRoomInternationalGaldeVanApiInstanceSpinner,
      @NonNull Spinner developerRoomIrglPushApiInstanceSpinner,
      @NonNull Button developerRoomIssueInternationalBoardingPassButton,
      @NonNull Button developerRoomKeyDeleteButton,
      @NonNull Button developerRoomLanguageSettingsButton,
      @NonNull Spinner developerRoomLoginApiInstanceSpinner,
      @NonNull Spinner developerRoomMaasPfInstanceSpinner,
      @NonNull Button developerRoomMemberIdListButton,
      @NonNull LinearLayout developerRoomMemberIdLoggedInLayout,
      @NonNull LinearLayout developerRoomMemberIdLoggedOutLayout,
      @NonNull TextView developerRoomNextAdamSearchReservationTextView,
      @NonNull Spinner developerRoomNotificationApiInstanceSpinner,
      @NonNull Button developerRoomOpenChromeCustomTabsButton,
      @NonNull Button developerRoomOpenWebviewButton,
      @NonNull Button developerRoomPnrConfirmationButton,
      @NonNull Spinner developerRoomRecommendApiInstanceSpinner,
      @NonNull Spinner developerRoomResApiMockFixturesInstanceSpinner,
      @NonNull Button developerRoomSavePushNoticeButton,
      @NonNull Spinner developerRoomSfdcPushApiInstanceSpinner,
      @NonNull SwitchCompat developerRoomTealiumSwitch,
      @NonNull ToolbarBinding developerRoomToolbar,
      @NonNull Button developerRoomUpdateBasicAuthButton,
      @NonNull EditText developerRoomUrlEditText,
      @NonNull EditText developerRoomWebviewUrlEditText,
      @NonNull Button issueMobileDomesticBoardingPass) {
    this.rootView = rootView;
    this.developerRoomAmcMemberIdTextView = developerRoomAmcMemberIdTextView;
    this.developerRoomAppLaunchApiInstanceSpinner = developerRoomAppLaunchApiInstanceSpinner;
    this.developerRoomBaggageTrackingApiInstanceSpinner = developerRoomBaggageTrackingApiInstanceSpinner;
    this.developerRoomBasicAuthAswbeIDevSwitch = developerRoomBasicAuthAswbeIDevSwitch;
    this.developerRoomBasicAuthMnt1Switch = developerRoomBasicAuthMnt1Switch;
    this.developerRoomBottomNavigationColorChangeSwitch = developerRoomBottomNavigationColorChangeSwitch;
    this.developerRoomCampaignBannerApiInstanceSpinner = developerRoomCampaignBannerApiInstanceSpinner;
    this.developerRoomConnectingGateApiInstanceSpinner = developerRoomConnectingGateApiInstanceSpinner;
    this.developerRoomCopyToClipboardDeviceIdButton = developerRoomCopyToClipboardDeviceIdButton;
    this.developerRoomDateAndLanguageSettingsLayout = developerRoomDateAndLanguageSettingsLayout;
    this.developerRoomDateSettingsButton = developerRoomDateSettingsButton;
    this.developerRoomDisplaySizeDensity = developerRoomDisplaySizeDensity;
    this.developerRoomDisplaySizeDp = developerRoomDisplaySizeDp;
    this.developerRoomDisplaySizePx = developerRoomDisplaySizePx;
    this.developerRoomDomesticAswSpinner = developerRoomDomesticAswSpinner;
    this.developerRoomDomesticResApiInstanceSpinner = developerRoomDomesticResApiInstanceSpinner;
    this.developerRoomEBookDownloadSwitch = developerRoomEBookDownloadSwitch;
    this.developerRoomEbookApiInstanceSpinner = developerRoomEbookApiInstanceSpinner;
    this.developerRoomFlightStatusApiInstanceSpinner = developerRoomFlightStatusApiInstanceSpinner;
    this.developerRoomIfeConnectionColoredBottomNavigationSwitch = developerRoomIfeConnectionColoredBottomNavigationSwitch;
    this.developerRoomInternationalApiInstanceSpinner = developerRoomInternationalApiInstanceSpinner;
    this.developerRoomInternationalGaldeVanApiInstanceSpinner = developerRoomInternationalGaldeVanApiInstanceSpinner;
    this.developerRoomIrglPushApiInstanceSpinner = developerRoomIrglPushApiInstanceSpinner;
    this.developerRoomIssueInternationalBoardingPassButton = developerRoomIssueInternationalBoardingPassButton;
    this.developerRoomKeyDeleteButton = developerRoomKeyDeleteButton;
    this.developerRoomLanguageSettingsButton = developerRoomLanguageSettingsButton;
    this.developerRoomLoginApiInstanceSpinner = developerRoomLoginApiInstanceSpinner;
    this.developerRoomMaasPfInstanceSpinner = developerRoomMaasPfInstanceSpinner;
    this.developerRoomMemberIdListButton = developerRoomMemberIdListButton;
    this.developerRoomMemberIdLoggedInLayout = developerRoomMemberIdLoggedInLayout;
    this.developerRoomMemberIdLoggedOutLayout = developerRoomMemberIdLoggedOutLayout;
    this.developerRoomNextAdamSearchReservationTextView = developerRoomNextAdamSearchReservationTextView;
    this.developerRoomNotificationApiInstanceSpinner = developerRoomNotificationApiInstanceSpinner;
    this.developerRoomOpenChromeCustomTabsButton = developerRoomOpenChromeCustomTabsButton;
    this.developerRoomOpenWebviewButton = developerRoomOpenWebviewButton;
    this.developerRoomPnrConfirmationButton = developerRoomPnrConfirmationButton;
    this.developerRoomRecommendApiInstanceSpinner = developerRoomRecommendApiInstanceSpinner;
    this.developerRoomResApiMockFixturesInstanceSpinner = developerRoomResApiMockFixturesInstanceSpinner;
    this.developerRoomSavePushNoticeButton = developerRoomSavePushNoticeButton;
    this.developerRoomSfdcPushApiInstanceSpinner = developerRoomSfdcPushApiInstanceSpinner;
    this.developerRoomTealiumSwitch = developerRoomTealiumSwitch;
    this.developerRoomToolbar = developerRoomToolbar;
    this.developerRoomUpdateBasicAuthButton = developerRoomUpdateBasicAuthButton;
    this.developerRoomUrlEditText = developerRoomUrlEditText;
    this.developerRoomWebviewUrlEditText = developerRoomWebviewUrlEditText;
    this.issueMobileDomesticBoardingPass = issueMobileDomesticBoardingPass;
  }

  /**
   * Returns the same LinearLayout that bind received. The return type is narrower than the View
   * declared by the interface, so callers can use the root as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent at hand. With no parent, LayoutInflater has nothing to build the
   * root's layout params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static DeveloperRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches afterwards. Passing true to the inflater
    // would make it return the parent rather than the layout root, and bind needs the root. The
    // parent is still passed so the root's layout params can be built against it.
    View root = inflater.inflate(R.layout.developer_room, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, bind throws while the root already
    // sits in the parent.
    return bind(root);
  }

  /**
   * Resolves each id in a fixed order with ViewBindings.findChildViewById, storing the current id
   * in id before every lookup. If a lookup returns null, the labeled block is left early and the
   * method throws, naming that id; otherwise it builds the binding from all the views found. For
   * example, if every view up to the login spinner is present but
   * developer_room_login_api_instance_spinner is not, id holds that spinner's id when the break
   * runs, and no later id is looked up.
   */
  @NonNull
  public static DeveloperRoomBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    // The label names a block, not a loop: break missingId jumps straight past the block. The
    // return sits inside the block, so reaching the code after it always means a lookup failed.
    missingId: {
      // id is reassigned before each lookup so that, on a break, it holds exactly the id that
      // failed. Moving an assignment after its lookup would report the previous view's id instead.
      id = R.id.developer_room_amc_member_id_text_view;
      // findChildViewById is generic, so the result is cast to TextView at assignment. A view with
      // this id but of another type fails with ClassCastException rather than with the
      // missing-view error.
      TextView developerRoomAmcMemberIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomAmcMemberIdTextView == null) {
        break missingId;
      }

      id = R.id.developer_room_app_launch_api_instance_spinner;
      Spinner developerRoomAppLaunchApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomAppLaunchApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_baggage_tracking_api_instance_spinner;
      Spinner developerRoomBaggageTrackingApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomBaggageTrackingApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_basic_auth_aswbe_i_dev_switch;
      SwitchCompat developerRoomBasicAuthAswbeIDevSwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomBasicAuthAswbeIDevSwitch == null) {
        break missingId;
      }

      id = R.id.developer_room_basic_auth_mnt1_switch;
      SwitchCompat developerRoomBasicAuthMnt1Switch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomBasicAuthMnt1Switch == null) {
        break missingId;
      }

      id = R.id.developer_room_bottom_navigation_color_change_switch;
      SwitchCompat developerRoomBottomNavigationColorChangeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomBottomNavigationColorChangeSwitch == null) {
        break missingId;
      }

      id = R.id.developer_room_campaign_banner_api_instance_spinner;
      Spinner developerRoomCampaignBannerApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomCampaignBannerApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_connecting_gate_api_instance_spinner;
      Spinner developerRoomConnectingGateApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomConnectingGateApiInstanceSpinner == null) {
        break missingId;
      }

      // Looked up as LinearLayout to match the field type, even though the id ends in _button.
      id = R.id.developer_room_copy_to_clipboard_device_id_button;
      LinearLayout developerRoomCopyToClipboardDeviceIdButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomCopyToClipboardDeviceIdButton == null) {
        break missingId;
      }

      id = R.id.developer_room_date_and_language_settings_layout;
      LinearLayout developerRoomDateAndLanguageSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDateAndLanguageSettingsLayout == null) {
        break missingId;
      }

      id = R.id.developer_room_date_settings_button;
      Button developerRoomDateSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDateSettingsButton == null) {
        break missingId;
      }

      id = R.id.developer_room_display_size_density;
      TextView developerRoomDisplaySizeDensity = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDisplaySizeDensity == null) {
        break missingId;
      }

      id = R.id.developer_room_display_size_dp;
      TextView developerRoomDisplaySizeDp = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDisplaySizeDp == null) {
        break missingId;
      }

      id = R.id.developer_room_display_size_px;
      TextView developerRoomDisplaySizePx = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDisplaySizePx == null) {
        break missingId;
      }

      id = R.id.developer_room_domestic_asw_spinner;
      Spinner developerRoomDomesticAswSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDomesticAswSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_domestic_res_api_instance_spinner;
      Spinner developerRoomDomesticResApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomDomesticResApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_e_book_download_switch;
      SwitchCompat developerRoomEBookDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomEBookDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.developer_room_ebook_api_instance_spinner;
      Spinner developerRoomEbookApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomEbookApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_flight_status_api_instance_spinner;
      Spinner developerRoomFlightStatusApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomFlightStatusApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_ife_connection_colored_bottom_navigation_switch;
      SwitchCompat developerRoomIfeConnectionColoredBottomNavigationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomIfeConnectionColoredBottomNavigationSwitch == null) {
        break missingId;
      }

      id = R.id.developer_room_international_api_instance_spinner;
      Spinner developerRoomInternationalApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomInternationalApiInstanceSpinner == null) {
        break missingId;
      }

      // The id names an online check-in spinner, while the local variable and the field use the
      // GaldeVan name. This line is the only place that pairs that id with that field.
      id = R.id.developer_room_international_online_checkin_api_instance_spinner;
      Spinner developerRoomInternationalGaldeVanApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomInternationalGaldeVanApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_irgl_push_api_instance_spinner;
      Spinner developerRoomIrglPushApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomIrglPushApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_issue_international_boarding_pass_button;
      Button developerRoomIssueInternationalBoardingPassButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomIssueInternationalBoardingPassButton == null) {
        break missingId;
      }

      id = R.id.developer_room_key_delete_button;
      Button developerRoomKeyDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomKeyDeleteButton == null) {
        break missingId;
      }

      id = R.id.developer_room_language_settings_button;
      Button developerRoomLanguageSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomLanguageSettingsButton == null) {
        break missingId;
      }

      id = R.id.developer_room_login_api_instance_spinner;
      Spinner developerRoomLoginApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomLoginApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_maas_pf_instance_spinner;
      Spinner developerRoomMaasPfInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomMaasPfInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_member_id_list_button;
      Button developerRoomMemberIdListButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomMemberIdListButton == null) {
        break missingId;
      }

      id = R.id.developer_room_member_id_logged_in_layout;
      LinearLayout developerRoomMemberIdLoggedInLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomMemberIdLoggedInLayout == null) {
        break missingId;
      }

      id = R.id.developer_room_member_id_logged_out_layout;
      LinearLayout developerRoomMemberIdLoggedOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomMemberIdLoggedOutLayout == null) {
        break missingId;
      }

      id = R.id.developer_room_next_adam_search_reservation_text_view;
      TextView developerRoomNextAdamSearchReservationTextView = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomNextAdamSearchReservationTextView == null) {
        break missingId;
      }

      id = R.id.developer_room_notification_api_instance_spinner;
      Spinner developerRoomNotificationApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomNotificationApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_open_chrome_custom_tabs_button;
      Button developerRoomOpenChromeCustomTabsButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomOpenChromeCustomTabsButton == null) {
        break missingId;
      }

      id = R.id.developer_room_open_webview_button;
      Button developerRoomOpenWebviewButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomOpenWebviewButton == null) {
        break missingId;
      }

      id = R.id.developer_room_pnr_confirmation_button;
      Button developerRoomPnrConfirmationButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomPnrConfirmationButton == null) {
        break missingId;
      }

      id = R.id.developer_room_recommend_api_instance_spinner;
      Spinner developerRoomRecommendApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomRecommendApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_res_api_mock_fixtures_instance_spinner;
      Spinner developerRoomResApiMockFixturesInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomResApiMockFixturesInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_save_push_notice_button;
      Button developerRoomSavePushNoticeButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomSavePushNoticeButton == null) {
        break missingId;
      }

      id = R.id.developer_room_sfdc_push_api_instance_spinner;
      Spinner developerRoomSfdcPushApiInstanceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomSfdcPushApiInstanceSpinner == null) {
        break missingId;
      }

      id = R.id.developer_room_tealium_switch;
      SwitchCompat developerRoomTealiumSwitch = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomTealiumSwitch == null) {
        break missingId;
      }

      // Fetched as a plain View with no cast, so any view type under this id passes the null check
      // here.
      id = R.id.developer_room_toolbar;
      View developerRoomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomToolbar == null) {
        break missingId;
      }
      // The toolbar is bound through its own ToolbarBinding, so its inner views are
      // resolved by that binding rather than looked up here; this call runs only after the toolbar
      // view itself was found.
      ToolbarBinding binding_developerRoomToolbar = ToolbarBinding.bind(developerRoomToolbar);

      // The lookups from here on run only if ToolbarBinding.bind returned normally. An exception
      // thrown inside it leaves this method at once, without the missing-id message below.
      id = R.id.developer_room_update_basic_auth_button;
      Button developerRoomUpdateBasicAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomUpdateBasicAuthButton == null) {
        break missingId;
      }

      id = R.id.developer_room_url_edit_text;
      EditText developerRoomUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomUrlEditText == null) {
        break missingId;
      }

      id = R.id.developer_room_webview_url_edit_text;
      EditText developerRoomWebviewUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (developerRoomWebviewUrlEditText == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every local checked above is non-null, which the constructor
      // call relies on.
      id = R.id.issue_mobile_domestic_boarding_pass;
      Button issueMobileDomesticBoardingPass = ViewBindings.findChildViewById(rootView, id);
      if (issueMobileDomesticBoardingPass == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type is rejected only
      // after all lookups have succeeded. Arguments follow the constructor's parameter order.
      // Several neighbours share a type, such as the many Spinners, so swapping two of them would
      // still compile but bind the wrong views.
      return new DeveloperRoomBinding((LinearLayout) rootView, developerRoomAmcMemberIdTextView,
          developerRoomAppLaunchApiInstanceSpinner, developerRoomBaggageTrackingApiInstanceSpinner,
          developerRoomBasicAuthAswbeIDevSwitch, developerRoomBasicAuthMnt1Switch,
          developerRoomBottomNavigationColorChangeSwitch, developerRoomCampaignBannerApiInstanceSpinner,
          developerRoomConnectingGateApiInstanceSpinner, developerRoomCopyToClipboardDeviceIdButton,
          developerRoomDateAndLanguageSettingsLayout, developerRoomDateSettingsButton,
          developerRoomDisplaySizeDensity, developerRoomDisplaySizeDp, developerRoomDisplaySizePx,
          developerRoomDomesticAswSpinner, developerRoomDomesticResApiInstanceSpinner,
          developerRoomEBookDownloadSwitch, developerRoomEbookApiInstanceSpinner,
          developerRoomFlightStatusApiInstanceSpinner,
          developerRoomIfeConnectionColoredBottomNavigationSwitch,
          developerRoomInternationalApiInstanceSpinner,
          developerRoomInternationalGaldeVanApiInstanceSpinner,
          developerRoomIrglPushApiInstanceSpinner, developerRoomIssueInternationalBoardingPassButton,
          developerRoomKeyDeleteButton, developerRoomLanguageSettingsButton,
          developerRoomLoginApiInstanceSpinner, developerRoomMaasPfInstanceSpinner,
          developerRoomMemberIdListButton, developerRoomMemberIdLoggedInLayout,
          developerRoomMemberIdLoggedOutLayout, developerRoomNextAdamSearchReservationTextView,
          developerRoomNotificationApiInstanceSpinner, developerRoomOpenChromeCustomTabsButton,
          developerRoomOpenWebviewButton, developerRoomPnrConfirmationButton,
          developerRoomRecommendApiInstanceSpinner, developerRoomResApiMockFixturesInstanceSpinner,
          developerRoomSavePushNoticeButton, developerRoomSfdcPushApiInstanceSpinner,
          developerRoomTealiumSwitch, binding_developerRoomToolbar, developerRoomUpdateBasicAuthButton,
          developerRoomUrlEditText, developerRoomWebviewUrlEditText, issueMobileDomesticBoardingPass);
    }
    // Reached only through a break. getResourceName turns the saved id into a package:type/entry
    // name, so the message names the layout entry; for example, it ends in
    // id/developer_room_tealium_switch when that switch is absent. This String reuses the label's
    // name, which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, keeping the @NonNull return contract. Callers see only
    // the first missing id in lookup order, not every missing one, so fixing one may reveal the
    // next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
