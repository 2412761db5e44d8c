package jp.co.lanvelor.android.tabidachi;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import jp.co.lanvelor.android.tabidachi.bottomnavigation.flightstatus.FlightStatusFragment;
import jp.co.lanvelor.android.tabidachi.util.Locale;

/**
 * Page order depends on language: Japanese shows welcome, book flight, book tour, flight status;
 * otherwise the tour page is dropped and flight status moves to position 2.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

  public HomePagerAdapter(FragmentManager fragmentManager) {
    super(fragmentManager);
  }

  private WelcomeOrMyTicketFragment welcomeOrMyTicketFragment;
  private SwipeableBookAFlightFragment bookAFlightFragment;
  private SwipeableBookATourFragment bookATourFragment;
  private FlightStatusFragment flightStatusFragment;

  /**
   * Creates a new fragment on each call and keeps it in a field, so getFragment returns the latest
   * instance for that page.
   */
  @Override
  public Fragment getItem(int position) {
    if (Locale.currentLanguageIsJapanese()) {
      switch (position) {
        case 0:
          welcomeOrMyTicketFragment = new WelcomeOrMyTicketFragment();
          return welcomeOrMyTicketFragment;
        case 1:
          bookAFlightFragment = new SwipeableBookAFlightFragment();
          return bookAFlightFragment;
        case 2:
          bookATourFragment = new SwipeableBookATourFragment();
          return bookATourFragment;
        case 3:
          flightStatusFragment = new FlightStatusFragment();
          return flightStatusFragment;
        // Out-of-range positions return the last welcome fragment, which is null if page 0 was
        // never created.
        default:
          return welcomeOrMyTicketFragment;
      }
    } else {
      switch (position) {
        case 0:
          welcomeOrMyTicketFragment = new WelcomeOrMyTicketFragment();
          return welcomeOrMyTicketFragment;
        case 1:
          bookAFlightFragment = new SwipeableBookAFlightFragment();
          return bookAFlightFragment;
        case 2:
          flightStatusFragment = new FlightStatusFragment();
          return flightStatusFragment;
        default:
          return welcomeOrMyTicketFragment;
      }
    }
  }

  @Override
  public int getCount() {
    // Must match the language branches in getItem and getFragment.
    return Locale.currentLanguageIsJapanese() ? 4 : 3;
  }

  /**
   * Returns null for a page that getItem has not created yet.
   */
  @Nullable
  public Fragment getFragment(int position) {
    if (Locale.currentLanguageIsJapanese()) {
      switch (position) {
        case 0:
          return welcomeOrMyTicketFragment;
        case 1:
          return bookAFlightFragment;
        case 2:
          return bookATourFragment;
        case 3:
          return flightStatusFragment;
        default:
          return welcomeOrMyTicketFragment;
      }
    } else {
      switch (position) {
        case 0:
          return welcomeOrMyTicketFragment;
        case 1:
          return bookAFlightFragment;
        case 2:
          return flightStatusFragment;
        default:
          return welcomeOrMyTicketFragment;
      }
    }
  }
}
