/*
 * Turns a skin JSON document into asset objects and then into a tree of widgets that use those
 * assets. parseAssets reads the top-level "assets" object and "baseUrl" and returns one BaseAsset
 * per recognised entry. parseWidgets reads a JSON array of widget objects and creates a Widget
 * subclass for each "type". It looks up asset names in the list from parseAssets through
 * SkinManager.findAsset, recurses into nested "widgets", and calls generate() on each widget. So
 * parseAssets must run first and its result must be passed in. Both methods return null when
 * parsing fails instead of returning a partial list.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.streaming.R;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.ImageLoader;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to parse the widget and asset objects out of the skin JSON file.
 */
class SkinJsonParser {
	/**
	 * Shared by every instance because it is static. The constructor adds the four names only when
	 * they are not already present.
	 */
	static ArrayList<String> knownWidgetTypes = new ArrayList<String>();

	/**
	 * Passed to every widget constructor and used to look up localised accessibility labels. Each
	 * lookup below first checks it for null and falls back to a hard-coded English label in that
	 * case.
	 */
	private Context context;
	/**
	 * Overwritten on every parseAssets call from the skin's "baseUrl", so relative asset urls are
	 * prefixed with the base of the skin being parsed now, not an earlier one. When the skin has
	 * no "baseUrl", relative urls stay as written.
	 */
	private String baseUrl = "";
	private static String TAG = "usToMs";

	/**
	 * Holds only the context. baseUrl is filled in later by parseAssets, and the widget type names
	 * go into the shared static list.
	 */
	SkinJsonParser(Context context) {
		this.context = context;

		// Appends to the static list only once, so later parsers do not add the names again.
		if (!knownWidgetTypes.contains("autoHideWidget")) {
			knownWidgetTypes.add("autoHideWidget");
			knownWidgetTypes.add("widget");
			knownWidgetTypes.add("bufferingOverlay");
			knownWidgetTypes.add("passengerAnnouncementOverlay");
		}
	}

