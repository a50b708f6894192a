/*
 * Reads one integer consent value from a content provider on a background task and hands it to a
 * caller-supplied callback. startAcquisition creates an AcquisitionTask holding the context and
 * callback and executes it. doInBackground runs queryAcquisitionCode, and onPostExecute passes
 * that value on to the callback. The query first checks that the context is non-null, that a
 * package is installed and that a package's version code meets a fixed minimum, returning -1 when
 * any check fails.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscLiteralStrings.StringDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixvano.android.applicationmanager.util.AsyncTask;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * 同意情報取得クラス
 */
public class MydaizAppConsentAcquisition {

	/**
	 * 同意情報取得コールバックインターフェース
	 */
	public interface AcquisitionCallback {
		/**
		 * 同意情報取得結果
		 * @param result 同意情報
		 */
		void onResult(int result);
	}

	/**
	 * 同意情報取得タスク
	 */
	private static class AcquisitionTask extends AsyncTask<Void, Void, Integer> {

		/**
		 * Used only by the background query; a null context makes the query return -1 instead of
		 * throwing.
		 */
		private final Context context;
		/**
		 * May be null, in which case the result is computed but discarded.
		 */
		private final AcquisitionCallback callback;

		@Override
		protected Integer doInBackground(final Void... params) {
			LogUtil.enterMethod();

			// 同意情報取得
			Integer result = queryAcquisitionCode(context);

			LogUtil.exitMethod();
			return result;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			LogUtil.enterMethod();
			super.onPostExecute(result);

			if (callback != null) {

				// The value comes from queryAcquisitionCode, which returns a primitive int, so
				// unboxing here cannot hit a null.
				callback.onResult(result);
			}

			LogUtil.exitMethod();
		}

		/**
		 * コンストラクタ
		 * @param context コンテキスト
		 * @param callback コールバック
		 */
		private AcquisitionTask(final Context context, final AcquisitionCallback callback) {
			LogUtil.enterMethod();

			this.context = context;
			this.callback = callback;

			LogUtil.exitMethod();
		}

		/**
		 * 同意情報取得
		 * @param context コンテキスト
		 * @return 同意情報(取得できない場合は-1)
		 */
		private int queryAcquisitionCode(final Context context) {
			LogUtil.enterMethod();

			// コンテキストNullチェック
			if (context == null) {

				LogUtil.logMessage(StringDecoder.decode("", 28));
				LogUtil.logTrace(StringDecoder.decode("", 115) + -1);

				// 同意情報取得エラー発生
				return -1;
			}

			// インストール状態確認
			if (!CommonUtil.isPackageInstalled(context, StringDecoder.decode("", 17))) {

				LogUtil.logInfo(StringDecoder.decode("", 6));
				LogUtil.logTrace(StringDecoder.decode("", 427) + -1);

				// 同意情報取得エラー発生
				return -1;
			}

			// バージョン取得
			int serviceVersion = CommonUtil.getPackageVersionCode(context, StringDecoder.decode("", -29));

			LogUtil.logInfo(StringDecoder.decode("", 5) + serviceVersion);

			// バージョン確認
			final int versionCode108 = 108850;
			// A version code of 108849 returns -1 here, while 108850 or higher goes on to the
			// provider query.
			if (serviceVersion < versionCode108) {

				LogUtil.logInfo(StringDecoder.decode("", 113));
				LogUtil.logTrace(StringDecoder.decode("", 3465) + -1);
				// 同意情報取得エラー発生
				return -1;
			}

			LogUtil.logInfo(StringDecoder.decode("", -48));

			// 同意情報取得
			final Uri acquisitionUri = Uri.parse(StringDecoder.decode("", 23));
			LogUtil.logInfo(StringDecoder.decode("", 36) + acquisitionUri);

			// Stays -1 unless a first row is actually read, so a null cursor, an empty cursor or a
			// caught exception all yield -1.
			int result = -1;

			final ContentResolver resolver = context.getContentResolver();
			Cursor cursor = null;
			try {
				// A single column is requested with no selection or sort order, and only the first
				// row is read below.
				cursor = resolver.query(acquisitionUri, new String[] {StringDecoder.decode("", 168)}, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {

						// 同意情報取得できた場合、同意情報取得
						int columnIndex = cursor.getColumnIndex(StringDecoder.decode("", 3));
						result = cursor.getInt(columnIndex);
					}
				}
			} catch (final Exception e) {

				// 例外メッセージ出力
				LogUtil.logMessage(e.toString());

			} finally {

				// Closing in finally releases the cursor even when reading the column throws.
				if (cursor != null) {

					// カーソルクローズ
					cursor.close();
				}
			}

			LogUtil.logTrace(StringDecoder.decode("", -33) + result);

			return result;
		}
	}

	/**
	 * 同意情報取得
	 * @param context コンテキスト
	 * @param callback コールバック
	 */
	public void startAcquisition(final Context context, final AcquisitionCallback callback) {
		LogUtil.enterMethod();

		// Each call builds a fresh task, so separate acquisitions share no state beyond their own
		// context and callback.
		AcquisitionTask acquisitionUi = new AcquisitionTask(context, callback);
		acquisitionUi.execute();

		LogUtil.exitMethod();
	}
}
