/*
 * Maps each notice the app can raise to a small-icon drawable, a body string resource, a ticker
 * string resource and a fixed notification ID, and posts it through the system notification
 * service. Callers pick a Message constant, or one of the alias fields that resolve to a constant,
 * and call show or one of its two forwarding wrappers. show works out the content title from the
 * optional subtitle and the constant. It then takes either the constant's fixed ID or one from
 * NotificationIdGenerator and hands everything to buildNotification. buildNotification formats the
 * body and ticker with the caller's arguments, fills a NotificationBuilder and passes it to
 * postNotification. No field shown here is written after construction, so calls share no changing
 * state.
 */
package com.ixvano.android.applicationmanager.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.CommonUtil;

/**
 * 通知情報を管理する
 */
public final class MessageNotifier {
    /**
     * ID生成オプション値（推奨ID）
     */
    public static final int USE_MESSAGE_ID = 0;

    /**
     * 通知情報を管理するクラスの定義
     */
    public enum Message {
        /**
         * 無通知ダウンロードUIMエラー(推奨ID)
         */
        APLMANAGER_DOWNLOAD_UIM_NOT_INSERTED(ICON_ERROR,
                R.string.err_uim_not_insert_download,
                R.string.ticker_err_uim_not_insert_download,
                10001),
        /**
         * 無通知アップデートUIMエラー(推奨ID)
         */
        APLMANAGER_UPDATE_UIM_NOT_INSERTED(ICON_ERROR,
                R.string.err_uim_not_insert_update,
                R.string.ticker_err_uim_not_insert_update,
                10002),
        /**
         * 機種変更API UIMエラー
         */
        APLMANAGER_API_UIM_NOT_INSERTED(ICON_ERROR,
                R.string.err_uim_not_insert_api,
                R.string.err_uim_not_insert_api,
                10011),
        /**
         * 無通知ダウンロードme UIMエラー(推奨ID)
         */
        APLMANAGER_UIM_NOT_INSERTED(ICON_ERROR,
                R.string.err_uim_not_insert,
                R.string.ticker_err_uim_not_insert,
                10003),
        /**
         * プロビジョニング未実施によるグローバルローミング不能通知(推奨ID)
         */
        ROAMING_UPDATE_CHECKER_TURNED_OFF(ICON_WARNING,
                R.string.provisioning_global_roaming,
                R.string.ticker_provisioning_global_roaming,
                10004),
        /**
         * ダウンロードローミング不能告知ダイアログキャンセル通知(推奨ID)
         */
        ROAMING_DOWNLOAD_CANCELED(ICON_WARNING,
                R.string.notification_download_cancel,
                R.string.ticker_notification_download_cancel,
                10005),
        /**
         * 国際ローミング対応国から日本への復帰告知(推奨ID)
         */
        ROAMING_RETURNED_TO_JAPAN(ICON_INFO,
                R.string.notification_periodic_update_on,
                R.string.ticker_notification_periodic_update_on,
                10006),
        /**
         * 国際ローミング未対応国のためアップデートが利用できないことを告知ダイアログ(推奨ID)
         */
        ROAMING_UNABLE_TO_USE(ICON_WARNING,
                R.string.err_null,
                R.string.ticker_err_null,
                10007),
        /**
         * 国際ローミング対応国における確認画面を表示
         */
        ROAMING_SHOW_DIALOG(ICON_WARNING,
                R.string.notification_global_roaming,
                R.string.ticker_notification_global_roaming,
                10385),
        /**
         * 海外ローミングがOFF
         */
        ROAMING_SETTING_OFF(ICON_WARNING,
                R.string.notification_dataroaming_off,
                R.string.ticker_notification_dataroaming_off,
                10386),
        /**
         * WiFiオプション未設定(推奨ID)
         */
        APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET(ICON_WARNING,
                R.string.err_wifi_option_password,
                R.string.ticker_err_wifi_option_password,
                10008),
        /**
         * 強制アップデート通知(推奨ID)
         */
        APLMANAGER_URGENT_UPDATE_NOTIFICATION(ICON_INFO,
                R.string.notification_update_required_summary,
                R.string.ticker_notification_update_required_summary,
                10009),
        /**
         * アプリ連携に失敗したことを告知ダイアログ(推奨ID)
         */
        APLMANAGER_NOT_COOPERATION_APPLICATION(ICON_WARNING,
                R.string.err_reinstall_storeapp,
                R.string.ticker_err_reinstall_storeapp,
                10010),
        /**
         * バックグラウンドダウンロードOFF(推奨ID)
         */
        UPDATE_CHECKER_TURNED_OFF(ICON_WARNING,
                R.string.notification_periodic_update_off,
                R.string.ticker_notification_periodic_update_off,
                10314),
        /**
         * バックグラウンドダウンロードON(推奨ID)
         */
        UPDATE_CHECKER_TURNED_ON(ICON_INFO,
                R.string.notification_periodic_update_on,
                R.string.ticker_notification_periodic_update_on,
                10315),
        /**
         * インストール失敗(推奨ID)
         */
        DOWNLOAD_INSTALL_FAILED(ICON_WARNING,
                R.string.err_installed,
                R.string.ticker_err_installed,
                10101),
        /**
         * インストール失敗（インストール失敗）(推奨ID)
         */
        DOWNLOAD_INSTALL_INSTALL_FAILED(ICON_WARNING,
                R.string.err_installed_install,
                R.string.ticker_err_installed_install,
                10101),
        /**
         * これまでの処理ステージでいずれにも合致しない場合(推奨ID)
         */
        DOWNLOAD_FAILED(ICON_WARNING,
                R.string.err_installed,
                R.string.ticker_err_installed,
                10102),
        /**
         * ネットワークタイムアウト（ダウンロード）(推奨ID)
         */
        DOWNLOAD_TIMEOUT(ICON_ERROR,
                R.string.err_connection_timeout,
                R.string.ticker_err_connection_timeout,
                10103),
        /**
         * LTEデータセーバーONのタイムアウト(推奨ID)
         */
        DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER(ICON_ERROR,
                R.string.err_connection_timeout_under_data_saver,
                R.string.ticker_err_connection_timeout_under_data_saver,
                10561),
        /**
         * 圏外 （ダウンロード）(推奨ID)
         */
        DOWNLOAD_OUT_OF_AREA(ICON_ERROR,
                R.string.err_connection_out_of_area,
                R.string.ticker_err_connection_out_of_area,
                10104),
        /**
         * ダウンロードサーバ緊急ビジー時 (推奨ID)
         */
        DOWNLOAD_BUSY(ICON_ERROR,
                R.string.err_server_busy,
                R.string.ticker_err_server_busy,
                10105),
        /**
         * データ不正
         */
        DOWNLOAD_BAD_RESPONSE(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10106),
        /**
         * アクセス不正
         */
        DOWNLOAD_BAD_ACCESS(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10107),
        /**
         * ダウンロード失敗:[管理タイプA仕様]HTTP Error(4xx,5xx エラー)
         */
        DOWNLOAD_SERVER_ERROR(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10108),
        /**
         * ダウンロード領域の不足 (推奨ID)
         */
        DOWNLOAD_FILE_SIZE_OVER(ICON_ERROR,
                R.string.err_download_full_storage,
                R.string.ticker_err_download_full_storage,
                10109),
        /**
         * システム領域の不足
         */
        DOWNLOAD_STORAGE_STARVATION(ICON_ERROR,
                R.string.err_download_full_storage,
                R.string.ticker_err_download_full_storage,
                10110),
        /**
         * [管理タイプB仕様]インストールに失敗したことを告知ダイアログ(推奨ID)
         */
        DOWNLOAD_INSTALL_BAD(ICON_ERROR,
                R.string.err_installed,
                R.string.ticker_err_installed,
                10111),
        /**
         * ub/gUIM不正
         */
        DOWNLOAD_TERMINAL_UIM_NOT_INSERT(ICON_ERROR,
                R.string.err_uim_not_insert,
                R.string.ticker_err_uim_not_insert,
                10112),
        /**
         * 認証サーバ停止(推奨ID)
         */
        DOWNLOAD_AUTHENTICATION_SERVER_SERVICE_STOP(ICON_ERROR,
                R.string.err_authentication_service_stop,
                R.string.ticker_err_authentication_service_stop,
                10113),
        /**
         * 認証サーバ緊急ビジー時 (推奨ID)
         */
        DOWNLOAD_AUTHENTICATION_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy,
                R.string.ticker_err_server_busy,
                10114),
        /**
         * 認証サーバメンテナンス中
         */
        DOWNLOAD_AUTHENTICATION_SERVER_MSN(ICON_ERROR,
                R.string.err_authentication_server_msn,
                R.string.ticker_err_authentication_server_msn,
                10115),
        /**
         * 認証サーバサービス未戦略
         */
        DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE(ICON_ERROR,
                R.string.err_authentication_not_service,
                R.string.ticker_err_authentication_not_service,
                10116),
        /**
         * 認証サーバその他エラー:HTTP Error401、その他
         */
        DOWNLOAD_AUTHENTICATION_SERVER_MOBILE(ICON_ERROR,
                R.string.err_authentication_failed,
                R.string.ticker_err_authentication_failed,
                10117),
        /**
         * 認証サーバテレグラムＩＤ有効内
         */
        DOWNLOAD_AUTHENTICATION_SERVER_TELEGRAM(ICON_ERROR,
                R.string.err_authentication_server_telegram,
                R.string.ticker_err_authentication_server_telegram,
                10118),
        /**
         * 認証サーバ内部例外
         */
        DOWNLOAD_AUTHENTICATION_SERVER_INTERNAL(ICON_ERROR,
                R.string.err_authentication_server_telegram,
                R.string.ticker_err_authentication_server_telegram,
                10119),
        /**
         * 認証サーバその他エラー（403以外、メンテナンス以外）
         */
        DOWNLOAD_AUTHENTICATION_SERVER(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10120),
        /**
         * 認証サーバーAUTH(Wi-Fi)エラー  (推奨ID)
         */
        DOWNLOAD_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_authentication_server_wifi_error,
                R.string.ticker_err_authentication_server_wifi_error,
                10130),
        /**
         * ダウンロードサーバーAUTH(3G)エラー
         */
        DOWNLOAD_HOSTING_SERVER_AUTH_3G_ERROR(ICON_ERROR,
                R.string.err_server_auth_3g_error,
                R.string.ticker_err_auth_3g_error,
                10131),
        /**
         * ダウンロードサーバーAUTH(Wi-Fi)エラー
         */
        DOWNLOAD_HOSTING_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_server_auth_wifi_error,
                R.string.ticker_err_auth_wifi_error,
                10132),
        /**
         * 緊急ビジー時 (推奨ID)
         */
        DOWNLOAD_HOSTING_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy,
                R.string.ticker_err_server_busy,
                10121),
        /**
         * ホスティングエラー
         */
        DOWNLOAD_HOSTING_SERVER_BAD_UA(ICON_ERROR,
                R.string.err_server_bad_request,
                R.string.ticker_err_server_bad_request,
                10122),
        /**
         * ユーザーエージェントエラー
         */
        DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001(ICON_ERROR,
                R.string.err_server_bad_request,
                R.string.ticker_err_server_bad_request,
                10122),
        /**
         * その他エラー
         */
        DOWNLOAD_HOSTING_SERVER_HARD(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10123),
        /**
         * ネットワークエラー
         */
        DOWNLOAD_HOSTING_SERVER_INNER_NETWORK(ICON_ERROR,
                R.string.err_server_error,
                R.string.ticker_err_server_error,
                10124),
        /**
         * アクセス不正
         */
        DOWNLOAD_HOSTING_SERVER_BAD_REQUEST(ICON_ERROR,
                R.string.err_server_bad_request,
                R.string.ticker_err_server_bad_request,
                10125),
        /**
         * バージョン不一致エラー（ダウンロード） (推奨ID)
         */
        INSTALL_VERSION(ICON_DOWNLOAD,
                R.string.err_install_version,
                R.string.ticker_err_install_version,
                10126),
        /**
         * ダウンロード中に機内モードへ移行  (推奨ID)
         */
        DOWNLOAD_FAILED_AIRPLANEMODE(ICON_WARNING,
                R.string.err_install_airplanemode,
                R.string.ticker_err_install_airplanemode,
                10127),
        /**
         * ダウンロード中に圏外へ移行 (推奨ID)
         */
        DOWNLOAD_FAILED_MOBILENETWOEKOFF(ICON_WARNING,
                R.string.err_install_mobilenetwork_off,
                R.string.ticker_err_install_mobilenetwork_off,
                10128),
        /**
         * 複数端末からのアクセス （ダウンロード中）(推奨ID)
         */
        DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS(ICON_WARNING,
                R.string.err_authentication_multi_device_access_install,
                R.string.ticker_err_authentication_multi_device_access_install,
                10129),
        /**
         * タイムアウト(ダウンロード)
         */
        DOWNLOAD_RESPONSE_TIMEOUT(ICON_WARNING,
                R.string.err_response_timeout_install,
                R.string.ticker_err_response_timeout_install,
                10133),
        /**
         * レスポンスヘッダ不正 （ダウンロード）
         */
        DOWNLOAD_RESPONSE_ERROR(ICON_WARNING,
                R.string.err_response_error_install,
                R.string.ticker_err_response_error_install,
                10134),
        /**
         * ファイルサイズ不正
         */
        DOWNLOAD_INSTALL_FAILED_FILE_SIZE(ICON_WARNING,
                R.string.err_filesize_error_install,
                R.string.ticker_err_filesize_error_install,
                10135),
        /**
         * 認証サーバ停止(推奨ID)
         */
        UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP(ICON_ERROR,
                R.string.err_authentication_service_stop_update,
                R.string.ticker_err_authentication_service_stop_update,
                10201),
        /**
         * 認証サーバ緊急ビジー時 (推奨ID)
         */
        UPDATE_AUTHENTICATION_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy_update,
                R.string.ticker_err_server_busy_update,
                10202),
        /**
         * 認証サーバメンテナンス中
         */
        UPDATE_AUTHENTICATION_SERVER_MSN(ICON_ERROR,
                R.string.err_authentication_server_msn_update,
                R.string.ticker_err_authentication_server_msn_update,
                10203),
        /**
         * 認証サーバサービス未戦略
         */
        UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE(ICON_ERROR,
                R.string.err_authentication_not_service_update,
                R.string.ticker_err_authentication_not_service_update,
                10204),
        /**
         * 認証サーバその他エラー:HTTP Error401、その他
         */
        UPDATE_AUTHENTICATION_SERVER_MOBILE(ICON_ERROR,
                R.string.err_authentication_failed_update,
                R.string.ticker_err_authentication_failed_update,
                10205),
        /**
         * 認証サーバテレグラムＩＤ有効内
         */
        UPDATE_AUTHENTICATION_SERVER_TELEGRAM(ICON_ERROR,
                R.string.err_authentication_server_telegram_update,
                R.string.ticker_err_authentication_server_telegram_update,
                10206),
        /**
         * 認証サーバ内部例外
         */
        UPDATE_AUTHENTICATION_SERVER_INTERNAL(ICON_ERROR,
                R.string.err_authentication_server_telegram_update,
                R.string.ticker_err_authentication_server_telegram_update,
                10207),
        /**
         * 認証サーバその他エラー（403以外、メンテナンス以外）
         */
        UPDATE_AUTHENTICATION_SERVER(ICON_ERROR,
                R.string.err_server_error_update,
                R.string.ticker_err_server_error_update,
                10208),
        /**
         * 認証サーバーAUTH(Wi-Fi)エラー
         */
        UPDATE_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_authentication_server_wifi_error_update,
                R.string.ticker_err_authentication_server_wifi_error_update,
                10230),
        /**
         * 認証サーバ停止（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP_UPDATECHECK(ICON_ERROR,
                R.string.err_authentication_service_stop_updatecheck,
                R.string.ticker_err_authentication_service_stop_updatecheck,
                10336),
        /**
         * 認証サーバ緊急ビジー時（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK(ICON_ERROR,
                R.string.err_server_busy_updatecheck,
                R.string.ticker_err_server_busy_updatecheck,
                10337),
        /**
         * 認証サーバメンテナンス中（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK(ICON_ERROR,
                R.string.err_authentication_server_msn_updatecheck,
                R.string.ticker_err_authentication_server_msn_updatecheck,
                10338),
        /**
         * 認証サーバサービス対象外（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK(ICON_ERROR,
                R.string.err_authentication_not_service_updatecheck,
                R.string.ticker_err_authentication_not_service_updatecheck,
                10339),
        /**
         * 認証サーバその他エラー（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_MOBILE_UPDATECHECK(ICON_ERROR,
                R.string.err_authentication_mobile_updatecheck,
                R.string.ticker_err_authentication_mobile_updatecheck,
                10340),
        /**
         * 認証サーバテレグラムエラー（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_SERVER_TELEGRAM_UPDATECHECK(ICON_ERROR,
                R.string.err_authentication_server_telegram_updatecheck,
                R.string.ticker_err_authentication_server_telegram_updatecheck,
                10345),
        /**
         * ホスティングエラー(Wi-Fi)（アップデートチェック）
         */
        UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_UPDATECHECK(ICON_ERROR,
                R.string.err_server_auth_wifi_error_updatecheck,
                R.string.ticker_err_auth_wifi_error_updatecheck,
                10341),
        /**
         * 強制アップデート通知（アップデートチェック）
         */
        APLMANAGER_URGENT_UPDATE_NOTIFICATION_UPDATECHECK(ICON_INFO,
                R.string.notification_update_required_summary_updatecheck,
                R.string.ticker_notification_update_required_summary_updatecheck,
                10342),
        /**
         * マルチデバイスアクセス エラー（アップデートチェック）
         */
        UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS_UPDATECHECK(ICON_WARNING,
                R.string.err_authentication_multi_device_access_updatecheck,
                R.string.ticker_err_authentication_multi_device_access_updatecheck,
                10343),
        /**
         * サーバエラー（アップデートチェック）
         */
        UPDATE_SERVER_ERROR_UPDATECHECK(ICON_ERROR,
                R.string.err_server_error_updatecheck,
                R.string.ticker_err_server_error_updatecheck,
                10346),
        /**
         * HTTP Error(400)（アップデートチェック）
         */
        UPDATE_SERVER_ERROR_400_UPDATECHECK(ICON_ERROR,
                R.string.err_server_error_400_updatecheck,
                R.string.ticker_err_server_error_400_updatecheck,
                10347),
        /**
         * ホスティングエラー(Wi-Fi, 403)（アップデートチェック）
         */
        UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK(ICON_ERROR,
                R.string.err_server_auth_wifi_error_403_updatecheck,
                R.string.ticker_err_auth_wifi_error_403_updatecheck,
                10348),
        /**
         * ホスティングエラー(3G, 403)（アップデートチェック）
         */
        UPDATE_HOSTING_SERVER_AUTH_3G_ERROR_403_UPDATECHECK(ICON_ERROR,
                R.string.err_server_auth_3g_error_403_updatecheck,
                R.string.ticker_err_auth_3g_error_403_updatecheck,
                10349),
        /**
         * タイムアウト（アップデートチェック）
         */
        UPDATE_RESPONSE_TIMEOUT_UPDATECHECK(ICON_WARNING,
                R.string.err_response_timeout_updatecheck,
                R.string.ticker_err_response_timeout_updatecheck,
                10350),
        /**
         * レスポンスヘッダ不正（アップデートチェック）
         */
        UPDATE_RESPONSE_ERROR_UPDATECHECK(ICON_WARNING,
                R.string.err_response_error_updatecheck,
                R.string.ticker_err_response_error_updatecheck,
                10351),
        /**
         * ネットワークタイムアウト（アップデートチェック）
         */
        UPDATE_TIMEOUT_UPDATECKECK(ICON_ERROR,
                R.string.err_connection_timeout_updatecheck,
                R.string.ticker_err_connection_timeout_updatecheck,
                10352),
        /**
         * 圏外（アップデートチェック）
         */
        UPDATE_OUT_OF_AREA_UPDATECKECK(ICON_ERROR,
                R.string.err_connection_out_of_area_updatecheck,
                R.string.ticker_err_connection_out_of_area_updatecheck,
                10353),
        /**
         * 機種変更API UIMエラー（アップデートチェック）
         */
        APLMANAGER_API_UIM_NOT_INSERTED_UPDATECHECK(ICON_ERROR,
                R.string.err_uim_not_insert_api_updatecheck,
                R.string.ticker_err_uim_not_insert_api_updatecheck,
                10354),
        /**
         * 圏外でのアップデートチェック失敗
         */
        UPDATE_FAILED_MOBILENETWOEKOFF_UPDATECHECK(ICON_WARNING,
                R.string.err_update_mobilenetwork_off_updatecheck,
                R.string.ticker_err_update_mobilenetwork_off_updatecheck,
                10355),
        /**
         * 機内モードでのアップデートチェック失敗
         */
        UPDATE_FAILED_AIRPLANEMODE_UPDATECHECK(ICON_WARNING,
                R.string.err_update_airplanemode_updatecheck,
                R.string.ticker_err_update_airplanemode_updatecheck,
                10356),
        /**
         * HTTP Error(400)（アプリアップデート）
         */
        UPDATE_SERVER_ERROR_400(ICON_ERROR,
                R.string.err_server_error_update_400,
                R.string.ticker_err_server_error_update_400,
                10357),
        /**
         * NOT_RESERVEDエラー（アプリアップデート）
         */
        UPDATE_SERVER_NOT_RESERVED(ICON_ERROR,
                R.string.err_update_not_reserved,
                R.string.ticker_err_update_not_reserved,
                10358),
        /**
         * NOT_RESERVEDエラー（ダウンロード）
         */
        DOWNLOAD_SERVER_NOT_RESERVED(ICON_ERROR,
                R.string.err_download_not_reserved,
                R.string.ticker_err_download_not_reserved,
                10359),
        /**
         * レスポンス解析エラー（アップデートチェック）
         */
        UPDATE_RESPONSE_PARSE_ERROR_UPDATECHECK(ICON_ERROR,
                R.string.err_response_parse_error_updatecheck,
                R.string.ticker_err_response_parse_error_updatecheck,
                10360),
        /**
         * HTTP Error(400)（ダウンロード）
         */
        DOWNLOAD_SERVER_ERROR_400(ICON_ERROR,
                R.string.err_server_error_400,
                R.string.ticker_err_server_error_400,
                10357),
        /**
         * アップデートローミング不能告知ダイアログキャンセル通知(推奨ID)
         */
        ROAMING_UPDATE_CANCELED(ICON_WARNING,
                R.string.notification_update_cancel,
                R.string.ticker_notification_update_cancel,
                10005),
        /**
         * ホスティングエラー（アプリアップデート）
         */
        UPDATE_HOSTING_SERVER_AUTH_3G_ERROR(ICON_ERROR,
                R.string.err_server_auth_3g_error_update,
                R.string.ticker_err_auth_3g_error_update,
                10231),
        /**
         * ホスティングエラー（アプリアップデート）
         */
        UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_server_auth_wifi_error_update,
                R.string.ticker_err_auth_wifi_error_update,
                10232),
        /**
         * UIMエラーが発生(推奨ID)
         */
        UPDATE_TERMINAL_UIM_NOT_INSERT(ICON_ERROR,
                R.string.err_uim_not_insert_update,
                R.string.ticker_err_uim_not_insert_update,
                10209),
        /**
         * ファイルの不整合・端末ストレージ不足を検出
         */
        UPDATE_RESTART_UPDATING(ICON_WARNING,
                R.string.notification_restart_updating,
                R.string.ticker_notification_restart_updating,
                10210),
        /**
         * ホスティングエラー
         */
        UPDATE_HOSTING_SERVER_BAD_UA(ICON_ERROR,
                R.string.err_server_bad_request_update,
                R.string.ticker_err_server_bad_request_update,
                10211),
        /**
         * ユーザーエージェントエラー
         */
        UPDATE_HOSTING_SERVER_BAD_UA_200_3001(ICON_ERROR,
                R.string.err_server_bad_request_update,
                R.string.ticker_err_server_bad_request_update,
                10211),
        /**
         * 圏外 （アプリアップデート/アップデートチェック）
         */
        UPDATE_OUT_OF_AREA(ICON_ERROR,
                R.string.err_connection_out_of_area_update,
                R.string.ticker_err_connection_out_of_area_update,
                10212),
        /**
         * ネットワークタイムアウト（アプリアップデート/アップデートチェック）
         */
        UPDATE_TIMEOUT(ICON_ERROR,
                R.string.err_connection_timeout_update,
                R.string.ticker_err_connection_timeout_update,
                10213),
        /**
         * サーバ緊急ビジー時 （アプリアップデート/アップデートチェック）
         */
        UPDATE_BUSY(ICON_ERROR,
                R.string.err_server_busy_update,
                R.string.ticker_err_server_busy_update,
                10214),
        /**
         * データ不正
         */
        UPDATE_BAD_RESPONSE(ICON_ERROR,
                R.string.err_server_error_update,
                R.string.ticker_err_server_error_update,
                10215),
        /**
         * HTTP Error(4xx,5xx エラー)
         */
        UPDATE_SERVER_ERROR(ICON_ERROR,
                R.string.err_server_error_update,
                R.string.ticker_err_server_error_update,
                10216),
        /**
         * ネットワークエラー
         */
        UPDATE_HOSTING_SERVER_INNER_NETWORK(ICON_ERROR,
                R.string.err_server_error_update,
                R.string.ticker_err_server_error_update,
                10217),
        /**
         * ダウンロード領域の不足 (推奨ID)
         */
        UPDATE_FILE_SIZE_OVER(ICON_ERROR,
                R.string.err_download_full_storage_update,
                R.string.ticker_err_download_full_storage_update,
                10218),
        /**
         * システム領域の不足
         */
        UPDATE_STORAGE_STARVATION(ICON_ERROR,
                R.string.err_download_full_storage_update,
                R.string.ticker_err_download_full_storage_update,
                10219),
        /**
         * アップデートチェックアプリのX_APP_VERSIONでのバージョン不一致(推奨ID)
         */
        UPDATE_INSTALL_VERSION(ICON_ERROR,
                R.string.err_update_install_version,
                R.string.ticker_err_update_install_version,
                10220),
        /**
         * アプリアップデートチェックにおいて、強制アップデートフラグONをアプリアップデート
         */
        UPDATE_INSTALL_VERSION_FORCE(ICON_DOWNLOAD,
                R.string.notification_text_application_force_updateded,
                R.string.ticker_notification_text_application_force_updateded,
                10361),
        /**
         * 解析エラー, 不正なデータ
         */
        UPDATE_HOSTING_SERVER_HARD(ICON_ERROR,
                R.string.err_server_error_update,
                R.string.ticker_err_server_error_update,
                10221),
        /**
         * 緊急ビジー時 （アプリアップデート）
         */
        UPDATE_HOSTING_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy_update,
                R.string.ticker_err_server_busy_update,
                10222),
        /**
         * アップデート失敗(推奨ID)
         */
        UPDATE_FAILED(ICON_WARNING,
                R.string.err_installed_update,
                R.string.ticker_err_installed_update,
                10102),
        /**
         * アップデート失敗(無通知)
         */
        UPDATE_INSTALL_FAILED(ICON_WARNING,
                R.string.err_installed_update,
                R.string.ticker_err_installed_update,
                10224),
        /**
         * インストール失敗（インストール失敗）
         */
        UPDATE_INSTALL_UPDATED_FAILED(ICON_WARNING,
                R.string.err_installed_update_updated,
                R.string.ticker_err_installed_update_updated,
                10224),
        /**
         * 機内モードでのアプリアップデート失敗
         */
        UPDATE_FAILED_AIRPLANEMODE(ICON_WARNING,
                R.string.err_update_airplanemode,
                R.string.ticker_err_update_airplanemode,
                10225),
        /**
         * 圏外での アプリアップデート失敗
         */
        UPDATE_FAILED_MOBILENETWOEKOFF(ICON_WARNING,
                R.string.err_update_mobilenetwork_off,
                R.string.ticker_err_update_mobilenetwork_off,
                10226),
        /**
         * マルチデバイスアクセス エラー（アプリアップデート）
         */
        UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS(ICON_WARNING,
                R.string.err_authentication_multi_device_access_update,
                R.string.ticker_err_authentication_multi_device_access_update,
                10227),
        /**
         * タイムアウト(アプリアップデート)
         */
        UPDATE_RESPONSE_TIMEOUT(ICON_WARNING,
                R.string.err_response_timeout_update,
                R.string.ticker_err_response_timeout_update,
                10228),
        /**
         * レスポンスヘッダ不正 （アプリアップデート/アップデートチェック）
         */
        UPDATE_RESPONSE_ERROR(ICON_WARNING,
                R.string.err_response_error_update,
                R.string.ticker_err_response_error_update,
                10229),
        /**
         * ファイルサイズ不正（アプリアップデート）
         */
        UPDATE_INSTALL_FAILED_FILE_SIZE(ICON_WARNING,
                R.string.err_filesize_error_update,
                R.string.ticker_err_filesize_error_update,
                10233),
        /**
         * 緊急ビジー時 (推奨ID)
         */
        PROVISIONING_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy_provisioning,
                R.string.ticker_err_server_busy_provisioning,
                10302),
        /**
         * プロビジョニングサーバBAD REQUEST(Unsupported User Agent)
         */
        PROVISIONING_SERVER_FORBIDDEN(ICON_ERROR,
                R.string.err_provisioning_response_forbidden,
                R.string.ticker_err_provisioning,
                10320),
        /**
         * プロビジョニングサーバBAD REQUEST（SP LINKED）
         */
        PROVISIONING_SERVER_FORBIDDEN_WIFI(ICON_ERROR,
                R.string.err_provisioning_response_forbidden_wifi,
                R.string.ticker_err_provisioning_response_forbidden,
                10322),
        /**
         * ホスティングエラー
         */
        PROVISIONING_SERVER_BAD_UA(ICON_ERROR,
                R.string.err_server_bad_request_provisioning,
                R.string.ticker_err_server_bad_request_provisioning,
                10303),
        /**
         * アクセス不正
         */
        PROVISIONING_SERVER_RESPONSE_DELAY(ICON_ERROR,
                R.string.err_server_bad_request_provisioning,
                R.string.ticker_err_server_bad_request_provisioning,
                10304),
        /***
         * プロビナーサーバの内部エラー（HTTP Error(5xxエラー)をキャッチ）
         */
        PROVISIONING_SERVER_ERROR(ICON_ERROR,
                R.string.err_server_error_provisioning_sp,
                R.string.ticker_err_server_error_provisioning_sp,
                10305),
        /**
         * プロビナーサーバの内部エラー（HTTP Error(5xxエラー)をキャッチ）
         */
        PROVISIONING_SERVER_ERROR_SP(ICON_ERROR,
                R.string.err_server_error_provisioning_sp,
                R.string.ticker_err_server_error_provisioning_sp,
                10321),
        /**
         * ネットワークエラー
         */
        PROVISIONING_SERVER_INTERNAL_NW(ICON_ERROR,
                R.string.err_server_error_provisioning,
                R.string.ticker_err_server_error_provisioning,
                10306),
        /**
         * 解析エラー, 不正なデータ
         */
        PROVISIONING_SERVER_HARD(ICON_ERROR,
                R.string.err_server_error_provisioning,
                R.string.ticker_err_server_error_provisioning,
                10318),
        /**
         * 認証サーバ（Wi-Fi）エラー
         */
        PROVISIONING_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_authentication_server_wifi_error_provisioning,
                R.string.ticker_err_authentication_server_wifi_error_provisioning,
                10330),
        /**
         * ホスティングエラー（3G）
         */
        PROVISIONING_HOSTING_SERVER_AUTH_3G_ERROR(ICON_ERROR,
                R.string.err_server_auth_3g_error_provisioning,
                R.string.ticker_err_auth_3g_error_provisioning,
                10331),
        /**
         * 認証サーバエラー(Wi-Fi)
         */
        PROVISIONING_HOSTING_SERVER_AUTH_WIFI_ERROR(ICON_ERROR,
                R.string.err_server_auth_wifi_error_provisioning,
                R.string.ticker_err_auth_wifi_error_provisioning,
                10332),
        /**
         * プロビジョニング中に全圏外を判定 （推奨ID）
         */
        PROVISIONING_FAILED_AIRPLANEMODE(ICON_ERROR,
                R.string.notification_airplanemode,
                R.string.ticker_notification_airplanemode,
                10333),
        /**
         * プロビジョニング中にデータ圏外を判定 （推奨ID）
         */
        PROVISIONING_FAILED_MOBILENETWOEKOFF(ICON_ERROR,
                R.string.notification_mobilenetwork_off,
                R.string.ticker_notification_mobilenetwork_off,
                10334),
        /**
         * アクセス不正
         */
        PROVISIONING_SERVER_BAD_REQUEST(ICON_ERROR,
                R.string.err_server_bad_request_provisioning,
                R.string.ticker_err_server_bad_request_provisioning,
                10307),
        /**
         * プロビジョニングのタイムアウトを検知（推奨ID）
         * プロビジョニングの通信が停滞し、一定時間経過した場合に発生。
         */
        PROVISIONING_TERMINAL_TIME_OUT(ICON_ERROR,
                R.string.err_connection_timeout_provisioning,
                R.string.ticker_err_connection_timeout_provisioning,
                10308),
        /**
         * 端末の状態が機内モードもしくは、国際ローミング未対応国へ移行したことを検知した場合
         */
        PROVISIONING_TERMINAL_OUT_OF_AREA(ICON_ERROR,
                R.string.err_connection_out_of_area_provisioning,
                R.string.ticker_err_connection_out_of_area_provisioning,
                10309),
        /**
         * 国際ローミングOFFの場合
         */
        PROVISIONING_TERMINAL_ROAMING(ICON_ERROR,
                R.string.err_provisioning_terminal_roaming,
                R.string.ticker_err_provisioning_terminal_roaming,
                10310),
        /**
         * マルチSIM未対応、UIM未挿入の場合
         */
        PROVISIONING_TERMINAL_UIM_NOT_INSERTED(ICON_ERROR,
                R.string.err_uim_not_insert_provisioning,
                R.string.ticker_err_uim_not_insert_provisioning,
                10311),
        /**
         * プロビジョニング実行中にWiFi切断念のため、通知
         */
        PROVISIONING_NECESSARY_WIFI_DISCONNECT(ICON_WARNING,
                R.string.err_provisioning_wifi,
                R.string.ticker_err_provisioning_wifi,
                10312),
        /**
         * プロビジョニングレスポンスの不正
         * （必須XMLノード（Settingsへの値に空文字が含まれる場合など）
         */
        PROVISIONING_PARSE_ERROR(ICON_ERROR,
                R.string.err_provisioning_parseerror,
                R.string.ticker_err_provisioning_parseerror,
                10335),
        /**
         * 認証バージョンエラー（認証サーバより）
         */
        AUTHENTICATION_VERSION_ERROR(ICON_ERROR,
                R.string.notification_update_required_summary,
                R.string.ticker_notification_update_required_summary,
                10313),
        /**
         * アップデート検知による通知条件下の通知（推奨ID）
         * アップデートチェック時、通常通知
         * アップデートチェック終了時、DLFragmentの条件に該当した場合（WiFi接続）
         * アップデートチェック終了時、DLFragmentの条件に該当した場合（Mobile接続）
         */
        NOTIFOCATION_UPDATE_AVAILABLE(ICON_INFO,
                R.string.notification_update_available,
                R.string.ticker_notification_update_available,
                10316),
        /**
         * アップデート検知による通知条件下の通知（任意ID）
         */
        NOTIFOCATION_ARBITRAY_UPDATE_AVAILABLE(ICON_INFO,
                R.string.notification_update_available,
                R.string.ticker_notification_update_available,
                10319),
        /**
         * プロビジョニング実行中の再プロビジョニング要求
         */
        PROVISIONING_ALREADY_RUNNING(ICON_WARNING,
                R.string.err_provisioning_already_running,
                R.string.ticker_provisioning_already_running_text,
                10317),
        /**
         * WiFi利用確認によるキャンセル（アプリダウンロード）
         */
        AUTH_FLOW_WIFI_USE_CANCEL_DOWNLOAD(ICON_INFO,
                R.string.text_auth_notification_wifi_use_cancel_download,
                R.string.ticker_auth_notification_wifi_use_cancel,
                10362),
        /**
         * WiFi利用確認によるキャンセル（アプリアップデート）
         */
        AUTH_FLOW_WIFI_USE_CANCEL_UPDATE(ICON_INFO,
                R.string.text_auth_notification_wifi_use_cancel_update,
                R.string.ticker_auth_notification_wifi_use_cancel,
                10363),
        /**
         * WiFi利用確認によるキャンセル（アプリアップデートチェック）
         */
        AUTH_FLOW_WIFI_USE_CANCEL_UPDATECHECK(ICON_INFO,
                R.string.text_auth_notification_wifi_use_cancel_updatecheck,
                R.string.ticker_auth_notification_wifi_use_cancel,
                10364),
        /**
         * WiFi設定取得系
         */
        AUTH_FLOW_WIFI_USE_SETTING_ERROR(ICON_INFO,
                R.string.text_auth_notification_wifi_use_setting_error,
                R.string.ticker_auth_notification_wifi_use_setting_error,
                10365),
        /**
         * WiFi設定取得系(1つでもWIZARDが動いていたらFAILとする)
         */
        AUTH_FLOW_WIFI_USE_SETTING_ERROR_WIZARD_EXIST(ICON_INFO,
                R.string.text_auth_notification_wifi_use_setting_error,
                R.string.ticker_auth_notification_wifi_use_setting_error,
                10365),
        /**
         * 認証フロー開始チェック系（アプリダウンロード）
         */
        AUTH_FLOW_CHECK_ERROR_DOWNLOAD(ICON_INFO,
                R.string.text_auth_notification_aurh_check_flow_fail_download,
                R.string.ticker_auth_notification_aurh_check_flow_fail_download,
                10366),
        /**
         * 認証フロー開始チェック系（アプリアップデート）
         */
        AUTH_FLOW_CHECK_ERROR_UPDATE(ICON_INFO,
                R.string.text_auth_notification_aurh_check_flow_fail_update,
                R.string.ticker_auth_notification_aurh_check_flow_fail_update,
                10367),
        /**
         * 認証フロー開始チェック系（アップデートチェック）
         */
        AUTH_FLOW_CHECK_ERROR_UPDATECHECK(ICON_INFO,
                R.string.text_auth_notification_aurh_check_flow_fail_updatecheck,
                R.string.ticker_auth_notification_aurh_check_flow_fail_updatecheck,
                10368),
        /**
         * バックグラウンドでの再認証失敗
         */
        AUTH_FLOW_ERROR_RETRY_FAIL_BACKGROUND(ICON_INFO,
                R.string.text_auth_notification_retry_auth_fail_background,
                R.string.ticker_auth_notification_retry_auth_fail_background,
                10369),
        /**
         * モバイルネットワーク無効（アップデートチェック）
         */
        AUTH_ERROR_MOBILE_NETWORK_DISABLED_UPDATECHECK(ICON_ERROR,
                R.string.text_auth_notification_mobile_network_disabled_updatecheck,
                R.string.ticker_auth_notification_mobile_network_disabled_updatecheck,
                10370),
        /**
         * モバイルネットワーク無効（アプリダウンロード）
         */
        AUTH_ERROR_MOBILE_NETWORK_DISABLED_DOWNLOAD(ICON_ERROR,
                R.string.text_auth_notification_mobile_network_disabled_download,
                R.string.ticker_auth_notification_mobile_network_disabled_download,
                10371),
        /**
         * モバイルネットワーク無効（アプリアップデート）
         */
        AUTH_ERROR_MOBILE_NETWORK_DISABLED_UPDATE(ICON_ERROR,
                R.string.text_auth_notification_mobile_network_disabled_update,
                R.string.ticker_auth_notification_mobile_network_disabled_update,
                10372),

        /**
         * 無通知：プロビジョニング認証サーバ停止(推奨ID)
         */
        PROVISIONING_AUTHENTICATION_SERVER_SERVICE_STOP(ICON_ERROR,
                R.string.err_authentication_service_stop_provisioning,
                R.string.ticker_err_provisioning,
                10373),
        /**
         * 無通知：プロビジョニング認証サーバ緊急ビジー時(推奨ID)
         */
        PROVISIONING_AUTHENTICATION_SERVER_BUSY(ICON_ERROR,
                R.string.err_server_busy_provisioning_install,
                R.string.ticker_err_provisioning,
                10374),
        /**
         * 無通知：プロビジョニング認証サーバメンテナンス中
         */
        PROVISIONING_AUTHENTICATION_SERVER_MSN(ICON_ERROR,
                R.string.err_authentication_server_msn_provisioning,
                R.string.ticker_err_provisioning,
                10375),
        /**
         * 無通知：プロビジョニング認証サーバサービス未戦略
         */
        PROVISIONING_AUTHENTICATION_SERVER_NOT_SERVICE(ICON_ERROR,
                R.string.err_authentication_not_service_provisioning,
                R.string.ticker_err_provisioning,
                10376),
        /**
         * 無通知：プロビジョニング認証サーバその他エラー:HTTP Error401、その他
         */
        PROVISIONING_AUTHENTICATION_SERVER_MOBILE(ICON_ERROR,
                R.string.err_authentication_failed_provisioning_a403,
                R.string.ticker_err_provisioning,
                10377),
        /**
         * 無通知：プロビジョニング認証サーバテレグラムＩＤ有効内
         */
        PROVISIONING_AUTHENTICATION_SERVER_TELEGRAM(ICON_ERROR,
                R.string.err_authentication_server_telegram_provisioning,
                R.string.ticker_err_provisioning,
                10378),
        /**
         * 無通知：プロビジョニング認証サーバ内部例外
         */
        PROVISIONING_AUTHENTICATION_SERVER_INTERNAL(ICON_ERROR,
                R.string.err_authentication_server_telegram_provisioning,
                R.string.ticker_err_authentication_server_telegram_provisioning,
                10379),
        /**
         * 無通知：プロビジョニング認証サーバその他エラー（403以外、メンテナンス以外）
         */
        PROVISIONING_AUTHENTICATION_SERVER(ICON_ERROR,
                R.string.err_server_error_provisioning_install,
                R.string.ticker_err_provisioning,
                10380),
        /**
         * 無通知：プロビジョニング領域の不足 (推奨ID)
         */
        PROVISIONING_STORAGE_STARVATION(ICON_ERROR,
                R.string.err_download_full_storage_provisioning,
                R.string.ticker_err_provisioning,
                10381),

        /**
         * モバイルネットワーク無効（プロビジョニング）
         */
        AUTH_ERROR_MOBILE_NETWORK_DISABLED_PROVISIONING(ICON_ERROR,
                R.string.text_auth_notification_mobile_network_disabled_provisioning,
                R.string.ticker_err_provisioning,
                10382),
        /**
         * プロビジョニング中の多重アクセス
         */
        PROVISIONING_AUTHENTICATION_MULTI_DEVICE_ACCESS(ICON_WARNING,
                R.string.err_authentication_multi_device_access_provisioning,
                R.string.ticker_err_provisioning,
                10383),
        /**
         * 認証サーバその他エラー:HTTP Error(400) Bad Request
         */
        PROVISIONING_SERVER_ERROR_400(ICON_ERROR,
                R.string.err_server_error_provisioning_400,
                R.string.ticker_err_provisioning,
                10384),
        /**
         * WiFi利用確認によるキャンセル（プロビジョニング）
         */
        AUTH_FLOW_WIFI_USE_CANCEL_PROVISIONING(ICON_INFO,
                R.string.text_auth_notification_wifi_use_cancel_provisioning,
                R.string.ticker_auth_notification_wifi_use_cancel,
                10363),
        /**
         * 認証フロー開始チェック系（プロビジョニング）
         */
        AUTH_FLOW_CHECK_ERROR_PROVISIONING(ICON_INFO,
                R.string.text_auth_notification_aurh_check_flow_fail_provisioning,
                R.string.ticker_auth_notification_aurh_check_flow_fail_provisioning,
                10384),
        /**
         * プロビジョニングのタイムアウトを検知（推奨ID）
         * プロビジョニングの通信が停滞し、一定時間経過した場合に発生。
         */
        PROVISIONING_TIMEOUT(ICON_ERROR,
                R.string.err_connection_timeout_provisioning,
                R.string.ticker_err_connection_timeout_provisioning,
                10213),
        /**
         * WiFi設定OP確認取得タイムアウト系
         */
        AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT(ICON_INFO,
                R.string.text_auth_notification_wifi_option_password_wizard_timeout,
                R.string.ticker_auth_notification_wifi_option_password_wizard_timeout,
                10387),

        /**
         * 海外ローミングがOFF
         */
        UPDATECHECK_ROAMING_SETTING_OFF(ICON_ERROR,
                R.string.err_update_dataroaming_off_updatecheck,
                R.string.ticker_err_update_dataroaming_off_updatecheck,
                10387),

        /**
         * 海外ローミングがOFF
         */
        DOWNLOAD_ROAMING_SETTING_OFF(ICON_ERROR,
                R.string.err_install_dataroaming_off,
                R.string.ticker_err_isntall_dataroaming_off,
                10388),
        /**
         * アプリアップデートの際にローミング禁止を検知
         */
        UPDATE_ROAMING_SETTING_OFF(ICON_ERROR,
                R.string.err_update_dataroaming_off,
                R.string.ticker_err_update_dataroaming_off,
                10389),
        /**
         * 海外ローミングがOFF（プロビジョニングインストール）
         */
        PROVISIONING_INSTALL_ROAMING_SETTING_OFF(ICON_ERROR,
                R.string.err_provisioning_dataroaming_off,
                R.string.ticker_err_provisioning_dataroaming_off,
                10390),

        /**
         * ダウンロード発生PackageManagerコールバックFAILURE
         */
        DOWNLOAD_PACKAGE_INSTALL_FAILED(ICON_WARNING,
                R.string.err_package_installed,
                R.string.ticker_err_package_installed,
                10391),
        /**
         * アップデート発生PackageManagerコールバックFAILURE
         */
        UPDATE_PACKAGE_INSTALL_FAILED(ICON_WARNING,
                R.string.err_package_installed_update,
                R.string.ticker_err_package_installed_update,
                10392),

        //--------------------------------------
        //CID
        /**
         * getTokenレス：サーバ側の内部エラー系
         */
        CID_ERROR_GET_TOKEN_RES_SERVER_ERROR(ICON_WARNING,
                R.string.err_package_installed_update,
                R.string.ticker_err_package_installed_update,
                10500),
        /**
         * getTokenレス：内部エラー系
         */
        CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR(ICON_WARNING,
                R.string.err_package_installed_update,
                R.string.ticker_err_package_installed_update,
                10500),
        /**
         * CIDのActivity中のダイアログ選択でキャンセル選択時
         */
        CID_WIFI_DISCONNECT_CONFIRM_DIALOG_CANCEL(ICON_WARNING,
                R.string.err_package_installed_update,
                R.string.ticker_err_package_installed_update,
                10500),

        /**
         * getTokenレス：NOT_REGISTERED_SERVICE系
         */
        DOWNLOAD_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_not_registered_service,
                R.string.ticker_cid_error_get_token_res_not_registered_service_download,
                10501),
        /**
         * Shares its body text with the download, update-check and provisioning variants and
         * differs only in ticker and ID. show replaces any subtitle with the update-flavoured
         * not-registered-service title, and a post under the fixed ID uses 10502.
         */
        UPDATE_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_not_registered_service,
                R.string.ticker_cid_error_get_token_res_not_registered_service_update,
                10502),
        /**
         * Update-check variant of the not-registered-service notice. show sets the content title
         * from its own update-check title resource, so a caller's subtitle is dropped. Its fixed
         * ID is 10503, and the alias AUTH_ERROR_5111 resolves here.
         */
        UPDATECHECK_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_not_registered_service,
                R.string.ticker_cid_error_get_token_res_not_registered_service_updatecheck,
                10503),
        /**
         * Provisioning variant with fixed ID 10504. Unlike its three siblings it has no case in
         * show, so the content title is the caller's subtitle, or an empty string when the
         * subtitle is null.
         */
        PROVISIONING_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_not_registered_service,
                R.string.ticker_cid_error_get_token_res_not_registered_service_provisioning,
                10504),


        /**
         * getTokenレス：INVALID_ID系（CIDの指定IDが不正なものを指定された場合）
         */
        DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id,
                R.string.ticker_download_cid_error_get_token_res_invalid_id,
                10506),
        /**
         * Update variant of the invalid-ID notice with fixed ID 10507. show overwrites the title
         * with the update-specific invalid-ID title whatever subtitle is passed in.
         */
        UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id,
                R.string.ticker_update_cid_error_get_token_res_invalid_id,
                10507),
        /**
         * Update-check variant with fixed ID 10508, target of the alias AUTH_ERROR_5112. show
         * replaces the title with the update-check invalid-ID title resource.
         */
        UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id,
                R.string.ticker_updatecheck_cid_error_get_token_res_invalid_id,
                10508),
        /**
         * Provisioning variant with fixed ID 10509. show has no case for it, so its title falls
         * through the default branch and stays as the subtitle or an empty string.
         */
        PROVISIONING_CID_ERROR_GET_TOKEN_RES_INVALID_ID(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id,
                R.string.ticker_provisioning_cid_error_get_token_res_invalid_id,
                10509),
        /**
         * Uses the same body and ticker resources as the provisioning constant just above and
         * differs only in its fixed ID, 10510, so the ID show returns is the only thing that tells
         * the two apart. It also takes show's default branch.
         */
        PROVISIONING_INSTALL_CID_ERROR_GET_TOKEN_RES_INVALID_ID(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id,
                R.string.ticker_provisioning_cid_error_get_token_res_invalid_id,
                10510),

        /**
         * getTokenレス：レスポンストークンの不整合系
         */
        DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_RE_GET(ICON_WARNING,
                R.string.text_x_app_token_result_token_re_get,
                R.string.ticker_download_x_app_token_result_token_re_get,
                10516),
        /**
         * Update variant of the token re-get notice, fixed ID 10517. show gives it the update
         * token re-get title and ignores the subtitle.
         */
        UPDATE_X_APP_TOKEN_RESULT_TOKEN_RE_GET(ICON_WARNING,
                R.string.text_x_app_token_result_token_re_get,
                R.string.ticker_update_x_app_token_result_token_re_get,
                10517),
        /**
         * Update-check variant, fixed ID 10518. The alias fields AUTH_ERROR_5116 and SESSION_ERROR
         * both resolve here, and show sets the update-check token re-get title.
         */
        UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET(ICON_WARNING,
                R.string.text_x_app_token_result_token_re_get,
                R.string.ticker_updatecheck_x_app_token_result_token_re_get,
                10518),
        /**
         * Provisioning variant, fixed ID 10519. It is not matched in show, so the caller's
         * subtitle, or an empty string, becomes the content title.
         */
        PROVISIONING_X_APP_TOKEN_RESULT_TOKEN_RE_GET(ICON_WARNING,
                R.string.text_x_app_token_result_token_re_get,
                R.string.ticker_provisioning_x_app_token_result_token_re_get,
                10519),
        /**
         * Same body and ticker as the provisioning constant above but with fixed ID 10520. It too
         * takes the default branch in show.
         */
        PROVISIONING_INSTALL_X_APP_TOKEN_RESULT_TOKEN_RE_GET(ICON_WARNING,
                R.string.text_x_app_token_result_token_re_get,
                R.string.ticker_provisioning_x_app_token_result_token_re_get,
                10520),


        /**
         * getTokenレスのレスポンストークンIDが、送ったトークンIDと一致しない場合
         */
        DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE(ICON_WARNING,
                R.string.text_x_app_token_result_token_id_change,
                R.string.ticker_x_app_token_result_token_id_change_download,
                10521),
        /**
         * Update variant of the token-ID-change notice, fixed ID 10522. show sets the update title
         * in place of any subtitle.
         */
        UPDATE_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE(ICON_WARNING,
                R.string.text_x_app_token_result_token_id_change,
                R.string.ticker_x_app_token_result_token_id_change_update,
                10522),
        /**
         * Update-check variant, fixed ID 10523. show titles it from the update-check
         * token-ID-change resource.
         */
        UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE(ICON_WARNING,
                R.string.text_x_app_token_result_token_id_change,
                R.string.ticker_x_app_token_result_token_id_change_updatecheck,
                10523),
        /**
         * Provisioning variant, fixed ID 10524. show has no case for it, so the title is just the
         * subtitle or empty.
         */
        PROVISIONING_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE(ICON_WARNING,
                R.string.text_x_app_token_result_token_id_change,
                R.string.ticker_x_app_token_result_token_id_change_provisioning,
                10524),

        /**
         * 5110エラー
         */
        DOWNLOAD_5110(ICON_WARNING,
                R.string.text_5110,
                R.string.ticker_download_5110,
                10511),
        /**
         * Shares the body resource text_5110 with the other three constants of this group. This
         * update one gets title_5110_update from show and uses fixed ID 10512.
         */
        UPDATE_5110(ICON_WARNING,
                R.string.text_5110,
                R.string.ticker_update_5110,
                10512),
        /**
         * Update-check variant, fixed ID 10513, reached through the alias AUTH_ERROR_5113. show
         * sets title_5110_updatecheck.
         */
        UPDATECHECK_5110(ICON_WARNING,
                R.string.text_5110,
                R.string.ticker_updatecheck_5110,
                10513),
        /**
         * Provisioning variant, fixed ID 10514. It has no case in show and keeps the subtitle, or
         * an empty title, as its content title.
         */
        PROVISIONING_5110(ICON_WARNING,
                R.string.text_5110,
                R.string.ticker_provisioning_5110,
                10514),


        /**
         * getTokenレス：INVALID_ID系（CIDの指定IDが不正なものを指定された場合）
         */
        DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id_force,
                R.string.ticker_download_cid_error_get_token_res_invalid_id_force,
                10538),
        /**
         * Update variant of the forced invalid-ID notice, fixed ID 10539. show gives it the same
         * title as UPDATE_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE, so only body, ticker and ID
         * tell the two apart.
         */
        UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id_force,
                R.string.ticker_update_cid_error_get_token_res_invalid_id_force,
                10539),
        /**
         * Update-check variant, fixed ID 10540, target of the alias AUTH_ERROR_5119. It shares its
         * show title with the update-check user-invalid-state constant.
         */
        UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id_force,
                R.string.ticker_updatecheck_cid_error_get_token_res_invalid_id_force,
                10540),
        /**
         * Provisioning variant, fixed ID 10541. show's default branch leaves the title as the
         * subtitle or empty.
         */
        PROVISIONING_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_invalid_id_force,
                R.string.ticker_provisioning_cid_error_get_token_res_invalid_id_force,
                10541),

        /**
         * CID共通エラー
         */
        DOWNLOAD_CID_ERROR_COMMON(ICON_WARNING,
                R.string.text_download_cid_error_common,
                R.string.ticker_download_cid_error_common,
                10527),
        /**
         * Update variant of the common CID error, with its own body text and fixed ID 10528. show
         * lists it in the large group that appends the download-error title to the subtitle, not
         * in the update-error group.
         */
        UPDATE_CID_ERROR_COMMON(ICON_WARNING,
                R.string.text_update_cid_error_common,
                R.string.ticker_update_cid_error_common,
                10528),
        /**
         * Update-check variant, fixed ID 10529. show gives it the shared update-confirm title only
         * when the subtitle is null or empty.
         */
        UPDATECHECK_CID_ERROR_COMMON(ICON_WARNING,
                R.string.text_updatecheck_cid_error_common,
                R.string.ticker_updatecheck_cid_error_common,
                10529),
        /**
         * Provisioning variant, fixed ID 10530. There is no case in show, so the title is the
         * subtitle or empty.
         */
        PROVISIONING_CID_ERROR_COMMON(ICON_WARNING,
                R.string.text_provisioning_cid_error_common,
                R.string.ticker_provisioning_cid_error_common,
                10530),
        /**
         * Provisioning-install variant with its own body and ticker resources and fixed ID 10531.
         * It also falls to show's default branch.
         */
        PROVISIONING_INSTALL_CID_ERROR_COMMON(ICON_WARNING,
                R.string.text_provisioning_install_cid_error_common,
                R.string.ticker_provisioning_install_cid_error_common,
                10531),

        /**
         * CIDサービス登録に失敗
         */
        DOWNLOAD_CID_SERVICE_REGISTERROR_COMMON(ICON_WARNING,
                R.string.text_cid_service_regist_error_common,
                R.string.ticker_cid_service_regist_error_common_download,
                10542),
        /**
         * Update variant of the CID service registration failure, fixed ID 10543. show replaces
         * the title with the update registration-error title.
         */
        UPDATE_CID_SERVICE_REGISTERROR_COMMON(ICON_WARNING,
                R.string.text_cid_service_regist_error_common,
                R.string.ticker_cid_service_regist_error_common_update,
                10543),
        /**
         * Update-check variant, fixed ID 10544, target of the alias AUTH_ERROR_5211. show titles
         * it from the update-check resource.
         */
        UPDATECHECK_CID_SERVICE_REGISTERROR_COMMON(ICON_WARNING,
                R.string.text_cid_service_regist_error_common,
                R.string.ticker_cid_service_regist_error_common_updatecheck,
                10544),
        /**
         * Provisioning variant, fixed ID 10545. show has no case for it, so the subtitle or an
         * empty string is used as the title.
         */
        PROVISIONING_CID_SERVICE_REGISTERROR_COMMON(ICON_WARNING,
                R.string.text_cid_service_regist_error_common,
                R.string.ticker_cid_service_regist_error_common_provisioning,
                10545),
        /**
         * CIDプロトコルのバージョンアップが必要
         */
        CID_PROTOCOL_VERSIONUP(ICON_WARNING,
                R.string.text_cid_protocol_versionup,
                R.string.ticker_cid_protocol_versionup,
                10533),

        /**
         * WiFi切断によるキャンセル通知
         */
        AUTH_FLOW_WIFI_RECONNECT_CANCEL_DOWNLOAD(ICON_INFO,
                R.string.text_auth_notification_wifi_reconnect_cancel_download,
                R.string.ticker_auth_notification_wifi_reconnect_cancel_download,
                10534),
        /**
         * Update variant of the Wi-Fi reconnect cancel notice, fixed ID 10535, ICON_INFO. show
         * sets its own update title.
         */
        AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATE(ICON_INFO,
                R.string.text_auth_notification_wifi_reconnect_cancel_update,
                R.string.ticker_auth_notification_wifi_reconnect_cancel_update,
                10535),
        /**
         * Update-check variant, fixed ID 10536. show sets the update-check reconnect-cancel title.
         */
        AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATECHECK(ICON_INFO,
                R.string.text_auth_notification_wifi_reconnect_cancel_updatecheck,
                R.string.ticker_auth_notification_wifi_reconnect_cancel_updatecheck,
                10536),
        /**
         * Provisioning variant, fixed ID 10537. It is the only one of the four reconnect-cancel
         * constants without a case in show, so its title is the subtitle or empty.
         */
        AUTH_FLOW_WIFI_RECONNECT_CANCEL_PROVISIONING(ICON_INFO,
                R.string.text_auth_notification_wifi_reconnect_cancel_provisioning,
                R.string.ticker_auth_notification_wifi_reconnect_cancel_provisioning,
                10537),
        /**
         * バックグラウンド動作のアプリダウンロードのWiFi切断の際の通信キャンセル通知
         */
        DOWNLOAD_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND(ICON_WARNING,
                R.string.text_download_auth_notification_wifi_reconnect_cancel_background,
                R.string.ticker_download_auth_notification_wifi_reconnect_cancel_background,
                10546),
        /**
         * WiFi切断の際の通信キャンセル通知系
         */
        UPDATE_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND(ICON_WARNING,
                R.string.text_update_auth_notification_wifi_reconnect_cancel_background,
                R.string.ticker_update_auth_notification_wifi_reconnect_cancel_background,
                10547),
        /**
         * バックグラウンド動作のWiFi切断の際の通信キャンセル通知
         */
        UPDATECHECK_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND(ICON_WARNING,
                R.string.text_updatecheck_auth_notification_wifi_reconnect_cancel_background,
                R.string.ticker_updatecheck_auth_notification_wifi_reconnect_cancel_background,
                10548),

        /**
         * バックグラウンド動作のWiFi切断の際の通信キャンセル通知
         */
        PROVISIONING_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND(ICON_WARNING,
                R.string.text_provisioning_auth_notification_wifi_reconnect_cancel_background,
                R.string.ticker_provisioning_auth_notification_wifi_reconnect_cancel_background,
                10549),

        /**
         * Provisioning-install variant of the background Wi-Fi reconnect cancel notice, fixed ID
         * 10550. Like the provisioning one above, it has no case in show and keeps the subtitle as
         * its title.
         */
        PROVISIONING_INSTALL_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND(ICON_WARNING,
                R.string.text_provisioning_install_auth_notification_wifi_reconnect_cancel_background,
                R.string.ticker_provisioning_install_auth_notification_wifi_reconnect_cancel_background,
                10550),

        /**
         * getTokenレス：USER_STATE_INVALID系
         */
        DOWNLOAD_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_user_invalid_state,
                R.string.ticker_download_cid_error_get_token_res_user_invalid_state,
                10551),
        /**
         * Update variant of the user-invalid-state notice, fixed ID 10552. show titles it with the
         * update forced invalid-ID title, the same as
         * UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE.
         */
        UPDATE_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_user_invalid_state,
                R.string.ticker_update_cid_error_get_token_res_user_invalid_state,
                10552),
        /**
         * Update-check variant, fixed ID 10553, target of the alias AUTH_ERROR_5114. It is titled
         * like the update-check forced invalid-ID constant.
         */
        UPDATECHECK_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_user_invalid_state,
                R.string.ticker_updatecheck_cid_error_get_token_res_user_invalid_state,
                10553),
        /**
         * Provisioning variant, fixed ID 10554. show's default branch keeps the subtitle or an
         * empty title.
         */
        PROVISIONING_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE(ICON_WARNING,
                R.string.text_cid_error_get_token_res_user_invalid_state,
                R.string.ticker_provisioning_cid_error_get_token_res_user_invalid_state,
                10554),


        /**
         * APNの同意が完了されていない
         */
        APN_AGREEMENT_SHOW_DIALOG(ICON_WARNING,
                R.string.text_apn_agreement_show_dialog,
                R.string.ticker_apn_agreement_show_dialog,
                10555),
        /**
         * APNの同意が挙げられていない。
         */
        APN_NO_AGREEMENT(ICON_WARNING,
                R.string.text_apn_no_agreement,
                R.string.ticker_apn_no_agreement,
                10556),

        /**
         * アプリインストール時に通信不通で処理が終了
         */
        DOWNLOAD_WIFI_DOWNLOAD_DISCONNECT_ERR(ICON_WARNING,
                R.string.err_install_wifi_download_disconnect,
                R.string.ticker_err_install_wifi_download_disconnect,
                10557),

        /**
         * アプリアップデート時に通信不通で処理が終了
         */
        UPDATE_WIFI_DOWNLOAD_DISCONNECT_ERR(ICON_WARNING,
                R.string.err_update_wifi_download_disconnect,
                R.string.ticker_err_update_wifi_download_disconnect,
                10558),

        /**
         * プロビジョニングの本処理時に通信不通で処理が終了
         */
        PROVISIONING_WIFI_DOWNLOAD_DISCONNECT_ERR(ICON_WARNING,
                R.string.err_provisioning_wifi_download_disconnect,
                R.string.ticker_err_provisioning_wifi_download_disconnect,
                10559),

        /**
         * プロビジョニングのインストール時に通信不通で処理が終了
         */
        PROVISIONING_INSTALL_WIFI_DOWNLOAD_DISCONNECT_ERR(ICON_WARNING,
                R.string.err_provisioning_install_wifi_download_disconnect,
                R.string.ticker_err_provisioning_install_wifi_download_disconnect,
                10560),

        /**
         * Ends the constant list; the semicolon is required because the enum goes on to declare
         * alias fields, instance fields and methods. Fixed IDs are not unique across constants:
         * 10005, 10101, 10102, 10122, 10211, 10213, 10224, 10357, 10363, 10365, 10384, 10387 and
         * 10500 are each held by two or more constants. A returned ID alone therefore does not
         * identify the notice.
         */
        ;

        // The names below are the ones the callers use for the constants above: each names the
        // constant whose notice fits.
        public static final Message AIRPLANE_MODE = DOWNLOAD_FAILED_AIRPLANEMODE;
        /**
         * Aliases such as this are ordinary static fields holding an existing constant, not new
         * constants. values() and valueOf never list them, name() on one returns the target's
         * name, and == or a switch treats it exactly as the target. This one posts as
         * DOWNLOAD_FAILED_AIRPLANEMODE: ICON_WARNING, fixed ID 10127, with the download-error
         * title appended to the subtitle.
         */
        public static final Message AIRPLANE_MODE_MANUAL = DOWNLOAD_FAILED_AIRPLANEMODE;
        /**
         * Resolves to the update-check not-in-service constant: ICON_ERROR, fixed ID 10339. show
         * replaces any subtitle with the service-required title it shares with the maintenance
         * constant.
         */
        public static final Message AUTH_ERROR_1202 = UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK;
        /**
         * Update-check service-stop notice, fixed ID 10336. show keeps a non-empty subtitle as the
         * title and falls back to the update-confirm title only when the subtitle is null or
         * empty.
         */
        public static final Message AUTH_ERROR_2002 = UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP_UPDATECHECK;
        /**
         * Resolves to UPDATE_RESPONSE_ERROR_UPDATECHECK, ICON_WARNING, ID 10351. That constant has
         * no case in show, so the title is exactly the subtitle or an empty string.
         */
        public static final Message AUTH_ERROR_300 = UPDATE_RESPONSE_ERROR_UPDATECHECK;
        /**
         * Update-check maintenance notice, ID 10338. show discards the subtitle in favour of the
         * service-required title, as it does for AUTH_ERROR_1202.
         */
        public static final Message AUTH_ERROR_3002 = UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK;
        /**
         * Same target as AUTH_ERROR_1202, so both yield ID 10339 and identical text.
         */
        public static final Message AUTH_ERROR_3003 = UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK;
        /**
         * Update-check authentication error with ICON_ERROR and ID 10340. It is in show's
         * update-confirm group, so a non-empty subtitle is kept as the title.
         */
        public static final Message AUTH_ERROR_3004 = UPDATE_AUTHENTICATION_SERVER_MOBILE_UPDATECHECK;
        /**
         * Update-check telegram error, ID 10345. It is also in the update-confirm group, and
         * SUB_STATUS_ERROR shares it.
         */
        public static final Message AUTH_ERROR_3006 = UPDATE_AUTHENTICATION_SERVER_TELEGRAM_UPDATECHECK;
        /**
         * Update-check busy notice, ID 10337, with the update-confirm title fallback.
         * AUTH_ERROR_3010 and SERVER_BUSY resolve to the same constant.
         */
        public static final Message AUTH_ERROR_3007 = UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK;
        /**
         * Resolves to the update-check multi-device access constant, ICON_WARNING, ID 10343. It is
         * not matched in show, so only the subtitle supplies a title.
         */
        public static final Message AUTH_ERROR_3008 = UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS_UPDATECHECK;
        /**
         * Same target as AUTH_ERROR_300: ID 10351, with a title taken verbatim from the subtitle.
         */
        public static final Message AUTH_ERROR_301 = UPDATE_RESPONSE_ERROR_UPDATECHECK;
        /**
         * Same constant as AUTH_ERROR_3007 and SERVER_BUSY, ID 10337.
         */
        public static final Message AUTH_ERROR_3010 = UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK;
        /**
         * Same constant as AUTH_ERROR_2002, ID 10336, with the update-confirm fallback.
         */
        public static final Message AUTH_ERROR_3011 = UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP_UPDATECHECK;
        /**
         * Same constant as AUTH_ERROR_3002, ID 10338, with the service-required title.
         */
        public static final Message AUTH_ERROR_3013 = UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK;
        /**
         * Also the update-check maintenance constant; AUTH_ERROR_3002, 3013 and 3014 cannot be
         * told apart once passed to show.
         */
        public static final Message AUTH_ERROR_3014 = UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK;
        /**
         * Resolves to UPDATECHECK_ROAMING_SETTING_OFF, ICON_ERROR, ID 10387, which is also the ID
         * of AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT. show uses the update-confirm title
         * when no subtitle is given.
         */
        public static final Message AUTH_ERROR_4001 = UPDATECHECK_ROAMING_SETTING_OFF;
        /**
         * Update-check failure with the mobile network off, ICON_WARNING, ID 10355. show replaces
         * the subtitle with its own mobile-network-off title.
         */
        public static final Message AUTH_ERROR_4002 = UPDATE_FAILED_MOBILENETWOEKOFF_UPDATECHECK;
        /**
         * Update-check failure in airplane mode, ID 10356. show always sets the airplane-mode
         * update-check title.
         */
        public static final Message AUTH_ERROR_4003 = UPDATE_FAILED_AIRPLANEMODE_UPDATECHECK;
        /**
         * Resolves to the Wi-Fi 403 hosting error for update checks, ICON_ERROR, ID 10348. show
         * replaces the title with the generic auth-notification error title, and the next four
         * AUTH_ERROR_4xx names point to the same constant.
         */
        public static final Message AUTH_ERROR_401 = UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
        /**
         * Same target as AUTH_ERROR_401: ID 10348 with the auth-notification error title.
         */
        public static final Message AUTH_ERROR_402 = UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
        /**
         * Also the Wi-Fi 403 update-check constant, ID 10348.
         */
        public static final Message AUTH_ERROR_403 = UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
        /**
         * Also the Wi-Fi 403 update-check constant, ID 10348; any subtitle is dropped.
         */
        public static final Message AUTH_ERROR_404 = UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
        /**
         * Last of the AUTH_ERROR_4xx names for the same constant, ID 10348.
         */
        public static final Message AUTH_ERROR_406 = UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK;
        /**
         * Update-check server error, ID 10346, with the update-confirm title fallback.
         * SYSTEM_ERROR resolves to the same constant.
         */
        public static final Message AUTH_ERROR_500 = UPDATE_SERVER_ERROR_UPDATECHECK;
        /**
         * Resolves to CID_ERROR_GET_TOKEN_RES_SERVER_ERROR, which shares ID 10500 with the
         * internal-error and Wi-Fi-cancel CID constants and uses the update package-install
         * failure body. There is no show case, so the title is the subtitle.
         */
        public static final Message AUTH_ERROR_5002 = CID_ERROR_GET_TOKEN_RES_SERVER_ERROR;
        /**
         * Resolves to the CID internal-error constant. It also has ID 10500 and the same body and
         * ticker as AUTH_ERROR_5002's target, so the two render alike.
         */
        public static final Message AUTH_ERROR_5003 = CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR;
        /**
         * Update-check not-registered-service notice, ID 10503, with its title set by show.
         */
        public static final Message AUTH_ERROR_5111 = UPDATECHECK_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE;
        /**
         * Update-check invalid-ID notice, ID 10508, with show's update-check invalid-ID title.
         */
        public static final Message AUTH_ERROR_5112 = UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID;
        /**
         * UPDATECHECK_5110, ID 10513, titled title_5110_updatecheck by show.
         */
        public static final Message AUTH_ERROR_5113 = UPDATECHECK_5110;
        /**
         * Update-check user-invalid-state notice, ID 10553. show gives it the update-check forced
         * invalid-ID title.
         */
        public static final Message AUTH_ERROR_5114 = UPDATECHECK_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE;
        /**
         * Update-check token re-get notice, ID 10518, the same target as SESSION_ERROR.
         */
        public static final Message AUTH_ERROR_5116 = UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET;
        /**
         * Update-check forced invalid-ID notice, ID 10540, with the same show title as
         * AUTH_ERROR_5114.
         */
        public static final Message AUTH_ERROR_5119 = UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE;
        /**
         * Update-check CID service registration error, ID 10544, with its title from show.
         */
        public static final Message AUTH_ERROR_5211 = UPDATECHECK_CID_SERVICE_REGISTERROR_COMMON;
        /**
         * Resolves to DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE, ICON_ERROR, ID 10116, in show's
         * download-error group. A subtitle "A" gives a title of "A" directly followed by the
         * download-error title text.
         */
        public static final Message AUTH_RESTRICTED = DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE;
        /**
         * Same target as AUTH_RESTRICTED; ERROR_3003 and ERROR_3003_MANUAL resolve here too, all
         * with ID 10116.
         */
        public static final Message AUTH_RESTRICTED_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE;
        /**
         * Resolves to ROAMING_DOWNLOAD_CANCELED, ICON_WARNING, ID 10005, which
         * ROAMING_UPDATE_CANCELED also uses. show sets the international-roaming title in place of
         * any subtitle.
         */
        public static final Message CANCELED = ROAMING_DOWNLOAD_CANCELED;
        /**
         * Download HTTP 400 constant, ICON_ERROR, ID 10357 (shared with UPDATE_SERVER_ERROR_400),
         * with the download-error title suffix.
         */
        public static final Message CLIENT_ERROR = DOWNLOAD_SERVER_ERROR_400;
        /**
         * Same target as CLIENT_ERROR, ID 10357.
         */
        public static final Message CLIENT_ERROR_MANUAL = DOWNLOAD_SERVER_ERROR_400;
        /**
         * Download not-registered-service notice, ICON_WARNING, ID 10501. show sets the download
         * title resource and replaces any subtitle.
         */
        public static final Message COMMON_ID_5111 = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE;
        /**
         * Same constant as COMMON_ID_5111, ID 10501.
         */
        public static final Message COMMON_ID_5111_MANUAL = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE;
        /**
         * Download invalid-ID notice, ID 10506, with the download invalid-ID title from show.
         */
        public static final Message COMMON_ID_5112 = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID;
        /**
         * Same constant as COMMON_ID_5112, ID 10506.
         */
        public static final Message COMMON_ID_5112_MANUAL = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID;
        /**
         * Download user-invalid-state notice, ID 10551. show titles it like the download forced
         * invalid-ID notice that COMMON_ID_5119 names.
         */
        public static final Message COMMON_ID_5114 = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE;
        /**
         * Same constant as COMMON_ID_5114, ID 10551.
         */
        public static final Message COMMON_ID_5114_MANUAL = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE;
        /**
         * Download token re-get notice, ID 10516, with the download token re-get title.
         */
        public static final Message COMMON_ID_5116 = DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_RE_GET;
        /**
         * Download token-ID-change notice, ID 10521, with its title set by show.
         */
        public static final Message COMMON_ID_5117 = DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE;
        /**
         * Same constant as COMMON_ID_5117, ID 10521.
         */
        public static final Message COMMON_ID_5117_MANUAL = DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE;
        /**
         * Download forced invalid-ID notice, ID 10538. Its show title matches COMMON_ID_5114's,
         * while body, ticker and ID differ.
         */
        public static final Message COMMON_ID_5119 = DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE;
        /**
         * Download CID service registration error, ID 10542, with its title from show.
         */
        public static final Message COMMON_ID_5211 = DOWNLOAD_CID_SERVICE_REGISTERROR_COMMON;
        /**
         * Same constant as COMMON_ID_5211, ID 10542.
         */
        public static final Message COMMON_ID_5211_MANUAL = DOWNLOAD_CID_SERVICE_REGISTERROR_COMMON;
        /**
         * Resolves to CID_PROTOCOL_VERSIONUP, ICON_WARNING, ID 10533. It is not matched in show,
         * so the content title is the subtitle or empty.
         */
        public static final Message COMMON_ID_5301 = CID_PROTOCOL_VERSIONUP;
        /**
         * Download common CID error, ID 10527, with the download-error suffix appended to the
         * subtitle.
         */
        public static final Message COMMON_ID_ERROR = DOWNLOAD_CID_ERROR_COMMON;
        /**
         * Same constant as COMMON_ID_ERROR, ID 10527.
         */
        public static final Message COMMON_ID_ERROR_MANUAL = DOWNLOAD_CID_ERROR_COMMON;
        /**
         * Resolves to DOWNLOAD_5110, ID 10511. show sets title_5110_download whatever the
         * subtitle.
         */
        public static final Message COMMON_ID_REAUTH = DOWNLOAD_5110;
        /**
         * Same constant as COMMON_ID_REAUTH, ID 10511.
         */
        public static final Message COMMON_ID_REAUTH_MANUAL = DOWNLOAD_5110;
        /**
         * Download NOT_RESERVED error, ICON_ERROR, ID 10359, with the download-error suffix.
         */
        public static final Message CONTENT_ERROR = DOWNLOAD_SERVER_NOT_RESERVED;
        /**
         * Same constant as CONTENT_ERROR, ID 10359.
         */
        public static final Message CONTENT_ERROR_MANUAL = DOWNLOAD_SERVER_NOT_RESERVED;
        /**
         * Resolves to ROAMING_UNABLE_TO_USE, ICON_WARNING, ID 10007. show gives it the
         * global-roaming title, and its body resource is err_null.
         */
        public static final Message DOMESTIC_ROAMING = ROAMING_UNABLE_TO_USE;
        /**
         * Same constant as DOMESTIC_ROAMING, ID 10007.
         */
        public static final Message DOMESTIC_ROAMING_RESUME = ROAMING_UNABLE_TO_USE;
        /**
         * Another name for DOWNLOAD_FAILED_AIRPLANEMODE, ID 10127, with the download-error suffix.
         */
        public static final Message DOWNLOAD_AIRPLANE_MODE = DOWNLOAD_FAILED_AIRPLANEMODE;
        /**
         * Resolves to INSTALL_VERSION, fixed ID 10126. Its ticker is ticker_err_install_version,
         * so buildNotification swaps its ICON_DOWNLOAD for ic_install_done; with no show case, the
         * title is the subtitle or empty.
         */
        public static final Message DOWNLOAD_COMPLETE_NEW = INSTALL_VERSION;
        /**
         * Resolves to UPDATE_INSTALL_VERSION, ICON_ERROR, ID 10220. Its ticker does not trigger
         * the icon swap, and show uses the update-confirm title only when no subtitle is given.
         */
        public static final Message DOWNLOAD_COMPLETE_UPDATE = UPDATE_INSTALL_VERSION;
        /**
         * Resolves to DOWNLOAD_FAILED, ICON_WARNING, ID 10102, which UPDATE_FAILED also uses, with
         * the download-error suffix.
         */
        public static final Message DOWNLOAD_ERROR = DOWNLOAD_FAILED;
        /**
         * Same constant as DOWNLOAD_ERROR, ID 10102.
         */
        public static final Message DOWNLOAD_ERROR_MANUAL = DOWNLOAD_FAILED;
        /**
         * Download storage shortage, ICON_ERROR, ID 10109, with the download-error suffix.
         */
        public static final Message DOWNLOAD_FILE_ERROR = DOWNLOAD_FILE_SIZE_OVER;
        /**
         * Also DOWNLOAD_FAILED, ID 10102.
         */
        public static final Message DOWNLOAD_GENERAL_ERROR = DOWNLOAD_FAILED;
        /**
         * Resolves to DOWNLOAD_FAILED_MOBILENETWOEKOFF, ICON_WARNING, ID 10128, with the
         * download-error suffix; six aliases in this list point here.
         */
        public static final Message DOWNLOAD_MOBILE_DATA_OFF = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Resolves to DOWNLOAD_OUT_OF_AREA, ICON_ERROR, ID 10104, with the download-error suffix.
         */
        public static final Message DOWNLOAD_NETWORK_ERROR = DOWNLOAD_OUT_OF_AREA;
        /**
         * Resolves to DOWNLOAD_ROAMING_SETTING_OFF, ICON_ERROR, ID 10388, with the download-error
         * suffix.
         */
        public static final Message DOWNLOAD_ROAMING_OFF = DOWNLOAD_ROAMING_SETTING_OFF;
        /**
         * Also DOWNLOAD_FAILED, ID 10102.
         */
        public static final Message DOWNLOAD_STATUS_ERROR = DOWNLOAD_FAILED;
        /**
         * Same constant as CANCELED: ID 10005 with the international-roaming title.
         */
        public static final Message DOWNLOAD_SUSPENDED = ROAMING_DOWNLOAD_CANCELED;
        /**
         * Resolves to the download multi-device access constant, ICON_WARNING, ID 10129, with the
         * download-error suffix.
         */
        public static final Message ERROR_1107 = DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS;
        /**
         * Same constant as ERROR_1107, ID 10129.
         */
        public static final Message ERROR_1107_MANUAL = DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS;
        /**
         * Download authentication service-stop notice, ICON_ERROR, ID 10113, with the
         * download-error suffix.
         */
        public static final Message ERROR_2001 = DOWNLOAD_AUTHENTICATION_SERVER_SERVICE_STOP;
        /**
         * Resolves to DOWNLOAD_BAD_RESPONSE, ICON_ERROR, ID 10106. That constant has no show case,
         * so with a null subtitle the content title is empty.
         */
        public static final Message ERROR_300 = DOWNLOAD_BAD_RESPONSE;
        /**
         * Download authentication maintenance notice, ID 10115, with the download-error suffix.
         */
        public static final Message ERROR_3002 = DOWNLOAD_AUTHENTICATION_SERVER_MSN;
        /**
         * Same constant as ERROR_3002, ID 10115.
         */
        public static final Message ERROR_3002_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER_MSN;
        /**
         * Same constant as AUTH_RESTRICTED, ID 10116.
         */
        public static final Message ERROR_3003 = DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE;
        /**
         * Same constant as ERROR_3003, ID 10116.
         */
        public static final Message ERROR_3003_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE;
        /**
         * Download authentication error, ID 10117, with the download-error suffix.
         */
        public static final Message ERROR_3004 = DOWNLOAD_AUTHENTICATION_SERVER_MOBILE;
        /**
         * Download telegram error, ID 10118, with the download-error suffix.
         */
        public static final Message ERROR_3006 = DOWNLOAD_AUTHENTICATION_SERVER_TELEGRAM;
        /**
         * Same constant as ERROR_3006, ID 10118.
         */
        public static final Message ERROR_3006_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER_TELEGRAM;
        /**
         * Same constant as ERROR_1107, ID 10129.
         */
        public static final Message ERROR_3008 = DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS;
        /**
         * Same constant as ERROR_300, ID 10106, titled only by the subtitle.
         */
        public static final Message ERROR_300_MANUAL = DOWNLOAD_BAD_RESPONSE;
        /**
         * Also DOWNLOAD_BAD_RESPONSE, ID 10106, with the title from the subtitle only.
         */
        public static final Message ERROR_301 = DOWNLOAD_BAD_RESPONSE;
        /**
         * Download authentication busy notice, ID 10114, with the download-error suffix.
         */
        public static final Message ERROR_3010 = DOWNLOAD_AUTHENTICATION_SERVER_BUSY;
        /**
         * Same constant as ERROR_2001, ID 10113.
         */
        public static final Message ERROR_3011 = DOWNLOAD_AUTHENTICATION_SERVER_SERVICE_STOP;
        /**
         * Same constant as ERROR_301, ID 10106.
         */
        public static final Message ERROR_301_MANUAL = DOWNLOAD_BAD_RESPONSE;
        /**
         * Resolves to DOWNLOAD_BAD_ACCESS, ICON_ERROR, ID 10107. There is no show case, so the
         * title is the subtitle or empty; the other ERROR_4xx names below point here too.
         */
        public static final Message ERROR_401 = DOWNLOAD_BAD_ACCESS;
        /**
         * Same constant as ERROR_401, ID 10107.
         */
        public static final Message ERROR_401_MANUAL = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_402 = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_402_MANUAL = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107, titled only by the subtitle.
         */
        public static final Message ERROR_403 = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_403_MANUAL = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_404 = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_406 = DOWNLOAD_BAD_ACCESS;
        /**
         * Also DOWNLOAD_BAD_ACCESS, ID 10107.
         */
        public static final Message ERROR_406_MANUAL = DOWNLOAD_BAD_ACCESS;
        /**
         * Resolves to DOWNLOAD_SERVER_ERROR, ICON_ERROR, ID 10108, with the download-error suffix.
         */
        public static final Message ERROR_500 = DOWNLOAD_SERVER_ERROR;
        /**
         * Same constant as AUTH_ERROR_5002, ID 10500.
         */
        public static final Message ERROR_5002 = CID_ERROR_GET_TOKEN_RES_SERVER_ERROR;
        /**
         * Same constant as AUTH_ERROR_5003, ID 10500.
         */
        public static final Message ERROR_5003 = CID_ERROR_GET_TOKEN_RES_INTERNAL_ERROR;
        /**
         * Same constant as ERROR_500, ID 10108.
         */
        public static final Message ERROR_500_MANUAL = DOWNLOAD_SERVER_ERROR;
        /**
         * Resolves to AUTH_FLOW_CHECK_ERROR_DOWNLOAD, ICON_INFO, ID 10366. show replaces the
         * subtitle with the shared auth-check-flow failure title.
         */
        public static final Message ERROR_5151 = AUTH_FLOW_CHECK_ERROR_DOWNLOAD;
        /**
         * Same constant as ERROR_5151, ID 10366.
         */
        public static final Message ERROR_5151_MANUAL = AUTH_FLOW_CHECK_ERROR_DOWNLOAD;
        /**
         * Resolves to DOWNLOAD_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR, ICON_ERROR, ID 10130. Unlike
         * DOWNLOAD_HOSTING_SERVER_AUTH_WIFI_ERROR it has no case in show, so its title is only the
         * subtitle.
         */
        public static final Message GATEWAY_AUTH = DOWNLOAD_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR;
        /**
         * Same constant as GATEWAY_AUTH, ID 10130.
         */
        public static final Message GATEWAY_AUTH_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR;
        /**
         * Resolves to DOWNLOAD_AUTHENTICATION_SERVER, ICON_ERROR, ID 10120. show has no case for
         * it, while its update counterpart UPDATE_AUTHENTICATION_SERVER gets the update-confirm
         * fallback.
         */
        public static final Message GATEWAY_ERROR = DOWNLOAD_AUTHENTICATION_SERVER;
        /**
         * Same constant as GATEWAY_ERROR, ID 10120.
         */
        public static final Message GATEWAY_ERROR_MANUAL = DOWNLOAD_AUTHENTICATION_SERVER;
        /**
         * Download hosting bad-UA notice, ICON_ERROR, ID 10122, with the download-error suffix.
         */
        public static final Message HOSTING_2001 = DOWNLOAD_HOSTING_SERVER_BAD_UA;
        /**
         * Same constant as HOSTING_2001, ID 10122.
         */
        public static final Message HOSTING_2001_MANUAL = DOWNLOAD_HOSTING_SERVER_BAD_UA;
        /**
         * Resolves to the other bad-UA constant. It has the same ID 10122, body, ticker and show
         * group as HOSTING_2001's target, so the two post identically.
         */
        public static final Message HOSTING_3001 = DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001;
        /**
         * Same constant as HOSTING_3001, ID 10122.
         */
        public static final Message HOSTING_3001_MANUAL = DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001;
        /**
         * Resolves to DOWNLOAD_HOSTING_SERVER_HARD, ICON_ERROR, ID 10123. There is no show case,
         * so the title is the subtitle or empty.
         */
        public static final Message HOSTING_ERROR = DOWNLOAD_HOSTING_SERVER_HARD;
        /**
         * Same constant as HOSTING_ERROR, ID 10123.
         */
        public static final Message HOSTING_ERROR_MANUAL = DOWNLOAD_HOSTING_SERVER_HARD;
        /**
         * Also DOWNLOAD_FAILED_AIRPLANEMODE, ID 10127.
         */
        public static final Message INSTALL_AIRPLANE_MODE = DOWNLOAD_FAILED_AIRPLANEMODE;
        /**
         * Resolves to DOWNLOAD_INSTALL_FAILED, ICON_WARNING, ID 10101, which
         * DOWNLOAD_INSTALL_INSTALL_FAILED also uses. show appends the download-error title, not
         * the install-error one.
         */
        public static final Message INSTALL_ERROR = DOWNLOAD_INSTALL_FAILED;
        /**
         * Also DOWNLOAD_INSTALL_FAILED, ID 10101.
         */
        public static final Message INSTALL_ERROR_DOWNLOADED = DOWNLOAD_INSTALL_FAILED;
        /**
         * Also DOWNLOAD_INSTALL_FAILED, ID 10101, with the download-error suffix.
         */
        public static final Message INSTALL_ERROR_OTHER = DOWNLOAD_INSTALL_FAILED;
        /**
         * Download file-size error, ICON_WARNING, ID 10135, with the download-error suffix.
         */
        public static final Message INSTALL_FILE_ERROR = DOWNLOAD_INSTALL_FAILED_FILE_SIZE;
        /**
         * Also DOWNLOAD_INSTALL_FAILED, ID 10101.
         */
        public static final Message INSTALL_GENERAL_ERROR = DOWNLOAD_INSTALL_FAILED;
        /**
         * Also DOWNLOAD_FAILED_MOBILENETWOEKOFF, ID 10128.
         */
        public static final Message INSTALL_MOBILE_DATA_OFF = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Also DOWNLOAD_OUT_OF_AREA, ID 10104.
         */
        public static final Message INSTALL_NETWORK_ERROR = DOWNLOAD_OUT_OF_AREA;
        /**
         * Also DOWNLOAD_INSTALL_FAILED, ID 10101.
         */
        public static final Message INSTALL_NOT_STARTED = DOWNLOAD_INSTALL_FAILED;
        /**
         * Also DOWNLOAD_ROAMING_SETTING_OFF, ID 10388.
         */
        public static final Message INSTALL_ROAMING_OFF = DOWNLOAD_ROAMING_SETTING_OFF;
        /**
         * Also DOWNLOAD_INSTALL_FAILED, ID 10101.
         */
        public static final Message INSTALL_STATUS_ERROR = DOWNLOAD_INSTALL_FAILED;
        /**
         * Also DOWNLOAD_SERVER_ERROR, ID 10108, with the download-error suffix.
         */
        public static final Message INTERNAL_SERVER_ERROR = DOWNLOAD_SERVER_ERROR;
        /**
         * Same constant as INTERNAL_SERVER_ERROR, ID 10108.
         */
        public static final Message INTERNAL_SERVER_ERROR_MANUAL = DOWNLOAD_SERVER_ERROR;
        /**
         * Also DOWNLOAD_FAILED_MOBILENETWOEKOFF, ID 10128.
         */
        public static final Message LTE = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Also DOWNLOAD_FAILED_MOBILENETWOEKOFF, ID 10128.
         */
        public static final Message LTE_RESUME = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Also DOWNLOAD_FAILED_MOBILENETWOEKOFF, ID 10128.
         */
        public static final Message MOBILE_DATA_OFF = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Same constant as MOBILE_DATA_OFF, ID 10128.
         */
        public static final Message MOBILE_DATA_OFF_MANUAL = DOWNLOAD_FAILED_MOBILENETWOEKOFF;
        /**
         * Also INSTALL_VERSION: ID 10126 with the ic_install_done icon swap.
         */
        public static final Message MULTI_DOWNLOAD = INSTALL_VERSION;
        /**
         * Also DOWNLOAD_OUT_OF_AREA, ID 10104, with the download-error suffix.
         */
        public static final Message NETWORK_ERROR = DOWNLOAD_OUT_OF_AREA;
        /**
         * Same constant as NETWORK_ERROR, ID 10104.
         */
        public static final Message NETWORK_ERROR_MANUAL = DOWNLOAD_OUT_OF_AREA;
        /**
         * Also DOWNLOAD_OUT_OF_AREA, ID 10104.
         */
        public static final Message OFFLINEVOICE = DOWNLOAD_OUT_OF_AREA;
        /**
         * Also DOWNLOAD_OUT_OF_AREA, ID 10104.
         */
        public static final Message OFFLINE_VOICE_RESUME = DOWNLOAD_OUT_OF_AREA;
        /**
         * Also DOWNLOAD_FAILED, ID 10102.
         */
        public static final Message OTHER_ERROR = DOWNLOAD_FAILED;
        /**
         * Same constant as OTHER_ERROR, ID 10102.
         */
        public static final Message OTHER_ERROR_MANUAL = DOWNLOAD_FAILED;
        /**
         * Resolves to DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER, ICON_ERROR, ID 10561, with the
         * download-error suffix.
         */
        public static final Message PAYMENT_SUBMISSION = DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER;
        /**
         * Same constant as PAYMENT_SUBMISSION, ID 10561.
         */
        public static final Message PAYMENT_SUBMISSION_RESUME = DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER;
        /**
         * Also DOWNLOAD_BAD_RESPONSE, ID 10106, with no show case.
         */
        public static final Message REDIRECT = DOWNLOAD_BAD_RESPONSE;
        /**
         * Unlike REDIRECT, this resolves to the update-check response-error constant, ID 10351,
         * which also has no show case.
         */
        public static final Message REDIRECT_ERROR = UPDATE_RESPONSE_ERROR_UPDATECHECK;
        /**
         * Same constant as REDIRECT, ID 10106.
         */
        public static final Message REDIRECT_MANUAL = DOWNLOAD_BAD_RESPONSE;
        /**
         * Resolves to UPDATE_SERVER_ERROR_400_UPDATECHECK, ICON_ERROR, ID 10347, with the
         * update-confirm title fallback.
         */
        public static final Message REQUEST_ERROR = UPDATE_SERVER_ERROR_400_UPDATECHECK;
        /**
         * Resolves to UPDATE_RESTART_UPDATING, ICON_WARNING, ID 10210. show appends the
         * update-error title to the subtitle.
         */
        public static final Message RESUME = UPDATE_RESTART_UPDATING;
        /**
         * Also DOWNLOAD_ROAMING_SETTING_OFF, ID 10388.
         */
        public static final Message ROAMING = DOWNLOAD_ROAMING_SETTING_OFF;
        /**
         * Same constant as ROAMING, ID 10388.
         */
        public static final Message ROAMING_MANUAL = DOWNLOAD_ROAMING_SETTING_OFF;
        /**
         * Resolves to the update-check urgent update constant, ICON_INFO, ID 10342. show sets the
         * update-required title.
         */
        public static final Message SELF_UPDATE_NOTICE = APLMANAGER_URGENT_UPDATE_NOTIFICATION_UPDATECHECK;
        /**
         * Also the update-check busy constant, ID 10337.
         */
        public static final Message SERVER_BUSY = UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK;
        /**
         * Also DOWNLOAD_SERVER_ERROR, ID 10108.
         */
        public static final Message SERVER_ERROR = DOWNLOAD_SERVER_ERROR;
        /**
         * Same constant as SERVER_ERROR, ID 10108.
         */
        public static final Message SERVER_ERROR_MANUAL = DOWNLOAD_SERVER_ERROR;
        /**
         * Also the update-check not-in-service constant, ID 10339, with the service-required
         * title.
         */
        public static final Message SERVICE_ERROR = UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK;
        /**
         * Also the update-check token re-get constant, ID 10518.
         */
        public static final Message SESSION_ERROR = UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET;
        /**
         * Also DOWNLOAD_OUT_OF_AREA, ID 10104.
         */
        public static final Message SETUP_ERROR = DOWNLOAD_OUT_OF_AREA;
        /**
         * Also the update-check telegram constant, ID 10345.
         */
        public static final Message SUB_STATUS_ERROR = UPDATE_AUTHENTICATION_SERVER_TELEGRAM_UPDATECHECK;
        /**
         * Also the update-check server error constant, ID 10346.
         */
        public static final Message SYSTEM_ERROR = UPDATE_SERVER_ERROR_UPDATECHECK;
        /**
         * Resolves to DOWNLOAD_BUSY, ICON_ERROR, ID 10105, with the download-error suffix.
         */
        public static final Message TEMPORARY_FAIL = DOWNLOAD_BUSY;
        /**
         * Same constant as TEMPORARY_FAIL, ID 10105.
         */
        public static final Message TEMPORARY_FAIL_RESUME = DOWNLOAD_BUSY;
        /**
         * Resolves to DOWNLOAD_TERMINAL_UIM_NOT_INSERT, ICON_ERROR, ID 10112. There is no show
         * case, so the title is the subtitle or empty.
         */
        public static final Message TERMINAL_ERROR = DOWNLOAD_TERMINAL_UIM_NOT_INSERT;
        /**
         * Same constant as TERMINAL_ERROR, ID 10112.
         */
        public static final Message TERMINAL_ERROR_MANUAL = DOWNLOAD_TERMINAL_UIM_NOT_INSERT;
        /**
         * Resolves to DOWNLOAD_INSTALL_BAD, ICON_ERROR, ID 10111, with the download-error suffix.
         */
        public static final Message TERMINAL_FAILURE = DOWNLOAD_INSTALL_BAD;
        /**
         * Same constant as TERMINAL_FAILURE, ID 10111.
         */
        public static final Message TERMINAL_FAILURE_MANUAL = DOWNLOAD_INSTALL_BAD;
        /**
         * Resolves to DOWNLOAD_TIMEOUT, ICON_ERROR, ID 10103, with the download-error suffix.
         */
        public static final Message TIMEOUT = DOWNLOAD_TIMEOUT;
        /**
         * Resolves to UPDATE_TIMEOUT_UPDATECKECK, ICON_ERROR, ID 10352, with the update-confirm
         * fallback.
         */
        public static final Message TIMEOUT_ERROR = UPDATE_TIMEOUT_UPDATECKECK;
        /**
         * Same constant as TIMEOUT, ID 10103.
         */
        public static final Message TIMEOUT_MANUAL = DOWNLOAD_TIMEOUT;
        /**
         * Also UPDATE_RESTART_UPDATING, ID 10210, with the update-error suffix.
         */
        public static final Message UNFINISHED = UPDATE_RESTART_UPDATING;
        /**
         * Resolves to APLMANAGER_NOT_COOPERATION_APPLICATION, ICON_WARNING, ID 10010. show
         * replaces the subtitle with the reinstall title.
         */
        public static final Message UNSUPPORTED_TERMINAL = APLMANAGER_NOT_COOPERATION_APPLICATION;
        /**
         * Same constant as UNSUPPORTED_TERMINAL, ID 10010.
         */
        public static final Message UNSUPPORTED_TERMINAL_DOWNLOAD = APLMANAGER_NOT_COOPERATION_APPLICATION;
        /**
         * Resolves to ROAMING_UPDATE_CANCELED. It has ID 10005, like CANCELED's target, and the
         * same international-roaming title, so only body and ticker differ.
         */
        public static final Message UPDATE_CANCELED = ROAMING_UPDATE_CANCELED;
        /**
         * Resolves to UPDATE_INSTALL_FAILED, ICON_WARNING, ID 10224. show appends the
         * download-error title, not the update-error one.
         */
        public static final Message UPDATE_ERROR_OTHER = UPDATE_INSTALL_FAILED;
        /**
         * Same constant as UPDATE_ERROR_OTHER, ID 10224.
         */
        public static final Message UPDATE_INSTALL_ERROR = UPDATE_INSTALL_FAILED;
        /**
         * Resolves to UPDATE_INSTALL_UPDATED_FAILED. It has the same ID 10224 as
         * UPDATE_INSTALL_ERROR's target, but show appends the update-error title.
         */
        public static final Message UPDATE_INSTALL_ERROR_SPECIFIC = UPDATE_INSTALL_UPDATED_FAILED;
        /**
         * Also UPDATE_RESTART_UPDATING, ID 10210.
         */
        public static final Message UPDATE_INTERRUPTED = UPDATE_RESTART_UPDATING;
        /**
         * Resolves to the update-check UIM API constant, ICON_ERROR, ID 10354, with the
         * update-confirm fallback.
         */
        public static final Message UPDATE_INVALID_IMSI = APLMANAGER_API_UIM_NOT_INSERTED_UPDATECHECK;
        /**
         * Also DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER, ID 10561, with the download-error suffix.
         */
        public static final Message UPDATE_NETWORK_RESTRICTED = DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER;
        /**
         * Resolves to NOTIFOCATION_UPDATE_AVAILABLE, ICON_INFO, ID 10316. There is no show case,
         * so only the subtitle provides a title.
         */
        public static final Message UPDATE_NOTICE = NOTIFOCATION_UPDATE_AVAILABLE;
        /**
         * Resolves to UPDATE_ROAMING_SETTING_OFF, ICON_ERROR, ID 10389, with the download-error
         * suffix.
         */
        public static final Message UPDATE_ROAMING_NOT_ALLOWED = UPDATE_ROAMING_SETTING_OFF;
        /**
         * Same constant as UPDATE_CANCELED, ID 10005.
         */
        public static final Message UPDATE_SUSPENDED = ROAMING_UPDATE_CANCELED;
        /**
         * Same constant as UNSUPPORTED_TERMINAL, ID 10010, with the reinstall title.
         */
        public static final Message UPDATE_UNSUPPORTED_TERMINAL = APLMANAGER_NOT_COOPERATION_APPLICATION;
        /**
         * Resolves to APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET, ICON_WARNING, ID 10008. show
         * replaces the title with the Wi-Fi option password title.
         */
        public static final Message WIFI_PASSWORD_REQUIRED = APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET;

        /**
         * アイコン
         */
        private int icon;
        /**
         * 本文
         */
        private int titleResId;
        /**
         * テロップ
         */
        private int tickerResId;
        /**
         * ID
         */
        private int id;

        /**
         * コンストラクタ
         *
         * @param icon      アイコン
         * @param titleResId 本文
         * @param tickerResId  テロップ
         * @param id        ID
         */
        Message(int icon, int titleResId, int tickerResId, int id) {
            // Drawable used as the small icon. buildNotification replaces it with ic_install_done
            // when the ticker is one of two install-complete tickers, and both constants built
            // with ICON_DOWNLOAD carry such a ticker.
            this.icon = icon;
            // Despite its name this is the body text resource: buildNotification formats it with
            // the caller's args and passes it to setContentText. The content title comes from
            // show's switch instead.
            this.titleResId = titleResId;
            // Ticker string resource, formatted with the same args as the body. It also decides
            // the icon swap in buildNotification.
            this.tickerResId = tickerResId;
            // Fixed notification ID, used only when show receives USE_MESSAGE_ID. Values are not
            // unique across constants; for example, DOWNLOAD_FAILED and UPDATE_FAILED both hold
            // 10102.
            this.id = id;
        }

        /**
         * プロパティ取得
         *
         * @return プロパティ値
         */
        public int getId() {
            // Returns the fixed ID; show reads it through this getter when idOption is
            // USE_MESSAGE_ID.
            return this.id;
        }

        /**
         * プロパティ取得
         *
         * @return プロパティ値
         */
        public int getTitleResId() {
            // Returns the body text resource, not a title. The enclosing class reads icon and
            // tickerResId directly, since private members of a nested type are visible to it, so
            // only this field and the ID have getters.
            return this.titleResId;
        }

        /** Same as {@link #getTitleResId()}. */
        public int getResId() {
            // The body resource again under another name; this getter and getTitleResId always
            // return the same value.
            return getTitleResId();
        }

        /** Same as {@link #getTitleResId()}. */
        public int getTextResId() {
            // A third name for the same body resource; for DOWNLOAD_TIMEOUT all three return
            // R.string.err_connection_timeout.
            return getTitleResId();
        }
    }

    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10231 = 10231;

    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10371 = 10371;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10132 = 10132;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10532 = 10532;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10350 = 10350;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10133 = 10133;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10392 = 10392;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10113 = 10113;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10312 = 10312;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10516 = 10516;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10541 = 10541;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10544 = 10544;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10339 = 10339;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10331 = 10331;
    /**
     * 推奨テロップアイコン
     */
    private static final int ICON_INFO = android.R.drawable.ic_menu_info_details;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10333 = 10333;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10202 = 10202;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10385 = 10385;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10368 = 10368;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10232 = 10232;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10547 = 10547;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10304 = 10304;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10111 = 10111;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10517 = 10517;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10528 = 10528;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10305 = 10305;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10210 = 10210;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10372 = 10372;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10507 = 10507;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10536 = 10536;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10352 = 10352;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10126 = 10126;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10008 = 10008;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10122 = 10122;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10209 = 10209;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10116 = 10116;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10388 = 10388;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10103 = 10103;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10114 = 10114;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10358 = 10358;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10386 = 10386;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10316 = 10316;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10522 = 10522;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10227 = 10227;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10539 = 10539;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10334 = 10334;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10521 = 10521;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10010 = 10010;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10218 = 10218;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10318 = 10318;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10560 = 10560;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10330 = 10330;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10351 = 10351;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10201 = 10201;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10129 = 10129;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10009 = 10009;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10556 = 10556;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10555 = 10555;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10381 = 10381;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10346 = 10346;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10362 = 10362;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10123 = 10123;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10317 = 10317;
    /**
     * 推奨テロップアイコン
     */
    private static final int ICON_WARNING = android.R.drawable.stat_sys_warning;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10221 = 10221;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10535 = 10535;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10219 = 10219;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10135 = 10135;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10506 = 10506;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10376 = 10376;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10336 = 10336;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10101 = 10101;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10220 = 10220;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10117 = 10117;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10322 = 10322;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10320 = 10320;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10128 = 10128;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10226 = 10226;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10002 = 10002;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10548 = 10548;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10313 = 10313;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10545 = 10545;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10389 = 10389;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10379 = 10379;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10357 = 10357;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10500 = 10500;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10359 = 10359;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10354 = 10354;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10551 = 10551;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10005 = 10005;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10315 = 10315;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10341 = 10341;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10204 = 10204;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10208 = 10208;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10387_ALT = 10387;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10112 = 10112;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10134 = 10134;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10119 = 10119;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10391 = 10391;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10107 = 10107;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10377 = 10377;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10124 = 10124;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10349 = 10349;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10524 = 10524;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10374 = 10374;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10213 = 10213;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10233 = 10233;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10363 = 10363;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10523 = 10523;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10102 = 10102;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10115 = 10115;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10335 = 10335;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10540 = 10540;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10127 = 10127;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10361 = 10361;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10380 = 10380;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10311 = 10311;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10011 = 10011;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10510 = 10510;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10369 = 10369;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10319 = 10319;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10502 = 10502;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10552 = 10552;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10206 = 10206;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10309 = 10309;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10131 = 10131;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10356 = 10356;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10557 = 10557;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10347 = 10347;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10006 = 10006;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10332 = 10332;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10343 = 10343;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10228 = 10228;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10550 = 10550;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10543 = 10543;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10527 = 10527;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10110 = 10110;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10307 = 10307;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10348 = 10348;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10520 = 10520;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10222 = 10222;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10321 = 10321;
    /**
     * 推奨テロップアイコン（ダウンロード）
     */
    private static final int ICON_DOWNLOAD = android.R.drawable.stat_sys_download;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10503 = 10503;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10382 = 10382;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10387 = 10387;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10370 = 10370;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10549 = 10549;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10225 = 10225;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10106 = 10106;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10505 = 10505;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10366 = 10366;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10534 = 10534;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10518 = 10518;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10519 = 10519;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10373 = 10373;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10553 = 10553;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10538 = 10538;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10509 = 10509;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10207 = 10207;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10542 = 10542;
    /**
     * 推奨テロップアイコン
     */
    private static final int ICON_ERROR = android.R.drawable.stat_notify_error;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10306 = 10306;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10529 = 10529;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10375 = 10375;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10211 = 10211;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10230 = 10230;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10558 = 10558;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10125 = 10125;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10338 = 10338;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10104 = 10104;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10203 = 10203;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10353 = 10353;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10513 = 10513;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10384_ALT = 10384;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10378 = 10378;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10214 = 10214;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10130 = 10130;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10511 = 10511;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10105 = 10105;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10215 = 10215;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10310 = 10310;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10229 = 10229;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10205 = 10205;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10004 = 10004;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10302 = 10302;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10390 = 10390;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10355 = 10355;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10121 = 10121;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10001 = 10001;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10504 = 10504;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10364 = 10364;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10118 = 10118;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10501 = 10501;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10340 = 10340;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10365 = 10365;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10308 = 10308;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10007 = 10007;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10559 = 10559;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10216 = 10216;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10384 = 10384;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10537 = 10537;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10360 = 10360;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10530 = 10530;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10337 = 10337;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10383 = 10383;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10224 = 10224;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10217 = 10217;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10109 = 10109;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10508 = 10508;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10303 = 10303;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10367 = 10367;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10533 = 10533;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10212 = 10212;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10561 = 10561;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10531 = 10531;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10120 = 10120;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10108 = 10108;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10213_ALT = 10213;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10546 = 10546;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10345 = 10345;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10314 = 10314;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10554 = 10554;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10342 = 10342;
    /**
     * 推奨テロップ識別子
     */
    private static final int NOTIFICATION_ID_10512 = 10512;
    /**
     * Holds 10514, the same value as PROVISIONING_5110's fixed ID.
     */
    private static final int NOTIFICATION_ID_10514 = 10514;

    /**
     * Holds 10003, the same value as APLMANAGER_UIM_NOT_INSERTED's fixed ID.
     */
    private static final int NOTIFICATION_ID_BASE = 10003;

    /**
     * コンストラクタ
     */
    private MessageNotifier() {
    }

    /** Same as {@link #show(Context, Message, int, String, PendingIntent, Object...)}. */
    public static int showMessage(final Context context, final Message message, final int idOption,
                                  final String subTitle, final PendingIntent intent, final Object... args) {
        // Forwards unchanged to show. A varargs array passed on this way reaches show as the same
        // array, so a null args stays null.
        return show(context, message, idOption, subTitle, intent, args);
    }

    /** Same as {@link #show(Context, Message, int, String, PendingIntent, Object...)}. */
    public static int showNotification(final Context context, final Message message, final int idOption,
                                       final String subTitle, final PendingIntent intent, final Object... args) {
        // A second forwarding name for show, with identical behaviour and the same return value:
        // the ID actually used.
        return show(context, message, idOption, subTitle, intent, args);
    }

    /**
     * 通知を表示する
     *
     * @param context  コンテキスト
     * @param message  通知メッセージ
     * @param idOption IDオプション
     * @param subTitle サブタイトル
     * @param intent   インテント
     * @param args     本文, ティッカーに適応される引数
     * @return 表示したIDを返す
     */
    public static int show(final Context context,
                                 final Message message,
                                 final int idOption,
                                 final String subTitle,
                                 final PendingIntent intent,
                                 final Object... args) {
        // Starts from an empty string rather than null, so the isEmpty check and the string
        // concatenations below never see null.
        String title = "";
        // A null subtitle leaves the empty title. An empty subtitle then behaves the same way in
        // every later branch.
        if (null != subTitle) {
            // The caller's subtitle is the starting title. Replacing cases discard it, suffix
            // cases keep it as a prefix, and the default branch keeps it whole.
            title = subTitle;
        }
        // Switching on a null message throws NullPointerException before any ID is taken or
        // notification built. Case labels name only declared constants, so an alias such as
        // TIMEOUT reaches the DOWNLOAD_TIMEOUT case.
        switch (message) {
            // From here to the service-required cases every branch overwrites the title outright,
            // so a subtitle passed with these constants never appears.
            case UPDATE_FAILED_AIRPLANEMODE_UPDATECHECK:
                title = context.getString(R.string.notification_airplanemode_title_updatecheck);
                break;
            // The mobile-network-off update-check notice gets its own title resource, distinct
            // from the airplane-mode one above.
            case UPDATE_FAILED_MOBILENETWOEKOFF_UPDATECHECK:
                title = context.getString(R.string.notification_airplanemode_title_mobilenetwork_off);
                break;
            case PROVISIONING_NECESSARY_WIFI_DISCONNECT:
                title = context.getString(R.string.err_provisioning_wifi_title);
                break;
            // Both roaming constants take the provisioning_global_roaming string as their title;
            // ROAMING_UPDATE_CHECKER_TURNED_OFF also uses that resource as its body.
            case ROAMING_UPDATE_CHECKER_TURNED_OFF:
            case ROAMING_UNABLE_TO_USE:
                title = context.getString(R.string.provisioning_global_roaming);
                break;
            // The download and update roaming-cancel constants share ID 10005 and this title, and
            // differ only in body and ticker.
            case ROAMING_DOWNLOAD_CANCELED:
            case ROAMING_UPDATE_CANCELED:
                title = context.getString(R.string.notification_international_roaming_title);
                break;
            case APLMANAGER_WIFI_OPTION_PASSWARD_NOT_SET:
                title = context.getString(R.string.err_wifi_option_password_title);
                break;
            // Urgent update notices from either flow share the update-required title.
            case APLMANAGER_URGENT_UPDATE_NOTIFICATION:
            case APLMANAGER_URGENT_UPDATE_NOTIFICATION_UPDATECHECK:
                title = context.getString(R.string.notification_update_required);
                break;
            case APLMANAGER_NOT_COOPERATION_APPLICATION:
                title = context.getString(R.string.err_reinstall_storeapp_title);
                break;
            // ROAMING_RETURNED_TO_JAPAN shares its body and ticker with UPDATE_CHECKER_TURNED_ON,
            // so this title and the ID are what set the two apart.
            case ROAMING_RETURNED_TO_JAPAN:
                title = context.getString(R.string.returned_to_japan);
                break;
            // Only the API UIM constant gets a title here. The download and update UIM constants
            // are in the download-error group further down, and the update-check one is in the
            // update-confirm group.
            case APLMANAGER_API_UIM_NOT_INSERTED:
                title = context.getString(R.string.uim_not_insert);
                break;
            case PROVISIONING_ALREADY_RUNNING:
                title = context.getString(R.string.provisioning_already_running);
                break;
            // Only the update flow's authentication Wi-Fi error is titled here; the download and
            // provisioning ones have no case.
            case UPDATE_AUTHENTICATION_SERVER_AUTH_WIFI_ERROR:
                title = context.getString(R.string.notification_auth_server_update_auth_wifi_error);
                break;
            // Maintenance and not-in-service notices for update checks share one title. The other
            // update-check authentication errors fall into the update-confirm group below.
            case UPDATE_AUTHENTICATION_SERVER_MSN_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE_UPDATECHECK:
                title = context.getString(R.string.notification_spmode_service_required_title);
                break;

            // サブタイトル未指定時のみ共通タイトルを使用する
            case UPDATE_TIMEOUT_UPDATECKECK:
            // Besides update-check constants, this group holds four update-flow ones:
            // UPDATE_AUTHENTICATION_SERVER, UPDATE_INSTALL_VERSION,
            // UPDATE_HOSTING_SERVER_INNER_NETWORK and UPDATE_BAD_RESPONSE.
            case UPDATE_OUT_OF_AREA_UPDATECKECK:
            case UPDATE_SERVER_ERROR_UPDATECHECK:
            case UPDATE_SERVER_ERROR_400_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER_BUSY_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER_MOBILE_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER_TELEGRAM_UPDATECHECK:
            case UPDATE_AUTHENTICATION_SERVER:
            case UPDATE_INSTALL_VERSION:
            case UPDATE_HOSTING_SERVER_INNER_NETWORK:
            case UPDATE_BAD_RESPONSE:
            case UPDATE_HOSTING_SERVER_AUTH_3G_ERROR_403_UPDATECHECK:
            case APLMANAGER_API_UIM_NOT_INSERTED_UPDATECHECK:
            case UPDATECHECK_ROAMING_SETTING_OFF:
            case UPDATECHECK_CID_ERROR_COMMON:
            case UPDATECHECK_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND:
                // For UPDATE_TIMEOUT_UPDATECKECK, subtitle "A" keeps the title "A"; with null or
                // "" the title becomes the notification_update_confirm text.
                if (title.isEmpty()) {
                    title = context.getString(R.string.notification_update_confirm);
                }
                // Without this break, control would fall into the Wi-Fi-use-cancel case and
                // overwrite the title.
                break;

            // The three Wi-Fi-use cancel flows share one title.
            // AUTH_FLOW_WIFI_USE_CANCEL_PROVISIONING has no case and shares ID 10363 with the
            // update one.
            case AUTH_FLOW_WIFI_USE_CANCEL_DOWNLOAD:
            case AUTH_FLOW_WIFI_USE_CANCEL_UPDATE:
            case AUTH_FLOW_WIFI_USE_CANCEL_UPDATECHECK:
                title = context.getString(R.string.title_auth_notification_wifi_use_cancel);
                break;
            // Each reconnect-cancel flow has its own title resource; the provisioning one falls to
            // the default branch.
            case AUTH_FLOW_WIFI_RECONNECT_CANCEL_DOWNLOAD:
                title = context.getString(R.string.title_auth_notification_wifi_reconnect_cancel_download);
                break;
            case AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATE:
                title = context.getString(R.string.title_auth_notification_wifi_reconnect_cancel_update);
                break;
            case AUTH_FLOW_WIFI_RECONNECT_CANCEL_UPDATECHECK:
                title = context.getString(R.string.title_auth_notification_wifi_reconnect_cancel_updatecheck);
                break;

            // Both setting-error constants also share ID 10365, icon, body and ticker, so they
            // post identically.
            case AUTH_FLOW_WIFI_USE_SETTING_ERROR:
            case AUTH_FLOW_WIFI_USE_SETTING_ERROR_WIZARD_EXIST:
                title = context.getString(R.string.title_auth_notification_wifi_use_setting_error);
                break;

            // The download, update and update-check auth-check failures share a title.
            // AUTH_FLOW_CHECK_ERROR_PROVISIONING, ID 10384, has no case.
            case AUTH_FLOW_CHECK_ERROR_DOWNLOAD:
            case AUTH_FLOW_CHECK_ERROR_UPDATE:
            case AUTH_FLOW_CHECK_ERROR_UPDATECHECK:
                title = context.getString(R.string.title_auth_notification_aurh_check_flow_fail);
                break;
            // The background re-authentication failure is the only constant with this title.
            case AUTH_FLOW_ERROR_RETRY_FAIL_BACKGROUND:
                title = context.getString(R.string.title_auth_notification_retry_auth_fail_background);
                break;
            // These four Wi-Fi hosting and authentication error constants share the generic
            // auth-notification error title. The update-check 3G 403 constant sits in the
            // update-confirm group instead.
            case UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_UPDATECHECK:
            case UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR_403_UPDATECHECK:
            case DOWNLOAD_HOSTING_SERVER_AUTH_WIFI_ERROR:
            case UPDATE_HOSTING_SERVER_AUTH_WIFI_ERROR:
                title = context.getString(R.string.title_auth_notification_error);
                break;

            // In this suffix group the title becomes the subtitle followed directly by the
            // download-error title, with no separator added. The group also covers update-flow
            // constants such as UPDATE_TIMEOUT and UPDATE_FAILED.
            case DOWNLOAD_TIMEOUT:
            case DOWNLOAD_TIMEOUT_UNDER_DATA_SAVER:
            case DOWNLOAD_OUT_OF_AREA:
            case APLMANAGER_UIM_NOT_INSERTED:
            case APLMANAGER_DOWNLOAD_UIM_NOT_INSERTED:
            case DOWNLOAD_FILE_SIZE_OVER:
            case DOWNLOAD_STORAGE_STARVATION:
            case DOWNLOAD_FAILED_MOBILENETWOEKOFF:
            case DOWNLOAD_FAILED_AIRPLANEMODE:
            case DOWNLOAD_AUTHENTICATION_SERVER_SERVICE_STOP:
            case DOWNLOAD_BUSY:
            case DOWNLOAD_HOSTING_SERVER_BUSY:
            case DOWNLOAD_AUTHENTICATION_SERVER_BUSY:
            case DOWNLOAD_AUTHENTICATION_SERVER_MSN:
            case DOWNLOAD_AUTHENTICATION_SERVER_NOT_SERVICE:
            case DOWNLOAD_AUTHENTICATION_SERVER_MOBILE:
            case DOWNLOAD_AUTHENTICATION_MULTI_DEVICE_ACCESS:
            case DOWNLOAD_SERVER_ERROR_400:
            case DOWNLOAD_AUTHENTICATION_SERVER_INTERNAL:
            case DOWNLOAD_AUTHENTICATION_SERVER_TELEGRAM:
            case DOWNLOAD_SERVER_ERROR:
            case DOWNLOAD_SERVER_NOT_RESERVED:
            case DOWNLOAD_HOSTING_SERVER_BAD_REQUEST:
            case DOWNLOAD_HOSTING_SERVER_AUTH_3G_ERROR:
            case DOWNLOAD_RESPONSE_TIMEOUT:
            case DOWNLOAD_RESPONSE_ERROR:
            case DOWNLOAD_INSTALL_FAILED_FILE_SIZE:
            case AUTH_ERROR_MOBILE_NETWORK_DISABLED_DOWNLOAD:
            case DOWNLOAD_HOSTING_SERVER_BAD_UA:
            case DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001:
            case DOWNLOAD_ROAMING_SETTING_OFF:
            case DOWNLOAD_CID_ERROR_COMMON:
            case DOWNLOAD_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND:
            case DOWNLOAD_WIFI_DOWNLOAD_DISCONNECT_ERR:
            case UPDATE_TIMEOUT:
            case UPDATE_OUT_OF_AREA:
            case UPDATE_TERMINAL_UIM_NOT_INSERT:
            case APLMANAGER_UPDATE_UIM_NOT_INSERTED:
            case UPDATE_FILE_SIZE_OVER:
            case UPDATE_STORAGE_STARVATION:
            case UPDATE_FAILED_MOBILENETWOEKOFF:
            case UPDATE_FAILED_AIRPLANEMODE:
            case UPDATE_AUTHENTICATION_SERVER_SERVICE_STOP:
            case UPDATE_BUSY:
            case UPDATE_HOSTING_SERVER_BUSY:
            case UPDATE_AUTHENTICATION_SERVER_BUSY:
            case UPDATE_AUTHENTICATION_SERVER_MSN:
            case UPDATE_AUTHENTICATION_SERVER_NOT_SERVICE:
            case UPDATE_AUTHENTICATION_SERVER_MOBILE:
            case UPDATE_AUTHENTICATION_MULTI_DEVICE_ACCESS:
            case UPDATE_SERVER_ERROR_400:
            case UPDATE_AUTHENTICATION_SERVER_INTERNAL:
            case UPDATE_AUTHENTICATION_SERVER_TELEGRAM:
            case UPDATE_SERVER_ERROR:
            case UPDATE_HOSTING_SERVER_HARD:
            case UPDATE_SERVER_NOT_RESERVED:
            case UPDATE_HOSTING_SERVER_BAD_UA:
            case UPDATE_HOSTING_SERVER_BAD_UA_200_3001:
            case UPDATE_HOSTING_SERVER_AUTH_3G_ERROR:
            case UPDATE_RESPONSE_TIMEOUT:
            case UPDATE_RESPONSE_ERROR:
            case UPDATE_INSTALL_FAILED_FILE_SIZE:
            case AUTH_ERROR_MOBILE_NETWORK_DISABLED_UPDATE:
            case UPDATE_ROAMING_SETTING_OFF:
            case UPDATE_CID_ERROR_COMMON:
            case UPDATE_AUTH_NOTIFICATION_WIFI_RECONNECT_CANCEL_BACKGROUND:
            case UPDATE_WIFI_DOWNLOAD_DISCONNECT_ERR:
            // DOWNLOAD_FAILED and UPDATE_FAILED share ID 10102, so with the same subtitle and args
            // they differ only in body and ticker.
            case DOWNLOAD_FAILED:
            case DOWNLOAD_INSTALL_FAILED:
            case DOWNLOAD_INSTALL_BAD:
            case UPDATE_FAILED:
            case UPDATE_INSTALL_FAILED:
                // Subtitle "A" gives "A" plus the download-error title text. A null subtitle gives
                // just that text, because title started as an empty string.
                title = title + context.getString(R.string.title_notification_download_error);
                break;
            // The package-install failure and the install-stage failure get the install-error
            // suffix. DOWNLOAD_INSTALL_INSTALL_FAILED shares ID 10101 with
            // DOWNLOAD_INSTALL_FAILED, which takes the download-error suffix above.
            case DOWNLOAD_PACKAGE_INSTALL_FAILED:
            case DOWNLOAD_INSTALL_INSTALL_FAILED:
                title = title + context.getString(R.string.title_notification_install_error);
                break;
            // The update restart and update install failures get the update-error suffix.
            // UPDATE_INSTALL_UPDATED_FAILED shares ID 10224 with UPDATE_INSTALL_FAILED, which is
            // in the download-error group.
            case UPDATE_RESTART_UPDATING:
            case UPDATE_PACKAGE_INSTALL_FAILED:
            case UPDATE_INSTALL_UPDATED_FAILED:
                title = title + context.getString(R.string.title_notification_update_error);
                break;

            // The wizard timeout gets its own title; it shares ID 10387 with
            // UPDATECHECK_ROAMING_SETTING_OFF.
            case AUTH_FLOW_WIFI_OPTION_PASSWORD_WIZARD_TIMEOUT:
                title = context.getString(R.string.title_auth_notification_wifi_option_password_wizard_timeout);
                break;
            // From here on, the token and CID cases each pick a flow-specific title for download,
            // update and update-check. The provisioning and provisioning-install variants have no
            // cases and keep the subtitle.
            case DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_RE_GET:
                title = context.getString(R.string.title_x_app_token_result_token_re_get_download);
                break;
            case UPDATE_X_APP_TOKEN_RESULT_TOKEN_RE_GET:
                title = context.getString(R.string.title_x_app_token_result_token_re_get_update);
                break;
            case UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_RE_GET:
                title = context.getString(R.string.title_x_app_token_result_token_re_get_update_check);
                break;

            // Invalid-ID notices get a per-flow title;
            // PROVISIONING_CID_ERROR_GET_TOKEN_RES_INVALID_ID and its install twin are not listed.
            case DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_download);
                break;
            case UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_update);
                break;
            case UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_updatecheck);
                break;

            // Token-ID-change notices likewise get a per-flow title; the provisioning one is not
            // listed.
            case DOWNLOAD_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE:
                title = context.getString(R.string.title_x_app_token_result_token_id_change_download);
                break;
            case UPDATE_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE:
                title = context.getString(R.string.title_x_app_token_result_token_id_change_update);
                break;
            case UPDATECHECK_X_APP_TOKEN_RESULT_TOKEN_ID_CHANGE:
                title = context.getString(R.string.title_x_app_token_result_token_id_change_updatecheck);
                break;

            // Each flow has its own 5110 title resource, while all four 5110 constants share the
            // body text_5110.
            case DOWNLOAD_5110:
                title = context.getString(R.string.title_5110_download);
                break;
            case UPDATE_5110:
                title = context.getString(R.string.title_5110_update);
                break;
            case UPDATECHECK_5110:
                title = context.getString(R.string.title_5110_updatecheck);
                break;

            // Forced invalid-ID and user-invalid-state notices share a title per flow, so only
            // body, ticker and ID tell them apart.
            case DOWNLOAD_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE:
            case DOWNLOAD_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_force_download);
                break;
            case UPDATE_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE:
            case UPDATE_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_force_update);
                break;
            case UPDATECHECK_CID_ERROR_GET_TOKEN_RES_INVALID_ID_FORCE:
            case UPDATECHECK_CID_ERROR_GET_TOKEN_RES_USER_INVALID_STATE:
                title = context.getString(R.string.title_cid_error_get_token_res_invalid_id_force_updatecheck);
                break;

            // title_cid_error_get_token_res_not_registered_service_dowonload is the resource's
            // name as spelled in R.
            case DOWNLOAD_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE:
                title = context.getString(R.string.title_cid_error_get_token_res_not_registered_service_dowonload);
                break;
            case UPDATE_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE:
                title = context.getString(R.string.title_cid_error_get_token_res_not_registered_service_update);
                break;
            case UPDATECHECK_CID_ERROR_GET_TOKEN_RES_NOT_REGISTERED_SERVICE:
                title = context.getString(R.string.title_cid_error_get_token_res_not_registered_service_updatecheck);
                break;

            // Registration-error notices get per-flow titles;
            // PROVISIONING_CID_SERVICE_REGISTERROR_COMMON is not listed.
            case DOWNLOAD_CID_SERVICE_REGISTERROR_COMMON:
                title = context.getString(R.string.title_cid_service_regist_error_common_download);
                break;
            case UPDATE_CID_SERVICE_REGISTERROR_COMMON:
                title = context.getString(R.string.title_cid_service_regist_error_common_update);
                break;
            case UPDATECHECK_CID_SERVICE_REGISTERROR_COMMON:
                title = context.getString(R.string.title_cid_service_regist_error_common_updatecheck);
                break;

            // Every constant without a case keeps the subtitle, or an empty string, as its title;
            // DOWNLOAD_BAD_RESPONSE with a null subtitle is given an empty title.
            default:
                break;
        }
        // Holds the one ID that is both used for posting and returned to the caller.
        int id;
        // Only the exact value 0 selects the constant's fixed ID. Any other value, such as 1 or
        // -1, is never used as an ID itself; it makes show ask NotificationIdGenerator.nextId
        // instead.
        if (idOption == USE_MESSAGE_ID) {
            // Fixed per constant; DOWNLOAD_TIMEOUT posts as 10103 on every such call.
            id = message.getId();
        } else {
            // Asks NotificationIdGenerator for an ID, passing the context; the value returned is
            // decided by that class.
            id = NotificationIdGenerator.nextId(context);
        }
        // Passes the assembled title as buildNotification's subTitle parameter and the body
        // resource as titleResId. icon and tickerResId are read straight from the constant's
        // private fields.
        buildNotification(context, id, message.icon, title, message.tickerResId, message.titleResId, intent, args);
        // Returns the ID given to postNotification, so the caller can later refer to this
        // notification by it.
        return id;
    }

    /**
     * 通知を表示する
     *
     * @param notificationId 通知ID
     * @param builder        通知
     */
    private static void postNotification(final Context context, final int notificationId, final NotificationBuilder builder) {
        // getSystemService with NOTIFICATION_SERVICE returns the platform NotificationManager; the
        // cast is needed because the method is declared to return Object.
        // CommonUtil.showNotification receives the manager, the ID and the configured builder.
        CommonUtil.showNotification((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE), notificationId, builder);
    }

    /**
     * 通知を構築する
     *
     * @param context    コンテキスト
     * @param id         識別子
     * @param icon       アイコン
     * @param subTitle   タイトル
     * @param tickerResId    ティッカー
     * @param titleResId 本文
     * @param intent     インテント
     * @param args       ストリングリソースに適応させる引数
     */
    private static void buildNotification(final Context context,
                                          final int id,
                                          final int icon,
                                          final String subTitle,
                                          final int tickerResId,
                                          final int titleResId,
                                          final PendingIntent intent,
                                          final Object... args) {
        // Notificationの生成
        NotificationBuilder builder = new NotificationBuilder(context);
        // Collects the ticker text; it holds one appended string and is handed to setTicker below.
        StringBuffer tickerBuffer = new StringBuffer();

        // contextTitle is the body text and contextTicker is the ticker text, both resolved here
        // from resource IDs.
        String contextTitle;
        String contextTicker;
        // Formats only when at least one argument is given; Context.getString(id, args) formats
        // the resource text using String.format-style placeholders.
        if (args != null && args.length > 0) {
            // If the body resource were "%1$s could not be installed", args {"A"} would yield "A
            // could not be installed". Arguments beyond the placeholders are ignored by the
            // formatter.
            contextTitle = context.getString(titleResId, args);
            // The ticker is formatted with the same args, so both resources must agree on
            // placeholder order and types. A placeholder whose argument is missing or of the wrong
            // type makes formatting throw.
            contextTicker = context.getString(tickerResId, args);
        } else {
            // With null or zero-length args the raw text is used, so any placeholder in the
            // resource appears literally.
            contextTitle = context.getString(titleResId);
            contextTicker = context.getString(tickerResId);
        }
        // The unformatted or formatted ticker string becomes the buffer's whole content.
        tickerBuffer.append(contextTicker);

        // Starts from the constant's icon and is replaced only for the two install-complete
        // tickers below.
        int iconValue = icon;
        // Matched by ticker resource rather than by constant. INSTALL_VERSION and
        // UPDATE_INSTALL_VERSION_FORCE carry these tickers, so both show ic_install_done instead
        // of ICON_DOWNLOAD.
        if (tickerResId == R.string.ticker_err_install_version
                || tickerResId == R.string.ticker_notification_text_application_force_updateded) {
            // アイコン設定
            iconValue = R.drawable.ic_install_done;
        }

        // タイムスタンプ設定
        builder.setWhen(System.currentTimeMillis());
        // PendingIntent設定
        if (intent != null) {
            // The content intent is set only when the caller supplied one. The remaining setters
            // take the current time, the icon, the title from show, the body text and the ticker;
            // setAutoCancel(true) is chained on setTicker's return value before the builder is
            // posted.
            builder.setContentIntent(intent);
        }
        // アイコン設定
        builder.setSmallIcon(iconValue);
        // タイトル設定
        builder.setContentTitle(subTitle);
        // サブテキスト
        builder.setContentText(contextTitle);
        // ティッカーテキスト
        builder.setTicker(tickerBuffer).setAutoCancel(true);
        // 通知
        postNotification(context, id, builder);
    }
}
