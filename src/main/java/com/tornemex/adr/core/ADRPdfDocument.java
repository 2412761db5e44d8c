/*
 * Describes a PDF page document read either from a file path or from bytes held in memory;
 * bookmark changes also notify observers.
 */
package com.tornemex.adr.core;

public class ADRPdfDocument extends ADRPageDocument {

    private byte[] pdfContent;

    public ADRPdfDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                          String encryptionKey, boolean documentOutlinesEnabled) {
        this(uuid, title, rightToLeft, folderPath, encryptionKey, null, documentOutlinesEnabled);
    }

    public ADRPdfDocument(String uuid, String title, boolean rightToLeft, String folderPath,
                          String encryptionKey, byte[] content, boolean documentOutlinesEnabled) {
        super(uuid, title, rightToLeft, folderPath, encryptionKey, documentOutlinesEnabled);
        pdfContent = content;
    }

    @Override
    public String getDocumentPath() {
        // A ".pdf" or ".pdf." path, or any in-memory document, uses the folder path as is.
        // Otherwise "/content.pdf" is appended, so "/docs/x" gives "/docs/x/content.pdf".
        return getFolderPath().endsWith(".pdf") || getFolderPath().endsWith(".pdf.") ? getFolderPath() :
                (isLoadedFromMemory() ? getFolderPath() : getFolderPath() + "/content.pdf");
    }

    public byte[] getPdfContent() {
        return pdfContent;
    }

    @Override
    public void init() {

    }

    @Override
    public boolean isLoadedFromMemory() {
        // In memory means PDF bytes were passed to the constructor.
        return pdfContent != null;
    }

    @Override
    public void setPageBookmarked(int pIndex, boolean isBookmarked) {
        super.setPageBookmarked(pIndex, isBookmarked);

        // setChanged must precede notifyObservers, which is called with no argument, or observers
        // would not be called at all.
        setChanged();
        notifyObservers();
    }

    public void setTotalOfPages(int totalOfPage) {
        activityManager.setTotalOfPage(totalOfPage);
    }
}
