package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import androidx.collection.LruCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Skin manager provides the media player skin management functionality. The skin json is
 * parsed into assets and widgets, which are used to build the skin view.
 */
class SkinManager
{
    /**
     * sizeOf is not overridden in the cache below, so this limits the number of cached bitmaps,
     * not their bytes.
     */
    private static int          CACHE_SIZE = 1048576 ;

    private String  skinName;
    private String skinJson;
    private SkinJsonParser skinJsonParser;
    private WeakReference<MediaPlayerV1> mediaPlayer;
    private Context context;
    private Handler handler;

    private static String TAG = "SkinManager";
    private String baseUrl = "";

    /*Volley content*/
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /*Parsed content*/
    private ArrayList<BaseAsset> assets;
    private ArrayList<Widget> widgets;


    /**
     * Called once per setSkin, on the thread that parsed the skin. That is a new worker thread
     * when setSkin was called from the main thread.
     */
    interface SkinListener
    {
        void onSkinReady(WeakReference<MediaPlayerV1> mediaPlayer, int mediaTime);
    }

    /**
     * Set the player skin.
     * @param skinName - skin name used for the type of the player skin used.
     * @param skinJson - the skin json. Can be empty
     * @param listener - listener for the skin parsing
     */
    public final void setSkin(final String skinName, final String skinJson, final SkinListener listener, final int seekTime){
        this.skinName = skinName;


        //setup the widget layouts
        if (isMainThread()){
            Log.d(TAG,"SetSKin post in new thread. " + skinJson);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isValidSkin(skinJson)) {
                        Log.d(TAG, "Skin is valid. ");
                        SkinManager.this.skinJson = skinJson;
                    } else {
                        Log.d(TAG, "Skin is invalid. Use default.");
                        // Fallback to the bundled native_skin.json. If that read fails the result
                        // is empty, parseSkin's JSONObject constructor throws, and the previous
                        // widgets and assets stay in place.
                        SkinManager.this.skinJson = readNativeSkin(SkinManager.this.context);
                    }
                    parseSkin(skinName, listener, seekTime);
                }
            }).start();

        } else {
            if (isValidSkin(skinJson)) {
                Log.d(TAG,"Skin is valid. ");
                this.skinJson = skinJson;
            } else {
                Log.d(TAG,"Skin is invalid. Use default.");
                this.skinJson = readNativeSkin(this.context);
            }
            parseSkin(skinName,listener, seekTime);
        }
    }


    /**
     * Return the view associated with the skin
     * @param context - the caller context
     * @return the view associated with this skin
     */
    final synchronized View createView(final Context context, final CustomWidgets streamFormat){
        Log.v(TAG,"Get player Skin called: ");
        View returnValue = null;
        // This uses the manager's context, not the parameter. The parameter only reaches
        // SkinRenderer. imageLoader stays null until the constructor's main-looper post has
        // run.
        Widget widget = new Widget(this.context, this.imageLoader);

        // The root widget shares this list object. A later parseSkin clears it in place before
        // replacing the field.
        ArrayList<Widget> widgets = this.widgets;

        // The root background is a ColorAsset, so setViewProperties paints it directly instead of
        // loading an image.
        AssetColor colorAsset = new AssetColor();
        colorAsset.setAlpha(1.0F);
        colorAsset.setColor("#00FF00");
        widget.setBackgroundAsset(colorAsset);

        //setup view to use the layout
        Log.d(TAG,"Arraylist of widgets: " + widgets);
        widget.setWidgets(widgets);

        Log.d(TAG,"Returning  widget: " +  widget);
        returnValue = SkinRenderer.renderSkin(skinName, widget, context, streamFormat, imageLoader, baseUrl);

        return returnValue;
    }

    /**
     * Looks up an asset by name.
     * @param assetName - the name to look up
     * @return the matching asset, or null
     */
    static BaseAsset findAsset(String assetName, ArrayList<BaseAsset> assets){

        // A null name returns null without touching the list. Otherwise every asset must have a
        // non-null name, and the first match wins on duplicate names.
        if (assetName == null) {
            return  null;
        }
        for (BaseAsset asset: assets) {
            Log.v(TAG, "asset : " + asset.getName() +  " , assetName= " + assetName );
            if (asset.getName().equals(assetName)) {
                return asset;
            }
        }
        return null;
    }

    /**
     * Parse the skin JSON.
     * @param skinName - skin name used for the type of the player skin used.
     * @param listener - listener for the skin parsing
     */
    private synchronized void parseSkin(final String skinName, final SkinListener listener, final int mediaTime) {
        JSONObject json = null;
        try {
            Log.d(TAG,"Skinjson in SetSKin " + skinJson);
            json = new JSONObject(skinJson);
            // An empty object such as "{}" has no names. Both lists are emptied and kept non-null.
            if(json.names() == null){
                //empty skin json
               if(this.widgets!=null) { this.widgets.clear();} else { this.widgets = new ArrayList<>();}
               if(this.assets!=null) {this.assets.clear();} else { this.assets = new ArrayList<>();}
             } else if(json.names() != null){
                    // baseUrl is only overwritten when present, so a skin without it inherits the
                    // previous skin's value.
                    if(json.has("baseUrl"))baseUrl = json.getString("baseUrl");
                    Log.v(TAG, "BaseUrl in SetSkin" + baseUrl);
                    ArrayList<BaseAsset> parsedAssets = this.skinJsonParser.parseAssets(skinJson);
                    // The assets list is refilled in place because parsed widgets are resolved
                    // against this same list. Null entries are dropped.
                    if(this.assets!=null){ this.assets.clear(); }
                    if (parsedAssets != null) {
                        for (BaseAsset asset : parsedAssets) {
                            if (asset != null) {
                                this.assets.add(asset);
                            }
                        }
                    }
                    if(skinJson!=null) {
                        // A missing "widgets" array throws here after assets were already
                        // replaced. Skins that passed isValidSkin always have one; the native
                        // fallback is not validated.
                        String widgetString = json.getJSONArray("widgets").toString();
                        Log.v(TAG, "Parsed Base Assets: " + assets);
                        if(this.widgets!=null){  this.widgets.clear(); }
                        // The field is replaced by the parser's new list rather than refilled.
                        this.widgets = this.skinJsonParser.parseWidgets(skinName, widgetString, this.assets, this.imageLoader);
                        Log.v(TAG, "Parsed Base widgets: " + widgets);
                    }
                }

        } catch (JSONException jex) {
            Log.exception(jex);
        }

        //call completion with the current values
        Log.v(TAG, "On skin ready called: ");
        // Runs after success and after a JSONException alike, so the listener must be non-null.
        // The player reference is null if setMediaPlayer was never called.
        listener.onSkinReady(this.mediaPlayer, mediaTime);
    }

    /**
     * Set the reference to the player.
     * @param mediaPlayer - the media player to be set.
     */
    public final void setMediaPlayer(MediaPlayerV1 mediaPlayer){
        // A weak reference, so the manager does not keep the player alive.
        this.mediaPlayer = new WeakReference<MediaPlayerV1>(mediaPlayer);
    }

    /**
     * Constructor which sets up the main variables.
     */
    public SkinManager(Context context) {
        skinJsonParser = new SkinJsonParser(context);
        this.assets = new ArrayList<>();
        this.widgets = new ArrayList<>();
        this.context = context;

        /**
         * The networked calls should be called from the main thread.
         */
        final SkinManager manager = this;
        // requestQueue and imageLoader are created in a main-looper post. When this constructor
        // runs on the main thread, they stay null until the current message finishes.
        this.handler = new Handler(Looper.getMainLooper());
        skinJson = null ;
        this.handler.post(new Runnable() {
            @Override
            public void run() {

                manager.requestQueue = Volley.newRequestQueue(manager.context);
                //create the imageloader
                manager.imageLoader = new ImageLoader(manager.requestQueue,
                        new ImageLoader.ImageCache() {
                            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE);

                            @Override
                            public Bitmap getBitmap(String url) {
                                Log.v("CACHE", "Getting from the cache: " + url );
                                Log.v("CACHE", "Is available: " + cache.get(url) );
                                return cache.get(url);
                            }

                            @Override
                            public void putBitmap(String url, Bitmap bitmap) {
                                Log.v("CACHE", "Putting to the cache: " + url );

                                cache.put(url, bitmap);
                            }
                        });
            }
        });

    }

    /**
     * Checks if a skin is valid or not
     * @param skinJson
     * @return
     */
    private static boolean isValidSkin(String skinJson) {
        // Returns false for unparseable JSON, for an empty object, or for a missing "widgets"
        // array. One widget whose type is not in knownWidgetTypes rejects the whole skin. An empty array
        // also fails: with "widgets": [] the loop never runs and validflag stays false.
        JSONObject json = null;
        try {
            json = new JSONObject(skinJson);
            if(json.names() == null){
                return false;
            } else if(json.names() != null) {
                JSONArray widgets = json.getJSONArray("widgets");
                boolean validflag = false ;
                for (int i = 0; i < widgets.length(); i++) {
                    JSONObject widget = widgets.getJSONObject(i);
                    String type = widget.getString("type");
                    if (SkinJsonParser.knownWidgetTypes.contains(type)) {
                        validflag = true;
                    } else {
                        validflag = false;
                        break ;

                    }
                }
                return validflag;
            }
        } catch (JSONException ex) {
            Log.exception(ex);
            return false;
        }
        return true;
    }
    /**
     * Check if the curent thread is main thread.
     * @return
     */
    private boolean isMainThread() {
        // The handler is created in the constructor, so after construction the null check never
        // decides the result.
        return handler != null && Thread.currentThread() == handler.getLooper().getThread();
    }

    /**
     * load the native skin
     * @param context
     * @return
     */
    private static String readNativeSkin(Context context) {
        StringBuilder nativeJson = new StringBuilder();
        BufferedReader reader = null;
        try {
            // readLine strips line terminators, so the lines are joined with no separator. On an
            // IOException, whatever was read so far is returned, possibly an empty string.
            reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open("native_skin.json"), "UTF-8"));

            // read until end of file
            String mLine = reader.readLine();
            while (mLine != null) {
                nativeJson.append(mLine);
                mLine = reader.readLine();
            }

        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    //log the exception
                    e.printStackTrace();
                }
            }
        }
        return nativeJson.toString();
    }

    public final MediaPlayerV1 getMediaPlayer(){
        // Null when no player was set or the player has been garbage collected.
        if(mediaPlayer != null && mediaPlayer.get() != null){
            return mediaPlayer.get();
        }else{
            return null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        skinJsonParser = null;
        mediaPlayer = null;
    }
}
