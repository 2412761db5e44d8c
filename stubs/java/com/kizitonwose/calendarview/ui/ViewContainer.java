// Stand-in for the calendar view library (com.kizitonwose.calendarview 1.x, not served by the
// registry): the members the app's calendar screen calls.
package com.kizitonwose.calendarview.ui;

import android.view.View;

/** Holds one inflated day or month-header view. */
public class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
