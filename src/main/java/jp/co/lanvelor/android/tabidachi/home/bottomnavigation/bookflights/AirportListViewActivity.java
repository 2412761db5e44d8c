/*
 * Screen where the user picks a departure or arrival airport and that returns the choice to its
 * caller as an activity result. onCreate reads the direction flag from the intent, sets the
 * toolbar title, shows the saved history for that direction when there is any, and fills the full
 * airport list. Both list views share one click handler, which finds the list by its view id and
 * returns the airport through returnChosenAirport. The close icon finishes without setting a
 * result.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import airport.AirportStorage;
import airport.DomesticAirportAdapter;
import airport.DomesticAirportHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider.SharedPreferencesKey;

public class AirportListViewActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.domestic_airport_list_history_label_text_view)
    TextView historyAirportLabelTextView;
    @BindView(R.id.domestic_airport_list_history_list_view)
    ListView historyAirportListView;
    @BindView(R.id.airport_list_airport_item_separator_line)
    View separatorLineView;
    @BindView(R.id.domestic_airport_list_airport_list_view)
    ListView airportListView;

    /**
     * Service locator from the application; it supplies the history storage and the airport list
     * provider.
     */
    ServiceLocator appComponent;
    private AirportStorage airportHistory;
    private AirportListProvider airportRepository;

    /**
     * Overwritten in onCreate from the intent, which defaults to true, so the false here holds
     * only until then.
     */
    boolean isDeparture = false;

    @VisibleForTesting
    public DomesticAirportAdapter airportAdapter;
    public DomesticAirportHistoryAdapter historyAdapter;
    /**
     * Set in onItemClick just before it is returned; it keeps its old value if a click comes from
     * a list with any other id.
     */
    DomesticAirport selectedAirport;


    /**
     * Uses getAirports rather than the provider's cached list, so the rows follow the locale at
     * the time the screen opens.
     */
    private void setupAirportList() {
        airportAdapter = new DomesticAirportAdapter(this, airportRepository.getAirports());
        airportListView.setAdapter(airportAdapter);
        airportAdapter.notifyDataSetChanged();
        airportListView.setOnItemClickListener(this);
    }

    /**
     * History is kept apart for departure and arrival under separate preference keys, picked by
     * isDeparture.
     */
    private void setupHistoryList() {
        SharedPreferencesKey historySelector = isDeparture ?
                SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_DEPARTURE :
                SharedPreferencesKey.DOMESTIC_BOOK_FLIGHTS_AIRPORT_TYPE_ARRIVAL;

        ArrayList<DomesticAirport> airportHistoryList = airportHistory.loadDomesticAirports(historySelector);

        // When there is no history, historyAdapter stays null and no click listener is set, so the
        // history list cannot deliver a click. Its label, list and separator are not made visible
        // here.
        if (!airportHistoryList.isEmpty()) {
            // Reversed so that the entry stored last is shown at the top.
            Collections.reverse(airportHistoryList);
            historyAdapter = new DomesticAirportHistoryAdapter(this, airportHistoryList);
            historyAirportListView.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
            historyAirportListView.setOnItemClickListener(this);

            historyAirportLabelTextView.setVisibility(View.VISIBLE);
            historyAirportListView.setVisibility(View.VISIBLE);
            separatorLineView.setVisibility(View.VISIBLE);
        }
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_action_close);
        setSupportActionBar(toolbar);
        setTitle(isDeparture ? R.string.airport_list_title_departure : R.string.airport_list_title_arrival);
    }

    /**
     * The caller reads the airport under CHOSEN_AIRPORT and reads IS_DEPARTURE_AIRPORT to tell
     * which field the choice is for.
     */
    public void returnChosenAirport(DomesticAirport airport) {
        Intent intent = new Intent();
        intent.putExtra("CHOSEN_AIRPORT", airport);
        intent.putExtra("IS_DEPARTURE_AIRPORT", isDeparture);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.domestic_airport_list);

        ButterKnife.bind(this);

        appComponent = ANAApplication.getAppComponent(this);
        airportHistory = appComponent.getAirportStorage();
        airportRepository = appComponent.getAirportListProvider();

        Intent intent = getIntent();
        // Must run before the setup calls, because the title and the history key both depend on
        // isDeparture.
        isDeparture = intent.getBooleanExtra("IS_DEPARTURE_AIRPORT", true);

        setupToolbar();
        setupHistoryList();
        setupAirportList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int clickedIndex, long id) {
        // Both lists use this activity as their click listener, so the parent's view id tells
        // which adapter the index belongs to.
        switch (parent.getId()) {
            case R.id.domestic_airport_list_airport_list_view:
                selectedAirport = airportAdapter.getItem(clickedIndex);
                break;

            case R.id.domestic_airport_list_history_list_view:
                selectedAirport = historyAdapter.getItem(clickedIndex);
                break;
        }
        returnChosenAirport(selectedAirport);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar close icon arrives as android.R.id.home. Finishing without setResult leaves
        // the result as RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
