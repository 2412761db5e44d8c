package aero.panasonic.inflight.services.mediaplayer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of a player control overlay (MediaControlWidgets is the default one). MediaPlayerV1 hands
 * itself to the overlay; the controller's player view anchors, shows, hides and removes it.
 */
public abstract class BaseMediaPlayerControlWidgets extends FrameLayout {

	public BaseMediaPlayerControlWidgets(Context context) {
		super(context);
	}

	public abstract void show();

	public abstract void show(int timeout);

	public abstract void hide();

	public abstract boolean isShowing();

	protected abstract void setMediaPlayer(MediaPlayerV1 player);

	public abstract void removeMediaControlWidget();

	public abstract void setAnchorView(View view);

	public abstract void setPrevNextListeners(View.OnClickListener next,
			View.OnClickListener prev);
}
