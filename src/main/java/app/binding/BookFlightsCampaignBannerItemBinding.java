/*
 * Gives typed access to the views of the book_flights_campaign_banner_item layout, so callers do
 * not repeat id lookups. inflate builds the layout from its resource and passes the root to bind.
 * bind finds each child by id and either returns a filled binding or throws, naming the first view
 * it could not find. Every reference is fixed at construction and points into the same tree that
 * getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.customwidgets.AutoResizeTextView;

public final class BookFlightsCampaignBannerItemBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts the given root to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View blankView;

  @NonNull
  public final AutoResizeTextView bodyTextView;

  /**
   * This is the same object as rootView, because bind assigns the root itself here rather than
   * searching for a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView defaultImageView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final View tapArea;

  @NonNull
  public final AutoResizeTextView titleTextView;

  @NonNull
  public final WebView webView;

  private BookFlightsCampaignBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull View blankView, @NonNull AutoResizeTextView bodyTextView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView defaultImageView,
      @NonNull LinearLayout itemLayout, @NonNull View tapArea,
      @NonNull AutoResizeTextView titleTextView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.blankView = blankView;
    this.bodyTextView = bodyTextView;
    this.contentLayout = contentLayout;
    this.defaultImageView = defaultImageView;
    this.itemLayout = itemLayout;
    this.tapArea = tapArea;
    this.titleTextView = titleTextView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookFlightsCampaignBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the layout's own
    // root instead of parent. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.book_flights_campaign_banner_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookFlightsCampaignBannerItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.book_domestic_flights_campaign_banner_item_blank_view;
      View blankView = ViewBindings.findChildViewById(rootView, id);
      if (blankView == null) {
        break missingId;
      }

      id = R.id.book_fights_campaign_banner_item_body_text;
      // findChildViewById returns a generic type that is cast at this assignment, so a view of
      // another type under this id fails with ClassCastException instead of the missing-view
      // message.
      AutoResizeTextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      // There is no lookup here, so contentLayout can never be the view reported as missing. The
      // cast needs the root to be a LinearLayout, and it runs after the first two lookups.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.book_flights_campaign_banner_item_default_image_view;
      ImageView defaultImageView = ViewBindings.findChildViewById(rootView, id);
      if (defaultImageView == null) {
        break missingId;
      }

      id = R.id.book_flights_campaign_banner_item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.book_flights_campaign_banner_item_tap_area;
      View tapArea = ViewBindings.findChildViewById(rootView, id);
      if (tapArea == null) {
        break missingId;
      }

      id = R.id.book_flights_campaign_banner_item_title_text;
      AutoResizeTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.book_flights_campaign_banner_item_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new BookFlightsCampaignBannerItemBinding((LinearLayout) rootView, blankView,
          bodyTextView, contentLayout, defaultImageView, itemLayout, tapArea, titleTextView,
          webView);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. For example,
    // a root that lacks only the web view reaches here with id set to the web view id, and the
    // message ends with that resource's full name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
