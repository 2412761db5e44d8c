/*
 * Binds the views of the e_book_search layout, whose root is a RelativeLayout, to typed fields so
 * callers can reach them without their own lookups. inflate builds the view tree unattached,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the twelve child views
 * by id in a fixed order: ten CheckBoxes, a Button and a ScrollView. When all are found, it passes
 * them with the cast root to the private constructor. The first id that yields no view stops the
 * lookups and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Instances come only from bind, so each field holds a view that was confirmed present when the
 * binding was built, and being final it keeps pointing at that view.
 */
public final class EBookSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox englishCheckBox;

  @NonNull
  public final CheckBox frenchCheckBox;

  @NonNull
  public final CheckBox germanCheckBox;

  @NonNull
  public final CheckBox japaneseCheckBox;

  @NonNull
  public final CheckBox malayCheckBox;

  @NonNull
  public final CheckBox russianCheckBox;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final ScrollView searchScrollView;

  @NonNull
  public final CheckBox simplifiedChineseCheckBox;

  @NonNull
  public final CheckBox spanishCheckBox;

  @NonNull
  public final CheckBox traditionalChineseCheckBox;

  @NonNull
  public final CheckBox vietnameseCheckBox;

  /**
   * Private so a binding can only exist after bind has found every view; it stores each argument
   * without further checks.
   */
  private EBookSearchBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox englishCheckBox,
      @NonNull CheckBox frenchCheckBox, @NonNull CheckBox germanCheckBox,
      @NonNull CheckBox japaneseCheckBox, @NonNull CheckBox malayCheckBox,
      @NonNull CheckBox russianCheckBox, @NonNull Button searchButton,
      @NonNull ScrollView searchScrollView, @NonNull CheckBox simplifiedChineseCheckBox,
      @NonNull CheckBox spanishCheckBox, @NonNull CheckBox traditionalChineseCheckBox,
      @NonNull CheckBox vietnameseCheckBox) {
    this.rootView = rootView;
    this.englishCheckBox = englishCheckBox;
    this.frenchCheckBox = frenchCheckBox;
    this.germanCheckBox = germanCheckBox;
    this.japaneseCheckBox = japaneseCheckBox;
    this.malayCheckBox = malayCheckBox;
    this.russianCheckBox = russianCheckBox;
    this.searchButton = searchButton;
    this.searchScrollView = searchScrollView;
    this.simplifiedChineseCheckBox = simplifiedChineseCheckBox;
    this.spanishCheckBox = spanishCheckBox;
    this.traditionalChineseCheckBox = traditionalChineseCheckBox;
    this.vietnameseCheckBox = vietnameseCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EBookSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value equal to the inflated layout root, which bind needs;
    // with true the inflater would return the parent instead. The parent still supplies layout
    // params, and the manual add below happens at most once. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.e_book_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EBookSearchBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value, the id whose view was missing,
    // survives a break.
    int id;
    // The success path returns from inside this block, so control reaches the code after it only
    // through a break on a missing view.
    missingId: {
      id = R.id.e_book_english_check_box;
      // The search runs below rootView, so an id carried by the root itself is not matched here.
      CheckBox englishCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (englishCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_french_check_box;
      CheckBox frenchCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (frenchCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_german_check_box;
      CheckBox germanCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (germanCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_japanese_check_box;
      CheckBox japaneseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (japaneseCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_malay_check_box;
      CheckBox malayCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (malayCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_russian_check_box;
      CheckBox russianCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (russianCheckBox == null) {
        break missingId;
      }

      // The order of lookups decides which id is reported when several are missing. For example,
      // with both the search button and the Vietnamese box absent, only the search button's name
      // appears, because its lookup comes first.
      id = R.id.e_book_search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.e_book_search_scroll_view;
      ScrollView searchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (searchScrollView == null) {
        break missingId;
      }

      id = R.id.e_book_simplified_chinese_check_box;
      CheckBox simplifiedChineseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (simplifiedChineseCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_spanish_check_box;
      CheckBox spanishCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (spanishCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_traditional_chinese_check_box;
      CheckBox traditionalChineseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (traditionalChineseCheckBox == null) {
        break missingId;
      }

      id = R.id.e_book_vietnamese_check_box;
      CheckBox vietnameseCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vietnameseCheckBox == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new EBookSearchBinding((RelativeLayout) rootView, englishCheckBox, frenchCheckBox,
          germanCheckBox, japaneseCheckBox, malayCheckBox, russianCheckBox, searchButton,
          searchScrollView, simplifiedChineseCheckBox, spanishCheckBox, traditionalChineseCheckBox,
          vietnameseCheckBox);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the message
    // names the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