	/**
	 * Parse the assets object out of the skin JSON file into a list of assets
	 * for use when constructing widgets. Returns null if the JSON is malformed.
	 */
	final ArrayList<BaseAsset> parseAssets(String skinJson) {
		// Each key of the "assets" object becomes the asset's name, and the entry's "type" chooses
		// the subclass. If "assets" is absent or has no keys, names() is null and the method
		// returns this empty list rather than null.
		ArrayList<BaseAsset> assets = new ArrayList<BaseAsset>();
		Log.v(TAG, "Skinjson in parseAssets" + skinJson);
		try {
			// Text that is not a JSON object throws JSONException here, and the handler at the end
			// turns that into a null result.
			JSONObject skin = new JSONObject(skinJson);
			JSONObject assetArray = skin.optJSONObject("assets");
			baseUrl = skin.optString("baseUrl", "");
			Log.v(TAG, "BaseUrl in SetSkin" + baseUrl);
			if (assetArray != null && assetArray.names() != null) {
				Log.v(TAG, "asset keys: " + assetArray.names());
				// Each entry must be a JSON object with a string "type"; otherwise getJSONObject
				// or getString throws. One bad entry discards the whole list and returns null, not
				// just that entry. The type tests below ignore case, so "BitmapFile" matches
				// "bitmapFile".
				for (int i = 0; i < assetArray.names().length(); i++) {
					JSONObject curObj = assetArray.getJSONObject(assetArray
					        .names().getString(i));
					//AssetBitmapFile
					if (curObj.getString("type").equalsIgnoreCase("bitmapFile")) {
						AssetBitmapFile asset = new AssetBitmapFile();
						asset.setName(assetArray.names().getString(i));

						// The url is optional, and without it the asset keeps whatever url
						// AssetBitmapFile starts with.
						if (curObj.has("url")) {
							Log.v(TAG, "Bitmap Asset: background " +
							        "Asset = " + asset.getName() + ","
							        + " url = " + curObj.getString("url"));
							String url = curObj.getString("url");
							// A url starting with "http://" or "https://" is used unchanged. Any
							// other url is appended to baseUrl with no separator added, so baseUrl
							// "skin/" and url "a.png" give "skin/a.png".
							if (!url.startsWith("http://") && !url.startsWith("https://")) {
								url = baseUrl.concat(url);
							}
							asset.setUrl(url);
						}

						// "clip" must hold at least four integers, read in the order clip,
						// clipIndex, shuffleMode, repeatMode. A shorter array makes getInt throw
						// JSONException, and the method returns null.
						if (curObj.has("clip")) {
							JSONArray clip = curObj.getJSONArray("clip");
							asset.setClip(clip.getInt(0));
							asset.setClipIndex(clip.getInt(1));
							asset.setShuffleMode(clip.getInt(2));
							asset.setRepeatMode(clip.getInt(3));
						}
						assets.add(asset);
					} else if (curObj.getString("type").equalsIgnoreCase(
					        "bitmapBase64")) {
						// An inline image asset. Its image comes from the "data" string instead of
						// a url, so baseUrl plays no part here.
						AssetBitmapBase64File asset = new AssetBitmapBase64File();
						asset.setName(assetArray.names().getString(i));

						if (curObj.has("data")) {
							Log.v(TAG, "Bitmap Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "data = " + curObj.getString("data"));
							asset.setData(curObj.getString("data"));
						}

						// For this type the four clip integers are x, y, width and height, in that
						// order. For example, [0, 0, 32, 16] selects a 32 by 16 region at the
						// top-left corner. Fewer than four entries throws JSONException.
						if (curObj.has("clip")) {
							JSONArray clip = curObj.getJSONArray("clip");
							asset.setClipX(clip.getInt(0));
							asset.setClipY(clip.getInt(1));
							asset.setClipWidth(clip.getInt(2));
							asset.setClipHeight(clip.getInt(3));
						}
						assets.add(asset);
						//Gradient Asset
					} else if (curObj.getString("type").equalsIgnoreCase(
					        "gradient")) {
						AssetGradient asset = new AssetGradient();
						asset.setName(assetArray.names().getString(i));
						Log.v(TAG, "Gradient Asset: background " +
						        "Asset = " + asset.getName() + ", "
						        + "ratios");

						// Ratios keep their JSON order, and each entry must convert to an int, or
						// getInt throws and the whole parse returns null.
						if (curObj.has("ratios")) {
							JSONArray ratios = curObj.getJSONArray("ratios");
							List<Integer> ratiosList = new ArrayList<Integer>();
							for (int j = 0; j < ratios.length(); j++) {

								ratiosList.add(ratios.getInt(j));
							}
							asset.setRatios(ratiosList);
						}

						if (curObj.has("direction")) {
							Log.v(TAG, "Gradient Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "direction = "
							        + curObj.getString("direction"));
							asset.setDirection(curObj.getString("direction"));
						}

						// The log reads the value with getString, but the stored value comes from
						// getInt, so "degrees" must be numeric.
						if (curObj.has("degrees")) {
							Log.v(TAG, "Gradient Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "degrees = "
							        + curObj.getString("degrees"));
							asset.setDegrees(curObj.getInt("degrees"));
						}

						// Colour strings are stored as written, in order, without validation, so
						// their count and format are checked only by whatever later uses the
						// gradient.
						if (curObj.has("colors")) {
							Log.v(TAG, "Gradient Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "colors = " + curObj.getString("colors"));
							JSONArray colors = curObj.getJSONArray("colors");
							List<String> colorList = new ArrayList<String>();
							for (int j = 0; j < colors.length(); j++) {
								colorList.add(colors.getString(j));
							}
							asset.setColors(colorList);
						}

						// Unlike the color asset below, a gradient accepts a "borderRadius" array
						// of any length and stores it whole through setOffsets.
						if (curObj.has("borderRadius")) {
							JSONArray borderRadius = curObj
							        .getJSONArray("borderRadius");
							List<Integer> borderRadiusList = new ArrayList<Integer>();
							for (int j = 0; j < borderRadius.length(); j++) {
								borderRadiusList.add(borderRadius.getInt(j));
							}
							asset.setOffsets(borderRadiusList);
							Log.v(TAG, "Gradient Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "borderRadius = "
							        + asset.getOffsets());
						}

						assets.add(asset);
					} else if (curObj.getString("type").equalsIgnoreCase(
					        "color")) {
						// Every field of a color asset is optional. Without "color", alpha is
						// never set either, and the asset is still added.
						AssetColor asset = new AssetColor();
						asset.setName(assetArray.names().getString(i));

						if (curObj.has("color")) {
							Log.v(TAG, "Color Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "color = " + curObj.getString("color"));
							asset.setColor(curObj.getString("color"));
							// Alpha is only read when "color" is present and defaults to "1". A
							// non-numeric alpha throws NumberFormatException, and the handler
							// below then returns null.
							asset.setAlpha(Float.valueOf(curObj.optString("alpha", "1")));
						}

						// A color asset needs at least four radii, stored clockwise from the
						// top-left corner. For example, [8, 8, 0, 0] rounds only the two top
						// corners. A shorter array throws JSONException and the method returns
						// null.
						if (curObj.has("borderRadius")) {
							JSONArray borderRadius = curObj
							        .getJSONArray("borderRadius");
							asset.setBorderRadiusTopLeft(borderRadius.getInt(0));
							asset.setBorderRadiusTopRight(borderRadius.getInt(1));
							asset.setBorderRadiusBottomRight(borderRadius.getInt(2));
							asset.setBorderRadiusBottomLeft(borderRadius.getInt(3));
						}

						// Width and height must be numeric when present. When absent, the setters
						// are not called and AssetColor keeps its own values.
						if (curObj.has("width")) {
							asset.setWidth(curObj.getInt("width"));
						}

						if (curObj.has("height")) {
							asset.setHeight(curObj.getInt("height"));
						}

						assets.add(asset);
					} else if (curObj.getString("type").equalsIgnoreCase(
					        "fontFormat")) {
						// A font asset is added even without "font", and in that case size and
						// colour are never set.
						AssetFontFormat asset = new AssetFontFormat();
						asset.setName(assetArray.names().getString(i));

						if (curObj.has("font")) {
							Log.v(TAG, "Font Asset: background " +
							        "Asset = " + asset.getName() + ", "
							        + "font = " + curObj.getString("font"));

							asset.setFontName(curObj.getString("font"));
							// Once "font" is present, "fontSize" is required. If it is missing,
							// getString throws JSONException. If it is not a whole number,
							// Integer.valueOf throws NumberFormatException, and the handler
							// below then returns null.
							asset.setSize(Integer.valueOf(curObj
							        .getString("fontSize")));
							// The text colour defaults to black when the entry gives none.
							asset.setColor(curObj.optString("color", "#000000"));
							asset.setFontName(curObj.optString("font", ""));
						}

						assets.add(asset);
					} else if (curObj.getString("type").equalsIgnoreCase(
					        "languageNames")) {
						// Parse map and name
						if (curObj.has("map")) {
							JSONObject map = curObj.getJSONObject("map");
							AssetLanguageNames asset = new AssetLanguageNames(
							        map);
							asset.setName(assetArray.names().getString(i));
							Log.v(TAG,
							        "LanguageNames Asset = " + asset.getName()
							                + ", " + "map = "
							                + curObj.getJSONObject("map"));
							Log.v(TAG, "Language Names Asset: = " + asset.toString());
							assets.add(asset);
						}
					} else {
						Log.e(TAG,
						        "Unrecognised asset type: "
						                + curObj.getString("type"));
					}
				}
			}
		} catch (JSONException e) {
			Log.exception(e);
			return null;
		} catch (NumberFormatException e) {
			Log.exception(e);
			return null;
		}

		return assets;
	}

	/**
	 * widgetJson must be the text of a JSON array. The assets list is searched by name for every
	 * asset reference, and the loader is handed to each widget. The method returns null on
	 * JSONException or ClassCastException, including from a failed asset cast. Widgets are
	 * returned in array order, each already generated.
	 */
	final ArrayList<Widget> parseWidgets(String playerId, String widgetJson,
	        ArrayList<BaseAsset> assets, ImageLoader imageLoader) {
		ArrayList<Widget> widgetList = new ArrayList<Widget>();

		try {
			// Text that is not a JSON array throws here, and the method returns null.
			JSONArray widgetArray = new JSONArray(widgetJson);
			Log.v(TAG, "widget keys: " + widgetArray.length());

			Log.v(TAG, "Asset keys: " + widgetArray.length());

			// Each element goes through these steps in order: create the widget by type, apply
			// type-specific settings, then alignment, click states, scrub settings, child widgets
			// and common layout fields. generate() is called only after every setter has run.
			for (int i = 0; i < widgetArray.length(); i++) {

				JSONObject curObj = widgetArray.getJSONObject(i);
				Widget widget;
				// A missing "type" becomes "widgets". That matches none of the branches below, so
				// the element becomes a plain Widget from the final else branch.
				String type = curObj.optString("type", "widgets");
				// The delay is passed on as a string, and "-1" is used when the element has none.
				if (type.equalsIgnoreCase("widget")) {
					widget = new Widget(context, imageLoader);

					widget.setWidgetAutohideDelay(curObj.optString(
					        "delay", "-1"));
				}else if (type.equalsIgnoreCase("autoHideWidget")) {
                    // An auto-hide widget gets its delay through setData, defaulting to "3" when
                    // "delay" is absent.
                    widget = new WidgetAutoHide(context, imageLoader);
                    ((WidgetAutoHide) widget).setData(curObj.optString("delay","3" ));
                } else if (type.equalsIgnoreCase("scrubBar")) {
					widget = new ScrubBar(context, imageLoader);

                    // Each accessibility default follows the same pattern. It uses the string
                    // resource when the context and its resources exist and the string is not
                    // empty; otherwise it uses the English text below. An "accessibilityLabel" in
                    // the JSON overrides both.
                    String scrub_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.scrub_bar_accessibility_label).isEmpty()) {
                        scrub_val = context.getResources().getString(
                                R.string.scrub_bar_accessibility_label);
                    } else {
                        scrub_val = "Scrub Bar";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", scrub_val));
				} else if (type.equalsIgnoreCase("hyperlinkbutton")) {
					widget = new WidgetHyperlinkButton(context, imageLoader);
                    String hyper_link_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.hyper_link_accessibility_label).isEmpty()) {
                        hyper_link_val = context.getResources().getString(
                                R.string.hyper_link_accessibility_label);
                    } else {
                        hyper_link_val = "Hyperlink";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", hyper_link_val));

					curObj.optString("url");
				} else if (type.equalsIgnoreCase("playButton")) {
					// Same label pattern as the scrub bar, with "Play" as the English fallback.
					widget = new WidgetPlayButton(context, imageLoader);
                    String play_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.play_accessibility_label).isEmpty()) {
                        play_val = context.getResources().getString(
                                R.string.play_accessibility_label);
                    } else {
                        play_val = "Play";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", play_val));
				} else if (type.equalsIgnoreCase("pauseButton")) {
					widget = new WidgetPauseButton(context, imageLoader);
                    String pause_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.pause_accessibility_label).isEmpty()) {
                        pause_val = context.getResources().getString(
                                R.string.pause_accessibility_label);
                    } else {
                        pause_val = "Pause";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", pause_val));
				} else if (type.equalsIgnoreCase("nextButton")) {
					widget = new WidgetNextButton(context, imageLoader);
                    String next_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.next_accessibility_label).isEmpty()) {
                        next_val = context.getResources().getString(
                                R.string.next_accessibility_label);
                    } else {
                        next_val = "Next";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", next_val));
				} else if (type.equalsIgnoreCase("previousButton")) {
					widget = new WidgetPreviousButton(context, imageLoader);
                    String previous_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.previous_accessibility_label).isEmpty()) {
                        previous_val = context.getResources().getString(
                                R.string.previous_accessibility_label);
                    } else {
                        previous_val = "Previous";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", previous_val));
				} else if (type.equals("stopButton")) {
					widget = new WidgetStopButton(context, imageLoader);
                    String stop_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.stop_accessibility_label).isEmpty()) {
                        stop_val = context.getResources().getString(
                                R.string.stop_accessibility_label);
                    } else {
                        stop_val = "Stop";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", stop_val));
				} else if (type.equals("skipAdvertisementButton")) {
					widget = new WidgetSkipAdvertisementButton(context, imageLoader);
                    String skip_ad_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.skip_ad_accessibility_label).isEmpty()) {
                        skip_ad_val = context.getResources().getString(
                                R.string.skip_ad_accessibility_label);
                    } else {
                        skip_ad_val = "Skip Advertisement";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", skip_ad_val));
				} else if (type.equalsIgnoreCase("fullScreenEnterButton")) {
					widget = new WidgetFullscreenEnter(context,
					        imageLoader);
                    String enter_fullscreen_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.enter_fullscreen_accessibility_label)
                            .isEmpty()) {
                        enter_fullscreen_val = context.getResources().getString(
                                R.string.enter_fullscreen_accessibility_label);
                    } else {
                        enter_fullscreen_val = "Enter FullScreen";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", enter_fullscreen_val));
				} else if (type.equalsIgnoreCase("fullScreenExitButton")) {
					widget = new WidgetFullscreenExit(context, imageLoader);
                    String exit_fullscreen_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.exit_fullscreen_accessibility_label).isEmpty()) {
                        exit_fullscreen_val = context.getResources().getString(
                                R.string.exit_fullscreen_accessibility_label);
                    } else {
                        exit_fullscreen_val = "Exit FullScreen";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", exit_fullscreen_val));
				} else if (type.equalsIgnoreCase("currentTimeLabel")) {
					// If the asset named by "fontAsset" is some other asset type, this cast throws
					// ClassCastException, and the handler below returns null. The same
					// applies to every AssetFontFormat and AssetLanguageNames cast below.
					widget = new WidgetCurrentTimeLabel(context, imageLoader);
					((WidgetCurrentTimeLabel) widget)
					        .setFontAsset((AssetFontFormat) SkinManager
					                .findAsset(curObj.optString("fontAsset"),
					                        assets));

					((WidgetCurrentTimeLabel) widget).setFormat(curObj
					        .optString("format"));
				} else if (type.equalsIgnoreCase("remainingTimeLabel")) {
					// Built like the current-time label: a font asset looked up by name and cast
					// to AssetFontFormat, plus the "format" string passed through as read.
					widget = new WidgetRemainingTimeLabel(context, imageLoader);
					((WidgetRemainingTimeLabel) widget)
					        .setFontAsset((AssetFontFormat) SkinManager
					                .findAsset(curObj.optString("fontAsset"),
					                        assets));

					((WidgetRemainingTimeLabel) widget).setFormat(curObj
					        .optString("format"));
				} else if (type.equalsIgnoreCase("label")) {
					// The label text is taken as given. Its font asset goes through the same
					// AssetFontFormat cast, so naming a non-font asset makes the whole parse
					// return null.
					widget = new WidgetLabel(context, imageLoader);
					((WidgetLabel) widget).setText(curObj.optString("text"));


					((WidgetLabel) widget)
					        .setFontAsset((AssetFontFormat) SkinManager
					                .findAsset(curObj.optString("fontAsset"),
					                        assets));
				} else if (type.equalsIgnoreCase("durationLabel")) {
					widget = new WidgetDurationLabel(context, imageLoader);
					((WidgetDurationLabel) widget)
					        .setFontAsset((AssetFontFormat) SkinManager
					                .findAsset(curObj.optString("fontAsset"),
					                        assets));
					((WidgetDurationLabel) widget).setFormat(curObj
					        .optString("format"));
				} else if (type.equalsIgnoreCase("soundIndicator")) {
					// Level names are looked up in JSON order, so the first name becomes the first
					// entry of the levels list. Without "levels", setAssets is never called.
					widget = new WidgetSoundIndicator(context, imageLoader);
					if (curObj.has("levels")) {
						ArrayList<BaseAsset> levels = new ArrayList<BaseAsset>();
						JSONArray levelArray = curObj.getJSONArray("levels");
						for (int j = 0; j < levelArray.length(); j++) {
							levels.add(SkinManager.findAsset(
							        levelArray.getString(j), assets));
						}
						((WidgetSoundIndicator) widget).setAssets(levels);
					}
				} else if (type.equalsIgnoreCase("volumeBar")) {
					widget = new VolumeBar(context, imageLoader);
                    String volume_bar_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.volume_bar_accessibility_label).isEmpty()) {
                        volume_bar_val = context.getResources().getString(
                                R.string.volume_bar_accessibility_label);
                    } else {
                        volume_bar_val = "Volume Bar";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", volume_bar_val));
				} else if (type.equalsIgnoreCase("SubtitleButton")) {
					// A subtitle button takes four texts, each with its own resource fallback:
					// accessibilityLabel, title, offLabel and ccLabel. The ccLabel goes to
					// setCode. Its "languageNamesAsset" must name a languageNames asset, or the
					// cast throws and the method returns null.
					widget = new SubtitleButton(context, imageLoader);
                    String subtitle_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.subtitle_accessibility_label).isEmpty()) {
                        subtitle_val = context.getResources().getString(
                                R.string.subtitle_accessibility_label);
                    } else {
                        subtitle_val = "Subtitle";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", subtitle_val));


					((SubtitleButton) widget)
					        .setAsset((AssetLanguageNames) SkinManager.findAsset(
					                curObj.optString("languageNamesAsset"),
					                assets));
                    // The title fallback uses its own resource, separate from the accessibility
                    // label, though both English fallbacks read "Subtitle".
                    String subtitle_title_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.subtitle_title).isEmpty()) {
                        subtitle_title_val = context.getResources().getString(
                                R.string.subtitle_title);
                    } else {
                        subtitle_title_val = "Subtitle";
                    }
					((SubtitleButton) widget).setTitle(curObj.optString(
					        "title", subtitle_title_val));

                    // The text for the option that turns subtitles off. The same resource also
                    // serves the combined audio and subtitle button below.
                    String subtitle_off_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.subtitle_off_label).isEmpty()) {
                        subtitle_off_val = context.getResources().getString(
                                R.string.subtitle_off_label);
                    } else {
                        subtitle_off_val = "Off";
                    }
					((SubtitleButton) widget).setOffLabel(curObj.optString(
					        "offLabel", subtitle_off_val));

                    // The text passed to setCode comes from the JSON key "ccLabel", not a key
                    // named "code".
                    String closed_caption_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.closed_caption_label).isEmpty()) {
                        closed_caption_val = context.getResources().getString(
                                R.string.closed_caption_label);
                    } else {
                        closed_caption_val = "Closed Caption";
                    }
					((SubtitleButton) widget).setCode(curObj.optString(
					        "ccLabel", closed_caption_val));


				} else if (type.equalsIgnoreCase("SoundtrackButton")) {
					// The soundtrack button takes only an accessibility label, a language-names
					// asset and a title. It has no off or closed-caption labels.
					widget = new SoundtrackButton(context, imageLoader);
                    String soundtrack_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.soundtrack_accessibility_label).isEmpty()) {
                        soundtrack_val = context.getResources().getString(
                                R.string.soundtrack_accessibility_label);
                    } else {
                        soundtrack_val = "Soundtracks";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", soundtrack_val));


					((SoundtrackButton) widget).setAsset((AssetLanguageNames) SkinManager
					                .findAsset(
					                        curObj.optString("languageNamesAsset"),
					                        assets));
                    String soundtrack_title_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.soundtrack_title).isEmpty()) {
                        soundtrack_title_val = context.getResources().getString(
                                R.string.soundtrack_title);
                    } else {
                        soundtrack_title_val = "Soundtracks";
                    }

					((SoundtrackButton) widget).setTitle(curObj.optString(
					        "title", soundtrack_title_val));
				} else if (type.equalsIgnoreCase("SoundtrackSubtitleButton")) {
					// The combined button takes six texts: accessibility label, title, audio
					// header, subtitle header, off label and closed-caption label. Each has its
					// own JSON key and resource fallback.
					widget = new SoundtrackSubtitleButton(context,
					        imageLoader);
                    String audio_subtitle_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.audio_subtitle_accessibility_label).isEmpty()) {
                        audio_subtitle_val = context.getResources().getString(
                                R.string.audio_subtitle_accessibility_label);
                    } else {
                        audio_subtitle_val = "Audio & Subtitles";
                    }

					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", audio_subtitle_val));
					curObj.optString("closeOnSelect", "false");
					((SoundtrackSubtitleButton) widget)
					        .setAsset((AssetLanguageNames) SkinManager.findAsset(
					                        curObj.optString("languageNamesAsset"),
					                        assets));


                    String audio_subtitle_val1;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.audio_subtitle_title).isEmpty()) {
                        audio_subtitle_val1 = context.getResources().getString(
                                R.string.audio_subtitle_title);
                    } else {
                        audio_subtitle_val1 = "Audio & Subtitles";
                    }
					((SoundtrackSubtitleButton) widget)
					        .setTitle(curObj.optString("title", audio_subtitle_val1));


                    // The audio section header is read from "audioHeaderLabel" and stored through
                    // setLanguageName.
                    String audio_header_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.audio_header_label).isEmpty()) {
                        audio_header_val = context.getResources().getString(
                                R.string.audio_header_label);
                    } else {
                        audio_header_val = "Audio";
                    }
					((SoundtrackSubtitleButton) widget)
					        .setLanguageName(curObj.optString(
					                "audioHeaderLabel", audio_header_val));

                    // The subtitle section header is read from "subtitleHeaderLabel" and stored
                    // through setSecondaryName.
                    String subtitle_header_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.subtitle_header_label).isEmpty()) {
                        subtitle_header_val = context.getResources().getString(
                                R.string.subtitle_header_label);
                    } else {
                        subtitle_header_val = "Subtitle & CC";
                    }
					((SoundtrackSubtitleButton) widget)
					        .setSecondaryName(curObj.optString(
					                "subtitleHeaderLabel",
					                subtitle_header_val));

                    // Reuses the subtitle off-label resource, so changing that string changes both
                    // subtitle button types.
                    String off_label_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.subtitle_off_label).isEmpty()) {
                        off_label_val = context.getResources().getString(
                                R.string.subtitle_off_label);
                    } else {
                        off_label_val = "Off";
                    }
					((SoundtrackSubtitleButton) widget)
					        .setOffLabel(curObj.optString("offLabel", off_label_val));

                    String cc_label_val;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.closed_caption_label).isEmpty()) {
                        cc_label_val = context.getResources().getString(
                                R.string.closed_caption_label);
                    } else {
                        cc_label_val = "Closed Caption";
                    }
					((SoundtrackSubtitleButton) widget)
					        .setCode(curObj.optString("ccLabel", cc_label_val));
				} else if (type.equalsIgnoreCase("closedCaptionButton")) {
					// The closed-caption resource serves here as the accessibility label, while
					// the subtitle buttons use it as the ccLabel.
					widget = new WidgetClosedCaptionButton(context, imageLoader);
                    String closed_caption_cc_label;
                    if (context != null && context.getResources() != null
                            && !context.getResources()
                            .getString(R.string.closed_caption_label).isEmpty()) {
                        closed_caption_cc_label = context.getResources().getString(
                                R.string.closed_caption_label);
                    } else {
                        closed_caption_cc_label = "Closed Caption";
                    }
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", closed_caption_cc_label));
				} else if (type.equalsIgnoreCase("bufferingOverlay")) {
					// "fadeSteps" is passed to setData as a string, as given in the JSON.
					widget = new WidgetBufferingOverlay(context, imageLoader);
					((WidgetBufferingOverlay) widget).setData(curObj
					        .optString("fadeSteps"));
					curObj.optString("index");
				} else if (type.equalsIgnoreCase("playButtonOverlay")) {
					// Also gets fadeSteps through setData, and uses the play button's resource for
					// its accessibility label.
					widget = new WidgetPlayButtonOverlay(context, imageLoader);
					curObj.optString("index");
					((WidgetPlayButtonOverlay) widget).setData(curObj
					        .optString("fadeSteps"));
					String play_key;
					if (context != null && context.getResources() != null
					        && !context.getResources()
					        .getString(R.string.play_accessibility_label).isEmpty()) {
						play_key = context.getResources().getString(
						        R.string.play_accessibility_label);
					} else {
						play_key = "Play";
					}
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", play_key));
				} else if (type.equalsIgnoreCase("passengerAnnouncementOverlay")) {
					widget = new WidgetPaOverlay(context, imageLoader);
					String pa_val;
					if (context != null && context.getResources() != null
					        && !context.getResources()
					        .getString(R.string.pa_accessibility_label).isEmpty()) {
						pa_val = context.getResources().getString(
						        R.string.pa_accessibility_label);
					} else {
						pa_val = "Passenger Announcement";
					}
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", pa_val));
				}else {
					// Any other type, including one the case-sensitive tests above reject, becomes
					// a plain Widget whose accessibility label comes only from the JSON.
					widget = new Widget(context, imageLoader);
					widget.setAccessibilityLabel(curObj.optString(
					        "accessibilityLabel", ""));

				}

				// "align" is read only for WidgetFont subclasses and ignored for every other
				// widget.
				if (widget instanceof WidgetFont) {
					((WidgetFont) widget).setAlign(curObj.optString("align"));
				}

				// Failures while reading "states" are caught here, logged, and the widget is still
				// built without them. A failure in the scrub settings below instead reaches the
				// outer handler and discards the whole list.
				try {
					if (curObj.has("states")) {
						// "states" is ignored for widgets that are not WidgetClickable.
						if (widget instanceof WidgetClickable) {
							JSONObject state = curObj.getJSONObject("states");
							if (state.has("disabledAsset")) {
								((WidgetClickable) widget)
								        .getClickStates()
								        .setDisabledAsset(
								                SkinManager.findAsset(
								                        state.getString("disabledAsset"),
								                        assets));
							}
							if (state.has("downAsset")) {
								((WidgetClickable) widget)
								        .getClickStates()
								        .setDownAsset(
								                SkinManager.findAsset(
								                        state.getString("downAsset"),
								                        assets));
							}
							if (state.has("upAsset")) {
								((WidgetClickable) widget)
								        .getClickStates()
								        .setUpAsset(
								                SkinManager.findAsset(
								                        state.getString("upAsset"),
								                        assets));
							}
						}
					}
				} catch (Exception e) {
					Log.exception(e);
				}

				// The scrub settings apply only to WidgetScrubbable widgets, such as the scrub bar
				// and volume bar, if those classes extend it. A "scrubber" value that is not an
				// object throws JSONException, and the method returns null.
				if (widget instanceof WidgetScrubbable) {

					if (curObj.has("progressAsset")) {
						((WidgetScrubbable) widget).setProgressAsset(SkinManager
						        .findAsset(
						                curObj.optString("progressAsset"),
						                assets));
					}

					if (curObj.has("scrubber")) {

						JSONObject curScrubber = curObj.getJSONObject("scrubber");

						if (curScrubber.has("disabledAsset")) {
							((WidgetScrubbable) widget).getThumbLoader().setDisabledAsset(
									SkinManager.findAsset(curScrubber.getString("disabledAsset"), assets));
						}

						if (curScrubber.has("downAsset")) {
							((WidgetScrubbable) widget).getThumbLoader().setDownAsset(
									SkinManager.findAsset(curScrubber.getString("downAsset"), assets));
						}

						if (curScrubber.has("upAsset")) {
							((WidgetScrubbable) widget).getThumbLoader().setUpAsset(
									SkinManager.findAsset(curScrubber.getString("upAsset"), assets));
						}

						// Thumb sizes are passed on as strings, without being converted to numbers
						// here.
						if (curScrubber.has("height")) {
							((WidgetScrubbable) widget).getThumbLoader()
									.setHeight(curScrubber.optString("height"));
						}

						if (curScrubber.has("width")) {
							((WidgetScrubbable) widget).getThumbLoader()
									.setWidth(curScrubber.optString("width"));
						}


					}

					if (curObj.has("trackAsset")) {
						((WidgetScrubbable) widget).setTrackAsset(SkinManager
								.findAsset(curObj.optString("trackAsset"),
										assets));
					}

					if (curObj.has("trackHeight")) {
						((WidgetScrubbable) widget).setTrackHeight(curObj
								.optString("trackHeight"));
					}

				}

				// Children are parsed by a recursive call with the same player id, assets and
				// loader, from the re-serialised array. A failure inside the children returns
				// null, which is handed to setWidgets; it does not abort this parent's parse.
				if (curObj.has("widgets")) {
					widget.setWidgets(this.parseWidgets(playerId, curObj
							.getJSONArray("widgets").toString(), assets,
							imageLoader));
				}

				// These fields apply to every widget. Size and edge values default to "-1", while
				// percentages and padding default to "0". For example, an element with only
				// "width": "100" gets height "-1", percentHeight "0", and left, top, right and
				// bottom all "-1".
				widget.setPlayerId(playerId);
				widget.setId(curObj.optString("id"));
				widget.setHeight(curObj.optString("height", "-1"));
				widget.setPercentHeight(curObj.optString("percentHeight", "0"));
				widget.setWidth(curObj.optString("width", "-1"));
				widget.setPercentWidth(curObj.optString("percentWidth", "0"));
				widget.setTop(curObj.optString("top", "-1"));
				widget.setLeft(curObj.optString("left", "-1"));
				widget.setRight(curObj.optString("right", "-1"));
				widget.setBottom(curObj.optString("bottom", "-1"));
				// The background asset is looked up for every widget, even when the element has no
				// "backgroundAsset" key.
				widget.setBackgroundAsset(SkinManager.findAsset(
						curObj.optString("backgroundAsset"), assets));
				widget.setPaddingBottom(curObj.optString("paddingBottom", "0"));
				widget.setPaddingLeft(curObj.optString("paddingLeft", "0"));
				widget.setPaddingRight(curObj.optString("paddingRight", "0"));
				widget.setPaddingTop(curObj.optString("paddingTop", "0"));
				widget.setVerticalAlign(curObj.optString("verticalAlign"));
				widget.setHorizontalAlign(curObj.optString("horizontalAlign"));

				// generate() runs last, after every setter and after the child widgets are
				// attached, and only then is the widget added to the result.
				widget.generate();
				widgetList.add(widget);
			}
		} catch (JSONException e) {
			Log.exception(e);
			return null;
		} catch (ClassCastException e) {
			Log.exception(e);
			return null;
		}

		return widgetList;
	}

}
