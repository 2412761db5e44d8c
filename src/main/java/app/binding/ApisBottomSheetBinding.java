/*
 * Wraps the apis_bottom_sheet layout so callers reach its close button, title and three option
 * rows (first, second and neither) through typed final fields instead of repeated lookups. Each
 * option row has an area, a radio image and a text. Callers either inflate the layout, which
 * builds the view tree and hands its root to bind, or call bind directly on a root they already
 * hold. bind looks up each required child in a fixed order and builds the binding only when all
 * eleven are found. Otherwise it throws, naming the first ID that was absent.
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
 * {@link ViewBinding} 用クラス{@literal ApisBottomSheetBinding}<br>
 * 対応した {@code apis_bottom_sheet}リソースを取扱います。
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ApisBottomSheetBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. bind casts the passed view to LinearLayout only after
   * every child is found, so a root of another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * {@code @+id/apis_bottom_sheet_close_button}から順に生成されたパブリック・プロパティ
   */
  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final LinearLayout firstArea;

  @NonNull
  public final ImageView firstRadioButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout neitherCardArea;

  @NonNull
  public final ImageView neitherRadioButton;

  @NonNull
  public final TextView neitherText;

  @NonNull
  public final LinearLayout secondArea;

  @NonNull
  public final ImageView secondRadioButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, where every argument has been found under the same
   * root and none is null.
   */
  private ApisBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout closeButton,
      @NonNull LinearLayout firstArea, @NonNull ImageView firstRadioButton,
      @NonNull TextView firstText, @NonNull LinearLayout neitherCardArea,
      @NonNull ImageView neitherRadioButton, @NonNull TextView neitherText,
      @NonNull LinearLayout secondArea, @NonNull ImageView secondRadioButton,
      @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.firstArea = firstArea;
    this.firstRadioButton = firstRadioButton;
    this.firstText = firstText;
    this.neitherCardArea = neitherCardArea;
    this.neitherRadioButton = neitherRadioButton;
    this.neitherText = neitherText;
    this.secondArea = secondArea;
    this.secondRadioButton = secondRadioButton;
    this.secondText = secondText;
    this.titleText = titleText;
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
  public static ApisBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @param parent ビューを付加する親ビュー（インフレートした{@code R.layout.apis_bottom_sheet}）。
   * @param attachToParent 親ビューを添付するかどうか。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static ApisBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that match that container, while
    // false keeps the root detached so attaching happens only in the step below.
    View root = inflater.inflate(R.layout.apis_bottom_sheet, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path runs whether or not the view was attached, so missing children are
    // reported the same way in both cases.
    return bind(root);
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドする{@code R.layout.apis_bottom_sheet}のルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static ApisBottomSheetBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after an early break it still names the child that was not
    // found, which the error message below relies on.
    int id;
    // Each break leaves this labeled block at the first missing child and skips all later lookups,
    // so one call reports only one missing ID.
    missingId: {
      id = R.id.apis_bottom_sheet_close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_first_area;
      LinearLayout firstArea = ViewBindings.findChildViewById(rootView, id);
      if (firstArea == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_first_radio_button;
      // The generic lookup result is assigned straight to ImageView, so a view of another type
      // under this ID fails with a ClassCastException rather than being reported as missing.
      ImageView firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_first_text_view;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_neither_card_area;
      LinearLayout neitherCardArea = ViewBindings.findChildViewById(rootView, id);
      if (neitherCardArea == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_neither_radio_button;
      ImageView neitherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (neitherRadioButton == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_neither_text_view;
      TextView neitherText = ViewBindings.findChildViewById(rootView, id);
      if (neitherText == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_second_area;
      LinearLayout secondArea = ViewBindings.findChildViewById(rootView, id);
      if (secondArea == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_second_radio_button;
      ImageView secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_sheet_secound_text_view;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.oneline_checkin_apis_bottom_title_text_view;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the constructor receives the children in
      // the same order as its parameter list.
      return new ApisBottomSheetBinding((LinearLayout) rootView, closeButton, firstArea,
          firstRadioButton, firstText, neitherCardArea, neitherRadioButton, neitherText, secondArea,
          secondRadioButton, secondText, titleText);
    }
    // getResourceName expands the integer ID left from the failed step into its full
    // package:id/name form; for example, a missing first area is reported with the name
    // oneline_checkin_apis_bottom_sheet_first_area.
    String missingResourceName = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
