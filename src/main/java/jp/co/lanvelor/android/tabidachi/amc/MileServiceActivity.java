/*
 * Screen that lists mile services for either using or earning miles and opens the chosen service's
 * web page. The intent extra isUseMiles picks the title, the two background images and the adapter
 * the list shows. The click listener reads the same flag, so it indexes the adapter actually
 * displayed. A tap first reports an analytics event mapped from the row's title, then starts
 * WebViewActivity with the row's URL string.
 */
package jp.co.lanvelor.android.tabidachi.amc;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import analytics2.AnalyticsTracker;

import app.binding.MileServiceBinding;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity;

public class MileServiceActivity extends AppCompatActivity {

    ImageView saveBackground;
    ImageView useBackground;
    ListView itemList;
    Toolbar toolbar;
    private AnalyticsTracker analyticsTracker;

    /**
     * Copies views out of the inflated binding; this must run before onCreate touches the toolbar
     * or the list.
     */
    private void bindViews(MileServiceBinding binding) {
        saveBackground = binding.saveBackground;
        useBackground = binding.useBackground;
        itemList = binding.itemListContainer.list;
        toolbar = binding.toolbarContainer.toolbar;
    }

    /**
     * Maps a row's title resource id to its analytics string id; for example,
     * menu_use_mile_sky_coin becomes analytics_use_miles_sky_coins. A title without a case returns
     * early and tracks nothing.
     */
    private void trackItemClick(MileService mile) {
        int id;
        switch (mile.titleResId) {
            case R.string.menu_save_mile_net_shopping:
                id = R.string.analytics_save_miles_net_shopping;
                break;
            case R.string.menu_save_mile_reservation:
                id = R.string.analytics_save_miles_reservation;
                break;
            case R.string.menu_save_mile_credit_card_payment:
                id = R.string.analytics_save_miles_credit_card_payment;
                break;
            case R.string.menu_save_mile_exchange_from_other_points:
                id = R.string.analytics_save_miles_exchange_from_other_points;
                break;
            case R.string.menu_save_mile_all_services:
                id = R.string.analytics_save_miles_all_services;
                break;
            case R.string.menu_use_mile_domestic_award_ticket_reservation:
                id = R.string.analytics_use_miles_domestic_award_ticket_reservation;
                break;
            case R.string.menu_use_mile_international_award_ticket_reservation:
                id = R.string.analytics_use_miles_international_award_ticket_reservation;
                break;
            case R.string.menu_use_mile_sky_coin:
                id = R.string.analytics_use_miles_sky_coins;
                break;
            case R.string.menu_use_mile_selection:
                id = R.string.analytics_use_miles_selection;
                break;
            case R.string.menu_use_mile_1000_miles_coupon:
                id = R.string.analytics_use_miles_1000_miles_coupon;
                break;
            case R.string.menu_use_mile_all_services:
                id = R.string.analytics_use_miles_all_services;
                break;
            default:
                return;
        }
        analyticsTracker.track(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MileServiceBinding binding = MileServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bindViews(binding);

        toolbar.setNavigationIcon(R.drawable.ic_back_toolbar_button);
        setSupportActionBar(toolbar);

        // Without the extra the flag defaults to true, so the use-miles list is shown.
        final boolean isUseMiles = getIntent().getBooleanExtra("isUseMiles", true);

        // Both adapters are built, though only one is attached to the list.
        SaveMileAdapter saveMileAdapter = new SaveMileAdapter(this);

        ServiceLocator component = ANAApplication.getAppComponent(this);
        // Assigned before the click listener is set, so trackItemClick does not see it null.
        analyticsTracker = component.getAnalyticsTracker();

        // The use-miles rows follow the session's country code as read here; nothing in this
        // screen rebuilds them while it stays open.
        final UseMileAdapter useMileAdapter = new UseMileAdapter(this, component.getUserSession());

        if (isUseMiles) {
            setTitle(getString(R.string.menu_use_mile));
            // Both branches put the main image on useBackground and the secondary one on
            // saveBackground; only the chosen images differ.
            useBackground.setImageResource(R.drawable.use_mile_bg_main);
            saveBackground.setImageResource(R.drawable.use_mile_bg);
            itemList.setAdapter(useMileAdapter);
        } else {
            setTitle(getString(R.string.menu_save_mile));
            useBackground.setImageResource(R.drawable.save_mile_bg_main);
            saveBackground.setImageResource(R.drawable.save_mile_bg);
            itemList.setAdapter(saveMileAdapter);
        }

        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the list, which holds the adapter matching isUseMiles,
                // so the same flag selects the adapter to read from.
                MileService mileService = isUseMiles ? (MileService) useMileAdapter.getItem(position) : (MileService) saveMileAdapter.getItem(position);
                trackItemClick(mileService);

                String url = getString(mileService.urlResId);

                Intent intent = new Intent(MileServiceActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After setSupportActionBar, the toolbar's navigation icon arrives as android.R.id.home
        // and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
