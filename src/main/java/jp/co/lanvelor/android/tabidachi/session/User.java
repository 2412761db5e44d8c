/*
 * Holds a user's profile, membership status and point and mile totals as a value object with 26
 * public final fields, created only through the nested UserBuilder. Callers chain setters on a
 * builder and then call build(), which copies the builder's current values into a new User in one
 * step. Nothing is validated along the way, so any field left unset stays null, or 0 for the long
 * counts. equals, hashCode and toString each cover all 26 fields, so two users are equal only when
 * every value matches.
 */
package jp.co.lanvelor.android.tabidachi.session;

import androidx.annotation.Nullable;

import java.util.Objects;

public class User {
    /**
     * These are fixed code strings offered to callers for comparison; the builder and fields never
     * check against them, so any other code text is stored as given.
     */
    public static final String TOTAL_ONE_MILLION = "L100";
    public static final String ONE_MILLION = "A100";
    public static final String THREE_MILLION = "A300";
    public static final String TWO_MILLION = "A200";
    public static final String HALF_MILLION = "A050";

    public final String fullName;
    public final String amcNumber;
    public final String password;
    public final MembershipType membershipType;
    @Nullable
    public final String ettscode;
    @Nullable
    public final String memberKindCode;
    @Nullable
    public final String anaCardKindCode;
    @Nullable
    public final AdvancedMemberShipTypeEnum previousMembershipType;
    public final String previousStatusType;
    @Nullable
    public final AdvancedMemberShipTypeEnum nextMembershipType;
    public final String nextStatusType;
    public final String uniqueCookie;
    public final String letterLangCode;
    public final String titleCode;
    public final String webPassFlg;
    /**
     * The counts are longs with no range check, so negative values and values beyond the int range
     * are kept exactly as set, and a count never set is 0.
     */
    public final long milesCount;
    public final long skyCoinsCount;
    public final long premiumPointCount;
    public final long anaPremiumPointCount;
    public final long lifeTimeANAMileCount;
    public final long lifeTimeMileCountWithPartners;
    public final String anaLifeTimeMileStatus;
    public final String totalLifeTimeMileStatus;
    @Nullable
    public final AdvancedMemberShipTypeEnum neighborhoodMembershipType;
    /**
     * Like the other counts, these default to 0 when the setter is not called, and equals cannot
     * tell that apart from an explicit 0.
     */
    public final long needPremiumPointCount;
    public final long needAnaPremiumPointCount;

    /**
     * Each builder field is copied by value, so changing or reusing the builder afterwards leaves
     * this User unchanged. For example, setting milesCount to 500, building, then setting 900 and
     * building again gives two users holding 500 and 900.
     */
    private User(UserBuilder builder) {
        fullName = builder.fullName;
        amcNumber = builder.amcNumber;
        password = builder.password;
        membershipType = builder.membershipType;
        ettscode = builder.ettscode;
        memberKindCode = builder.memberKindCode;
        anaCardKindCode = builder.anaCardKindCode;
        previousMembershipType = builder.previousMembershipType;
        previousStatusType = builder.previousStatusType;
        nextMembershipType = builder.nextMembershipType;
        nextStatusType = builder.nextStatusType;
        uniqueCookie = builder.uniqueCookie;
        letterLangCode = builder.letterLangCode;
        titleCode = builder.titleCode;
        webPassFlg = builder.webPassFlg;
        milesCount = builder.milesCount;
        skyCoinsCount = builder.skyCoinsCount;
        premiumPointCount = builder.premiumPointCount;
        anaPremiumPointCount = builder.anaPremiumPointCount;
        lifeTimeANAMileCount = builder.lifeTimeANAMileCount;
        lifeTimeMileCountWithPartners = builder.lifeTimeMileCountWithPartners;
        anaLifeTimeMileStatus = builder.anaLifeTimeMileStatus;
        totalLifeTimeMileStatus = builder.totalLifeTimeMileStatus;
        neighborhoodMembershipType = builder.neighborhoodMembershipType;
        needPremiumPointCount = builder.needPremiumPointCount;
        needAnaPremiumPointCount = builder.needAnaPremiumPointCount;
    }

    /**
     * Delegates to an empty builder, giving a User whose object fields are all null and whose
     * counts are all 0; being private, it can be called only from inside this class.
     */
    private User() {
        this(new UserBuilder());
    }

    /**
     * Same as calling the public UserBuilder constructor; each call returns a new, independent
     * builder.
     */
    public static UserBuilder userBuilder() {
        return new UserBuilder();
    }

