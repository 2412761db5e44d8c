/*
 * Holds the parameters of a flight search and turns them into a query URL. Instances come only
 * from Builder, whose build copies each builder field once into the public fields, after which the
 * builder and the configuration are independent. Apart from baseUrl, the fields stay public and
 * writable, so other code can change passenger counts or dates between building and calling
 * searchUrl. searchUrl reads whatever values the fields hold at the moment it is called.
 */
package jp.co.lanvelor.android.tabidachi.bookaflight;

import org.joda.time.DateTime;

@SuppressWarnings("WeakerAccess")
public class SearchConfiguration {

    /**
     * The constructor is private, so this is the way to start building a configuration.
     */
    public static Builder searchConfigurationBuilder() {
        return new Builder();
    }

    /**
     * Only PremiumClass changes the URL (see searchUrl).
     */
    public enum BoardingClass {
        Economy,
        PremiumClass,
    }

    public final String baseUrl;
    public String departureAirport;
    public String arrivalAirport;
    public DateTime outboundBoardingDate;
    public DateTime inboundBoardingDate;
    public int numberOfAdults;
    public int numberOfChildren;
    public int numberOfInfants;
    public BoardingClass boardingClass;
    public boolean isRoundTrip;

    /**
     * Builder fields that were never set arrive here as Java defaults: null for airports, dates
     * and class, 0 for counts, false for isRoundTrip.
     */
    private SearchConfiguration(Builder builder) {
        baseUrl = builder.baseUrl;
        departureAirport = builder.departureAirport;
        arrivalAirport = builder.arrivalAirport;
        outboundBoardingDate = builder.outboundBoardingDate;
        inboundBoardingDate = builder.inboundBoardingDate;
        numberOfAdults = builder.numberOfAdults;
        numberOfChildren = builder.numberOfChildren;
        numberOfInfants = builder.numberOfInfants;
        boardingClass = builder.boardingClass;
        isRoundTrip = builder.isRoundTrip;
    }

    /**
     * Builds the URL by plain string concatenation with no encoding. outboundBoardingDate must be
     * non-null, and inboundBoardingDate too when isRoundTrip is true, because both are formatted
     * with toString. Example: a one-way search with 2 adults, no children or infants and a null
     * class ends
     * "...&compartmentClass=Y&searchMode=0&adultCount=2&childCount=0&infantCount=0&fareType=0&roundFlag=0"
     * and has no inboundBoardingDate parameter.
     */
    public String searchUrl() {
        // One-way trips leave the inbound date parameter out entirely, so the inbound field is
        // only read when isRoundTrip is true.
        String inboundBoardingDate = isRoundTrip ? "&inboundBoardingDate="+ this.inboundBoardingDate.toString("yyyyMMdd") : "";
        // A null airport falls back to the literal "HND" on either side.
        String departure = this.departureAirport != null ? this.departureAirport : "HND";
        String arrival = this.arrivalAirport != null ? this.arrivalAirport : "HND";
        // PremiumClass maps to "S", and Economy or a null class maps to "Y".
        String compartmentClass = boardingClass != BoardingClass.PremiumClass ? "Y" : "S";
        String roundFlag = isRoundTrip ? "1" : "0";
        // Every parameter carries a leading "&" and no "?" is added here, so baseUrl itself has to
        // supply the start of the query string.
        return baseUrl +
                "&connectionKind=AFM10" +
                "&outboundBoardingDate=" + this.outboundBoardingDate.toString("yyyyMMdd") +
                inboundBoardingDate +
                "&departureAirport=" + departure +
                "&arrivalAirport=" + arrival +
                "&compartmentClass=" + compartmentClass +
                "&searchMode=0" +
                "&adultCount=" + Integer.toString(numberOfAdults) +
                "&childCount=" + Integer.toString(numberOfChildren) +
                "&infantCount=" + Integer.toString(numberOfInfants) +
                "&fareType=0" +
                "&roundFlag=" + roundFlag;
    }

    /**
     * Each setter returns this for chaining, and any field not set keeps its default until build.
     */
    public static class Builder {

        private String baseUrl;
        private String departureAirport;
        private String arrivalAirport;
        private DateTime outboundBoardingDate;
        private DateTime inboundBoardingDate;
        private int numberOfAdults;
        private int numberOfChildren;
        private int numberOfInfants;
        private BoardingClass boardingClass;
        public boolean isRoundTrip;

        /**
         * Each call creates a new configuration, so one builder can produce several independent
         * instances.
         */
        public SearchConfiguration build() {
            return new SearchConfiguration(this);
        }

        public Builder outboundBoardingDate(DateTime outboundBoardingDate) {
            this.outboundBoardingDate = outboundBoardingDate;
            return this;
        }

        public Builder inboundBoardingDate(DateTime inboundBoardingDate) {
            this.inboundBoardingDate = inboundBoardingDate;
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder departureAirport(String departureAirport) {
            this.departureAirport = departureAirport;
            return this;
        }

        public Builder arrivalAirport(String arrivalAirport) {
            this.arrivalAirport = arrivalAirport;
            return this;
        }

        public Builder numberOfAdults(int numberOfAdults) {
            this.numberOfAdults = numberOfAdults;
            return this;
        }

        public Builder numberOfChildren(int numberOfChildren) {
            this.numberOfChildren = numberOfChildren;
            return this;
        }

        public Builder numberOfInfants(int numberOfInfants) {
            this.numberOfInfants = numberOfInfants;
            return this;
        }

        public Builder boardingClass(BoardingClass boardingClass) {
            this.boardingClass = boardingClass;
            return this;
        }

        public Builder isRoundTrip(boolean isRoundTrip) {
            this.isRoundTrip = isRoundTrip;
            return this;
        }
    }
}
