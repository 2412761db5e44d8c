/*
 * Binds a NestedScrollView root to its two required children, a RecyclerView list and a play
 * TextView, so callers reach them as typed fields. inflate creates the tree and passes it to bind,
 * which looks up the list first and the play text second and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * A view binding class for the layout file {@code ife_audio_playlist.xml}.
 */
public final class IfeAudioPlaylistBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final RecyclerView playlist;

  @NonNull
  public final TextView play;

  /**
   * Reached only from bind, after both lookups returned non-null views.
   */
  private IfeAudioPlaylistBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView playlist, @NonNull TextView play) {
    this.root = rootView;
    this.playlist = playlist;
    this.play = play;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static IfeAudioPlaylistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named playlist but the lookup uses ife_audio_playlist_fragment_list; the
      // layout must keep that id for bind to succeed.
      RecyclerView playlist = ViewBindings.findChildViewById(rootView, R.id.ife_audio_playlist_fragment_list);
      if (playlist == null) {
        id = R.id.ife_audio_playlist_fragment_list;
        break missingId;
      }

      TextView play = ViewBindings.findChildViewById(rootView, R.id.ife_audio_playlist_play);
      if (play == null) {
        id = R.id.ife_audio_playlist_play;
        break missingId;
      }

      return new IfeAudioPlaylistBinding((NestedScrollView) rootView, playlist, play);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Only this three-argument form exists here; pass a null parent with attachToParent false to
   * inflate without a container, because true with a null parent calls addView on null.
   */
  @NonNull
  public static IfeAudioPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ife_audio_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
