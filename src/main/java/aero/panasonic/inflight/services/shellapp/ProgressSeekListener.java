package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        final PlayerScreen screen;

    ProgressSeekListener(PlayerScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Pending messages 1 and 2 are removed so no queued message acts while the bar is
            // held.
            screen.dragging= true;
            Log.v(PlayerScreen.TAG, "mDragging : " + screen.dragging);
            if (screen.handler != null) {
                screen.handler.removeMessages(2);
                screen.handler.removeMessages(1);
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            Log.v(PlayerScreen.TAG, "onProgressChanged : " + progress);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar bar) {
            // Without a player, the touch ends before any state changes.
            if (screen.player == null) {
                return;
            }

            screen.dragging = false;
            // Progress is read now, so the posted seek uses the position where the touch ended.
            final int progress = bar.getProgress();
            Log.v(PlayerScreen.TAG, "mDragging : " + screen.dragging);
            screen.progressView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A failing seek is logged, and the labels still show the requested
                        // position.
                        screen.player.seek(progress);
                    } catch (Exception e) {
                        Log.exception(e);
                    }

                    if (screen.currentTimeView != null) {
                        screen.currentTimeView.setText(screen.formatTime(progress));
                    }

                    if (screen.remainingTimeView != null) {
                        // Remaining time is duration minus position; for example, duration 90 and
                        // progress 30 show 60.
                        screen.remainingTimeView.setText(screen.formatTime((int) (screen.duration - progress)));
                    }
                }
            });

            // The hide is rescheduled at once, not after the posted seek runs.
            PlayerScreen.scheduleHide(screen, screen.hideDelay);
        }
    }
