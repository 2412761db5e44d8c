/*
 * Feeds a passenger-count spinner with choices from zero up to a limit set by the passenger type,
 * adding a 名 suffix when the app language is Japanese.
 */
package jp.co.lanvelor.android.tabidachi;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.co.lanvelor.android.tabidachi.util.Locale;

class NumberOfPassengerAdapter extends ArrayAdapter {
  public enum PassengerType {
    ADULT,
    CHILD,
    INFANT
  }

  private final List<String> numberOfPassengersList;

  public NumberOfPassengerAdapter(Context context, PassengerType passengerType) {
    super(context, R.layout.spinner);
    setDropDownViewResource(R.layout.spinner_dropdown_item);

    int maxPassengers = 0;
    switch (passengerType) {
      case ADULT:
        maxPassengers = 6;
        break;
      case CHILD:
        maxPassengers = 6;
        break;
      case INFANT:
        maxPassengers = 2;
        break;
    }
    numberOfPassengersList = new ArrayList<>();
    // The bound is inclusive, so adults and children get 7 entries (0 to 6) and infants get 3 (0
    // to 2); a choice's position equals its count, and getItemId returns that position.
    for (int i = 0; i <= maxPassengers; i++) {
      numberOfPassengersList.add(Locale.currentLanguageIsJapanese() ? String.valueOf(i) + "名" : String.valueOf(i));
    }
  }

  @Override
  public int getCount() {
    return numberOfPassengersList.size();
  }

  @Override
  public Object getItem(int position) {
    return numberOfPassengersList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }
}
