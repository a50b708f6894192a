package com.ixvano.android.applicationmanager.update;

import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.notification.MessageNotifier.Message;

/**
 * アプリアップデート時の通信ライブラリ呼び出し例外
 */
public class UpdateConnectException extends Exception {

    private UpdateError error = UpdateError.GENERAL_ERROR;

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

    @Override
    public String toString() {
        return new StringBuilder().append(error.toString()).append(StringDecoder.decode("", 3)).append(super.toString()).toString();
    }

    public UpdateConnectException(UpdateError error, String detailMessage) {
        super(detailMessage);
        this.error = error;
        applyError(error);
    }

    public UpdateConnectException(UpdateError error, Throwable throwable) {
        super(throwable);
        this.error = error;
        applyError(error);
    }

    private void applyError(UpdateError error) {
        if (error == null) {
            this.error = UpdateError.GENERAL_ERROR;
            setMessage(Message.GENERAL_ERROR);
            setCode(5);
        } else {
            switch (error) {
            case AUTH_ERROR:
                setMessage(Message.AUTH_ERROR);
                setCode(1);
                break;
            case RESPONSE_ERROR:
                setMessage(Message.SERVER_ERROR);
                setCode(0);
                break;
            case INTERRUPTED:
                setMessage(null);
                setCode(0);
                break;
            case STORAGE_ERROR:
                setMessage(Message.STORAGE_ERROR);
                setCode(19);
                break;
            case NOT_UPDATABLE:
                setMessage(null);
                setCode(18);
                break;
            case CONNECTION_ERROR:
                setMessage(Message.CONNECTION_ERROR);
                setCode(5);
                break;
            case SERVER_ERROR:
                setMessage(Message.SERVER_ERROR);
                setCode(0);
                break;
            case CANCELLED:
                setMessage(null);
                setCode(0);
                break;
            case MAINTENANCE:
                setMessage(Message.MAINTENANCE);
                setCode(32);
                break;
            default:
                setMessage(Message.GENERAL_ERROR);
                setCode(5);
                break;
            }
        }
        setExtra(null);
    }
}
