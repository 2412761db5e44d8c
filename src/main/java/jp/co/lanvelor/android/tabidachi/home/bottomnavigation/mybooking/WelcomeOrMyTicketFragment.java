/*
 * Chooses which child fragment fills the My Booking container and wires the timeline and notice
 * icons of the tab's menu. onCreate pulls collaborators from the service locator. onResume writes
 * the session's non-member flag into shared preferences, registers two local broadcast receivers
 * and recomputes the child; onPause unregisters the receivers. updateChildFragment reads the flag
 * back from preferences rather than from the session, so the flag has to be written before each
 * decision. The menu icons open TimelineListActivity, throttled through lastTimelineTimestamp, or
 * NoticeActivity, and the notice icon's image reflects unread flags kept in preferences.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.R;
import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider;
import jp.co.lanvelor.android.tabidachi.ServiceLocator;
import analytics2.AnalyticsTracker;
import jp.co.lanvelor.android.tabidachi.home.HomeActivity;
import jp.co.lanvelor.android.tabidachi.logger.ActionLogger;
import jp.co.lanvelor.android.tabidachi.push.NoticeActivity;
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet;
import jp.co.lanvelor.android.tabidachi.session.SessionManager;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineListActivity;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineHelper;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineDelegate;
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil;
import app.melvavel.ReservationListFragment;

/**
 * Hosts the My Booking tab. It shows either WelcomeFragment or the reservation list in its child
 * container, chosen from the non-member flag, the reservation set and the login state. The choice
 * is made again on resume and on each LOGIN_STATUS or RESERVATION_SIZE broadcast.
 */
public class WelcomeOrMyTicketFragment extends Fragment {

    /**
     * Collaborators are filled in onCreate and are null before it. That is why the login receiver
     * and updateChildFragment check sessionManager and sharedPreferences for null.
     */
    private SessionManager sessionManager;
    private AnalyticsTracker analytics;
    private SharedPreferences sharedPreferences;
    private ActionLogger actionLogger;
    private LocalBroadcastManager localBroadcastManager;
    private TimelineDelegate timelineDelegate;
    private TimeSource timeSource;

