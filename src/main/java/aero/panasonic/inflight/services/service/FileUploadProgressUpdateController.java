/*
 * When run, builds an Android Message from an upload's response text and posts it to
 * IfeDataService.handler, with the request's remote reference id in arg1 and its request id both
 * in obj and in the bundle.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.crew.services.cmifileupload.FileUploadRequest;

import android.os.Bundle;
import android.os.Message;

public class FileUploadProgressUpdateController implements Runnable {

    private FileUploadRequest request;
    private String data;
    private boolean success;


    public FileUploadProgressUpdateController(FileUploadRequest request, String response) {
        this.request = request;
        this.data = response;
    }

    public FileUploadProgressUpdateController(FileUploadRequest request, String response, boolean success) {
        this.request = request;
        this.data = response;
        this.success = success;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.arg1 = request.getRemoteRefId();
        msg.obj = request.getRequestId();

        Bundle bundle = new Bundle();
        bundle.putString("data_response", data);
        bundle.putString("request_id", request.getRequestId());
        msg.setData(bundle);
        // The two-argument constructor leaves success false, so its messages always get code 93,
        // and only a true flag gives 94.
        if (!success) {
            msg.what = 93;
        } else {
            msg.what = 94;
        }
        IfeDataService.handler.sendMessage(msg);
    }

}
