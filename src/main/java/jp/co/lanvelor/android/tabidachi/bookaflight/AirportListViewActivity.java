/*
 * Screen that lets the user pick a departure or arrival airport and hands the choice back to the
 * caller. onCreate binds the views, titles the screen from the isDepartureAirport extra, shows an
 * empty adapter and subscribes to the airport API; the emitted list then replaces the adapter's
 * list. A tap returns the airport and the same flag as the result and closes the screen.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.airports.DomesticAirport;

public class AirportListViewActivity extends AppCompatActivity {
    private AirportListAdapter airportListAdapter;
    @BindView(R.id.toolbar)
    Toolbar toolBar;
    @BindView(R.id.airport_list_view)
    ListView airportListView;

    /**
     * Runs on the main thread because the API observes there. An error is ignored and leaves the
     * list empty.
     */
    private DisposableObserver<List<DomesticAirport>> updateAirportList = new DisposableObserver<List<DomesticAirport>>() {
        @Override
        public void onNext(List<DomesticAirport> airportList) {
            airportListAdapter.airportList = airportList;
            airportListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airport_list);
        // Binding must come before any use of toolBar or airportListView, which are null until
        // then.
        ButterKnife.bind(this);
        toolBar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolBar);

        // A missing extra counts as departure.
        final boolean isDepartureAirport = getIntent().getBooleanExtra("isDepartureAirport", true);
        if (isDepartureAirport)
            setTitle(R.string.departure_airport);
        else
            setTitle(R.string.arrival_airport);

        // The adapter must exist before subscribing, because onNext writes into it.
        airportListAdapter = new AirportListAdapter(this, new ArrayList<DomesticAirport>());
        airportListView.setAdapter(airportListAdapter);
        ANAApplication.getServiceLocator(this).
                getBookAFlightAirportListApi()
                .fetchDomesticAirports()
                .subscribe(updateAirportList);

        airportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("ChosenAirport", airportListAdapter.getItem(position));
                // The flag is echoed back so one result handler can tell which airport field to
                // fill.
                intent.putExtra("isDepartureAirport", isDepartureAirport);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen without calling setResult, so the caller
        // receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