    /**
     * A mutable builder: each setter stores its argument and returns the same builder so calls can
     * be chained, and setting a field twice keeps the last value. It has no synchronization, so
     * setters called on one builder from several threads are not ordered.
     */
    public static class UserBuilder {
        private String fullName;
        private String amcNumber;
        private String password;
        private MembershipType membershipType;
        private String ettscode;
        private String memberKindCode;
        private String anaCardKindCode;
        private AdvancedMemberShipTypeEnum previousMembershipType;
        private String previousStatusType;
        private AdvancedMemberShipTypeEnum nextMembershipType;
        private String nextStatusType;
        private String uniqueCookie;
        private String letterLangCode;
        private String titleCode;
        private String webPassFlg;
        private long milesCount;
        private long skyCoinsCount;
        private long premiumPointCount;
        private long anaPremiumPointCount;
        private long lifeTimeANAMileCount;
        private long lifeTimeMileCountWithPartners;
        private String anaLifeTimeMileStatus;
        private String totalLifeTimeMileStatus;
        private AdvancedMemberShipTypeEnum neighborhoodMembershipType;
        private long needPremiumPointCount;
        private long needAnaPremiumPointCount;

        /**
         * Starts with every object field null and every count 0, which are the values build()
         * copies for anything left unset.
         */
        public UserBuilder() {
        }

        /**
         * Setters accept any value, including null and empty strings, without checks.
         */
        public UserBuilder setFullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public UserBuilder setAmcNumber(String amcNumber) {
            this.amcNumber = amcNumber;
            return this;
        }

        public UserBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public UserBuilder setMembershipType(MembershipType membershipType) {
            this.membershipType = membershipType;
            return this;
        }

        public UserBuilder setEttscode(String ettscode) {
            this.ettscode = ettscode;
            return this;
        }

        public UserBuilder setMemberKindCode(String memberKindCode) {
            this.memberKindCode = memberKindCode;
            return this;
        }

        public UserBuilder setAnaCardKindCode(String anaCardKindCode) {
            this.anaCardKindCode = anaCardKindCode;
            return this;
        }

        public UserBuilder setPreviousMembershipType(AdvancedMemberShipTypeEnum previousMembershipType) {
            this.previousMembershipType = previousMembershipType;
            return this;
        }

        public UserBuilder setPreviousStatusType(String previousStatusType) {
            this.previousStatusType = previousStatusType;
            return this;
        }

        public UserBuilder setNextMembershipType(AdvancedMemberShipTypeEnum nextMembershipType) {
            this.nextMembershipType = nextMembershipType;
            return this;
        }

        public UserBuilder setNextStatusType(String nextStatusType) {
            this.nextStatusType = nextStatusType;
            return this;
        }

        public UserBuilder setUniqueCookie(String uniqueCookie) {
            this.uniqueCookie = uniqueCookie;
            return this;
        }

        public UserBuilder setLetterLangCode(String letterLangCode) {
            this.letterLangCode = letterLangCode;
            return this;
        }

        public UserBuilder setTitleCode(String titleCode) {
            this.titleCode = titleCode;
            return this;
        }

        public UserBuilder setWebPassFlg(String webPassFlg) {
            this.webPassFlg = webPassFlg;
            return this;
        }

        public UserBuilder setMilesCount(long milesCount) {
            this.milesCount = milesCount;
            return this;
        }

        public UserBuilder setSkyCoinsCount(long skyCoinsCount) {
            this.skyCoinsCount = skyCoinsCount;
            return this;
        }

        public UserBuilder setPremiumPointCount(long premiumPointCount) {
            this.premiumPointCount = premiumPointCount;
            return this;
        }

        public UserBuilder setAnaPremiumPointCount(long anaPremiumPointCount) {
            this.anaPremiumPointCount = anaPremiumPointCount;
            return this;
        }

        public UserBuilder setLifeTimeANAMileCount(long lifeTimeANAMileCount) {
            this.lifeTimeANAMileCount = lifeTimeANAMileCount;
            return this;
        }

        public UserBuilder setLifeTimeMileCountWithPartners(long lifeTimeMileCountWithPartners) {
            this.lifeTimeMileCountWithPartners = lifeTimeMileCountWithPartners;
            return this;
        }

        public UserBuilder setAnaLifeTimeMileStatus(String anaLifeTimeMileStatus) {
            this.anaLifeTimeMileStatus = anaLifeTimeMileStatus;
            return this;
        }

        public UserBuilder setTotalLifeTimeMileStatus(String totalLifeTimeMileStatus) {
            this.totalLifeTimeMileStatus = totalLifeTimeMileStatus;
            return this;
        }

        public UserBuilder setNeighborhoodMembershipType(AdvancedMemberShipTypeEnum neighborhoodMembershipType) {
            this.neighborhoodMembershipType = neighborhoodMembershipType;
            return this;
        }

        public UserBuilder setNeedPremiumPointCount(long needPremiumPointCount) {
            this.needPremiumPointCount = needPremiumPointCount;
            return this;
        }

        public UserBuilder setNeedAnaPremiumPointCount(long needAnaPremiumPointCount) {
            this.needAnaPremiumPointCount = needAnaPremiumPointCount;
            return this;
        }

        /**
         * Creates a new User on each call from the values held at that moment and does not reset
         * the builder, so repeated calls yield equal but distinct objects.
         */
        public User build() {
            return new User(this);
        }
    }

