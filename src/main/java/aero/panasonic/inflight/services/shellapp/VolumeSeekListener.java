package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;

import android.widget.SeekBar;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
        final PlayerScreen screen;

    VolumeSeekListener(PlayerScreen screen) {
            this.screen = screen;
        }


        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // This uses the static setDragging, not the screen's dragging field.
            PlayerScreen.setDragging(true);
            if (screen.handler != null) {
                screen.handler.removeMessages(2);
            }
        }

        @Override
        public void onProgressChanged(final SeekBar bar, int progress, boolean fromuser) {
            if (screen.player == null) {
                return;
            }

            PlayerScreen.setDragging(false);
            screen.progressView.post(new Runnable() {
                @Override
                public void run() {

                    // The bar is read when the posted task runs, which may differ from the
                    // progress argument.
                    double progressValue = bar.getProgress();
                    Log.v(PlayerScreen.TAG, "Setting volume to :" + (progressValue / screen.volumeController.getMaxVolume()));
                    // Volume is normalized; bar 5 with max 10 sets 0.5. A zero maximum gives
                    // Infinity or NaN, with no exception.
                    screen.volumeController.setVolume("", progressValue / screen.volumeController.getMaxVolume());
                    if (screen.serviceChecker != null) {
                        screen.serviceChecker.matches();
                    }
                }
            });

            PlayerScreen.scheduleHide(screen, screen.hideDelay);
        }

        @Override
        public void onStopTrackingTouch(final SeekBar bar) {

        }
    }
