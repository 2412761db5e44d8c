/*
 * Binds the event detail screen under a RelativeLayout root. The screen holds text views for date,
 * time, time zone, title, memo, URL and delete, plus an edit area, a blank spacer view, an image
 * view and an AppCompat Toolbar. The inflate overloads produce that tree and hand it to bind. bind
 * checks the eleven required views one by one and builds the holder only when all are found. The
 * toolbar is held as the Toolbar widget itself, not wrapped in a nested binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

/**
 * ViewBinding for the R.layout.timeline_original_event_detail
 */
public final class TimelineOriginalEventDetailBinding implements ViewBinding {

    /**
     * ViewBinding holds references to views from the view passed to bind()
     */
    @NonNull
    private final RelativeLayout root;
    /**
     * ViewBinding holds references from @id's from the R.layout.timeline_original_event_detail
     */
    @NonNull
    public final TextView deleteText;
    @NonNull
    public final LinearLayout editArea;
    /**
     * Held as a plain View, so any widget type with this id is accepted.
     */
    @NonNull
    public final View detailBlankView;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView memoText;
    @NonNull
    public final ImageView ogpImage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView timeZoneText;
    @NonNull
    public final TextView titleText;
    /**
     * A direct AppCompat Toolbar reference, so this binding exposes no views inside it.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView urlText;

    /**
     * Private, so instances come only from bind, which has already found every argument. The
     * parameter order must match the argument list at the return in bind.
     */
    private TimelineOriginalEventDetailBinding(@NonNull RelativeLayout root, @NonNull TextView deleteText,
                                               @NonNull LinearLayout editArea, @NonNull View detailBlankView, @NonNull TextView dateText,
                                               @NonNull TextView memoText, @NonNull ImageView ogpImage, @NonNull TextView timeText,
                                               @NonNull TextView timeZoneText, @NonNull TextView titleText, @NonNull Toolbar toolbar,
                                               @NonNull TextView urlText) {
        this.root = root;
        this.deleteText = deleteText;
        this.editArea = editArea;
        this.detailBlankView = detailBlankView;
        this.dateText = dateText;
        this.memoText = memoText;
        this.ogpImage = ogpImage;
        this.timeText = timeText;
        this.timeZoneText = timeZoneText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.urlText = urlText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TimelineOriginalEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root's layout_* attributes are ignored, and the view is returned
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate R.layout.timeline_original_event_detail, optionally attaching it to the parent.
     */
    @NonNull
    public static TimelineOriginalEventDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params. With attachToParent true the view is added
        // afterwards, so parent must then be non-null.
        final View rootView = inflater.inflate(R.layout.timeline_original_event_detail, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Bind the passed view which contains views with @ids in R.layout.timeline_original_event_detail
     */
    @NonNull
    public static TimelineOriginalEventDetailBinding bind(@NonNull final View rootView) {
        int id;
        // The eleven lookups run top to bottom, and each records its id on failure and breaks to
        // the throw. Example: if deleteText and editArea exist but the blank view id is absent, id
        // becomes R.id.timeline_original_event_detail_blank_view and no later view is searched.
        missingId: {
            final TextView deleteText = ViewBindings.findChildViewById(rootView, R.id.timeline_delete_text_view);
            if (deleteText == null) {
                id = R.id.timeline_delete_text_view;
                break missingId;
            }
            // The edit area must be a LinearLayout; the assignment cast throws ClassCastException
            // for any other type under this id.
            final LinearLayout editArea = ViewBindings.findChildViewById(rootView, R.id.timeline_edit_area);
            if (editArea == null) {
                id = R.id.timeline_edit_area;
                break missingId;
            }
            final View detailBlankView = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_blank_view);
            if (detailBlankView == null) {
                id = R.id.timeline_original_event_detail_blank_view;
                break missingId;
            }
            final TextView dateText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_date_text_view);
            if (dateText == null) {
                id = R.id.timeline_original_event_detail_date_text_view;
                break missingId;
            }
            final TextView memoText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_memo_text_view);
            if (memoText == null) {
                id = R.id.timeline_original_event_detail_memo_text_view;
                break missingId;
            }
            final ImageView ogpImage = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_ogp_image_view);
            if (ogpImage == null) {
                id = R.id.timeline_original_event_detail_ogp_image_view;
                break missingId;
            }
            final TextView timeText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_time_text_view);
            if (timeText == null) {
                id = R.id.timeline_original_event_detail_time_text_view;
                break missingId;
            }
            final TextView timeZoneText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_time_zone_text_view);
            if (timeZoneText == null) {
                id = R.id.timeline_original_event_detail_time_zone_text_view;
                break missingId;
            }
            final TextView titleText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_title_text_view);
            if (titleText == null) {
                id = R.id.timeline_original_event_detail_title_text_view;
                break missingId;
            }
            // Looked up like the text views. A view with this id that is not an androidx Toolbar
            // fails the cast here.
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_toolbar);
            if (toolbar == null) {
                id = R.id.timeline_original_event_detail_toolbar;
                break missingId;
            }
            final TextView urlText = ViewBindings.findChildViewById(rootView, R.id.timeline_original_event_detail_url_text_view);
            if (urlText == null) {
                id = R.id.timeline_original_event_detail_url_text_view;
                break missingId;
            }
            // The root cast requires a RelativeLayout, matching the return type of getRoot, and it
            // runs only after all eleven children are found.
            return new TimelineOriginalEventDetailBinding((RelativeLayout) rootView, deleteText, editArea, detailBlankView, dateText, memoText,
                    ogpImage, timeText, timeZoneText, titleText, toolbar, urlText);
        }
        // getResourceName turns the integer id into its package:type/entry name for the message,
        // so the root's Resources must know that id.
        throw new NullPointerException(String.format("Missing required view with ID: %s", rootView.getResources().getResourceName(id)));
    }
}
