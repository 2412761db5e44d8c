/*
 * Builds the empty-bookmarks panel from its layout and tints it with the reader theme that
 * ADRManager returns when the view is created: the background gets the divider tint, the icon a
 * check drawable, and the text lines the base tint.
 */
package bookmark;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tornemex.adr.ADRManager;
import com.tornemex.adr.ReaderTheme;

import app.drawable.DrawableFactory;
import base.BaseFragment;
import jp.co.lanvelor.android.tabidachi.R;

/**
 * The bookmarks panel of the table of contents while no page is bookmarked, drawn in the
 * current reader theme.
 */
public class EmptyBookmarksFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.adaptive_adr_no_bookmarks_fragment, parent, false);
        ReaderTheme theme = ADRManager.ADRManagerInstance.getInstance().getDesignParameter();
        rootView.setBackgroundColor(DrawableFactory.dividerTint(theme));
        ImageView bookmarkIcon = rootView.findViewById(R.id.adr_no_bookmarks_bookmark_icon);
        bookmarkIcon.setImageDrawable(DrawableFactory.checkDrawable(theme, inflater.getContext()));
        // The text lines are tinted by ID in a loop, so a line added to the layout stays untinted
        // until its ID is listed here; an ID absent from the layout gives null and throws when its
        // colour is set.
        int[] lines = {R.id.adr_no_bookmarks_line_one, R.id.adr_no_bookmarks_line_two_left,
                R.id.adr_no_bookmarks_line_two_right, R.id.adr_no_bookmarks_line_three};
        for (int id : lines) {
            ((TextView) rootView.findViewById(id)).setTextColor(DrawableFactory.baseTint(theme));
        }
        return rootView;
    }
}
