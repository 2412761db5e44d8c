/*
 * Collects the seven child views of the top_tutorial_select_area layout, under a RelativeLayout
 * root, into final fields for typed access. The children are a register Button, a select-later
 * TextView, a TabLayout, two LinearLayouts, a selected-area TextView and a WebView. inflate builds
 * the layout and passes its root to bind. bind looks up the children in a fixed order and throws a
 * NullPointerException naming the first missing one, so a returned binding has all seven.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import jp.co.lanvelor.android.tabidachi.R;

public final class TopTutorialSelectAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button topTutorialSelectAreaRegisterButton;

  /**
   * Typed as TextView despite its name, so callers use View click listeners rather than
   * Button-specific behaviour.
   */
  @NonNull
  public final TextView topTutorialSelectAreaSelectLaterButton;

  /**
   * A Material Components TabLayout; callers configure its tabs after binding, since bind only
   * locates it.
   */
  @NonNull
  public final TabLayout topTutorialSelectAreaSelectMapTabLayout;

  @NonNull
  public final LinearLayout topTutorialSelectAreaSelectedArea;

  @NonNull
  public final TextView topTutorialSelectAreaSelectedAreaTextView;

  @NonNull
  public final LinearLayout topTutorialSelectAreaTab;

  /**
   * Bind only finds the WebView. Loading content and any WebView settings are left to the caller.
   */
  @NonNull
  public final WebView topTutorialSelectAreaWebView;

  private TopTutorialSelectAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull Button topTutorialSelectAreaRegisterButton,
      @NonNull TextView topTutorialSelectAreaSelectLaterButton,
      @NonNull TabLayout topTutorialSelectAreaSelectMapTabLayout,
      @NonNull LinearLayout topTutorialSelectAreaSelectedArea,
      @NonNull TextView topTutorialSelectAreaSelectedAreaTextView,
      @NonNull LinearLayout topTutorialSelectAreaTab, @NonNull WebView topTutorialSelectAreaWebView) {
    this.rootView = rootView;
    this.topTutorialSelectAreaRegisterButton = topTutorialSelectAreaRegisterButton;
    this.topTutorialSelectAreaSelectLaterButton = topTutorialSelectAreaSelectLaterButton;
    this.topTutorialSelectAreaSelectMapTabLayout = topTutorialSelectAreaSelectMapTabLayout;
    this.topTutorialSelectAreaSelectedArea = topTutorialSelectAreaSelectedArea;
    this.topTutorialSelectAreaSelectedAreaTextView = topTutorialSelectAreaSelectedAreaTextView;
    this.topTutorialSelectAreaTab = topTutorialSelectAreaTab;
    this.topTutorialSelectAreaWebView = topTutorialSelectAreaWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. Passing false to the inflater keeps the returned view as this
   * layout's root so bind can cast it, and parent is used only for layout parameters unless
   * attachToParent is true. In that case parent must be non-null, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static TopTutorialSelectAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.top_tutorial_select_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order below fixes which id is reported when several are missing. For example, with the tab
   * layout and the web view both absent, the message names
   * top_tutorial_select_area_select_map_tab_layout.
   */
  @NonNull
  public static TopTutorialSelectAreaBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.top_tutorial_select_area_register_button;
      Button topTutorialSelectAreaRegisterButton = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaRegisterButton == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_select_later_button;
      TextView topTutorialSelectAreaSelectLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaSelectLaterButton == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_select_map_tab_layout;
      TabLayout topTutorialSelectAreaSelectMapTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaSelectMapTabLayout == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_selected_area;
      LinearLayout topTutorialSelectAreaSelectedArea = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaSelectedArea == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_selected_area_text_view;
      TextView topTutorialSelectAreaSelectedAreaTextView = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaSelectedAreaTextView == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_tab;
      LinearLayout topTutorialSelectAreaTab = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaTab == null) {
        break missingId;
      }

      id = R.id.top_tutorial_select_area_web_view;
      WebView topTutorialSelectAreaWebView = ViewBindings.findChildViewById(rootView, id);
      if (topTutorialSelectAreaWebView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast still requires a RelativeLayout root
      // and throws ClassCastException otherwise.
      return new TopTutorialSelectAreaBinding((RelativeLayout) rootView,
          topTutorialSelectAreaRegisterButton, topTutorialSelectAreaSelectLaterButton,
          topTutorialSelectAreaSelectMapTabLayout, topTutorialSelectAreaSelectedArea,
          topTutorialSelectAreaSelectedAreaTextView, topTutorialSelectAreaTab,
          topTutorialSelectAreaWebView);
    }
    // getResourceName expands the last assigned id into its full resource name, such as one ending
    // in id/top_tutorial_select_area_web_view, and that name is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
