package com.quatato.android.domain.systemcodes;

/**
 * This enum contains the Retrofit system codes.
 * Used to have a reference about errors, warnings, and so on.
 */

public enum RetrofitCode implements SystemCode {

    /**
     * Nothing checks numbers across SystemCode enums. 11000 must stay distinct from the other
     * enums' numbers by hand.
     */
    RETROFIT2_ERROR("A retrofit2 error occurred.", 11000);

    private final String message;
    private final int code;

    /**
     * Will create a new instance of the Codes enum.
     * @param message the message of the code.
     * @param code the code number.
     */
    RetrofitCode(final String message, final int code) {
        this.message = message;
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * Will return a number associated with the Codes.
     * @return the code number.
     */
    @Override
    public int getNumber() {
        return code;
    }

    /**
     * Will return the i18n key, which is the constant's name.
     * @return the i18n key.
     */
    public String geti18nKey() {
        // Renaming this constant changes its i18n key and its toString output.
        return this.name();
    }

    @Override
    public String toString() {
        return "Codes{" +
            "message='" + message + '\'' +
            ", code=" + code +
            ", i18nKey='" + this.name() + '\'' +
            '}';
    }
}
