/*
 * Wraps the e_book_search_result layout, exposing its list view, a text for the zero-count case
 * and a nested toolbar binding. inflate builds the view tree and passes its root to bind. bind
 * finds the list and the text directly, then turns the toolbar view into a ToolbarBinding3 by
 * handing it to that class's own bind. Construction succeeds only when all three views exist;
 * otherwise the first missing ID is reported.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * {@link ViewBinding} 用クラス{@literal EBookSearchResultBinding}<br>
 * 対応した {@code e_book_search_result}リソースを取扱います。
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class EBookSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code @+id/e_book_category_and_item_list_list_view}から順に生成されたパブリック・プロパティ
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView zeroCountText;

  /**
   * Unlike the other fields, this holds a binding rather than a view. Its views come from the
   * subtree rooted at the view with ID e_book_search_result_toolbar.
   */
  @NonNull
  public final ToolbarBinding3 toolbar;

  private EBookSearchResultBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull TextView zeroCountText, @NonNull ToolbarBinding3 toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.zeroCountText = zeroCountText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static EBookSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no container layout parameters
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @param parent ビューを付加する親ビュー（インフレートした{@code R.layout.e_book_search_result}）。
   * @param attachToParent 親ビューを添付するかどうか。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static EBookSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_book_search_result, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドする{@code R.layout.e_book_search_result}のルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static EBookSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.e_book_category_and_item_list_list_view;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.e_book_result_item_count_zero_text_view;
      TextView zeroCountText = ViewBindings.findChildViewById(rootView, id);
      if (zeroCountText == null) {
        break missingId;
      }

      id = R.id.e_book_search_result_toolbar;
      // Looked up as a plain View because only its presence is checked here; its inner views are
      // handled by ToolbarBinding3.bind in the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so an absent toolbar is reported by this
      // method, while anything inside the toolbar subtree is left to ToolbarBinding3.bind.
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      return new EBookSearchResultBinding((LinearLayout) rootView, list, zeroCountText,
          binding_toolbar);
    }
    // id still holds the step that failed and is expanded to its full resource name for the
    // message. For example, it holds e_book_result_item_count_zero_text_view when the list was
    // found but the text was not.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
