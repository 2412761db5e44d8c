package com.felicanetworks.mfc;

/** Stand-in for the FeliCa vendor listener interface (see Felica). */
public interface FelicaEventListener {
    void finished();

    void errorOccurred(int errorCode, String errorMessage, AppInfo appInfo);
}
