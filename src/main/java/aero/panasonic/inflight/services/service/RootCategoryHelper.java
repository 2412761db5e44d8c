/*
 * A CategoryHelper that sets rootCategory to 4 after the base constructor has run.
 */
package aero.panasonic.inflight.services.service;

import android.content.Context;

import java.util.HashMap;

final class RootCategoryHelper extends CategoryHelper {
    public RootCategoryHelper(Context context) {
        super(context);
        new HashMap<>();
        rootCategory = 4;
    }
}
