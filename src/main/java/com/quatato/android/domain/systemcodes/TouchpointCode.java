package com.quatato.android.domain.systemcodes;

/**
 * This enum contains the touchpoint system codes.
 * Used to have a reference about errors, warnings, and so on.
 */

public enum TouchpointCode implements SystemCode {

    /**
     * The numbers run 12000 and 12001. Nothing enforces uniqueness, so each new constant needs an
     * unused number chosen by hand.
     */
    TOUCHPOINT_MISSING_ID("A touchpoint was requested but was returned without an id.", 12000),
    TOUCHPOINT_NO_DATA("A touchpoint was requested but no data was returned.", 12001);

    private final String message;
    private final int code;

    /**
     * Will create a new instance of the Codes enum.
     * @param message the message of the code.
     * @param code the code number.
     */
    TouchpointCode(final String message, final int code) {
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
        // The key is the constant name, so renaming a constant changes its i18n key.
        return this.name();
    }

    @Override
    public String toString() {
        // Every SystemCode enum uses the "Codes" label, so this string alone does not show which
        // enum a value came from.
        return "Codes{" +
                "message='" + message + '\'' +
                ", code=" + code +
                ", i18nKey='" + this.name() + '\'' +
                '}';
    }
}
