/*
 * Logs a notice each time common-ID authentication completes, then starts another authentication.
 * The notice joins a StringDecoder prefix, whether the passed instance was non-null, a separator
 * and the request code. If CommonIDAutentication.getInstance returns null for the manager's
 * context, a message is logged and the method returns. Otherwise this listener is registered on
 * the passed instance, and authentication starts again with arguments built by StringDecoder.
 */
package com.ixvano.android.applicationmanager.manager;

import codec.StringDecoder;
import shuffle.IndexedDecoder;

import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.util.LogUtil;

/** 共通ID認証用リスナークラス */
class ApplicationManagerAuthListener implements CommonIDAutentication.CommonIDAuthenticationListener {
	
	/**
	 * Manager whose context, read through ApplicationManager.accessContext, is used to look up the
	 * authentication instance.
	 */
	final ApplicationManager outer;

	/** 
	 * コンストラクタ 
	 * */
	ApplicationManagerAuthListener(ApplicationManager applicationManager) {
		this.outer = applicationManager;
	}

	/** 
	 * 共通ID認証完了検知 
	 * @param commonIDAutentication 共通ID認証管理クラスインスタンス
	 * @param requestid リクエストコード
	 * */
	@Override
	public void onAuthenticationComplete(CommonIDAutentication commonIDAutentication, int requestid) {
		
		StringBuilder builder = new StringBuilder();
		// 暗号化文字列の復号キー算出
		int parseInt = Integer.parseInt("0");
		boolean present = true;
		int seed;
		int divisor;
		int factor;
		if (parseInt != 0) {
			seed = 1;
			divisor = 1;
			factor = 1;
		} else {
			seed = StringDecoder.key();
			factor = 3;
			divisor = seed;
		}
		builder.append(StringDecoder.decode(seed * factor % divisor != 0
				? IndexedDecoder.decode(39, "") : "", 4));
		// Appends false for a null instance and true otherwise, because present is true.
		builder.append(commonIDAutentication == null ? false : present);
		int key = StringDecoder.key();
		String separator;
		if (key * 4 % key != 0) {
			separator = StringDecoder.decode("", 70);
		} else {
			separator = "";
		}
		String next;
		int step;
		if (Integer.parseInt("0") != 0) {
			next = "0";
			step = 6;
		} else {
			separator = StringDecoder.decode(separator, 1421);
			step = 15;
			next = "0";
		}
		if (step != 0) {
			builder.append(separator);
			builder.append(requestid);
			next = "0";
		}
		ApplicationManagerAuthListener listener;
		if (Integer.parseInt(next) != 0) {
			listener = null;
		} else {
			LogUtil.logNotice(builder.toString());
			listener = this;
		}
		
		// Without an instance for the manager's context nothing is restarted, so only a message is
		// logged and exitMethod is called before returning.
		if (CommonIDAutentication.getInstance(ApplicationManager.accessContext(listener.outer)) == null) {
			int messageKey = StringDecoder.key();
			String message;
			if (messageKey * 3 % messageKey != 0) {
				message = StringDecoder.decode("", 88);
			} else {
				message = "";
			}
			LogUtil.logMessage(Integer.parseInt("0") == 0 ? StringDecoder.decode(message, 377) : message);
			LogUtil.exitMethod();
			return;
		}
		
		// Registers this object on the passed instance before startAuthentication is called on it.
		commonIDAutentication.updateListener(this);
		
		int firstKey = StringDecoder.key();
		String first = StringDecoder.decode(firstKey * 2 % firstKey == 0 ? "" : StringDecoder.decode("", 36), 6);
		int secondKey = StringDecoder.key();
		String second = StringDecoder.decode(secondKey * 2 % secondKey != 0 ? StringDecoder.decode("", 49)
				: "", -24);
		int thirdKey = StringDecoder.key();
		// The first argument is 0; the second, third and fifth come from StringDecoder.decode; the
		// rest are null.
		commonIDAutentication.startAuthentication(
				0,
				first,
				second,
				null,
				StringDecoder.decode(thirdKey * 5 % thirdKey != 0
						? IndexedDecoder.decode(58, "")
						: "",
						5),
				null,
				null);
		
		// Marks the method's exit on this path, as the early return does.
		LogUtil.exitMethod();
	}
}
