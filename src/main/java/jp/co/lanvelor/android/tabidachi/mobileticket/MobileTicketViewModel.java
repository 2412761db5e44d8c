/*
 * Holds the display strings for one ticket card and orders cards by departure. Instances come from
 * the nested Builder, whose public fields are copied into the model; unset fields stay null.
 * compareTo parses departureDate plus departureTime back into an instant, picking a Japanese or
 * US-English pattern by whether the date contains 年. Ties are broken by registrationDateTime,
 * newest first. equals and hashCode cover all ten fields, and Jackson writes properties in
 * alphabetical order.
 */
package jp.co.lanvelor.android.tabidachi.mobileticket;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;

/**
 * モバイルチケットカードに載せる情報のviewModel
 */
@JsonPropertyOrder(alphabetic = true)
public class MobileTicketViewModel implements Serializable, Comparable {
    /**
     * The text that the QR code encodes.
     */
    public final String qrCodeInfo;
    public final String userName;
    public final String flightId;
    public final String departureDate;
    public final String departureTime;
    public final String departureAirportName;
    public final String departureIATACode;
    public final String arrivalAirportName;
    public final String arrivalIATACode;
    /**
     * The only non-final field. It feeds both the tie-break in compareTo and equals/hashCode, so
     * changing it on a model already held in a hash set or sorted list changes where that model
     * belongs.
     */
    public String registrationDateTime;


    /**
     * Staging object. Each setter stores one value and returns the builder for chaining, and build
     * copies the values present at that moment, so later builder changes do not touch a built
     * model.
     */
    public static class Builder {
        public String qrCodeInfo;
        public String userName;
        public String flightId;
        public String departureDate;
        public String departureTime;
        public String departureAirportName;
        public String departureIATACode;
        public String arrivalAirportName;
        public String arrivalIATACode;
        public String registrationDateTime;

        public Builder() {
        }

        public Builder qrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder flightId(String flightId) {
            this.flightId = flightId;
            return this;
        }

        public Builder departureDate(String departureDate) {
            this.departureDate = departureDate;
            return this;
        }

        public Builder departureTime(String departureTime) {
            this.departureTime = departureTime;
            return this;
        }

        public Builder departureAirportName(String departureAirportName) {
            this.departureAirportName = departureAirportName;
            return this;
        }

        public Builder departureIATACode(String departureIATACode) {
            this.departureIATACode = departureIATACode;
            return this;
        }

        public Builder arrivalAirportName(String arrivalAirportName) {
            this.arrivalAirportName = arrivalAirportName;
            return this;
        }

        public Builder arrivalIATACode(String arrivalIATACode) {
            this.arrivalIATACode = arrivalIATACode;
            return this;
        }

        public Builder registrationDateTime(String registrationDateTime) {
            this.registrationDateTime = registrationDateTime;
            return this;
        }

        public MobileTicketViewModel build() {
            return new MobileTicketViewModel(this);
        }
    }

    /**
     * Copies references without checks. Nulls are accepted here, but compareTo needs a non-null
     * departureDate.
     */
    public MobileTicketViewModel(Builder builder) {
        this.qrCodeInfo = builder.qrCodeInfo;
        this.userName = builder.userName;
        this.flightId = builder.flightId;
        this.departureDate = builder.departureDate;
        this.departureTime = builder.departureTime;
        this.departureAirportName = builder.departureAirportName;
        this.departureIATACode = builder.departureIATACode;
        this.arrivalAirportName = builder.arrivalAirportName;
        this.arrivalIATACode = builder.arrivalIATACode;
        this.registrationDateTime = builder.registrationDateTime;
    }

    /**
     * builder呼び出し
     */
    public static Builder mobileTicketViewModelBuilder() {
        return new Builder();
    }

    /**
     * 空のBuilderから生成する
     */
    public MobileTicketViewModel() {
        // Every field ends up null.
        this(new Builder());
    }

    /**
     * 出発時刻順に並び替えるためにcompareToを実装
     * 出発時刻が同じ場合registrationDateを照合する
     * @param model
     */
    @Override
    public int compareTo(@NonNull Object model) {
        // Any other type throws ClassCastException. Each side is parsed with its own language's
        // pattern, so a Japanese-dated model and an English-dated model can still be ordered
        // against each other.
        MobileTicketViewModel that = (MobileTicketViewModel) model;
        DateTime dateTime1 = isJapanese(this) ?
                formatJapanese(this.departureDate, this.departureTime) :
                formatEnglish(this.departureDate, this.departureTime);
        DateTime dateTime2 = isJapanese(that) ?
                formatJapanese(that.departureDate, that.departureTime) :
                formatEnglish(that.departureDate, that.departureTime);
        // If either date fails to parse, the two are reported as equal, leaving their relative
        // order to the sort's stability.
        if (dateTime1 == null || dateTime2 == null) {
            return 0;
        } else if (dateTime1.compareTo(dateTime2) == 0) {
            // Equal departure instants fall through to the registration-time comparison.
            return compareRegistrationDateTime(that);
        } else {
            return dateTime1.compareTo(dateTime2);
        }
    }

