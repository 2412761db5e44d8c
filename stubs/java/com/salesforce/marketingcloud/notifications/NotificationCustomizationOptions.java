// Stand-in for the marketing push SDK (vendor repository only, not served here). It keeps its state
// in memory, contacts no server and shows no notification.
package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;

import kotlin.jvm.functions.Function2;

public final class NotificationCustomizationOptions {
    public final int smallIconResId;
    public final Function2<Context, NotificationMessage, PendingIntent> launchIntentProvider;
    public final Function2<Context, NotificationMessage, String> channelIdProvider;

    private NotificationCustomizationOptions(int icon,
            Function2<Context, NotificationMessage, PendingIntent> launch,
            Function2<Context, NotificationMessage, String> channel) {
        smallIconResId = icon;
        launchIntentProvider = launch;
        channelIdProvider = channel;
    }

    public static NotificationCustomizationOptions create(int smallIconResId,
            Function2<Context, NotificationMessage, PendingIntent> launchIntentProvider,
            Function2<Context, NotificationMessage, String> channelIdProvider) {
        return new NotificationCustomizationOptions(smallIconResId, launchIntentProvider, channelIdProvider);
    }
}
