/*
 * Builds an Android view tree from a tree of skin widgets. renderSkin walks the children of a root
 * widget and makes one view per child according to its type. It sizes, pads and aligns each view
 * with RelativeLayout rules, styles its background and, for seek bars, the thumb, track and
 * progress, then adds it to a new full-size RelativeLayout. Container types call renderSkin again
 * and nest the result. Media control views come from SkinControls, which also receives timeouts,
 * overlay views and track settings as they are met. Image assets load later, as UrlLoadTask
 * objects posted to a main-thread Handler.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.utils.DeviceInfo;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;
import android.graphics.CornerPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Holds only static state and one static entry point, so every render, nested or separate, shares
 * the same context, loader, base URL and handler. A later render replaces the values an earlier
 * one stored.
 */
class SkinRenderer {

    private final static String TAG = "getStream";

    /**
     * Set to widgetContext at the start of every call. In this class it is read only for padding
     * sizes and for the display density lookup. Other sizes use the widgetContext argument
     * directly, which is the same object within one call.
     */
    private static Context context;

    /**
     * Created on the first render, bound to the main looper, and kept for every later render.
     * Image loads are posted through it, so ImageLoader.get runs on the main thread, after
     * whatever that thread is doing now.
     */
    private static Handler handler;

    /**
     * Replaced on every render and read by UrlLoadTask only when a posted task runs. A task
     * therefore uses whichever loader the latest render stored, not always the one in place when
     * it was posted.
     */
    private static ImageLoader imageLoader;

    /**
     * Prefix for asset URLs that lack an http or https scheme. It is joined by plain concatenation
     * and also handed to SoundIndicatorView.
     */
    private static String baseUrl;

    /**
     * Guards the body of renderSkin together with the class lock taken by static synchronized.
     * Nested calls for containers run on the same thread and re-enter both monitors, which Java
     * allows.
     */
    private static volatile Object renderLock = new Object();

