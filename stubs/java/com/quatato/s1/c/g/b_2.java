package com.quatato.s1.c.g;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.quatato.messaging.OneCloudMessage;

import java.util.Map;

/**
 * Stand-in for the messaging SDK's closed push handler that FirebaseService hands its callbacks
 * to: keeps the last push token, the last message and the cloud message the SDK's own parser
 * reads from that message's data (null when it holds none); shows nothing.
 */
public final class b_2 {
    private static volatile String lastToken;
    private static volatile RemoteMessage lastMessage;
    private static volatile OneCloudMessage lastCloudMessage;

    private b_2() {
    }

    public static void a(RemoteMessage message) {
        lastMessage = message;
        Intent intent = new Intent();
        if (message != null) {
            for (Map.Entry<String, String> entry : message.getData().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        lastCloudMessage = OneCloudMessage.IntentParser.fromIntent(intent);
    }

    public static void d(Context context, String token) {
        lastToken = token;
    }

    public static String lastToken() {
        return lastToken;
    }

    public static RemoteMessage lastMessage() {
        return lastMessage;
    }

    public static OneCloudMessage lastCloudMessage() {
        return lastCloudMessage;
    }
}
