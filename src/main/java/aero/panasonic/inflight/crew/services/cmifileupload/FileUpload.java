package aero.panasonic.inflight.crew.services.cmifileupload;

import java.io.Serializable;

/**
 * One file of a crew upload to the on-board file server: where it is, its upload session and
 * part, and how far it has been sent (start offset of the current session, offset and size of the
 * packet being sent). Serializable, so a list of them travels in a parcel.
 */
public class FileUpload implements Serializable {

    private String fileName;
    private String filePath;
    private long fileSize;
    private String sessionId;
    private int partNumber;
    private long startOffset;
    private long fileOffset;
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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }

    public long getFileOffset() {
        return fileOffset;
    }

    public void setFileOffset(long fileOffset) {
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
