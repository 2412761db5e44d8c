/*
 * Lists language entries from a map as rows, each with a name label and a check box. Tapping a row
 * sets the player's subtitle (flag 1) or sound track (flag 2). A row's box is checked when its key
 * matches the player's current track, ignoring case. Rows find their position through view tags
 * set in getView, which the click and check listeners read back. The tag, listener and
 * checked-state steps there must therefore stay in order.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class AudioSubtitleListAdapter extends BaseAdapter {
    private String TAG = AudioSubtitleListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Holds the map's entries in the map's iteration order; each key is what gets passed to the
     * player, and each value is the text shown.
     */
    private ArrayList mDataMap;
    private ViewHolder mHolder;
    private MediaPlayerV1 mPlayer;
    /**
     * 1 selects subtitles and 2 sound tracks; any other value leaves every row unchecked and makes
     * clicks change nothing on the player.
     */
    private int flag;

    public AudioSubtitleListAdapter(Context aContext, HashMap<String, String> aData,
            MediaPlayerV1 player, int flag) {
        mContext = aContext;
        mDataMap = new ArrayList();
        mDataMap.addAll(aData.entrySet());
        this.mPlayer = player;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return mDataMap.size();
    }

    @Override
    public Map.Entry<String, String> getItem(int position) {
        Map.Entry<String, String> item = (Map.Entry<String, String>) mDataMap.get(position);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // We don't have a good ID type
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is a horizontal layout of a weighted label and a check box. Its holder is
        // stored as the row's tag so recycled rows skip rebuilding.
        if (convertView == null) {
            mHolder = new ViewHolder();
            mHolder.mRow = new LinearLayout(mContext);
            mHolder.mRow.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lparams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            lparams.weight = 1.0f;
            lparams.leftMargin = 20;

            mHolder.languageName = new TextView(mContext);
            mHolder.languageName.setLayoutParams(lparams);
            mHolder.languageName.setTextColor(mContext.getResources()
                    .getColor(android.R.color.black));
            mHolder.mRow.addView(mHolder.languageName);

            LinearLayout.LayoutParams lparams1 =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            lparams1.weight = 0.01f;
            lparams1.rightMargin = 20;

            mHolder.mSelected = new CheckBox(mContext);
            mHolder.mSelected.setLayoutParams(lparams1);
            mHolder.mRow.addView(mHolder.mSelected);
            convertView = mHolder.mRow;
            convertView.setTag(mHolder);
        } else {
            // recycle
            mHolder = (ViewHolder)convertView.getTag();
        }

        mHolder.languageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "listItem clicked:");
                // the clicked view is the name label; its parent is the row
                ViewGroup vg = (ViewGroup) v.getParent();
                // this will get the positionIndex
                int postionIndex = (int) vg.getChildAt(0).getTag();

                // Depending on the mode we need to take different action
                if (flag == 1) {
                    // The position comes from the label's tag rather than a captured variable, so
                    // the listener stays correct when a row is recycled for another position.
                    mPlayer.setSubtitle(getItem(postionIndex).getKey());
                } else if (flag == 2) {
                    mPlayer.setSoundTrack(getItem(postionIndex).getKey());
                }

                CheckBox selection = (CheckBox) vg.getChildAt(1);
                // Checking the box fires the check listener, which returns early once the player
                // reports this key as selected, so the player is not set twice.
                selection.setChecked(true);
            }
        });

        mHolder.mSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v(TAG, "checkbox clicked:");
                // it gives the exact position where the check was clicked.
                int postionIndex = (int)buttonView.getTag();
                // Unchecking does nothing, and entries already selected are skipped. This also
                // keeps the setChecked call during binding from resending the current track to the
                // player.
                if (!isChecked || isLanguageSelected(postionIndex)) {
                    return;
                }
                if(flag == 1) {
                    mPlayer.setSubtitle(getItem(postionIndex).getKey());
                } else if (flag == 2) {
                    mPlayer.setSoundTrack(getItem(postionIndex).getKey());
                }
            }
        });

        mHolder.languageName.setText(getItem(position).getValue());
        // we have to set the index
        mHolder.languageName.setTag(Integer.valueOf(position));
        mHolder.mSelected.setTag(position);
        mHolder.mSelected.setChecked(isLanguageSelected(position));
        return convertView;
    }

    private static class ViewHolder {
        LinearLayout mRow;
        TextView languageName;
        CheckBox mSelected;
    }

    private boolean isLanguageSelected(int postionIndex) {
        if(flag == 1) {
            // The comparison ignores case, so a key "EN" matches a player value "en".
            if (mPlayer.getSubtitle().equalsIgnoreCase(getItem(postionIndex).getKey())) {
                return true;
            }
        } else if (flag == 2) {
            if (mPlayer.getSoundTrack().equalsIgnoreCase(getItem(postionIndex).getKey())) {
                return true;
            }
        }
        return false;
    }
}
