/*
 * Maps two integer resources to reader names; read through Resources.getInteger, so qualifiers can
 * change them per configuration.
 */
package res;

import jp.co.lanvelor.android.tabidachi.R;

/** The reader's integer settings (res/values/integers_ebook.xml). */
public final class ReaderResourceIds {
    private ReaderResourceIds() {
    }

    public static final int pdf_manager_setting = R.integer.adr_pdf_manager_setting;
    public static final int thumbColumns = R.integer.adr_thumb_columns;
}
