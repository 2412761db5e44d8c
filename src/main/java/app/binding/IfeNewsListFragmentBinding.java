/*
 * Binds the news list fragment layout, whose ConstraintLayout root also serves as contentLayout
 * and contains a ListView. inflate builds the tree, and bind casts the root, then finds the list
 * or throws naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeNewsListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ListView fragmentList;

  private IfeNewsListFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull ListView fragmentList) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.fragmentList = fragmentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IfeNewsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_news_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeNewsListFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type throws ClassCastException
      // before a missing list could be reported.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ife_news_list_fragment_list;
      // Only one child is required; if it is absent, id already holds
      // R.id.ife_news_list_fragment_list and the message names it.
      ListView fragmentList = ViewBindings.findChildViewById(rootView, R.id.ife_news_list_fragment_list);
      if (fragmentList == null) {
        break missingId;
      }

      // The second cast repeats the one above on the same view, so it cannot fail here, and root
      // and contentLayout are the same object.
      return new IfeNewsListFragmentBinding((ConstraintLayout) rootView, contentLayout, fragmentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
