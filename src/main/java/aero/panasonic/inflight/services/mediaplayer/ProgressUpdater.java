/*
 * Runnable that MediaEventReceiver posts to the main handler; it moves the seek bar to a fixed
 * position and rewrites the duration and position labels. Both values are split as whole seconds:
 * h:mm:ss at an hour or more, mm:ss below that.
 */
package aero.panasonic.inflight.services.mediaplayer;

final class ProgressUpdater implements Runnable {
	private MediaControlWidgets widget;
	private long position;

	ProgressUpdater(MediaControlWidgets widget, final long position) {
		this.widget = widget;
		this.position = position;
	}

	public void run() {
		widget.progressBar.setProgress((int) position);
		if (widget.durationText != null) {
			{
				String totalTimeText = null;
				int durationSeconds = (int) widget.duration % 60;
				int durationMinutes = ((int) widget.duration / 60) % 60;
				int durationHours = ((int) widget.duration) / 3600;
				// The shared formatter appends to formatBuilder, so the builder is emptied before
				// each format; a duration of 5400 gives 1:30:00 and a position of 75 gives 01:15.
				widget.formatBuilder.setLength(0);
				if (durationHours > 0) {
					totalTimeText = widget.formatter.format("%d:%02d:%02d",
							durationHours, durationMinutes, durationSeconds)
							.toString();
				} else {
					totalTimeText = widget.formatter.format("%02d:%02d",
							durationMinutes, durationSeconds).toString();
				}
				widget.durationText.setText(totalTimeText);
			}

		}
		if (widget.positionText != null) {
			{
				String progressTime = null;
				int seconds = (int) (position) % 60;
				int minutes = ((int) (position) / 60) % 60;
				int hours = ((int) (position)) / 3600;
				widget.formatBuilder.setLength(0);
				if (hours > 0) {
					progressTime = widget.formatter.format("%d:%02d:%02d",
							hours, minutes, seconds).toString();
				} else {
					progressTime = widget.formatter.format("%02d:%02d", minutes,
							seconds).toString();
				}
				widget.positionText.setText(progressTime);
			}
		}

	}

}
