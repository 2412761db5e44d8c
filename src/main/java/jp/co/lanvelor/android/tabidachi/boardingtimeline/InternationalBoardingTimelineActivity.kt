package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.binding.InternationalBoardingTimelineBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.InternationalReservationSegmentViewModel
import jp.co.lanvelor.android.tabidachi.reservations.ReservationSegment

/**
 * International boarding timeline: the flight of an international segment opened from a My
 * Booking card (extras INTERNATIONAL_BOARDING_TIMELINE_SEGMENT, _VIEW_MODEL and
 * _ADAPTER_POSITION, request code 14), shown through InternationalBoardingTimelineViewBinder.
 * Written from its callers; screens it opens for a result (web views: 1 and 3) close it with
 * RESULT_OK, as on the domestic timeline.
 */
open class InternationalBoardingTimelineActivity : AppCompatActivity() {

    companion object {
        internal const val EXTRA_KEY_SEGMENT = "INTERNATIONAL_BOARDING_TIMELINE_SEGMENT"
        internal const val EXTRA_KEY_VIEW_MODEL = "INTERNATIONAL_BOARDING_TIMELINE_VIEW_MODEL"
    }

    lateinit var segment: ReservationSegment
    lateinit var viewModel: InternationalReservationSegmentViewModel
    lateinit var viewBinder: InternationalBoardingTimelineViewBinder
    lateinit var scrollView: NestedScrollView
    /** The connecting-flight area, which a flight-connection action scrolls to. */
    lateinit var flightConnectionArea: View

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.international_boarding_timeline_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.international_boarding_timeline_toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        scrollView = findViewById(R.id.international_boarding_timeline_scroll_view)
        flightConnectionArea = findViewById(R.id.international_boarding_timeline_flight_connection_area)

        // Both extras are required; without them only the empty screen is shown.
        segment = intent.getSerializableExtra(EXTRA_KEY_SEGMENT) as? ReservationSegment ?: return
        viewModel = intent.getSerializableExtra(EXTRA_KEY_VIEW_MODEL) as? InternationalReservationSegmentViewModel ?: return

        viewBinder = InternationalBoardingTimelineViewBinder(
            InternationalBoardingTimelineBinding.bind(findViewById(R.id.international_boarding_timeline_flight_information_area))
        )
        viewBinder.bindSegment(viewModel)
        // Opened from a card's flight-connection action: the connecting flight comes into view.
        if (intent.getBooleanExtra("SHOULD_FOCUS_TRANSIT_AREA", false)) {
            scrollToArea(flightConnectionArea)
        }
    }

    fun scrollToArea(area: View) {
        scrollView.post { scrollView.smoothScrollTo(0, area.top) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 || requestCode == 3) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
