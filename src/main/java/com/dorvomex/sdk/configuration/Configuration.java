/*
 * Holds the SDK's settings in one mutable object: a process-wide instance in shared, plus any
 * others made by the constructors. The no-argument constructor fills in defaults through the same
 * setters that callers use, so the checks on meeting durations run on the defaults too. The
 * language tag is fixed from the device locale when each instance's fields are initialized. Time
 * zone, clock and meeting reservation behaviour come from provider and handler objects that
 * callers can replace, and the venue time zone provider is asked again each time a start-time
 * bound is read. Two setters write user preferences to shared preferences instead of to fields,
 * and turn any failure into IllegalArgumentException.
 */
package com.dorvomex.sdk.configuration;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvomex.sdk.R;
import com.dorvomex.sdk.internal.CalendarTimeZones;
import com.dorvomex.sdk.maps.model.POICheckin;
import com.dorvomex.sdk.maps.model.SecurityCategory;
import com.dorvomex.sdk.maps.model.SecurityType;
import com.dorvomex.sdk.maps.model.Venue;
import com.dorvomex.sdk.meetingreservations.MeetingReservationHandler;
import com.dorvomex.sdk.meetingreservations.MeetingReservationScheduleLookupHandler;
import com.dorvomex.sdk.meetingreservations.SmartWorkplaceMeetingReservationHandler;
import com.dorvomex.sdk.meetingreservations.SmartWorkplaceMeetingReservationScheduleLookupHandler;
import com.dorvomex.sdk.utility.RuntimeTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;

public class Configuration {

    private static final String TAG = "Configuration";

    /**
     * Built with all defaults when the class loads; the field is public and not final, so other
     * code can replace the instance.
     */
    public static Configuration shared = new Configuration();

    // Types
    public static final Type SecurityTypesSelectedDataType = new TypeToken<ArrayList<SecurityType>>() {}.getType();

    // Values
    private DorvoMexDateAndTimeProvider dateAndTimeProvider;
    private DorvoMexTimeZoneDeviceProvider timeZoneDeviceProvider;
    /**
     * Called on every read of a start-time bound, so a new provider changes the zone of those
     * bounds at once, with no need to reset them.
     */
    private DorvoMexTimeZoneVenueProvider timeZoneVenueProvider;

    /**
     * Both handler fields start as the SmartWorkplace implementations, set at the end of the
     * no-argument constructor.
     */
    private MeetingReservationHandler meetingReservationHandler;
    private MeetingReservationScheduleLookupHandler meetingReservationScheduleLookupHandler;

    private POICheckin checkin;

    private Calendar startTimeEarliest; // note the hour, minute, second remain but are interpreted in the Venue's TimeZone
    private Calendar startTimeLatest; // note the hour, minute, second remain but are interpreted in the Venue's TimeZone
    private int startTimeInterval;

    /**
     * Kept sorted by key, so getDefaultMeetingDuration scans durations in ascending order; the
     * setter requires exactly one value to be true.
     */
    private SortedMap<Integer, Boolean> defaultMeetingDurations;
    /**
     * The setters keep min <= max by checking each new value against the other current bound; the
     * interval is not checked against either.
     */
    private int customMeetingDurationMin;
    private int customMeetingDurationMax;
    private int customMeetingDurationInterval;

    private int dateRange;

    private boolean showSatSun;
    private boolean hours24format;

    private String smartWorkplaceAPIKey;
    private String smartWorkplaceAuthToken;
    private int smartWorkplaceAPITimeout;

    private String sdkUrl = "file:///android_asset/dorvomex/js-sdk/android-sdk.html";
    private String assetsBase = "https://assets.dorvomex.com/accounts/";
    private String accountId = null;
    private String formatVersion = "v4";
    private String sdk = "android";
    private Boolean preparingAssets = false;

    private String key;
    private String keyId;

    private String[] positioningSupported = {"Beacons"};
    private boolean useMapWidgets = false;
    /**
     * Worked out once per instance as the fields are initialized, before any constructor body
     * runs; there is no setter, so a later change of device locale is not picked up.
     */
    private String language = getLanguageTag();

