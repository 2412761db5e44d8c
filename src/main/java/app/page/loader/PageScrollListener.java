/*
 * Callback contract for scroll start and end, a settled page index, and scroll deltas with their
 * page.
 */
package app.page.loader;

public interface PageScrollListener {
    void onScrollStart();

    void onScrollEnd();

    void onPageSettled(int page);

    void onScrolled(float dx, float dy, int page);
}
