/*
 * Shows the check-in close error screen and returns to the caller the reservation locator and
 * segment it was started with. onCreate reads both extras before the layout is bound. The close
 * button then sends them back through setResultOk as a RESULT_OK result and finishes.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.error

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

class CheckinCloseErrorActivity : AppCompatActivity() {

    private var pnrRecordLocator: String? = null
    private var segment: ReservationSegment? = null

    @BindView(R.id.online_checkin_close_button)
    lateinit var closeButton: Button

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    companion object {
        const val CHECKIN_CLOSE_PNR_RECORD_LOCATOR: String = "CHECKIN_CLOSE_PNR_RECORD_LOCATOR"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed getSerializableExtra overload is used. On older versions
        // the untyped one is cast with as?, so a missing or wrongly typed extra gives null instead
        // of throwing.
        pnrRecordLocator = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra(CHECKIN_CLOSE_PNR_RECORD_LOCATOR, String::class.java)
            } else {
                it.getSerializableExtra(CHECKIN_CLOSE_PNR_RECORD_LOCATOR) as? String
            }
        }
        segment = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializableExtra("SEGMENT", ReservationSegment::class.java)
            } else {
                it.getSerializableExtra("SEGMENT") as? ReservationSegment
            }
        }

        setContentView(R.layout.online_checkin_close_error)
        ButterKnife.bind(this)

        setSupportActionBar(toolbar)
        toolbar.setFocusable(false)
        title = getString(R.string.online_checkin_error_information)

        closeButton.setOnClickListener {
            setResultOk(this, it)
        }
    }

    private fun setResultOk(activity: CheckinCloseErrorActivity, closeButton: View) {
        val intent = Intent()
        // The locator is read under CHECKIN_CLOSE_PNR_RECORD_LOCATOR but returned under the key
        // pnr_record_locator, and it is put even when null. The segment is added only when one was
        // received.
        intent.putExtra("pnr_record_locator", activity.pnrRecordLocator)
        segment?.let {
            intent.putExtra("SEGMENT", it)
        }
        setResult(RESULT_OK, intent)
        finish()
    }
}
