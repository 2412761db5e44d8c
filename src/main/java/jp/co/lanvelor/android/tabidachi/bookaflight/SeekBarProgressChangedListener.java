/*
 * Keeps a passenger-count seek bar in step with a label and a shared SearchConfiguration. On each
 * progress change it writes the value as text into the optional TextView. It also writes the value
 * into whichever count field the chosen parameter names, mutating the configuration object passed
 * in, so its holder sees the new count without any callback.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import android.widget.SeekBar;
import android.widget.TextView;

@SuppressWarnings("WeakerAccess")
public class SeekBarProgressChangedListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Selects which of the three count fields this listener writes.
     */
    public enum SearchConfigurationParameter {
        NumberOfAdults,
        NumberOfChildren,
        NumberOfInfants,
    }

    public int value;
    private final TextView textView;
    private SearchConfiguration searchConfiguration;
    private SearchConfigurationParameter searchConfigurationParamater;

    public SeekBarProgressChangedListener(TextView textView, SearchConfiguration searchConfiguration, SearchConfigurationParameter searchConfigurationParamater) {
        this.textView = textView;
        this.searchConfiguration = searchConfiguration;
        this.searchConfigurationParamater = searchConfigurationParamater;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Either target may be null, and each is updated independently of the other.
        if(this.textView != null) {
            this.textView.setText(Integer.toString(progress));
        }
        if(this.searchConfiguration != null) {
            switch (this.searchConfigurationParamater) {
                case NumberOfAdults:
                    this.searchConfiguration.numberOfAdults = progress;
                    break;
                case NumberOfChildren:
                    this.searchConfiguration.numberOfChildren = progress;
                    break;
                case NumberOfInfants:
                    this.searchConfiguration.numberOfInfants = progress;
                    break;
            }
        }
    }

    /**
     * Only progress changes matter here, so the start and stop of tracking do nothing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
