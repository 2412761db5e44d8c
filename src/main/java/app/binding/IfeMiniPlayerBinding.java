/*
 * Binds an existing RelativeLayout tree for the mini player to typed fields for its close, pause,
 * play, play-area, title and up-icon views. There is no inflate method, so the caller supplies the
 * view. bind aliases the container field to the root and looks up the six children in a fixed
 * order. It throws, naming the first absent id, if any lookup returns null.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class IfeMiniPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView. It is taken from the root itself, so it is never among
   * the ids that can be reported missing.
   */
  @NonNull
  public final RelativeLayout ifeMiniPlayerContainer;

  @NonNull
  public final ImageView ifeMiniPlayerClose;

  @NonNull
  public final ImageView ifeMiniPlayerPause;

  @NonNull
  public final ImageView ifeMiniPlayerPlay;

  @NonNull
  public final LinearLayout ifeMiniPlayerPlayArea;

  @NonNull
  public final TextView ifeMiniPlayerTitle;

  @NonNull
  public final ImageView ifeMiniPlayerUpIcon;

  private IfeMiniPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ifeMiniPlayerContainer, @NonNull ImageView ifeMiniPlayerClose,
      @NonNull ImageView ifeMiniPlayerPause, @NonNull ImageView ifeMiniPlayerPlay,
      @NonNull LinearLayout ifeMiniPlayerPlayArea, @NonNull TextView ifeMiniPlayerTitle,
      @NonNull ImageView ifeMiniPlayerUpIcon) {
    this.rootView = rootView;
    this.ifeMiniPlayerContainer = ifeMiniPlayerContainer;
    this.ifeMiniPlayerClose = ifeMiniPlayerClose;
    this.ifeMiniPlayerPause = ifeMiniPlayerPause;
    this.ifeMiniPlayerPlay = ifeMiniPlayerPlay;
    this.ifeMiniPlayerPlayArea = ifeMiniPlayerPlayArea;
    this.ifeMiniPlayerTitle = ifeMiniPlayerTitle;
    this.ifeMiniPlayerUpIcon = ifeMiniPlayerUpIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IfeMiniPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; a missing one breaks out with its id.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException here, ahead of every missing-view check.
      RelativeLayout ifeMiniPlayerContainer = (RelativeLayout) rootView;

      // The lookup order decides what is reported. If both play and title are absent, the play id
      // is thrown, because bind stops at the first null.
      id = R.id.ife_mini_player_close;
      ImageView ifeMiniPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerClose == null) {
        break missingId;
      }

      id = R.id.ife_mini_player_pause;
      ImageView ifeMiniPlayerPause = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerPause == null) {
        break missingId;
      }

      id = R.id.ife_mini_player_play;
      ImageView ifeMiniPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerPlay == null) {
        break missingId;
      }

      id = R.id.ife_mini_player_play_area;
      // The play area is looked up as a LinearLayout, so a view of another type under this id
      // fails with ClassCastException at this assignment.
      LinearLayout ifeMiniPlayerPlayArea = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerPlayArea == null) {
        break missingId;
      }

      id = R.id.ife_mini_player_title;
      TextView ifeMiniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerTitle == null) {
        break missingId;
      }

      id = R.id.ife_mini_player_up_icon;
      ImageView ifeMiniPlayerUpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ifeMiniPlayerUpIcon == null) {
        break missingId;
      }

      return new IfeMiniPlayerBinding((RelativeLayout) rootView, ifeMiniPlayerContainer,
          ifeMiniPlayerClose, ifeMiniPlayerPause, ifeMiniPlayerPlay, ifeMiniPlayerPlayArea,
          ifeMiniPlayerTitle, ifeMiniPlayerUpIcon);
    }
    // The name comes from the id left over from the failed step, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
