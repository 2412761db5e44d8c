/*
 * Tracks one upload request made of several files, and turns the byte counts it is given into
 * progress and failure reports. The manager calls setRequestProgressBase as each file starts,
 * updateFileUploadProgress with the current file's running byte count,
 * updateFileUploadProgressComplete on success, and updateRequestSize with updateFileUploadFailure
 * when a file fails or is skipped. Request progress is (requestProgressBase + bytesUploaded) /
 * totalRequestSize: the base holds the counts of files already started, and bytesUploaded holds
 * the current file's count. Each report is built as a JSON string and passed to a
 * FileUploadProgressUpdateController, whose run method is called directly.
 */
package aero.panasonic.inflight.crew.services.cmifileupload;

import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.service.FileUploadProgressUpdateController;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.Utils;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class acts as a wrapper to the file upload Request
 */
public class FileUploadRequest
{

    /**
     * Constants
     */
    private static final String tag = FileUploadRequest.class.getSimpleName();

    private String requestId;
    private int noOfFiles;
    private ConcurrentLinkedQueue<FileUpload> fileUploads;
    private FileUpload currentFileUpload;
    // total size of all files belongs to this fileUpload request.
    private long totalRequestSize;
    /**
     * Byte count of the current file only, as last reported by the manager; it is not a total for
     * the whole request.
     */
    private long bytesUploaded = 0;
    /**
     * Sum of the final byte counts of earlier files, folded in by setRequestProgressBase.
     */
    private long requestProgressBase = 0;
    // Current weight of the file being uploaded
    private float progressWeight = 1.0f;
    private float weightedSize = 0.0f;
    private int remoteRefId;

    /**
    * Constructor
    * @param requestId
    * @param totalRequestSize
    * @param fileUploads
    * @param remoteRefId
    */
    public FileUploadRequest(String requestId, long totalRequestSize, ConcurrentLinkedQueue<FileUpload> fileUploads, int remoteRefId)
    {
        this.requestId = requestId;
        this.fileUploads =  fileUploads;
        // Taken once from the queue size, so later changes to the queue do not change this count.
        this.noOfFiles = fileUploads.size();
        this.remoteRefId = remoteRefId;
        this.totalRequestSize = totalRequestSize;
    }