    /**
     * Compares all 26 fields. The eight long counts are checked first with ==, then the strings
     * with Objects.equals, where two nulls count as equal. MembershipType and the
     * AdvancedMemberShipTypeEnum fields are compared by reference with ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // This uses a getClass comparison rather than instanceof, so only objects of exactly this
        // class can match, and null never does.
        if (obj == null || getClass() != obj.getClass()) return false;

        User user = (User) obj;

        // A mismatch in any count ends the check before any string is compared, because && stops
        // at the first false.
        return milesCount == user.milesCount && skyCoinsCount == user.skyCoinsCount
                && premiumPointCount == user.premiumPointCount && anaPremiumPointCount == user.anaPremiumPointCount
                && lifeTimeANAMileCount == user.lifeTimeANAMileCount
                && lifeTimeMileCountWithPartners == user.lifeTimeMileCountWithPartners
                && needPremiumPointCount == user.needPremiumPointCount
                && needAnaPremiumPointCount == user.needAnaPremiumPointCount
                && Objects.equals(fullName, user.fullName) && Objects.equals(amcNumber, user.amcNumber)
                && Objects.equals(password, user.password) && membershipType == user.membershipType
                && Objects.equals(ettscode, user.ettscode) && Objects.equals(memberKindCode, user.memberKindCode)
                && Objects.equals(anaCardKindCode, user.anaCardKindCode)
                && previousMembershipType == user.previousMembershipType
                && Objects.equals(previousStatusType, user.previousStatusType)
                && nextMembershipType == user.nextMembershipType
                && Objects.equals(nextStatusType, user.nextStatusType)
                && Objects.equals(uniqueCookie, user.uniqueCookie)
                && Objects.equals(letterLangCode, user.letterLangCode)
                && Objects.equals(titleCode, user.titleCode)
                && Objects.equals(webPassFlg, user.webPassFlg)
                && Objects.equals(anaLifeTimeMileStatus, user.anaLifeTimeMileStatus)
                && Objects.equals(totalLifeTimeMileStatus, user.totalLifeTimeMileStatus)
                && neighborhoodMembershipType == user.neighborhoodMembershipType;
    }

    @Override
    public int hashCode() {
        // Hashes the same 26 fields that equals compares, so equal users give equal hashes.
        // Objects.hash boxes the longs and treats a null field as 0, so a user built with no
        // setters still hashes without error.
        return Objects.hash(fullName, amcNumber, password, membershipType, ettscode, memberKindCode, anaCardKindCode, previousMembershipType, previousStatusType, nextMembershipType, nextStatusType, uniqueCookie, letterLangCode, titleCode, webPassFlg, milesCount, skyCoinsCount, premiumPointCount, anaPremiumPointCount, lifeTimeANAMileCount, lifeTimeMileCountWithPartners, anaLifeTimeMileStatus, totalLifeTimeMileStatus, neighborhoodMembershipType, needPremiumPointCount, needAnaPremiumPointCount);
    }

    @Override
    public String toString() {
        // Lists all 26 fields in declaration order. String fields are wrapped in single quotes, so
        // an unset one prints as 'null' and an empty one as '', while MembershipType, the enum
        // fields and the counts are printed bare.
        return "User{" +
                "fullName='" + fullName + '\'' +
                ", amcNumber='" + amcNumber + '\'' +
                ", password='" + password + '\'' +
                ", membershipType=" + membershipType +
                ", ettscode='" + ettscode + '\'' +
                ", memberKindCode='" + memberKindCode + '\'' +
                ", anaCardKindCode='" + anaCardKindCode + '\'' +
                ", previousMembershipType=" + previousMembershipType +
                ", previousStatusType='" + previousStatusType + '\'' +
                ", nextMembershipType=" + nextMembershipType +
                ", nextStatusType='" + nextStatusType + '\'' +
                ", uniqueCookie='" + uniqueCookie + '\'' +
                ", letterLangCode='" + letterLangCode + '\'' +
                ", titleCode='" + titleCode + '\'' +
                ", webPassFlg='" + webPassFlg + '\'' +
                ", milesCount=" + milesCount +
                ", skyCoinsCount=" + skyCoinsCount +
                ", premiumPointCount=" + premiumPointCount +
                ", anaPremiumPointCount=" + anaPremiumPointCount +
                ", lifeTimeANAMileCount=" + lifeTimeANAMileCount +
                ", lifeTimeMileCountWithPartners=" + lifeTimeMileCountWithPartners +
                ", anaLifeTimeMileStatus='" + anaLifeTimeMileStatus + '\'' +
                ", totalLifeTimeMileStatus='" + totalLifeTimeMileStatus + '\'' +
                ", neighborhoodMembershipType=" + neighborhoodMembershipType +
                ", needPremiumPointCount=" + needPremiumPointCount +
                ", needAnaPremiumPointCount=" + needAnaPremiumPointCount +
                '}';
    }

}
