/*
 * Turns a skin's JSON into asset objects and then into a tree of widgets. parseAssets reads the
 * skin's "assets" map and "baseUrl" and builds one image, gradient, color, font or language-names
 * asset per entry. parseWidgets takes a JSON array of widget descriptions and the assets list from
 * parseAssets, so parseAssets must run first. It picks a widget class from each "type", resolves
 * asset names through SkinManager.findAsset, and recurses into nested "widgets" arrays. Both
 * methods return null instead of a partial list when a JSONException occurs.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SkinParser {

  /**
   * Log tag shared by every message in this class.
   */
  private static final String TAG = "getState";

  /**
   * Set by each parseAssets call from the skin's "baseUrl", with "" when absent. It is kept
   * afterwards and joined to every relative image URL.
   */
  private String baseUrl;

  public SkinParser() {

  }

  /**
   * Required keys per type are "url" for images, "direction", "degrees" and "colors" for
   * gradients, "color" for colors, and "font" and "fontSize" for fonts; a missing one makes the
   * whole result null. Entries with an unknown type are logged and skipped, so an empty or
   * unmatched "assets" map gives an empty list, not null.
   */
  public final ArrayList<aero.panasonic.inflight.services.shellapp.BaseAsset>
      parseAssets(final String skinJson) {
    JSONObject assetsJSON;
    JSONObject assetJSON;
    ArrayList<aero.panasonic.inflight.services.shellapp.BaseAsset> assets;

    Log.v(TAG, "Skinjson in parseAssets"+skinJson);
    assets = new ArrayList<aero.panasonic.inflight.services.shellapp.BaseAsset>();
    try {
      JSONObject skin = new JSONObject(skinJson);
      assetsJSON = skin.optJSONObject("assets");
      baseUrl = skin.optString("baseUrl", "");
      Log.v(TAG, "BaseUrl in SetSkin"+baseUrl);


      // org.json returns null from names() for an empty object, so both checks are needed before
      // the loop reads names().length().
      if ((assetsJSON != null) && (assetsJSON.names() != null)) {
        Log.v(TAG, "asset keys: " + assetsJSON.names());

        for (int i = 0; i < assetsJSON.names().length(); i++) {
          // Each map value must itself be a JSON object; any other value throws JSONException and
          // discards every asset parsed so far.
          assetJSON = assetsJSON.getJSONObject(assetsJSON.names().getString(i));

          // "type" is required on every entry and is matched case-insensitively, so "BitmapFile"
          // also selects this branch.
          if (assetJSON.getString("type").equalsIgnoreCase("bitmapFile")) {

            aero.panasonic.inflight.services.shellapp.ImageAsset asset =
                new aero.panasonic.inflight.services.shellapp.ImageAsset();


            asset.setName(assetsJSON.names().getString(i));
            Log.v(TAG, "Bitmap Asset: background Asset = " + asset.getName() + ", url = " + assetJSON.getString("url"));

            String url = assetJSON.getString("url");
            // A URL starting with "http://" or "https://" is used as is. Any other URL is joined to
            // baseUrl with no separator, so baseUrl "skins/" and url "play.png" give
            // "skins/play.png".
            if(!(url.startsWith("http://") || url.startsWith("https://")))
            {
              url = baseUrl.concat(url);
            }
            asset.setUrl(url);




            // "clip" must hold at least four integers in the order x, y, width, height; a shorter
            // array throws JSONException and the whole parse returns null.
            if (assetJSON.has("clip")) {

              asset.setClipX(assetJSON.getJSONArray("clip").getInt(0));

              asset.setClipY(assetJSON.getJSONArray("clip").getInt(1));

              asset.setClipWidth(assetJSON.getJSONArray("clip").getInt(2));

              asset.setClipHeight(assetJSON.getJSONArray("clip").getInt(3));

            }

            assets.add(asset);

          } else if (assetJSON.getString("type").equalsIgnoreCase("gradient")) {
            aero.panasonic.inflight.services.shellapp.AssetGradient asset =
                new aero.panasonic.inflight.services.shellapp.AssetGradient();

            asset.setName(assetsJSON.names().getString(i));
            Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", ratios");

            // "ratios" is optional; without it, setRatios is never called for this asset.
            if (assetJSON.has("ratios")) {
              JSONArray ratios = assetJSON.getJSONArray("ratios");
              List<Integer> aRatios = new ArrayList<Integer>();

              for (int j = 0; j < ratios.length(); j++) {

                aRatios.add(ratios.getInt(j));
              }

              asset.setRatios(aRatios);

            }

            Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", direction = " + assetJSON
                .getString("direction"));
            asset.setDirection(assetJSON.getString("direction"));

            Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", degrees = " + assetJSON
                .getString("degrees"));

            // "degrees" must be a number or a numeric string; anything else throws JSONException.
            asset.setDegrees(assetJSON.getInt("degrees"));

            Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", colors = " + assetJSON
                .getString("colors"));

            // Colors are kept as the raw strings from the array, in array order.
            JSONArray colors = assetJSON.getJSONArray("colors");
            List<String> aColors = new ArrayList<String>();
            for (int j = 0; j < colors.length(); j++) {

              aColors.add(colors.getString(j));
            }


            asset.setColors(aColors);

            if (assetJSON.has("borderRadius")) {

              Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", borderRadius = " +
                  asset
                      .getCornerRadii());
              // Unlike the color branch, any number of radii is accepted and passed on as a list.
              JSONArray borderRadius = assetJSON.getJSONArray("borderRadius");
              List<Integer> aBorderRadii = new ArrayList<Integer>();
              for (int j = 0; j < borderRadius.length(); j++) {

                aBorderRadii.add(borderRadius.getInt(j));
              }

              asset.setBorderRadii(aBorderRadii);


            }

            Log.v(TAG, "Gradient Asset: background Asset = " + asset.getName() + ", colors =" +
                " " + asset.getColorInts() + ", direction = " + asset.getDirection() + ", borderRadius =" +
                " " + asset.getCornerRadii());
            assets.add(asset);

          } else if (assetJSON.getString("type").equalsIgnoreCase("color")) {
            aero.panasonic.inflight.services.shellapp.ColorAsset asset =
                new aero.panasonic.inflight.services.shellapp.ColorAsset();

            asset.setName(assetsJSON.names().getString(i));

            Log.v(TAG, "Color Asset: background Asset =" +
                " " + asset.getName() + ", color = " + assetJSON.getString("color"));

            asset.setColor(assetJSON.getString("color"));

            // An absent "alpha" defaults to "1". A non-numeric string makes Float.valueOf throw
            // NumberFormatException, which the JSONException handler below does not catch, so it
            // reaches the caller.
            final String alphaString = assetJSON.optString("alpha", "1");
            asset.setAlpha((Float.valueOf(alphaString)).floatValue());

            if (assetJSON.has("borderRadius")) {


              // The four radii are read clockwise from top-left: index 0 top-left, 1 top-right, 2
              // bottom-right, 3 bottom-left. Fewer than four entries throw JSONException.
              asset.setBorderRadiusTopLeft(assetJSON.getJSONArray("borderRadius").getInt(0));

              asset.setBorderRadiusTopRight(assetJSON.getJSONArray("borderRadius").getInt(1));

              asset.setBorderRadiusBottomRight(assetJSON.getJSONArray("borderRadius").getInt(2));

              asset.setBorderRadiusBottomLeft(assetJSON.getJSONArray("borderRadius").getInt(3));

            }

            // Width and height are set only when present, otherwise left as ColorAsset's own
            // values.
            if (assetJSON.has("width")) {
              asset.setWidth(assetJSON.getInt("width"));

            }

            if (assetJSON.has("height")) {
              asset.setHeight(assetJSON.getInt("height"));

            }


            assets.add(asset);

          } else if (assetJSON.getString("type").equalsIgnoreCase("fontFormat")) {
            aero.panasonic.inflight.services.shellapp.AssetFontFormat asset =
                new aero.panasonic.inflight.services.shellapp.AssetFontFormat();

            asset.setName(assetsJSON.names().getString(i));
            Log.v(TAG, "Font Asset: background Asset =" +
                " " + asset.getName() + ", font = " + assetJSON.getString("font"));

            asset.setFont(assetJSON.getString("font"));

            // getString turns a JSON number into text, so "fontSize": 14 yields "14" and then 14.
            // A value such as 14.5 gives "14.5", which Integer.valueOf rejects with an uncaught
            // NumberFormatException.
            asset.setFontSize(Integer.valueOf(assetJSON.getString("fontSize")).intValue());


            // Text color defaults to "#000000" when the entry has no "color".
            String color = assetJSON.optString("color", "#000000");

            asset.setColor(color);


            assets.add(asset);

          } else if (assetJSON.getString("type").equalsIgnoreCase("languageNames")) {
            JSONObject map;

            // A languageNames entry without "map" is silently dropped: no asset is added and
            // nothing is logged.
            if (assetJSON.has("map")) {
              map = assetJSON.getJSONObject("map");

              aero.panasonic.inflight.services.shellapp.BaseAsset asset =
                  new aero.panasonic.inflight.services.shellapp.LanguageNamesAsset(map);

              asset.setName(assetsJSON.names().getString(i));

              Log.v(TAG, "LanguageNames Asset = " + asset.getName()
                  + ", map = " + assetJSON.getJSONObject("map"));
              Log.v(TAG, "Language Names Asset: = " + asset.toString());


              assets.add(asset);
            }
          } else {
            Log.e(TAG, "Unrecognised asset type: " + assetJSON.getString("type"));
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // Any JSONException discards assets already built and makes the result null, so callers must
      // check for null, not just for emptiness.
      assets = null;
    }

    return assets;
  }

  /**
   * id is passed on to every widget, nested ones included, as its player id. widgetsJSON must be
   * the text of a JSON array. assets should come from parseAssets, because names in the widget
   * JSON are resolved against it.
   */
  public final ArrayList<Widget> parseWidgets(
      final String id,
      final String widgetsJSON,
      final ArrayList<aero.panasonic.inflight.services.shellapp.BaseAsset> assets,
      final ImageLoader imageLoader) {
    JSONArray widgetsJSONArray;
    ArrayList<Widget> widgets;

    widgets = new ArrayList<Widget>();
    try {
      widgetsJSONArray = new JSONArray(widgetsJSON);
      Log.v(TAG, "widget keys: " + widgetsJSONArray.length());
      Log.v(TAG, "Asset keys: " + widgetsJSONArray.length());

      for (int i = 0; i < widgetsJSONArray.length(); i++) {
        JSONObject widgetJSON;
        Widget widget;

        widgetJSON = widgetsJSONArray.getJSONObject(i);

        // A widget without "type" is treated as "widget". A type matching no branch below also
        // produces a plain Widget, with an empty default accessibility label.
        final String widgetType = widgetJSON.optString("type", "widget");

        if (widgetType.equalsIgnoreCase("widget")) {
          widget = new Widget();

          //see if it has autohide property and parse
          String autoHideDelayStr = widgetJSON.optString("delay", "-1");
          // A plain widget gets its optional "delay" as text, with "-1" when absent.
          widget.setWidgetAutohideDelay(autoHideDelayStr);
        } else if (widgetType.equalsIgnoreCase("autoHideWidget")) {
          AutoHideWidget autoHideWidget = new AutoHideWidget();
          widget = autoHideWidget;
          // For autoHideWidget the "delay" text, default "3", is passed to setLabel.
          String autoHideDelayStr = widgetJSON.optString("delay", "3");
          autoHideWidget.setLabel(autoHideDelayStr);
        } else if (widgetType.equalsIgnoreCase("scrubBar")) {
          widget = new ScrubBar();
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Scrub Bar"));
        } else if (widgetType.equalsIgnoreCase("hyperlinkbutton")) {
          HyperlinkWidget hyperlinkButton = new HyperlinkWidget(imageLoader);
          widget = hyperlinkButton;
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Hyperlink"));
          // optString gives "" when "url" is missing, so the hyperlink gets an empty URL, not
          // null.
          hyperlinkButton.setUrl(widgetJSON.optString("url"));
        } else if (widgetType.equalsIgnoreCase("playButton")) {
          widget = new WidgetPlayButton(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Play"));
        } else if (widgetType.equalsIgnoreCase("pauseButton")) {
          widget = new PauseButton(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Pause"));
        } else if (widgetType.equalsIgnoreCase("nextButton")) {
          widget = new NextButtonWidget(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Next"));
        } else if (widgetType.equalsIgnoreCase("previousButton")) {
          widget = new PreviousButton(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Previous"));
        } else if (widgetType.equals("stopButton")) {
          widget = new StopButton(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Stop"));
        } else if (widgetType.equalsIgnoreCase("fullScreenEnterButton")) {
          widget = new WidgetFullScreenEnterButton(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Enter FullScreen"));
        } else if (widgetType.equalsIgnoreCase("fullScreenExitButton")) {
          widget = new FullscreenExitButtonWidget(imageLoader);
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Exit FullScreen"));
        } else if (widgetType.equalsIgnoreCase("currentTimeLabel")) {
          CurrentTimeLabel currentTimeLabel = new CurrentTimeLabel();
          widget = currentTimeLabel;
          // The cast throws ClassCastException if the named asset exists but is not a AssetFontFormat.
          // The same holds for the other typed lookups below.
          aero.panasonic.inflight.services.shellapp.AssetFontFormat asset = (AssetFontFormat) SkinManager.findAsset(widgetJSON
                      .optString("fontAsset"),
              assets);

          currentTimeLabel.setFontAsset(asset);


        } else if (widgetType.equalsIgnoreCase("remainingTimeLabel")) {
          RemainingTimeLabel remainingTimeLabel = new RemainingTimeLabel();
          widget = remainingTimeLabel;



          AssetFontFormat asset = (AssetFontFormat) SkinManager.findAsset(widgetJSON.optString("fontAsset"),
              assets);


          remainingTimeLabel.setFontAsset(asset);
        } else if (widgetType.equalsIgnoreCase("label")) {
          Label label = new Label();
          widget = label;


          label.setText(widgetJSON.optString("text"));



          AssetFontFormat asset;
          final String fontAssetName = widgetJSON.optString("fontAsset");

          asset = (AssetFontFormat) SkinManager.findAsset(fontAssetName, assets);

          label.setFontAsset(asset);


        } else if (widgetType.equalsIgnoreCase("durationLabel")) {
          DurationLabelWidget durationLabel = new DurationLabelWidget();
          widget = durationLabel;



          AssetFontFormat asset;
          final String fontAssetName = widgetJSON.optString("fontAsset");

          asset = (AssetFontFormat) SkinManager.findAsset(fontAssetName, assets);

          durationLabel.setFontAsset(asset);

        } else if (widgetType.equalsIgnoreCase("soundIndicator")) {
          SoundIndicatorWidget soundIndicator = new SoundIndicatorWidget();
          widget = soundIndicator;

          // Level names are looked up in array order, so levelAssets at index j is the asset named
          // at index j of "levels".
          if (widgetJSON.has("levels")) {

            final ArrayList<BaseAsset> levelAssets = new ArrayList<BaseAsset>();
            final JSONArray levelNames = widgetJSON.getJSONArray("levels");


            for (int j = 0; j < levelNames.length(); j++) {
              levelAssets.add(SkinManager.findAsset(levelNames.getString(j), assets));

            }

            soundIndicator.setAssets(levelAssets);
          }
        } else if (widgetType.equalsIgnoreCase("volumeBar")) {
          VolumeBarWidget volumeBarWidget = new VolumeBarWidget();
          widget = volumeBarWidget;
          volumeBarWidget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Volume Bar"));                 }
        else if (widgetType.equalsIgnoreCase("SubtitleButton")) {
          SubtitleButton subtitleButton = new SubtitleButton(imageLoader);
          widget = subtitleButton;
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Subtitle"));


          // The "languageNamesAsset" name should refer to an entry of type languageNames in the
          // skin; the typed lookup is the same as for the font assets above.
          LanguageNamesAsset languageNamesAsset = (LanguageNamesAsset) SkinManager.findAsset(widgetJSON
                  .optString("languageNamesAsset"),
              assets);

          subtitleButton.setLanguageNamesAsset(languageNamesAsset);


          subtitleButton.setTitle(widgetJSON.optString("title", "Subtitle"));

          subtitleButton.setOffLabel(widgetJSON.optString("offLabel", "Off"));

        }
        else if (widgetType.equalsIgnoreCase("SoundtrackButtonWidget")) {
          SoundtrackButtonWidget soundtrackButton = new SoundtrackButtonWidget(imageLoader);
          widget = soundtrackButton;
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Soundtracks"));

          LanguageNamesAsset languageNamesAsset = (LanguageNamesAsset) SkinManager.findAsset(widgetJSON
                  .optString("languageNamesAsset"),
              assets);


          soundtrackButton.setLanguageNames(languageNamesAsset);


          soundtrackButton.setTitle(widgetJSON.optString("title", "Soundtracks"));


        } else if (widgetType.equalsIgnoreCase("SoundtrackSubtitleButton")) {
          SoundtrackSubtitleButton soundtrackSubtitleButton = new SoundtrackSubtitleButton(imageLoader);
          widget = soundtrackSubtitleButton;
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Audio & Subtitles"));

          widgetJSON.optString("closeOnSelect", "false");

          final String languageNamesAsset = widgetJSON.optString("languageNamesAsset");

          LanguageNamesAsset asset1 = (LanguageNamesAsset) SkinManager.findAsset(languageNamesAsset, assets);
          soundtrackSubtitleButton.setLanguageNamesAsset(asset1);


          soundtrackSubtitleButton.setTitle(widgetJSON.optString("title", "Audio & Subtitles"));

          // The header and off labels, with their defaults, are passed to setAudioTrackId,
          // setSubtitleId and setLanguageCode respectively.
          soundtrackSubtitleButton.setAudioTrackId(widgetJSON.optString("audioHeaderLabel", "Audio"));

          soundtrackSubtitleButton.setSubtitleId(widgetJSON.optString("subtitleHeaderLabel", "Subtitle & CC"));

          soundtrackSubtitleButton.setLanguageCode(widgetJSON.optString("offLabel", "Off"));


        } else if (widgetType.equalsIgnoreCase("bufferingOverlay")) {
          BufferingOverlayWidget bufferingOverlay = new BufferingOverlayWidget();
          widget = bufferingOverlay;
          // "fadeSteps" goes to setLabel as text, "" when absent.
          bufferingOverlay.setLabel(widgetJSON.optString("fadeSteps"));

          String position = widgetJSON.optString("index");

        } else if (widgetType.equalsIgnoreCase("playButtonOverlay")) {
          PlayButtonOverlayWidget playButtonOverlay = new PlayButtonOverlayWidget(imageLoader);
          widget = playButtonOverlay;
          String position = widgetJSON.optString("index");

          // As with the buffering overlay, "fadeSteps" is passed through setLabel.
          playButtonOverlay.setLabel(widgetJSON.optString("fadeSteps"));
          playButtonOverlay.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Play"));

        } else if (widgetType.equalsIgnoreCase("passengerAnnouncementOverlay")) {
          PaOverlayWidget passengerAnnouncementOverlay = new PaOverlayWidget(imageLoader);
          widget = passengerAnnouncementOverlay;
          passengerAnnouncementOverlay.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", "Passenger Announcement"));
        } else {
          widget = new Widget();
          widget.setAccessibilityLabel(widgetJSON.optString("accessibilityLabel", ""));
        }

        // Applies to whichever widget classes above extend WidgetFont. An absent "align" is passed
        // as "".
        if (widget instanceof WidgetFont) {
          ((WidgetFont) widget).setAlign(widgetJSON.optString("align"));
        }

        // Click states apply only to WidgetClickable subclasses. A "states" object on any other
        // widget is ignored.
        if (widgetJSON.has("states") && widget instanceof WidgetClickable) {

          aero.panasonic.inflight.services.shellapp.BaseAsset disabledAsset;

          // This inner catch takes any Exception, so a bad "states" object only logs and keeps the
          // widget. Assets are set in the order disabled, down, up, so a missing "downAsset"
          // leaves the disabled state set and the down and up states unset.
          try {
            Log.v(TAG, "Type: " + widgetJSON.optString("type", "widget")
                + " " + widgetJSON.optString("disabledAsset", ""));

            String disabledAssetName = widgetJSON.getJSONObject("states")
                .getString("disabledAsset");
            disabledAsset = SkinManager.findAsset(disabledAssetName, assets);
            ((WidgetClickable) widget).getClickStates().setDisabledAsset(disabledAsset);

            String downAssetName = widgetJSON.getJSONObject("states")
                .getString("downAsset");
            disabledAsset = SkinManager.findAsset(downAssetName, assets);
            ((WidgetClickable) widget).getClickStates().setDownAsset(disabledAsset);


            String upAssetName = widgetJSON.getJSONObject("states")
                .getString("upAsset");
            disabledAsset = SkinManager.findAsset(upAssetName, assets);
            ((WidgetClickable) widget).getClickStates().setUpAsset(disabledAsset);

          } catch (Exception e) {
            Log.e(TAG, "Error while parsing Type: " + widgetJSON.optString("type", "widget")+": "+ e.getMessage());
          }
        }

        // Unlike "states", a "scrubber" object has no inner catch. Missing "disabledAsset",
        // "downAsset" or "upAsset" there throws JSONException and makes the whole list null. Its
        // height and width are optional and default to "".
        if (widget instanceof WidgetScrubbable) {


          ((WidgetScrubbable) widget)
              .setProgressAsset(SkinManager.findAsset(widgetJSON.optString("progressAsset"),
                  assets));

          if (widgetJSON.has("scrubber")) {
            ((WidgetScrubbable) widget).getScrubber()
                .setDisabledAsset(SkinManager
                    .findAsset(widgetJSON.getJSONObject("scrubber")
                        .getString("disabledAsset"), assets));

            ((WidgetScrubbable) widget).getScrubber()
                .setDownAsset(SkinManager.findAsset(widgetJSON.getJSONObject("scrubber")
                    .getString("downAsset"), assets));

            ((WidgetScrubbable) widget).getScrubber()
                .setUpAsset(SkinManager.findAsset(widgetJSON.getJSONObject("scrubber")
                    .getString("upAsset"), assets));

            ((WidgetScrubbable) widget).getScrubber().setHeight(widgetJSON.getJSONObject("scrubber")
                .optString("height"));

            ((WidgetScrubbable) widget).getScrubber().setWidth(widgetJSON.getJSONObject("scrubber")
                .optString("width"));


          }

          ((WidgetScrubbable) widget).setTrackAsset(SkinManager.findAsset(widgetJSON
              .optString("trackAsset"), assets));
          ((WidgetScrubbable) widget).setTrackHeight(widgetJSON.optString("trackHeight"));
        }

        //Inner widgets
        if (widgetJSON.has("widgets")) {
          // The nested array is turned back into text and parsed by a recursive call with the same
          // id, assets and loader. Nested widgets therefore finish, including their generate()
          // calls, before this widget's own layout is set.
          final String innerWidgetJsons = widgetJSON.getJSONArray("widgets")
              .toString();
          // If the nested parse hits a JSONException, it returns null. That null is stored as this
          // widget's children while the outer parse carries on.
          final ArrayList<Widget> list = parseWidgets(id, innerWidgetJsons, assets, imageLoader);
          widget.setWidgets(list);

        }

        widget.setPlayerId(id);

        widget.setId(widgetJSON.optString("id"));

        // Sizes and edges are kept as strings. Absent values become "-1", so a widget with only
        // "width": "100" stores height "-1", width "100", percentHeight "0" and percentWidth "0".
        widget.setHeight(widgetJSON.optString("height", "-1"));

        widget.setPercentHeight(widgetJSON.optString("percentHeight", "0"));

        widget.setWidth(widgetJSON.optString("width", "-1"));

        widget.setPercentWidth(widgetJSON.optString("percentWidth", "0"));

        widget.setTop(widgetJSON.optString("top", "-1"));
        widget.setLeft(widgetJSON.optString("left", "-1"));
        widget.setRight(widgetJSON.optString("right", "-1"));
        widget.setBottom(widgetJSON.optString("bottom", "-1"));

        // The log uses "0" as the default for absent fields, so it can show "0" where the stored
        // value is "-1".
        Log.i(TAG, "Type: " + widgetJSON.optString("type", "widget")
                    + ", top " + widgetJSON.optString("top", "0")
                    + ", left " + widgetJSON.optString("left", "0")
                    + ", right " + widgetJSON.optString("right", "0")
                    + ", bottom " + widgetJSON.optString("bottom", "0")
                    + ", height " + widgetJSON.optString("height", "0")
                    + ", width " + widgetJSON.optString("width", "0")
                    + " , percentWidth" + widgetJSON.optString("percentWidth", "0")
                    + ", percentHeight " + widget.getPercentHeight()
                    + ", vertical align " + widgetJSON.optString("verticalAlign", "0")
                    + ", horizontal align " + widgetJSON.optString("horizontalAlign", "0")

                    + ", paddingBottom " + widgetJSON.optString("paddingBottom", "0")
                    + ", padingLeft " + widgetJSON.optString("paddingLeft", "0")
                    + ", paddingRight " + widgetJSON.optString("paddingRight", "0")
                    + " , paddingTop " + widgetJSON.optString("paddingTop", "0")
                    + " , accessibilityLabel " + widgetJSON.optString("accessibilityLabel", "")
        );

        // Every widget type gets a background lookup. An absent "backgroundAsset" is looked up as
        // "".
        widget.setBackgroundAsset(SkinManager.findAsset(
            widgetJSON.optString("backgroundAsset"),
            assets));

        // Padding defaults to "0", unlike position and size, which default to "-1".
        widget.setPaddingBottom(widgetJSON.optString("paddingBottom", "0"));
        widget.setPaddingLeft(widgetJSON.optString("paddingLeft", "0"));
        widget.setPaddingRight(widgetJSON.optString("paddingRight", "0"));
        widget.setPaddingTop(widgetJSON.optString("paddingTop", "0"));

        // Alignment has no default; an absent key is passed as "".
        final String verticalAlign = widgetJSON.optString("verticalAlign");
        widget.setVerticalAlign(verticalAlign);

        final String horizontalAlign = widgetJSON.optString("horizontalAlign");
        widget.setHorizontalAlign(horizontalAlign);


        // Runs after every property, children and assets are set, so the widget is built from its
        // final configuration.
        widget.generate();

        widgets.add(widget);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      // A JSONException anywhere at this level discards all widgets built so far and returns null.
      // ClassCastException and other runtime exceptions are not caught here.
      widgets = null;
    }

    return widgets;
  }
}
