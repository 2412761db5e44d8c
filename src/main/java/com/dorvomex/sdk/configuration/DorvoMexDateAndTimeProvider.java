/*
 * Supplies the current date and time as a Calendar.
 */
package com.dorvomex.sdk.configuration;

import java.util.Calendar;

public interface DorvoMexDateAndTimeProvider {
    Calendar getCurrentDateAndTime();
}
