/*
 * Signals a failure while calling the communication layer during an application update, carrying
 * an UpdateError category, a notifier Message, an int code and optional info and extra strings.
 * Both constructors store the category and then run applyError, which derives the Message and code
 * from it and clears extra, so those values must be overridden through the setters after
 * construction if needed. Alias methods such as getErrorCode, getNotifyMessage and setErrorDetail
 * forward to the plain accessors.
 */
package com.ixvano.android.applicationmanager.update;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.notification.MessageNotifier.Message;

/**
 * アプリアップデート時の通信ライブラリ呼び出し例外
 */
public class UpdateConnectException extends Exception {

    /**
     * Default only; each constructor overwrites it, with a null argument mapped back to OTHER_THAN
     * by applyError.
     */
    private UpdateError error = UpdateError.OTHER_THAN;

    private Message message = null;

    private String info = null;

    private int code = 0;

    private String extra = null;

    public UpdateError getError() {
        return error;
    }

    public int getCode() {
        return code;
    }

    public String getExtra() {
        return extra;
    }

    public Message getNotifierMessage() {
        return message;
    }

    public String getInfo() {
        return info;
    }

    public void setError(UpdateError error) {
        this.error = error;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /** Error code reported to requesters (the code above). */
    public int getErrorCode() {
        return getCode();
    }

    public void setErrorCode(int code) {
        setCode(code);
    }

    /** Message for the notification area. */
    public Message getNotifyMessage() {
        return getNotifierMessage();
    }

    public void setNotifyMessage(Message message) {
        setMessage(message);
    }

    /** Detail such as "(H-503-12)" (the extra above). */
    public void setErrorDetail(String detail) {
        setExtra(detail);
    }

    @Override
    public String toString() {
        // Prints the error category, a decoded separator, then Throwable.toString (class name and
        // detail message); it needs error to be non-null, which the constructors ensure but a
        // later setError(null) would not.
        return new StringBuilder().append(error.toString()).append(StringDecoder.decode("", 3)).append(super.toString()).toString();
    }

    public UpdateConnectException(UpdateError error, String detailMessage) {
        super(detailMessage);
        this.error = error;
        // Must run after the error field is stored because it may replace that field; without it
        // code stays 0 and message null for every category.
        applyError(error);
    }

    public UpdateConnectException(UpdateError error, Throwable throwable) {
        super(throwable);
        this.error = error;
        applyError(error);
    }

    /**
     * Maps the category to a notifier message and code: AUTHENTICATION gives 1, RESPONSE and both
     * response syntax or parse cases give 0, APPID_FORMAT gives 18 with no message, BUSY gives 32,
     * and connect, receive, timeout, out-of-area and any other value give 5. For example
     * CONNECT_TIMEOUT yields UPDATE_TIMEOUT_UPDATECKECK and code 5.
     */
    private void applyError(UpdateError error) {
        // A null category is treated like a generic server error: error becomes OTHER_THAN, and
        // the message and code 5 match the default branch.
        if (error == null) {
            this.error = UpdateError.OTHER_THAN;
            setMessage(Message.UPDATE_SERVER_ERROR_UPDATECHECK);
            setCode(5);
        } else {
            switch (error) {
            case AUTHENTICATION:
                setMessage(Message.UPDATE_AUTHENTICATION_SERVER);
                setCode(1);
                break;
            case RESPONSE:
                setMessage(Message.UPDATE_SERVER_ERROR_UPDATECHECK);
                setCode(0);
                break;
            case APPID_FORMAT:
                setMessage(null);
                setCode(18);
                break;
            case CONNECT:
            case RECEIVE:
                setMessage(Message.UPDATE_SERVER_ERROR_UPDATECHECK);
                setCode(5);
                break;
            case CONNECT_TIMEOUT:
            case RECEIVE_TIMEOUT:
                setMessage(Message.UPDATE_TIMEOUT_UPDATECKECK);
                setCode(5);
                break;
            case OUT_OF_AREA:
                setMessage(Message.UPDATE_OUT_OF_AREA_UPDATECKECK);
                setCode(5);
                break;
            case RESPONSE_SYNTAX:
            case RESPONSE_PARSE_ERROR:
                setMessage(Message.UPDATE_SERVER_ERROR_UPDATECHECK);
                setCode(0);
                break;
            case BUSY:
                setMessage(Message.UPDATE_BUSY);
                setCode(32);
                break;
            default:
                setMessage(Message.UPDATE_SERVER_ERROR_UPDATECHECK);
                setCode(5);
                break;
            }
        }
        // extra is always cleared here, so any detail such as "(H-503-12)" must be attached later
        // through setErrorDetail or setExtra.
        setExtra(null);
    }
}
