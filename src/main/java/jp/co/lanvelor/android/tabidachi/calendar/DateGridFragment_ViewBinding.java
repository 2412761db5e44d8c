/*
 * Wires a DateGridFragment's grid view. The constructor stores the view in the fragment's gridView
 * field and registers an item-click listener that forwards the tapped position to
 * onGridViewItemClick. unbind clears both, and only once.
 */
package jp.co.lanvelor.android.tabidachi.calendar;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.lanvelor.android.tabidachi.R;

public final class DateGridFragment_ViewBinding implements Unbinder {
    private DateGridFragment target;

    private View view2131296579;

    @UiThread
    public DateGridFragment_ViewBinding(final DateGridFragment target, View source) {
        this.target = target;

        View view;
        // The view is kept as a plain View and cast to AdapterView wherever a listener is set or
        // cleared, which holds because the grid is a GridView.
        view = Utils.findRequiredView(source, R.id.calendar_grid_view, "field 'gridView' and method 'onGridViewItemClick'");
        target.gridView = Utils.castView(view, R.id.calendar_grid_view, "field 'gridView'", GridView.class);
        view2131296579 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the position is passed on; the clicked cell view and row id are ignored.
                target.onGridViewItemClick(p2);
            }
        });
    }

    @Override
    public void unbind() {
        DateGridFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;

        ((AdapterView<?>) view2131296579).setOnItemClickListener(null);
        view2131296579 = null;
    }
}
