/*
 * Base class for formats of application-info request messages by target; its four tag constants
 * are all empty strings here.
 */
package com.ixvano.android.applicationmanager.server;

/**
 * <pre>
 * アプリ情報取得のリクエストメッセージターゲット別のフォーマットクラス。
 * </pre>
 */
public abstract class AppInfoServerRequest {

    protected static final String REQUEST_TAG_APPLICATION_START = "";
    protected static final String REQUEST_TAG_ID_START = "";
    protected static final String REQUEST_TAG_ID_END = "";
    protected static final String REQUEST_TAG_APPLICATION_END = "";
    
}
