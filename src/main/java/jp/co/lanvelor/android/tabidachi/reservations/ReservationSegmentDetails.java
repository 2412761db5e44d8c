/*
 * Holds the details of one reservation segment in 38 public final fields, which the constructors
 * fill only from a Builder. Callers chain the Builder's setters, or copy an existing instance into
 * it, and then call build(). build() hands the builder to the constructor, which copies each
 * pending value across. The no-argument constructor does the same with an empty builder, so every
 * reference field is null and every flag is false. The Jackson annotations skip unknown JSON
 * properties instead of failing and write properties in alphabetical order. equals, hashCode and
 * toString each cover every field, and several accessors wrap possibly-null fields in
 * SimpleOptional.
 */
package jp.co.lanvelor.android.tabidachi.reservations;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import jp.co.lanvelor.android.tabidachi.util.SimpleOptional;

import org.joda.time.DateTime;

/**
 * セグメントの運送サービス全体にかかわる詳細および運送サービス毎に予約に従う同一性のある
 * 一設定の旅程情報
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder(alphabetic = true)
public class ReservationSegmentDetails implements Serializable {
    /**
     * Compared with == in equals, not Objects.equals, and kept separate from flightStatus even
     * though both have the type Status.
     */
    public final Status status;

    /**
     * Held as text and compared with Objects.equals, so values such as "1000" and "1000.0" count
     * as different fares.
     */
    public final String fare;

    /**
     * Like status, compared by reference identity (==) in equals.
     */
    public final TicketClass ticketClass;

    public final DateTime estimatedDepartureDateTime;

    public final DateTime estimatedArrivalDateTime;

    /**
     * A boxed Integer, so "not given" (null) stays distinct from 0 in equals, hashCode and
     * toString.
     */
    @Nullable
    public final Integer estimatedDayChangeIndicator;

    /**
     * Equality and hashing of the whole object depend on RemarksInfo's own equals and hashCode.
     */
    @Nullable
    public final RemarksInfo remarksInfo;

    @Nullable
    public final String compartmentClass;

    @Nullable
    public final String bookingClass;

    public final String seat;

    /**
     * A separate field from departureGate, with its own accessor maybeGate(). Setting one never
     * fills the other.
     */
    public final String gate;

    public final String securityGate;

    /**
     * The builder sets this flag through skipEnabledFlg. The other flags follow the same pattern,
     * so a flag's builder setter name often differs from the field name: checkedInFlg,
     * wiFiServiceFlg, autoExchangeFlg, selfReaccFlg, notPurchasedFlg, adocFlg and so on.
     */
    public final boolean isSkipEnabled;

    public final boolean isCheckedIn;

    public final boolean isWiFiServiceAvailable;

    public final boolean isAutoExchanged;

    public final boolean isSelfReacc;

    /**
     * Unlike most flags, its builder setter keeps the field's own name,
     * isUnSegmentStatus(boolean). The same holds for isHkSegmentStatus and isHLSegmentStatus.
     */
    public final boolean isUnSegmentStatus;

    public final boolean isHkSegmentStatus;

    public final boolean isHLSegmentStatus;

    public final boolean isNotPurchased;

    public final boolean isRequiredCertificateOfTestingForCOVID19;

    /**
     * Filled by the builder method adocFlg.
     */
    public final boolean hasADOC;

    /**
     * Kept as a String, so any leading zeros or formatting in the value survive unchanged.
     */
    @Nullable
    public final String waitingNumber;

    public final boolean isWaitingFlightEntry;

    public final boolean isWaitingSeatAllocation;

    @Nullable
    public final String checkedInType;

    /**
     * Stored as the same list reference the builder received; nothing copies or wraps it. Changes
     * made to that list after build() show through this field and also change the results of
     * equals and hashCode. List equality is element-by-element and order-sensitive.
     */
    @Nullable
    public final List<BoardingFlightInfo> boardingFlightInfoList;

    @Nullable
    public final BoardingPatternInfo boardingPatternInfo;

    @Nullable
    public final String creationOfficeId;

    @Nullable
    public final String transitType;

    @Nullable
    public final String departureGate;

    @Nullable
    public final String departureTerminalNumber;

    @Nullable
    public final String arrivalTerminalNumber;

    /**
     * Set independently of status through flightStatus(Status). Both take part in equals, and
     * neither is derived from the other.
     */
    public final Status flightStatus;

    /**
     * Its builder setter has the same name as the field, checkedInSegmentExistFlg(boolean), unlike
     * the is-prefixed flags.
     */
    public final boolean checkedInSegmentExistFlg;

    @Nullable
    public final String modelCode;

    /**
     * Kept as raw text, unlike the two estimated date-time fields, which are DateTime. Nothing
     * here parses or validates it.
     */
    @Nullable
    public final String purchaseDeadline;

    /**
     * コンストラクタ
     */
    public ReservationSegmentDetails() { this(new ReservationSegmentDetails.Builder()); }

    /**
     * コンストラクタ
     * @param builder builder
     */
    public ReservationSegmentDetails(ReservationSegmentDetails.Builder builder) {
        // Copies each pending builder value into the matching final field. Later setter calls on
        // the same builder do not reach this instance, but mutable objects passed in, such as the
        // list, stay shared.
        status = builder.status;
        fare = builder.fare;
        ticketClass = builder.ticketClass;
        estimatedDepartureDateTime = builder.estimatedDepartureDateTime;
        estimatedArrivalDateTime = builder.estimatedArrivalDateTime;
        estimatedDayChangeIndicator = builder.estimatedDayChangeIndicator;
        remarksInfo = builder.remarksInfo;
        compartmentClass = builder.compartmentClass;
        bookingClass = builder.bookingClass;
        seat = builder.seat;
        gate = builder.gate;
        securityGate = builder.securityGate;
        // The is-prefixed flags come from builder fields of the same name, even though the public
        // setters that fill them use names ending in Flg.
        isSkipEnabled = builder.isSkipEnabled;
        isCheckedIn = builder.isCheckedIn;
        isWiFiServiceAvailable = builder.isWiFiServiceAvailable;
        isAutoExchanged = builder.isAutoExchanged;
        isSelfReacc = builder.isSelfReacc;
        isUnSegmentStatus = builder.isUnSegmentStatus;
        isHkSegmentStatus = builder.isHkSegmentStatus;
        isHLSegmentStatus = builder.isHLSegmentStatus;
        isNotPurchased = builder.isNotPurchased;
        isRequiredCertificateOfTestingForCOVID19 = builder.isRequiredCertificateOfTestingForCOVID19;
        hasADOC = builder.hasADOC;
        waitingNumber = builder.waitingNumber;
        isWaitingFlightEntry = builder.isWaitingFlightEntry;
        isWaitingSeatAllocation = builder.isWaitingSeatAllocation;
        checkedInType = builder.checkedInType;
        // Copies the reference only. The built object and the builder point at one list.
        boardingFlightInfoList = builder.boardingFlightInfoList;
        boardingPatternInfo = builder.boardingPatternInfo;
        creationOfficeId = builder.creationOfficeId;
        transitType = builder.transitType;
        departureGate = builder.departureGate;
        departureTerminalNumber = builder.departureTerminalNumber;
        arrivalTerminalNumber = builder.arrivalTerminalNumber;
        flightStatus = builder.flightStatus;
        checkedInSegmentExistFlg = builder.checkedInSegmentExistFlg;
        modelCode = builder.modelCode;
        purchaseDeadline = builder.purchaseDeadline;
    }

    /**
     * 予約セグメントの詳細(ReservationSegmentDetails)のビルダーを作成する
     * @return 予約セグメントの詳細(ReservationSegmentDetails)のビルダー
     */
    public static ReservationSegmentDetails.Builder reservationSegmentDetailsBuilder() { return new ReservationSegmentDetails.Builder(); }

    /**
     * 情報が一致するか判定する
     *
     * @param o 対象
     * @return 一致ならtrue、それ以外ならfalse
     */
    @Override
    public boolean equals(Object o) {
        // 参照が等しい場合は、同じインスタンスと判定できる
        if (this == o) {
            return true;
        }

        // nullまたはクラスが異なる場合は一致しない
        if (o == null || getClass() != o.getClass()) {
            // Because this uses getClass() instead of instanceof, an instance of a subclass never
            // equals an instance of this class.
            return false;
        }

        // 他のすべてのフィールドが等しいかを確認する

        ReservationSegmentDetails that = (ReservationSegmentDetails) o;
        // The 14 boolean comparisons come first, so a mismatch there returns false before any
        // object comparison runs. status, ticketClass and flightStatus are compared with ==, and
        // all other references with Objects.equals, which treats two nulls as equal. For example,
        // two instances made with the no-argument constructor compare equal.
        return isSkipEnabled == that.isSkipEnabled &&
                isCheckedIn == that.isCheckedIn &&
                isWiFiServiceAvailable == that.isWiFiServiceAvailable &&
                isAutoExchanged == that.isAutoExchanged &&
                isSelfReacc == that.isSelfReacc &&
                isUnSegmentStatus == that.isUnSegmentStatus &&
                isHkSegmentStatus == that.isHkSegmentStatus &&
                isHLSegmentStatus == that.isHLSegmentStatus &&
                isNotPurchased == that.isNotPurchased &&
                isRequiredCertificateOfTestingForCOVID19 == that.isRequiredCertificateOfTestingForCOVID19 &&
                hasADOC == that.hasADOC &&
                isWaitingFlightEntry == that.isWaitingFlightEntry &&
                isWaitingSeatAllocation == that.isWaitingSeatAllocation &&
                checkedInSegmentExistFlg == that.checkedInSegmentExistFlg &&
                status == that.status &&
                Objects.equals(fare, that.fare) &&
                ticketClass == that.ticketClass &&
                Objects.equals(estimatedDepartureDateTime, that.estimatedDepartureDateTime) &&
                Objects.equals(estimatedArrivalDateTime, that.estimatedArrivalDateTime) &&
                Objects.equals(estimatedDayChangeIndicator, that.estimatedDayChangeIndicator) &&
                Objects.equals(remarksInfo, that.remarksInfo) &&
                Objects.equals(compartmentClass, that.compartmentClass) &&
                Objects.equals(bookingClass, that.bookingClass) &&
                Objects.equals(seat, that.seat) &&
                Objects.equals(gate, that.gate) &&
                Objects.equals(securityGate, that.securityGate) &&
                Objects.equals(waitingNumber, that.waitingNumber) &&
                Objects.equals(checkedInType, that.checkedInType) &&
                Objects.equals(boardingFlightInfoList, that.boardingFlightInfoList) &&
                Objects.equals(boardingPatternInfo, that.boardingPatternInfo) &&
                Objects.equals(creationOfficeId, that.creationOfficeId) &&
                Objects.equals(transitType, that.transitType) &&
                Objects.equals(departureGate, that.departureGate) &&
                Objects.equals(departureTerminalNumber, that.departureTerminalNumber) &&
                Objects.equals(arrivalTerminalNumber, that.arrivalTerminalNumber) &&
                Objects.equals(purchaseDeadline, that.purchaseDeadline) &&
                flightStatus == that.flightStatus &&
                Objects.equals(modelCode, that.modelCode);
    }

    /**
     * 予定到着日時を取得する
     * @return 予定到着日時
     */
    public SimpleOptional<DateTime> estimatedArrivalDateTime() {
        // The method shares its name with the public field. Java keeps field and method names
        // apart, so both stay usable. The field can be read directly as null, while this method
        // passes it through SimpleOptional.ofNullable.
        return SimpleOptional.ofNullable(estimatedArrivalDateTime);
    }

    /**
     * 予定出発日時を取得する
     * @return 予定出発日時
     */
    public SimpleOptional<DateTime> estimatedDepartureDateTime() {
        // Same pattern as estimatedArrivalDateTime(): the raw field is passed to
        // SimpleOptional.ofNullable.
        return SimpleOptional.ofNullable(estimatedDepartureDateTime);
    }

    /**
     * @see Object#hashCode()
     * @return 全フィールドから算出したハッシュ値
     */
    @Override
    public int hashCode() {
        // Hashes the same 38 fields that equals compares, with the booleans boxed by Objects.hash,
        // so equal objects give equal hashes. Because boardingFlightInfoList is a shared mutable
        // list, changing it after the object is stored in a hash-based collection changes the hash
        // and can make the object impossible to find there.
        return Objects.hash(status,
                fare,
                ticketClass,
                estimatedDepartureDateTime,
                estimatedArrivalDateTime,
                estimatedDayChangeIndicator,
                remarksInfo,
                compartmentClass,
                bookingClass,
                seat,
                gate,
                securityGate,
                isSkipEnabled,
                isCheckedIn,
                isWiFiServiceAvailable,
                isAutoExchanged,
                isSelfReacc,
                isUnSegmentStatus,
                isHkSegmentStatus,
                isHLSegmentStatus,
                isNotPurchased,
                isRequiredCertificateOfTestingForCOVID19,
                hasADOC,
                waitingNumber,
                isWaitingFlightEntry,
                isWaitingSeatAllocation,
                checkedInType,
                boardingFlightInfoList,
                boardingPatternInfo,
                creationOfficeId,
                transitType,
                departureGate,
                departureTerminalNumber,
                arrivalTerminalNumber,
                purchaseDeadline,
                flightStatus,
                checkedInSegmentExistFlg,
                modelCode);
    }

    /**
     * 出発ゲートを取得する。
     * @return 出発ゲートのOptional
     */
    public SimpleOptional<String> maybeDepartureGate() {
        // Reads departureGate, not gate. Callers who want the other value must use maybeGate().
        return SimpleOptional.ofNullable(departureGate);
    }

    /**
     * ゲートを取得する。
     * @return ゲートのOptional
     */
    public SimpleOptional<String> maybeGate() {
        // Wraps the gate field, which is distinct from departureGate and securityGate.
        return SimpleOptional.ofNullable(gate);
    }

    /**
     * 購入期限を取得する。
     * @return 購入期限のOptional
     */
    public SimpleOptional<String> maybePurchaseDeadline() {
        // Returns the deadline text exactly as stored; nothing is parsed or compared against the
        // current time.
        return SimpleOptional.ofNullable(purchaseDeadline);
    }

    /**
     * 座席を取得する。
     * @return 座席のOptional
     */
    public SimpleOptional<String> maybeSeat() {
        // Wraps the seat text as given to the builder.
        return SimpleOptional.ofNullable(seat);
    }

    /**
     * セキュリティーゲートを取得する。
     * @return セキュリティーゲートのOptional
     */
    public SimpleOptional<String> maybeSecurityGate() {
        // Wraps securityGate, which the builder sets on its own through securityGate(String).
        return SimpleOptional.ofNullable(securityGate);
    }

    /**
     * 全フィールドを含む文字列表現を返す
     *
     * @return ReservationSegmentDetailsの文字列表現
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while enums, dates, numbers and objects are
        // not. For example, a seat of "12A" prints as seat='12A', and a null seat prints as
        // seat='null', which looks the same as the literal text "null". The field order here
        // differs slightly from the declaration order: purchaseDeadline comes before flightStatus.
        return "ReservationSegmentDetails{" +
                "status=" + status +
                ", fare='" + fare + '\'' +
                ", ticketClass=" + ticketClass +
                ", estimatedDepartureDateTime=" + estimatedDepartureDateTime +
                ", estimatedArrivalDateTime=" + estimatedArrivalDateTime +
                ", estimatedDayChangeIndicator=" + estimatedDayChangeIndicator +
                ", remarksInfo=" + remarksInfo +
                ", compartmentClass='" + compartmentClass + '\'' +
                ", bookingClass='" + bookingClass + '\'' +
                ", seat='" + seat + '\'' +
                ", gate='" + gate + '\'' +
                ", securityGate='" + securityGate + '\'' +
                ", isSkipEnabled=" + isSkipEnabled +
                ", isCheckedIn=" + isCheckedIn +
                ", isWiFiServiceAvailable=" + isWiFiServiceAvailable +
                ", isAutoExchanged=" + isAutoExchanged +
                ", isSelfReacc=" + isSelfReacc +
                ", isUnSegmentStatus=" + isUnSegmentStatus +
                ", isHkSegmentStatus=" + isHkSegmentStatus +
                ", isHLSegmentStatus=" + isHLSegmentStatus +
                ", isNotPurchased=" + isNotPurchased +
                ", isRequiredCertificateOfTestingForCOVID19=" + isRequiredCertificateOfTestingForCOVID19 +
                ", hasADOC=" + hasADOC +
                ", waitingNumber='" + waitingNumber + '\'' +
                ", isWaitingFlightEntry=" + isWaitingFlightEntry +
                ", isWaitingSeatAllocation=" + isWaitingSeatAllocation +
                ", checkedInType='" + checkedInType + '\'' +
                ", boardingFlightInfoList=" + boardingFlightInfoList +
                ", boardingPatternInfo=" + boardingPatternInfo +
                ", creationOfficeId='" + creationOfficeId + '\'' +
                ", transitType='" + transitType + '\'' +
                ", departureGate='" + departureGate + '\'' +
                ", departureTerminalNumber='" + departureTerminalNumber + '\'' +
                ", arrivalTerminalNumber='" + arrivalTerminalNumber + '\'' +
                ", purchaseDeadline='" + purchaseDeadline + '\'' +
                ", flightStatus=" + flightStatus +
                ", checkedInSegmentExistFlg=" + checkedInSegmentExistFlg +
                ", modelCode='" + modelCode + '\'' +
                '}';
    }

    /**
     * A mutable builder whose setters each assign one field and return this, so calls can be
     * chained and the last call for a field wins. A new field has to be added in the outer class,
     * here, in a setter, in the constructor, in copy, and in equals, hashCode and toString;
     * otherwise its value is silently dropped or ignored in comparisons.
     */
    public static class Builder {

        private Status status;

        private String fare;

        private TicketClass ticketClass;

        private DateTime estimatedDepartureDateTime;

        private DateTime estimatedArrivalDateTime;

        private Integer estimatedDayChangeIndicator;

        /**
         * The builder fields mirror the outer fields one to one. The reference fields start as
         * null and the flags as false until a setter or copy changes them.
         */
        private RemarksInfo remarksInfo;
        private String compartmentClass;
        private String bookingClass;
        private String seat;
        private String gate;
        private String securityGate;
        private boolean isSkipEnabled;
        private boolean isCheckedIn;
        private boolean isWiFiServiceAvailable;
        private boolean isAutoExchanged;
        private boolean isSelfReacc;

        private boolean isUnSegmentStatus;

        private boolean isHkSegmentStatus;

        private boolean isHLSegmentStatus;

        private boolean isNotPurchased;

        private boolean isRequiredCertificateOfTestingForCOVID19;

        private boolean hasADOC;

        private String waitingNumber;

        private boolean isWaitingFlightEntry;

        private boolean isWaitingSeatAllocation;

        private String checkedInType;

        private List<BoardingFlightInfo> boardingFlightInfoList;

        private BoardingPatternInfo boardingPatternInfo;

        private String creationOfficeId;

        private String transitType;

        private String departureGate;

        private String departureTerminalNumber;

        private String arrivalTerminalNumber;

        private Status flightStatus;

        private boolean checkedInSegmentExistFlg;

        private String modelCode;

        private String purchaseDeadline;

        /**
         * This overload stores the DateTime as given, including null.
         */
        public Builder estimatedArrivalDateTime(DateTime estimatedArrivalDateTime) {
            this.estimatedArrivalDateTime = estimatedArrivalDateTime;
            return this;
        }

        /**
         * Stores the departure time as given, including null. Passing a bare null literal does not
         * compile, because both this overload and the String overload fit equally well.
         */
        public Builder estimatedDepartureDateTime(DateTime estimatedDepartureDateTime) {
            this.estimatedDepartureDateTime = estimatedDepartureDateTime;
            return this;
        }

        /**
         * Parses the text with Joda's DateTime.parse, which expects ISO-8601 text. If the text is
         * malformed, an IllegalArgumentException is thrown before the assignment, so the builder
         * keeps its previous arrival time.
         */
        public Builder estimatedArrivalDateTime(String dateTimeText) {
            this.estimatedArrivalDateTime = DateTime.parse(dateTimeText);
            return this;
        }

        /**
         * Same parsing as the arrival overload: malformed text throws and leaves the earlier
         * departure value in place.
         */
        public Builder estimatedDepartureDateTime(String dateTimeText) {
            this.estimatedDepartureDateTime = DateTime.parse(dateTimeText);
            return this;
        }

        /**
         * Starts with every reference null and every flag false, which is what the no-argument
         * outer constructor relies on.
         */
        public Builder() {
        }

        /**
         * 予約セグメントの詳細（ReservationSegmentDetails）の値をこのビルダーにコピーする
         * @param reservationSegmentDetails コピー元の予約セグメントの詳細（ReservationSegmentDetails）
         * @return 予約セグメントの詳細を作成するビルダー
         */
        public Builder copy(ReservationSegmentDetails reservationSegmentDetails) {
            // Overwrites every builder field, including with nulls, from the source. Anything set
            // on this builder earlier is lost, so set overrides after calling copy, not before.
            this.status = reservationSegmentDetails.status;
            this.fare = reservationSegmentDetails.fare;
            this.ticketClass = reservationSegmentDetails.ticketClass;
            this.estimatedDepartureDateTime = reservationSegmentDetails.estimatedDepartureDateTime;
            this.estimatedArrivalDateTime = reservationSegmentDetails.estimatedArrivalDateTime;
            this.estimatedDayChangeIndicator = reservationSegmentDetails.estimatedDayChangeIndicator;
            this.remarksInfo = reservationSegmentDetails.remarksInfo;
            this.compartmentClass = reservationSegmentDetails.compartmentClass;
            this.bookingClass = reservationSegmentDetails.bookingClass;
            this.seat = reservationSegmentDetails.seat;
            this.gate = reservationSegmentDetails.gate;
            this.securityGate = reservationSegmentDetails.securityGate;
            this.isSkipEnabled = reservationSegmentDetails.isSkipEnabled;
            this.isCheckedIn = reservationSegmentDetails.isCheckedIn;
            this.isWiFiServiceAvailable = reservationSegmentDetails.isWiFiServiceAvailable;
            this.isAutoExchanged = reservationSegmentDetails.isAutoExchanged;
            this.isSelfReacc = reservationSegmentDetails.isSelfReacc;
            this.isUnSegmentStatus = reservationSegmentDetails.isUnSegmentStatus;
            this.isHkSegmentStatus = reservationSegmentDetails.isHkSegmentStatus;
            this.isHLSegmentStatus = reservationSegmentDetails.isHLSegmentStatus;
            this.isNotPurchased = reservationSegmentDetails.isNotPurchased;
            this.isRequiredCertificateOfTestingForCOVID19 = reservationSegmentDetails.isRequiredCertificateOfTestingForCOVID19;
            this.hasADOC = reservationSegmentDetails.hasADOC;
            this.waitingNumber = reservationSegmentDetails.waitingNumber;
            this.isWaitingFlightEntry = reservationSegmentDetails.isWaitingFlightEntry;
            this.isWaitingSeatAllocation = reservationSegmentDetails.isWaitingSeatAllocation;
            this.checkedInType = reservationSegmentDetails.checkedInType;
            // Shallow copy: the source object, this builder and anything built from it all share
            // one list.
            this.boardingFlightInfoList = reservationSegmentDetails.boardingFlightInfoList;
            this.boardingPatternInfo = reservationSegmentDetails.boardingPatternInfo;
            this.creationOfficeId = reservationSegmentDetails.creationOfficeId;
            this.transitType = reservationSegmentDetails.transitType;
            this.departureGate = reservationSegmentDetails.departureGate;
            this.departureTerminalNumber = reservationSegmentDetails.departureTerminalNumber;
            this.arrivalTerminalNumber = reservationSegmentDetails.arrivalTerminalNumber;
            this.flightStatus = reservationSegmentDetails.flightStatus;
            this.checkedInSegmentExistFlg = reservationSegmentDetails.checkedInSegmentExistFlg;
            this.modelCode = reservationSegmentDetails.modelCode;
            this.purchaseDeadline = reservationSegmentDetails.purchaseDeadline;
            // Returning this lets callers chain copy(existing), a few setters and build() to
            // derive a changed copy of an existing instance.
            return this;
        }

        /**
         * Sets the segment status. flightStatus is set separately.
         */
        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        /**
         * Stores the fare text without any check or conversion.
         */
        public Builder fare(String fare) {
            this.fare = fare;
            return this;
        }

        public Builder ticketClass(TicketClass ticketClass) {
            this.ticketClass = ticketClass;
            return this;
        }

        /**
         * Accepts null, which the outer object keeps as "not given" rather than 0.
         */
        public Builder estimatedDayChangeIndicator(Integer estimatedDayChangeIndicator) {
            this.estimatedDayChangeIndicator = estimatedDayChangeIndicator;
            return this;
        }

        public Builder remarksInfo(RemarksInfo remarksInfo) {
            this.remarksInfo = remarksInfo;
            return this;
        }

        public Builder compartmentClass(String compartmentClass) {
            this.compartmentClass = compartmentClass;
            return this;
        }

        public Builder bookingClass(String bookingClass) {
            this.bookingClass = bookingClass;
            return this;
        }

        public Builder seat(String seat) {
            this.seat = seat;
            return this;
        }

        public Builder gate(String gate) {
            this.gate = gate;
            return this;
        }

        public Builder securityGate(String securityGate) {
            this.securityGate = securityGate;
            return this;
        }

        /**
         * Fills isSkipEnabled. The setter name ends in Flg while the field name starts with is.
         */
        public Builder skipEnabledFlg(boolean skipEnabledFlg) {
            this.isSkipEnabled = skipEnabledFlg;
            return this;
        }

        /**
         * Fills isCheckedIn.
         */
        public Builder checkedInFlg(boolean checkedInFlg) {
            this.isCheckedIn = checkedInFlg;
            return this;
        }

        /**
         * Fills isWiFiServiceAvailable.
         */
        public Builder wiFiServiceFlg(boolean wiFiServiceFlg) {
            this.isWiFiServiceAvailable = wiFiServiceFlg;
            return this;
        }

        /**
         * Fills isAutoExchanged.
         */
        public Builder autoExchangeFlg(boolean autoExchangeFlg) {
            this.isAutoExchanged = autoExchangeFlg;
            return this;
        }

        /**
         * Fills isSelfReacc.
         */
        public Builder selfReaccFlg(boolean selfReaccFlg) {
            this.isSelfReacc = selfReaccFlg;
            return this;
        }

        /**
         * Named like the field, so it reads as a query but is a setter that returns the builder.
         */
        public Builder isUnSegmentStatus(boolean unSegmentStatus) {
            this.isUnSegmentStatus = unSegmentStatus;
            return this;
        }

        public Builder isHkSegmentStatus(boolean hkSegmentStatus) {
            this.isHkSegmentStatus = hkSegmentStatus;
            return this;
        }

        public Builder isHLSegmentStatus(boolean hlSegmentStatus) {
            this.isHLSegmentStatus = hlSegmentStatus;
            return this;
        }

        /**
         * Fills isNotPurchased.
         */
        public Builder notPurchasedFlg(boolean notPurchasedFlg) {
            this.isNotPurchased = notPurchasedFlg;
            return this;
        }

        /**
         * Fills isRequiredCertificateOfTestingForCOVID19.
         */
        public Builder requiredCertificateOfTestingForCOVID19Flg(boolean requiredCertificateOfTestingForCOVID19Flg) {
            this.isRequiredCertificateOfTestingForCOVID19 = requiredCertificateOfTestingForCOVID19Flg;
            return this;
        }

        /**
         * Fills hasADOC. The setter name drops the has prefix.
         */
        public Builder adocFlg(boolean adocFlg) {
            this.hasADOC = adocFlg;
            return this;
        }

        public Builder waitingNumber(String waitingNumber) {
            this.waitingNumber = waitingNumber;
            return this;
        }

        /**
         * Fills isWaitingFlightEntry.
         */
        public Builder waitingFlightEntryFlg(boolean waitingFlightEntryFlg) {
            this.isWaitingFlightEntry = waitingFlightEntryFlg;
            return this;
        }

        /**
         * Fills isWaitingSeatAllocation.
         */
        public Builder waitingSeatAllocationFlg(boolean waitingSeatAllocationFlg) {
            this.isWaitingSeatAllocation = waitingSeatAllocationFlg;
            return this;
        }

        public Builder checkedInType(String checkedInType) {
            this.checkedInType = checkedInType;
            return this;
        }

        /**
         * Keeps the caller's list reference as is. Any later change to that list changes every
         * object built from this builder.
         */
        public Builder boardingFlightInfoList(List<BoardingFlightInfo> boardingFlightInfoList) {
            this.boardingFlightInfoList = boardingFlightInfoList;
            return this;
        }

        public Builder boardingPatternInfo(BoardingPatternInfo boardingPatternInfo) {
            this.boardingPatternInfo = boardingPatternInfo;
            return this;
        }

        public Builder creationOfficeId(String creationOfficeId) {
            this.creationOfficeId = creationOfficeId;
            return this;
        }

        public Builder transitType(String transitType) {
            this.transitType = transitType;
            return this;
        }

        public Builder departureGate(String departureGate) {
            this.departureGate = departureGate;
            return this;
        }

        public Builder departureTerminalNumber(String departureTerminalNumber) {
            this.departureTerminalNumber = departureTerminalNumber;
            return this;
        }

        public Builder arrivalTerminalNumber(String arrivalTerminalNumber) {
            this.arrivalTerminalNumber = arrivalTerminalNumber;
            return this;
        }

        public Builder flightStatus(Status flightStatus) {
            this.flightStatus = flightStatus;
            return this;
        }

        /**
         * Shares its name with the field, unlike most other flag setters.
         */
        public Builder checkedInSegmentExistFlg(boolean checkedInSegmentExistFlg) {
            this.checkedInSegmentExistFlg = checkedInSegmentExistFlg;
            return this;
        }

        public Builder modelCode(String modelCode) {
            this.modelCode = modelCode;
            return this;
        }

        public Builder purchaseDeadline(String purchaseDeadline) {
            this.purchaseDeadline = purchaseDeadline;
            return this;
        }

        /**
         * These static getters are package-private and take the builder as an argument. They let
         * code in this package read pending values without calling build(), and they are not
         * visible outside the package.
         */
        static boolean getWaitingFlightEntry(Builder builder) {
            return builder.isWaitingFlightEntry;
        }

        static boolean getWaitingSeatAllocation(Builder builder) {
            return builder.isWaitingSeatAllocation;
        }

        static boolean getWiFiServiceAvailable(Builder builder) {
            return builder.isWiFiServiceAvailable;
        }

        /**
         * Each call creates a new instance from the builder's current values. Calling it twice
         * gives two equal objects that share any mutable references, such as the boarding flight
         * list.
         */
        public ReservationSegmentDetails build() {
            return new ReservationSegmentDetails(this);
        }

        /**
         * Returns the pending model code, which may still be null if modelCode was never called.
         */
        static String getModelCode(Builder builder) {
            return builder.modelCode;
        }

        static String getPurchaseDeadline(Builder builder) {
            return builder.purchaseDeadline;
        }

        /**
         * Returns the pending arrival terminal number without building.
         */
        static String getArrivalTerminalNumber(Builder builder) {
            return builder.arrivalTerminalNumber;
        }

        static RemarksInfo getRemarksInfo(Builder builder) {
            return builder.remarksInfo;
        }

        /**
         * Returns whatever the DateTime or String overload last stored, which may be null.
         */
        static DateTime getEstimatedDepartureDateTime(Builder builder) {
            return builder.estimatedDepartureDateTime;
        }

        static String getWaitingNumber(Builder builder) {
            return builder.waitingNumber;
        }

        static BoardingPatternInfo getBoardingPatternInfo(Builder builder) {
            return builder.boardingPatternInfo;
        }

        static String getCheckedInType(Builder builder) {
            return builder.checkedInType;
        }

        static String getCreationOfficeId(Builder builder) {
            return builder.creationOfficeId;
        }

        static Status getStatus(Builder builder) {
            return builder.status;
        }

        static String getSeat(Builder builder) {
            return builder.seat;
        }

        /**
         * Returns the same list reference the builder holds, not a copy.
         */
        static List<BoardingFlightInfo> getBoardingFlightInfoList(Builder builder) {
            return builder.boardingFlightInfoList;
        }

        static DateTime getEstimatedArrivalDateTime(Builder builder) {
            return builder.estimatedArrivalDateTime;
        }

        /**
         * May return null, which is distinct from 0 for this field.
         */
        static Integer getEstimatedDayChangeIndicator(Builder builder) {
            return builder.estimatedDayChangeIndicator;
        }

        static String getGate(Builder builder) {
            return builder.gate;
        }

        static String getSecurityGate(Builder builder) {
            return builder.securityGate;
        }

        static String getTransitType(Builder builder) {
            return builder.transitType;
        }

        static String getFare(Builder builder) {
            return builder.fare;
        }

        /**
         * Reads flightStatus, which is separate from the value returned by getStatus.
         */
        static Status getFlightStatus(Builder builder) {
            return builder.flightStatus;
        }

        static String getDepartureTerminalNumber(Builder builder) {
            return builder.departureTerminalNumber;
        }

        static String getDepartureGate(Builder builder) {
            return builder.departureGate;
        }

        static String getBookingClass(Builder builder) {
            return builder.bookingClass;
        }

        static TicketClass getTicketClass(Builder builder) {
            return builder.ticketClass;
        }

        static String getCompartmentClass(Builder builder) {
            return builder.compartmentClass;
        }

        /**
         * Reads the flag set by checkedInSegmentExistFlg, defaulting to false.
         */
        static boolean getCheckedInSegmentExistFlg(Builder builder) {
            return builder.checkedInSegmentExistFlg;
        }

        static boolean getAutoExchanged(Builder builder) {
            return builder.isAutoExchanged;
        }

        static boolean getRequiredCertificateOfTestingForCOVID19(Builder builder) {
            return builder.isRequiredCertificateOfTestingForCOVID19;
        }

        /**
         * Reads isSkipEnabled, which is filled by skipEnabledFlg.
         */
        static boolean getSkipEnabled(Builder builder) {
            return builder.isSkipEnabled;
        }

        static boolean getNotPurchased(Builder builder) {
            return builder.isNotPurchased;
        }

        /**
         * Reads the value set through isUnSegmentStatus(boolean).
         */
        static boolean getUnSegmentStatus(Builder builder) {
            return builder.isUnSegmentStatus;
        }

        static boolean getHkSegmentStatus(Builder builder) {
            return builder.isHkSegmentStatus;
        }

        static boolean getHLSegmentStatus(Builder builder) {
            return builder.isHLSegmentStatus;
        }

        static boolean getCheckedIn(Builder builder) {
            return builder.isCheckedIn;
        }

        static boolean getSelfReacc(Builder builder) {
            return builder.isSelfReacc;
        }

        /**
         * Reads the value set through adocFlg.
         */
        static boolean getHasADOC(Builder builder) {
            return builder.hasADOC;
        }

    }
}
