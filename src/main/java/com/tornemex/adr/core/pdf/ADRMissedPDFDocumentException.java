package com.tornemex.adr.core.pdf;

/** The PDF renderer was used before a document was opened or after it was released. */
public class ADRMissedPDFDocumentException extends Exception {
    public ADRMissedPDFDocumentException(String message) {
        super(message);
    }
}
