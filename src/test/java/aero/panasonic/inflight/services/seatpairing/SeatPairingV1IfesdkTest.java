package aero.panasonic.inflight.services.seatpairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.ifedataservice.aidl.ISeatCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.SeatPairingRequestParcelable;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.RequestType;

import aero.panasonic.inflight.services.service.IfesdkInstalledApp;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import aero.panasonic.inflight.services.seatpairing.nfc.NfcReadActivity;

import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.ife.SeatPairingManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SeatPairingV1 as the app starts it (SeatPairingManager): initService, then passcode pairing.
 * The seatback app's data service is played by the test: it answers each pairing request later,
 * as a remote service does, from the passcode the seat shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class SeatPairingV1IfesdkTest {

    private final ScheduledExecutorService seat = Executors.newSingleThreadScheduledExecutor();
    private final List<RequestType> requests = new ArrayList<>();
    /** The seat answers at once, and its request id reaches the device only after the answer. */
    private boolean answersBeforeTheId;

    @After
    public void stopSeat() {
        seat.shutdownNow();
    }

    /** IDataApi of the seat: pair status, passcode pairing, remote control messages. */
    private IDataApi dataService(String seatPasscode) {
        ISeatCallback[] registered = new ISeatCallback[1];
        AtomicInteger ids = new AtomicInteger();
        Binder binder = new Binder();
        IDataApi api = (IDataApi) Proxy.newProxyInstance(IDataApi.class.getClassLoader(),
                new Class<?>[] {IDataApi.class}, (proxy, method, args) -> {
                    String id = "req-" + ids.incrementAndGet();
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "getServiceVersion":
                            return "test";
                        case "registerSeatPairing":
                            registered[0] = (ISeatCallback) args[1];
                            return null;
                        case "initiateSeatPairing": {
                            SeatPairingRequestParcelable parcel = (SeatPairingRequestParcelable) args[0];
                            requests.add(parcel.getRequestType());
                            JSONObject answer = new JSONObject();
                            if (parcel.getRequestType() == RequestType.REQUEST_INITIATE_PAIRING_WITH_PASSCODE) {
                                boolean right = seatPasscode.equals(parcel.getPasscode());
                                answer.put("code", right ? 2000 : 4001);
                                if (right) {
                                    answer.put("seat_number", parcel.getSeatNumber() != null ? parcel.getSeatNumber() : "23K").put("seat_class", "economy");
                                }
                            } else {
                                answer.put("code", 2004);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("data_response", answer.toString());
                            seat.schedule(() -> {
                                registered[0].onSeatDataSuccess(id, bundle);
                                return null;
                            }, answersBeforeTheId ? 0 : 50, TimeUnit.MILLISECONDS);
                            if (answersBeforeTheId) Thread.sleep(200);
                            return id;
                        }
                        case "sendRemoteControlMessageSync":
                        case "sendRemoteControlMessage":
                            seat.schedule(() -> {
                                registered[0].onSeatDataError(id, DataError.DATA_ERROR_SERVER_ERROR.getErrorId(), "");
                                return null;
                            }, 50, TimeUnit.MILLISECONDS);
                            return id;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : null;
                    }
                });
        binder.attachInterface((IInterface) api, "aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi");
        return api;
    }

    private SeatPairingV1 start(String seatPasscode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((IfesdkInstalledApp) app).bindData(dataService(seatPasscode).asBinder());
        SeatPairingV1[] ready = new SeatPairingV1[1];
        SeatPairingV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (SeatPairingV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        assertNotNull(ready[0]);
        return ready[0];
    }

    private static void waitFor(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * As the app starts it: the seat pairing facade (SeatPairingManager) of the ServiceContainer
     * that ANAApplication builds has started SeatPairingV1 with the app; the passcode the seat
     * shows pairs the device to that seat.
     */
    @Test
    public void theAppsSeatPairingFacadePairsWithThePasscodeTheSeatShows() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        IDataApi seat = dataService("4711");
        IfesdkInstalledApp.answers = (method, args) -> {
            if (!method.startsWith("initiateSeatPairing")) return null;
            seat.registerSeatPairing((Integer) args[1], (ISeatCallback) IfesdkInstalledApp.registered.get("registerSeatPairing#" + args[1]));
            return seat.initiateSeatPairing((SeatPairingRequestParcelable) args[0], (Integer) args[1]);
        };
        SeatPairingManager facade = ((ANAApplication) RuntimeEnvironment.getApplication()).getIfeManager().seatPairingServiceFacade;
        boolean[] done = new boolean[1];
        facade.pairWithPasscode("4711", new SeatPairingV1.SeatPairingCompleteListener() {
            @Override
            public void onSeatPairingComplete() {
                done[0] = true;
            }

            @Override
            public void onSeatPairingError(SeatPairingV1.Error errorCode) {
                throw new AssertionError(errorCode);
            }
        });

        waitFor(done);
        assertEquals(SeatPairingV1.PairStatus.PAIRED, facade.getPairStatus());
        assertEquals("23K", facade.getPairingSeatNumber());
    }

    @Test
    public void pairingWithThePasscodeTheSeatShowsPairsTheDevice() throws Exception {
        SeatPairingV1 pairing = start("4711");
        boolean[] done = new boolean[1];
        SeatPairingV1.Status status = pairing.pairWithPasscode("4711", "23K", "device-1", "phone",
                new SeatPairingV1.SeatPairingCompleteListener() {
                    @Override
                    public void onSeatPairingComplete() {
                        done[0] = true;
                    }

                    @Override
                    public void onSeatPairingError(SeatPairingV1.Error errorCode) {
                        throw new AssertionError(errorCode);
                    }
                });

        assertEquals(SeatPairingV1.Status.SEAT_PARING_RESULT_QUEUED, status);
        waitFor(done);
        assertTrue(done[0]);
        assertTrue(pairing.isPaired());
        assertEquals("23K", pairing.getPairingStatusInfo().getmSeatNumber());
        assertEquals(RequestType.REQUEST_PED_PAIR_STATUS, requests.get(0));
    }

    @Test
    public void anAnswerThatComesBeforeItsRequestIdStillPairsTheDevice() throws Exception {
        answersBeforeTheId = true;
        SeatPairingV1 pairing = start("4711");
        boolean[] done = new boolean[1];
        pairing.pairWithPasscode("4711", "23K", "device-1", "phone",
                new SeatPairingV1.SeatPairingCompleteListener() {
                    @Override
                    public void onSeatPairingComplete() {
                        done[0] = true;
                    }

                    @Override
                    public void onSeatPairingError(SeatPairingV1.Error errorCode) {
                        throw new AssertionError(errorCode);
                    }
                });

        waitFor(done);
        assertTrue(pairing.isPaired());
    }

    @Test
    public void aWrongPasscodeIsReportedAndLeavesTheDeviceUnpaired() throws Exception {
        SeatPairingV1 pairing = start("4711");
        boolean[] done = new boolean[1];
        SeatPairingV1.Error[] error = new SeatPairingV1.Error[1];
        pairing.pairWithPasscode("0000", "23K", "device-1", "phone",
                new SeatPairingV1.SeatPairingCompleteListener() {
                    @Override
                    public void onSeatPairingComplete() {
                        throw new AssertionError("paired with a wrong passcode");
                    }

                    @Override
                    public void onSeatPairingError(SeatPairingV1.Error errorCode) {
                        error[0] = errorCode;
                        done[0] = true;
                    }
                });

        waitFor(done);
        assertEquals(SeatPairingV1.Error.SEAT_PAIRING_ERROR_INVALID_PASSCODE, error[0]);
        assertFalse(pairing.isPaired());
    }

    @Test
    public void anEmptyPasscodeIsRefusedWithoutARequest() throws Exception {
        SeatPairingV1 pairing = start("4711");
        assertEquals(SeatPairingV1.Status.SEAT_PAIRING_RESULT_INVALID_PARAMS,
                pairing.pairWithPasscode("", "23K", "device-1", "phone", null));
    }

    @Test
    public void cancellingTheNfcReaderReportsTheCancelToTheNfcListener() throws Exception {
        SeatPairingV1 pairing = start("4711");
        SeatPairingV1.Error[] error = new SeatPairingV1.Error[1];
        pairing.setNfcPairingCompleteListener(new SeatPairingV1.NfcPairingCompleteListener() {
            @Override
            public void onNfcPairingComplete() {
                throw new AssertionError("paired without a tag");
            }

            @Override
            public void onNfcPairingError(SeatPairingV1.Error errorCode) {
                error[0] = errorCode;
            }
        });
        NfcReadActivity reader = Robolectric.buildActivity(NfcReadActivity.class).setup().get();

        reader.findViewById(R.id.cancel).performClick();

        assertEquals(SeatPairingV1.Error.NFC_CANCELED, error[0]);
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aStoppedControllerNoLongerTakesNfcResults() throws Exception {
        SeatPairingV1 pairing = start("4711");
        SeatPairingV1.Error[] error = new SeatPairingV1.Error[1];
        pairing.setNfcPairingCompleteListener(new SeatPairingV1.NfcPairingCompleteListener() {
            @Override
            public void onNfcPairingComplete() {
            }

            @Override
            public void onNfcPairingError(SeatPairingV1.Error errorCode) {
                error[0] = errorCode;
            }
        });
        pairing.getSeatPairingController().onStop();

        NfcData.getInstance().setData(null, SeatPairingV1.Error.NFC_CANCELED);

        assertEquals(null, error[0]);
    }

    /**
     * The reader enables dispatch without filters, so the scanned tag comes as TAG_DISCOVERED; its
     * NDEF text record holds the passcode the seat shows, which pairs the device.
     */
    @Test
    public void aTagScannedAtTheNfcReaderPairsWithThePasscodeItHolds() throws Exception {
        SeatPairingV1 pairing = start("4711");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        boolean[] done = new boolean[1];
        SeatPairingV1.Error[] error = new SeatPairingV1.Error[1];
        pairing.setNfcPairingCompleteListener(new SeatPairingV1.NfcPairingCompleteListener() {
            @Override
            public void onNfcPairingComplete() {
                done[0] = true;
            }

            @Override
            public void onNfcPairingError(SeatPairingV1.Error errorCode) {
                error[0] = errorCode;
                done[0] = true;
            }
        });
        NdefRecord record = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT,
                "aero.inflightpanasonic.ca.pairing".getBytes(StandardCharsets.UTF_8), "\u0002en4711".getBytes(StandardCharsets.UTF_8));
        Bundle ndef = new Bundle();
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(record));
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 64);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_ONLY);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {TagTechnology.NDEF}, new Bundle[] {ndef}, 0L);

        Robolectric.buildActivity(NfcReadActivity.class).setup()
                .newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        waitFor(done);
        assertEquals(null, error[0]);
        assertTrue(pairing.isPaired());
    }
}
