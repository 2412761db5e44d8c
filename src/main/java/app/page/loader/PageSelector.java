/*
 * Callback contract for page selection and deselection by index, plus registering another
 * PageSelector as listener.
 */
package app.page.loader;

public interface PageSelector {
    void onPageSelected(int page);

    void onPageDeselected(int page);

    void setOnPageClickListener(PageSelector listener);
}
