/*
 * Turns raw purchase-status strings into lookup keys and maps each key to one of three string
 * resources: yet to pay, funds submitted or purchase complete. ReservationSegmentViewModelFactory
 * uses both methods for the status text and to decide whether a purchase deadline is shown. Each
 * call builds a new map, so callers share no state.
 */
package jp.co.lanvelor.android.tabidachi.mytickets;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanvelor.android.tabidachi.R;

public class TicketStatusApi {

    /**
     * Strips a trailing " dd MMM" date suffix (7 characters) from the purchase status.
     * If no such date is found, the purchase status is returned unchanged.
     */
    public String getHashKeyFromPurchaseStatus(String purchaseStatus) {
        // purchaseStatus must be non-null, because Pattern.matcher rejects null.
        final Pattern p = Pattern.compile("\\s[0-9]{2}\\s[A-Z]{3}");
        final Matcher m = p.matcher(purchaseStatus);
        if (m.find()) {
            // The cut removes the final seven characters wherever the match was found. For
            // example, "TL 05 MAR" (9 characters) becomes "TL".
            return purchaseStatus.substring(0, purchaseStatus.length() - 7);
        }
        return purchaseStatus;
    }

    /**
     * Maps purchase status codes to ticket status string resources.
     */
    public HashMap<String, Integer> getTicketStatusHash() {
        HashMap<String, Integer> googleMap = new HashMap<>();
        // Only these three exact keys resolve to yet_to_pay, which the factory's deadline check
        // compares against.
        googleMap.put("AT", R.string.yet_to_pay);
        googleMap.put("TL", R.string.yet_to_pay);
        googleMap.put("NT", R.string.yet_to_pay);
        // Keys match exactly, not by prefix. "NT" alone is yet to pay, while these longer NT codes
        // count as funds submitted.
        googleMap.put("NTBNK", R.string.funds_submitted);
        googleMap.put("NTPOS", R.string.funds_submitted);
        googleMap.put("NTCVS711", R.string.funds_submitted);
        googleMap.put("NTCVS711AWD", R.string.funds_submitted);
        googleMap.put("NTCVSSND", R.string.funds_submitted);
        googleMap.put("NTCVSSCO", R.string.funds_submitted);
        googleMap.put("NTCVS", R.string.funds_submitted);
        // Every remaining key maps to purchase_complete.
        googleMap.put("PI", R.string.purchase_complete);
        googleMap.put("PICPA", R.string.purchase_complete);
        googleMap.put("PICPP", R.string.purchase_complete);
        googleMap.put("PIAWD", R.string.purchase_complete);
        googleMap.put("PIAFA", R.string.purchase_complete);
        googleMap.put("PIJFM", R.string.purchase_complete);
        googleMap.put("PM", R.string.purchase_complete);
        googleMap.put("PMCPA", R.string.purchase_complete);
        googleMap.put("PMCPP", R.string.purchase_complete);
        googleMap.put("PMAWD", R.string.purchase_complete);
        googleMap.put("PMAFA", R.string.purchase_complete);
        googleMap.put("PMJFM", R.string.purchase_complete);
        googleMap.put("P1", R.string.purchase_complete);
        googleMap.put("P1CPA", R.string.purchase_complete);
        googleMap.put("P1CPP", R.string.purchase_complete);
        googleMap.put("P1AWD", R.string.purchase_complete);
        googleMap.put("P1AFA", R.string.purchase_complete);
        googleMap.put("P1JFM", R.string.purchase_complete);
        googleMap.put("P2", R.string.purchase_complete);
        googleMap.put("P2CPA", R.string.purchase_complete);
        googleMap.put("P2CPP", R.string.purchase_complete);
        googleMap.put("P2AWD", R.string.purchase_complete);
        googleMap.put("P2AFA", R.string.purchase_complete);
        googleMap.put("P2JFM", R.string.purchase_complete);
        googleMap.put("BIBNK", R.string.purchase_complete);
        googleMap.put("BINET", R.string.purchase_complete);
        googleMap.put("BIPOS", R.string.purchase_complete);
        googleMap.put("BMBNK", R.string.purchase_complete);
        googleMap.put("BMNET", R.string.purchase_complete);
        googleMap.put("BMPOS", R.string.purchase_complete);
        googleMap.put("B1BNK", R.string.purchase_complete);
        googleMap.put("B1NET", R.string.purchase_complete);
        googleMap.put("B1POS", R.string.purchase_complete);
        googleMap.put("B2BNK", R.string.purchase_complete);
        googleMap.put("B2NET", R.string.purchase_complete);
        googleMap.put("B2POS", R.string.purchase_complete);
        googleMap.put("CI", R.string.purchase_complete);
        googleMap.put("CICVS", R.string.purchase_complete);
        googleMap.put("CIAWD", R.string.purchase_complete);
        googleMap.put("CICVSAWD", R.string.purchase_complete);
        googleMap.put("CM", R.string.purchase_complete);
        googleMap.put("CMCVS", R.string.purchase_complete);
        googleMap.put("CMAWD", R.string.purchase_complete);
        googleMap.put("CMCVSAWD", R.string.purchase_complete);
        googleMap.put("C1", R.string.purchase_complete);
        googleMap.put("C1CVS", R.string.purchase_complete);
        googleMap.put("C1AWD", R.string.purchase_complete);
        googleMap.put("C1CVSAWD", R.string.purchase_complete);
        googleMap.put("C2", R.string.purchase_complete);
        googleMap.put("C2CVS", R.string.purchase_complete);
        googleMap.put("C2AWD", R.string.purchase_complete);
        googleMap.put("C2CVSAWD", R.string.purchase_complete);
        googleMap.put("TI", R.string.purchase_complete);
        googleMap.put("TM", R.string.purchase_complete);
        googleMap.put("1I", R.string.purchase_complete);
        googleMap.put("1M", R.string.purchase_complete);
        googleMap.put("11", R.string.purchase_complete);
        googleMap.put("12", R.string.purchase_complete);
        googleMap.put("2I", R.string.purchase_complete);
        // Repeated keys such as PIAWD and, further down, TM overwrite earlier entries with the
        // same resource, so the map's contents are unchanged by the repetition.
        googleMap.put("PIAWD", R.string.purchase_complete);
        googleMap.put("PIAFA", R.string.purchase_complete);
        googleMap.put("PIJFM", R.string.purchase_complete);
        googleMap.put("2M", R.string.purchase_complete);
        googleMap.put("PMAWD", R.string.purchase_complete);
        googleMap.put("PMAFA", R.string.purchase_complete);
        googleMap.put("PMJFM", R.string.purchase_complete);
        googleMap.put("21", R.string.purchase_complete);
        googleMap.put("P1AWD", R.string.purchase_complete);
        googleMap.put("P1AFA", R.string.purchase_complete);
        googleMap.put("P1JFM", R.string.purchase_complete);
        googleMap.put("22", R.string.purchase_complete);
        googleMap.put("P2AWD", R.string.purchase_complete);
        googleMap.put("P2AFA", R.string.purchase_complete);
        googleMap.put("P2JFM", R.string.purchase_complete);
        googleMap.put("3I", R.string.purchase_complete);
        googleMap.put("3M", R.string.purchase_complete);
        googleMap.put("31", R.string.purchase_complete);
        googleMap.put("32", R.string.purchase_complete);
        googleMap.put("4I", R.string.purchase_complete);
        googleMap.put("4M", R.string.purchase_complete);
        googleMap.put("41", R.string.purchase_complete);
        googleMap.put("42", R.string.purchase_complete);
        googleMap.put("5I", R.string.purchase_complete);
        googleMap.put("5M", R.string.purchase_complete);
        googleMap.put("51", R.string.purchase_complete);
        googleMap.put("52", R.string.purchase_complete);
        googleMap.put("9I", R.string.purchase_complete);
        googleMap.put("91", R.string.purchase_complete);

        // The key ends in the single Unicode ellipsis character U+2026, so it matches only a
        // status string with that exact ending.
        googleMap.put("TI\u2026", R.string.purchase_complete);
        googleMap.put("TM", R.string.purchase_complete);
        googleMap.put("T", R.string.purchase_complete);

        return googleMap;
    }
}
