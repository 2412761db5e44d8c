/*
 * Decodes a base64 image asset into a thumb drawable for one state slot of a scrubber's
 * ThumbLoader. When posted to the loader's handler, run() stores the drawable in the pressed (0),
 * enabled (1) or disabled (2) field. It then calls updateDrawable(slot) to add that drawable to
 * the state list.
 */
package aero.panasonic.inflight.services.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

final class Base64ThumbLoader implements Runnable {

    private WidgetScrubbable.ThumbLoader loader;
    private AssetBitmapBase64File base64Asset;
    private int slot;

    Base64ThumbLoader(WidgetScrubbable.ThumbLoader loader, AssetBitmapBase64File base64Asset, int slot) {
        this.loader = loader;
        this.base64Asset = base64Asset;
        this.slot = slot;
    }

    @Override
    public final void run() {
        Drawable drawable;
        byte[] decodedString = Base64.decode(base64Asset.getData(), Base64.DEFAULT);
        Bitmap bit = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        // decodeByteArray returns null for bytes that aren't an image, and then nothing is set or
        // added.
        if (null != bit) {
            drawable = new BitmapDrawable((loader.context.getResources()), bit);
            if (slot == 0)
                loader.pressedDrawable = drawable;
            else if (slot == 1)
                loader.enabledDrawable = drawable;
            else if (slot == 2)
                loader.disabledDrawable = drawable;

            loader.updateDrawable(slot);
        }
    }
}
