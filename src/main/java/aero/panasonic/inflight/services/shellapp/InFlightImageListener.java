/*
 * Handles Volley image callbacks by turning one downloaded bitmap into the visual states of a
 * single layout widget. init must be called with the view and widget before any callback arrives,
 * because both callbacks use them. For clickable and scrubbable widgets, each state asset clips
 * its own rectangle from the same image. The clips are scaled with
 * Utils.convertSizeToDeviceDependent and combined into a StateListDrawable, used as the
 * ImageButton image or the SeekBar thumb. Sound indicators get one clipped, scaled bitmap, and
 * plain widgets, labels and borders get the clipped image as their background. A load error hides
 * the view.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * Custom listener class for holding ImageListener handler. Handler is
 * called when Bitmap is returned after retrieving as volley request form layout manager widgets.
 *
 */
class InFlightImageListener implements ImageLoader.ImageListener{
	/**
	 * Intermediate bitmaps are kept in fields, and each response overwrites them.
	 */
	private Bitmap mWidgetAsset;
	private Widget mWidget;
	private Bitmap mBitmap;
	private Bitmap mEnabledBitMap;
	private Bitmap mPressedBitmap;
	private Bitmap mDisabledBitmap;
	private Bitmap mSoundIndicator;
	private View mView;
	private Context mContext;
	private static String TAG = InFlightImageListener.class.getSimpleName();

	/**
	 * Constructor
	 */
	public InFlightImageListener(Context context) {
		mContext = context;
	}

	/**
	 * Clip the region of the asset
	 */
	private static Bitmap clipAsset(Bitmap bitmap, AssetBitmapFile assetBitmapFile) {
		Log.v(TAG, "Clipping the Bitmap " + assetBitmapFile.getName()
				+ " bitmaptop " + assetBitmapFile.getClipTop() + " left "
				+ assetBitmapFile.getClipLeft() + " width " + assetBitmapFile.getClipWidth() + " height "
				+ assetBitmapFile.getClipHeight());

		// The whole bitmap is returned unchanged when the clip width or height is not positive, or
		// when the rectangle runs past the right or bottom edge. Only otherwise is a sub-bitmap
		// cut out.
		if (assetBitmapFile.getClipWidth() > 0 && assetBitmapFile.getClipHeight() > 0) {
			// Example: on a 100-wide bitmap, left 60 with width 50 reaches 110 > 100, so the whole
			// bitmap is returned.
			if(assetBitmapFile.getClipWidth() + assetBitmapFile.getClipLeft() > bitmap.getWidth()){
				return bitmap;
			}
			else if(assetBitmapFile.getClipHeight() + assetBitmapFile.getClipTop()> bitmap.getHeight()){
				return bitmap;
			}

			return Bitmap.createBitmap(bitmap, assetBitmapFile.getClipLeft(),
					assetBitmapFile.getClipTop(), assetBitmapFile.getClipWidth(),
					assetBitmapFile.getClipHeight());
		} else {
			return bitmap;
		}
	}

