/*
 * Shows a transparent overlay that waits for one NFC tag and reports the outcome through the
 * NfcData singleton. While resumed it holds foreground NFC dispatch. Its pending intent targets
 * itself with FLAG_ACTIVITY_SINGLE_TOP, so a scanned tag arrives in onNewIntent, where readNFCTag
 * stores the tag or an error before the activity finishes. Back, the cancel view and a missing or
 * disabled adapter store NFC_CANCELED. A stop broadcast or the 60-second timer just finishes the
 * activity without storing anything.
 */
package aero.panasonic.inflight.services.seatpairing.nfc;

import aero.panasonic.inflight.services.seatpairing.NfcData;
import aero.panasonic.inflight.services.seatpairing.R;
import aero.panasonic.inflight.services.seatpairing.SeatPairingV1;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NfcReadActivity extends Activity {
    static final String TAG = "NfcReadActivity";
    /**
     * Sending this action, either as a normal broadcast or through LocalBroadcastManager, closes
     * the activity, because the receiver is registered both ways in onCreate.
     */
    public static final String ACTION_STOP_LISTEN_TO_NFC = "aero.panasonic.inflight.services.seatpairing.STOP_LISTEN_TO_NFC";
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive:" + intent.getAction());
            if (ACTION_STOP_LISTEN_TO_NFC.equals(intent.getAction())) {
                // Checking isFinishing avoids a second finish() when a stop broadcast arrives
                // after back, cancel, a tag or the timer has already closed the activity.
                if (!NfcReadActivity.this.isFinishing()) {
                    finish();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Log.d(TAG, "onBackPressed");
        // The result is stored with a null tag, so whoever reads NfcData sees a cancel instead of
        // a read.
        SeatPairingV1.Error error = SeatPairingV1.Error.NFC_CANCELED;
        NfcData.getInstance().setData(null, error);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.nfc_reader);
        // An all-zero ARGB color makes the window background fully transparent, so the screen
        // underneath stays visible around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        // getDefaultAdapter returns null on devices without NFC. onResume, onPause and readNFCTag
        // each check for that.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0 );

        IntentFilter filter = new IntentFilter();
        // The receiver only acts on the stop action, so NDEF broadcasts that match this filter are
        // logged and ignored.
        filter.addAction(NfcAdapter.ACTION_NDEF_DISCOVERED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addAction(ACTION_STOP_LISTEN_TO_NFC);
        registerReceiver(receiver, filter);

        IntentFilter filter2 = new IntentFilter(ACTION_STOP_LISTEN_TO_NFC);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter2);

        try {
            // A layout without a cancel view gets no click handler. The NoSuchFieldError catch
            // lets onCreate go on to start the timer if the id cannot be resolved.
            View viewCancel = findViewById(R.id.cancel);
            if (viewCancel != null) {
                viewCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SeatPairingV1.Error error = SeatPairingV1.Error.NFC_CANCELED;
                        NfcData.getInstance().setData(null, error);
                        finish();
                    }
                });
            }
        } catch (NoSuchFieldError e) {

        }

        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        unregisterReceiver(receiver);

        stopTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");
        // readNFCTag stores either a tag or an error in NfcData. The activity then closes after
        // this first delivered intent, whatever the result.
        readNFCTag(nfcAdapter, intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
        if (nfcAdapter != null) {
            // Foreground dispatch may be held only while the activity is resumed, so it is
            // released here and taken again in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        if (nfcAdapter != null) {
            // Null filters and null tech lists route every discovered tag to this activity while
            // it is in front.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        Log.d(TAG, "onTouch");
        // return true to consume event.
        return true;
    }

    private void readNFCTag(NfcAdapter nfcAdapter, Intent intent) {
        Log.d(TAG, "readNFCTag");
        // An adapter that exists but is switched off is handled like no NFC at all. It is reported
        // as a cancel, not as a data error.
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            Log.e(TAG, "This device doesn't support NFC.");
            SeatPairingV1.Error error = SeatPairingV1.Error.NFC_CANCELED;
            NfcData.getInstance().setData(null, error);
            return;
        }
        Tag tag = null;
        String action  = intent.getAction();
        Log.d(TAG, "handleIntent action="+action);
        // Dispatch is enabled without filters, so a tag comes as ACTION_TAG_DISCOVERED.
        if (action != null &&
            (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action))) {
            String type = intent.getType();
            Log.d(TAG, " mime type: " + type);
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // A null error next to the tag marks the read as successful.
            NfcData.getInstance().setData(tag, null);
        } else {
            Log.e(TAG, "Wrong nfc tag");
            SeatPairingV1.Error error = SeatPairingV1.Error.NFC_DATA_ERROR;
            NfcData.getInstance().setData(null, error);
        }
    }

    // Closes the activity after timerCount seconds
    Handler handler = null;
    Runnable timerRunnable = null;
    /**
     * Counts down from 60 with a pre-decrement on each one-second tick. The 60th tick, about a
     * minute after onCreate, reaches 0 and finishes the activity. The count is never reset.
     */
    int timerCount = 60;

    /**
     * The runnable reposts itself every 1000 ms until the count reaches zero. It runs on the
     * thread that created the Handler, which is the main thread when called from onCreate.
     */
    private void startTimer() {
        Log.v(TAG, "startTimer() is called.");

        if (handler == null) {
            handler = new Handler();
        }

        if (handler != null) {
            timerRunnable = new Runnable() {
                @Override
                public void run() {
                    Log.v(TAG, "mTimerCnt= " + (--timerCount));
                    if (timerCount == 0) {
                        finish();
                    } else {
                        handler.postDelayed(timerRunnable, 1000);
                    }
                }
            };

            handler.postDelayed(timerRunnable, 1000);
        }
    }

    private void stopTimer() {
        Log.v(TAG, "stopTimer() is called.");

        if (handler != null && timerRunnable != null) {
            Log.v(TAG, "stopTimer(): removeCallbacks.");

            // Removing the pending callback ends the self-reposting chain, so no later tick calls
            // finish(). Nulling both fields makes a second stopTimer call do nothing.
            handler.removeCallbacks(timerRunnable);
            timerRunnable = null;
            handler = null;
        }

    }
}
