package aero.panasonic.inflight.crew.services.cmifileupload;

import java.io.Serializable;

/**
 * One file of a crew upload to the on-board file server: where it is, its upload session and
 * part, and how far it has been sent (start offset of the current session, offset and size of the
 * packet being sent). Serializable, so a list of them travels in a parcel. The session id and the
 * offsets are ints: the upload socket writes them as 4-byte ints from the packet's Integer values.
 */
public class FileUpload implements Serializable {

    private String fileName;
    private String filePath;
    private long fileSize;
    private int sessionId;
    private int partNumber;
    private int startOffset;
    private int fileOffset;
    private int packetSize;
    private boolean terminating;

    public FileUpload() {
    }

    public FileUpload(String fileName, String filePath, long fileSize) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public int getFileOffset() {
        return fileOffset;
    }

    public void setFileOffset(int fileOffset) {
        this.fileOffset = fileOffset;
    }

    public int getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(int packetSize) {
        this.packetSize = packetSize;
    }

    public boolean isTerminating() {
        return terminating;
    }

    public void setIsTerminating(boolean terminating) {
        this.terminating = terminating;
    }
}
