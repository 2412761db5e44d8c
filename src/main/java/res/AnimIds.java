package res;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * The reader's animations under the names its classes use (an R-like table; the resources are in
 * res/values/*_ebook.xml and the reader's layouts).
 */
public final class AnimIds {
    private AnimIds() {
    }

    public static final int fragmentEnter = R.anim.adr_fragment_enter;
    public static final int fragmentExit = R.anim.adr_fragment_exit;
    public static final int next_article_in = R.anim.adr_next_article_in;
    public static final int next_article_out = R.anim.adr_next_article_out;
    public static final int tocEnter = R.anim.adr_toc_enter;
    public static final int tocExit = R.anim.adr_toc_exit;
}
