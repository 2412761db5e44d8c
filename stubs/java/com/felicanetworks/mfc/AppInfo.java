package com.felicanetworks.mfc;

/** Stand-in for the FeliCa vendor application info passed with errors (see Felica). */
public class AppInfo {
}
