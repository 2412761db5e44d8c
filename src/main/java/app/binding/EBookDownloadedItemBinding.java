/*
 * Binds one downloaded e-book grid cell: a LinearLayout root holding an inner area, a thumbnail
 * ImageView and a title TextView. inflate makes the view detached. bind finds the three children,
 * throws one fixed message if any is absent, and then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for R.layout.e_book_downloaded_item, one cell of the downloaded e-book grid.
 */
public final class EBookDownloadedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout distinct from the root. findChildViewById searches only below the root,
   * so the root's own id cannot satisfy this lookup.
   */
  @NonNull
  public final LinearLayout eBookItemArea;

  @NonNull
  public final ImageView eBookItemThumbnailImageView;

  @NonNull
  public final TextView eBookItemTitleTextView;

  private EBookDownloadedItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout eBookItemArea,
      @NonNull ImageView eBookItemThumbnailImageView, @NonNull TextView eBookItemTitleTextView) {
    this.rootView = rootView;
    this.eBookItemArea = eBookItemArea;
    this.eBookItemThumbnailImageView = eBookItemThumbnailImageView;
    this.eBookItemTitleTextView = eBookItemTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookDownloadedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e_book_downloaded_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookDownloadedItemBinding bind(@NonNull View rootView) {
    LinearLayout area = ViewBindings.findChildViewById(rootView, R.id.e_book_item_area);
    ImageView thumbnail = ViewBindings.findChildViewById(rootView, R.id.e_book_item_thumbnail_image_view);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.e_book_item_title_text_view);
    // The message is the same whichever of the three is missing, for example when only the title
    // is absent.
    if (area == null || thumbnail == null || title == null) {
      throw new NullPointerException("Missing required view in e_book_downloaded_item");
    }
    // The cast comes last, so a root of the wrong type shows up as ClassCastException only after
    // all three children exist.
    return new EBookDownloadedItemBinding((LinearLayout) rootView, area, thumbnail, title);
  }
}
