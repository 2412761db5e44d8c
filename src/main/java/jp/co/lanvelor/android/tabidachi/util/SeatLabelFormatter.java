/*
 * Turns short seat codes into display labels and row numbers by testing regex patterns in a fixed
 * order. The first pattern that matches decides the result, so reordering the branches changes the
 * output. Floor and waiting-room labels take Japanese or English prefixes according to LocaleUtil.
 * Missing codes produce "-".
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import java.util.regex.Pattern;

/**
 * Utility class used to format seat information.
 */

public class SeatLabelFormatter {

    /**
     * Format a seat string representation
     * @param seat string representing the seat
     * @return string with formatted seat information
     */
    public static String formatSeatLabel(String seat) {
        // A null seat gives "-".
        return formatSeatCode(seat);
    }

    public static String formatSeatLabelParts(SimpleOptional<String> optional) {
        // An empty optional becomes "-". That string matches no pattern and is returned unchanged
        // by the final else, so the result is still "-".
        return formatSeatCode(optional.orElse("-"));
    }

    /**
     * Examples in an English locale: "05N" gives "5", "12N" gives "12", " CN" gives "C", "03G"
     * gives "1st floor 3", "2FA" gives "2nd floor A" and "01A" gives "1A". Because order decides,
     * "ABC" matches "[^0].[A-D]" and is returned unchanged, while "XYZ" reaches the three-capitals
     * test and gives "-". Likewise "LW3" hits ".W." before "L..", giving "Waiting room L".
     */
    private static String formatSeatCode(String seat) {
        if (seat == null) {
            return "-";
        } else if (Pattern.matches("0[0-9]N", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches("[^0][0-9]N", seat)) {
            return seat.substring(0, 2);
        } else if (Pattern.matches(" [A-H]N", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches("0[0-9]G", seat)) {
            // Only the prefix depends on locale; the extracted characters are the same in both
            // languages.
            if(LocaleUtil.isJapaneseLocale()) {
                return "1階" + seat.substring(1, 2);
            } else {
                return "1st floor " + seat.substring(1, 2);
            }
        } else if (Pattern.matches("[^0][0-9]G", seat)) {
            if(LocaleUtil.isJapaneseLocale()) {
                return "1階" + seat.substring(0, 2);
            } else {
                return "1st floor " + seat.substring(0, 2);
            }
        } else if (Pattern.matches("2F.", seat)) {
            if(LocaleUtil.isJapaneseLocale()) {
                return "2階" + seat.substring(2, 3);
            } else {
                return "2nd floor " + seat.substring(2, 3);
            }
        } else if (Pattern.matches("0.[A-D]", seat)) {
            return seat.substring(1, 3);
        } else if (Pattern.matches("[^0].[A-D]", seat)) {
            return seat;
        } else if (Pattern.matches(".W.", seat)) {
            if(LocaleUtil.isJapaneseLocale()) {
                return "待合室" + seat.substring(0, 1);
            } else {
                return "Waiting room " + seat.substring(0, 1);
            }
        } else if (Pattern.matches("L..", seat)) {
            if(LocaleUtil.isJapaneseLocale()) {
                return "待合室" + seat.substring(1, 2);
            } else {
                return "Waiting room " + seat.substring(1, 2);
            }
        } else if (Pattern.matches("0..", seat)
                || seat.isEmpty()
                || seat.equals("???") || Pattern.matches("[A-Z]{3}", seat)) {
            // Reached only by codes that no earlier branch matched. Examples are "00Z", the empty
            // string, "???" and three capitals such as "XYZ".
            return "-";
        } else {
            // Other shapes, such as a two-character "A1", are shown exactly as given.
            return seat;
        }
    }

    /**
     * Follows the same ordering rule as formatSeatCode but adds no locale prefixes and handles
     * three-digit codes. For example, "2FB" gives "B", "012" gives "-" and "123" gives "123".
     */
    public static String getSeatRowNumber(SimpleOptional<String> optional) {
        String seat = optional.orElse("-");
        if (Pattern.matches("2F.", seat)) {
            return seat.substring(2, 3);
        } else if (Pattern.matches("0[0-9][0-9]", seat)) {
            return "-";
        } else if (Pattern.matches("[1-9][0-9][0-9]", seat)) {
            return seat;
        } else if (Pattern.matches("L..", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches(".W.", seat)) {
            return seat.substring(0, 1);
        } else if (Pattern.matches(" [A-H]N", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches("0[0-9]N", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches("[^0][0-9]N", seat)) {
            return seat.substring(0, 2);
        } else if (Pattern.matches("0[0-9]G", seat)) {
            return seat.substring(1, 2);
        } else if (Pattern.matches("[^0][0-9]G", seat)) {
            return seat.substring(0, 2);
        } else if (Pattern.matches("0.[A-D]", seat)) {
            return seat.substring(1, 3);
        } else if (Pattern.matches("[^0].[A-D]", seat)) {
            return seat;
        } else {
            // Anything unmatched gives "-", including the "-" that stands in for an empty
            // optional.
            return "-";
        }
    }
}
