/*
 * Hosts the baggage tracking screen. It inflates the layout, installs the toolbar as action bar
 * with an up button, adds a BaggageTrackingFragment to the container, and shows or hides a loading
 * cover whenever LiveDataProvider.updating delivers an event.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import app.binding.BaggageTrackingActivityBinding

import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider

class BaggageTrackingActivity : AppCompatActivity() {

    private lateinit var toolBar: Toolbar
    lateinit var loadingSpinner: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: BaggageTrackingActivityBinding =
            BaggageTrackingActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setSupportActionBar and the observer registration, because toolBar and
        // loadingSpinner are lateinit and would throw if read before being set.
        initViews(binding)

        // setting up the toolbar
        setSupportActionBar(toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        supportActionBar?.setHomeButtonEnabled(true)
        // Set after the up option, which would otherwise replace it with the default up arrow.
        toolBar.setNavigationIcon(2131231039)

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(
                R.id.baggage_tracking_activity_container,
                BaggageTrackingFragment(),
                null
            ).commit()
        }

        LiveDataProvider.updating.observe(this, loadingObserver)
    }

    private fun initViews(binding: BaggageTrackingActivityBinding) {
        // toolbar
        toolBar = binding.toolbar.toolbar


        loadingSpinner = binding.loadingSpinnerCover.root
    }

    /**
     * Initialised when the activity is constructed, so it already exists when onCreate registers
     * it. When consume() yields null, the spinner keeps its current visibility.
     */
    private val loadingObserver = Observer<LiveDataProvider.LiveDataEvent<Boolean>> { event ->
        event.consume()?.let {
            loadingSpinner.visibility = if (it) View.VISIBLE else View.GONE
        }
    }


}
