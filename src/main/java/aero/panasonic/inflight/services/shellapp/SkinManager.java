/*
 * Turns a skin JSON document into asset and widget lists and renders a player skin view from them.
 * The constructor creates the lists and posts the creation of a Volley RequestQueue and an
 * ImageLoader backed by BitmapCache to the main looper, so imageLoader stays null until that post
 * runs. loadSkin stores the skin id, listener and request id, reparses the lists and notifies the
 * listener. getPlayerSkin wraps the widgets in a root Widget and passes them to
 * SkinRenderer.renderSkin along with imageLoader and baseUrl.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.jsbridgeinterface.IJsCallbacks;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class SkinManager {

    private static String TAG = SkinManager.class.getSimpleName();
    private ArrayList<BaseAsset> assets;
    private ArrayList<Widget> widgets;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Only a skin that has a baseUrl key replaces this, so a skin without one keeps the previous
     * value.
     */
    private String baseUrl=  "";
    private SkinParser skinParser = new SkinParser();

    private int requestId = -1;
    private String skinId;
    /**
     * Read by BitmapCache as the maximum size of its LruCache.
     */
    static int cacheSize = 1024 * 1024;

    private SkinListener listener;
    private Context context;
    private Handler handler;
    public interface SkinListener {
        public void onSkinReady(String skinId, int requestId);
    }

    /**
     * Linear search that returns the first asset whose name equals assetName exactly. A null name
     * returns null, and so does a name with no match.
     */
    public static BaseAsset findAsset(String assetName, ArrayList<BaseAsset> assets){
        if(assetName==null){
            return null;
        }
        for(BaseAsset asset:assets){
            Log.v(TAG,"asset : "+asset.getName()+" , assetName= "+assetName);
            if(asset.getName().equals(assetName))
                return asset;
        }
        return null;
    }

    public final View getPlayerSkin(Context context,IAvod service, SkinControls listener, IJsCallbacks jsCallbacks){
        Log.v(TAG,"Get player Skin called: ");
        Widget widget = new Widget();
        // The root widget holds this same list instance, so a later loadSkin clear empties it.
        ArrayList<Widget> widgetsArr = widgets;

        // The root background is a fixed color with alpha 1.0.
        ColorAsset backgroundAsset = new ColorAsset();
        backgroundAsset.setAlpha(1.0f);
        backgroundAsset.setColor("#00FF00");
        widget.setBackgroundAsset(backgroundAsset);
        Log.d(TAG,"Arraylist of widgets: "+widgetsArr);
        widget.setWidgets(widgetsArr);
        Log.d(TAG,"Returning  widget: "+widget);
        return SkinRenderer.renderSkin( skinId,  widget,  service,  context, listener,jsCallbacks,imageLoader,baseUrl);
    }


    /**
     * An empty object such as {} clears both lists and keeps baseUrl. Other input replaces the
     * assets and then the widgets. A missing widgets array throws after the assets have already
     * changed, and the exception is only printed. In every case the listener is called afterwards.
     */
    public final void loadSkin(String skinId, String skinjson,SkinListener onSkinReadyListener, int requestId){
        this.skinId = skinId;
        this.listener = onSkinReadyListener;
        Log.d(TAG,"Skinjson in SetSKin "+skinjson);
        this.requestId = requestId;
        try {
            JSONObject skinObject = new JSONObject(skinjson);
            if(skinObject.names()==null) {
                if (widgets != null) {
                    widgets.clear();
                }
                if(assets!=null){
                    assets.clear();
                }
            }if(skinObject.names()!=null){
                    if (skinObject.has("baseUrl")) {
                        baseUrl = skinObject.getString("baseUrl");
                    }
                    Log.v(TAG,"BaseUrl in SetSkin"+baseUrl);
                    ArrayList<BaseAsset> reslist = skinParser.parseAssets(skinjson);
                    if(assets!=null) {
                        assets.clear();
                    }
                    if (reslist != null) {
                        for (BaseAsset bs : reslist) {
                            assets.add(bs);
                        }
                    }

                if (skinjson != null) {
                    String widgetJson = skinObject.getJSONArray("widgets").toString();
                    Log.v(TAG, "Parsed Base Assets: " + assets);
                    if (widgets != null) {
                        widgets.clear();
                    }
                    // The widgets field points to the list the parser returns, which is built with
                    // the current assets and imageLoader.
                    widgets = skinParser.parseWidgets(skinId, widgetJson, assets, imageLoader);
                    Log.v(TAG, "Parsed Base widgets: " + widgets);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v(TAG,"On skin ready called: ");
        // Reached even after a JSONException, so the listener cannot tell whether parsing
        // succeeded.
        listener.onSkinReady(this.skinId,requestId);
    }

    public SkinManager(Context context){
        final SkinManager self = this;
        new SkinRenderer();
        assets = new ArrayList<>();
        widgets = new ArrayList<>();
        this.context = context;

        // The Runnable runs on the main thread after the constructor returns, even when the
        // constructor itself runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        // Volley has to be set up on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                self.requestQueue = Volley.newRequestQueue(self.context);
                self.imageLoader = new ImageLoader(self.requestQueue, new BitmapCache());
            }
        });
    }
}
