/*
 * Pairs an integer error code with an EventType; the no-argument constructor leaves the code 0 and
 * the type null.
 */
package aero.panasonic.inflight.services.ifeservice;

final class FileUpload {
    private int errorMessage;
    private EventType eventType;

    public final EventType getEventType() {
        return this.eventType;
    }

    public final int getErrorMessage() {
        return this.errorMessage;
    }

    public FileUpload(int errorMessage, EventType eventType) {
        this.errorMessage = errorMessage;
        this.eventType = eventType;
    }

    public FileUpload() {
    }
}
