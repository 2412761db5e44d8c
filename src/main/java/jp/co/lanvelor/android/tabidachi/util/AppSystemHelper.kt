package jp.co.lanvelor.android.tabidachi.util

import kotlin.String

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationManagerCompat

import com.google.android.play.core.review.ReviewManagerFactory

/**
 * This class provides app specific methods which require system dependency fulfilling.
 */
class AppSystemHelper {
    /**
     * Both variants run the same check; one takes an Activity, the other any Context.
     */
    fun areNotificationsEnabled(activity: Activity) =
        NotificationManagerCompat.from(activity).areNotificationsEnabled()

    fun areNotificationsEnabled2(context: Context) =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    @Suppress("NestedBlockDepth")
    fun openAnamileApp(activity: Activity) {
        // Null when the app is not installed or has no launch entry, and the store page opens
        // instead. startActivity throws ActivityNotFoundException if nothing handles that URI.
        val anamileIntent = activity.packageManager.getLaunchIntentForPackage(
            "jp.co.lanvelor.anamile",
        )
        activity.startActivity(
            anamileIntent ?: Intent(Intent.ACTION_VIEW)
                .apply { data = Uri.parse("market://details?id=jp.co.lanvelor.anamile") },
        )
    }

    /**
     * Show store review action.
     * @param activity
     */
    fun requestReview(activity: Activity) {
        // Runs asynchronously; the method returns before any review UI appears and reports no
        // outcome.
        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { reviewInfoTask ->
            if (reviewInfoTask.isSuccessful) {
                // request rating
                val reviewInfo = reviewInfoTask.result
                val flow = manager.launchReviewFlow(activity, reviewInfo)

                flow.addOnCompleteListener {
                    // Regardless of the success of requesting the rating,
                    // it doesn't pass the completion result to the user.
                    // Therefore, processing that depends on the success or failure of the request
                    // should not be performed after this method has been executed.
                }
            }
        }
    }

    /**
     * Determine whether the specified permission need to show rationale.
     *
     * @param activity
     * @param permission target permission name
     *
     * @return true if need to show rationale, false otherwise
     */
    fun isPermissionRationaleNeeded(activity: Activity, permission: String): Boolean {
        // Also false when the permission was never requested or the user chose not to be asked
        // again.
        return activity.shouldShowRequestPermissionRationale(permission)
    }
}
