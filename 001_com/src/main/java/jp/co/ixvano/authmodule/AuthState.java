package jp.co.ixvano.authmodule;

/**
 * 非同期I/Fの各メソッドの処理過程の大まかな状態を定義します。
 * 
 *
 */
public enum AuthState {

	/** アプリ改ざんチェック中 */
	OPT_APP_ALTERATION_CHECK,

	/** 認証情報取得中 */
	OPT_GET_AUTH_INFO,

	/** 認証情報更新処理中 */
	OPT_GET_AUTH_INFO_WITH_UPDATE,

	/** 認証情報取得完了 */
	OPT_FINISHED_GET_AUTH_INFO

}
