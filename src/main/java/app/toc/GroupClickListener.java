/*
 * Forwards a click on one view to the given view group by calling that group's click handler
 * directly.
 */
package app.toc;

import android.view.View;
import android.view.ViewGroup;

class GroupClickListener implements View.OnClickListener {
    final ViewGroup group;

    GroupClickListener(TocFragment owner, ViewGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        group.callOnClick();
    }
}
