package aero.panasonic.inflight.services.weather;

import org.json.JSONObject;

/**
 * Represents forecast weather
 */
public final class ForecastWeatherV1 {
    private int currentTemp;
    private String condition;
    private int conditionCode;
    private String icon;
    private int highTemp;
    private int lowTemp;
    private String timestamp;

    /**
     * Parse the JSON object and generate the objects
     *
     * @param json a JSON object representing a forecast weather information, must not be null
     */
    static ForecastWeatherV1 fromJson(JSONObject json) {
        // Fields are set only here and there are no setters, so a parsed forecast is fixed once
        // returned.
        ForecastWeatherV1 result = new ForecastWeatherV1();
        // Each temperature falls back to Integer.MIN_VALUE on its own. A forecast can carry high
        // and low but no current temperature, or the reverse, so callers test each one.
        result.highTemp = json.optInt("high_temp", Integer.MIN_VALUE);
        result.lowTemp = json.optInt("low_temp", Integer.MIN_VALUE);
        result.currentTemp = json.optInt("current_temp", Integer.MIN_VALUE);
        // An absent icon becomes an empty string, matching the "empty if not available" note on
        // getIcon.
        result.icon = json.optString("icon");
        result.condition = json.optString("condition");
        // 0 when condition_code is absent, as getConditionCode documents.
        result.conditionCode = json.optInt("condition_code", 0);
        result.timestamp = json.optString("timestamp");
        return result;
    }

    /**
     * Gets the condition.
     *
     * @return text summarizing the predicted weather conditions
     */
    public final String getCondition() {
        return condition;
    }

    /**
     * Gets the condition code.
     *
     * @return the condition code; 0 if it is not available
     */
    public final int getConditionCode() {
        return conditionCode;
    }

    /**
     * Gets the forecasted temperature.
     *
     * @return the predicted temperature; Integer#MIN_VALUE if the forecasted temperature is not available
     */
    public final int getCurrentTemp() {
        return currentTemp;
    }

    /**
     * Gets the predicted high temperature.
     *
     * @return the predicted high temperature; Integer#MIN_VALUE if high temperature is not available
     */
    public final int getHighTemp() {
        return highTemp;
    }

    /**
     * Gets the icon.
     *
     * @return the weather icon, empty if not available
     */
    public final String getIcon() {
        return icon;
    }

    /**
     * Gets the predicted low temperature.
     *
     * @return the predicted low temperature; Integer#MIN_VALUE if low temperature is not available
     */
    public final int getLowTemp() {
        return lowTemp;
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
        StringBuilder builder = new StringBuilder(ForecastWeatherV1.class.getSimpleName());
        // A missing temperature prints as -2147483648 rather than a placeholder.
        return builder.append("{highTemp=").append(getHighTemp()).append(", lowTemp=").append(getLowTemp()).append(
                ", currentTemp=").append(getCurrentTemp()).append(", icon=").append(getIcon()).append(", condition=")
                .append(getCondition()).append(", conditionCode=").append(getConditionCode()).append(", timestamp=")
                .append(getTimestamp()).append("}").toString();
    }
}
