package aero.panasonic.inflight.crew.services.cmifileupload;

import aero.panasonic.inflight.services.utils.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *   This Singleton class acts as queue for file upload requests, it will have map to keep track of all the requests,
 *   while a particular request is in progress other requests can be cancelled from this FileUploadRequestQueue.
 *
 *   Once a file is complete it will trigger queue process which will in turn trigger a file upload for next file from
 *   the current active request, if current active request does not have any file to upload it will pick up the next
 *   request from the queue and will start uploading the file.
 */
public class FileUploadRequestQueue
{
    /**
     * Constants
     */
    private static final String tag = FileUploadRequestQueue.class.getSimpleName();

    /**
     * Singleton. It is cleared by stopLooper, so a later getInstance builds a new queue with a new
     * manager.
     */
    private static FileUploadRequestQueue instance;
    private Map<String, FileUploadRequest> requests = null;
    private Iterator requestIterator;
    /**
     * Set only by getNextFileUpload: false when it hands out a file, true when it has none.
     */
    private boolean idle = true;
    private FileUploadManager uploadManager;
    private Queue<FileUpload> currentFileUploads;
    private FileUploadRequest currentRequest;
    private String currentRequestId;

    private FileUploadRequestQueue()
    {
        uploadManager = FileUploadManager.getInstance();
        // Insertion order makes requests served first in, first out. Re-adding an existing
        // requestId replaces the request but keeps its place.
        requests = new LinkedHashMap<>();
        // Later replaced by the current request's own queue, so polling here consumes that
        // request's files.
        currentFileUploads = new ConcurrentLinkedQueue<>();
    }

    /**
    * Returns instance of File upload request queue
    */
    public static synchronized FileUploadRequestQueue getInstance()
    {
        if(instance == null)
        {
            Log.v(tag, "Creating FileUploadRequestQueue INSTANCE..");
            instance = new FileUploadRequestQueue();
        }
        return instance;
    }

    /**
     * Use this call to add new file upload request to the existing queue.
     * @param fileUploadRequest
     */
    public synchronized void addToQueue(FileUploadRequest fileUploadRequest)
    {
        Log.v(tag, "Add to queue: " + fileUploadRequest.getRequestId() +
                ", files to upload: " + fileUploadRequest.getFileUploads().size());
        try
        {
            if(requests != null)
            {
                // Add the fileUpload Request to the queue
                requests.put(fileUploadRequest.getRequestId(), fileUploadRequest);

                requests.size();

                Log.v(tag, "Queue size: " + requests.size());

                // If no upload is running, start one.
                if (idle)
                {
                    uploadManager.setUpload();
                }
            }
        }
        catch (Exception e)
        {
            Log.e(tag, "addToQueue(): " + e.getMessage());
        }
    }

    /**
     * Use this method to clear all the request from the queue
     */
    public synchronized void clearAll()
    {
        if (requests != null)
        {
            if (!requests.isEmpty())
            {
                requests.clear();
            }
        }
        Log.v(tag, "clearAll() : ");
        currentFileUploads.clear();
        stopLooper();
    }

    /**
     * Stops the upload looper when this queue is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable
    {
        stopLooper();
        super.finalize();
    }

    /**
     * gets the current FileUploadRequest that is presently being uploaded.
     */
    protected FileUploadRequest getCurrentFileUploadRequest()
    {
        return currentRequest;
    }

    /**
     * Returns the next file upload to be uploaded from the queue
     */
    protected synchronized FileUpload getNextFileUpload()
    {
        try
        {
            if(currentFileUploads.isEmpty())
            {
                currentRequest = null;
                requestIterator = requests.entrySet().iterator();
                if(!requests.isEmpty())
                {
                    if (requestIterator.hasNext())
                    {
                        currentRequest = (FileUploadRequest)((Map.Entry)requestIterator.next()).getValue();
                        // The request leaves the map once it is taken. removeFromQueue on it then
                        // only acts through the current-request branch.
                        requestIterator.remove();

                        if(currentRequest != null)
                        {
                            Log.v(tag, "getNextFileUpload()...: " + currentRequest.getRequestId());
                            currentRequest.getNoOfFiles();
                            currentFileUploads = currentRequest.getFileUploads();
                            currentRequestId = currentRequest.getRequestId();

                            if(!currentFileUploads.isEmpty())
                            {

                                Log.v(tag, "Current requestID: " + currentRequestId +
                                        ", Currently uploading: " +
                                        currentFileUploads.peek().getFileName() +
                                        ", file count : " + currentFileUploads.size());
                                idle = false;
                                return currentFileUploads.poll();
                            }
                            else
                            {
                                // Try again to get another request from the queue.
                                Log.v(tag, "Current request: " + currentRequestId +
                                        " does not have any files to upload. " + currentFileUploads.size() +
                                        ". Get the next request from queue");
                                return getNextFileUpload();
                            }
                        }
                        else
                        {
                            Log.v(tag, "Current request: " + currentRequest + " is null. Get the next request from queue");
                            // Current request is null, go to next request, may be queue will have one such request.
                            return getNextFileUpload();
                        }
                    }
                    else
                    {
                        Log.v(tag, "Queue is empty");
                    }
                }
                else
                {
                    Log.v(tag, "Queue is empty");
                }
            }
            else
            {
                if(!currentFileUploads.isEmpty())
                {
                    Log.v(tag, "Current requestID...1: " + currentRequestId + ", Currently uploading: " +
                            currentFileUploads.peek().getFileName() +
                            ", file count : " + currentFileUploads.size());
                    idle = false;
                    return currentFileUploads.poll();
                }
            }
        }
        catch (Exception e)
        {
            Log.e(tag, "getNextFileUpload()....1" + e);
        }
        idle = true;
        return null;
    }

    /**
     * Use this call to remove pending file upload request from the file upload queue
     * @param requestId
     */
    public synchronized void removeFromQueue(String requestId)
    {
        if(requests != null)
        {
            Log.v(tag, "removeFromQueue() : Current request Id: " + currentRequestId +
                    ": Requested requestId: " + requestId);
            if (!requests.isEmpty())
            {
                requests.remove(requestId);
            }
            if (currentRequestId.equalsIgnoreCase(requestId))
            {
                Log.v(tag, "remove current request : " + currentRequestId + ": from the queue. ");
                // Clear all the fileUploads incase if any.
                currentFileUploads.clear();
                // Current request to be removed, hence we need to stop the current active request.
                uploadManager.cancelCurrentRequest();
            }
        }
    }

    /**
     * Use this to skip the current component file
     */
    public synchronized void skipCurrentComponent()
    {
        //Stop uploading the current component
        Log.v(tag, "Current requestID: " + currentRequestId);
        // Ends the current file only. The rest of the request continues.
        uploadManager.skipCurrentFileUpload();
    }

    /**
     * Stops the upload thread and presently running socket thread,
     * then releases the FileUploadManager and this queue instance.
     */
    public void stopLooper()
    {
        uploadManager.stopLooper();
        // Release the FileUploadManager instance as well.
        uploadManager = null;
        instance = null;
    }

}
