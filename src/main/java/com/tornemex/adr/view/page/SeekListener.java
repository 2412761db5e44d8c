/*
 * Connects the navigation fragment's seek bar to the reader: touching the bar raises the owner's
 * userSeeking flag, and releasing it converts the final progress to a page, calls goToPage on the
 * reader and lowers the flag again.
 */
package com.tornemex.adr.view.page;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Attached only after onViewCreated has found a reader, so owner.source is non-null here.
     */
    final PageNavigationFragment owner;

    SeekListener(PageNavigationFragment owner){
        this.owner = owner;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar,
                                  int progress, boolean fromUser) {
        if (this.owner.userSeeking) {
            this.owner.progressToPage(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.owner.userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the release navigates; a drag from 500 to 730 with 11 pages ends on page 7.
        this.owner.source.goToPage(
                this.owner.progressToPage(seekBar.getProgress()), true);
        this.owner.userSeeking = false;
    }
}
