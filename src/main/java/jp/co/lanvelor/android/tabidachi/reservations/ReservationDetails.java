/*
 * Holds the purchase and ticketing details of a reservation: status, cost, deadline, locators and
 * two nullable flags. Like Reservation, it is built through Builder. Jackson's no-arg constructor
 * goes through an empty builder, so every field starts null. maybeCost and maybePurchaseDeadline
 * wrap the two nullable values in SimpleOptional so callers can test for absence. equals and
 * hashCode cover all seven fields.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class ReservationDetails implements Serializable {
    public final String purchaseStatus;
    /**
     * Boxed so that a missing cost stays null instead of reading as 0.
     */
    public final Integer cost;
    public final DateTime purchaseDeadline;
    public final String ticketRecordLocator;
    public final String confirmationNumber;
    /**
     * Both flags are boxed, so each has three states: true, false, or null when unset.
     */
    public final Boolean receiptIssueEnabledFlg;
    public final Boolean ckiEnabledFlg;

    /**
     * Every field is null here because the builder's fields are never assigned.
     */
    public ReservationDetails() {
        this(reservationDetailsBuilder()); // required for Jackson
    }

    private ReservationDetails(final Builder builder) {
        this.purchaseStatus = builder.purchaseStatus;
        this.cost = builder.cost;
        this.purchaseDeadline = builder.purchaseDeadline;
        this.ticketRecordLocator = builder.ticketRecordLocator;
        this.confirmationNumber = builder.confirmationNumber;
        this.receiptIssueEnabledFlg = builder.receiptIssueEnabledFlg;
        this.ckiEnabledFlg = builder.ckiEnabledFlg;
    }

    public static Builder reservationDetailsBuilder() {
        return new Builder();
    }

    public SimpleOptional<Integer> maybeCost() {
        return SimpleOptional.ofNullable(cost);
    }

    public SimpleOptional<DateTime> maybePurchaseDeadline() {
        return SimpleOptional.ofNullable(purchaseDeadline);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // getClass comparison means subclasses never equal a plain ReservationDetails.
        if (o == null || getClass() != o.getClass()) return false;

        final ReservationDetails that = (ReservationDetails) o;
        return Objects.equals(purchaseStatus, that.purchaseStatus) &&
                Objects.equals(cost, that.cost) &&
                Objects.equals(purchaseDeadline, that.purchaseDeadline) &&
                Objects.equals(ticketRecordLocator, that.ticketRecordLocator) &&
                Objects.equals(confirmationNumber, that.confirmationNumber) &&
                Objects.equals(receiptIssueEnabledFlg, that.receiptIssueEnabledFlg) &&
                Objects.equals(ckiEnabledFlg, that.ckiEnabledFlg);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, keeping the equals/hashCode contract.
        return Objects.hash(purchaseStatus, cost, purchaseDeadline, ticketRecordLocator, confirmationNumber, receiptIssueEnabledFlg,
                ckiEnabledFlg);
    }

    @Override
    public String toString() {
        return "ReservationDetails{" +
                "purchaseStatus='" + purchaseStatus + '\'' +
                ", cost=" + cost +
                ", purchaseDeadline=" + purchaseDeadline +
                ", ticketRecordLocator='" + ticketRecordLocator + '\'' +
                ", confirmationNumber='" + confirmationNumber + '\'' +
                ", receiptIssueEnabledFlg='" + receiptIssueEnabledFlg + '\'' +
                ", ckiEnabledFlg=" + ckiEnabledFlg +
                '}';
    }

    /**
     * Fields are public, so they can be set directly or through the chainable setters; build()
     * reads their current values, so one builder can produce several independent instances.
     */
    public static class Builder {
        public String purchaseStatus;
        public Integer cost;
        public DateTime purchaseDeadline;
        public String ticketRecordLocator;
        public String confirmationNumber;
        public Boolean receiptIssueEnabledFlg;
        public Boolean ckiEnabledFlg;

        public ReservationDetails build() {
            return new ReservationDetails(this);
        }

        public Builder purchaseStatus(final String purchaseStatus) {
            this.purchaseStatus = purchaseStatus;
            return this;
        }

        public Builder cost(final Integer cost) {
            this.cost = cost;
            return this;
        }

        public Builder purchaseDeadline(final DateTime purchaseDeadline) {
            this.purchaseDeadline = purchaseDeadline;
            return this;
        }

        public Builder ticketRecordLocator(final String ticketRecordLocator) {
            this.ticketRecordLocator = ticketRecordLocator;
            return this;
        }

        public Builder confirmationNumber(final String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public Builder receiptIssueEnabledFlg(final Boolean receiptIssueEnabledFlg) {
            this.receiptIssueEnabledFlg = receiptIssueEnabledFlg;
            return this;
        }

        public Builder ckiEnabledFlg(final Boolean ckiEnabledFlg) {
            this.ckiEnabledFlg = ckiEnabledFlg;
            return this;
        }
    }
}
