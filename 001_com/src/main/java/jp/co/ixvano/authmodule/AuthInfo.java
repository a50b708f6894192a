package jp.co.ixvano.authmodule;

/**
 * ユーザ認証情報取得用クラスです。
 *
 */
public final class AuthInfo {

	private final String password;
	private final String userName;
	/**
	 * Kept as passed in; the unit is not fixed here.
	 */
	private final long validTerm;

	/**
	 * コンストラクタ
	 * 
	 * @param userNameEnc ユーザ名
	 * @param passwordEnc パスワード
	 * @param term 有効期間
	 */
	AuthInfo(final String userNameEnc, final String passwordEnc, final long term) {
		this.userName = userNameEnc;
		this.password = passwordEnc;
		this.validTerm = term;
	}

	/**
	 * ユーザ認証用のパスワードを取得します
	 * @return ユーザ認証用のパスワード
	 */
	public String getPassword() {
		return this.password;
	}

	/**
	 * ユーザ認証用のユーザ名を取得します
	 * @return ユーザ認証用のユーザ名
	 */
	public String getUserName() {
		return this.userName;
	}

	/**
	 * ユーザ認証用の情報の有効期間を取得します
	 * 
	 * @return AuthInfoの有効期間
	 */
	public long getValidTerm() {
		return this.validTerm;
	}
}
