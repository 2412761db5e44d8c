/*
 * Binds the baggage information layout, three of whose children are whole sections wrapped by
 * their own binding classes. inflate creates online_checkin_baggage_info and passes the root to
 * bind. bind finds each child by id and hands the toolbar, bottom button area and loading cover to
 * that section's bind as soon as each is found. When all five are found, the private constructor
 * stores them; a missing id throws a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * View binding of the baggage consent screen (BaggageInfoActivity): consent page, agree box and check-in button.
 */
public final class GaldeVanBaggageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final WebView galdeVanBaggageInfoWebView;

  @NonNull
  public final CheckBox galdeVanBaggageInfoCheckbox;

  @NonNull
  public final GaldeVanUnderAreaBinding underButton;

  @NonNull
  public final LoadingSpinnerViewCoverBinding loadingSpinnerView;

  private GaldeVanBaggageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding2 toolbar,
      @NonNull WebView galdeVanBaggageInfoWebView,
      @NonNull CheckBox galdeVanBaggageInfoCheckbox,
      @NonNull GaldeVanUnderAreaBinding underButton,
      @NonNull LoadingSpinnerViewCoverBinding loadingSpinnerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.galdeVanBaggageInfoWebView = galdeVanBaggageInfoWebView;
    this.galdeVanBaggageInfoCheckbox = galdeVanBaggageInfoCheckbox;
    this.underButton = underButton;
    this.loadingSpinnerView = loadingSpinnerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: the root gets no container layout params and is never attached.
   */
  @NonNull
  public static GaldeVanBaggageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that the layout's own root reaches bind; attachToParent true
   * needs a non-null parent, because the root is then added with parent.addView.
   */
  @NonNull
  public static GaldeVanBaggageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.online_checkin_baggage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanBaggageInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galde_van_baggage_info_toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The nested binding is built straight after its lookup, so anything ToolbarBinding2.bind
      // throws propagates before the web view and later views are checked; the order of the steps
      // decides which failure surfaces first.
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(toolbarView);

      id = R.id.galde_van_baggage_info_web_view;
      WebView galdeVanBaggageInfoWebView = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanBaggageInfoWebView == null) {
        break missingId;
      }

      id = R.id.galde_van_baggage_info_checkbox;
      CheckBox galdeVanBaggageInfoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (galdeVanBaggageInfoCheckbox == null) {
        break missingId;
      }

      id = R.id.galde_van_baggage_info_under_button;
      View underButtonView = ViewBindings.findChildViewById(rootView, id);
      if (underButtonView == null) {
        break missingId;
      }
      // The same immediate nesting applies here: GaldeVanUnderAreaBinding.bind casts the found
      // view to LinearLayout and requires its button before the loading cover is looked up.
      GaldeVanUnderAreaBinding underButton = GaldeVanUnderAreaBinding.bind(underButtonView);

      id = R.id.galde_van_baggage_info_loading_spinner_view;
      View loadingSpinnerViewView = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinnerViewView == null) {
        break missingId;
      }
      LoadingSpinnerViewCoverBinding loadingSpinnerView = LoadingSpinnerViewCoverBinding.bind(loadingSpinnerViewView);

      // The cast to LinearLayout runs only after every lookup and nested bind has succeeded.
      return new GaldeVanBaggageInfoBinding((LinearLayout) rootView, toolbar, galdeVanBaggageInfoWebView, galdeVanBaggageInfoCheckbox, underButton, loadingSpinnerView);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null; the nested
    // bind calls do not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
