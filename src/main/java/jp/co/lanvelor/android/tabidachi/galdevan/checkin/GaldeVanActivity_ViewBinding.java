/*
 * Connects GaldeVanActivity's layout to its click handlers. The passport, FFP and APIS module
 * buttons, the next and cancellation buttons, three details-more links and the two expand/collapse
 * toggle pairs each get a debounced listener that calls one no-argument activity method. Unbind
 * must follow a completed constructor; it nulls the two activity fields, then detaches every
 * listener, and throws on a second call.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.checkin;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Binds GaldeVanActivity: the toolbar, the loading spinner and twelve clickable views. Only
 * the first two become fields. The rest are held here solely so unbind can remove their listeners.
 */
public class GaldeVanActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor; the first unbind nulls it, and a null here makes any later unbind
   * throw.
   */
  private GaldeVanActivity target;

  /**
   * Assigned once in the constructor and nulled by unbind right after its listener is removed.
   */
  private View passportButtonView;

  private View ffpButtonView;

  private View apisButtonView;

  private View nextButtonView;

  private View cancellationButtonView;

  private View userHintsDetailsMoreView;

  private View importantInfoUsDetailsMoreView;

  private View importantInfoEuDetailsMoreView;

  private View userHintsExpandView;

  private View userHintsCollapseView;

  private View importantInformationExpandView;

  private View importantInformationCollapseView;

  @UiThread
  public GaldeVanActivity_ViewBinding(GaldeVanActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", Toolbar.class);
    target.loadingSpinnerView = Utils.findRequiredViewAsType(source, R.id.loading_spinner_view_cover_whole_area, "field 'loadingSpinnerView'", RelativeLayout.class);
    // No field is filled for this view, so the description names only the handler and no castView
    // check runs.
    passportButtonView = Utils.findRequiredView(source, R.id.online_checkin_passport_module_passport_button, "method 'didClickPassportButton'");
    // The listener calls the captured constructor parameter, not this.target, so it keeps working
    // after this.target is nulled until unbind removes it. The debounce ignores further clicks
    // until it re-enables itself on the main thread, so a quick double tap on the next button
    // calls didClickNextButton once.
    passportButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickPassportButton();
      }
    });
    ffpButtonView = Utils.findRequiredView(source, R.id.online_checkin_ffp_module_ffp_button, "method 'didClickFfpButton'");
    ffpButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickFfpButton();
      }
    });
    apisButtonView = Utils.findRequiredView(source, R.id.online_checkin_apis_module_apis_button, "method 'didClickApisButton'");
    apisButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickApisButton();
      }
    });
    nextButtonView = Utils.findRequiredView(source, R.id.online_checkin_under_area_button, "method 'didClickNextButton'");
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickNextButton();
      }
    });
    cancellationButtonView = Utils.findRequiredView(source, R.id.online_checkin_cancellation_button, "method 'didClickCancellationButton'");
    cancellationButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickCancellationButton();
      }
    });
    userHintsDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_user_hints_details_more, "method 'didClickUserHintsDetailsMore'");
    userHintsDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsDetailsMore();
      }
    });
    importantInfoUsDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_us_details_more, "method 'didClickImportantInformationForUsDetailsMore'");
    importantInfoUsDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationForUsDetailsMore();
      }
    });
    importantInfoEuDetailsMoreView = Utils.findRequiredView(source, R.id.online_checkin_important_information_emergency_contact_for_eu_details_more, "method 'didClickImportantInformationForEuDetailsMore'");
    importantInfoEuDetailsMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationForEuDetailsMore();
      }
    });
    // These user-hints toggle ids are the same ones both view holder bindings attach listeners to.
    userHintsExpandView = Utils.findRequiredView(source, R.id.online_checkin_user_hints_expand, "method 'didClickUserHintsExpand'");
    userHintsExpandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsExpand();
      }
    });
    userHintsCollapseView = Utils.findRequiredView(source, R.id.online_checkin_user_hints_collapse, "method 'didClickUserHintsCollapse'");
    userHintsCollapseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickUserHintsCollapse();
      }
    });
    // The important-information toggle ids here lack the complete segment used in the view holder
    // bindings, so they name different ids from those.
    importantInformationExpandView = Utils.findRequiredView(source, R.id.online_checkin_important_information_expand, "method 'didClickImportantInformationExpand'");
    importantInformationExpandView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationExpand();
      }
    });
    importantInformationCollapseView = Utils.findRequiredView(source, R.id.online_checkin_important_information_collapse, "method 'didClickImportantInformationCollapse'");
    importantInformationCollapseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didClickImportantInformationCollapse();
      }
    });
  }

  @Override
  public void unbind() {
    GaldeVanActivity target = this.target;
    // A repeated unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the toolbar and spinner were assigned as activity fields, so only they are nulled.
    target.toolBar = null;
    target.loadingSpinnerView = null;

    // Detaches all twelve listeners, each just before its reference is dropped, in the order the
    // constructor set them.
    passportButtonView.setOnClickListener(null);
    passportButtonView = null;
    ffpButtonView.setOnClickListener(null);
    ffpButtonView = null;
    apisButtonView.setOnClickListener(null);
    apisButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancellationButtonView.setOnClickListener(null);
    cancellationButtonView = null;
    userHintsDetailsMoreView.setOnClickListener(null);
    userHintsDetailsMoreView = null;
    importantInfoUsDetailsMoreView.setOnClickListener(null);
    importantInfoUsDetailsMoreView = null;
    importantInfoEuDetailsMoreView.setOnClickListener(null);
    importantInfoEuDetailsMoreView = null;
    userHintsExpandView.setOnClickListener(null);
    userHintsExpandView = null;
    userHintsCollapseView.setOnClickListener(null);
    userHintsCollapseView = null;
    importantInformationExpandView.setOnClickListener(null);
    importantInformationExpandView = null;
    importantInformationCollapseView.setOnClickListener(null);
    importantInformationCollapseView = null;
  }
}
