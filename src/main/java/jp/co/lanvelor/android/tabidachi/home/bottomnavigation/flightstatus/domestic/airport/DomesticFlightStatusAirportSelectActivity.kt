/*
 * Lets the user pick a domestic airport and returns it to the calling screen as an activity
 * result. onCreate binds views, takes the airport-list API and the history storage from the app
 * component, and reads whether a departure or an arrival airport was requested. It then sets the
 * title, fills the history list and fills the full airport list, in that order. A tap in either
 * list goes through returnChosenAirport, which sets RESULT_OK with the airport and finishes. The
 * toolbar back button finishes without setting a result, so the caller gets the default
 * RESULT_CANCELED.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.domestic.airport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife

import airport.AirportStorage
import airport.DomesticAirportAdapter
import airport.DomesticAirportHistoryAdapter

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

import airportlist.FlightStatusAirportListApi

/**
 * 国内空港選択画面の[Activity]
 */
open class DomesticFlightStatusAirportSelectActivity : AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.domestic_airport_list_history_label_text_view)
    lateinit var historyAirportLabelTextView: TextView
    @BindView(R.id.domestic_airport_list_history_list_view)
    lateinit var historyAirportListView: ListView
    @BindView(R.id.airport_list_airport_item_separator_line)
    lateinit var separatorLineView: View
    @BindView(R.id.domestic_airport_list_airport_list_view)
    lateinit var airportListView: ListView

    // 国内空港一覧を取得するAPI
    private lateinit var flightStatusAirportListApi: FlightStatusAirportListApi

    // 出発地/目的地設定の履歴リポジトリ
    private lateinit var airportHistoryRepository: AirportStorage

    // 空港設定履歴のリストアダプター
    internal lateinit var historyAirportListAdapter: DomesticAirportHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.domestic_airport_list)
        // setContentView must come first so the views exist, and bind must run before any
        // @BindView field is touched.
        ButterKnife.bind(this)
        val appComponent = ANAApplication.getAppComponent(this)

        flightStatusAirportListApi = appComponent.getFlightStatusAirportListApi()
        airportHistoryRepository = appComponent.getAirportHistoryRepository()

        // If the extra is missing, the default of true means the departure title and departure
        // history are used.
        val isDepartureAirport = intent.getBooleanExtra(KEY_IS_DEPARTURE_AIRPORT, true)

        setUpToolbar(isDepartureAirport)

        loadAirportHistory(isDepartureAirport)

        initAirportList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * 国内空港一覧を表示する
     */
    private fun initAirportList() {
        // The fetched list goes straight into the adapter, so item positions match its order.
        val airports = flightStatusAirportListApi.fetchDomesticAirports()

        val adapter = DomesticAirportAdapter(this, airports)
        airportListView.adapter = adapter
        airportListView.setOnItemClickListener { _: AdapterView<*>, _: View, position, _ ->
            val airport = adapter.getItem(position)
            returnChosenAirport(airport)
        }
    }

    /**
     * 空港設定履歴をセットアップする
     * @param isDepartureAirport trueの場合は出発の履歴を、falseの場合は目的地の履歴を読み込む
     */
    private fun loadAirportHistory(isDepartureAirport: Boolean) {
        val key = if (isDepartureAirport)
            SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_DEPARTURE
        else
            SharedPreferencesProvider.SharedPreferencesKey.DOMESTIC_FLIGHT_STATUS_AIRPORT_TYPE_ARRIVAL

        // 出発地/目的地設定の履歴を表示する
        val airportHistories = airportHistoryRepository.loadDomesticAirports(key)
        // With no history, the history views keep their layout visibility and
        // historyAirportListAdapter stays uninitialized, so reading it would throw
        // UninitializedPropertyAccessException.
        if (airportHistories.isNotEmpty()) {
            // Shows the history in reverse of its stored order; for example, stored [A, B, C] is
            // listed as C, B, A.
            historyAirportListAdapter = DomesticAirportHistoryAdapter(this, airportHistories.reversed())
            historyAirportListView.adapter = historyAirportListAdapter
            historyAirportLabelTextView.visibility = View.VISIBLE
            historyAirportListView.visibility = View.VISIBLE
            separatorLineView.visibility = View.VISIBLE
            historyAirportListView.setOnItemClickListener { _: AdapterView<*>, _: View, position, _ ->
                val airport = historyAirportListAdapter.getItem(position)
                returnChosenAirport(airport)
            }
        }
    }

    /**
     * 選択した空港の情報を前の画面に返す
     * @param chosenAirport 選択した空港の情報
     */
    private fun returnChosenAirport(chosenAirport: DomesticAirport) {
        // The caller reads the airport from the result Intent under this same key string.
        val intent = Intent().putExtra(KEY_CHOSEN_AIRPORT_EXTRAS, chosenAirport)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
    /**
     * ツールバーのセットアップ
     */
    private fun setUpToolbar(isDepartureAirport: Boolean) {
        // The icon is set before setSupportActionBar, and the support action bar sends taps on it
        // to onOptionsItemSelected as android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_slide_previous)
        setSupportActionBar(toolbar)
        title = getString(
            if (isDepartureAirport)
                R.string.airport_list_title_departure
            else
                R.string.airport_list_title_arrival
        )
    }

    /**
     * The keys are private, so any other screen that sends or reads these extras must use the same
     * literal strings.
     */
    private companion object {
        // 出発地/目的地の判定用
        const val KEY_IS_DEPARTURE_AIRPORT = "IS_DEPARTURE_AIRPORT"

        // 結果返却用
        const val KEY_CHOSEN_AIRPORT_EXTRAS = "CHOSEN_AIRPORT"
    }
}
