package aero.panasonic.inflight.crew.services.cmifileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.ComponentRequestParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.IComponentCallback;
import aero.panasonic.inflight.services.ifedataservice.aidl.IDataApi;
import aero.panasonic.inflight.services.service.DataError;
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

    /**
     * Registers a crew client's component callback under {@code refId} with the app's own
     * IfeDataService: the progress and error reports (data_response) come to the two queues.
     */
    private static IDataApi register(IfesdkInstalledApp app, int refId, BlockingQueue<JSONObject> progress,
            BlockingQueue<JSONObject> errors) throws Exception {
        IDataApi service = IDataApi.Stub.asInterface(app.ownDataService());
        service.registerComponentController(new IComponentCallback.Stub() {
            @Override
            public void onComponentUploadRequestError(String requestId, int error, Bundle data) {
                add(errors, data);
            }

            @Override
            public void onComponentUploadRequestProgressChanged(String requestId, Bundle data) {
                add(progress, data);
            }

            @Override
            public void onComponentUploadRequestSuccess(String requestId, Bundle data) {
            }
        }, refId);
        return service;
    }

    private static void add(BlockingQueue<JSONObject> reports, Bundle data) {
        try {
            reports.add(new JSONObject(data.getString("data_response")));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a component upload request of one file for the session, as the crew client asks it. */
    private static void upload(IDataApi service, File file, int length, int sessionId, String requestId, int refId)
            throws Exception {
        FileUpload upload = new FileUpload(file.getName(), file.getPath(), length);
        upload.setSessionId(sessionId);
        ComponentFilterParcelable filter = new ComponentFilterParcelable();
        filter.setFileUploads(Collections.singletonList(upload));
        service.startComponentUploadRequest(new ComponentRequestParcelable(RequestType.REQUEST_COMPONENT_UPLOAD,
                requestId, length, filter), refId);
    }

    /** The last progress report, once the file's progress reaches 100 (null if none comes in 20 seconds). */
    private static JSONObject complete(BlockingQueue<JSONObject> progress) throws Exception {
        JSONObject last;
        do {
            last = progress.poll(20, TimeUnit.SECONDS);
        } while (last != null && last.getDouble("file_upload_progress") < 100);
        return last;
    }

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
            BlockingQueue<JSONObject> progress = new LinkedBlockingQueue<>();
            IDataApi service = register(app, 4, progress, new LinkedBlockingQueue<>());

            upload(service, file, bytes.length, 31, "upload-1", 4);

            JSONObject last = complete(progress);
            assertEquals("cabin-log.bin", last.getString("file_name"));
            assertEquals(100.0, last.getDouble("req_upload_progress"), 0.01);
            assertArrayEquals(bytes, aircraft.received(31));
        }
    }

    /**
     * The aircraft already holds the whole file of the session: it answers the request header with
     * the count it holds (416), no bytes are left to send from there, and the upload fails with
     * an unrecognized-file error that reaches the client's component callback.
     */
    @Test
    public void aFileTheAircraftHoldsInFullEndsInAnUploadErrorToTheClient() throws Exception {
        IfesdkInstalledApp app = (IfesdkInstalledApp) RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "galley-log.bin");
        Files.write(file.toPath(), new byte[300]);
        try (OnboardServer http = new OnboardServer(); FileUploadServer aircraft = new FileUploadServer()) {
            IfesdkInstalledApp.serve(ServiceType.SERVICE_COMPONENT, http);
            IfesdkInstalledApp.serve(ServiceType.SERVICE_APP_LOG, http);
            BlockingQueue<JSONObject> progress = new LinkedBlockingQueue<>();
            BlockingQueue<JSONObject> errors = new LinkedBlockingQueue<>();
            IDataApi service = register(app, 6, progress, errors);
            upload(service, file, 300, 32, "upload-2", 6);
            complete(progress);

            upload(service, file, 300, 32, "upload-3", 6);

            JSONObject error = errors.poll(20, TimeUnit.SECONDS);
            assertEquals("galley-log.bin", error.getString("file_name"));
            assertEquals(DataError.DATA_ERROR_LMS_UPLOAD_UNRECOGNIZED_FILE.getErrorId(), error.getInt("error"));
        }
    }
}
