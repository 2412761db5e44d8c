/*
 * Decides whether the achievement or neighborhood AMC status dialog should be flagged for display
 * by comparing a User against statuses cached in AmcStatusRepository. clearExpiredStatuses deletes
 * each cached status whose lastShowedDateTime has reached its yearly March 31 20:00 UTC cutoff,
 * measured against TimeSource. updateDialogFlags sets a boolean in shared preferences when a
 * status is new or differs from the cache, and AmcStatusDialogPresenter reads and removes these
 * flags. Calling clearExpiredStatuses first makes an expired status look absent, so its dialog is
 * flagged again.
 */
package jp.co.lanvelor.android.tabidachi.session

import android.content.Context

import jp.co.lanvelor.android.tabidachi.common.SharedPreferencesProvider

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import jp.co.lanvelor.android.tabidachi.time.TimeSource

class AmcStatusChecker(
    context: Context,
    private val repository: AmcStatusRepository,
    private val timeSource: TimeSource
) {

    private val preferences = SharedPreferencesProvider.getSharedPreferences(context)

    /**
     * Returns the next expiration DateTime based on the [cashedDateTime].
     * All returned DateTimes are in UTC.
     */
    private fun getNextExpiry(cashedDateTime: DateTime): DateTime {
        // The cutoff is 20:00 UTC on March 31 of the cached value's year, with the year taken in
        // the offset the parsed string carried. A value cached in January of year Y expires on
        // March 31 of Y. A value cached in May of Y, or exactly at the cutoff, rolls over to March
        // 31 of Y+1.
        val expiry = DateTime(cashedDateTime.year, 3, 31, 20, 0, 0, DateTimeZone.UTC)
        return if (cashedDateTime.isAfter(expiry) || cashedDateTime.isEqual(expiry)) {
            expiry.plusYears(1)
        } else {
            expiry
        }
    }

    private fun isExpired(dateTimeString: String): Boolean {
        val currentDateTime = timeSource.now()
        // A malformed string makes DateTime.parse throw, and nothing here catches it, so the
        // exception escapes from clearExpiredStatuses.
        val cashedDateTime = DateTime.parse(dateTimeString)
        val expiry = getNextExpiry(cashedDateTime)
        return currentDateTime.isAfter(expiry) || currentDateTime.isEqual(expiry)
    }

    private fun shouldShowAchievementDialog(user: User): Boolean {
        // Both conditions must hold, so a null next membership type suppresses the dialog whatever
        // the status code is.
        val hasAchievementInfo = user.nextMembershipType != null
        val achievement = user.nextStatusType == ACHIEVEMENT_HAS_ACHIEVED
        return hasAchievementInfo && achievement
    }

    private fun shouldShowNeighborhoodDialog(user: User): Boolean {
        val hasNeighborhoodInfo = user.neighborhoodMembershipType != null
        // One nonzero required point count is enough; when both are zero there is nothing to show.
        val hasPointCount = user.needPremiumPointCount != 0L
                || user.needAnaPremiumPointCount != 0L
        return hasNeighborhoodInfo && hasPointCount
    }

    private fun isAchievementStatusChanged(
        user: User,
        cashedAchievementAmcStatus: AchievementAmcStatus
    ): Boolean {
        // Only the membership type is compared, so changes in other cached achievement fields set
        // no flag.
        return user.nextMembershipType != cashedAchievementAmcStatus.nextMembershipType
    }

    private fun isNeighborhoodStatusChanged(
        user: User,
        cashedNeighborhoodAmcStatus: NeighborhoodAmcStatus
    ): Boolean {
        // A difference in any one of the three fields counts as a change.
        return user.neighborhoodMembershipType != cashedNeighborhoodAmcStatus.neighborhoodMembershipType ||
                user.needPremiumPointCount != cashedNeighborhoodAmcStatus.needPremiumPointCount ||
                user.needAnaPremiumPointCount != cashedNeighborhoodAmcStatus.needAnaPremiumPointCount
    }

    /**
     * Clears the expired statuses from the repository based on their lastShowedDateTime field.
     */
    fun clearExpiredStatuses() {
        val cashedAchievementStatus = repository.fetchAchievementAmcStatus()
        val cashedNeighborhoodStatus = repository.fetchNeighborhoodAmcStatus()
        // Each status expires independently, so one can be deleted while the other stays; a
        // missing status is skipped.
        cashedAchievementStatus?.let {
            if (isExpired(it.lastShowedDateTime)) {
                repository.deleteAchievementAmcStatus()
            }
        }
        cashedNeighborhoodStatus?.let {
            if (isExpired(it.lastShowedDateTime)) {
                repository.deleteNeighborhoodAmcStatus()
            }
        }
    }

    /**
     * If changes in the AMC status are detected, or no status is cached yet, the flag for the
     * corresponding dialog is set. First, the achievement dialog is checked.
     * If it does not apply, then the neighborhood dialog is checked.
     */
    fun updateDialogFlags(user: User) {
        // The neighborhood check runs only when the achievement dialog does not apply, so each
        // call sets at most one flag. This method only ever sets flags to true and never clears
        // them or writes the repository.
        if (shouldShowAchievementDialog(user)) {
            val cashedAchievementAmcStatus = repository.fetchAchievementAmcStatus()
            cashedAchievementAmcStatus?.let { achievementAmcStatus ->
                if (isAchievementStatusChanged(user, achievementAmcStatus)) {
                    preferences.edit()
                        .putBoolean(
                            "SHOULD_SHOW_AMC_STATUS_ACHIEVEMENT_DIALOG",
                            true
                        )
                        .apply()
                }
            } ?: run {
                // With no cached status there is nothing to compare, so the flag is set
                // unconditionally.
                preferences.edit()
                    .putBoolean(
                        "SHOULD_SHOW_AMC_STATUS_ACHIEVEMENT_DIALOG",
                        true
                    )
                    .apply()
            }
        } else if (shouldShowNeighborhoodDialog(user)) {
            val cashedNeighborhoodAmcStatus = repository.fetchNeighborhoodAmcStatus()
            cashedNeighborhoodAmcStatus?.let { neighborhoodAmcStatus ->
                if (isNeighborhoodStatusChanged(user, neighborhoodAmcStatus)) {
                    preferences.edit()
                        .putBoolean(
                            "SHOULD_SHOW_AMC_STATUS_NEIGHBORHOOD_DIALOG",
                            true
                        )
                        .apply()
                }
            } ?: run {
                preferences.edit()
                    .putBoolean(
                        "SHOULD_SHOW_AMC_STATUS_NEIGHBORHOOD_DIALOG",
                        true
                    )
                    .apply()
            }
        }
    }

    companion object {
        private const val ACHIEVEMENT_HAS_ACHIEVED = "E"
    }
}
