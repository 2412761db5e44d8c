package aero.panasonic.inflight.services.service;

import android.content.Context;

/**
 * Written for this build: the base class RootCategoryHelper extends, which stands nowhere in the
 * tree. It holds only what its one subclass uses: the context it is built with and the
 * rootCategory field the subclass sets.
 */
class CategoryHelper {
    protected final Context context;
    protected int rootCategory;

    CategoryHelper(Context context) {
        this.context = context;
    }
}
