/*
 * Four option constants; AuthCallback.accepts takes one as its argument.
 */
package jp.co.ixvano.authmodule;

public enum AuthOption {
    OPT_APP_ALTERATION_CHECK,
    OPT_GET_AUTH_INFO,
    OPT_GET_AUTH_INFO_WITH_UPDATE,
    OPT_FINISHED_GET_AUTH_INFO;
}
