package aero.panasonic.inflight.services.weather;

import org.json.JSONObject;

/**
 * Represents current weather conditions
 */
public final class CurrentWeatherV1 {
    // Current condition information
    private String condition;
    private int conditionCode;
    private int currentTemp;
    private String forecastWeatherUrl;
    private String icaoCode;
    private String icon;
    private String name;
    private String regionName;
    private String regionId;
    private String timestamp;

    /**
     * Gets the condition code.
     *
     * @return the condition code; 0 if it is not available
     */
    public final int getConditionCode() {
        return conditionCode;
    }

    /**
     * Parse the JSON object and generate the objects
     *
     * @param json a JSON object representing a current weather information, must not be null
     */
    static CurrentWeatherV1 fromJson(JSONObject json) {
        // The only place the fields are assigned, and there are no setters, so an instance does
        // not change after this returns.
        CurrentWeatherV1 result = new CurrentWeatherV1();
        // optString gives an empty string, not null, when the key is absent. The string getters
        // therefore return "" for missing text.
        result.condition = json.optString("condition");
        // A missing condition_code leaves 0, which getConditionCode documents as "not available".
        result.conditionCode = json.optInt("condition_code", 0);
        // Integer.MIN_VALUE marks a missing temperature, because 0 is a real reading. Callers must
        // test for it before doing arithmetic: negating it or subtracting from it overflows.
        result.currentTemp = json.optInt("current_temp", Integer.MIN_VALUE);
        result.forecastWeatherUrl = json.optString("forecast_weather_url");
        result.icaoCode = json.optString("icao_code");
        result.icon = json.optString("icon");
        result.name = json.optString("name");
        result.regionName = json.optString("region_name");
        result.regionId = json.optString("region_id");
        result.timestamp = json.optString("timestamp");
        return result;
    }

    /**
     * Gets the condition.
     *
     * @return text summarizing the current weather conditions
     */
    public final String getCondition() {
        return condition;
    }

    /**
     * Gets the current temperature.
     *
     * @return the current temperature; Integer#MIN_VALUE if the current temperature is not available
     */
    public final int getCurrentTemp() {
        return currentTemp;
    }

    /**
     * Gets the ICAO code.
     *
     * @return the ICAO code
     */
    public final String getIcaoCode() {
        return icaoCode;
    }

    /**
     * Gets the icon.
     *
     * @return the weather icon
     */
    public final String getIcon() {
        return icon;
    }

    /**
     * Gets the city or town name.
     *
     * @return the name of the reference location
     */
    public final String getName() {
        return name;
    }

    /**
     * Gets the region ID.
     *
     * @return the region id
     */
    public final String getRegionId() {
        return regionId;
    }

    /**
     * Gets the region name.
     *
     * @return the region name
     */
    public final String getRegionName() {
        return regionName;
    }

    /**
     * Gets the timestamp.
     *
     * @return the last updated date
     */
    public final String getTimestamp() {
        return timestamp;
    }

    /**
     * Serializes the object to string.
     *
     * @return a string representation of this object
     */
    @Override
    public final String toString() {
        StringBuilder builder =
                new StringBuilder(CurrentWeatherV1.class.getSimpleName());
        // forecastWeatherUrl is read from the field directly because it has no getter. A missing
        // temperature prints as -2147483648.
        return builder.append("{condition=").append(getCondition()).append(", conditionCode=").append(
                getConditionCode()).append(", currentTemp=").append(getCurrentTemp()).append(", forecastWeatherUrl=")
                .append(forecastWeatherUrl).append(", icaoCode=").append(getIcaoCode()).append(", icon=").append(
                getIcon()).append(", name=").append(getName()).append(", regionName=").append(getRegionName()).append(
                ", regionId=").append(getRegionId()).append(", timestamp=").append(getTimestamp()).append("}")
                       .toString();
    }
}
