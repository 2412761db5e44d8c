/*
 * One test checks the pay-per-view purchase check against an answer queued before the service
 * starts. answerUnpaid records each PayPerViewRequestParcelable and answers through the
 * IPayPerViewCallback registered under the plain key "registerPayPerView", which has no client id.
 * The test then starts PayPerViewV1 on an activity set up by Robolectric and waits until it is
 * ready. It asks for the purchase info of one media and checks the single bundle built from the
 * answer.
 */
package aero.panasonic.inflight.services.payperview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.ifedataservice.aidl.IPayPerViewCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.PayPerViewRequestParcelable;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Pay-per-view as a screen of the installed app starts it (nothing in the app calls it yet):
 * PayPerViewV1.initService with the screen's activity and view becomes ready once the app's own
 * IfeAodService is bound, and asks the data service, played by the test, whether a media needs
 * buying. The played service answers like the on-board server for unpaid media: 412 with the
 * purchasable bundles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class PayPerViewIfesdkmediaTest {

    /** The test-played data service answers a pay-per-view request later, as the on-board server does for unpaid media. */
    private static void answerUnpaid(List<PayPerViewRequestParcelable> sent) {
        IfesdkInstalledApp.answerLater("sendPayPerViewRequest", "ppv-1", args -> {
            sent.add((PayPerViewRequestParcelable) args[0]);
            // The refusal arrives through the success callback, as JSON holding an error object
            // with code 412 and the purchasable bundles; PayPerViewV1 turns this into purchase
            // info.
            JSONObject unpaid = new JSONObject().put("error", new JSONObject().put("code", 412)
                    .put("purchasable_media_uris", new JSONArray().put(new JSONObject()
                            .put("media_uri", "ppv/bundle-1")
                            .put("price", new JSONArray().put(new JSONObject().put("amount", "4.99").put("currency", "USD"))))));
            Bundle bundle = new Bundle();
            bundle.putString("data_response", unpaid.toString());
            ((IPayPerViewCallback) IfesdkInstalledApp.registered.get("registerPayPerView"))
                    .onPayPerViewRequestSuccess("ppv-1", bundle);
        });
    }

    @Test
    public void unpaidMediaNeedsBuyingOneOfItsBundles() throws Exception {
        List<PayPerViewRequestParcelable> sent = new ArrayList<>();
        answerUnpaid(sent);
        // initService is given a real activity set up by Robolectric and a FrameLayout on it.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PayPerViewV1[] ready = new PayPerViewV1[1];
        PayPerViewV1.initService(screen, new FrameLayout(screen), new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (PayPerViewV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        // Readiness is waited for here rather than checked at once, since initService reports it
        // later.
        IfesdkInstalledApp.await(ready);
        assertNotNull(ready[0]);

        // Two slots: the purchasable flag and the bundle list, or the Error alone in slot 0.
        Object[] info = new Object[2];
        ready[0].requestPurchaseInfo("mid/film-1", new PayPerViewV1.PurchaseInfoListener() {
            @Override
            public void itemPurchaseInfo(boolean isPurchasable, List<PurchasableBundle> list) {
                info[0] = isPurchasable;
                info[1] = list;
            }

            @Override
            public void onPayPerViewError(PayPerViewV1.Error error) {
                info[0] = error;
            }
        });
        // await is given info, whose slot 0 is written in both outcomes.
        IfesdkInstalledApp.await(info);

        assertEquals(true, info[0]);
        @SuppressWarnings("unchecked")
        PurchasableBundle bundle = ((List<PurchasableBundle>) info[1]).get(0);
        assertEquals("ppv/bundle-1", bundle.getBundleId());
        // Each bundle from the 412 answer gets the status PAYMENT_REQUIRED, and its price keeps
        // the amount as the text "4.99".
        assertEquals(PayPerViewV1.PaymentStatus.PAYMENT_REQUIRED, bundle.getPaymentStatus());
        assertEquals("4.99", bundle.getPrice().get(0).getAmount());
        assertEquals(RequestType.REQUEST_PAYPER_VIEW_CHECK_PAYMENT_REQUIRED, sent.get(0).getRequestType());
        // One purchase-info call sends exactly one request.
        assertTrue(sent.size() == 1);
    }
}