    /**
     * Used by UrlLoadTask.run. It returns null until the first renderSkin call has stored a
     * loader.
     */
    static ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Returns a new MATCH_PARENT RelativeLayout holding one child view per renderable child of
     * rootWidget, in list order. skinType and avodHandler are not read here; they are only passed
     * on to nested calls. The layout is returned even when rendering fails, holding whatever was
     * added before the failure. The call must come from a thread that may create views, because
     * every view is built inline. Only image fetches are deferred to the handler.
     */
    protected static synchronized ViewGroup renderSkin(final String skinType, final Widget rootWidget,
                                                       final IAvod avodHandler, final Context widgetContext,
                                                       final SkinControls skinControls, final IJsCallbacks jsCallbacks,
                                                       final ImageLoader widgetImageLoader, final String widgetBaseUrl) {

        // rv is made before the try block so the method can still return a layout when anything
        // inside throws.
        ViewGroup rv;
        rv = new RelativeLayout(widgetContext);
        rv.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        try {
            synchronized (renderLock) {
                Log.v(TAG, "Rendering skin.." + rootWidget);
                // Used only for the elapsed-time log at the end of the render.
                final long startTime = System.currentTimeMillis();
                // Nested calls pass the static imageLoader and baseUrl back in, so these three
                // fields keep the same values for the whole nested walk.
                context = widgetContext;
                imageLoader = widgetImageLoader;
                baseUrl = widgetBaseUrl;

                // The handler is made lazily, once, on the main looper, whichever thread makes the
                // first render.
                if (handler == null) {
                    Looper looper = Looper.getMainLooper();
                    handler = new Handler(looper);
                }

                View viewToAdd;
                // A null child list on the root throws here. The catch then returns an empty
                // layout.
                Log.e(TAG, " widget: " + rootWidget + ", size: " + rootWidget.getWidgets().size());
                // Children are handled and added in list order. A RelativeLayout draws children in
                // the order they were added, so later widgets paint over earlier ones where they
                // overlap.
                for (int i = 0; i < rootWidget.getWidgets().size(); i++) {
                    final Widget widget = rootWidget.getWidgets().get(i);
                    // Each case leaves viewToAdd set to the new view, or to null for the default
                    // case. A null view skips the layout step below and logs a warning.
                    switch (widget.getType()) {
                        // A border is an empty TextView whose look comes only from its background
                        // asset and the common background step after the switch.
                        case BORDER:
                            viewToAdd = new TextView(widgetContext);
                            if (widget.getBackgroundAsset() instanceof ImageAsset) {
                                // The listener keeps this view and widget, so a bitmap that
                                // arrives later is applied to this exact view.
                                final WidgetImageListener imageListener = new WidgetImageListener(widgetContext);
                                imageListener.setViewAndWidget(viewToAdd, widget);
                                if (widget.getBackgroundAsset() != null &&
                                        widget.getBackgroundAsset() instanceof ImageAsset) {
                                     String url = ((ImageAsset) widget.getBackgroundAsset()).getUrl();

                                    // A URL starting with "http://" or "https://" is used as is. Anything
                                    // else is treated as relative and appended to baseUrl with no
                                    // separator added, e.g. "img/a.png" becomes baseUrl +
                                    // "img/a.png". A null URL throws here, which ends the render
                                    // through the catch below.
                                    if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                        url = baseUrl + url;
                                    }


                                    // post queues the fetch behind the main thread's current work.
                                    // If the render itself runs on the main thread,
                                    // ImageLoader.get starts only after renderSkin has returned.
                                    handler.post(new UrlLoadTask(url, imageListener));

                                }
                            }
                            break;
                        // A container with children becomes a RelativeLayout wrapping a nested
                        // render. A container with no children becomes a blank View styled by its
                        // background.
                        case WIDGET:

                            // getWidgets must not return null here. A null list throws, and the
                            // render ends through the catch.
                            if (widget.getWidgets().size() > 0) {
                                final RelativeLayout widgetView = new RelativeLayout(widgetContext);
                                // The nested call returns its own full-size RelativeLayout. The
                                // hierarchy is therefore widgetView, then the nested layout, then
                                // that widget's children.
                                widgetView.addView(renderSkin(skinType, widget, avodHandler,widgetContext,
                                        skinControls, jsCallbacks, imageLoader, baseUrl));
                                viewToAdd = widgetView;
                            } else if (widget.getWidgets().size() == 0) {
                                // A leaf container is a plain View. An image background hides it
                                // until the listener applies the image, while a colour background
                                // is set at once.
                                viewToAdd = new View(widgetContext);
                                if (widget.getBackgroundAsset() != null &&
                                        widget.getBackgroundAsset() instanceof ImageAsset) {
                                    //Don't show this view until the background is set
                                    viewToAdd.setVisibility(View.GONE);
                                    // The listener is handed the hidden view, so making it visible
                                    // when the image is ready is left to WidgetImageListener.
                                    final WidgetImageListener imageListener = new WidgetImageListener(widgetContext);
                                    imageListener.setViewAndWidget(viewToAdd, widget);
                                    if (widget.getBackgroundAsset() != null &&
                                            widget.getBackgroundAsset() instanceof ImageAsset) {
                                        String url = ((ImageAsset) widget.getBackgroundAsset()).getUrl();
                                        if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                            url = baseUrl + url;
                                        }

                                        handler.post(new UrlLoadTask(url, imageListener));



                                    }
                                } else if (widget.getBackgroundAsset() != null &&
                                        widget.getBackgroundAsset() instanceof ColorAsset) {
                                    // getArgb is a packed ARGB int, passed straight to
                                    // ColorDrawable.
                                    final int bgColor = ((ColorAsset) widget.getBackgroundAsset()).getArgb();
                                    viewToAdd.setBackground(new ColorDrawable(bgColor));
                                }
                                // The delay comes as text and is parsed as a decimal int, so
                                // "5000" gives 5000. Text that is not a number throws
                                // NumberFormatException, which ends the whole render through the
                                // catch.
                                if (widget.getWidgetAutohideDelay() != null) {
                                    skinControls.setWidgetAutohideDelay(Integer.parseInt(widget.getWidgetAutohideDelay()));
                                }

                            } else {
                                viewToAdd = null;
                            }
                            break;
                        case DURATION_LABEL:
                            // The label view is made by SkinControls. This code only sets its
                            // gravity and, when a font asset exists, its colour and size.
                            final TextView duration = skinControls.createDurationLabel();
                            viewToAdd = duration;

                            // The widget must implement both WidgetFont and DurationLabelWidget. A
                            // mismatch throws ClassCastException, which ends the render.
                            duration.setGravity(((WidgetFont) widget).getGravity());
                            // Without a font asset, the colour and size chosen by SkinControls
                            // stay as they are.
                            if (((DurationLabelWidget) widget).getFontAsset() != null &&
                                    ((DurationLabelWidget) widget).getFontAsset() instanceof AssetFontFormat) {
                                duration.setTextColor(((DurationLabelWidget) widget).getFontAsset().getColor());
                                duration.setTextSize(((DurationLabelWidget) widget).getFontAsset().getFontSize());
                            }
                            break;
                        // Built the same way as the duration label, with the widget cast to
                        // CurrentTimeLabel for its font.
                        case CURRENT_TIME_LABEL:
                            final TextView currentTime = skinControls.createCurrentTimeLabel();
                            viewToAdd = currentTime;
                            currentTime.setGravity(((WidgetFont) widget).getGravity());
                            if (((CurrentTimeLabel) widget).getFontAsset() != null &&
                                    ((CurrentTimeLabel) widget).getFontAsset() instanceof AssetFontFormat) {
                                currentTime.setTextColor(((CurrentTimeLabel) widget).getFontAsset().getColor());
                                currentTime.setTextSize(((CurrentTimeLabel) widget).getFontAsset().getFontSize());
                            }
                            break;
                        // Built the same way as the duration label, with the widget cast to
                        // RemainingTimeLabel for its font.
                        case REMAINING_TIME_LABEL:
                            final TextView remainingTime = skinControls.createRemainingTimeLabel();
                            viewToAdd = remainingTime;
                            remainingTime.setGravity(((WidgetFont) widget).getGravity());
                            if (((RemainingTimeLabel) widget).getFontAsset() != null &&
                                    ((RemainingTimeLabel) widget).getFontAsset() instanceof AssetFontFormat) {
                                remainingTime.setTextColor(((RemainingTimeLabel) widget).getFontAsset().getColor());
                                remainingTime.setTextSize(((RemainingTimeLabel) widget).getFontAsset().getFontSize());
                            }
                            break;
                        case LABEL:
                            // A plain TextView made here, not by SkinControls, showing the
                            // widget's static text.
                            final TextView label = new TextView(widgetContext);
                            viewToAdd = label;
                            label.setGravity(((WidgetFont) widget).getGravity());
                            label.setText(((Label) widget).getText());

                            if (((Label) widget).getFontAsset() != null &&
                                    ((Label) widget).getFontAsset() instanceof AssetFontFormat) {
                                label.setTextColor(((Label) widget).getFontAsset().getColor());
                                // The size is two below the asset's size, so an asset size of 16
                                // gives setTextSize(14). setTextSize(float) takes scaled-pixel
                                // units. A serif typeface is forced, but only when a font asset is
                                // present.
                                label.setTextSize(((Label) widget).getFontAsset().getFontSize() - 2);
                                label.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
                            }
                            break;
                        // The overlay's children are rendered into a RelativeLayout that starts
                        // hidden. That layout is registered with SkinControls and also added to
                        // this layout, so it is in the tree while invisible.
                        case PA_OVERLAY:
                            final RelativeLayout paOverlayView;
                            paOverlayView =
                                    new RelativeLayout(widgetContext);
                            // A null or empty child list leaves the overlay as an empty layout. It
                            // is still registered and added.
                            if (widget.getWidgets() != null && widget.getWidgets().size() > 0) {
                                paOverlayView.addView(renderSkin(skinType, widget, avodHandler,widgetContext,
                                        skinControls, jsCallbacks, imageLoader, baseUrl));
                            }
                            //Hide PA overlay by default
                            paOverlayView.setVisibility(View.GONE);
                            skinControls.setPAOverlayView(paOverlayView);
                            viewToAdd = paOverlayView;
                            break;
                        // Children are rendered into a RelativeLayout that is added to this
                        // layout. The same view is given to SkinControls along with a delay parsed
                        // from the widget's label.
                        case AUTOHIDE:
                            final RelativeLayout autohideView;
                            autohideView =
                                    new RelativeLayout(widgetContext);
                            if (widget.getWidgets() != null && widget.getWidgets().size() > 0) {
                                autohideView.addView(renderSkin(skinType, widget, avodHandler, widgetContext,
                                                                                skinControls, jsCallbacks,
                                                                                imageLoader, baseUrl));
                            }

                            // The label must be decimal text. A label of "3000" gives 3000, while
                            // a non-numeric or null label throws and ends the render. The widget
                            // must also be an AutoHideWidget, or the cast throws.
                            final int autohideDelay = Integer.parseInt(((AutoHideWidget) widget).getLabel());
                            skinControls.setAutohideDelay(autohideDelay);
                            skinControls.setAutohideView(autohideView);

                            viewToAdd = autohideView;
                            break;

                        //Media Controls
                        case PLAYBUTTON:
                            // SkinControls makes the button, and the widget then puts its own
                            // images on it through setImageDrawable.
                            final ImageButton playImageButton = skinControls.createPlayButton();
                            viewToAdd = playImageButton;
                            // allow the skin widget to assign its image views and give us a
                            // reference to the views
                            ((WidgetPlayButton) widget).setImageDrawable(playImageButton);
                            break;
                        // Same pattern as the play button, with the widget cast to PauseButton.
                        case PAUSE_BUTTON:
                            final ImageButton pauseImageButton = skinControls.createPauseButton();

                            viewToAdd = pauseImageButton;
                            // allow the skin widget to assign its image views and give us a reference to the views
                            ((PauseButton) widget).setImageDrawable(pauseImageButton);
                            break;

                        case PLAY_BUTTON_OVERLAY:
                            // The overlay view from SkinControls is cast to ImageButton below. Any
                            // other View type throws ClassCastException and ends the render.
                            final View playButtonOverlayLayout = skinControls.createPlayButtonOverlay();

                            // The timeout is parsed from the label text. The buffering overlay
                            // also calls setOverlayTimeout, so when both overlays appear, the
                            // value seen last in the child list is the one passed last.
                            int playButtonOverlayTimeout = Integer.parseInt(((PlayButtonOverlayWidget) widget).getLabel());
                            skinControls.setOverlayTimeout(playButtonOverlayTimeout);

                            ((PlayButtonOverlayWidget) widget).setImageDrawable((ImageButton) playButtonOverlayLayout);
                            viewToAdd = playButtonOverlayLayout;

                            skinControls.setPlayOverlayView(playButtonOverlayLayout);
                            break;
                        case BUFFERING_OVERLAY:
                            // No images are set on this overlay here. Only its timeout and the
                            // view itself go to SkinControls.
                            final View bufferingOverlayLayout = skinControls.createBufferingOverlayView();

                            int bufferingOverlayTimeout = Integer.parseInt(((BufferingOverlayWidget) widget).getLabel());
                            skinControls.setOverlayTimeout(bufferingOverlayTimeout);

                            viewToAdd = bufferingOverlayLayout;
                            skinControls.setBufferingOverlayView(bufferingOverlayLayout);
                            break;
                        // A background image asset is fetched onto the button. Otherwise the
                        // widget's click-state images are applied, but only when the down asset is
                        // an ImageAsset. If neither holds, the button keeps what SkinControls gave
                        // it.
                        case FULLSCREEN_ENTER_BUTTON:
                            final ImageButton fullscreenEnterImageButton = skinControls.createFullscreenEnterButton();
                            viewToAdd = fullscreenEnterImageButton;

                            final WidgetImageListener fullscreenEnterImageListener = new WidgetImageListener(widgetContext);
                            fullscreenEnterImageListener.setViewAndWidget(viewToAdd, widget);

                            // The null check is covered by instanceof, which is false for null.
                            if(widget.getBackgroundAsset() != null &&
                                    widget.getBackgroundAsset() instanceof ImageAsset) {
                                String url = ((ImageAsset) widget.getBackgroundAsset()).getUrl();

                                if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = baseUrl + url;
                                }

                                handler.post(new UrlLoadTask(url, fullscreenEnterImageListener));

                            } else {
                                // Reaching this branch casts the widget to
                                // WidgetFullScreenEnterButton, so a widget of another class throws
                                // here.
                                if ((((WidgetFullScreenEnterButton)widget).getClickStates() != null) &&
                                        ((((WidgetFullScreenEnterButton)widget).getClickStates().getDownAsset()) instanceof ImageAsset)) {
                                    ((WidgetFullScreenEnterButton)widget).setImageDrawable(fullscreenEnterImageButton);
                                }
                            }
                            break;
                        // Same logic as the enter button, with the widget cast to
                        // FullscreenExitButtonWidget in the fallback.
                        case FULLSCREEN_EXIT_BUTTON:
                            final ImageButton fullscreenExitImageButton = skinControls.createFullscreenExitButton();
                            viewToAdd = fullscreenExitImageButton;

                            final WidgetImageListener fullscreenExitImageListener = new WidgetImageListener(widgetContext);
                            fullscreenExitImageListener.setViewAndWidget(viewToAdd, widget);

                            if(widget.getBackgroundAsset() != null &&
                                    widget.getBackgroundAsset() instanceof ImageAsset) {
                                String url = ((ImageAsset) widget.getBackgroundAsset()).getUrl();

                                if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = baseUrl + url;
                                }

                                handler.post(new UrlLoadTask(url, fullscreenExitImageListener));

                            } else {
                                if ((((FullscreenExitButtonWidget)widget).getClickStates() != null) &&
                                        ((((FullscreenExitButtonWidget)widget).getClickStates().getDownAsset()) instanceof ImageAsset)) {
                                    ((FullscreenExitButtonWidget)widget).setImageDrawable(fullscreenExitImageButton);
                                }
                            }
                            break;
                        case NEXT_BUTTON:
                            // Next, previous and stop buttons all follow the play-button pattern:
                            // SkinControls makes the view and the widget sets its images.
                            final ImageButton nextImageButton = skinControls.createNextButton();
                            viewToAdd = nextImageButton;
                            ((NextButtonWidget) widget).setImageDrawable(nextImageButton);
                            break;
                        case PREVIOUS_BUTTON:
                            final ImageButton previousImageButton = skinControls.createPreviousButton();
                            viewToAdd = previousImageButton;
                            ((PreviousButton) widget).setImageDrawable(previousImageButton);
                            break;
                        case STOP_BUTTON:
                            final ImageButton stopImageButton = skinControls.createStopButton();
                            viewToAdd = stopImageButton;
                            ((StopButton) widget).setImageDrawable(stopImageButton);
                            break;
                        case HYPERLINK_BUTTON:
                            // This button is made here, not by SkinControls, so its only action is
                            // the click listener below.
                            final ImageButton hyperlinkImageButton = new ImageButton(widgetContext);
                            viewToAdd = hyperlinkImageButton;

                            // A final alias lets the anonymous listener capture the widget.
                            final Widget HyperlinkWidget = widget;
                            viewToAdd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // The URL is read from the widget on each click, not once at
                                    // render time, and handed to the JavaScript bridge callbacks.
                                    jsCallbacks.loadHyperlinkUrl(((HyperlinkWidget) HyperlinkWidget).getUrl());
                                }
                            });

                            ((HyperlinkWidget) widget).setImageDrawable(hyperlinkImageButton);
                            break;
                        // The seek bar comes from SkinControls, and its thumb is built from the
                        // scrubber's disabled asset. A gradient gives a sized GradientDrawable, an
                        // image is fetched later, and a colour gives an oval or a rectangle. Any
                        // other asset leaves the default thumb.
                        case SCRUB_BAR:
                            //Init Scrubbar
                            viewToAdd = skinControls.createScrubBar();
                            ((SeekBar)viewToAdd).setSplitTrack(false);
                            RectShape tr = new RectShape();
                            ShapeDrawable shapeDrawable = new ShapeDrawable(tr);

                            if (((WidgetScrubbable)widget).getScrubber().getDisabledAsset() instanceof AssetGradient) {
                                // Holds at least two colours. With a single colour, the second
                                // slot stays 0.
                                int[] colorValues = new int[Math.max(2, ((AssetGradient) ((WidgetScrubbable) widget).getScrubber().getDisabledAsset()).getColorInts().size())];
                                // Colours are copied in order, so a list of three colours A, B and
                                // C gives the array {A, B, C}.
                                for (int k = 0; k < ((AssetGradient) ((WidgetScrubbable) widget).getScrubber().getDisabledAsset()).getColorInts().size(); k++) {
                                    colorValues[k] = ((AssetGradient) ((WidgetScrubbable) widget).getScrubber().getDisabledAsset()).getColorInts().get(k);

                                }

                                // With TOP_BOTTOM orientation, the first colour is drawn at the
                                // top of the thumb.
                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorValues);



                                // getDirectionType is handed over as GradientDrawable's gradient
                                // type constant.
                                gradientDrawable.setGradientType(((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getDirectionType());
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                // The scrubber's width and height are strings, parsed as ints and
                                // converted by Utils.convertSizeToDeviceDependent. Non-numeric
                                // text throws and ends the render.
                                gradientDrawable.setSize(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()), widgetContext), Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()), widgetContext));


                                if (((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii() != null && ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size() > 0) {
                                    float[] cornerRadii = new float[((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size()];
                                    for (int k = 0; k < ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size(); k++) {
                                        // Each radius is converted to device size before use,
                                        // unlike the background gradient further down.
                                        cornerRadii[k] = Utils.convertSizeToDeviceDependent(((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().get(k), widgetContext);
                                    }
                                    // Only the first radius is applied, as one radius for all
                                    // corners. An empty radius list sets none.
                                    gradientDrawable.setCornerRadius(cornerRadii[0]);
                                }

                                Drawable[] drawArray = new Drawable[]{shapeDrawable, gradientDrawable};

                                LayerDrawable layerDrawable = new LayerDrawable(drawArray);

                                StateListDrawable selectorDrawable = new StateListDrawable();
                                selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, layerDrawable);
                                selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
                                selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, layerDrawable);
                                ((SeekBar)viewToAdd).setThumb(gradientDrawable);
                                ((SeekBar)viewToAdd).setThumbOffset(0);

                            } else if (((WidgetScrubbable)widget).getScrubber().getDisabledAsset() instanceof ImageAsset) {
                                // For an image thumb, the listener gets the seek bar itself. What
                                // the fetched bitmap becomes is up to WidgetImageListener.
                                final WidgetImageListener imageListener = new WidgetImageListener(widgetContext);
                                imageListener.setViewAndWidget(viewToAdd, widget);
                                if (((ScrubBar)widget).getScrubber().getDisabledAsset()!= null &&
                                        ((ScrubBar)widget).getScrubber().getDisabledAsset()instanceof ImageAsset) {

                                    String url = ((ImageAsset) ((ScrubBar)widget).getScrubber().getDisabledAsset()).getUrl();

                                    if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                        url = baseUrl + url;
                                    }

                                    handler.post(new UrlLoadTask(url, imageListener));

                                }
                                // This break leaves the switch early. The layout step still runs
                                // because viewToAdd is already set.
                                break;

                            } else if (((WidgetScrubbable)widget).getScrubber().getDisabledAsset() instanceof ColorAsset) {
                                //we are a color asset, so check if rounded or corners

                                ShapeDrawable colorDrawable;
                                // Any positive corner radius gives an OvalShape, not a rounded
                                // rectangle. A radius of 4 gives an oval thumb, and 0 gives a
                                // square-cornered one.
                                if (((ColorAsset)((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadius()> 0) {
                                    OvalShape oval = new OvalShape();
                                    colorDrawable = new ShapeDrawable(oval);

                                } else {
                                    RectShape rect = new RectShape();
                                    colorDrawable = new ShapeDrawable(rect);
                                }

                                colorDrawable.getPaint().setColor(((ColorAsset) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getArgb());

                                // Only positive sizes set an intrinsic dimension. "0" leaves that
                                // dimension unset, and a non-numeric string throws.
                                if (Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()) > 0){
                                    colorDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()), widgetContext));

                                }
                                if (Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()) > 0) {
                                    colorDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()), widgetContext));
                                }
                                ((SeekBar)viewToAdd).setThumb(colorDrawable);
                                ((SeekBar)viewToAdd).setThumbOffset(0);
                            }

                            break;

                        // Built the same way as the scrub bar, but the view comes from
                        // createVolumeBar.
                        case VOLUME_BAR:
                            //Init VolumeBar
                            viewToAdd = skinControls.createVolumeBar();
                            ((SeekBar)viewToAdd).setSplitTrack(false);
                            RectShape vr = new RectShape();
                            ShapeDrawable shapeDrawableVolume = new ShapeDrawable(vr);

                            if (((WidgetScrubbable)widget).getScrubber().getDisabledAsset() instanceof AssetGradient) {
                                int[] colorValues = new int[Math.max(2, ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getColorInts().size())];
                                for (int k = 0; k < ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getColorInts().size(); k++) {
                                    colorValues[k] = ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getColorInts().get(k);

                                }

                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorValues);

                                gradientDrawable.setGradientType(((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getDirectionType());
                                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                gradientDrawable.setSize(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()), widgetContext), Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()), widgetContext));

                                if (((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii() != null && ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size() > 0) {
                                    float[] cornerRadii = new float[((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size()];
                                    for (int k = 0; k < ((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().size(); k++) {
                                        cornerRadii[k] = Utils.convertSizeToDeviceDependent(((AssetGradient) ((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadii().get(k), widgetContext);
                                    }
                                    gradientDrawable.setCornerRadius(cornerRadii[0]);
                                }

                                Drawable[] drawArray = new Drawable[]{shapeDrawableVolume, gradientDrawable};

                                LayerDrawable layerDrawable = new LayerDrawable(drawArray);

                                StateListDrawable selectorDrawable = new StateListDrawable();
                                selectorDrawable.addState(new int[]{android.R.attr.state_enabled}, layerDrawable);
                                selectorDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
                                selectorDrawable.addState(new int[]{-android.R.attr.state_enabled}, layerDrawable);
                                ((SeekBar)viewToAdd).setThumb(gradientDrawable);
                                ((SeekBar)viewToAdd).setThumbOffset(0);

                            } else if (((VolumeBarWidget)widget).getScrubber().getDisabledAsset() instanceof ImageAsset) {
                                final WidgetImageListener imageListener = new WidgetImageListener(widgetContext);
                                imageListener.setViewAndWidget(viewToAdd, widget);
                                if (((VolumeBarWidget)widget).getScrubber().getDisabledAsset() != null &&
                                        ((VolumeBarWidget)widget).getScrubber().getDisabledAsset() instanceof ImageAsset) {

                                    String url = ((ImageAsset) ((VolumeBarWidget)widget).getScrubber().getDisabledAsset()).getUrl();

                                    if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                        url = baseUrl + url;
                                    }

                                    handler.post(new UrlLoadTask(url, imageListener));

                                }
                                break;

                            } else if (((WidgetScrubbable)widget).getScrubber().getDisabledAsset()instanceof ColorAsset) {
                                //we are a color asset, so check if rounded or corners

                                ShapeDrawable colorDrawable;
                                // As for the scrub bar, a positive radius picks an oval and
                                // anything else a rectangle.
                                if (((ColorAsset)((WidgetScrubbable)widget).getScrubber().getDisabledAsset()).getCornerRadius() > 0) {
                                    OvalShape oval = new OvalShape();
                                    colorDrawable = new ShapeDrawable(oval);

                                } else {
                                    RectShape rect = new RectShape();
                                    colorDrawable = new ShapeDrawable(rect);
                                }

                                colorDrawable.getPaint().setColor(((ColorAsset)(((WidgetScrubbable)widget).getScrubber().getDisabledAsset())).getArgb());

                                if (Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()) > 0){
                                    colorDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getWidth()), widgetContext));

                                }
                                if (Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()) > 0) {
                                    colorDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable)widget).getScrubber().getHeight()), widgetContext));
                                }
                                ((SeekBar)viewToAdd).setThumb(colorDrawable);
                                ((SeekBar)viewToAdd).setThumbOffset(0);
                            }

                            break;

                        case SOUND_INDICATOR:
                            // The widget, loader, listener and base URL are all handed to the
                            // view. Picking the asset it reports as current is left to
                            // SoundIndicatorView.
                            viewToAdd = skinControls.createSoundIndicator();

                            final WidgetImageListener imageListener = new WidgetImageListener(widgetContext);

                            imageListener.setViewAndWidget(viewToAdd, widget);

                            ((SoundIndicatorView)viewToAdd).setSoundIndicatorWidget(((SoundIndicatorWidget)widget), imageLoader, imageListener, baseUrl);

                            // Only when the view reports a current asset is its URL fetched, with
                            // the same base-URL rule as elsewhere, into the shared listener.
                            if (((SoundIndicatorView)viewToAdd).getCurrentAsset() != null) {
                                ((SoundIndicatorView)viewToAdd).getCurrentAsset().getUrl();
                                String url = ((SoundIndicatorView)viewToAdd).getCurrentAsset().getUrl();

                                if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                    url = baseUrl + url;
                                }

                                handler.post(new UrlLoadTask(url, imageListener));

                            }
                            break;
                        case SUBTITLE_BUTTON:
                            final ImageButton subtitleButton = skinControls.createSubtitleButton();
                            viewToAdd = subtitleButton;

                            // Marks soundtrack and subtitle choices as separate. The combined
                            // button sets this flag to true, so the flag ends with whichever of
                            // these buttons comes last in the list.
                            skinControls.setCombinedSoundtrackSubtitle(false);
                            if (((SubtitleButton)widget).getAsset() != null){
                                Log.v(TAG, "Subtitle: " + ((SubtitleButton)widget).getAsset());
                                skinControls.setSubtitleIndex(((SubtitleButton)widget).getAsset().getIndex());
                            }
                            // An empty title is ignored like a null one. The off label below is
                            // passed whenever it is not null, even when empty.
                            if (((SubtitleButton)widget).getTitle() != null && !((SubtitleButton)widget).getTitle().isEmpty()){
                                Log.v(TAG, "Subtitle title: " + ((SubtitleButton)widget).getTitle());
                                skinControls.setSubtitleListTitle(((SubtitleButton)widget).getTitle());
                            }

                            if (((SubtitleButton)widget).getOffLabel() != null){
                                Log.v(TAG, "Subtitle offLabel: " + ((SubtitleButton)widget).getOffLabel());
                                skinControls.setSubtitleOffLabel(((SubtitleButton)widget).getOffLabel());
                            }

                            ((SubtitleButton)widget).setImageDrawable(subtitleButton);

                            break;
                        case SOUNDTRACK_BUTTON:
                            final ImageButton soundtrackButton = skinControls.createSoundtrackButton();
                            viewToAdd = soundtrackButton;

                            // Each separate soundtrack button sets the combined flag back to
                            // false.
                            skinControls.setCombinedSoundtrackSubtitle(false);
                            if (((SoundtrackButtonWidget)widget).getTrack() != null) {
                                Log.v(TAG, "Soundtrack: " + ((SoundtrackButtonWidget) widget).getTrack());
                                skinControls.setSoundtrackIndex(((SoundtrackButtonWidget) widget).getTrack().getIndex());
                            }

                            if (((SoundtrackButtonWidget)widget).getTitle() != null && !((SoundtrackButtonWidget)widget).getTitle().isEmpty()) {
                                Log.v(TAG, "Soundtrack title: " + ((SoundtrackButtonWidget) widget).getTitle());
                                skinControls.setSoundtrackListTitle(((SoundtrackButtonWidget) widget).getTitle());
                            }

                            ((SoundtrackButtonWidget)widget).setImageDrawable(soundtrackButton);

                            break;
                        case SOUNDTRACK_SUBTITLE_BUTTON:
                            ImageButton soundtrackSubtitleButton = skinControls.createSoundtrackSubtitleButton();
                            viewToAdd = soundtrackSubtitleButton;

                            // One combined button drives both lists, so one track index below
                            // fills both the soundtrack and subtitle index.
                            skinControls.setCombinedSoundtrackSubtitle(true);

                            if (((SoundtrackSubtitleButton)widget).getTrack() != null) {
                                Log.v(TAG, "Soundtrack Subtitle: " + ((SoundtrackSubtitleButton) widget).getTrack());
                                skinControls.setSoundtrackIndex(((SoundtrackSubtitleButton) widget).getTrack().getIndex());
                                skinControls.setSubtitleIndex(((SoundtrackSubtitleButton) widget).getTrack().getIndex());
                            }
                            // With a non-empty title, the audio track id is passed as the
                            // soundtrack list title, the subtitle id as the subtitle list title,
                            // and the language code as the off label. With no title, none of the
                            // four is passed.
                            if (((SoundtrackSubtitleButton)widget).getTitle() != null && !((SoundtrackSubtitleButton)widget).getTitle().isEmpty()) {
                                Log.v(TAG, "Soundtrack title: " + ((SoundtrackSubtitleButton) widget).getTitle());
                                skinControls.setSoundtrackSubtitleListTitle(((SoundtrackSubtitleButton) widget).getTitle());
                                skinControls.setSoundtrackListTitle(((SoundtrackSubtitleButton) widget).getAudioTrackId());
                                skinControls.setSubtitleListTitle(((SoundtrackSubtitleButton) widget).getSubtitleId());
                                skinControls.setSubtitleOffLabel(((SoundtrackSubtitleButton) widget).getLanguageCode());
                            }

                            ((SoundtrackSubtitleButton)widget).setImageDrawable(soundtrackSubtitleButton);
                            break;

                        default:
                            viewToAdd = null;
                            break;
                    }

                    // Common layout step for every created view: size, margins, padding,
                    // accessibility label, alignment, background, seek-bar drawables, then attach.
                    if (viewToAdd != null) {
                        int w = 0;
                        int h = 0;
                        // A negative width means fill the parent. Zero or more is converted to
                        // device size. Every branch of the width and height rules below assigns
                        // layoutparams.width and height again, replacing these starting values.
                        if (widget.getWidth() >= 0) {
                            w = Utils.convertSizeToDeviceDependent(widget.getWidth(), widgetContext);
                        } else {
                            w = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        if (widget.getHeight() >= 0) {
                            h = Utils.convertSizeToDeviceDependent(widget.getHeight(), widgetContext);
                        } else {
                            h = ViewGroup.LayoutParams.MATCH_PARENT;
                        }


                        final RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(w, h);
                        Log.i(TAG, "Widget:" + widget.getType() + " Before Setting layout "
                                + "height: " + widget.getHeight() +
                                ", width: " + widget.getWidth() +
                                ", Top: " + widget.getTop() +
                                ", Left: " + widget.getLeft() +
                                ", Right: " + widget.getRight() +
                                ", Bottom: " + widget.getBottom() +
                                ", percent width" + widget.getPercentWidth() +
                                ", percent height: " + widget.getPercentHeight() +
                                ", paddingTop" + widget.getPaddingTop() +
                                ", paddingLeft: " + widget.getPaddingLeft() +
                                ", paddingRight: " + widget.getPaddingRight() +
                                ", paddingBottom: " + widget.getPaddingBottom() +
                                ", Background Asset: " + widget.getBackgroundAsset() +
                                " , accessibilityLabel " + widget.getAccessibilityLabel() +
                                " horizontal alignment " + widget.getHorAlignment() +
                                " Vertical alignment " + widget.getVerticalAlignment());

                        // Only positive offsets become margins, and zero or negative gives 0. For
                        // example, left 10 and right -5 give a converted left margin and no right
                        // margin.
                        layoutparams.setMargins(
                                widget.getLeft() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getLeft(), widgetContext) : 0,
                                widget.getTop() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getTop(), widgetContext) : 0,
                                widget.getRight() > 0?
                                        Utils.convertSizeToDeviceDependent(widget.getRight(), widgetContext) : 0,
                                widget.getBottom() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getBottom(), widgetContext) : 0);

                        // Padding follows the same positive-only rule. It is converted with the
                        // static context, which holds widgetContext from the start of this call.
                        viewToAdd.setPadding(
                                widget.getPaddingLeft() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getPaddingLeft(), context) : 0,
                                widget.getPaddingTop() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getPaddingTop(), context) : 0,
                                widget.getPaddingRight() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getPaddingRight(), context) : 0,
                                widget.getPaddingBottom() > 0 ?
                                        Utils.convertSizeToDeviceDependent(widget.getPaddingBottom(), context) : 0
                        );

                        // The accessibility label becomes the content description, whether or not
                        // it is null.
                        viewToAdd.setContentDescription(widget.getAccessibilityLabel());

                        // LEFT, RIGHT and CENTRE each add one rule. Any other value adds none,
                        // which leaves the view at the parent's left edge, the RelativeLayout
                        // default.
                        if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.LEFT) {
                            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.RIGHT) {
                            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else if (widget.getHorAlignment() == Widget.HORIZONTAL_ALIGNMENT.CENTRE) {
                            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }

                        // Any vertical value other than TOP or BOTTOM, null included, centres the
                        // view vertically.
                        if (widget.getVerticalAlignment() == Widget.VERTICAL_ALIGNMENT.TOP) {
                            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        } else if (widget.getVerticalAlignment() == Widget.VERTICAL_ALIGNMENT.BOTTOM) {
                            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        } else {
                            layoutparams.addRule(RelativeLayout.CENTER_VERTICAL);
                        }


                        // A positive percent width fills the parent. Otherwise a positive width is
                        // converted, and a non-positive width with both left and right margins
                        // positive fills the parent between those margins. Anything else wraps
                        // content. Width 0 with left 20 and right 20 gives MATCH_PARENT with
                        // 20-unit margins.
                        if (widget.getPercentWidth()<= 0) {

                            if (widget.getWidth() > 0) {
                                layoutparams.width = Utils.convertSizeToDeviceDependent(widget.getWidth(), widgetContext);
                            } else {
                                if (widget.getLeft() > 0 && widget.getRight() > 0) {
                                    layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                }else {
                                    layoutparams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                            }

                        } else {
                            layoutparams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        // Height follows the same rules, using the top and bottom margins.
                        if (widget.getPercentHeight()<= 0) {

                            if (widget.getHeight() > 0) {
                                layoutparams.height = Utils.convertSizeToDeviceDependent(widget.getHeight(), widgetContext);
                            } else {
                                if (widget.getTop() > 0 && widget.getBottom() > 0) {
                                    layoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                }else {
                                    layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                            }

                        } else {
                            layoutparams.height =  ViewGroup.LayoutParams.MATCH_PARENT;
                        }

                        // this sets the background for the widget
                        if (widget.getBackgroundAsset() != null) {
                            // The fetch here runs for every widget type with an image background,
                            // including types whose case above already posted a fetch for the same
                            // asset.
                            if(widget.getBackgroundAsset() instanceof ImageAsset) {
                                final WidgetImageListener imageListener =
                                        new WidgetImageListener(widgetContext);
                                imageListener.setViewAndWidget(viewToAdd, widget);
                                if (widget.getBackgroundAsset() != null &&
                                        widget.getBackgroundAsset() instanceof ImageAsset) {
                                    String url = ((ImageAsset) widget.getBackgroundAsset()).getUrl();

                                    if(!url.startsWith("http://") && !url.startsWith("https://")) {
                                        url = baseUrl + url;
                                    }

                                    handler.post(new UrlLoadTask(url, imageListener));

                                }



                            } else if(widget.getBackgroundAsset() instanceof ColorAsset) {
                                // A colour background is a rectangle filled with the asset's ARGB.
                                // A positive corner radius rounds its corners through a
                                // CornerPathEffect, at device-converted size.
                                RectShape tr = new RectShape();
                                ShapeDrawable shapeDrawable = new ShapeDrawable(tr);
                                shapeDrawable.getPaint().setColor(((ColorAsset) widget.getBackgroundAsset()).getArgb());
                                if (((ColorAsset) widget.getBackgroundAsset()).getCornerRadius() > 0) {

                                    shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((ColorAsset) widget.getBackgroundAsset()).getCornerRadius(), widgetContext)));
                                }

                                // The intrinsic width and height are set only for positive sizes,
                                // and each is converted.
                                if (((ColorAsset) widget.getBackgroundAsset()).getWidth() > 0) {
                                    shapeDrawable.setIntrinsicWidth(Utils.convertSizeToDeviceDependent(((ColorAsset) widget.getBackgroundAsset()).getWidth(), widgetContext));
                                }
                                if (((ColorAsset) widget.getBackgroundAsset()).getHeight() > 0) {
                                    shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(((ColorAsset) widget.getBackgroundAsset()).getHeight(), widgetContext));
                                }

                                viewToAdd.setLayoutParams(new ViewGroup.LayoutParams(
                                       Utils.convertSizeToDeviceDependent(((ColorAsset) widget.getBackgroundAsset()).getWidth(), widgetContext),
                                       Utils.convertSizeToDeviceDependent(((ColorAsset) widget.getBackgroundAsset()).getHeight(), widgetContext)));

                                // The shape becomes the view's background, replacing any
                                // background set by its case above.
                                viewToAdd.setBackground(shapeDrawable);
                            } else if(widget.getBackgroundAsset() instanceof AssetGradient) {
                                // Same colour array as the thumb gradients. Each index is
                                // logged as it is copied.
                                int[] colorValues = new int[Math.max(2, ((AssetGradient) widget.getBackgroundAsset()).getColorInts().size())];
                                Log.e(TAG, " widget: " + widget.getType() + ", background asset: "
                                        + ((AssetGradient) widget.getBackgroundAsset()).getColorInts().size());

                                // Only indexes below the list size are filled. Any slot above
                                // them, which occurs only with fewer than two colours, keeps 0.
                                for (int k = 0; k < ((AssetGradient) widget.getBackgroundAsset()).getColorInts().size(); k++) {
                                    Log.e(TAG, " widget: " + widget.getType() + ",k: " + k);
                                    colorValues[k] = ((AssetGradient) widget.getBackgroundAsset()).getColorInts().get(k);

                                }

                                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorValues);

                                // Unlike the thumb, no explicit rectangle shape is set, so
                                // GradientDrawable's default shape applies.
                                gradientDrawable.setGradientType(((AssetGradient) widget.getBackgroundAsset()).getDirectionType());
                                if (((AssetGradient) widget.getBackgroundAsset()).getCornerRadii() != null && ((AssetGradient) widget.getBackgroundAsset()).getCornerRadii().size() > 0) {
                                    float[] cornerRadii = new float[((AssetGradient) widget.getBackgroundAsset()).getCornerRadii().size()];
                                    for (int k = 0; k < ((AssetGradient) widget.getBackgroundAsset()).getCornerRadii().size(); k++) {
                                        // The radii here are used as given, with no device-size
                                        // conversion, and only the first reaches setCornerRadius.
                                        cornerRadii[k] = ((AssetGradient) widget.getBackgroundAsset()).getCornerRadii().get(k);
                                    }
                                    gradientDrawable.setCornerRadius(cornerRadii[0]);
                                }

                                viewToAdd.setBackground(gradientDrawable);
                            }

                            // The track and progress drawables are built only inside the
                            // background-asset check, so a seek bar with no background asset keeps
                            // its default track.
                            if (widget.getType() == Widget.WIDGET_TYPE.VOLUME_BAR ||
                                    widget.getType() == Widget.WIDGET_TYPE.SCRUB_BAR) {
                                Drawable trackDrawable = null, progressDrawable = null;
                                //track
                               if(((WidgetScrubbable)widget).getTrackAsset() instanceof ColorAsset) {
                                    // The track is a rectangle in the asset's colour. The
                                    // CornerPathEffect takes the corner radius unconverted, while
                                    // the height comes from the widget's track height string,
                                    // parsed and converted.
                                    RectShape tr = new RectShape();
                                    ShapeDrawable shapeDrawable = new ShapeDrawable(tr);
                                    shapeDrawable.getPaint().setColor(((ColorAsset)((WidgetScrubbable)widget).getTrackAsset()).getArgb());
                                    shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(((ColorAsset)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadius()));
                                    shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable) widget).getTrackHeight()), widgetContext));

                                   trackDrawable = shapeDrawable;

                                } else if(((WidgetScrubbable)widget).getTrackAsset() instanceof AssetGradient) {
                                    RectShape tr = new RectShape();
                                    ShapeDrawable shapeDrawable = new ShapeDrawable(tr);
                                    // The base shape is filled with the first gradient colour. An
                                    // empty colour list throws here and ends the render.
                                    shapeDrawable.getPaint().setColor(((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getColorInts().get(0));
                                    shapeDrawable.setIntrinsicHeight(Utils.convertSizeToDeviceDependent(Integer.parseInt(((WidgetScrubbable) widget).getTrackHeight()), widgetContext));

                                    int[] colorValues = new int[Math.max(2, ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getColorInts().size())];
                                    for (int k = 0; k < ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getColorInts().size(); k++) {
                                        colorValues[k] = ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getColorInts().get(k);

                                    }

                                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorValues);

                                    // The rectangle shape and gradient type are set as for the
                                    // thumb gradient. The first corner radius is converted after
                                    // being cast to int.
                                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                                    gradientDrawable.setGradientType(((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getDirectionType());
                                    if (((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadii() != null && ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadii().size() > 0) {
                                        float[] cornerRadii = new float[((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadii().size()];
                                        for (int k = 0; k < ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadii().size(); k++) {
                                            cornerRadii[k] = ((AssetGradient)((WidgetScrubbable)widget).getTrackAsset()).getCornerRadii().get(k);
                                        }
                                        gradientDrawable.setCornerRadius(Utils.convertSizeToDeviceDependent((int)cornerRadii[0], widgetContext));
                                    }

                                    // LayerDrawable draws in array order, so the gradient is
                                    // painted over the solid first-colour shape.
                                    Drawable[] drawArray = new Drawable[]{shapeDrawable, gradientDrawable};

                                    LayerDrawable layerDrawable = new LayerDrawable(drawArray);

                                    trackDrawable = layerDrawable;
                                }

                                //progress
                               if(((WidgetScrubbable)widget).getProgressAsset() instanceof ColorAsset) {
                                    RectShape tr = new RectShape();
                                    ShapeDrawable shapeDrawable = new ShapeDrawable(tr);
                                    shapeDrawable.getPaint().setColor(((ColorAsset)((WidgetScrubbable)widget).getProgressAsset()).getArgb());
                                    // Unlike the track, the progress corner radius is converted to
                                    // device size before use.
                                    shapeDrawable.getPaint().setPathEffect(new CornerPathEffect(Utils.convertSizeToDeviceDependent(((ColorAsset)((WidgetScrubbable)widget).getProgressAsset()).getCornerRadius(), widgetContext)));

                                    progressDrawable = shapeDrawable;
                                }

                                if(progressDrawable != null && trackDrawable != null) {
                                    // A ClipDrawable shows a left-anchored horizontal slice whose
                                    // width follows its level, so the fill grows from left to
                                    // right.
                                    ClipDrawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);

                                    // inset the track depending on the screen density
                                    int bottomOffset = 1;

                                    // With the platform density constants of 120, 160, 240, 320,
                                    // 480 and 640 dpi, 120 to 319 dpi gives 10 and 320 dpi or more
                                    // gives 20. Below 120 dpi it stays 1. For example, 420 dpi
                                    // falls in the 320 to 479 range and gives 20.
                                    int densityDpi = DeviceInfo.getDisplayMetrics(context).densityDpi;

                                    if (densityDpi >= DisplayMetrics.DENSITY_LOW && densityDpi < DisplayMetrics.DENSITY_MEDIUM ) {
                                        Log.v(TAG, "LOW - MEDIUM");
                                        bottomOffset = 10;
                                    } else if (densityDpi >= DisplayMetrics.DENSITY_MEDIUM && densityDpi < DisplayMetrics.DENSITY_HIGH ) {
                                        Log.v(TAG, "MEDIUM - HIGH");
                                        bottomOffset = 10;
                                    } else if (densityDpi >= DisplayMetrics.DENSITY_HIGH && densityDpi < DisplayMetrics.DENSITY_XHIGH ) {
                                        Log.v(TAG, "HIGH - XHDPI");
                                        bottomOffset = 10;
                                    } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH && densityDpi < DisplayMetrics.DENSITY_XXHIGH ) {
                                        Log.v(TAG, "XHDPI - XXHDPI");
                                        bottomOffset = 20;
                                    } else if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH && densityDpi < DisplayMetrics.DENSITY_XXXHIGH ) {
                                        Log.v(TAG, "XXHDPI - XXXHDPI");
                                        bottomOffset = 20;
                                    } else if (densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
                                        Log.v(TAG, "XXXHDPI and more");
                                        bottomOffset = 20;
                                    } else {
                                        Log.v(TAG, "default");
                                    }

                                    // The two-argument InsetDrawable constructor applies the
                                    // converted offset to all four sides of the track, not just
                                    // the bottom.
                                    InsetDrawable insetDrawable = new InsetDrawable(trackDrawable, (int) Utils.convertPixelsToDp(bottomOffset));

                                    Drawable[] drawables =
                                            new Drawable[]{
                                                    insetDrawable,
                                                    clipDrawable};

                                    // In the layer drawable, the inset track is drawn first and
                                    // the clipped progress is painted over it.
                                    LayerDrawable layerDrawable = new LayerDrawable(drawables);
                                    ((SeekBar) viewToAdd).setProgressDrawable(layerDrawable);
                                }

                            }

                        }
                        Log.v(TAG, "Adding to parent... " + widget.getType()
                                + ", with children.." + rv.getChildCount());
                        // A view that already has a parent is detached first, because
                        // ViewGroup.addView throws IllegalStateException for a child that still
                        // has one.
                        final ViewGroup parent = (ViewGroup)viewToAdd.getParent();

                        if (parent != null) {
                            parent.removeView(viewToAdd);
                        }
                        // The layout params are passed here, so these are the params the view ends
                        // with, replacing any set on it earlier.
                        rv.addView(viewToAdd, layoutparams);
                        viewToAdd.requestFocus();
                    } else {
                        Log.w(TAG, "View to add was null, an error has occured");
                    }
                }
                Log.v(TAG, "Rendering returning view... " + rv + ", with children.."
                        + rv.getChildCount());
                Log.i(TAG, "Rendering view time... " + (System.currentTimeMillis() - startTime));
            }
        } catch (Exception e) {
            // Only the message is logged. The caller still gets rv with every child added before
            // the failure, and no nested or pending work is undone.
            Log.e(TAG, "Error occurred while rendering. " + e.getMessage());
        }
        return rv;
    }


}
