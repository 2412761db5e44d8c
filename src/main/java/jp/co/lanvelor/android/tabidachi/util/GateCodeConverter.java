/*
 * Turns a gate code into display text through a fixed run of regex checks in which the first match
 * decides the result. Floor and waiting-room labels come out in Japanese or English according to
 * the default language. Codes that carry no usable gate give "ー".
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import java.util.regex.Pattern;

public class GateCodeConverter {

    public static java.lang.String convert(SimpleOptional<java.lang.String> gateCode) {
        // An absent code becomes "ー", which matches none of the checks below and comes back
        // unchanged from the final return.
        java.lang.String code = gateCode.orElse("ー");

        // "0□N"
        if (Pattern.matches("0[0-9]N", code)) {
            // Leading zero dropped, e.g. "05N" gives "5".
            return code.substring(1, 2);
        }
        // "□□N"
        if (Pattern.matches("[^0][0-9]N", code)) {
            // "[^0]" also accepts a space, so "12N" gives "12" and " 5N" gives " 5".
            return code.substring(0, 2);
        }
        // " □N"
        if (Pattern.matches(" [A-H]N", code)) {
            return code.substring(1, 2);
        }
        // "0□G" (1階 □)
        if (Pattern.matches("0[0-9]G", code)) {
            if (Locale.currentLanguageIsJapanese()) {
                return "1階" + code.substring(1, 2);
            } else {
                return "1st floor " + code.substring(1, 2);
            }
        }
        // "□□G" (1階 □□)
        if (Pattern.matches("[^0][0-9]G", code)) {
            if (Locale.currentLanguageIsJapanese()) {
                return "1階" + code.substring(0, 2);
            } else {
                return "1st floor " + code.substring(0, 2);
            }
        }
        // "2F□" (2階 □)
        if (Pattern.matches("2F.", code)) {
            if (Locale.currentLanguageIsJapanese()) {
                return "2階" + code.substring(2, 3);
            } else {
                return "2nd floor " + code.substring(2, 3);
            }
        }
        // "0□□"
        if (Pattern.matches("0.[A-D]", code)) {
            return code.substring(1, 3);
        }
        // "□□□"
        if (Pattern.matches("[^0].[A-D]", code)) {
            // Because this comes before the waiting-room check, "3WA" is returned whole, and only
            // codes such as "3WE" reach the ".W." label.
            return code;
        }
        // "□W□" (待合室 □)
        if (Pattern.matches(".W.", code)) {
            if (Locale.currentLanguageIsJapanese()) {
                return "待合室" + code.substring(0, 1);
            } else {
                return "Waiting room " + code.substring(0, 1);
            }
        }
        // "L□□" (待合室 □)
        if (Pattern.matches("L..", code)) {
            if (Locale.currentLanguageIsJapanese()) {
                return "待合室" + code.substring(1, 2);
            } else {
                return "Waiting room " + code.substring(1, 2);
            }
        }
        // "0□□"
        if (Pattern.matches("0..", code)){
            return "ー";
        }
        // empty
        if (code.isEmpty()){
            return "ー";
        }
        // "???"
        if (code.equals("???")){
            return "ー";
        }
        // three capital letters
        if (Pattern.matches("[A-Z]{3}", code)) {
            return "ー";
        }

        // Anything else, such as a code that is not three characters long, is shown as given.
        return code;
    }

}
