package com.quatato;

import jp.co.lanvelor.android.tabidachi.R;

/** View ids of the notification view, from the app's id resources. */
final class ResourceIds {
    static final int quatato_notification_root = R.id.quatato_notification_root;
    static final int notificationContent = R.id.notificationContent;

    private ResourceIds() {
    }
}
