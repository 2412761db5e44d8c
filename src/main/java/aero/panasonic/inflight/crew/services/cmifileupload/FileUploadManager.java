package aero.panasonic.inflight.crew.services.cmifileupload;

import aero.panasonic.inflight.services.utils.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that uploads one file at a time over an UploadSocketThread, driven by acks from the
 * server: request header, then data packets, then an EOF packet.
 */
public class FileUploadManager
{

    /**
     * Constant
     */
    private static final String tag = FileUploadManager.class.getSimpleName();

    // This is the size of the buffer that is sent to the server each time the read() function is called.
    public static int BUFFER_SIZE = 1024 * 10;

    private static UploadSocketThread uploadWorker;
    private static FileUploadManager instance;

    // Current working file pointer in the fileChannel
    private int filePosition = 0;
    // Total bytes read from the file so far
    private long totalBytesRead = 0;
    // Bytes read from the file in each read iteration
    private int bytesRead;
    // File that holds the file contents to be uploaded.
    private RandomAccessFile file;
    // FileChannel used to read from the file.
    private FileChannel fileChannel;
    // File that is currently uploading
    private FileUpload currentFileUpload;
    // FileUploadRequest to which the current file belongs to.
    private FileUploadRequest currentRequest;
    // Set when a request header or EOF packet is sent, cleared when a data packet is sent.
    private boolean eofPending;
    // Whether an upload is currently in progress.
    private AtomicBoolean uploading = null;
    private long uploadStartTime;

    private Thread uploadThread;

    private FileUploadManager()
    {
        uploading = new AtomicBoolean(false);
    }

    private void reportProgress(long totalBytesRead)
    {
        if (currentRequest != null)
        {
            Log.v(tag, "Total bytes read while calculating progress: " + totalBytesRead);
            currentRequest.updateFileUploadProgress(currentFileUpload, totalBytesRead);
        }
    }

