/*
 * Binds the e-book screen layout. inflate builds the view tree from R.layout.e_book and hands its
 * root to bind, which looks up a tab layout, a toolbar and a pager by id and keeps them in final
 * fields. The toolbar is held as a nested ToolbarBinding3 built from the found view. A missing
 * child stops bind at the first absent id and throws with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.NoSwipeViewPager;

public final class EBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout eBookTabLayout;

  @NonNull
  public final ToolbarBinding3 eBookToolbar;

  @NonNull
  public final NoSwipeViewPager eBookViewPager;

  private EBookBinding(@NonNull LinearLayout rootView, @NonNull TabLayout eBookTabLayout,
      @NonNull ToolbarBinding3 eBookToolbar, @NonNull NoSwipeViewPager eBookViewPager) {
    this.rootView = rootView;
    this.eBookTabLayout = eBookTabLayout;
    this.eBookToolbar = eBookToolbar;
    this.eBookViewPager = eBookViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attach set to false so the inflater returns the layout's own root,
    // which bind needs, rather than the parent; attaching is done separately below. Passing true
    // for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.e_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.e_book_tab_layout;
      TabLayout eBookTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (eBookTabLayout == null) {
        break missingId;
      }

      id = R.id.e_book_toolbar;
      View eBookToolbar = ViewBindings.findChildViewById(rootView, id);
      if (eBookToolbar == null) {
        break missingId;
      }
      // Built only after the null check. Children of the toolbar are reached through this nested
      // binding, not through fields of this class.
      ToolbarBinding3 binding_eBookToolbar = ToolbarBinding3.bind(eBookToolbar);

      id = R.id.e_book_view_pager;
      NoSwipeViewPager eBookViewPager = ViewBindings.findChildViewById(rootView, id);
      if (eBookViewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-view message.
      return new EBookBinding((LinearLayout) rootView, eBookTabLayout, binding_eBookToolbar,
          eBookViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
