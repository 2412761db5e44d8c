package com.quatato.android.domain.systemcodes;

/**
 * This enum contains the authentication system codes.
 * Used to have a reference about errors, warnings, and so on.
 */

public enum AuthenticationCode implements SystemCode {

    /**
     * The number 15000 is what getNumber returns. The constant name is the i18n key, so renaming
     * the constant changes that key.
     */
    UNSAFE_TO_USE_SIGNPOST("Signpost cannot be used on this platform.", 15000);

    private final String message;
    private final int code;

    /**
     * Will create a new instance of the Codes enum.
     * @param message the message of the code.
     * @param code the code number.
     */
    AuthenticationCode(final String message, final int code) {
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
        // The key is the enum constant name, so renaming a constant breaks existing lookups by
        // that key.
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