    /**
     * Builds the key/value packet for the message type. Any exception is only printed, so the
     * caller may get a packet holding only some of its keys.
     */
    private PacketParams buildPacket(final MessageType messageType)
    {
        PacketParams packet = new PacketParams();
        if (currentFileUpload != null)
        {
            Log.v(tag, "Getting packet for File: " + currentFileUpload.getPacketSize() + " : " +
                    messageType);

            try
            {

                packet.put("message_type", messageType);
                switch (messageType)
                {
                    case REQUEST_HEADER:
                        Log.v(tag, "Session Id: " + currentFileUpload.getSessionId());
                        Log.v(tag, "Start offset: " + currentFileUpload.getStartOffset());

                        packet.put("sessionId", currentFileUpload.getSessionId());
                        packet.put("startPosition", currentFileUpload.getStartOffset());
                        break;
                    case PACKET_HEADER:
                        Log.v(tag, "Session Id: " + currentFileUpload.getSessionId());
                        Log.v(tag, "File offset: " + currentFileUpload.getFileOffset());
                        Log.v(tag, "Packet Size: " + currentFileUpload.getPacketSize());

                        packet.put("sessionId", currentFileUpload.getSessionId());
                        packet.put("fileOffset", currentFileUpload.getFileOffset());
                        // Reading the payload sets the packet size, so packetSize must be put
                        // after payload to carry the size of this chunk.
                        packet.put("payload", readFromFile(currentFileUpload));
                        packet.put("packetSize", currentFileUpload.getPacketSize());
                        break;
                    case EOF_PACKET_HEADER:
                        Log.v(tag, "Session Id: " + currentFileUpload.getSessionId());
                        Log.v(tag, "File offset: " + currentFileUpload.getStartOffset());
                        Log.v(tag, "Packet Size: " + currentFileUpload.getPacketSize());

                        packet.put("sessionId", currentFileUpload.getSessionId());
                        // sendEof sets the start offset and packet size to -1 before building, so
                        // both go out as -1 here.
                        packet.put("startPosition", currentFileUpload.getStartOffset());
                        packet.put("packetSize", currentFileUpload.getPacketSize());
                        break;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return packet;
    }

    /**
     * Reads the next chunk from filePosition and advances it. Returns null when nothing is left or
     * the read fails; in both cases the current file is abandoned through beginNextUpload(-1).
     */
    private ByteBuffer readFromFile(FileUpload fileUpload)
    {
        Log.v(tag, "readFromFile");
        ByteBuffer buffer = null;
        try
        {
            Log.v(tag, "mStartPosition..: " + filePosition);

            // The file is opened lazily on the first data packet. beginUpload nulls both fields so
            // that each new file is reopened.
            if (file == null && fileChannel == null)
            {
                Log.v(tag, "readFromFile....1");
                // Open a random access file and its channel
                file = new RandomAccessFile(fileUpload.getFilePath(), "r");
                fileChannel = file.getChannel();
            }

            if ((fileChannel.size() - filePosition) > 0)
            {
                // Buffer size need to be equal to the amount of bytes remaining in the file if amount of bytes remaining are less than `BUFFER_SIZE`
                // otherwise buffer size will be equal to the `BUFFER_SIZE`.

                long tempByteSize = (fileChannel.size() - filePosition) > BUFFER_SIZE ? BUFFER_SIZE :
                        (fileChannel.size() - filePosition);
                // The cast cannot overflow because the size is at most BUFFER_SIZE.
                buffer = ByteBuffer.allocate((int) tempByteSize);
                buffer.clear();
                // Transfer bytes from a file channel to a a byte buffer
                // filePosition - Specify the starting position of the file.
                // This allows you to continue reading the file.
                bytesRead = fileChannel.read(buffer, filePosition);
                Log.v(tag, "ByteRead = " + buffer.limit());
                currentFileUpload.setPacketSize(bytesRead);
                Log.v(tag, "readFromFile....2" + currentFileUpload.getPacketSize());
                // Flip so the consumer reads from 0 up to the bytes just read.
                buffer.flip();

                totalBytesRead += bytesRead;
                Log.v(tag, "Total bytes read = " + totalBytesRead);
                reportProgress(totalBytesRead);
                // Advance filePosition by the bytes read so the next read continues from there.
                filePosition = filePosition + bytesRead;
            } else
            {
                // A data packet was requested with no bytes left, which is reported as a 400
                // failure.
                if (currentRequest != null)
                {
                    Log.v(tag, "notifyUploadFailure() ");
                    currentRequest.updateFileUploadFailure(400);
                }
                beginNextUpload(-1);
            }
        } catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
            beginNextUpload(-1);
        } catch (IOException e)
        {
            e.printStackTrace();
            beginNextUpload(-1);
        }
        // Finally return the byte buffer that is read by this method.
        return buffer;
    }

    /**
     * Sets filePosition and the packet offset before building the packet, because readFromFile
     * reads from filePosition.
     */
    private void sendPacketAt(final int startPosition)
    {
        if (currentFileUpload != null)
        {
            filePosition = startPosition;
            eofPending = false;
            currentFileUpload.setFileOffset(startPosition);
            uploadWorker.sendMessage(buildPacket(MessageType.PACKET_HEADER), MessageType.PACKET_HEADER);
        }
    }

    /**
     * Handles the final status of a file. Status 200 with sessionId -1 is how cancel and skip end
     * a file: no completion is reported and the unsent size is deducted. Other unlisted statuses
     * are ignored.
     */
    private void handleEofAck(final int sessionId, final int status)
    {
        Log.e(tag, "End time: " + (System.currentTimeMillis() - uploadStartTime));
        Log.v(tag, "EOF Ack received : Status: " + status + ", sessionId: " + sessionId);
        switch (status)
        {
            case 200:

                if (sessionId != -1)
                {
                    notifyUploadComplete(currentFileUpload);
                }
                beginNextUpload(sessionId);
                break;

            case 400:

                if (currentRequest != null)
                {
                    Log.v(tag, "notifyUploadFailure() ");
                    currentRequest.updateFileUploadFailure(status);
                }
                beginNextUpload(-1);
                break;

            case 500:

                if (currentRequest != null)
                {
                    Log.v(tag, "notifyUploadFailure() ");
                    currentRequest.updateFileUploadFailure(status);
                }

                beginNextUpload(-1);
                break;

            case 406:

                if (currentRequest != null)
                {
                    Log.v(tag, "notifyUploadFailure() ");
                    currentRequest.updateFileUploadFailure(status);
                }

                beginNextUpload(-1);
                break;
        }
    }

    private void notifyUploadComplete(FileUpload completedUpload)
    {
        if (currentRequest != null && completedUpload != null)
        {
            Log.v(tag, "Upload complete: " + completedUpload.getFileName());
            currentRequest.updateFileUploadProgressComplete(completedUpload);
        }
    }

    public static synchronized FileUploadManager getInstance()
    {
        if (instance == null)
            instance = new FileUploadManager();
        return instance;
    }


    protected void ackReceived(MessageType messageType, int status, int startPosition)
    {
        Log.v(tag, "Ack received : " + messageType.name());
        switch (messageType)
        {

            // Reply to the request header. The status selects whether to send data, resume at the
            // server's offset, or drop the file.
            case UPLOAD_RESPONSE_MESSAGE:
                Log.v(tag, "Ack received : " + "Status: " + status + ", startPosition: " + startPosition);
                switch (status)
                {
                    case 200:
                        sendPacketAt(startPosition);
                        break;
                    case 404:
                        if (currentRequest != null)
                        {
                            Log.v(tag, "notifyUploadFailure() ");
                            currentRequest.updateFileUploadFailure(status);
                        }

                        beginNextUpload(-1);
                        break;

                    case 400:

                        if (currentRequest != null)
                        {
                            Log.v(tag, "notifyUploadFailure() ");
                            currentRequest.updateFileUploadFailure(status);
                        }

                        beginNextUpload(-1);
                        break;

                    // The server gave a different resume point. It becomes the new start offset,
                    // so file progress is measured against fileSize minus this offset.
                    case 416:
                        currentFileUpload.setStartOffset(startPosition);
                        sendPacketAt(startPosition);
                        break;

                    case 409:
                        if (currentRequest != null)
                        {
                            Log.v(tag, "notifyUploadFailure() ");
                            currentRequest.updateFileUploadFailure(status);
                        }

                        beginNextUpload(-1);
                        break;
                }
                break;
            case STATUS_MESSAGE:

                handleEofAck(status, startPosition);
                break;
        }
    }

    /**
     * Finishes the current file upload and starts the next one.
     */
    protected synchronized void beginNextUpload(final int completedSessionId)
    {
        if (completedSessionId == -1)
        {
            Log.v(tag, "Bytes read while skipping : " + totalBytesRead + ": filesize : " +
                    currentFileUpload.getFileSize());
            currentRequest.updateRequestSize(currentFileUpload.getFileSize() - currentFileUpload.getStartOffset());
            reportProgress(totalBytesRead);
        }
        // The old socket worker must be stopped before beginUpload replaces it with a new one.
        stopUploadThreadLooper();
        beginUpload();
    }

    /**
     * This method will take next request/file from the queue (the logic for taking the next
     * requestId/file is kept inside FileUploadRequestQueue) and start uploading them over socket.
     */
    public synchronized void beginUpload()
    {
        try
        {

            Log.v(tag, "beginUpload(): ");

            totalBytesRead = 0;
            if (file != null)
            {
                try
                {
                    // Closing the file also closes its channel.
                    file.close();
                } catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
            file = null;
            fileChannel = null;

            uploading.set(false);

            currentFileUpload = FileUploadRequestQueue.getInstance().getNextFileUpload();
            currentRequest = FileUploadRequestQueue.getInstance().getCurrentFileUploadRequest();

            Log.v(tag, "beginUpload():....111... " + currentFileUpload + " : " + currentRequest);

            if (currentRequest != null && currentFileUpload != null)
            {
                Log.v(tag, "beginUpload():....1 ");
                uploading.set(true);
                // Adds the previous file's bytes to the request base before this file's progress
                // starts at 0.
                currentRequest.setRequestProgressBase();
                currentRequest.setCurrentFileUpload(currentFileUpload);

                uploadWorker = new UploadSocketThread(currentFileUpload);
                uploadThread = new Thread(uploadWorker);
                uploadThread.start();
                upload();
            }
        } catch (Exception e)
        {
            Log.e(tag, "beginUpload(): " + e.getMessage());
        }
    }

    public void cancelCurrentRequest()
    {
        Log.v(tag, "cancelCurrentRequest()");
        if (currentFileUpload != null)
        {
            if (uploadWorker != null)
            {
                // Ends the file as if an EOF ack with sessionId -1 had arrived, which deducts its
                // unsent bytes and moves to the next file.
                handleEofAck(-1, 200);
            }
        }
    }

    /**
     * Restarts the current file from the request header, so the server acks again where to resume.
     */
    protected void connectionReset()
    {
        if (currentFileUpload != null)
        {
            upload();
        }
    }

    /**
     * True while filePosition has not reached the end of the file. The channel must already be
     * open.
     */
    protected boolean hasRemaining()
    {
        synchronized (this)
        {
            try
            {
                Log.v(tag, "hasRemaining() ? " + (filePosition != fileChannel.size()));
                return filePosition != fileChannel.size();
            } catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
            return false;
        }
    }

    protected synchronized void sendEof()
    {
        Log.v(tag, "sendEof = " + bytesRead);
        eofPending = true;
        // Marks the EOF packet. buildPacket sends these values as startPosition and packetSize.
        currentFileUpload.setStartOffset(-1);
        currentFileUpload.setPacketSize(-1);
        uploadWorker.sendMessage(buildPacket(MessageType.EOF_PACKET_HEADER), MessageType.EOF_PACKET_HEADER);
    }

    /**
     * This method will take next request from the queue (the logic for taking the next request is kept inside
     * FileUploadRequestQueue) and start uploading it over socket, unless an upload is already running.
     */
    public void setUpload()
    {
        Log.v(tag, "setUpload(): ");
        // Only the caller that flips false to true starts an upload, so concurrent calls cannot
        // start two workers.
        if (uploading.compareAndSet(false, true))
        {
            beginUpload();
        }
    }

    protected synchronized void skipCurrentFileUpload()
    {
        Log.v(tag, "skipCurrentFileUpload()");
        if (currentFileUpload != null)
        {
            if (uploadWorker != null)
            {
                // Nothing is done when every byte has already been read.
                if (totalBytesRead != currentFileUpload.getFileSize())
                    handleEofAck(-1, 200);
            }
        }
    }

    protected void stopLooper()
    {
        stopUploadThreadLooper();
        // Clears the singleton so that the next getInstance builds a new manager.
        instance = null;
    }

    protected void stopUploadThreadLooper()
    {
        // The worker must be set here. Calling this with no running worker throws.
        uploadWorker.stop();
        uploadWorker = null;
        uploadThread = null;
        uploading.set(false);
    }

    /**
     * This method is used to start using the socket for communicating with
     * CMI.
     */
    public synchronized void upload()
    {
        uploadStartTime = System.currentTimeMillis();
        Log.e(tag, "Start time: " + uploadStartTime);
        eofPending = true;
        if (currentFileUpload.getStartOffset() == currentFileUpload.getFileSize())
        {
            sendEof();
        } else
        {
            uploadWorker.sendMessage(buildPacket(MessageType.REQUEST_HEADER), MessageType.REQUEST_HEADER);
        }
    }

    /**
     * This method is used to start sending one part of file to CMI over socket.
     */
    protected synchronized void uploadFileContent()
    {
        sendPacketAt(filePosition);
    }

}
