package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import java.util.ArrayList;

/**
 * Widget to track volume level and implement mute functionality
 */
class WidgetSoundIndicator extends Widget
{

    private static String TAG = "WidgetSoundIndicator";

    /**
     * Assets for the volume levels
     */
    private ArrayList<BaseAsset> levels;

    /**
     * Index 0 is returned for 0 percent, and the last entry covers the top range. The list must be
     * set and not empty before lookups.
     */
    public void setLevels(ArrayList<BaseAsset> levels)
    {
        this.levels = levels;
    }

    /**
     * returns asset for specific volume percentage
     *
     * @param volumePercentage
     * @return
     */
    public BaseAsset getAssetForVolumePercentage(int volumePercentage)
    {
        Log.v(TAG, "Getting asset for the volume level.");
        // With four levels the step is 25. 0 maps to index 0, 1-25 to 1, 26-50 to 2, and 51 and
        // above to 3 via the fallback. An empty list fails on get(-1).
        float step = (float) 100 / levels.size();
        for (int i = 0; i < levels.size(); i++)
        {
            if (volumePercentage <= step * i)
            {
                return levels.get(i);
            }

        }
        // If none found return the max level asset
        return levels.get(levels.size() - 1);
    }

    @Override
    public WIDGET_TYPE getType()
    {
        return WIDGET_TYPE.SOUND_INDICATOR;
    }

    @Override
    public WIDGET_BASE_TYPE getBaseType()
    {
        return WIDGET_BASE_TYPE.WIDGET;
    }
}
