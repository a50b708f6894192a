package jp.co.ixvano.authmodule;

/**
 * 認証処理の結果と状態を受け取るコールバックです。
 *
 */
public interface AuthManagerListener {

	/**
	 * ユーザ認証情報を返します
	 * @param info 認証情報
	 */
	void respondAuthInfo(AuthInfo info);

	/**
	 * エラーを通知します。
	 *
	 * @param errCode エラーコード
	 * @param errMsg エラーメッセージ
	 */
	void notifyError(int errCode, String errMsg);

	/**
	 * 非同期処理の状態の変化を通知します。
	 * @param state コールバック契機の現在状態
	 * @return 処理中断要否
	 */
	boolean notifyStateChanged(AuthState state);
}
