/*
 * Feeds a token and a push to the messaging service as the system would, then reads the cloud
 * message that results. The message is copied through a Parcel, and its text is shown in a
 * MiniNotificationView. A second test checks that intents lacking the needed extras give no
 * message and that an unparsable colour falls back to the default.
 */
package com.quatato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.quatato.android.infrastructure.features.messaging.FirebaseService;
import com.quatato.messaging.OneCloudMessage;
import com.quatato.s1.c.g.b_2;

import java.util.HashMap;
import java.util.Map;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import jp.co.lanvelor.android.tabidachi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Messaging: a push delivered to the installed app's FirebaseService (declared in the manifest;
 * the system starts it) becomes a cloud message, shown in the mini notification view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SharedQuatatoMessagingTest {

    @Test
    public void pushToTheServiceIsShownInNotificationView() {
        // Robolectric builds and creates the service the way the system starts it.
        FirebaseService service = Robolectric.buildService(FirebaseService.class).create().get();
        service.onNewToken("token-1");
        assertEquals("token-1", b_2.lastToken());
        Map<String, String> data = new HashMap<>();
        data.put("gcm.one-message", "Your gate changed");
        data.put("one-positiveCode", "p1");
        data.put("one-neutralCode", "n1");
        // The data carries the message text and two codes but no target URL, so getOneTargetUrl is
        // null.
        service.onMessageReceived(new RemoteMessage(data));
        OneCloudMessage message = b_2.lastCloudMessage();
        assertNotNull(message);
        assertNull(message.getOneTargetUrl());

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds before the copy is read back through CREATOR.
        parcel.setDataPosition(0);
        OneCloudMessage copy = OneCloudMessage.CREATOR.createFromParcel(parcel);
        // The message id survives the Parcel round trip.
        assertEquals(message.getMessageId(), copy.getMessageId());

        MiniNotificationView view = new MiniNotificationView.Builder(RuntimeEnvironment.getApplication())
                .setMessage(copy.getOneMessage())
                .setBitmap(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888))
                .setBackgroundColor("#FF0000")
                .build();
        assertEquals(R.id.quatato_notification_root, view.getId());
        // The expected colour keeps red's RGB but carries alpha F8 instead of the FF of the input,
        // the same alpha the fallback colour gets in the next test.
        assertEquals(0xF8FF0000, ((ColorDrawable) view.getBackground()).getColor());
        ImageView icon = view.findViewById(R.id.notificationContent);
        assertNotNull(icon);
        // The message text is shown in the view's second child.
        assertEquals("Your gate changed", ((TextView) view.getChildAt(1)).getText().toString());
    }

    @Test
    public void incompleteCloudMessageIsRejected() {
        // An intent with only one-message is incomplete and yields null, as does an empty intent.
        assertNull(OneCloudMessage.IntentParser.fromIntent(new Intent().putExtra("one-message", "x")));
        assertNull(OneCloudMessage.IntentParser.fromIntent(new Intent()));
        // An unparsable colour string gives the default colour with its alpha byte replaced by F8.
        assertEquals(0xF82C2C2C, MiniNotificationView.parseBackgroundColor("not a color", 0xFF2C2C2C));
    }
}
