/*
 * Runnable that, when run, asks the renderer's current Volley ImageLoader to fetch one URL and
 * deliver the result to one WidgetImageListener.
 */
package aero.panasonic.inflight.services.shellapp;

import com.android.volley.toolbox.ImageLoader;

final class UrlLoadTask implements Runnable {
    private WidgetImageListener listener;
    private String url;

    UrlLoadTask(String url, WidgetImageListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        final ImageLoader imageLoader = SkinRenderer.getImageLoader();
        imageLoader.get(url, listener);
    }
}
