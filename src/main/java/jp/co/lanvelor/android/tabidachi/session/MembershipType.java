/*
 * Maps membership codes to membership tiers, each carrying its code, an icon drawable and a
 * content description string. membershipTypeFromString turns a code into a member, falling back to
 * the member with value "AID". The Context-taking methods load that member's resources and return
 * null when the Context is null.
 */
package jp.co.lanvelor.android.tabidachi.session;

import android.content.Context;
import android.graphics.drawable.Drawable;

import jp.co.lanvelor.android.tabidachi.R;

public enum MembershipType {
    ANA_CARD_HOLDER("ACH", R.drawable.ic_amc_ach, R.string.accessibility_amc_ach),
    ANA_MILEAGE_CLUB("AID", R.drawable.ic_amc_aid, R.string.accessibility_amc_aid),
    /**
     * Uses the same icon and description as the "AID" member, so the two look alike on screen.
     */
    INSTANT_CARD_HOLDER("TMP", R.drawable.ic_amc_aid, R.string.accessibility_amc_aid),

    BRONZE("B", R.drawable.ic_amc_bronze, R.string.accessibility_amc_bronze),
    PLATINUM("P", R.drawable.ic_amc_platinum, R.string.accessibility_amc_platinum),
    DIAMOND("D", R.drawable.ic_amc_diamond, R.string.accessibility_amc_diamond),
    SUPER_FLYERS_CARD("S", R.drawable.ic_amc_super_flyers_card, R.string.accessibility_amc_sfc);

    /**
     * Codes match exactly and case-sensitively; null and any code without a case, e.g. "X" or "b",
     * return the "AID" member.
     */
    public static MembershipType membershipTypeFromString(String code) {
        if (code == null) {
            return MembershipType.ANA_MILEAGE_CLUB;
        }
        switch (code) {
            case "ACH":
                return ANA_CARD_HOLDER;
            case "TMP":
                return INSTANT_CARD_HOLDER;
            case "AID":
                return ANA_MILEAGE_CLUB;
            case "B":
                return BRONZE;
            case "P":
                return PLATINUM;
            case "D":
                return DIAMOND;
            default:
                return MembershipType.ANA_MILEAGE_CLUB;
        }

    }

    public String getContentDescription(Context context) {
        if (context == null) {
            return null;
        }
        return context.getString(contentDescriptionResourceId);
    }

    /**
     * Returns the same text as getContentDescription, read from contentDescriptionResourceId, not
     * the enum constant's name.
     */
    public String toString(Context context) {
        if (context == null) {
            return null;
        }
        return context.getString(contentDescriptionResourceId);
    }

    public Drawable getDrawable(Context context) {
        if (context == null) {
            return null;
        }
        // Loads the icon with the context's theme so that themed drawable attributes resolve.
        return context.getResources().getDrawable(this.drawableResourceId, context.getTheme());
    }

    /**
     * Code string for the member, as passed to membershipTypeFromString.
     */
    public final String value;
    /**
     * Resource ids read by getDrawable and by getContentDescription and toString(Context).
     */
    public final int drawableResourceId;
    public final int contentDescriptionResourceId;

    MembershipType(String value, int drawableResourceId, int contentDescriptionResourceId){
        this.value = value;
        this.drawableResourceId = drawableResourceId;
        this.contentDescriptionResourceId = contentDescriptionResourceId;
    }
}
