/*
 * Turns volume seek bar movement into player volume. A touch start sets IsSeeking and removes
 * pending handler messages of what 2. Each progress change, when a player exists, posts a task
 * that sets the volume and refreshes the views, then restarts the autohide countdown through
 * show(). Releasing the bar does nothing.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
        final CustomSkinView screen;

    VolumeSeekListener(CustomSkinView screen) {
            this.screen = screen;
        }


        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            screen.IsSeeking = true;
            if (screen.receiver != null) {
                screen.receiver.removeMessages(2);
            }
        }

        @Override
        public void onProgressChanged(final SeekBar bar, int progress, boolean fromuser) {
            if (screen.mMediaPlayer == null) {
                return;
            }

            screen.IsSeeking = false;
            bar.post(new Runnable() {
                @Override
                public void run() {

                    // The bar is read inside the task, not taken from the callback argument, so
                    // the latest position is used; for example progress 5 with getMaxVolume() 10
                    // sends 0.5.
                    double progressValue = bar.getProgress();
                    Log.v(CustomSkinView.TAG, "Setting volume to :" + (progressValue / screen.avod.getMaxVolume()));
                    screen.avod.setVolume("", progressValue / screen.avod.getMaxVolume());
                    if (screen.mRoot != null) {
                        screen.updateAllViews();
                    }
                }
            });

            screen.show(screen.autohideDelay);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar bar) {

        }
    }
