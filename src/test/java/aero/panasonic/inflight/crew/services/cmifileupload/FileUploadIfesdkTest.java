package aero.panasonic.inflight.crew.services.cmifileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.IComponentCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.service.IfesdkInstalledApp;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;
import aero.panasonic.inflight.stub.FileUploadServer;
import aero.panasonic.inflight.stub.OnboardServer;

import android.os.Bundle;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Crew file upload as a crew client of the SDK starts it (no client facade of it stands in the
 * tree and the app calls none): it registers its component callback with IfeDataService and
 * starts a component upload request; the service sends the file over the upload socket to the
 * aircraft server's stand-in and reports the file's progress to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = IfesdkInstalledApp.class)
public class FileUploadIfesdkTest {

    @Test
    public void aFileIsUploadedInPacketsAndReportedComplete() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        byte[] bytes = new byte[FileUploadManager.BUFFER_SIZE * 2 + 100];
        new Random(5).nextBytes(bytes);
        File file = new File(app.getFilesDir(), "cabin-log.bin");
        Files.write(file.toPath(), bytes);
        try (OnboardServer http = new OnboardServer(); FileUploadServer aircraft = new FileUploadServer()) {
            IfesdkInstalledApp.serve(ServiceType.SERVICE_COMPONENT, http);
            IfesdkInstalledApp.serve(ServiceType.SERVICE_APP_LOG, http);
            IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
            BlockingQueue<JSONObject> progress = new LinkedBlockingQueue<>();
            service.registerComponentController(new IComponentCallback.Stub() {
                @Override
                public void onComponentUploadRequestError(String requestId, int error, Bundle data) {
                }

                @Override
                public void onComponentUploadRequestProgressChanged(String requestId, Bundle data) {
                    try {
                        progress.add(new JSONObject(data.getString("data_response")));
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }

                @Override
                public void onComponentUploadRequestSuccess(String requestId, Bundle data) {
                }
            }, 4);

            FileUpload upload = new FileUpload("cabin-log.bin", file.getPath(), bytes.length);
            upload.setSessionId(31);
            ComponentFilterParcelable filter = new ComponentFilterParcelable();
            filter.setFileUploads(Collections.singletonList(upload));
            service.startComponentUploadRequest(new ComponentRequestParcelable(RequestType.REQUEST_COMPONENT_UPLOAD,
                    "upload-1", bytes.length, filter), 4);

            JSONObject last;
            do {
                last = progress.poll(20, TimeUnit.SECONDS);
            } while (last != null && last.getDouble("file_upload_progress") < 100);
            assertEquals("cabin-log.bin", last.getString("file_name"));
            assertEquals(100.0, last.getDouble("req_upload_progress"), 0.01);
            assertArrayEquals(bytes, aircraft.received(31));
        }
    }
}
