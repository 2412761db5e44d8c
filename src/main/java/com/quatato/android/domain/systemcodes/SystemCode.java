package com.quatato.android.domain.systemcodes;

/** A coded message of the messaging SDK (errors, warnings). */
public interface SystemCode {
    String getMessage();

    int getNumber();
}
