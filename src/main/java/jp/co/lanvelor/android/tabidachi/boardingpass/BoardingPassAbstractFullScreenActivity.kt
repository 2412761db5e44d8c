package jp.co.lanvelor.android.tabidachi.boardingpass

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the boarding pass screens (display, list, preview, cropper, replacement and issue
 * complete). Written from its subclasses, which take only AppCompatActivity members from it;
 * as its name says, it shows them full screen.
 */
abstract class BoardingPassAbstractFullScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
