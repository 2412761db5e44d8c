/*
 * Wraps the ife_news_detail_fragment layout, whose root is a ScrollView. It exposes headline,
 * byline-and-timestamp and body texts, a RecyclerView of images and an InstaDotView indicator from
 * the instadotlib library. Only the three-argument inflate is offered, so callers always give a
 * parent (possibly null) and say whether to attach. inflate builds the tree and hands the root to
 * bind. bind finds the five children in a fixed order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hrskrs.instadotlib.InstaDotView;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * {@link ViewBinding} 用クラス{@literal IfeNewsDetailFragmentBinding}<br>
 * 対応した {@code ife_news_detail_fragment}リソースを取扱います。
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class IfeNewsDetailFragmentBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView bylineAndTimestamp;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final RecyclerView imageList;

  /**
   * Found independently of imageList; this binding only holds both views and does not connect
   * them.
   */
  @NonNull
  public final InstaDotView imageIndicator;

  private IfeNewsDetailFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView bodyText,
      @NonNull TextView bylineAndTimestamp, @NonNull TextView headlineText,
      @NonNull RecyclerView imageList, @NonNull InstaDotView imageIndicator) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.bylineAndTimestamp = bylineAndTimestamp;
    this.headlineText = headlineText;
    this.imageList = imageList;
    this.imageIndicator = imageIndicator;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * ビューをインフレートし、自身のインスタンスのビンディングを返します。
   *
   * @param inflater インフレートのための{@link LayoutInflater}。
   * @param parent ビューを付加する親ビュー（インフレートした{@code R.layout.ife_news_detail_fragment}）。
   * @param attachToParent 親ビューを添付するかどうか。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static IfeNewsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here, so a given parent only supplies layout parameters;
    // attaching happens explicitly below.
    View root = inflater.inflate(R.layout.ife_news_detail_fragment, parent, false);
    // With attachToParent true, a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 新しいインスタンスのビンディングを返します。
   *
   * @param rootView バインドする{@code R.layout.ife_news_detail_fragment}のルートビュー。
   * @return リソースに対応したクラスのインスタンスを返します。
   */
  @NonNull
  public static IfeNewsDetailFragmentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current step so that, after a break, the message can name the child
    // that was missing.
    int id;
    missingId: {
      id = R.id.ife_news_detail_fragment_body;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.ife_news_detail_fragment_byline_and_timestamp;
      TextView bylineAndTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (bylineAndTimestamp == null) {
        break missingId;
      }

      id = R.id.ife_news_detail_fragment_headline;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.ife_news_detail_fragment_images;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.ife_news_detail_fragment_images_insta_dot;
      // The generic lookup result is assigned to InstaDotView, so a different view type under this
      // ID fails with a ClassCastException instead of being reported as missing.
      InstaDotView imageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageIndicator == null) {
        break missingId;
      }

      // Reached only after all five children were found; the ScrollView cast fails here if the
      // layout's root type differs.
      return new IfeNewsDetailFragmentBinding((ScrollView) rootView, bodyText, bylineAndTimestamp,
          headlineText, imageList, imageIndicator);
    }
    // For example, if the headline is absent, id holds ife_news_detail_fragment_headline and the
    // message names it, even though the body and byline were found first.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
