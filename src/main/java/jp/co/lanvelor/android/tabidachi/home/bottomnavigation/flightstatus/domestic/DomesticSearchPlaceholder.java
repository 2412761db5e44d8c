/*
 * Exposes one static prepare method whose body is empty.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic;

public final class DomesticSearchPlaceholder {
    public static void prepare() {
        // do nothing
    }
}
