/*
 * Stores the news ListView from the inflated layout in the fragment's newsListView field and
 * attaches nothing else.
 */
package jp.co.lanvelor.android.tabidachi.ife;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public class NewsListFragment_ViewBinding implements Unbinder {
  @UiThread
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    // Throws IllegalStateException if the id is absent or the view is not a ListView.
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.ife_news_list_fragment_list, "field 'newsListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
