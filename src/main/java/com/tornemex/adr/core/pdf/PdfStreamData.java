package com.tornemex.adr.core.pdf;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * A PdfStreamData is a object that contains the data from stream. A stream could have a name only.
 * <p>
 * The data may be null, method hasData should be used to check the validity.
 */
public final class PdfStreamData {

    @Nullable
    private final byte[] data;

    private final String name;

    /**
     * Build a StreamPDFData.
     *
     * @param name the name associate with the stream.
     * @param data the data from the stream. It is possible to have a null stream.
     */
    public PdfStreamData(String name, @Nullable byte[] data) {
        this.data = data;
        this.name = name;
    }

    /**
     * Verify if the object has some data.
     *
     * @return true if some data exist, false otherwise.
     */
    public boolean hasData() {
        // Needs both a non-empty name and a non-null array, so data under a missing or empty name
        // reports false. An empty array still counts as data.
        return !TextUtils.isEmpty(name) && data != null;
    }

    /**
     * Verify if this object only has a name and no data.
     *
     * @return true if no data is present, false otherwise.
     */
    public boolean hasNameOnly() {
        // Never true at the same time as hasData. Both are false when the name is null or empty.
        return !TextUtils.isEmpty(name) && data == null;
    }

    /**
     * Get the data from the stream.
     *
     * @return an byte array with data from the stream, or null if no data are present.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Get the name associated with the stream.
     *
     * @return the stream name.
     */
    public String getName() {
        return name;
    }
}
