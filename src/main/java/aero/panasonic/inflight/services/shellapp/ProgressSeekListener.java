/*
 * Handles touches on the progress seek bar of the given CustomSkinView. While the thumb is
 * dragged, IsSeeking is true and pending handler messages 1 and 2 are removed. On release, the
 * final position goes to the player in a task posted to the seek bar, so it runs after this
 * callback returns, and show() restarts the autohide countdown.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        final CustomSkinView screen;

    ProgressSeekListener(CustomSkinView screen) {
            this.screen = screen;
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            screen.IsSeeking= true;
            Log.v(CustomSkinView.TAG, "mDragging : " + screen.IsSeeking);
            if (screen.receiver != null) {
                screen.receiver.removeMessages(2);
                screen.receiver.removeMessages(1);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            Log.v(CustomSkinView.TAG, "onProgressChanged : " + progress);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar bar) {
            // Without a player, seeking ends and the hide is rescheduled, but no seek is posted.
            if (screen.mMediaPlayer == null) {
                screen.IsSeeking = false;
                screen.show(screen.autohideDelay);
                return;
            }

            screen.IsSeeking = false;
            // Read now, since the posted task may run after the bar has moved; for example
            // progress 30000 with mDuration 90000 sets the elapsed label to formatTime(30000) and
            // the remaining label to formatTime(60000).
            final int progress = bar.getProgress();
            Log.v(CustomSkinView.TAG, "mDragging : " + screen.IsSeeking);
            screen.mProgressSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    // A failed seek is only logged; the labels are still set to the requested
                    // position.
                    try {
                        screen.mMediaPlayer.seek(progress);
                    } catch (Exception e) {
                        Log.exception(e);
                    }

                    if (screen.progressTime != null) {
                        screen.progressTime.setText(screen.formatTime(progress));
                    }

                    if (screen.getDurationProgress != null) {
                        screen.getDurationProgress.setText(screen.formatTime((int) (screen.mDuration - progress)));
                    }
                }
            });

            screen.show(screen.autohideDelay);
        }
    }
