/*
 * Reports the choice of a domestic or international tab to analytics, posting one of the two ids
 * given at construction.
 */
package jp.co.lanvelor.android.tabidachi;

import android.support.design.widget.TabLayout;

import jp.co.lanvelor.android.tabidachi.analytics.AdobeAnalytics;

class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {
  private static final int DOMESTIC = 0;
  private static final int INTERNATIONAL = 1;

  private final AdobeAnalytics analytics;
  private final int analyticsDomesticId;
  private final int analyticsInternationalId;

  OnTabSelectedListener(AdobeAnalytics analytics, int analyticsDomesticId, int analyticsInternationalId) {
    this.analytics = analytics;
    this.analyticsDomesticId = analyticsDomesticId;
    this.analyticsInternationalId = analyticsInternationalId;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Position 0 posts the domestic id and position 1 the international id. Any other position
    // posts nothing, as do unselect and reselect events, so reselecting the same tab is not
    // counted again.
    switch (tab.getPosition()) {
      case DOMESTIC:
        analytics.post(analyticsDomesticId);
        break;
      case INTERNATIONAL:
        analytics.post(analyticsInternationalId);
        break;
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
