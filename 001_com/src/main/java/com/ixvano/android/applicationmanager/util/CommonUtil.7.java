package com.ixvano.android.applicationmanager.util;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Common-use utility class
 */
public abstract class CommonUtil {

	/**
	 * Cached state; starts at -1.
	 */
	private static int cachedState = -1;

	/**
	 * Determine whether the self application signature information and
	 * the specified package are valid or invalid.<br><br>
	 * @param context	applicationContext
	 * @return	valid/invalid
	 */
	public static boolean isAppPackageValid(Context context) {

		boolean result = false;

		if ( context == null ) {
		    LogUtil.logVerbose(StringDecoder.decode(-27, ""));
			result = false;
		}
		else {
			do {
			    // Retrieve packaged own application 
				String packageName = context.getPackageName();
				// Determine whether the signature information matches the specified application
				result = isSameSignature(context, packageName, StringDecoder.decode(153, ""));
				if ( result == false ) {
				    LogUtil.logVerbose(StringDecoder.decode(125, ""));
					break;
				}
				// Determine whether the specified application is installed
				result = isPackageInstalled(context, StringDecoder.decode(-13, ""));
			} while ( false );
		}
		
		// Return a valid or invalid
		return result;
	}

	/**
	 * Determine if the process is currently displayed in a specified string contains.<br>
	 * @param context	applicationContext
	 * @param str		string
	 * @return			true : contained, false : not contained
	 */
	public static boolean containsCurrentProcess(Context context, String str) {

		LogUtil.enterMethod();

		// Retrieve ActivityManager
		ActivityManager am = (ActivityManager)context.getSystemService(TextDecoder.decode("", 3));

		String currentProcess = getForegroundAppName(context);
		LogUtil.logInfo(TextDecoder.decode("", 43) + currentProcess);
		if ( currentProcess == null ) {
			LogUtil.logInfo(TextDecoder.decode("", 4));
			LogUtil.logTrace(TextDecoder.decode("", 1333) + str + TextDecoder.decode("", 531) + false);
			return false;
		}

		// Determine if it contains
		boolean contains = str.contains(currentProcess);
		LogUtil.logTrace(TextDecoder.decode("", 287) + str + TextDecoder.decode("", 42) + contains);

		return contains;
	}

	/**
	 * Gets whether the specified character string matches foreground process.<br>
	 * @param context	Context
	 * @param str		Character string which runs an opinion
	 * @return			Whether correspond
	 */
	public static boolean isForegroundMatch(Context context, String str) {
		LogUtil.enterMethod();

		//Action
		boolean result = false;
		
		// compare foreground process
        if ( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
		    // Android P or Higher
		    result = containsAnyListedName( context, str );
		    LogUtil.logTrace(StringDecoder.decode(82, "") + str + StringDecoder.decode(4, "") + result);
		}
		else {
            // Android O or Below
            // Retrieve the most foreground process
            ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(2583, ""));
            String topPackage = getTopAppName(context);
            LogUtil.logInfo(StringDecoder.decode(2223, "") + topPackage);

            // Determination if it contains
            if (topPackage == null) {
                LogUtil.logInfo(StringDecoder.decode(361, ""));
                LogUtil.logTrace(StringDecoder.decode(190, "") + str + StringDecoder.decode(24, "") + result);
                return result;
            }

            result = str.contains(topPackage);
            LogUtil.logTrace(StringDecoder.decode(5, "") + str + StringDecoder.decode(3, "") + result);
		}
		
		//return result
		return result;

	}

	/**
	 * Gets whether at least one specified character string matches foreground process.<br><br>
	 * 
	 * @param context	Context
	 * @param str		Character string which runs an opinion
	 * @return			Whether correspond
	 */
	public static boolean containsAnyListedName( Context context, String str ) {
		LogUtil.enterMethod();

		// Action
		boolean result = false;
		ArrayList list = getForegroundProcesses( context );
		
		for ( int i = 0; i < list.size(); i++ ) {
			String element = (String)list.get(i);
			if ( TextUtils.isEmpty( element ) ) {
				continue;
			}
			if ( str.contains( element ) ) {
				result = true;
				LogUtil.logInfo( TextDecoder.decode( "", 4 ) + element );
				break;
			}
		}
		LogUtil.logTrace( TextDecoder.decode( "", -24 ) + str + TextDecoder.decode( "", 28 ) + result);

		// return result
		return result;

	}

	/**
	 * Gets whether specifies the package is displayed on the screen.
	 * 
	 * @param context	context
	 * @param packageName	package name
	 * @return			yes or no  <br>
	 * 					true  : The specified package is displaying. <br>
	 * 					false: Specified the package is not currently displayed. <br>
	 */
	public static boolean isTopPackage(Context context, String packageName) {
		LogUtil.enterMethod();

		// Action
		boolean result = false;

		// Retrieve the top task
		ActivityManager am = (ActivityManager)context.getSystemService(StringDecoder.decode(2, ""));
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if ( tasks != null ) {
			ActivityManager.RunningTaskInfo currentTask = tasks.get(0);
			String topPackage = currentTask.topActivity.getPackageName();
			LogUtil.logInfo( StringDecoder.decode( 34, "" ) + topPackage);
			if ( topPackage != null && topPackage.equals( packageName ) ) {
				LogUtil.logTrace( StringDecoder.decode( 4, "" ) );
				result = true;
			}
		}
		LogUtil.logTrace(StringDecoder.decode(72, "") + packageName + StringDecoder.decode(-33, "") + result);

		//return result
		return result;

	}
}
