/*
 * Wraps a layout with a RelativeLayout root holding a ScrollingPagerIndicator, plus left and right
 * LinearLayout areas each paired with an ImageView. bind checks five ids, casting the root partway
 * through, and throws a NullPointerException naming the first absent one. There is no inflate
 * method, so the tree must come from elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.lanvelor.android.tabidachi.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class ScrollingPageIndicatorBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout leftPageIndicatorArea;

    @NonNull
    public final ImageView leftPageIndicatorImage;

    @NonNull
    public final ScrollingPagerIndicator pageIndicator;

    /**
     * Not looked up: bind stores the root itself here, so rootArea and the private rootView are
     * one object.
     */
    @NonNull
    public final RelativeLayout rootArea;

    @NonNull
    public final LinearLayout rightPageIndicatorArea;

    @NonNull
    public final ImageView rightPageIndicatorImage;

    private ScrollingPageIndicatorBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout leftPageIndicatorArea, @NonNull ImageView leftPageIndicatorImage, @NonNull ScrollingPagerIndicator pageIndicator, @NonNull RelativeLayout rootArea, @NonNull LinearLayout rightPageIndicatorArea, @NonNull ImageView rightPageIndicatorImage) {
        this.rootView = rootView;
        this.leftPageIndicatorArea = leftPageIndicatorArea;
        this.leftPageIndicatorImage = leftPageIndicatorImage;
        this.pageIndicator = pageIndicator;
        this.rootArea = rootArea;
        this.rightPageIndicatorArea = rightPageIndicatorArea;
        this.rightPageIndicatorImage = rightPageIndicatorImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups follow the alphabetical order of field names, so the left pair is checked before the
     * indicator and the right pair comes last.
     */
    @NonNull
    public static ScrollingPageIndicatorBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view is missing; id holds the first one not found.
        int id;
        missingId: {
            id = R.id.left_page_indicator_area;
            LinearLayout leftPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
            if (leftPageIndicatorArea != null) {
                id = R.id.left_page_indicator_image;
                ImageView leftPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
                if (leftPageIndicatorImage != null) {
                    id = R.id.page_indicator;
                    // Typed as ScrollingPagerIndicator; any other class at this id throws
                    // ClassCastException at this assignment.
                    ScrollingPagerIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
                    if (pageIndicator != null) {
                        // Runs only after the first three lookups succeed. A ViewGroup root of
                        // another class that has those views throws ClassCastException here rather
                        // than the missing-view exception.
                        RelativeLayout rootArea = (RelativeLayout) rootView;
                        id = R.id.right_page_indicator_area;
                        LinearLayout rightPageIndicatorArea = ViewBindings.findChildViewById(rootView, id);
                        if (rightPageIndicatorArea != null) {
                            id = R.id.right_page_indicator_image;
                            ImageView rightPageIndicatorImage = ViewBindings.findChildViewById(rootView, id);
                            if (rightPageIndicatorImage != null) {
                                // rootArea is passed twice, once as the private root that getRoot
                                // returns and once as the public rootArea field.
                                return new ScrollingPageIndicatorBinding(rootArea, leftPageIndicatorArea, leftPageIndicatorImage, pageIndicator, rootArea, rightPageIndicatorArea, rightPageIndicatorImage);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
