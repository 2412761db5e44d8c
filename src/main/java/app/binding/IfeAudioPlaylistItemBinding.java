/*
 * Holds typed references to the views of the ife_audio_playlist_item layout. inflate creates the
 * layout, optionally adds it to a parent, and passes its root to bind. bind casts the root to
 * ConstraintLayout and then looks up seven children by id, in alphabetical order of their names.
 * An instance is built only when every lookup succeeds; the first missing id ends binding with a
 * NullPointerException naming it. Only the three-argument inflate is provided, so callers always
 * state the parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * Interface for access to all the widgets/views in a single layout XML file.
 */
public final class IfeAudioPlaylistItemBinding implements ViewBinding {

    /**
     * The same object as layout, since bind derives both from the one rootView argument.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Exposes the root ConstraintLayout as a public field, so callers can reach it without calling
     * getRoot. It never differs from rootView.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView ifeAudioPlaylistItemArtist;

    @NonNull
    public final TextView ifeAudioPlaylistItemDuration;

    /**
     * The only child typed as FrameLayout. ifeAudioPlaylistItemPlay and
     * ifeAudioPlaylistItemStarred are ImageView, and the other four are TextView; the layout must
     * use matching classes under these ids.
     */
    @NonNull
    public final FrameLayout ifeAudioPlaylistItemIconArea;

    @NonNull
    public final TextView ifeAudioPlaylistItemNumero;

    @NonNull
    public final ImageView ifeAudioPlaylistItemPlay;

    @NonNull
    public final ImageView ifeAudioPlaylistItemStarred;

    @NonNull
    public final TextView ifeAudioPlaylistItemTitle;

    /**
     * Private, so instances come only from bind, after every reference has been found.
     */
    private IfeAudioPlaylistItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout layout, @NonNull TextView ifeAudioPlaylistItemArtist,
            @NonNull TextView ifeAudioPlaylistItemDuration,
            @NonNull FrameLayout ifeAudioPlaylistItemIconArea,
            @NonNull TextView ifeAudioPlaylistItemNumero,
            @NonNull ImageView ifeAudioPlaylistItemPlay,
            @NonNull ImageView ifeAudioPlaylistItemStarred,
            @NonNull TextView ifeAudioPlaylistItemTitle) {
        this.rootView = rootView;
        this.layout = layout;
        this.ifeAudioPlaylistItemArtist = ifeAudioPlaylistItemArtist;
        this.ifeAudioPlaylistItemDuration = ifeAudioPlaylistItemDuration;
        this.ifeAudioPlaylistItemIconArea = ifeAudioPlaylistItemIconArea;
        this.ifeAudioPlaylistItemNumero = ifeAudioPlaylistItemNumero;
        this.ifeAudioPlaylistItemPlay = ifeAudioPlaylistItemPlay;
        this.ifeAudioPlaylistItemStarred = ifeAudioPlaylistItemStarred;
        this.ifeAudioPlaylistItemTitle = ifeAudioPlaylistItemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes false to the inflater so that the returned view is the item root rather than parent,
     * while a non-null parent still supplies layout params. addView then attaches the root only
     * when asked, and attachToParent true requires a non-null parent.
     */
    @NonNull
    public static IfeAudioPlaylistItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ife_audio_playlist_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IfeAudioPlaylistItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block so that the missing ID can be reported.
        int id;
        missingId: {
            // Runs before any lookup, so a root that is not a ConstraintLayout fails with a
            // ClassCastException and never reaches the missing-id report.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            // Each lookup first stores its id, so after a break id names the failed view. For
            // example, if ife_audio_playlist_item_numero is missing, artist, duration and icon
            // area are found, id stays at that value, and play, starred and title are never
            // searched.
            id = R.id.ife_audio_playlist_item_artist;
            // A null result means no view with this id exists under rootView; a view of another
            // class under this id fails the typed assignment instead.
            TextView ifeAudioPlaylistItemArtist = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemArtist == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_duration;
            TextView ifeAudioPlaylistItemDuration = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemDuration == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_icon_area;
            FrameLayout ifeAudioPlaylistItemIconArea = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemIconArea == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_numero;
            TextView ifeAudioPlaylistItemNumero = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemNumero == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_play;
            ImageView ifeAudioPlaylistItemPlay = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemPlay == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_starred;
            ImageView ifeAudioPlaylistItemStarred = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemStarred == null) {
                break missingId;
            }

            id = R.id.ife_audio_playlist_item_title;
            TextView ifeAudioPlaylistItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (ifeAudioPlaylistItemTitle == null) {
                break missingId;
            }

            // rootView is cast again here and passed alongside layout, so the constructor receives
            // the same object twice.
            return new IfeAudioPlaylistItemBinding((ConstraintLayout) rootView, layout,
                    ifeAudioPlaylistItemArtist, ifeAudioPlaylistItemDuration,
                    ifeAudioPlaylistItemIconArea, ifeAudioPlaylistItemNumero,
                    ifeAudioPlaylistItemPlay, ifeAudioPlaylistItemStarred, ifeAudioPlaylistItemTitle
            );
        }
        // Resource name of the last id tried, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so no instance with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
