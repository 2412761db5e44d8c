package aero.panasonic.inflight.services.shellapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * The skin view's soundtrack/subtitle chooser: a popup with a title and one radio list per
 * addItems call, shown above the button that opened it. Written from CustomSkinView's calls and
 * the select listeners; a choice hands the track's language code to the listener.
 */
public class PopupRadioGroup extends PopupWindow {

    /** Told of the language code the passenger picked (null for the "off" entry). */
    public interface OnCheckedChangeListener {
        void onCheckChanged(String languageCode);
    }

    private final Context context;
    private final LinearLayout content;
    private final TextView titleView;

    public PopupRadioGroup(Context appContext, Context activityContext, String title, View anchorArrow) {
        super(activityContext != null ? activityContext : appContext);
        this.context = activityContext != null ? activityContext : appContext;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        content.addView(titleView);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public final void setTitle(String title) {
        if (title != null && !title.isEmpty()) {
            titleView.setText(title);
        }
    }

    /** Removes the lists, keeping the title. */
    public final void clear() {
        content.removeViews(1, content.getChildCount() - 1);
    }

    /**
     * Adds one list: an entry per track the player has (keyed by language code), labelled with the
     * skin's name for that code where it has one, plus an "off" entry when offLabel is given.
     */
    public final void addItems(Map<String, String> names, Map<String, String> tracks, String current,
                        String offLabel, String header, final OnCheckedChangeListener listener) {
        if (header != null && !header.isEmpty()) {
            TextView headerView = new TextView(context);
            headerView.setText(header);
            content.addView(headerView);
        }
        RadioGroup group = new RadioGroup(context);
        if (offLabel != null) {
            addButton(group, null, offLabel, current == null, listener);
        }
        if (tracks != null) {
            for (Map.Entry<String, String> track : tracks.entrySet()) {
                String label = names != null && names.get(track.getKey()) != null ? names.get(track.getKey()) : track.getValue();
                addButton(group, track.getKey(), label, track.getKey() != null && track.getKey().equals(current), listener);
            }
        }
        content.addView(group);
    }

    private void addButton(RadioGroup group, final String code, String label, boolean checked,
                           final OnCheckedChangeListener listener) {
        RadioButton button = new RadioButton(context);
        button.setText(label);
        group.addView(button);
        button.setChecked(checked);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckChanged(code);
                }
            }
        });
    }

    /** Shows the popup above the button, inside the skin's root view. */
    public final void showAt(View button, View root, boolean fullScreen) {
        if (button == null || button.getWindowToken() == null) {
            return;
        }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(button, 0, -(button.getHeight() + content.getMeasuredHeight()));
    }
}
