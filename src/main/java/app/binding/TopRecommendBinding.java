/*
 * Binds the recommendation panel layout, whose root is a LinearLayout, to twenty typed public
 * fields so callers reach its views directly. bind looks up each child by resource id in a fixed
 * order and wraps the loading-spinner view in a nested ProgressBarOverlayBinding. It then returns
 * a new immutable instance through the private constructor. The first absent id ends the lookups
 * and is reported by resource name in a thrown exception. The root is stored privately for getRoot
 * and also exposed as topRecommendAreaLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Every public field is final and set once; the constructor is private, so bind is the only way to
 * obtain an instance.
 */
public final class TopRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout topRecommendArea;

  /**
   * Holds the root itself, not a child found by id, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout topRecommendAreaLayout;

  @NonNull
  public final RelativeLayout topRecommendAreaLayoutForAlpha;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View topRecommendCategoryReselectButton;

  @NonNull
  public final TextView topRecommendCategoryReselectButtonText;

  @NonNull
  public final TextView topRecommendCategorySeeAllButton;

  @NonNull
  public final TextView topRecommendCategoryTextView;

  @NonNull
  public final TextView topRecommendFavoriteListButton;

  @NonNull
  public final RelativeLayout topRecommendHeaderArea;

  /**
   * Holds a nested binding for the loading overlay rather than a view; the overlay's own children
   * are reached through it.
   */
  @NonNull
  public final ProgressBarOverlayBinding topRecommendLoadingSpinnerView;

  @NonNull
  public final LinearLayout topRecommendNotFoundArea;

  @NonNull
  public final TextView topRecommendNotFoundTextLabel;

  @NonNull
  public final TextView topRecommendPleaseChangeRecommendKeywordTextLabel;

  @NonNull
  public final LinearLayout topRecommendPopupAndCloseButtonArea;

  @NonNull
  public final ImageView topRecommendPopupCloseButton;

  @NonNull
  public final FrameLayout topRecommendPopupFrameLayout;

  @NonNull
  public final RecyclerView topRecommendRecyclerView;

  @NonNull
  public final TextView topRecommendReloadButton;

  @NonNull
  public final RelativeLayout topRecommendSelectedCategoryArea;

  @NonNull
  public final TextView topRecommendTextViewLabel;

  private TopRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout topRecommendArea, @NonNull LinearLayout topRecommendAreaLayout,
      @NonNull RelativeLayout topRecommendAreaLayoutForAlpha,
      @NonNull View topRecommendCategoryReselectButton,
      @NonNull TextView topRecommendCategoryReselectButtonText,
      @NonNull TextView topRecommendCategorySeeAllButton,
      @NonNull TextView topRecommendCategoryTextView,
      @NonNull TextView topRecommendFavoriteListButton,
      @NonNull RelativeLayout topRecommendHeaderArea,
      @NonNull ProgressBarOverlayBinding topRecommendLoadingSpinnerView,
      @NonNull LinearLayout topRecommendNotFoundArea,
      @NonNull TextView topRecommendNotFoundTextLabel,
      @NonNull TextView topRecommendPleaseChangeRecommendKeywordTextLabel,
      @NonNull LinearLayout topRecommendPopupAndCloseButtonArea,
      @NonNull ImageView topRecommendPopupCloseButton,
      @NonNull FrameLayout topRecommendPopupFrameLayout,
      @NonNull RecyclerView topRecommendRecyclerView, @NonNull TextView topRecommendReloadButton,
      @NonNull RelativeLayout topRecommendSelectedCategoryArea,
      @NonNull TextView topRecommendTextViewLabel) {
    this.rootView = rootView;
    this.topRecommendArea = topRecommendArea;
    this.topRecommendAreaLayout = topRecommendAreaLayout;
    this.topRecommendAreaLayoutForAlpha = topRecommendAreaLayoutForAlpha;
    this.topRecommendCategoryReselectButton = topRecommendCategoryReselectButton;
    this.topRecommendCategoryReselectButtonText = topRecommendCategoryReselectButtonText;
    this.topRecommendCategorySeeAllButton = topRecommendCategorySeeAllButton;
    this.topRecommendCategoryTextView = topRecommendCategoryTextView;
    this.topRecommendFavoriteListButton = topRecommendFavoriteListButton;
    this.topRecommendHeaderArea = topRecommendHeaderArea;
    this.topRecommendLoadingSpinnerView = topRecommendLoadingSpinnerView;
    this.topRecommendNotFoundArea = topRecommendNotFoundArea;
    this.topRecommendNotFoundTextLabel = topRecommendNotFoundTextLabel;
    this.topRecommendPleaseChangeRecommendKeywordTextLabel = topRecommendPleaseChangeRecommendKeywordTextLabel;
    this.topRecommendPopupAndCloseButtonArea = topRecommendPopupAndCloseButtonArea;
    this.topRecommendPopupCloseButton = topRecommendPopupCloseButton;
    this.topRecommendPopupFrameLayout = topRecommendPopupFrameLayout;
    this.topRecommendRecyclerView = topRecommendRecyclerView;
    this.topRecommendReloadButton = topRecommendReloadButton;
    this.topRecommendSelectedCategoryArea = topRecommendSelectedCategoryArea;
    this.topRecommendTextViewLabel = topRecommendTextViewLabel;
  }

  /**
   * Returns the root LinearLayout that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each call repeats all lookups and returns a new binding; nothing is cached. The root must be a
   * LinearLayout because it is cast. The first missing id, in the order below, is the one
   * reported, and ids after it are never checked. For example, a layout without the reload button
   * passes the first sixteen lookups and fails at the seventeenth, top_recommend_reload_button.
   */
  @NonNull
  public static TopRecommendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks to the code after it with id left at the failing id,
    // while full success returns from inside.
    missingId: {
      id = R.id.top_recommend_area;
      RelativeLayout topRecommendArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendArea == null) {
        break missingId;
      }

      // Cast without any lookup and without updating id, so a root that is not a LinearLayout
      // raises ClassCastException instead of the missing-view message. Because this comes after
      // the first lookup, a missing top_recommend_area is still reported first.
      LinearLayout topRecommendAreaLayout = (LinearLayout) rootView;

      id = R.id.top_recommend_area_layout_for_alpha;
      RelativeLayout topRecommendAreaLayoutForAlpha = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendAreaLayoutForAlpha == null) {
        break missingId;
      }

      id = R.id.top_recommend_category_reselect_button;
      View topRecommendCategoryReselectButton = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendCategoryReselectButton == null) {
        break missingId;
      }

      id = R.id.top_recommend_category_reselect_button_text;
      TextView topRecommendCategoryReselectButtonText = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendCategoryReselectButtonText == null) {
        break missingId;
      }

      id = R.id.top_recommend_category_see_all_button;
      TextView topRecommendCategorySeeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendCategorySeeAllButton == null) {
        break missingId;
      }

      id = R.id.top_recommend_category_text_view;
      TextView topRecommendCategoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendCategoryTextView == null) {
        break missingId;
      }

      id = R.id.top_recommend_favorite_list_button;
      TextView topRecommendFavoriteListButton = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendFavoriteListButton == null) {
        break missingId;
      }

      id = R.id.top_recommend_header_area;
      RelativeLayout topRecommendHeaderArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendHeaderArea == null) {
        break missingId;
      }

      id = R.id.top_recommend_loading_spinner_view;
      View topRecommendLoadingSpinnerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendLoadingSpinnerView == null) {
        break missingId;
      }
      // Converted only after the null check, so the nested binding always wraps a real view. If a
      // later lookup fails, this nested binding is discarded with the rest.
      ProgressBarOverlayBinding binding_topRecommendLoadingSpinnerView = ProgressBarOverlayBinding.bind(topRecommendLoadingSpinnerView);

      id = R.id.top_recommend_not_found_area;
      LinearLayout topRecommendNotFoundArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendNotFoundArea == null) {
        break missingId;
      }

      id = R.id.top_recommend_not_found_text_label;
      TextView topRecommendNotFoundTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendNotFoundTextLabel == null) {
        break missingId;
      }

      id = R.id.top_recommend_please_change_recommend_keyword_text_label;
      TextView topRecommendPleaseChangeRecommendKeywordTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendPleaseChangeRecommendKeywordTextLabel == null) {
        break missingId;
      }

      id = R.id.top_recommend_popup_and_close_button_area;
      LinearLayout topRecommendPopupAndCloseButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendPopupAndCloseButtonArea == null) {
        break missingId;
      }

      id = R.id.top_recommend_popup_close_button;
      ImageView topRecommendPopupCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendPopupCloseButton == null) {
        break missingId;
      }

      id = R.id.top_recommend_popup_frame_layout;
      FrameLayout topRecommendPopupFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendPopupFrameLayout == null) {
        break missingId;
      }

      id = R.id.top_recommend_recycler_view;
      RecyclerView topRecommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.top_recommend_reload_button;
      TextView topRecommendReloadButton = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendReloadButton == null) {
        break missingId;
      }

      id = R.id.top_recommend_selected_category_area;
      RelativeLayout topRecommendSelectedCategoryArea = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendSelectedCategoryArea == null) {
        break missingId;
      }

      id = R.id.top_recommend_text_view_label;
      TextView topRecommendTextViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (topRecommendTextViewLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed both as rootView and as
      // topRecommendAreaLayout, and the nested overlay binding goes in place of the raw spinner
      // view.
      return new TopRecommendBinding((LinearLayout) rootView, topRecommendArea,
          topRecommendAreaLayout, topRecommendAreaLayoutForAlpha,
          topRecommendCategoryReselectButton, topRecommendCategoryReselectButtonText,
          topRecommendCategorySeeAllButton, topRecommendCategoryTextView,
          topRecommendFavoriteListButton, topRecommendHeaderArea,
          binding_topRecommendLoadingSpinnerView, topRecommendNotFoundArea,
          topRecommendNotFoundTextLabel, topRecommendPleaseChangeRecommendKeywordTextLabel,
          topRecommendPopupAndCloseButtonArea, topRecommendPopupCloseButton,
          topRecommendPopupFrameLayout, topRecommendRecyclerView, topRecommendReloadButton,
          topRecommendSelectedCategoryArea, topRecommendTextViewLabel);
    }
    // Maps the failing numeric id back to its resource name so the message identifies the absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException carrying that name; nothing is returned
    // on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
