/*
 * Hands Firebase Cloud Messaging callbacks to b_2: each received message goes to a, and each new
 * registration token goes to d together with the application context.
 */
package com.quatato.android.infrastructure.features.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quatato.s1.c.g.b_2

class FirebaseService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage?) {
        b_2.a(message)
    }

    override fun onNewToken(token: String?) {
        b_2.d(applicationContext, token)
    }
}
