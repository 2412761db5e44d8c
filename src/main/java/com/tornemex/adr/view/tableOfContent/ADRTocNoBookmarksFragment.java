/*
 * Shows the empty state of the bookmarks tab. It inflates a layout that holds a bookmark icon and
 * several lines of text, and styles the background, icon, text colour and typeface from the reader
 * theme held by the app singleton.
 */
package com.tornemex.adr.view.tableOfContent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornemex.adr.ADRAppSingleton;
import com.tornemex.adr.R;
import com.tornemex.adr.ReaderTheme;
import com.tornemex.adr.utils.ColorUtils;
import com.tornemex.adr.view.ADRAbstractFragment;

public class ADRTocNoBookmarksFragment extends ADRAbstractFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The background uses the general reader background colour, not the TOC panel colour that
        // the other panels use.
        View rootView = inflater.inflate(R.layout.adaptive_adr_no_bookmarks_fragment, parent, false);

        ReaderTheme theme = ADRAppSingleton.Companion.getInstance().getTheme();

        rootView.setBackgroundColor(ColorUtils.backgroundColor(theme));

        TextView lineOne = rootView.findViewById(R.id.adr_no_bookmarks_line_one);
        TextView lineTwoLeft = rootView.findViewById(R.id.adr_no_bookmarks_line_two_left);
        TextView lineTwoRight = rootView.findViewById(R.id.adr_no_bookmarks_line_two_right);
        TextView lineThree = rootView.findViewById(R.id.adr_no_bookmarks_line_three);

        ImageView bookmarkIcon = rootView.findViewById(R.id.adr_no_bookmarks_bookmark_icon);
        // The icon drawable comes from the theme, so it matches light or dark reader styles; all
        // four text lines share one colour and one typeface.
        bookmarkIcon.setImageDrawable(ColorUtils.bookmarkIconDrawable(theme, getContext()));
        lineOne.setTextColor(ColorUtils.textColor(theme));
        lineTwoLeft.setTextColor(ColorUtils.textColor(theme));
        lineTwoRight.setTextColor(ColorUtils.textColor(theme));
        lineThree.setTextColor(ColorUtils.textColor(theme));

        lineOne.setTypeface(ColorUtils.typeface(theme));
        lineTwoLeft.setTypeface(ColorUtils.typeface(theme));
        lineTwoRight.setTypeface(ColorUtils.typeface(theme));
        lineThree.setTypeface(ColorUtils.typeface(theme));

        return rootView;
    }
}
