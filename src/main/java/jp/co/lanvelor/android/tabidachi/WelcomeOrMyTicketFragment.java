/*
 * Hosts either WelcomeFragment or MyBookingFragment in a child container, depending on whether the
 * session is logged in, and shows a last-updated time in the toolbar. While the fragment is
 * resumed it listens for local "LOGIN_STATUS" broadcasts. On each broadcast, and on every resume,
 * it swaps the child fragment and turns the options menu on or off. The menu is enabled only when
 * logged in and holds a text view whose content comes either from the cached reservations' update
 * time or from the current local time. displayUpdateTime also records the current UTC time in
 * shared preferences under "lastRetrieval".
 */
package jp.co.lanvelor.android.tabidachi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.co.lanvelor.android.tabidachi.mytickets.MyBookingFragment;
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations;
import jp.co.lanvelor.android.tabidachi.reservations.Reservation;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.reservations.UpdatedTime;
import jp.co.lanvelor.android.tabidachi.session.Session;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WelcomeOrMyTicketFragment extends Fragment {
    /**
     * Assigned in onResume, so displayUpdateTime must not be called before the first resume.
     */
    private SharedPreferences sharedPreferences;
    private CachedReservations cachedReservations;
    private TimeSource timeSource;
    private Session session;
    /**
     * Read from resources once in onCreate; every non-empty update-time text is this prefix, a
     * newline, and then the time printed with formatter.
     */
    private String prefix;
    private DateTimeFormatter formatter;
    /**
     * The action view of the toolbar menu item; it is null until onCreateOptionsMenu runs, which
     * happens only while the menu is enabled, hence the null checks below.
     */
    public TextView updatedTimeTextView;

    /**
     * Registered in onResume and unregistered in onPause, so a login change made while paused is
     * picked up by the toggles in the next onResume instead.
     */
    private BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            toggleFragment();
            toggleOptionsMenu();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());
        session = serviceLocator.getSession();
        cachedReservations = serviceLocator.getCachedReservations();
        timeSource = serviceLocator.getTimeSource();
        prefix = getString(R.string.refresh_time_prefix);
        formatter = DateTimeFormat.forPattern(getString(R.string.refresh_time_dateformatter_pattern));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welcome_or_my_ticket, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.my_booking_menu, menu);
        updatedTimeTextView = (TextView) (menu.findItem(R.id.my_booking_toolbar_item).getActionView());
        initializeUpdatedTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginStatusReceiver, new IntentFilter("LOGIN_STATUS"));
        sharedPreferences = getActivity().getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE);
        toggleOptionsMenu();
        toggleFragment();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginStatusReceiver);
        super.onPause();
    }

    private void toggleFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        // A new instance is created on every call, so each toggle replaces the current child with
        // a fresh fragment even when the login state has not changed.
        Fragment welcomeFragment = new WelcomeFragment();

        Fragment displayFragment = welcomeFragment;

        // A null session is treated the same as being logged out.
        if (session != null && session.isLoggedIn()) {
            displayFragment = new MyBookingFragment();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever child is in the container and adds the chosen one; commit
        // schedules the transaction rather than running it immediately.
        fragmentTransaction.replace(R.id.welcome_or_my_ticket_fragment, displayFragment);
        fragmentTransaction.commit();
    }

    private void toggleOptionsMenu() {
        if (session != null && session.isLoggedIn()) {
            // Enabling the menu makes the host call onCreateOptionsMenu, which is where
            // updatedTimeTextView gets created.
            setHasOptionsMenu(true);
        } else {
            setHasOptionsMenu(false);
        }
    }

    /**
     * Works from cached data: if any reservation is cached, the time view is hidden; otherwise it
     * shows the cached update time, or empty text when no time has been stored.
     */
    private void initializeUpdatedTime() {
        UpdatedTime updatedTime = cachedReservations.getUpdatedTime();
        List<Reservation> cachedReservationList = cachedReservations.getCachedReservationList();
        boolean hasCards = hasCards(cachedReservationList);
        if (hasCards) {
            updatedTimeTextView.setVisibility(View.GONE);
            return;
        }

        updatedTimeTextView.setVisibility(View.VISIBLE);
        if (updatedTime != null) {
            // DateTime.parse expects an ISO-8601 string and throws IllegalArgumentException for
            // any other format.
            DateTime converted = DateTime.parse(updatedTime.lastUpdatedTime);
            String formattedTimeText = converted.toString(formatter);
            setUpdatedTimeText(prefix + "\n" + formattedTimeText);
        } else {
            setUpdatedTimeText("");
        }
    }

    private boolean hasCards(List<Reservation> reservations) {
        // A null list counts as having no cards.
        return reservations != null && !reservations.isEmpty();
    }

    public void setUpdatedTimeText(String updatedTimeText) {
        if (updatedTimeTextView != null) {
            updatedTimeTextView.setText(updatedTimeText);
        }
    }

    /**
     * Returns true only when the toolbar text equals the "updating" string; returns false while
     * the menu view does not exist.
     */
    public boolean isUpdatingMyBookingScreen() {
        if (updatedTimeTextView != null && updatedTimeTextView.getText() != null &&
                updatedTimeTextView.getText().equals(getString(R.string.updating))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When logged in, refreshes the shown time and stores the current UTC instant in milliseconds
     * under "lastRetrieval"; the store happens even if setUpdateTime returned early. When logged
     * out, it only clears the text.
     */
    public void displayUpdateTime(Boolean isLoggedIn) {
        if (isLoggedIn) {
            setUpdateTime();
            long now = timeSource.utcNow().getMillis();
            sharedPreferences.edit().putLong("lastRetrieval", now).apply();
        } else {
            setUpdatedTimeText("");
        }
    }

    private void setUpdateTime() {
        if (updatedTimeTextView == null) {
            return;
        }

        // Checks the shared segment set, not the cached list used when the menu is created; any
        // segment in it hides the time view.
        SortedReservationSegmentTreeSet segments = SortedReservationSegmentTreeSet.getInstance();
        if (!segments.isEmpty()) {
            updatedTimeTextView.setVisibility(View.GONE);
            return;
        } else {
            updatedTimeTextView.setVisibility(View.VISIBLE);
        }

        // Shows the device's current local time rather than a time stored with the reservation
        // data.
        String formattedTimeText = timeSource.localNow().toString(formatter);

        setUpdatedTimeText(prefix + "\n" + formattedTimeText);
    }
}
