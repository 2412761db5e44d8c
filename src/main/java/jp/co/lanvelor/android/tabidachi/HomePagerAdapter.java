/*
 * Supplies the home screen's bottom-navigation pages to a state-saving pager and keeps a reference
 * to the current instance of each page, so callers can reach a page by position. getItem builds a
 * fresh fragment and records it. instantiateItem also records fragments that the pager hands back
 * from saved state, which never pass through getItem. getFragment only reads those references. The
 * Japanese-language check runs on every call, so the page count and the position mapping both
 * follow the language at the moment of the call.
 */
package jp.co.lanvelor.android.tabidachi;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.ReserveTourFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.BookFlightsFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.WelcomeOrMyTicketFragment;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.TopFragment;
import jp.co.lanvelor.android.tabidachi.util.Locale;

/**
 * The home screen's pages. Page order depends on language: Japanese shows top, my booking, book
 * flights, book tour, flight status; otherwise the tour page is dropped and flight status moves to
 * position 3.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

  public HomePagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  /**
   * These references start null and are overwritten each time the matching page is built or
   * restored; getFragment reads them.
   */
  private TopFragment topFragment;
  private WelcomeOrMyTicketFragment welcomeOrMyTicketFragment;
  private BookFlightsFragment bookAFlightFragment;
  private ReserveTourFragment bookATourFragment;
  private FlightStatusFragment flightStatusFragment;

  @Override
  public Fragment getItem(int position) {
    // Position 3 is the tour page here but flight status in the other branch, so the same index
    // names different pages depending on the language.
    if (Locale.currentLanguageIsJapanese()) {
      switch (position) {
        case 0:
          topFragment = new TopFragment();
          return topFragment;
        case 1:
          welcomeOrMyTicketFragment = new WelcomeOrMyTicketFragment();
          return welcomeOrMyTicketFragment;
        case 2:
          bookAFlightFragment = new BookFlightsFragment();
          return bookAFlightFragment;
        case 3:
          bookATourFragment = new ReserveTourFragment();
          return bookATourFragment;
        case 4:
          flightStatusFragment = new FlightStatusFragment();
          return flightStatusFragment;
        // Out-of-range positions return the last top fragment, which is null if page 0 was
        // never created.
        default:
          return topFragment;
      }
    } else {
      switch (position) {
        case 0:
          topFragment = new TopFragment();
          return topFragment;
        case 1:
          welcomeOrMyTicketFragment = new WelcomeOrMyTicketFragment();
          return welcomeOrMyTicketFragment;
        case 2:
          bookAFlightFragment = new BookFlightsFragment();
          return bookAFlightFragment;
        case 3:
          flightStatusFragment = new FlightStatusFragment();
          return flightStatusFragment;
        default:
          return topFragment;
      }
    }
  }

  @Override
  public int getCount() {
    // Must agree with the switches in getItem and getFragment: five pages (0 to 4) when Japanese,
    // four (0 to 3) otherwise.
    return Locale.currentLanguageIsJapanese() ? 5 : 4;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass can return a fragment it already holds or restored from state without calling
    // getItem, so without this type check the cached fields would stay null after a restore.
    Fragment fragment = (Fragment) super.instantiateItem(container, position);
    if (fragment instanceof TopFragment) {
      topFragment = (TopFragment) fragment;
    } else if (fragment instanceof WelcomeOrMyTicketFragment) {
      welcomeOrMyTicketFragment = (WelcomeOrMyTicketFragment) fragment;
    } else if (fragment instanceof BookFlightsFragment) {
      bookAFlightFragment = (BookFlightsFragment) fragment;
    } else if (fragment instanceof ReserveTourFragment) {
      bookATourFragment = (ReserveTourFragment) fragment;
    } else if (fragment instanceof FlightStatusFragment) {
      flightStatusFragment = (FlightStatusFragment) fragment;
    }
    // A fragment of any other type is returned without being cached.
    return fragment;
  }

  /**
   * Returns null for a page that has not been instantiated yet.
   */
  @Nullable
  public Fragment getFragment(int position) {
    // Uses the same language-dependent mapping as getItem; for example, with a non-Japanese
    // language position 3 returns the flight status page, and out-of-range positions fall back to
    // the top page.
    if (Locale.currentLanguageIsJapanese()) {
      switch (position) {
        case 0:
          return topFragment;
        case 1:
          return welcomeOrMyTicketFragment;
        case 2:
          return bookAFlightFragment;
        case 3:
          return bookATourFragment;
        case 4:
          return flightStatusFragment;
        default:
          return topFragment;
      }
    } else {
      switch (position) {
        case 0:
          return topFragment;
        case 1:
          return welcomeOrMyTicketFragment;
        case 2:
          return bookAFlightFragment;
        case 3:
          return flightStatusFragment;
        default:
          return topFragment;
      }
    }
  }
}
