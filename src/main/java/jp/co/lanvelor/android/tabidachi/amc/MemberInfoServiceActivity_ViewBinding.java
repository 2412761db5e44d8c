/*
 * Binds MemberInfoServiceActivity's view fields to views in the given source view and attaches
 * click handlers to the tappable rows and images, using ButterKnife's Utils helpers. Each required
 * lookup throws if the id is missing from the layout, and each cast throws if the view has the
 * wrong type. The description string passed with each lookup names the field, and where there is
 * one the handler method, so that error message points at the failing binding. Binding runs once,
 * in the constructor; unbind does nothing, so the activity keeps every view reference after
 * unbinding.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Does not keep the target in a field, so unbind has nothing to clear; the click listeners keep
 * the target through the final constructor parameter.
 */
public class MemberInfoServiceActivity_ViewBinding implements Unbinder {
  /**
   * Must run on the UI thread and after the activity's layout is set, because every lookup needs
   * its view to be present in source.
   */
  @UiThread
  public MemberInfoServiceActivity_ViewBinding(final MemberInfoServiceActivity target,
      View source) {
    // Reused for each view that needs both a field and a click listener, so the same instance is
    // cast and given its listener.
    View view;
    // Plain fields without handlers use findRequiredViewAsType, which finds and casts in one step.
    target.userFullNameTextView = Utils.findRequiredViewAsType(source, R.id.tvUserFirstName, "field 'userFullNameTextView'", TextView.class);
    target.millionMilerTextView = Utils.findRequiredViewAsType(source, R.id.tvMillionMailer, "field 'millionMilerTextView'", TextView.class);
    // findRequiredView and castView are split here because the uncast view is also needed for
    // setOnClickListener below.
    view = Utils.findRequiredView(source, R.id.ll_banner_amc_app_area, "field 'amcAppBanner' and method 'didClickAMCAppBanner'");
    target.amcAppBanner = Utils.castView(view, R.id.ll_banner_amc_app_area, "field 'amcAppBanner'", LinearLayout.class);
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the re-enable post
    // from the previous click has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickAMCAppBanner();
      }
    });
    // The blocks from here on all follow the same pattern: find, cast to the field's type, then
    // route clicks to the matching target method.
    view = Utils.findRequiredView(source, R.id.rlANAMilesBlance, "field 'anaMilesBalance' and method 'didClickANAMilesBalance'");
    target.anaMilesBalance = Utils.castView(view, R.id.rlANAMilesBlance, "field 'anaMilesBalance'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickANAMilesBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSKYCoinBlance, "field 'skyCoinsBalance' and method 'didClickSkyCoinsBalance'");
    target.skyCoinsBalance = Utils.castView(view, R.id.rlSKYCoinBlance, "field 'skyCoinsBalance'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickSkyCoinsBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTotalPremiumPoint, "field 'premiumPointTotal' and method 'didClickPremiumPointTotal'");
    target.premiumPointTotal = Utils.castView(view, R.id.rlTotalPremiumPoint, "field 'premiumPointTotal'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickPremiumPointTotal();
      }
    });
    // The premiumPoints field and didClickPremiumPointsForANAOperation share the rlANAPremiamPoint
    // row.
    view = Utils.findRequiredView(source, R.id.rlANAPremiamPoint, "field 'premiumPoints' and method 'didClickPremiumPointsForANAOperation'");
    target.premiumPoints = Utils.castView(view, R.id.rlANAPremiamPoint, "field 'premiumPoints'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickPremiumPointsForANAOperation();
      }
    });
    // The rlANAOnly row feeds anaLifeTimeMiles; the rlANAAndPartner row below feeds
    // partnerLifeTimeMiles.
    view = Utils.findRequiredView(source, R.id.rlANAOnly, "field 'anaLifeTimeMiles' and method 'didClickANALifeTimeMiles'");
    target.anaLifeTimeMiles = Utils.castView(view, R.id.rlANAOnly, "field 'anaLifeTimeMiles'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickANALifeTimeMiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlANAAndPartner, "field 'partnerLifeTimeMiles' and method 'didClickPartnerLifeTimeMiles'");
    target.partnerLifeTimeMiles = Utils.castView(view, R.id.rlANAAndPartner, "field 'partnerLifeTimeMiles'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickPartnerLifeTimeMiles();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSkyCoin, "field 'skyCoinsInfo' and method 'didClickSkyCoinsInfo'");
    target.skyCoinsInfo = Utils.castView(view, R.id.rlSkyCoin, "field 'skyCoinsInfo'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickSkyCoinsInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStore, "field 'anaStore' and method 'didClickANAStore'");
    target.anaStore = Utils.castView(view, R.id.rlStore, "field 'anaStore'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickANAStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPremiumMemberinfo, "field 'premiumMemberGuidance' and method 'didClickPremiumMemberGuidance'");
    target.premiumMemberGuidance = Utils.castView(view, R.id.rlPremiumMemberinfo, "field 'premiumMemberGuidance'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickPremiumMemberGuidance();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMobilePlus, "field 'anaMobilePlus' and method 'didClickANAMobilePlus'");
    target.anaMobilePlus = Utils.castView(view, R.id.rlMobilePlus, "field 'anaMobilePlus'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickANAMobilePlus();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStockMyCampaign, "field 'campaignInfo' and method 'didClickCampaignInfo'");
    target.campaignInfo = Utils.castView(view, R.id.rlStockMyCampaign, "field 'campaignInfo'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickCampaignInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlChangeMemberInfo, "field 'changeMemberInfo' and method 'didClickChangeMemberInfo'");
    target.changeMemberInfo = Utils.castView(view, R.id.rlChangeMemberInfo, "field 'changeMemberInfo'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickChangeMemberInfo();
      }
    });
    // The two image views below are clickable too, so they go through the same find, cast and
    // listener steps as the layouts.
    view = Utils.findRequiredView(source, R.id.save_mile, "field 'saveMilesImage' and method 'didClickSaveMilesImage'");
    target.saveMilesImage = Utils.castView(view, R.id.save_mile, "field 'saveMilesImage'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickSaveMilesImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.use_mile, "field 'useMilesImage' and method 'didClickUseMilesImage'");
    target.useMilesImage = Utils.castView(view, R.id.use_mile, "field 'useMilesImage'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.didClickUseMilesImage();
      }
    });
    // These balance labels are display-only, so they get no listeners.
    target.milesBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvMileBalance, "field 'milesBalanceTextView'", TextView.class);
    target.skyCoinsBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvSkyCoinBalance, "field 'skyCoinsBalanceTextView'", TextView.class);
    target.premiumPointBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvLabelPremiumPoint, "field 'premiumPointBalanceTextView'", TextView.class);
    target.anaPremiumPointBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvLabelLifeTimeMileFlights, "field 'anaPremiumPointBalanceTextView'", TextView.class);
    target.lifeTimeANAMileBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvLabelANAOnly, "field 'lifeTimeANAMileBalanceTextView'", TextView.class);
    target.lifeTimePartnersMileBalanceTextView = Utils.findRequiredViewAsType(source, R.id.tvLabelLifeTimeMileANAAndPartner, "field 'lifeTimePartnersMileBalanceTextView'", TextView.class);
    // Tapping anywhere in this layout calls didClickCopyIcon, even though the layout itself is
    // what gets the listener.
    view = Utils.findRequiredView(source, R.id.rlAmcNumberDisplay, "field 'amcNumberDisplayLayout' and method 'didClickCopyIcon'");
    target.amcNumberDisplayLayout = Utils.castView(view, R.id.rlAmcNumberDisplay, "field 'amcNumberDisplayLayout'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Unlike the other handlers, this one receives the clicked view, which is the
        // amcNumberDisplayLayout row.
        target.didClickCopyIcon(clicked);
      }
    });
    target.amcNumberTextView = Utils.findRequiredViewAsType(source, R.id.tvAmcNumber, "field 'amcNumberTextView'", TextView.class);
    // The id and the declared type must agree: castView throws if the view with this id is not a
    // TextView.
    target.premiumCardName = Utils.findRequiredViewAsType(source, R.id.ivPremiamCardName, "field 'premiumCardName'", TextView.class);
    target.premiumStatusImageView = Utils.findRequiredViewAsType(source, R.id.ivPremiamStatus, "field 'premiumStatusImageView'", ImageView.class);
    target.premiumStatusImageCorner = Utils.findRequiredViewAsType(source, R.id.ivCuff, "field 'premiumStatusImageCorner'", ImageView.class);
    target.premiumStatusRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rlPremiumStatus, "field 'premiumStatusRelativeLayout'", RelativeLayout.class);
    // Bound by a generic layout id, so renaming that id in the layout breaks this lookup at
    // runtime.
    target.cardLabelLinearLayout = Utils.findRequiredViewAsType(source, R.id.LinearLayout20, "field 'cardLabelLinearLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Leaves all fields and listeners in place, and calling it twice does not throw.
   */
  @Override
  public void unbind() {
  }
}
