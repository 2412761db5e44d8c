/*
 * Binds a subclass's annotated members to the given view when it is constructed.
 */
package app.galdevan.validation

import android.view.View
import butterknife.ButterKnife

abstract class BaseViewBinder(view : View) {
    init {
        ButterKnife.bind(this, view)
    }
}
