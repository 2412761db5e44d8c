/*
 * Hosts an indoor venue map in an activity, driven by callbacks from the map SDK. onCreate reads
 * the departure gate from the intent and calls loadVenue, which waits for the SDK to be ready,
 * creates the VenueDatabase and loads the venue named by a string resource. The load callbacks
 * first put the initial view on screen, then store the MapView, whose ready listener searches for
 * the gate and applies the theme. onDestroy closes and clears the shared database and map view
 * fields, and back presses go to the map view first.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.dorvomex.sdk.configuration.DorvoMex
import com.dorvomex.sdk.maps.model.Floor
import com.dorvomex.sdk.maps.model.Map
import com.dorvomex.sdk.maps.model.Marker
import com.dorvomex.sdk.maps.model.Venue
import com.dorvomex.sdk.maps.model.VenueDatabase
import com.dorvomex.sdk.maps.view.MapView
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.extensions.resolveColor

open class InsideMapActivity : AppCompatActivity() {

    var venueDatabase: VenueDatabase? = null
    var mapView: MapView? = null
    /**
     * Set in onCreate before loadVenue runs, so the map callbacks can read it; it is empty when
     * the intent carries no gate.
     */
    lateinit var departureGate: String

    /**
     * venueDatabase is created only after DorvoMex reports ready. Until then it is null, and
     * loadVenueAndMap does nothing through its safe calls.
     */
    open fun loadVenue() {
        DorvoMex.registerOnReadyListener(object : DorvoMex.OnReadyListener {

            override fun onReady() {
                venueDatabase = VenueDatabase()
                loadVenueAndMap(getString(R.string.inside_map_id_hnd))
            }
        })
    }

    /**
     * Sets three background colour properties of the map UI to the same app colour, then builds
     * the theme and applies it to the map view; it does nothing while mapView is null.
     */
    private fun applyTheme() {
        mapView?.apply {
            themeBuilder().apply {
                setProperty(
                    "view.poi.getDirectionsButton.color.background",
                    R.color.my_booking_primary_color.resolveColor(this@InsideMapActivity)
                )
                setProperty(
                    "view.directions.go.color.background",
                    R.color.my_booking_primary_color.resolveColor(this@InsideMapActivity)
                )
                setProperty(
                    "view.navigation.top.color.background",
                    R.color.my_booking_primary_color.resolveColor(this@InsideMapActivity)
                )
            }.createTheme().also {
                setTheme(it)
            }
        }
    }

    open fun createMapReadyListener(mapView: MapView?): MapView.OnReadyListener {
        return object : MapView.OnReadyListener {
            override fun onReady() {
                // Show a search result
                if (departureGate.isNotEmpty()) {
                    mapView?.showSearchResults(departureGate)
                }

                // The theme is applied on every ready callback, whether or not a gate was
                // searched.
                applyTheme()
            }
        }
    }

    fun loadVenueAndMap(venueId: String) {
        // The initial view is placed in this new RelativeLayout, which then becomes the activity's
        // content view.
        val layout = RelativeLayout(this)

        val listeners = VenueDatabase.OnLoadVenueAndMapListeners()

        listeners.loadedInitialViewListener = object : VenueDatabase.OnLoadedInitialViewListener {
            override fun onLoadedInitialView(view: View) {

                // The view may already have a parent; detach it first.
                (view.parent as? ViewGroup)?.removeView(view)
                // Set the LayoutParams and add the view:
                view.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                layout.addView(view)

                // Set the content view:
                setContentView(layout)

                // Loading resumes only after the initial view is in the content view; if onDestroy
                // has already cleared venueDatabase, the safe call skips it.
                venueDatabase?.resumeLoadVenueAndMap()
            }
        }

        listeners.loadCompletedListener = object : VenueDatabase.OnLoadCompletedListener {
            override fun onLoadCompleted(
                venue: Venue?,
                map: Map?,
                mapView: MapView?,
                floor: Floor?,
                marker: Marker?
            ) {
                // Stored so that applyTheme, onBackPressed and onDestroy can reach the map view;
                // the callback may pass null here.
                this@InsideMapActivity.mapView = mapView
                this@InsideMapActivity.mapView?.setOnReadyListener(createMapReadyListener(mapView))
                // When the SDK asks for the current activity, this listener always answers with
                // this one.
                mapView?.setOnSupplyCurrentActivityListener(object :
                    MapView.OnSupplyCurrentActivityListener {
                    override fun onSupplyCurrentActivity(): InsideMapActivity {
                        return this@InsideMapActivity
                    }
                })
            }
        }

        // Loads only when venueDatabase exists, so nothing happens before the SDK is ready or
        // after onDestroy.
        venueDatabase?.loadVenueAndMap(venueId, null, listeners)
    }

    override fun onBackPressed() {
        // While no map view exists, the press is not handled by the map. Back therefore leaves the
        // activity even before the map has loaded.
        val processed = mapView?.onBackPressed() ?: false
        if (!processed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        departureGate = intent.getStringExtra("INSIDE_MAP_DEPARTURE_GATE") ?: ""
        loadVenue()
    }

    /**
     * Both fields are closed and then set to null, so that later safe calls on them do nothing.
     */
    override fun onDestroy() {
        venueDatabase?.close()
        venueDatabase = null
        mapView?.close()
        mapView = null
        super.onDestroy()
    }
}
