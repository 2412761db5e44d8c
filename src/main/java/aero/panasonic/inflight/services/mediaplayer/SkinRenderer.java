/*
 * Turns the children of one skin widget into a new ConstraintLayout. Each child is matched by type
 * to one of the player's existing controls from skinView or to a new view, and nested containers
 * are rendered by recursive calls. Each view then gets its background, size, margins, padding and
 * parent-edge constraints before it is added. Image backgrounds given by URL are loaded later on
 * the main thread through ImageLoadTask, which reads the loader stored here. The loader, context,
 * base URL and handler are static and are replaced by each call, so the class holds the state of
 * the latest render.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds the player skin view hierarchy from the de-serialized skin
 * {@link Widget} tree.
 */
class SkinRenderer {

	private static final String TAG = "generateAudioSessionIdV21";
    /**
     * Guards the static fields during a render; renderSkin also holds the class lock, and both
     * monitors are reentrant, so the recursive calls for nested widgets on the same thread do not
     * block.
     */
    private static final Object LOCK = new Object();

    /**
     * Loader from the latest renderSkin call; ImageLoadTask reads it when its posted task runs, so
     * it uses the loader current at that moment, not the one current when the task was posted.
     */
    private static ImageLoader imageLoader;
    private static Context context;
    /**
     * Created once on the main looper and kept for all later renders.
     */
    private static Handler mainHandler;
    private static String baseUrl;

    /**
     * Returns null until renderSkin has run once.
     */
    static ImageLoader getImageLoader() {
    	return imageLoader;
	}

    /** Padding each view had when first rendered, keyed weakly by view. */
    private static final Map<View, int[]> BASE_PADDING = new WeakHashMap<>();

    /**
     * Records a view's padding the first time the view is seen and returns that same array
     * afterwards, so rendering a shared control again adds the skin padding to its own padding,
     * not to padding left by an earlier render. Called only from renderSkin, under the class lock;
     * the weak keys let views that are no longer referenced drop out of the map.
     */
    private static int[] basePadding(View view) {
        int[] base = BASE_PADDING.get(view);
        if (base == null) {
            base = new int[]{view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()};
            BASE_PADDING.put(view, base);
        }
        return base;
    }

