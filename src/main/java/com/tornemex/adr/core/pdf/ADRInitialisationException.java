package com.tornemex.adr.core.pdf;

/** The reader can't start: no setup, no item, no host activity, or the document failed to open. */
public class ADRInitialisationException extends RuntimeException {
    public ADRInitialisationException(String message) {
        super(message);
    }
}
