/*
 * Contract for recording a page view identified by a string resource id.
 */
package jp.co.lanvelor.android.tabidachi.analytics;

public interface Analytics {
    void post(int resourceId);
}
