/*
 * Shows the registered mobile boarding passes as a sorted list and opens the matching display
 * screen when one is tapped. onCreate wires the view binding and pulls the analytics tracker,
 * clock and registration manager from the service locator. It then stamps each ticket with today's
 * date and fills MobileTicketListAdapter. A tap sends the chosen ticket, plus the forced-update
 * flag from the launching intent, to the domestic or international display activity, which is
 * started for a result. When that screen returns RESULT_OK the activity recreates itself, so
 * onCreate runs again and reloads the list from the registration manager.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import analytics2.AnalyticsTracker;

import app.binding.MobileTicketListBinding;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import jp.co.lanvelor.android.tabidachi.boardingpass.BoardingPassConstants;
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager;
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel;
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassDisplayActivity;
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassDisplayActivity;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

public class MobileTicketListActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public MobileTicketListAdapter adapter;
    public ListView mobileTickets;
    public TextView noRegistrationMessageTextView;
    public boolean isFromForcedUpdateScreen = false;
    private AnalyticsTracker analytics;
    private MobileTicketRegistrationManager mobileTicketRegistrationManager;
    private TimeSource timeSource;

    /**
     * Copies the binding's views into the public fields, and must run before onCreate touches any
     * of those fields.
     */
    private void bind(final MobileTicketListBinding binding) {
        toolbar = binding.toolbar.toolbar;
        mobileTickets = binding.mobileTickets;
        noRegistrationMessageTextView = binding.noRegistrationMessage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BoardingPassConstants.REQUEST_MOBILE_TICKET_ACTIVITY
                && resultCode == Activity.RESULT_OK) {
            // 搭乗券表示画面から RESULT_OK で戻った場合は画面を再作成する
            recreate();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.mobile_ticket_list);
        final MobileTicketListBinding binding = MobileTicketListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        bind(binding);

        ServiceLocator serviceLocator = ANAApplication.getAppComponent(this);
        this.analytics = serviceLocator.getAnalyticsTracker();

        this.timeSource = serviceLocator.getTimeSource();

        toolbar.setNavigationIcon(2131231039);
        setSupportActionBar(toolbar);

        // The flag stays false unless the launching intent carries the extra. Each display screen
        // opened from this list receives it unchanged.
        if (getIntent().hasExtra("IS_FROM_FORCED_UPDATE_SCREEN")) {
            isFromForcedUpdateScreen = getIntent().getBooleanExtra("IS_FROM_FORCED_UPDATE_SCREEN", false);
        }
        adapter = new MobileTicketListAdapter(this);
        mobileTickets.setAdapter(adapter);

        mobileTicketRegistrationManager = serviceLocator.getMobileTicketRegistrationManager();
        List<MobileTicketViewModel> mobileTicketList = mobileTicketRegistrationManager.getMobileTickets();

        // 現在日時
        String currentDateTime = timeSource.now().toString("yyyyMMdd");

        // Every ticket gets the same eight-digit year-month-day string, read once from the time
        // source, before it goes into the adapter.
        for (MobileTicketViewModel model : mobileTicketList) {
            model.currentDateTime = currentDateTime;
        }
        adapter.addMobileTickets(mobileTicketList);
        // BaseAdapter.isEmpty is true when getCount is 0, which happens when the manager returned
        // no tickets. In that case the list is hidden, the no-registration message is shown, and
        // no click listener is attached.
        if (adapter.isEmpty()) {
            mobileTickets.setVisibility(View.GONE);
            noRegistrationMessageTextView.setVisibility(View.VISIBLE);
        } else {
            // The adapter was attached to the list before its data was added, so the list is told
            // to refresh.
            adapter.notifyDataSetChanged();
            mobileTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes the adapter's sorted order, not the order of the
                    // manager's original list.
                    MobileTicketViewModel selectedMobileTicket = (MobileTicketViewModel) adapter.getItem(position);
                    Intent intent;
                    if (selectedMobileTicket.isDomestic()) {
                        analytics.trackEvent(R.string.analytics_online_checkin_mb_list_dms);
                        intent = new Intent(MobileTicketListActivity.this, DomesticBoardingPassDisplayActivity.class);
                    } else {
                        analytics.trackEvent(R.string.analytics_online_checkin_mb_list_int);
                        intent = new Intent(MobileTicketListActivity.this, InternationalBoardingPassDisplayActivity.class);
                    }
                    intent.putExtra("MOBILE_TICKET_VIEW_MODEL", selectedMobileTicket);
                    intent.putExtra("IS_FROM_FORCED_UPDATE_SCREEN", isFromForcedUpdateScreen);
                    // This request code is the one onActivityResult checks before it recreates the
                    // screen.
                    MobileTicketListActivity.this.startActivityForResult(intent, BoardingPassConstants.REQUEST_MOBILE_TICKET_ACTIVITY);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's navigation icon arrives as android.R.id.home and closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
