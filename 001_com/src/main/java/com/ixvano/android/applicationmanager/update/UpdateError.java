/*
 * Fourteen enum constants with no fields, constructors or methods, so each carries only its name
 * and ordinal.
 */
package com.ixvano.android.applicationmanager.update;

public enum UpdateError {
    APPID_FORMAT,

    AUTHENTICATION,

    CONNECT_TIMEOUT,

    CONNECT,

    RECEIVE_TIMEOUT,

    RECEIVE,

    OUT_OF_AREA,

    BUSY,

    HOSTING_SERVER_FORBIDDEN,

    RESPONSE_PARSE_ERROR,

    RESPONSE_SYNTAX,

    RESPONSE,

    OTHER_THAN,

    SETTING_ERROR
}
