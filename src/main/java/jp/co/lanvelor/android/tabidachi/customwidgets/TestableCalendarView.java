package jp.co.lanvelor.android.tabidachi.customwidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

/**
 * Present the test instance when get the OnDateChangeListener because the Android
 * doesn't provide the getter method. Only for testing.
 * */
public class TestableCalendarView extends CalendarView {
  private OnDateChangeListener listener;

  public TestableCalendarView(Context context) {
    super(context);
  }

  public TestableCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TestableCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public OnDateChangeListener getTestableListener() {
    return listener;
  }

  /**
   * CalendarView has no getter for its listener, so this override keeps its own copy after passing
   * it to super. getTestableListener returns that copy, or null if none was set.
   */
  @Override public void setOnDateChangeListener(OnDateChangeListener listener) {
    super.setOnDateChangeListener(listener);
    this.listener = listener;
  }
}