    /**
     * Renders the children of ph, not ph itself, into a new full-size ConstraintLayout and returns
     * it; layout is only passed on to the recursive calls. skinView supplies the player's shared
     * controls, which are restyled and moved into the new layout. loader and versionUrl replace
     * the static loader and base URL. A null ph or child list throws inside the try, so the empty
     * layout is returned.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected static synchronized ViewGroup renderSkin(final String layout, Widget ph,
                                         final Context applicationContext , CustomWidgets skinView, final ImageLoader loader, final String versionUrl)
    {
        // Made before the try so that a failure still returns a layout, holding whatever views
        // were added before it.
        ConstraintLayout cl = new ConstraintLayout(applicationContext);
        ConstraintLayout.LayoutParams ctlp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        cl.setLayoutParams(ctlp);

        try{
            synchronized (LOCK) {
            	Log.v(TAG, "Rendering skin.."+ ph);
				long startTime = System.currentTimeMillis();
                // context is read later in the loop for size conversion and resources, so it must
                // be set before the first child is handled.
                context = applicationContext;
                Widget placeholder = ph;

                // Both statics are replaced on every call, including the recursive ones, which
                // pass the same values back in.
                imageLoader =  loader;
                baseUrl = versionUrl;

                if(mainHandler == null) {
                    mainHandler =  new Handler(Looper.getMainLooper());
                }

                // Every case below assigns view, the default case to null, so no value carries
                // over from the previous child.
                View view=null;
				Log.e(TAG, " widget: " + ph +", size: "+ph.getWidgets().size());
				// Children are rendered and added in list order, so where they overlap a later
				// child is drawn over an earlier one.
				for (int i = 0; i< placeholder.getWidgets().size(); i++) {
                    Widget widget = placeholder.getWidgets().get(i);
                    // Set before setViewProperties, so each child has the current base URL; the
                    // recursive calls repeat this for nested children.
                    widget.baseUrl=baseUrl;
					Log.v(TAG, "Rendering skin invoked.." + widget.getId()+", " + widget.getWidgets().size());
                    switch (widget.getType()) {
                        case PLAYBUTTON:
                            // Button cases take the player's existing control from skinView, so
                            // the same control object is restyled and moved into this layout on
                            // every render.
                            ImageButton playButton = skinView.getPlayButton();
                            view = widget.setViewProperties(playButton);
                            break;
                        case PAUSE_BUTTON:
                            ImageButton pauseButton = skinView.getPauseButton();
                            view = widget.setViewProperties(pauseButton);
                            break;
                        case STOP_BUTTON:
                            ImageButton stopButton = skinView.getStopButton();
                            view = widget.setViewProperties(stopButton);
                            break;
                        case NEXT_BUTTON:
                            ImageButton nextButton = skinView.getNextButton();
                            view = widget.setViewProperties(nextButton);
                            break;
                        case PREVIOUS_BUTTON:
                            ImageButton previousButton = skinView.getPreviousButton();
                            view = widget.setViewProperties(previousButton);
                            break;
                        case FULLSCREEN_ENTER_BUTTON:
                            ImageButton fullScreenEnterButton = skinView.getFullScreenButton();
                            view = widget.setViewProperties(fullScreenEnterButton);
                            break;
                        case FULLSCREEN_EXIT_BUTTON:
                            ImageButton fullScreenExitButton = skinView.getExitFullScreenButton();
                            view = widget.setViewProperties(fullScreenExitButton);
                            break;
                        case CLOSED_CAPTION_BUTTON:
                            View ccButton = skinView.getClosedCaptionButton();
                            view = widget.setViewProperties(ccButton);
                            break;
                        case SOUNDTRACK_BUTTON:
                            ImageButton soundtrackButton = skinView.getSoundtrackButton();
                            // Each of the three track-button cases sets this flag: false for the
                            // separate soundtrack and subtitle buttons, true for the combined one.
                            skinView.setCombinedSoundtrackSubtitle(false);
                            // This skin version gives no list type: the parser reads none and the
                            // control view has no list-type setter.
                            if (((SoundtrackButton)widget).getTitle() != null && !((SoundtrackButton)widget).getTitle().isEmpty()) {
								Log.v(TAG, "Soundtrack title: " + ((SoundtrackButton)widget).getTitle());
                                skinView.setSoundtrackListTitle(((SoundtrackButton)widget).getTitle());
                            }
                            view = widget.setViewProperties(soundtrackButton);
                            break;
                        case SUBTITLE_BUTTON:
                            ImageButton subtitleButton = skinView.getSubtitleButton();
                            skinView.setCombinedSoundtrackSubtitle(false);
                            // This skin version gives no list type: the parser reads none and the
                            // control view has no list-type setter.

                            if (((SubtitleButton)widget).getTitle() != null && !((SubtitleButton)widget).getTitle().isEmpty()) {
								Log.v(TAG, "Subtitle title: " + ((SubtitleButton)widget).getTitle());
                                skinView.setSubtitleListTitle(((SubtitleButton)widget).getTitle());
                            }

                            // Unlike the title, the off label and the CC label are passed on
                            // whenever they are non-null, even if empty.
                            if (((SubtitleButton)widget).getOffLabel() != null) {
								Log.v(TAG, "Subtitle offLabel: " + ((SubtitleButton)widget).getOffLabel());
                                skinView.setSubtitleOffLabel(((SubtitleButton)widget).getOffLabel());
                            }

                            if (((SubtitleButton)widget).getCode() != null) {
								Log.v(TAG, "Subtitle ccLabel: " + ((SubtitleButton)widget).getCode());
                                skinView.setClosedCaptionLabel(((SubtitleButton)widget).getCode());
                            }
                            view = widget.setViewProperties(subtitleButton);
                            break;
                        case SOUNDTRACK_SUBTITLE_BUTTON:
                            ImageButton cckButton = skinView.getAudioSubtitleButton();
                            skinView.setCombinedSoundtrackSubtitle(true);
                            // No list type in this skin version (see SOUNDTRACK_BUTTON).
                            // The per-list titles and the off and CC labels are applied only when
                            // the combined title is non-empty.
                            if (((SoundtrackSubtitleButton)widget).getTitle() != null && !((SoundtrackSubtitleButton)widget).getTitle().isEmpty()) {
								Log.v(TAG, "Soundtrack title: " + ((SoundtrackSubtitleButton)widget).getTitle());
                                skinView.setSoundtrackSubtitleListTitle(((SoundtrackSubtitleButton)widget).getTitle());
                                skinView.setSoundtrackListTitle(((SoundtrackSubtitleButton)widget).getLanguageName());
                                skinView.setSubtitleListTitle(((SoundtrackSubtitleButton)widget).getSecondaryName());
                                skinView.setSubtitleOffLabel(((SoundtrackSubtitleButton) widget).getOffLabel());
                                skinView.setClosedCaptionLabel(((SoundtrackSubtitleButton) widget).getCode());
                            }
                            view = widget.setViewProperties(cckButton);
                            break;
                        case SCRUB_BAR:
							ProgressBar scrubber = skinView.getSeekBar();
                            view = widget.setViewProperties(scrubber);
                            break;
                        case VOLUME_BAR:
                            ProgressBar volumeBar = skinView.getVolumeSeekBar();
                            view = widget.setViewProperties(volumeBar);
                            break;
                        // Each time label is styled first and then given its display format from
                        // the widget.
                        case CURRENT_TIME_LABEL:
                            TextView currentTime = skinView.getElapsedText();
                            view = widget.setViewProperties(currentTime);
                            skinView.setCurrentTimeFormat(((WidgetCurrentTimeLabel) widget).getFormat());
                            break;
                        case REMAINING_TIME_LABEL:
                            View remainingTime = skinView.getRemainingText();
                            view = widget.setViewProperties(remainingTime);
                            skinView.setRemainingTimeFormat(((WidgetRemainingTimeLabel)widget).getFormat());
                            break;
                        case DURATION_LABEL:
                            TextView durationTime = skinView.getDurationText();
                            view = widget.setViewProperties(durationTime);
                            skinView.setDurationFormat(((WidgetDurationLabel)widget).getFormat());
                            break;
                        case SOUND_INDICATOR:
							ImageView soundInidcator = skinView.getVolumeControl();
                            view = widget.setViewProperties(soundInidcator);
                            break;
                        case SKIP_ADVERTISEMENT_BUTTON:
                            // setViewProperties must hand back a ConstraintLayout here; the nested
                            // widgets are rendered into a layout of their own, which is added to
                            // it as a single child.
                            view = widget.setViewProperties(skinView.getSkipAdLayout());
                            if (widget.getWidgets().size() > 0) {
                                ((ConstraintLayout) view).addView(SkinRenderer.renderSkin(layout, widget, applicationContext, skinView, imageLoader, baseUrl));
                            }
                            break;
                        case LABEL:
                            Log.v(TAG, "rendering PA overlay: " + widget.getId()+", text: " + ((WidgetLabel)widget).getText());
							// A label gets a new TextView on every render rather than a shared
							// control, and its text is set on the view that setViewProperties
							// returns.
							TextView label = new TextView(applicationContext);
                            view = widget.setViewProperties(label);
                            ((TextView) view).setText(((WidgetLabel)widget).getText());
                            break;
                        case WIDGET:
                            // A container with children becomes a plain ConstraintLayout wrapping
                            // the nested render; setViewProperties is not applied to it, though it
                            // still gets a background, size and constraints below.
                            if(widget.getWidgets().size()>0){
								ConstraintLayout widgetView = new ConstraintLayout(applicationContext);
								widgetView.addView(SkinRenderer.renderSkin(layout, widget, applicationContext, skinView, imageLoader, baseUrl));
								view =widgetView;
							}else if(widget.getWidgets().size()==0){
                                View generatedView  = new View(applicationContext);
                                view = widget.setViewProperties(generatedView);
                                if (widget.getWidgetAutohideDelay() != null)
                                    skinView.setWidgetAutohideDelay(Integer.parseInt(widget.getWidgetAutohideDelay()));
                            }
                            break;
                        case BUFFERING_OVERLAY:
                            // The buffering indicator is used as it is, without setViewProperties;
                            // non-empty data is parsed as the overlay timeout, and non-numeric
                            // data throws NumberFormatException, ending this level of the render.
                            View loading = skinView.getBufferingIndicator();
                            if (((WidgetBufferingOverlay)widget).getData() != null && !((WidgetBufferingOverlay)widget).getData().isEmpty())
                                skinView.setOverlayTimeout(Integer.parseInt(((WidgetBufferingOverlay)widget).getData()));
                            view = loading;
                            skinView.setBufferingOverlayView(view);
                            break;
                        case PLAY_BUTTON_OVERLAY:
                            ImageView centerButton = skinView.getCenterPlayButton();
                            // Feeds the same setOverlayTimeout as the buffering overlay.
                            if (((WidgetPlayButtonOverlay)widget).getData() != null && !((WidgetPlayButtonOverlay)widget).getData().isEmpty())
                                skinView.setOverlayTimeout(Integer.parseInt(((WidgetPlayButtonOverlay)widget).getData()));
                            view = widget.setViewProperties(centerButton);
                            skinView.setPlayOverlayView(view);
                            break;
                        case HYPERLINK_BUTTON:
                            ImageButton linkButton = new ImageButton(applicationContext);
                            view = widget.setViewProperties(linkButton);
                            break;
                        case PA_OVERLAY:
                            // The wrapper starts GONE, so it takes no space until something makes
                            // it visible; skinView receives it even when it has no children.
                            ConstraintLayout  paOverlayView = new ConstraintLayout(applicationContext);
							Log.v(TAG, "rendering PA overlay: " + widget.getId() + ", size: " + widget.getWidgets().size());
                            if(widget.getWidgets()!=null && widget.getWidgets().size()>0) {
								paOverlayView.addView(SkinRenderer.renderSkin(layout, widget, applicationContext, skinView, imageLoader, baseUrl));
                            }
                            paOverlayView.setVisibility(View.GONE);
                            skinView.setPAOverlayView(paOverlayView);
                            view = paOverlayView;
                            break;
                        case AUTOHIDE:
                            ConstraintLayout  clv = new ConstraintLayout(applicationContext);
                            if(widget.getWidgets()!=null && widget.getWidgets().size()>0)
								clv.addView(SkinRenderer.renderSkin(layout, widget, applicationContext, skinView, imageLoader, baseUrl));
                            // The data must be a decimal integer string; null or any other text
                            // throws here, before setAutohideView runs, and ends this level of the
                            // render.
                            skinView.setAutohideDelay(Integer.parseInt(((WidgetAutoHide)widget).getData()));
                            skinView.setAutohideView(clv);
                            view = clv;
                            break;
						case BORDER:
							// A border is a new TextView whose only content is its background
							// image, taken from a URL or from embedded Base64 data.
							view = new TextView(applicationContext);
							if (widget.getBackgroundAsset() != null
									&& widget.getBackgroundAsset() instanceof AssetBitmapFile) {
								WidgetImageListener target = new WidgetImageListener(applicationContext);
								target.bind(view, widget);
								String imageUrl = ((AssetBitmapFile)widget.getBackgroundAsset()).getUrl();
								// A URL starting with "http://" or "https://" is used as given. Any
								// other URL is appended to baseUrl with no separator, e.g. "skin/" +
								// "play.png" gives "skin/play.png".
								if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
									imageUrl = baseUrl+imageUrl;
								}
								// Volley's ImageLoader expects its calls on the main thread, so
								// the request is posted there; it runs later, with whatever loader
								// is current at that time.
								mainHandler.post(new ImageLoadTask(imageUrl, target));
							} else if (widget.getBackgroundAsset() != null
									&& widget.getBackgroundAsset() instanceof AssetBitmapBase64File) {
								// Both decodes happen now, on the rendering thread; data that is
								// not valid Base64 throws and ends this level, while bytes that
								// are not an image give a null bitmap and leave the background
								// unset.
								byte[] decodedString = Base64.decode(((AssetBitmapBase64File)widget.getBackgroundAsset()).getData(), Base64.DEFAULT);
								Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
								if (decodedByte != null) {
									// Built with the static context's resources, so the drawable
									// is scaled for the device's density.
									BitmapDrawable background = new BitmapDrawable(context.getResources(), decodedByte);
									view.setBackground(background);
								}
							}
							break;
                        default:
                            view = null;
                            break;
                    }

                    if(view!=null){
                        // Every added view gets a fresh id before addView, since
                        // ConstraintSet.clone below requires an id on every child of the layout
                        // and connect refers to the view by that id.
                        view.setId(IdGenerator.nextId());
                        // Background handling shared by all widget types: a URL image is requested
                        // the same way as in the BORDER case, a color becomes a rectangle
                        // drawable, and a gradient becomes a GradientDrawable.
                        if(widget.getBackgroundAsset()!=null &&
                                widget.getBackgroundAsset() instanceof AssetBitmapFile) {
                            WidgetImageListener target = new WidgetImageListener(applicationContext);
                            target.bind(view, widget);
                            String imageUrl = ((AssetBitmapFile) widget.getBackgroundAsset()).getUrl();
                            if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
                                imageUrl = baseUrl + imageUrl;
                            }
                            mainHandler.post(new ImageLoadTask(imageUrl, target));

                        }else if(widget.getBackgroundAsset()!=null &&
                                widget.getBackgroundAsset() instanceof AssetBitmapBase64File){
                            // Base64 backgrounds are only applied in the BORDER case
                        } else if(widget.getBackgroundAsset() instanceof AssetColor){
                            // Radius and sizes are skin values converted to device pixels; a zero
                            // or negative value leaves the corner radius or that intrinsic size
                            // unset.
                            ShapeDrawable bg = new ShapeDrawable(new RectShape());
                            bg.getPaint().setColor(((AssetColor) widget.getBackgroundAsset()).getColorWithAlpha());
                            if(((AssetColor) widget.getBackgroundAsset()).getCornerRadius()>0) {
                                bg.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((AssetColor) widget.getBackgroundAsset()).getCornerRadius(), context)));
                            }
                            if(((AssetColor) widget.getBackgroundAsset()).getWidth() >0) {
                                bg.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(((AssetColor) widget.getBackgroundAsset()).getWidth(), context));
                            }
                            if(((AssetColor) widget.getBackgroundAsset()).getHeight()>0) {
                                bg.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(((AssetColor) widget.getBackgroundAsset()).getHeight(), context));
                            }
                            view.setLayoutParams(new ViewGroup.LayoutParams(
                                    Utils.convertSizeToDeviceDependent(((AssetColor) widget.getBackgroundAsset()).getWidth(), context),
                                    Utils.convertSizeToDeviceDependent(((AssetColor) widget.getBackgroundAsset()).getHeight(), context))
                            );
                            widget.setBackDrawable(view, bg);
                        } else if(widget.getBackgroundAsset() instanceof AssetGradient){
                            // Holds at least two colors; a shorter list leaves the trailing
                            // entries 0.
                            int[] colors = new int[Math.max(2, ((AssetGradient) widget.getBackgroundAsset()).getColorValues().size())];
                            // Copies the colors in order; with three colors the array has length 3
                            // and every slot is filled, with one color only index 0 is.
                            for(int j=0; j<((AssetGradient) widget.getBackgroundAsset()).getColorValues().size(); j++) {
                                colors[j] = ((AssetGradient) widget.getBackgroundAsset()).getColorValues().get(j);
                            }
                            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    colors);
                            GradientDrawable td =  bg;
                            // The asset's direction type is passed as the gradient type, while the
                            // orientation stays top to bottom.
                            td.setGradientType(((AssetGradient) widget.getBackgroundAsset()).getDirectionType());

                            // Only the first radius is used, for all four corners. An empty list
                            // sets none.
                            if(((AssetGradient) widget.getBackgroundAsset()).getOffsets() !=null && ((AssetGradient) widget.getBackgroundAsset()).getOffsets().size() > 0)
                            {
                                float[] radii = new float[((AssetGradient) widget.getBackgroundAsset()).getOffsets().size()];
                                for(int k=0; k< ((AssetGradient) widget.getBackgroundAsset()).getOffsets().size(); k++){
                                    radii[k]=((AssetGradient) widget.getBackgroundAsset()).getOffsets().get(k);
                                }
                                td.setCornerRadius(radii[0]);
                            }
                            widget.setBackDrawable(view, td);
                        }

                        // A negative skin width or height means MATCH_PARENT, while zero or more
                        // is converted to device pixels; e.g. width -1 gives MATCH_PARENT.
                        int width = widget.getWidth()>=0 ? Utils.convertSizeToDeviceDependent(widget.getWidth(), context): ConstraintLayout.LayoutParams.MATCH_PARENT;
                        int height = widget.getHeight()>=0 ? Utils.convertSizeToDeviceDependent(widget.getHeight(), context): ConstraintLayout.LayoutParams.MATCH_PARENT;
                        ConstraintLayout.LayoutParams clp = new ConstraintLayout.LayoutParams(width, height);
						Log.i(TAG, "Widget:"+ widget.getType() +" Before Setting layout height: "+ widget.getHeight()+", width: "+ widget.getWidth()+", Top: "+ widget.getTop()+", Left: "+ widget.getLeft()+", Right: "+ widget.getRight()+", Bottom: "+ widget.getBottom()+", percent width"+widget.getPercentWidth()+", percent height: "+widget.getPercentHeight()+", paddingTop"+ widget.getPaddingTop()+", paddingLeft: "+ widget.getPaddingLeft()+", paddingRight: "+ widget.getPaddingRight()+", paddingBottom: "+ widget.getPaddingBottom()+", Background Asset: "+ widget.getBackgroundAsset()+" , accessibilityLabel "+widget.getAccessibilityLabel()+" horizontal alignment "+ widget.getHorAlignment()+" Vertical alignment "+ widget.getVerticalAlignment());

                        // Non-negative offsets are converted to device pixels and negative ones
                        // are kept unconverted, e.g. left -2 stays -2; a negative offset also
                        // switches an otherwise unsized dimension to WRAP_CONTENT below.
                        clp.leftMargin = widget.getLeft()>=0? Utils.convertSizeToDeviceDependent(widget.getLeft(), context):widget.getLeft();
                        clp.topMargin = widget.getTop()>=0? Utils.convertSizeToDeviceDependent(widget.getTop(), context):widget.getTop();
                        clp.rightMargin = widget.getRight()>=0? Utils.convertSizeToDeviceDependent(widget.getRight(), context):widget.getRight();
						clp.bottomMargin = widget.getBottom()>=0? Utils.convertSizeToDeviceDependent(widget.getBottom(), context):widget.getBottom();

						// A side with no positive padding is set to 0, dropping any padding the
						// view already had there. A positive value is added to the padding the
						// view had when first rendered, e.g. 8 px already set plus the converted 4.
						int[] base = basePadding(view);
						int leftPadding = 0;
						int topPadding = 0;
						int rightPadding = 0;
						int bottomPadding = 0;
						if ((widget.getPaddingLeft() > 0)) {
							leftPadding = base[0] + (Utils.convertSizeToDeviceDependent(widget.getPaddingLeft(), context));
						}

						if ((widget.getPaddingTop() > 0)) {
							topPadding = base[1] + (Utils.convertSizeToDeviceDependent(widget.getPaddingTop(), context));
						}

						if ((widget.getPaddingRight() > 0)) {
							rightPadding = base[2] + (Utils.convertSizeToDeviceDependent(widget.getPaddingRight(), context));
						}

						if ((widget.getPaddingBottom() > 0)) {
							bottomPadding = base[3] + (Utils.convertSizeToDeviceDependent(widget.getPaddingBottom(), context));
						}
						view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                        // A null accessibility label clears any description the shared view had
                        // before.
                        view.setContentDescription(widget.getAccessibilityLabel());

                        // Width precedence: a positive percent, else a positive width, else
                        // WRAP_CONTENT when either horizontal offset is negative; e.g. width -1
                        // with left -5 and no percent turns MATCH_PARENT into WRAP_CONTENT, and a
                        // percent of 50 is stored as 0.5.
                        if(widget.getPercentWidth()>0) {
                            clp.matchConstraintPercentWidth = widget.getPercentWidth() / 100f;
                        } else if(widget.getWidth()>0){
                            clp.matchConstraintDefaultWidth = Utils.convertSizeToDeviceDependent(widget.getWidth(), context);
                        } else if (widget.getLeft() < 0 || widget.getRight() < 0) {
							clp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
						}
						Log.v(TAG, "% Width: "+clp.matchConstraintPercentWidth +", width"+clp.matchConstraintDefaultWidth);
						// Height follows the same order; a positive height writes clp.height with
						// the same converted value it was given above.
						if(widget.getPercentHeight()>0) {
                            clp.matchConstraintPercentHeight = widget.getPercentHeight() / 100f;
                        } else if(widget.getHeight()>0){
                            clp.height = Utils.convertSizeToDeviceDependent(widget.getHeight(), context);
                        } else if (widget.getTop() < 0 || widget.getBottom() < 0) {
							clp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
						}
						Log.v(TAG, "% Height: "+clp.matchConstraintPercentHeight +", height"+clp.matchConstraintDefaultHeight);
						// Recomputes the params' internal state after the fields above were set
						// directly.
						clp.validate();
						Log.v(TAG, "Adding to parent... " +widget.getType()+", with children.."+cl.getChildCount());
						// Shared controls from skinView may still sit in a layout from an earlier
						// render, and Android throws IllegalStateException when a view that
						// already has a parent is added.
						if (view.getParent() != null) {
							((ViewGroup) view.getParent()).removeView(view);
						}
						cl.addView(view, clp);

						// The set is cloned from the layout after each addition, so it carries
						// every earlier child's constraints and applyTo keeps them.
						ConstraintSet cs = new ConstraintSet();
						cs.clone(cl);
						// LEFT or RIGHT pins one edge to the parent with that side's margin, and
						// CENTRE pins both so the view sits between the margins; any other value
						// leaves this axis unconstrained.
						if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.LEFT) {
							cs.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, clp.leftMargin);
						} else if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.RIGHT) {
							cs.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, clp.rightMargin);
						} else if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.CENTRE) {
							cs.connect(view.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, clp.leftMargin);
							cs.connect(view.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, clp.rightMargin);
						}

						// Vertical alignment works the same way with the top and bottom margins.
						if (widget.getVerticalAlignment() == Widget.VERTICAL_ALIGNMENT.TOP) {
							cs.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, clp.topMargin);
						} else if (widget.getVerticalAlignment() == Widget.VERTICAL_ALIGNMENT.BOTTOM) {
							cs.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, clp.bottomMargin);
						} else if (widget.getVerticalAlignment() == Widget.VERTICAL_ALIGNMENT.CENTRE) {
							cs.connect(view.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, clp.topMargin);
							cs.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, clp.bottomMargin);
						}

						cs.applyTo(cl);
                        view.requestFocus();
          		}
					// Logged once the loop ends; the time covers this level including its nested
					// renders.
					Log.v(TAG, "Rendering returning view... "+ cl +", with children.."+cl.getChildCount());
					Log.i(TAG, "Rendering view time... "+ (System.currentTimeMillis() - startTime));
                }
            }
        }  catch (Exception e) {
            // Any exception in the loop lands here: the rest of this level's children are skipped
            // and the layout is returned with the views added so far, while a failure in a nested
            // call stays within that call.
            Log.exception(e);
			Log.e(TAG, "Error occurred while rendering. "+e.getMessage());
		}
        return cl;
    }
}
