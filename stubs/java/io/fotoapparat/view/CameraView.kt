// Stand-in for fotoapparat 2.x's CameraView (the camera preview), which the registry does not
// serve: an empty frame.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
