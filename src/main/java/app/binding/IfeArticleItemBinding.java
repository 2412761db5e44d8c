/*
 * Binds the two text views of the ife_article_item layout, a timestamp and a title under a
 * LinearLayout root, so callers can fill them without looking them up. inflate builds the layout
 * and calls bind, which throws a NullPointerException naming whichever child is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeArticleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ifeArticleTimestamp;

  @NonNull
  public final TextView ifeArticleTitle;

  private IfeArticleItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ifeArticleTimestamp, @NonNull TextView ifeArticleTitle) {
    this.rootView = rootView;
    this.ifeArticleTimestamp = ifeArticleTimestamp;
    this.ifeArticleTitle = ifeArticleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers must always pass a parent argument (null is allowed with
   * false). Inflating with false and attaching afterwards ensures bind receives the item's root
   * rather than the parent.
   */
  @NonNull
  public static IfeArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The timestamp is checked before the title, so if both are missing the message names
   * ife_article_timestamp. A root that is not a LinearLayout fails at the cast with
   * ClassCastException.
   */
  @NonNull
  public static IfeArticleItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; its id is reported below.
    int id;
    missingId: {
      id = R.id.ife_article_timestamp;
      TextView ifeArticleTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (ifeArticleTimestamp == null) {
        break missingId;
      }

      id = R.id.ife_article_title;
      TextView ifeArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeArticleTitle == null) {
        break missingId;
      }

      return new IfeArticleItemBinding((LinearLayout) rootView, ifeArticleTimestamp,
          ifeArticleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