    /**
     * Copies the session's non-member state into NON_MEMBER_MODE before recomputing the child,
     * because updateChildFragment reads the preference, not the session.
     */
    public BroadcastReceiver loginStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (sharedPreferences != null && sessionManager != null) {
                sharedPreferences.edit().putBoolean("NON_MEMBER_MODE", sessionManager.isNonMemberMode()).apply();
            }
            updateChildFragment();
            enableOptionsMenu();
        }
    };

    /**
     * Only re-chooses the child and leaves the NON_MEMBER_MODE flag as it is. The reservation set
     * matters only in non-member mode, where an empty set selects WelcomeFragment.
     */
    public BroadcastReceiver reservationSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateChildFragment();
        }
    };

    /**
     * Starts at 0 and is replaced by each non-null result of TimelineHelper.checkAccessTime. It is
     * passed back into that call on the next tap.
     */
    public Long lastTimelineTimestamp = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.welcome_or_my_ticket, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceLocator serviceLocator = ANAApplication.getServiceLocator(getActivity());
        sessionManager = serviceLocator.getSessionManager();
        analytics = serviceLocator.getAnalyticsTracker();
        actionLogger = serviceLocator.getActionLogger();
        localBroadcastManager = serviceLocator.getLocalBroadcastManager();
        timelineDelegate = serviceLocator.getTimelineDelegate();
        // Private preferences file holding the NON_MEMBER_MODE flag and both unread-notice flags
        // read below.
        sharedPreferences = getActivity().getSharedPreferences("jp.co.lanvelor.android.tabidachi", Context.MODE_PRIVATE);
        timeSource = serviceLocator.getTimeSource();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu must be inflated first, because the two setup methods and updateNoticeIcon find
        // their items by id in it.
        inflater.inflate(R.menu.my_booking_menu, menu);
        setUpTimelineItem(menu);
        updateNoticeIcon(menu);
        setUpNoticeItem(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires a HomeActivity host. An early return when the pager is null also skips
        // receiver registration and the child update for this resume.
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null || activity.pager == null) {
            return;
        }
        // The action log and the analytics event fire only when the pager is on page 0.
        if (activity.pager.getCurrentItem() == 0) {
            actionLogger.logAction();
            analytics.trackEvent(R.string.analytics_bottom_navigation_my_booking);
        }

        // Written before the receivers are registered and before updateChildFragment, so the
        // choice below uses the current session state.
        sharedPreferences.edit().putBoolean("NON_MEMBER_MODE", sessionManager.isNonMemberMode()).apply();
        localBroadcastManager.registerReceiver(loginStatusReceiver, new IntentFilter("LOGIN_STATUS"));
        localBroadcastManager.registerReceiver(reservationSizeReceiver, new IntentFilter("RESERVATION_SIZE"));
        enableOptionsMenu();

        updateChildFragment();
    }

    @Override
    public void onPause() {
        // Receivers exist only while the fragment is resumed, so broadcasts sent while paused
        // change nothing; the next onResume recomputes the child instead.
        localBroadcastManager.unregisterReceiver(loginStatusReceiver);
        localBroadcastManager.unregisterReceiver(reservationSizeReceiver);
        super.onPause();

    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Refreshes only the notice icon on each menu prepare, so unread-state changes appear
        // without re-inflating the menu.
        updateNoticeIcon(menu);
    }

    /**
     * マイチケット画面のタイムラインアイコンのセットアップ
     */
    private void setUpTimelineItem(@NonNull Menu menu) {
        final HomeActivity activity = (HomeActivity) getActivity();
        if (activity == null) {
            return;
        }
        MenuItem item = menu.findItem(R.id.my_booking_timeline_menu_item);
        View actionView = item.getActionView();
        actionView.setOnClickListener(v -> {
            // The analytics event is sent before the throttle check, so taps that are later
            // rejected are still counted.
            analytics.trackEvent(R.string.analytics_timeline_list);
            Long accessTimeBlock = TimelineHelper.checkAccessTime(timeSource, lastTimelineTimestamp);
            // A null result rejects the tap; nothing is opened and lastTimelineTimestamp stays
            // unchanged.
            if (accessTimeBlock == null) {
                return;
            }
            lastTimelineTimestamp = accessTimeBlock;

            // The delegate is told the timeline opened before the activity starts.
            timelineDelegate.onTimelineOpened();
            Intent timelineListIntent = new Intent(activity, TimelineListActivity.class);
            startActivity(timelineListIntent);
        });
    }

    /**
     * マイチケット画面のお知らせアイコンのセットアップ
     */
    private void setUpNoticeItem(@NonNull Menu menu) {
        final HomeActivity activity = (HomeActivity) getActivity();
        if(activity == null){
            return;
        }

        MenuItem item = menu.findItem(R.id.my_booking_notice_menu_item);
        View actionView = item.getActionView();
        actionView.setOnClickListener(v -> {
            // The event is chosen from the same unread flags as the icon in updateNoticeIcon.
            trackNoticeAnalytics();
            Intent noticeIntent = new Intent(activity, NoticeActivity.class);
            startActivity(noticeIntent);
        });
    }

    private void enableOptionsMenu() {
        // Called from onResume and from the login receiver, so the options menu is requested again
        // after each login change.
        setHasOptionsMenu(true);
    }

    /**
     * Example cases: with NON_MEMBER_MODE true and an empty reservation set, the result is
     * WelcomeFragment, reused if it is the sole child. With the flag false and no login, the
     * result is a fresh WelcomeFragment. When logged in, or in non-member mode with reservations,
     * the result is a ReservationListFragment.
     */
    private void updateChildFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        Fragment replacementFragment;
        // A null preferences object, or a missing key, counts as member mode.
        if (sharedPreferences != null && sharedPreferences.getBoolean("NON_MEMBER_MODE", false)) {
            if (!SortedReservationSegmentTreeSet.getInstance().isEmpty()) {
                replacementFragment = findMyBookingFragment(childFragmentManager);
            } else {
                replacementFragment = findWelcomeFragment(childFragmentManager);
            }
        } else {
            // 通常ユーザーの場合
            if (sessionManager != null && sessionManager.isLoggedIn()) {
                replacementFragment = findMyBookingFragment(childFragmentManager);
            } else {
                replacementFragment = new WelcomeFragment();
            }
        }
        // Replacing with the instance already in the container keeps that fragment. commit is
        // asynchronous and throws once state is saved, so it must only run while the fragment is
        // resumed, which holds for onResume and the receivers.
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.replace(R.id.welcome_or_my_ticket_fragment, replacementFragment);
        ft.commit();
    }

    /**
     * Reuses the current child only when it is the only child and is already a ReservationListFragment.
     * With zero or several children, a new instance is returned.
     */
    private Fragment findMyBookingFragment(FragmentManager childFragmentManager) {
        Fragment reply;
        if (childFragmentManager.getFragments().size() == 1) {
            reply = childFragmentManager.getFragments().get(0);
            if (reply instanceof ReservationListFragment) {
                return reply;
            } else {
                return new ReservationListFragment();
            }
        } else {
            return new ReservationListFragment();
        }
    }

    /**
     * Applies the same single-child reuse rule as findMyBookingFragment, but for WelcomeFragment.
     */
    private Fragment findWelcomeFragment(FragmentManager childFragmentManager) {
        Fragment reply;
        if (childFragmentManager.getFragments().size() == 1) {
            reply = childFragmentManager.getFragments().get(0);
            if (reply instanceof WelcomeFragment) {
                return reply;
            } else {
                return new WelcomeFragment();
            }
        } else {
            return new WelcomeFragment();
        }
    }

    public void updateNoticeIcon(@NonNull Menu menu) {
        Drawable drawable;
        MenuItem noticeMenuItem = menu.findItem(R.id.my_booking_notice_menu_item);
        // Requires both the menu item and its action view to exist. If either is missing, a
        // NullPointerException is thrown here.
        ImageView noticeIcon = noticeMenuItem.getActionView().findViewById(R.id.my_booking_notice_menu_button_icon);
        // If either the generic unreadNotice flag or the locale-specific flag is true, the first
        // drawable is chosen. Both flags default to false when absent.
        if (sharedPreferences.getBoolean("unreadNotice", false) || hasUnreadNotice()) {
            drawable = getResources().getDrawable(2131231134);
        } else {
            drawable = getResources().getDrawable(2131231132);
        }
        noticeIcon.setImageDrawable(drawable);
    }

    /**
     * 未読お知らせが存在するかどうか
     * 現在の表示語とそれに合わせて作り分けた未読お知らせフラグのIDを参照する。
     *
     * @return 未読お知らせが存在する場合はtrue、存在しない場合はfalse
     */
    private boolean hasUnreadNotice() {
        // A Japanese locale reads the Japanese key and any other locale reads the English one. The
        // enum constant's name() is used as the preference key.
        String key = LocaleUtil.isJapaneseLocale()
                ? SharedPreferencesProvider.SharedPreferencesKey.UNREAD_NOTICE_JAPANESE_SPECIAL_AND_APPLICATION_NOTICE.name()
                : SharedPreferencesProvider.SharedPreferencesKey.UNREAD_NOTICE_ENGLISH_SPECIAL_AND_APPLICATION_NOTICE.name();
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * お知らせAnalyticsタグを投げる
     */
    private void trackNoticeAnalytics() {
        // The badge event is sent exactly when updateNoticeIcon would show its unread image.
        if (sharedPreferences.getBoolean("unreadNotice", false) || hasUnreadNotice()){
            analytics.trackEvent(R.string.analytics_my_booking_notice_badge);
        } else {
            analytics.trackEvent(R.string.analytics_my_booking_notice);
        }
    }
}