    /**
     * 登録日時が新しいものを先にするよう比較する
     * @param that
     */
    private int compareRegistrationDateTime(MobileTicketViewModel that) {
        // Both registrationDateTime values must be decimal strings; null or non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        long oldDateTime = Long.parseLong(this.registrationDateTime);
        long newDateTime = Long.parseLong(that.registrationDateTime);
        // The order is reversed to sort the newest first: this at 100 and that at 200 yields 1, so
        // that sorts ahead of this.
        if (oldDateTime < newDateTime) {
            return 1;
        } else if(oldDateTime > newDateTime){
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * 日本語の場合渡されてきたString形式の時刻をDateTime形式に変換する
     *
     * @param departureDate 出発日
     * @param departureTime 出発時刻
     */
    private DateTime formatJapanese(String departureDate, String departureTime) {
        // A new formatter is built per call. Locale.JAPAN lets the literal 年, 月 and 日 match, and M
        // and d accept one or two digits.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日HH:mm", Locale.JAPAN);
        // Keeps only the text before the first whitespace, dropping anything after it such as a
        // weekday. With no whitespace, split[0] is the whole string.
        String[] split = departureDate.split("\\s");
        departureDate = split[0];

        try {
            // Date and time are joined with no separator to match the pattern, so departureTime
            // must be HH:mm, e.g. "…日" + "09:05". The resulting DateTime uses the default time
            // zone, which both sides share.
            Date tmp = simpleDateFormat.parse(departureDate + departureTime);
            return new DateTime(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure prints the stack trace and yields null.
        return null;
    }

    /**
     * 英語の場合渡されてきたフォーマットをDateTime形式へと変換する
     *
     * @param departureDate
     * @param departureTime
     */
    private DateTime formatEnglish(String departureDate, String departureTime) {
        // Unlike the Japanese path, nothing is stripped. departureDate must be exactly a short
        // weekday, a month abbreviation, the day and a four-digit year in US English, with the
        // time appended straight after the year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E, MMM d, yyyyHH:mm", Locale.US);
        try {
            Date tmp = simpleDateFormat.parse(departureDate + departureTime);
            return new DateTime(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 出発日が日本語表記かどうかをチェックする
     *
     * @param model
     */
    private boolean isJapanese(MobileTicketViewModel model) {
        // 年 anywhere in the string selects the Japanese parser; departureDate must be non-null.
        return model.departureDate.contains("年");
    }

    /**
     * Compares all ten fields null-safely. Because it uses getClass rather than instanceof, a
     * subclass instance never equals a base instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MobileTicketViewModel that = (MobileTicketViewModel) o;

        if (qrCodeInfo != null ? !qrCodeInfo.equals(that.qrCodeInfo) : that.qrCodeInfo != null)
            return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null)
            return false;
        if (flightId != null ? !flightId.equals(that.flightId) : that.flightId != null)
            return false;
        if (departureDate != null ? !departureDate.equals(that.departureDate) : that.departureDate != null)
            return false;
        if (departureTime != null ? !departureTime.equals(that.departureTime) : that.departureTime != null)
            return false;
        if (departureAirportName != null ? !departureAirportName.equals(that.departureAirportName) : that.departureAirportName != null)
            return false;
        if (departureIATACode != null ? !departureIATACode.equals(that.departureIATACode) : that.departureIATACode != null)
            return false;
        if (arrivalAirportName != null ? !arrivalAirportName.equals(that.arrivalAirportName) : that.arrivalAirportName != null)
            return false;
        if (arrivalIATACode != null ? !arrivalIATACode.equals(that.arrivalIATACode) : that.arrivalIATACode != null)
            return false;
        return registrationDateTime != null ? registrationDateTime.equals(that.registrationDateTime) : that.registrationDateTime == null;

    }

    @Override
    public int hashCode() {
        // Combines the same ten fields with the multiply-by-31 scheme, counting null as 0, so
        // models that are equal under equals hash the same.
        int result = qrCodeInfo != null ? qrCodeInfo.hashCode() : 0;
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (flightId != null ? flightId.hashCode() : 0);
        result = 31 * result + (departureDate != null ? departureDate.hashCode() : 0);
        result = 31 * result + (departureTime != null ? departureTime.hashCode() : 0);
        result = 31 * result + (departureAirportName != null ? departureAirportName.hashCode() : 0);
        result = 31 * result + (departureIATACode != null ? departureIATACode.hashCode() : 0);
        result = 31 * result + (arrivalAirportName != null ? arrivalAirportName.hashCode() : 0);
        result = 31 * result + (arrivalIATACode != null ? arrivalIATACode.hashCode() : 0);
        result = 31 * result + (registrationDateTime != null ? registrationDateTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MobileTicketViewModel{" +
                "qrCodeInfo='" + qrCodeInfo + '\'' +
                ", userName='" + userName + '\'' +
                ", flightId='" + flightId + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", departureAirportName='" + departureAirportName + '\'' +
                ", departureIATACode='" + departureIATACode + '\'' +
                ", arrivalAirportName='" + arrivalAirportName + '\'' +
                ", arrivalIATACode='" + arrivalIATACode + '\'' +
                ", registrationDateTime='" + registrationDateTime + '\'' +
                '}';
    }
}