    /**
     * 10 is only the initial capacity; the map grows as entries are added.
     */
    private HashMap<String, Object> extra = new HashMap<String, Object>(10);

    private String grabCustomerId = null;
    private Object grabStyles = null;

    private boolean hideAlerts = false;
    private boolean securityLaneBasedRouting = false;

    /**
     * Default level-of-detail points pair radius 50 with scale 1.0 and radius 10 with scale 0.5,
     * and hide points for radius above 50.
     */
    private long pointPOIsLevelOfDetail_hideForRadiusGreaterThan = 50;
    private long pointPOIsLevelOfDetail_resize_fromRadius = 50;
    private double pointPOIsLevelOfDetail_resize_fromScale = 1.0;
    private long pointPOIsLevelOfDetail_resize_toRadius = 10;
    private double pointPOIsLevelOfDetail_resize_toScale = 0.5;

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public Configuration() {
        // Defaults
        setTimeZoneDeviceProvider(new DorvoMexTimeZoneDeviceProvider() {
            public TimeZone getTimeZoneDevice() {
                // Read each time it is called, so a change to the JVM default zone shows up on the
                // next call.
                return TimeZone.getDefault();
            }
        });

        setTimeZoneVenueProvider(new DorvoMexTimeZoneVenueProvider() {
            public TimeZone getTimeZoneVenue(Venue venue) {
                // Putting the constant first means a venue whose id is null falls through to GMT
                // instead of throwing.
                if ("aasc".equals(venue.getId())) {
                    return CalendarTimeZones.getTimeZone("America/Chicago");
                } else {
                    return CalendarTimeZones.getTimeZone("GMT");
                }
            }
        });

        setDateAndTimeProvider(new DorvoMexDateAndTimeProvider() {
            // The default clock is the current instant in the default time zone and locale.
            public Calendar getCurrentDateAndTime() {
                return Calendar.getInstance();
            }
        });

        /////////////////////////////////////////////////////////////////////////////////////

        Calendar startTimeEarliest = Calendar.getInstance();
        // The date part is the day the instance was built; only the time of day, 07:00:00.000, is
        // meant to carry meaning.
        startTimeEarliest.set(Calendar.HOUR_OF_DAY, 7);
        startTimeEarliest.set(Calendar.MINUTE, 0);
        startTimeEarliest.set(Calendar.SECOND, 0);
        startTimeEarliest.set(Calendar.MILLISECOND, 0);
        setStartTimeEarliest(startTimeEarliest);

        Calendar startTimeLatest = Calendar.getInstance();
        // Latest start bound defaults to 18:30:00.000, so the default window runs from 07:00 to
        // 18:30 in 30-step intervals.
        startTimeLatest.set(Calendar.HOUR_OF_DAY, 18);
        startTimeLatest.set(Calendar.MINUTE, 30);
        startTimeLatest.set(Calendar.SECOND, 0);
        startTimeLatest.set(Calendar.MILLISECOND, 0);
        setStartTimeLatest(startTimeLatest);

        setStartTimeInterval(30);

        /////////////////////////////////////////////////////////////////////////////////////

        SortedMap<Integer, Boolean> defaultMeetingDurations = new TreeMap<Integer, Boolean>();
        // 30 is the one entry marked true, which setDefaultMeetingDurations requires; making 45
        // true as well would make the constructor throw.
        defaultMeetingDurations.put(30, true);
        defaultMeetingDurations.put(45, false);
        defaultMeetingDurations.put(60, false);
        setDefaultMeetingDurations(defaultMeetingDurations);

        // Order matters: the max is set first while the min is still 0, so 240 passes, and then
        // min 15 is checked against 240. Setting min 15 first would compare it with a max of 0 and
        // throw.
        setCustomMeetingDurationMax(240);
        setCustomMeetingDurationMin(15);
        setCustomMeetingDurationInterval(15);

        setDateRange(7);
        setShowSatSun(false);

        // Runs last, so the handlers and the API timeout are in place once construction ends.
        initMeetingReservationHandlers();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public Configuration(String accountId) {
        this(); // call the other constructor so defaults get initialized
        this.accountId = accountId;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    private static String forceFitDefaultLocaleToSupportedLocale() {
        Locale defaultLocale = Locale.getDefault();
        // Used only in the log message; when the locale has no script, this ends with a bare dash,
        // e.g. "en-".
        String deviceLanguageTag = defaultLocale.getLanguage() + "-" + Locale.getDefault().getScript();
        String languageTag = defaultLocale.getLanguage();
        String country = defaultLocale.getCountry();
        String script = defaultLocale.getScript();

        // Maps the device locale onto the tags listed below. For example en_US gives "en", en_GB
        // gives "en-GB", es_MX gives "es-419", fr_CA gives "fr-CA", and sv_SE falls to the default
        // "en".
        switch (languageTag) {
            case "en": {
                switch (country) {
                    case "GB":
                        // The char '-' plus the String country makes a String, so the result is
                        // "en-GB"; every other country, including none, becomes plain "en".
                        languageTag += '-' + country;
                        break;
                    default:
                        languageTag = "en";
                        break;
                }
                break;
            }
            case "es": {
                switch (country) {
                    // Only Spain keeps the bare "es"; any other country, or none, becomes
                    // "es-419".
                    case "ES":
                        break;
                    default:
                        languageTag = "es-419";
                        break;
                }
                break;
            }
            case "pt": {
                // Every Portuguese locale becomes "pt-BR", whatever the country.
                languageTag = "pt-BR";
                break;
            }
            case "fr": {
                // Only Canada gets a suffix; there is no default branch, so other French locales
                // stay "fr".
                switch (country) {
                    case "CA":
                        languageTag += '-' + country;
                        break;
                }
                break;
            }
            case "zh": {
                // Uses the script, not the country: zh with script Hant gives "zh-Hant", and a
                // locale with no script gives "zh-Hans".
                switch (script) {
                    case "Hans":
                    case "Hant":
                        languageTag += '-' + script;
                        break;
                    default:
                        languageTag = "zh-Hans";
                        break;
                }
                break;
            }
            case "ar":
            case "de":
            case "it":
            case "ja":
            case "ko":
            case "nl":
            case "ru":
            case "tr":
                break; // supported as the bare language code
            default: {
                // Any language not listed above falls back to English.
                languageTag = "en";
                break;
            }
        }
        Logger.debug(TAG, "Converted Android default locale tag: [" + deviceLanguageTag + "] to the LocusMaps supported language: [" + languageTag + "]");
        return languageTag;
    }

    private static String getLanguageTag() {
        // Runs during field initialization, so even the static shared instance logs this
        // conversion when the class loads.
        return forceFitDefaultLocaleToSupportedLocale();
    }

    public static Gson getPreferredSecurityTypesGson() {
        // A new Gson is built on each call; it registers SecurityType with the runtime type
        // adapter factory so that lists of it can be written as JSON.
        RuntimeTypeAdapterFactory<SecurityType> securityTypeFactory = RuntimeTypeAdapterFactory.of(SecurityType.class).registerSubtype(SecurityType.class);
        return new GsonBuilder().registerTypeAdapterFactory(securityTypeFactory).create();
    }

    private void initMeetingReservationHandlers() {
        // The timeout is set before the handlers are created.
        setSmartWorkplaceAPITimeout(10000);

        setMeetingReservationHandler(new SmartWorkplaceMeetingReservationHandler());

        setMeetingReservationScheduleLookupHandler(new SmartWorkplaceMeetingReservationScheduleLookupHandler());
    }

    private void validateCustomMeetingDurations(int customMeetingDurationMin, int customMeetingDurationMax) throws IllegalArgumentException {
        // Equal values pass. The setters call this before they assign, so a rejected value leaves
        // both bounds unchanged.
        if (customMeetingDurationMin > customMeetingDurationMax) {
            throw new IllegalArgumentException("Configuration setting customMeetingDurationMin > customMeetingDurationMax");
        }
    }

    ////////////////////////////////  BEGIN GETTERS   //////////////////////////////////////////////////////////////////////////////////

    public String getAccountId() {
        return accountId;
    }

    public String getAssetsBase() {
        return assetsBase;
    }

    public int getCustomMeetingDurationInterval() {
        return customMeetingDurationInterval;
    }

    public int getCustomMeetingDurationMax() {
        return customMeetingDurationMax;
    }

    public int getCustomMeetingDurationMin() {
        return customMeetingDurationMin;
    }

    public DorvoMexDateAndTimeProvider getDateAndTimeProvider() {
        return dateAndTimeProvider;
    }

    public int getDateRange() {
        return dateRange;
    }

    public int getDefaultMeetingDuration() throws IllegalArgumentException {
        // Walks the keys in ascending order and returns the first marked true; with the defaults
        // that is 30. The exception is reached only if no entry is true, which the setter rules
        // out unless the map is changed later through the getter.
        for (Map.Entry<Integer, Boolean> entry : defaultMeetingDurations.entrySet()){
            if(entry.getValue()){
                return entry.getKey();
            }
        }
        throw new IllegalStateException("Expected defaultMeetingDurations to declare one default as isDefault true");
    }

    public SortedMap<Integer, Boolean> getDefaultMeetingDurations() {
        // Returns the stored map itself, so edits made through it are not rechecked by the setter.
        return defaultMeetingDurations;
    }

    public HashMap<String, Object> getExtra() {
        // The live map is returned; callers add and remove entries on this configuration directly.
        return extra;
    }

    public String getFormatVersion() {
        return formatVersion;
    }

    public String getGrabCustomerId() {
        return grabCustomerId;
    }

    public Object getGrabStyles() {
        return grabStyles;
    }

    public boolean getHideAlerts() {
        return hideAlerts;
    }

    public String getKey() {
        return key;
    }

    public String getKeyId() {
        return keyId;
    }

    public String getLanguage() {
        return language;
    }

    public MeetingReservationHandler getMeetingReservationHandler(){
        return meetingReservationHandler;
    }

    public MeetingReservationScheduleLookupHandler getMeetingReservationScheduleLookupHandler() {
        return meetingReservationScheduleLookupHandler;
    }

    public POICheckin getPOICheckin() {
        return checkin;
    }

    public long getPointPOIsLevelOfDetail_hideForRadiusGreaterThan() {
        return pointPOIsLevelOfDetail_hideForRadiusGreaterThan;
    }

    public long getPointPOIsLevelOfDetail_resize_fromRadius() {
        return pointPOIsLevelOfDetail_resize_fromRadius;
    }

    public double getPointPOIsLevelOfDetail_resize_fromScale() {
        return pointPOIsLevelOfDetail_resize_fromScale;
    }

    public long getPointPOIsLevelOfDetail_resize_toRadius() {
        return pointPOIsLevelOfDetail_resize_toRadius;
    }

    public double getPointPOIsLevelOfDetail_resize_toScale() {
        return pointPOIsLevelOfDetail_resize_toScale;
    }

    public String[] getPositioningSupported() {
        return positioningSupported;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public boolean getShowSatSun() {
        return showSatSun;
    }

    public String getSmartWorkplaceAPIKey() {
        return smartWorkplaceAPIKey;
    }

    public int getSmartWorkplaceAPITimeout() {
        return smartWorkplaceAPITimeout;
    }

    public String getSmartWorkplaceAuthToken() {
        return smartWorkplaceAuthToken;
    }

    public Calendar getStartTimeEarliestInVenueTimeZone(Venue venue){
        // A new Calendar is made on each call, and the stored bound is only passed as the source,
        // so callers may change the result freely. With the default provider, a venue whose id is
        // aasc uses America/Chicago and all other venues use GMT.
        Calendar copy = Calendar.getInstance();
        TimeZone venueTimeZone = timeZoneVenueProvider.getTimeZoneVenue(venue);
        CalendarTimeZones.copyTimeOfDay(copy, startTimeEarliest, venueTimeZone);
        return copy;
    }

    public int getStartTimeInterval() {
        return startTimeInterval;
    }

    public Calendar getStartTimeLatestInVenueTimeZone(Venue venue){
        // Works the same way as the earliest bound, using startTimeLatest and the venue zone that
        // the provider gives at the time of the call.
        Calendar copy = Calendar.getInstance();
        TimeZone venueTimeZone = timeZoneVenueProvider.getTimeZoneVenue(venue);
        CalendarTimeZones.copyTimeOfDay(copy, startTimeLatest, venueTimeZone);
        return copy;
    }

    public DorvoMexTimeZoneDeviceProvider getTimeZoneDeviceProvider() {
        return timeZoneDeviceProvider;
    }

    public DorvoMexTimeZoneVenueProvider getTimeZoneVenueProvider() {
        return timeZoneVenueProvider;
    }

    public Boolean isPreparingAssets() {
        return preparingAssets;
    }

    ////////////////////////////////  BEGIN SETTERS   //////////////////////////////////////////////////////////////////////////////////

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAssetsBase(String assetsBase) {
        this.assetsBase = assetsBase;
    }

    public void setCustomMeetingDurationInterval(int customMeetingDurationInterval) {
        this.customMeetingDurationInterval = customMeetingDurationInterval;
    }

    public void setCustomMeetingDurationMax(int customMeetingDurationMax) throws IllegalArgumentException {
        // Compares the new max with the current min; to move the range up, for example from
        // 15..240 to 300..480, set max 480 first, because setting min 300 first would be checked
        // against 240 and throw.
        validateCustomMeetingDurations(this.customMeetingDurationMin, customMeetingDurationMax);
        this.customMeetingDurationMax = customMeetingDurationMax;
    }

    public void setCustomMeetingDurationMin(int customMeetingDurationMin) throws IllegalArgumentException {
        // Compares the new min with the current max, so min may equal max but may not exceed it.
        validateCustomMeetingDurations(customMeetingDurationMin, this.customMeetingDurationMax);
        this.customMeetingDurationMin = customMeetingDurationMin;
    }

    public void setDateAndTimeProvider(DorvoMexDateAndTimeProvider dateAndTimeProvider) {
        this.dateAndTimeProvider = dateAndTimeProvider;
    }

    public void setDateRange(int dateRange) {
        this.dateRange = dateRange;
    }

    public void setDefaultMeetingDurations(SortedMap<Integer, Boolean> defaultMeetingDurations) throws IllegalArgumentException {
        int countApplicableMappings = 0;
        // Counts the entries marked true. {30:true, 45:false} gives 1 and is accepted; {30:true,
        // 60:true} gives 2, and an empty map gives 0, and both throw.
        for (Boolean isDefault: defaultMeetingDurations.values()) {
            if (isDefault) {
                countApplicableMappings++;
            }
        }
        if (1 != countApplicableMappings) {
            throw new IllegalArgumentException("Expected defaultMeetingDurations to contain one and only one entry with isDefault true but got [" + countApplicableMappings + "]");
        }
        // The map is kept by reference, not copied, so later edits by the caller show up here
        // without being checked again.
        this.defaultMeetingDurations = defaultMeetingDurations;
    }

    public void setGrabCustomerId(String grabCustomerId) {
        this.grabCustomerId = grabCustomerId;
    }

    public void setGrabStyles(Object grabStyles) {
        this.grabStyles = grabStyles;
    }

    public void setHideAlerts(boolean hideAlerts) {
        this.hideAlerts = hideAlerts;
    }

    public void setHours24format(boolean hours24format) {
        this.hours24format = hours24format;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public void setMeetingReservationHandler(MeetingReservationHandler meetingReservationHandler){
        this.meetingReservationHandler = meetingReservationHandler;
    }

    public void setMeetingReservationScheduleLookupHandler(MeetingReservationScheduleLookupHandler meetingReservationScheduleLookupHandler) {
        this.meetingReservationScheduleLookupHandler = meetingReservationScheduleLookupHandler;
    }

    public void setPOICheckin(POICheckin checkin) {
        this.checkin = checkin;
    }

    public void setPointPOIsLevelOfDetail_hideForRadiusGreaterThan(long pointPOIsLevelOfDetail_hideForRadiusGreaterThan) {
        this.pointPOIsLevelOfDetail_hideForRadiusGreaterThan = pointPOIsLevelOfDetail_hideForRadiusGreaterThan;
    }

    public void setPointPOIsLevelOfDetail_resize_fromRadius(long pointPOIsLevelOfDetail_resize_fromRadius) {
        this.pointPOIsLevelOfDetail_resize_fromRadius = pointPOIsLevelOfDetail_resize_fromRadius;
    }

    public void setPointPOIsLevelOfDetail_resize_fromScale(double pointPOIsLevelOfDetail_resize_fromScale) {
        this.pointPOIsLevelOfDetail_resize_fromScale = pointPOIsLevelOfDetail_resize_fromScale;
    }

    public void setPointPOIsLevelOfDetail_resize_toRadius(long pointPOIsLevelOfDetail_resize_toRadius) {
        this.pointPOIsLevelOfDetail_resize_toRadius = pointPOIsLevelOfDetail_resize_toRadius;
    }

    public void setPointPOIsLevelOfDetail_resize_toScale(double pointPOIsLevelOfDetail_resize_toScale) {
        this.pointPOIsLevelOfDetail_resize_toScale = pointPOIsLevelOfDetail_resize_toScale;
    }

    public void setPreferredSecurityCategories(Context context, List<SecurityCategory> securityCategories) throws IllegalArgumentException {
        // Any exception, including one from a null list or a failing save, is rethrown as
        // IllegalArgumentException; categories saved before the failure stay saved.
        try {
            DorvoMexSharedPreferences preferences = new DorvoMexSharedPreferences(context);
            for (SecurityCategory securityCategory: securityCategories) {
                // Each category's types are written as JSON using the captured
                // ArrayList<SecurityType> type and saved under that category's id; the Gson is
                // rebuilt on each pass.
                String json = getPreferredSecurityTypesGson().toJson(securityCategory.getTypes(), SecurityTypesSelectedDataType);
                preferences.saveSecurityTypesSelected_json(securityCategory.getId(), json);
            }
        } catch (Exception exception) {
            throw new IllegalArgumentException("Could not set preferred security categories because [" + exception + "]");
        }
    }

    public void setSecurityLaneBypass(Context context, boolean bypass) throws IllegalArgumentException {
        // Nothing is stored on this object; the flag goes to shared preferences under the key
        // named by the string resource, and any failure is wrapped as IllegalArgumentException.
        try {
            DorvoMexSharedPreferences preferences = new DorvoMexSharedPreferences(context);
            preferences.saveBooleanSharedPreference(R.string.ll_shared_preferences_key_security_lane_bypass, bypass);
        } catch (Exception exception) {
            throw new IllegalArgumentException("Could not set security lane bypass preference because [" + exception + "]");
        }
    }

    public void setShowSatSun(boolean showSatSun) {
        this.showSatSun = showSatSun;
    }

    public void setSmartWorkplaceAPIKey(String smartWorkplaceAPIKey) {
        this.smartWorkplaceAPIKey = smartWorkplaceAPIKey;
    }

    public void setSmartWorkplaceAPITimeout(int smartWorkplaceAPITimeout) {
        this.smartWorkplaceAPITimeout = smartWorkplaceAPITimeout;
    }

    public void setSmartWorkplaceAuthToken(String smartWorkplaceAuthToken) {
        this.smartWorkplaceAuthToken = smartWorkplaceAuthToken;
    }

    public void setStartTimeEarliest(Calendar startTimeEarliest) {
        // Kept by reference, so if the caller later changes this Calendar, the venue-zone getters
        // see the change.
        this.startTimeEarliest = startTimeEarliest;
    }

    public void setStartTimeInterval(int startTimeInterval) {
        this.startTimeInterval = startTimeInterval;
    }

    public void setStartTimeLatest(Calendar startTimeLatest) {
        // Kept by reference like the earliest bound; nothing checks that it falls after
        // startTimeEarliest.
        this.startTimeLatest = startTimeLatest;
    }

    public void setTimeZoneDeviceProvider(DorvoMexTimeZoneDeviceProvider timeZoneDeviceProvider) {
        this.timeZoneDeviceProvider = timeZoneDeviceProvider;
    }

    public void setTimeZoneVenueProvider(DorvoMexTimeZoneVenueProvider timeZoneVenueProvider) {
        // Replacing the provider changes the zone used by both start-time getters from their next
        // call on.
        this.timeZoneVenueProvider = timeZoneVenueProvider;
    }
}
