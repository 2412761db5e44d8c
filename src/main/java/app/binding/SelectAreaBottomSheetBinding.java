/*
 * Binds a bottom sheet rooted in a LinearLayout to a close button area, a Material TabLayout and a
 * WebView. Callers either inflate the layout resource through the inflate overloads, which pass
 * the new view to bind, or call bind on an existing view. bind looks up the three children by id
 * in a fixed order and throws on the first one missing, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;

public final class SelectAreaBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final WebView webView;

  private SelectAreaBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout closeButton, @NonNull TabLayout tabLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.tabLayout = tabLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAreaBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAreaBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout parameters can be derived; attachToRoot is false, so the
    // view is not added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.select_area_bottom_sheet, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAreaBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup leaves id at the failing id and jumps to the throw after this block.
    missingId: {
      id = R.id.select_area_bottom_sheet_close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_select_map_tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new SelectAreaBottomSheetBinding((LinearLayout) rootView, closeButton, tabLayout,
          webView);
    }
    // getResourceName itself throws Resources.NotFoundException if the id is not known to the
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
