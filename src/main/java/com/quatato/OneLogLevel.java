/*
 * Four log levels, declared in order from NONE to ALL.
 */
package com.quatato;

public enum OneLogLevel {
    NONE,
    WEB_SERVICE,
    FRAMEWORK,
    ALL
}
