/*
 * Shows a short toast with the app and SDK versions from BBOptions when a touch event arrives with
 * three pointers down. Activities that extend this class get the gesture, and every touch still
 * goes through the normal activity handling.
 */
package com.welroria.blueboxife

import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.welroria.blueboxife.util.BBOptions

/**
 * base activity to show the version toast
 */
open class BBBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // a three-finger touch shows the app and SDK versions
        ev?.let {
            if (it.action == MotionEvent.ACTION_POINTER_3_DOWN || it.action == MotionEvent.ACTION_DOWN || it.action == 5) {
                // The toast appears only when exactly three pointers are down; any other count is
                // ignored.
                if (it.pointerCount == 3) {
                    println(it.action)
                    val opts = BBOptions
                    Toast.makeText(baseContext, "${opts.appVersion}/${opts.sdkVersion}", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Showing the toast does not consume the event, because the superclass still decides the
        // return value.
        return super.onTouchEvent(ev)
    }
}
