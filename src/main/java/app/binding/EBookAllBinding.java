/*
 * Wraps the e_book_all layout: a LinearLayout root holding a list view and a progress-bar section,
 * which is kept as its own nested binding. inflate creates the view tree and passes it to bind.
 * bind looks up both children in order and throws NullPointerException naming the first one that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class EBookAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EBookAllProgressBarBinding progressBarView;

  @NonNull
  public final ListView eBookCategoryAndItemListView;

  private EBookAllBinding(@NonNull LinearLayout rootView,
      @NonNull EBookAllProgressBarBinding progressBarView,
      @NonNull ListView eBookCategoryAndItemListView) {
    this.rootView = rootView;
    this.progressBarView = progressBarView;
    this.eBookCategoryAndItemListView = eBookCategoryAndItemListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root itself when attachToParent is true. parent must be non-null in that case, because addView
   * is called on it. bind runs after the view is attached.
   */
  @NonNull
  public static EBookAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_book_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookAllBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.e_book_all_progress_bar_view;
      View progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }
      // The progress-bar section is stored as an EBookAllProgressBarBinding built from the found
      // view, so its children are reached through that object.
      EBookAllProgressBarBinding binding_progressBarView = EBookAllProgressBarBinding.bind(progressBarView);

      id = R.id.e_book_category_and_item_list_list_view;
      ListView eBookCategoryAndItemListView = ViewBindings.findChildViewById(rootView, id);
      if (eBookCategoryAndItemListView == null) {
        break missingId;
      }

      return new EBookAllBinding((LinearLayout) rootView, binding_progressBarView,
          eBookCategoryAndItemListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
