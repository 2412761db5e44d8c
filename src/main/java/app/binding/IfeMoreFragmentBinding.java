/*
 * Binds the views of the ife_more_fragment layout, whose root is a FrameLayout, into one object
 * with a field for each required child. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and then delegates to bind; bind can also be called directly on a tree
 * inflated elsewhere. bind looks up each child by id and either returns a complete binding or
 * throws, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeMoreFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind sets both from the one root;
   * container is a public handle on the root.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView ifeMoreFragmentAnaWifiService;

  @NonNull
  public final LinearLayout ifeMoreFragmentAnaWifiServiceArea;

  @NonNull
  public final TextView ifeMoreFragmentAnaWifiServiceNote;

  @NonNull
  public final TextView ifeMoreFragmentMyFlight;

  @NonNull
  public final LinearLayout ifeMoreFragmentMyFlightArea;

  @NonNull
  public final TextView ifeMoreFragmentMyFlightNote;

  @NonNull
  public final TextView ifeMoreFragmentNews;

  @NonNull
  public final LinearLayout ifeMoreFragmentNewsArea;

  @NonNull
  public final TextView ifeMoreFragmentNewsNote;

  @NonNull
  public final LinearLayout ifeMoreFragmentReturnAnaAppArea;

  /**
   * Private, so instances come only from bind, and every argument has already been checked for
   * null.
   */
  private IfeMoreFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView ifeMoreFragmentAnaWifiService,
      @NonNull LinearLayout ifeMoreFragmentAnaWifiServiceArea,
      @NonNull TextView ifeMoreFragmentAnaWifiServiceNote,
      @NonNull TextView ifeMoreFragmentMyFlight,
      @NonNull LinearLayout ifeMoreFragmentMyFlightArea,
      @NonNull TextView ifeMoreFragmentMyFlightNote, @NonNull TextView ifeMoreFragmentNews,
      @NonNull LinearLayout ifeMoreFragmentNewsArea, @NonNull TextView ifeMoreFragmentNewsNote,
      @NonNull LinearLayout ifeMoreFragmentReturnAnaAppArea) {
    this.rootView = rootView;
    this.container = container;
    this.ifeMoreFragmentAnaWifiService = ifeMoreFragmentAnaWifiService;
    this.ifeMoreFragmentAnaWifiServiceArea = ifeMoreFragmentAnaWifiServiceArea;
    this.ifeMoreFragmentAnaWifiServiceNote = ifeMoreFragmentAnaWifiServiceNote;
    this.ifeMoreFragmentMyFlight = ifeMoreFragmentMyFlight;
    this.ifeMoreFragmentMyFlightArea = ifeMoreFragmentMyFlightArea;
    this.ifeMoreFragmentMyFlightNote = ifeMoreFragmentMyFlightNote;
    this.ifeMoreFragmentNews = ifeMoreFragmentNews;
    this.ifeMoreFragmentNewsArea = ifeMoreFragmentNewsArea;
    this.ifeMoreFragmentNewsNote = ifeMoreFragmentNewsNote;
    this.ifeMoreFragmentReturnAnaAppArea = ifeMoreFragmentReturnAnaAppArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attach set to false lets the inflater build layout params for the root
   * from parent without adding it. The root is added by hand afterwards because inflating with
   * attach set to true would return parent instead of the new root, and bind needs the root. With
   * attachToParent true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static IfeMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IfeMoreFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one leaves the block and throws.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException immediately, before any missing child can be reported.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups go in field order, so if both the news view and the news note view are absent, the
      // error names ife_more_fragment_news, the one checked first.
      id = R.id.ife_more_fragment_ana_wifi_service;
      TextView ifeMoreFragmentAnaWifiService = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentAnaWifiService == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_ana_wifi_service_area;
      LinearLayout ifeMoreFragmentAnaWifiServiceArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentAnaWifiServiceArea == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_ana_wifi_service_note;
      TextView ifeMoreFragmentAnaWifiServiceNote = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentAnaWifiServiceNote == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_my_flight;
      TextView ifeMoreFragmentMyFlight = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentMyFlight == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_my_flight_area;
      LinearLayout ifeMoreFragmentMyFlightArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentMyFlightArea == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_my_flight_note;
      TextView ifeMoreFragmentMyFlightNote = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentMyFlightNote == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_news;
      TextView ifeMoreFragmentNews = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentNews == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_news_area;
      LinearLayout ifeMoreFragmentNewsArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentNewsArea == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_news_note;
      TextView ifeMoreFragmentNewsNote = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentNewsNote == null) {
        break missingId;
      }

      id = R.id.ife_more_fragment_return_ana_app_area;
      LinearLayout ifeMoreFragmentReturnAnaAppArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeMoreFragmentReturnAnaAppArea == null) {
        break missingId;
      }

      // This second cast of the same root yields the same object already stored in container.
      return new IfeMoreFragmentBinding((FrameLayout) rootView, container,
          ifeMoreFragmentAnaWifiService, ifeMoreFragmentAnaWifiServiceArea,
          ifeMoreFragmentAnaWifiServiceNote, ifeMoreFragmentMyFlight, ifeMoreFragmentMyFlightArea,
          ifeMoreFragmentMyFlightNote, ifeMoreFragmentNews, ifeMoreFragmentNewsArea,
          ifeMoreFragmentNewsNote, ifeMoreFragmentReturnAnaAppArea);
    }
    // id still holds the value set just before the failed lookup, so the message names the first
    // missing view as a full package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
