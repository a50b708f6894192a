/*
 * Read-only content provider that serves recommended-service info lists from RecommendDatabase.
 * Two URI patterns are registered with match codes 0 and 1. query passes the matched code and the
 * projection straight to queryServiceInfoList. An unmatched URI throws InvalidParameterException.
 * getType, insert, delete and update each log a message and throw UnsupportedOperationException.
 */
package com.ixvano.android.applicationmanager.recommend;

import LiteralStrings.StringCipher;
import MiscLiteralStrings.StringDecoder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.security.InvalidParameterException;

/**
 * おすすめサービス情報一覧を提供するContentProviderクラス
 * QUERY操作のみサポートし、それ以外の操作は未サポートとする。
 */
public class RecommendServiceInfoListProvider extends ContentProvider {

	private static final String URI_PATH_SERVICEINFOLIST_AB = "";
	private static final String URI_PATH_SERVICEINFOLIST_C = "";
	private static final String URI_OTHER = "";
	/**
	 * NO_MATCH at the root makes unregistered URIs match as -1, which lands in query's default
	 * branch.
	 */
	private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// The codes 0 and 1 also select which list the database returns, so renumbering them
		// changes query results, not just routing.
		sUriMatcher.addURI(StringDecoder.decode("", 84),
				StringDecoder.decode("", 4),
				0);
		sUriMatcher.addURI(StringDecoder.decode("", 77),
				StringDecoder.decode("", 363),
				1);
	}

	/**
	 * Filled in onCreate; query relies on onCreate having run before any request.
	 */
	private RecommendDatabase mRecommendDatabase = null;

	@Override
	public boolean onCreate() {
		LogUtil.enterMethod();
		mRecommendDatabase = RecommendDatabase.getInstance(getContext());
		LogUtil.exitMethod();

		return true;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
		LogUtil.logNotice(uri.toString());

		int matchCd = sUriMatcher.match(uri);
		Cursor cursor;
		switch (matchCd) {
			case 0:
			case 1:
				// selection, selectionArgs and sortOrder are ignored; rows and their order come
				// entirely from the database method.
				cursor = mRecommendDatabase.queryServiceInfoList(matchCd, projection);
				break;
			default:
				// Unknown URIs raise an exception rather than returning a null cursor, so callers
				// must catch it.
				throw new InvalidParameterException(StringDecoder.decode("", 25));
		}

		return cursor;
	}

	@Override
	public String getType(final Uri uri) {
		LogUtil.logMessage(StringCipher.decode(85, ""));
		throw new UnsupportedOperationException();
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		LogUtil.logMessage(StringCipher.decode(60, ""));
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		LogUtil.logMessage(StringDecoder.decode("", -7));
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		LogUtil.logMessage(StringCipher.decode(82, ""));
		throw new UnsupportedOperationException();
	}
}