    /**
    * Returns the JSON string for the error object
    */
    private String buildFailureJson(int error)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("file_name", currentFileUpload.getFileName());
            jsonObject.put("part_number", currentFileUpload.getPartNumber());
            jsonObject.put("version", currentFileUpload.getPartNumber());
            // Maps the server status codes to DataError ids. Any code not listed falls to the
            // generic server error.
            switch(error)
            {
                case 400:
                    error = DataError.DATA_ERROR_LMS_UPLOAD_UNRECOGNIZED_FILE.getErrorId();
                    break;
                case 404:
                    error = DataError.DATA_ERROR_LMS_UPLOAD_INVALID_SESSION_ID.getErrorId();
                    break;
                case 406:
                    error = DataError.DATA_ERROR_LMS_UPLOAD_CHECKSUM_DID_NOT_MATCH.getErrorId();
                    break;
                case 409:
                    error = DataError.DATA_ERROR_LMS_UPLOAD_SESSION_ID_EXIST.getErrorId();
                    break;
                case 500:
                    error = DataError.DATA_ERROR_LMS_UPLOAD_OPERATION_UNAUTHORIZED.getErrorId();
                    break;
                default:
                    error = DataError.DATA_ERROR_SERVER_ERROR.getErrorId();
                    break;
            }
            jsonObject.put("error", error);
        } catch (JSONException e)
        {
            Log.e(tag, e.getMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Computes and returns the current request's progress in percent
     */
    private float computeRequestProgress()
    {
        Log.v(tag, "Request progress base: " + requestProgressBase + ": Total Request Size: " + totalRequestSize);
        Log.v(tag, "Request progress per fileUpload: " + bytesUploaded);

        float requestProgressPercent = 0.0f;
        // Returns 0 when the total is zero or negative, which avoids dividing by zero. It also
        // returns 0 when the counted bytes exceed the total. Example: base 30,000, uploaded 10,000
        // and total 80,000 give 50.0.
        if (totalRequestSize > 0 && totalRequestSize >= (bytesUploaded + requestProgressBase))
        {
            requestProgressPercent = ((float) (bytesUploaded + requestProgressBase) / totalRequestSize) * 100.0f;
            requestProgressPercent = Utils.format(requestProgressPercent);
        }
        return requestProgressPercent;
    }

    /**
     * Helper method to create a file upload progress JSON string
     */
    private String buildProgressJson(float progressPercent, float requestProgressPercent)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("file_name", currentFileUpload.getFileName());
            jsonObject.put("file_upload_progress", progressPercent);
            jsonObject.put("req_upload_progress", requestProgressPercent);
        } catch (JSONException e)
        {
            Log.e(tag, e.getMessage());
        }
        return jsonObject.toString();
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    /**
     * Returns files that needs to be uploaded from this request.
     */
    public ConcurrentLinkedQueue<FileUpload> getFileUploads()
    {
        return fileUploads;
    }

    /**
     * Returns no of files to upload within this request.
     */
    public int getNoOfFiles()
    {
        return noOfFiles;
    }

    /**
     * Returns remoteRefID  for this request.
     */
    public int getRemoteRefId()
        {
        return remoteRefId;
    }

    /**
     * Returns requestId for this request.
     */
    public String getRequestId()
    {
        return requestId;
    }

    /**
     * Sets the current fileupload that needs to be transferred.
     * @param currentFileUpload
     */
    public void setCurrentFileUpload(FileUpload currentFileUpload)
    {
        this.currentFileUpload = currentFileUpload;
    }

    /**
     * Sets the requestId for this request.
     * @param requestId
     */
    public void setRequestId(String requestId)
    {
        this.requestId = requestId;
    }

    protected void setRequestProgressBase()
    {
        // Called as a new file starts, so the previous file's last count moves into the base. A
        // skipped file adds nothing here, because updateRequestSize has already reset
        // bytesUploaded to 0.
        this.requestProgressBase += this.bytesUploaded;
    }

    /**
     * Sends a failure update for the current fileupload
     */
    protected void updateFileUploadFailure(int error)
    {
        // Only failure reports pass true as the extra argument.
        FileUploadProgressUpdateController updateTask = new FileUploadProgressUpdateController(this, buildFailureJson(error), true);
        updateTask.run();
    }

    /**
     * Sends update with current fileupload progress along with request progress
     */
    protected void updateFileUploadProgress(FileUpload currentFileUpload, long bytesUploadedTillNow)
    {
        if (currentFileUpload != null)
        {
            Log.v(tag, "Bytes Read : " + bytesUploadedTillNow);
            // Replacing the stored upload makes buildProgressJson name the file this count belongs
            // to.
            this.currentFileUpload = currentFileUpload;
            bytesUploaded = bytesUploadedTillNow;
            if(weightedSize == 0.0f)
            {
                // This is computed only while the value is still 0, so it keeps the first file's
                // result. Example: with progressWeight 1.0 and a 50,000-byte file it becomes 500.
                this.weightedSize = (progressWeight/100.0f) * currentFileUpload.getFileSize();
            }

            // The percent is measured against the bytes remaining from the start offset, because
            // the manager's count starts at zero for each file. Example: size 20,000, offset 5,000
            // and 7,500 bytes read give 50.0.
            float progressPercent = this.currentFileUpload != null ? Utils.format(((float) bytesUploadedTillNow /
                    (this.currentFileUpload.getFileSize() -
                    this.currentFileUpload.getStartOffset())) * 100.0f) : 0;
            float progressFormat = Utils.format(progressPercent);

            float requestProgressPercent = Utils.format(computeRequestProgress());

            // Reports at 100 percent or above are dropped here. A file's completion is reported
            // only through updateFileUploadProgressComplete.
            if (progressFormat < 100.0f)
            {
                Log.v(tag, "Upload % for : " + this.currentFileUpload.getFileName() + " is " + progressFormat);
                Log.v(tag, "Request progress %: " + requestProgressPercent);

                FileUploadProgressUpdateController updateTask = new FileUploadProgressUpdateController(this, buildProgressJson(progressFormat, requestProgressPercent));
                updateTask.run();
            }
        }
    }

    /**
     * Sends update with completed fileupload progress along with request progress
     */
    protected void updateFileUploadProgressComplete(FileUpload currentFileUpload)
    {
        if (currentFileUpload != null)
        {
            this.currentFileUpload = currentFileUpload;
            // The request percent still uses the last partial count, because
            // setRequestProgressBase only runs when the next file starts.
            float requestProgressPercent = Utils.format(computeRequestProgress());
            Log.v(tag, "Upload % for : " + this.currentFileUpload.getFileName() + " is 100.0");
            Log.v(tag, "Request progress %: " + requestProgressPercent);
            FileUploadProgressUpdateController updateTask = new FileUploadProgressUpdateController(this, buildProgressJson(100.0f, requestProgressPercent));
            updateTask.run();
        }
    }

    /**
     * Deducts the given number of bytes from the total request size
     * @param bytesToBeRemoved
     */
    protected void updateRequestSize(long bytesToBeRemoved)
    {
        Log.v(tag, "Request bytes read: " + bytesUploaded + ": Total request size: " + this.totalRequestSize);
        // Removes a failed or skipped file's unsent bytes from the total, so that request progress
        // can still reach 100. Example: a total of 100,000 with a 40,000-byte file at offset
        // 10,000 becomes 70,000.
        totalRequestSize = (totalRequestSize - bytesToBeRemoved);
        // Clearing the count keeps this file's partial bytes out of the base at the next
        // setRequestProgressBase.
        bytesUploaded = 0;
        Log.v(tag, "After deduction Request bytes read: " + requestProgressBase + ": Total request size: " + this.totalRequestSize);
    }

}
