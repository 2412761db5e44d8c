package com.quatato.s1.c.g;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Stand-in for the messaging SDK's closed push handler that FirebaseService hands its callbacks
 * to: keeps the last push token and the last message; shows nothing.
 */
public final class b_2 {
    private static volatile String lastToken;
    private static volatile RemoteMessage lastMessage;

    private b_2() {
    }

    public static void a(RemoteMessage message) {
        lastMessage = message;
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
}
