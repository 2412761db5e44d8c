package aero.panasonic.inflight.crew.services.cmifileupload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes one FileUpload as the JSON object sent to the on-board file server, with the same
 * snake_case keys FileUploadRequest uses for its progress and error reports.
 */
public final class FileUploadJson {

    private static final FileUploadJson INSTANCE = new FileUploadJson();

    private FileUploadJson() {
    }

    public static FileUploadJson getInstance() {
        return INSTANCE;
    }

    public JSONObject getFileUploadJson(FileUpload fileUpload) {
        JSONObject json = new JSONObject();
        try {
            json.put("file_name", fileUpload.getFileName());
            json.put("file_path", fileUpload.getFilePath());
            json.put("file_size", fileUpload.getFileSize());
            json.put("part_number", fileUpload.getPartNumber());
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which occurs here
        }
        return json;
    }
}
