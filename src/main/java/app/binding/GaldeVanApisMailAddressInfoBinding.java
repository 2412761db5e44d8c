/*
 * Wraps one inflated layout so callers reach ten text views and a toolbar through typed final
 * fields instead of repeated lookups. Either inflate method builds the view tree and hands it to
 * bind, which finds each required child by resource ID, stops at the first absent one and throws,
 * and otherwise passes every view to the private constructor. The toolbar child is not stored as a
 * raw view but wrapped by ToolbarBinding3.bind, so its inner views are reached through that nested
 * object.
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

public final class GaldeVanApisMailAddressInfoBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to LinearLayout; getRoot returns it so callers can
   * attach or display the whole tree.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView dotEighth;

  @NonNull
  public final TextView dotFifth;

  @NonNull
  public final TextView dotFourth;

  @NonNull
  public final TextView dotNinth;

  @NonNull
  public final TextView dotSecond;

  @NonNull
  public final TextView dotSeventh;

  @NonNull
  public final TextView dotSixth;

  @NonNull
  public final TextView dotTenth;

  @NonNull
  public final TextView dotThird;

  @NonNull
  public final ToolbarBinding3 toolbar;

  private GaldeVanApisMailAddressInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dot, @NonNull TextView dotEighth, @NonNull TextView dotFifth,
      @NonNull TextView dotFourth, @NonNull TextView dotNinth, @NonNull TextView dotSecond,
      @NonNull TextView dotSeventh, @NonNull TextView dotSixth, @NonNull TextView dotTenth,
      @NonNull TextView dotThird, @NonNull ToolbarBinding3 toolbar) {
    this.rootView = rootView;
    this.dot = dot;
    this.dotEighth = dotEighth;
    this.dotFifth = dotFifth;
    this.dotFourth = dotFourth;
    this.dotNinth = dotNinth;
    this.dotSecond = dotSecond;
    this.dotSeventh = dotSeventh;
    this.dotSixth = dotSixth;
    this.dotTenth = dotTenth;
    this.dotThird = dotThird;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GaldeVanApisMailAddressInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GaldeVanApisMailAddressInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout parameters for the root, so
    // it is sized as if inside parent without being attached yet; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.online_checkin_apis_mail_address_info_area, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument inflate passes null and false, so it never reaches
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GaldeVanApisMailAddressInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, letting the message below name it.
    int id;
    missingId: {
      // Each step assigns id before searching, so the order of these steps decides which name the
      // error reports; if both the eighth and fifth dots are absent, the eighth is checked first
      // and is the one reported.
      id = R.id.online_checkin_apis_dot;
      TextView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_eighth;
      TextView dotEighth = ViewBindings.findChildViewById(rootView, id);
      if (dotEighth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_fifth;
      TextView dotFifth = ViewBindings.findChildViewById(rootView, id);
      if (dotFifth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_fourth;
      TextView dotFourth = ViewBindings.findChildViewById(rootView, id);
      if (dotFourth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_ninth;
      TextView dotNinth = ViewBindings.findChildViewById(rootView, id);
      if (dotNinth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_second;
      TextView dotSecond = ViewBindings.findChildViewById(rootView, id);
      if (dotSecond == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_seventh;
      TextView dotSeventh = ViewBindings.findChildViewById(rootView, id);
      if (dotSeventh == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_sixth;
      TextView dotSixth = ViewBindings.findChildViewById(rootView, id);
      if (dotSixth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_tenth;
      TextView dotTenth = ViewBindings.findChildViewById(rootView, id);
      if (dotTenth == null) {
        break missingId;
      }

      id = R.id.online_checkin_apis_dot_third;
      TextView dotThird = ViewBindings.findChildViewById(rootView, id);
      if (dotThird == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      // The cast assumes the root is a LinearLayout; any other root type fails here with a
      // ClassCastException, after all child lookups have succeeded.
      return new GaldeVanApisMailAddressInfoBinding((LinearLayout) rootView, dot,
          dotEighth, dotFifth, dotFourth, dotNinth, dotSecond, dotSeventh, dotSixth, dotTenth,
          dotThird, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break; the message joins the fixed text with the full resource name
    // of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
