/*
 * Supplies the device's time zone through a single method.
 */
package com.dorvomex.sdk.configuration;

import java.util.TimeZone;

public interface DorvoMexTimeZoneDeviceProvider {
    TimeZone getTimeZoneDevice();
}