	/**
	 * Initialise listener
	 */
	public void init(View view, Widget widget) {
		Log.v(TAG, "view: " + view);
		Log.i(TAG, "Widget type: " + widget.getType());

		// These references must be set before Volley delivers a response or an error, since both
		// callbacks dereference them.
		mView = view;
		mWidget = widget;

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e(TAG, "onErrorResponse: " + error.getMessage());
		// INVISIBLE hides the view but keeps its space in the layout.
		mView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
		Log.v(TAG, "imageContainer: " + imageContainer);
		Log.v(TAG, "imageContainer requesturl: " + imageContainer.getRequestUrl());

		// A null bitmap leaves the view untouched. Volley's ImageLoader delivers a null bitmap
		// immediately when the image is not cached, then calls again with the loaded one.
		mBitmap = imageContainer.getBitmap();

		Log.v(TAG, "mBitmap: " + mBitmap);
		if (mBitmap != null) {
			mView.setVisibility(View.VISIBLE);

			// Branch order matters: the clickable base type is checked first, then the
			// sound-indicator type, then the scrubbable base type, then the plain types.
			if (mWidget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_CLICKABLE) {

				// A StateListDrawable shows the first added state that matches. Pressed is added
				// before enabled because an enabled button that is pressed would otherwise always
				// match enabled.
				StateListDrawable buttonDrawable = new StateListDrawable();

				AssetBitmapFile mAssetBitmapFile = (AssetBitmapFile) ((WidgetClickable) mWidget).getClickStates().getDownAsset();
				mPressedBitmap = clipAsset(mBitmap, mAssetBitmapFile);
				Log.v(TAG, "URL: " + mAssetBitmapFile.getUrl() + ",PressedBitmap: " + mPressedBitmap);

				if (mPressedBitmap != null) {
					// Scales the clip from asset pixels to device-dependent size; the true flag
					// turns on bitmap filtering for smoother scaling.
					mPressedBitmap = Bitmap.createScaledBitmap(mPressedBitmap,
							Utils.convertSizeToDeviceDependent(mPressedBitmap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(mPressedBitmap.getHeight(), mContext), true);

					buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(mContext.getResources(), mPressedBitmap));
				}

				mAssetBitmapFile = (AssetBitmapFile) ((WidgetClickable) mWidget).getClickStates().getUpAsset();
				mEnabledBitMap = clipAsset(mBitmap, mAssetBitmapFile);
				Log.v(TAG, "URL: " + mAssetBitmapFile.getUrl() + ",EnabledBitmap: " + mEnabledBitMap);

				if (mEnabledBitMap != null) {
					mEnabledBitMap = Bitmap.createScaledBitmap(mEnabledBitMap,
							Utils.convertSizeToDeviceDependent(mEnabledBitMap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(mEnabledBitMap.getHeight(), mContext), true);

					buttonDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(mContext.getResources(), mEnabledBitMap));
				}

				mAssetBitmapFile = (AssetBitmapFile) ((WidgetClickable) mWidget).getClickStates().getDisabledAsset();
				mDisabledBitmap = clipAsset(mBitmap, mAssetBitmapFile);
				Log.v(TAG, "URL: " + mAssetBitmapFile.getUrl() + ",mDisabledBitmap: " + mDisabledBitmap);

				if (mDisabledBitmap != null) {
					mDisabledBitmap = Bitmap.createScaledBitmap(mDisabledBitmap,
							Utils.convertSizeToDeviceDependent(mDisabledBitmap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(
									mDisabledBitmap.getHeight(),
									mContext), true);

					// A negated state attribute matches when the view is not enabled.
					buttonDrawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(mContext.getResources(), mDisabledBitmap));
				}

				// Clears the button background so that only the state drawable is visible.
				setBackDrawable((ImageButton) mView, null);
				((ImageButton) mView).setImageDrawable(buttonDrawable);

			} else if (mWidget.getType() == Widget.WIDGET_TYPE.SOUND_INDICATOR) {
			  	AssetBitmapFile  assetBitMapFile = ((SoundIndicatorView)mView).getAssetBitMapFile();
				mSoundIndicator = clipAsset(mBitmap, assetBitMapFile);
			  	// The widget's own width and height take priority when positive; otherwise the
			  	// clipped bitmap's size is scaled.
			  	mSoundIndicator = Bitmap.createScaledBitmap(mSoundIndicator, 
						Utils.convertSizeToDeviceDependent((mWidget.getWidth() > 0) ? mWidget.getWidth() :mSoundIndicator.getWidth(), mContext), 
						Utils.convertSizeToDeviceDependent((mWidget.getHeight() > 0) ? mWidget.getHeight() : mSoundIndicator.getHeight(), mContext), true);
			  	((SoundIndicatorView)mView).setImageBitmap(mSoundIndicator);
			} else if (mWidget.getBaseType() == Widget.WIDGET_BASE_TYPE.WIDGET_SCRUBBABLE) {


				// The thumb uses the same state order as buttons, so pressed takes priority over
				// enabled.
				StateListDrawable seekBarDrawable = new StateListDrawable();

				AssetBitmapFile mAssetBitmapFile = (AssetBitmapFile) ((WidgetScrubbable) mWidget).getScrubber().getDownAsset();
				Log.v(TAG, "URL: " + mAssetBitmapFile.getUrl());
				// handle StateDown Bitmap
				mPressedBitmap = clipAsset(mBitmap, mAssetBitmapFile);
				if (mPressedBitmap != null) {
					mPressedBitmap = Bitmap.createScaledBitmap(mPressedBitmap,
							Utils.convertSizeToDeviceDependent(mPressedBitmap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(mPressedBitmap.getHeight(), mContext), true);

					seekBarDrawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(mContext.getResources(), mPressedBitmap));
				}

				// handle StateEnabled Bitmap
				mAssetBitmapFile = (AssetBitmapFile) ((WidgetScrubbable) mWidget).getScrubber().getUpAsset();
				mEnabledBitMap = clipAsset(mBitmap, mAssetBitmapFile);
				if (mEnabledBitMap != null) {
					mEnabledBitMap = Bitmap.createScaledBitmap(mEnabledBitMap,
							Utils.convertSizeToDeviceDependent(mEnabledBitMap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(mEnabledBitMap.getHeight(), mContext), true);

					seekBarDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(mContext.getResources(), mEnabledBitMap));
				}

				// handle StateDisabled Bitmap
				mAssetBitmapFile = (AssetBitmapFile) ((WidgetScrubbable) mWidget).getScrubber().getDisabledAsset();
				mDisabledBitmap = clipAsset(mBitmap, mAssetBitmapFile);
				if (mDisabledBitmap != null) {
					mDisabledBitmap = Bitmap.createScaledBitmap(mDisabledBitmap,
							Utils.convertSizeToDeviceDependent(mDisabledBitmap.getWidth(), mContext),
							Utils.convertSizeToDeviceDependent(mDisabledBitmap.getHeight(), mContext), true);

					seekBarDrawable.addState(new int[]{-android.R.attr.state_enabled}, new BitmapDrawable(mContext.getResources(), mDisabledBitmap));
				}

				// set SeekBar thumb drawable
				((SeekBar) mView).setThumb(seekBarDrawable);
				
			} else if (mWidget.getType() == Widget.WIDGET_TYPE.WIDGET
					|| mWidget.getType() == Widget.WIDGET_TYPE.LABEL
					|| mWidget.getType() == Widget.WIDGET_TYPE.BORDER) {
				// This image is clipped but not scaled; as a background, the drawable is stretched
				// to the view's bounds.
				AssetBitmapFile mAssetBitmapFile = (AssetBitmapFile) mWidget.getBackgroundAsset();
				mWidgetAsset = clipAsset(mBitmap, mAssetBitmapFile);
				BitmapDrawable mWidgetDrawable = new BitmapDrawable(mContext.getResources(), mWidgetAsset);

				setBackDrawable(mView, mWidgetDrawable);

				mView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Sets the background drawable, hiding the deprecation of setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void setBackDrawable(View view, Drawable drawable) {
		// View.setBackground only exists from API level 16, so older devices use the deprecated
		// setter.
		if (Build.VERSION.SDK_INT >= 16) {
			view.setBackground(drawable);
		} else {
			view.setBackgroundDrawable(drawable);
		}
	}
}
