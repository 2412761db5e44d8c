/*
 * Binds a RelativeLayout-rooted settings layout made of SwitchCompat toggles, the LinearLayout
 * rows around them, two TextViews, and two included areas for a loading spinner and a toolbar.
 * bind resolves ten ids in order, wrapping the two included areas in ProgressLayoutBinding and
 * ToolbarBinding3 as it reaches them. It throws a NullPointerException naming the first id not
 * found. Several fields carry shorter names than their ids, so the constructor call maps each
 * found view onto its field by position. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * 設定 - プッシュ通知の設定画面
 * 画面レイアウト
 */
public final class PushNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view found under flight_status_notification_setting_layout.
   */
  @NonNull
  public final LinearLayout notificationSettingLayout;

  /**
   * Holds the switch found under flight_status_notification_setting_switch.
   */
  @NonNull
  public final SwitchCompat flightStatusNotificationSwitch;

  /**
   * Holds the view found under flight_status_notification_setting_switch_irgl_detail_text_view.
   */
  @NonNull
  public final TextView flightStatusIrglDetailTextView;

  /**
   * Holds the view found under notification_setting_description_non_user_text_view; the field name
   * omits the non_user part of the id.
   */
  @NonNull
  public final TextView notificationSettingDescriptionTextView;

  @NonNull
  public final ProgressLayoutBinding notificationSettingLoadingSpinnerBinding;

  @NonNull
  public final ToolbarBinding3 notificationSettingToolbarBinding;

  /**
   * The two Lv layouts and two Lv switches come from four separate ids, and bind requires all
   * four, so removing either level from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout sfdcNotificationSettingLayoutLv1;

  @NonNull
  public final LinearLayout sfdcNotificationSettingLayoutLv2;

  @NonNull
  public final SwitchCompat sfdcNotificationSettingSwitchLv1;

  @NonNull
  public final SwitchCompat sfdcNotificationSettingSwitchLv2;

  /**
   * Parameter order must match the argument order in bind's constructor call. Several parameters
   * share a type: three LinearLayouts, three SwitchCompats and two TextViews. A swapped argument
   * would still compile but bind the wrong view to a field.
   */
  private PushNotificationSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout notificationSettingLayout,
      @NonNull SwitchCompat flightStatusNotificationSwitch,
      @NonNull TextView flightStatusIrglDetailTextView,
      @NonNull TextView notificationSettingDescriptionTextView,
      @NonNull ProgressLayoutBinding notificationSettingLoadingSpinnerBinding,
      @NonNull ToolbarBinding3 notificationSettingToolbarBinding,
      @NonNull LinearLayout sfdcNotificationSettingLayoutLv1,
      @NonNull LinearLayout sfdcNotificationSettingLayoutLv2,
      @NonNull SwitchCompat sfdcNotificationSettingSwitchLv1,
      @NonNull SwitchCompat sfdcNotificationSettingSwitchLv2) {
    this.rootView = rootView;
    this.notificationSettingLayout = notificationSettingLayout;
    this.flightStatusNotificationSwitch = flightStatusNotificationSwitch;
    this.flightStatusIrglDetailTextView = flightStatusIrglDetailTextView;
    this.notificationSettingDescriptionTextView = notificationSettingDescriptionTextView;
    this.notificationSettingLoadingSpinnerBinding = notificationSettingLoadingSpinnerBinding;
    this.notificationSettingToolbarBinding = notificationSettingToolbarBinding;
    this.sfdcNotificationSettingLayoutLv1 = sfdcNotificationSettingLayoutLv1;
    this.sfdcNotificationSettingLayoutLv2 = sfdcNotificationSettingLayoutLv2;
    this.sfdcNotificationSettingSwitchLv1 = sfdcNotificationSettingSwitchLv1;
    this.sfdcNotificationSettingSwitchLv2 = sfdcNotificationSettingSwitchLv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root that bind searches; a true
    // attachToParent adds it manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.push_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushNotificationSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.flight_status_notification_setting_layout;
      LinearLayout flightStatusNotificationSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusNotificationSettingLayout == null) {
        break missingId;
      }

      id = R.id.flight_status_notification_setting_switch;
      // If a different view class sits under this id, the typed assignment throws
      // ClassCastException rather than the missing-view exception.
      SwitchCompat flightStatusNotificationSettingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusNotificationSettingSwitch == null) {
        break missingId;
      }

      id = R.id.flight_status_notification_setting_switch_irgl_detail_text_view;
      TextView flightStatusNotificationSettingSwitchIrglDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (flightStatusNotificationSettingSwitchIrglDetailTextView == null) {
        break missingId;
      }

      id = R.id.notification_setting_description_non_user_text_view;
      TextView notificationSettingDescriptionNonUserTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingDescriptionNonUserTextView == null) {
        break missingId;
      }

      id = R.id.notification_setting_loading_spinner_view;
      View notificationSettingLoadingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingLoadingSpinnerView == null) {
        break missingId;
      }
      // The nested binding is created as soon as its container is found, before the toolbar and
      // the four Lv views are checked.
      ProgressLayoutBinding notificationSettingLoadingSpinnerBinding = ProgressLayoutBinding.bind(notificationSettingLoadingSpinnerView);

      id = R.id.notification_setting_toolbar;
      View notificationSettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingToolbar == null) {
        break missingId;
      }
      // Same pattern as the spinner: a null check on the container, then the nested bind before
      // the remaining lookups.
      ToolbarBinding3 notificationSettingToolbarBinding = ToolbarBinding3.bind(notificationSettingToolbar);

      id = R.id.sfdc_notification_setting_layout_lv_1;
      LinearLayout sfdcNotificationSettingLayoutLv1 = ViewBindings.findChildViewById(rootView, id);
      if (sfdcNotificationSettingLayoutLv1 == null) {
        break missingId;
      }

      id = R.id.sfdc_notification_setting_layout_lv_2;
      LinearLayout sfdcNotificationSettingLayoutLv2 = ViewBindings.findChildViewById(rootView, id);
      if (sfdcNotificationSettingLayoutLv2 == null) {
        break missingId;
      }

      id = R.id.sfdc_notification_setting_switch_lv_1;
      SwitchCompat sfdcNotificationSettingSwitchLv1 = ViewBindings.findChildViewById(rootView, id);
      if (sfdcNotificationSettingSwitchLv1 == null) {
        break missingId;
      }

      id = R.id.sfdc_notification_setting_switch_lv_2;
      SwitchCompat sfdcNotificationSettingSwitchLv2 = ViewBindings.findChildViewById(rootView, id);
      if (sfdcNotificationSettingSwitchLv2 == null) {
        break missingId;
      }

      // Local names follow the ids and constructor parameters follow the field names, so arguments
      // are matched by position. The cast requires a RelativeLayout root.
      return new PushNotificationSettingBinding((RelativeLayout) rootView,
          flightStatusNotificationSettingLayout, flightStatusNotificationSettingSwitch,
          flightStatusNotificationSettingSwitchIrglDetailTextView,
          notificationSettingDescriptionNonUserTextView, notificationSettingLoadingSpinnerBinding,
          notificationSettingToolbarBinding, sfdcNotificationSettingLayoutLv1,
          sfdcNotificationSettingLayoutLv2, sfdcNotificationSettingSwitchLv1,
          sfdcNotificationSettingSwitchLv2);
    }
    // Runs only after a break, turning the failing id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
