/*
 * Binds the media metadata detail layout to typed fields covering text rows, their enclosing
 * areas, the favorite and remove buttons, a child list and a view stub. inflate builds the tree
 * from the layout and passes the root to bind. bind looks up all nineteen children one by one in
 * field order and builds the binding only if every one is found. The first missing id stops the
 * search and is reported by resource name in a NullPointerException, so an instance never holds a
 * null field. The root stays a FrameLayout, exposed through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

public final class MediaMetadataDetailFragmentBinding implements ViewBinding {
  /**
   * The FrameLayout the layout inflates to; bind casts the given view to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audio;

  /**
   * Text views such as audio each have a separate area field. Both are searched from the root
   * independently, so a row's container and its text can be handled apart.
   */
  @NonNull
  public final LinearLayout audioArea;

  @NonNull
  public final TextView cast;

  @NonNull
  public final LinearLayout castArea;

  /**
   * bind only locates the RecyclerView. No adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final ImageView childListTopDivider;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionMore;

  @NonNull
  public final TextView director;

  @NonNull
  public final LinearLayout directorArea;

  @NonNull
  public final FrameLayout favoriteButton;

  @NonNull
  public final TextView favoriteButtonText;

  /**
   * A ViewStub replaces itself in the hierarchy once inflated. From then on this reference points
   * at the detached stub, not at the content it produced.
   */
  @NonNull
  public final ViewStub mediaSummaryViewStub;

  @NonNull
  public final TextView playButton;

  @NonNull
  public final FrameLayout removeButton;

  @NonNull
  public final TextView removeButtonText;

  @NonNull
  public final TextView subtitles;

  @NonNull
  public final LinearLayout subtitlesArea;

  @NonNull
  public final TextView trailerButton;

  /**
   * Private: instances come only from bind, which passes a view found for every argument.
   */
  private MediaMetadataDetailFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView audio,
      @NonNull LinearLayout audioArea, @NonNull TextView cast, @NonNull LinearLayout castArea,
      @NonNull RecyclerView childList, @NonNull ImageView childListTopDivider,
      @NonNull TextView description, @NonNull TextView descriptionMore, @NonNull TextView director,
      @NonNull LinearLayout directorArea, @NonNull FrameLayout favoriteButton,
      @NonNull TextView favoriteButtonText, @NonNull ViewStub mediaSummaryViewStub,
      @NonNull TextView playButton, @NonNull FrameLayout removeButton,
      @NonNull TextView removeButtonText, @NonNull TextView subtitles,
      @NonNull LinearLayout subtitlesArea, @NonNull TextView trailerButton) {
    this.rootView = rootView;
    this.audio = audio;
    this.audioArea = audioArea;
    this.cast = cast;
    this.castArea = castArea;
    this.childList = childList;
    this.childListTopDivider = childListTopDivider;
    this.description = description;
    this.descriptionMore = descriptionMore;
    this.director = director;
    this.directorArea = directorArea;
    this.favoriteButton = favoriteButton;
    this.favoriteButtonText = favoriteButtonText;
    this.mediaSummaryViewStub = mediaSummaryViewStub;
    this.playButton = playButton;
    this.removeButton = removeButton;
    this.removeButtonText = removeButtonText;
    this.subtitles = subtitles;
    this.subtitlesArea = subtitlesArea;
    this.trailerButton = trailerButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static MediaMetadataDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent by hand. parent must then be non-null,
   * or addView throws NullPointerException.
   */
  @NonNull
  public static MediaMetadataDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_media_metadata_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaMetadataDetailFragmentBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, after a break, it names the view that could not be
    // found.
    int id;
    missingId: {
      id = R.id.ife_media_metadata_detail_fragment_audio;
      TextView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_audio_area;
      LinearLayout audioArea = ViewBindings.findChildViewById(rootView, id);
      if (audioArea == null) {
        break missingId;
      }

      // Lookups run in field order. If, for example, cast is absent, audio and audioArea have
      // already been found. The block exits here with id holding the cast id, and nothing after it
      // is searched.
      id = R.id.ife_media_metadata_detail_fragment_cast;
      TextView cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_cast_area;
      LinearLayout castArea = ViewBindings.findChildViewById(rootView, id);
      if (castArea == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_child_list;
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_child_list_top_divider;
      ImageView childListTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (childListTopDivider == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_description_more;
      TextView descriptionMore = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMore == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_director;
      TextView director = ViewBindings.findChildViewById(rootView, id);
      if (director == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_director_area;
      LinearLayout directorArea = ViewBindings.findChildViewById(rootView, id);
      if (directorArea == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_favorite_button;
      FrameLayout favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_favorite_button_text;
      TextView favoriteButtonText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButtonText == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_media_summary_view_stub;
      // The stub is looked up like any other child, so binding succeeds only while it is still
      // present in the tree under this id.
      ViewStub mediaSummaryViewStub = ViewBindings.findChildViewById(rootView, id);
      if (mediaSummaryViewStub == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_play_button;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_remove_button;
      FrameLayout removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_remove_button_text;
      TextView removeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (removeButtonText == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_subtitles_area;
      LinearLayout subtitlesArea = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesArea == null) {
        break missingId;
      }

      id = R.id.ife_media_metadata_detail_fragment_trailer_button;
      TextView trailerButton = ViewBindings.findChildViewById(rootView, id);
      if (trailerButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups. A wrong root type therefore
      // shows up as ClassCastException only when every child exists.
      return new MediaMetadataDetailFragmentBinding((FrameLayout) rootView, audio, audioArea, cast,
          castArea, childList, childListTopDivider, description, descriptionMore, director,
          directorArea, favoriteButton, favoriteButtonText, mediaSummaryViewStub, playButton,
          removeButton, removeButtonText, subtitles, subtitlesArea, trailerButton);
    }
    // The failing id is turned into its resource name for the message. The exception leaves the
    // caller with no binding at all, never a partial one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
