/*
 * Defers one image request: run hands the stored URL and listener to whatever loader SkinRenderer
 * holds when it runs.
 */
package aero.panasonic.inflight.services.mediaplayer;

final class ImageLoadTask implements Runnable {

    private WidgetImageListener target;
    private String url;

    ImageLoadTask(String url, WidgetImageListener target) {
        this.url = url;
        this.target = target;
    }

    @Override
    public final void run() {
        SkinRenderer.getImageLoader().get(url, target);
    }
}
