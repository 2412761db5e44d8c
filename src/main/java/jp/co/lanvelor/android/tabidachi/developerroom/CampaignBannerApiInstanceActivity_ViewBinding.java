/*
 * Binds a CampaignBannerApiInstanceActivity's toolbar and routes clicks on its dev, mock and
 * sandbox buttons to didClickDev, didClickMock and didClickSandbox. No field holds the target; the
 * anonymous listeners capture it instead.
 */
package jp.co.lanvelor.android.tabidachi.developerroom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class CampaignBannerApiInstanceActivity_ViewBinding implements Unbinder {
  @UiThread
  public CampaignBannerApiInstanceActivity_ViewBinding(CampaignBannerApiInstanceActivity target,
      View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    // Reused for each of the three buttons in turn.
    View view;
    // Renaming the target methods means changing these calls.
    view = Utils.findRequiredView(source, R.id.campaign_banner_api_instance_dev, "method 'didClickDev'");
    // DebouncingOnClickListener drops any click that arrives before the main thread runs the
    // re-enable task posted by the previous click, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.didClickDev();
      }
    });
    view = Utils.findRequiredView(source, R.id.campaign_banner_api_instance_mock, "method 'didClickMock'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.didClickMock();
      }
    });
    view = Utils.findRequiredView(source, R.id.campaign_banner_api_instance_sandbox, "method 'didClickSandbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.didClickSandbox();
      }
    });
  }

  /**
   * Clears nothing; the toolbar field and the three listeners stay set after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
