/*
 * Keeps update settings and per-package records in private SharedPreferences files (mode 0), each
 * method opening a file whose name, like its keys, comes from a decode call, then reading a value
 * or editing and committing synchronously. Every write except setMobileDataAllowed runs inside a
 * static synchronized method, so those writes are serialized on the class, while reads take no
 * lock. buildUpdateCountInfo snapshots the stored per-package states, rewrites the file so it
 * holds only the given database rows with advanced states, and returns an UpdateCountInfo holding
 * the still-pending rows and a count of the done ones. The public forwarders near the end map
 * caller-side names onto these methods.
 */
package com.ixvano.android.applicationmanager.update;

import strings.StringDecoder;

import text.TextDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.applicationmanager.install.InstalledPackageInfo;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stores the update settings in shared preferences.
 */

public abstract class UpdateFile {
	/**
	 * Fed as input to the decode calls in buildUpdateCountInfo that produce its log text and its
	 * preferences-file name.
	 */
	private static final String PREF_NAME_PACKAGE = "";
	/**
	 * Used by setMobileDataAllowed as both the file name and the key inside it.
	 */
	private static final String PREF_MOBILE_DATA_ALLOWED = "mobile_data_allowed";

	// state values kept in preferences
	static final int STATE_PENDING = 1;
	/**
	 * buildUpdateCountInfo moves a package from STATE_PENDING to STATE_DONE and from any other
	 * stored value to STATE_FAILED, and UpdateCountInfo.addRow counts only the first two.
	 */
	private static final int STATE_DONE = 2;
	private static final int STATE_FAILED = 3;

    /**
     * Removes every key in the file, not one entry; a null context only logs. clearNotifiedUpdates
     * forwards here.
     */
    static synchronized void clearUpdateSettings(Context p_context) {
        if (p_context == null) {
            LogUtil.logMessage(StringDecoder.decode("", 74));
        } else {
            SharedPreferences settings =
                p_context.getSharedPreferences(StringDecoder.decode("", 2907), 0);
			SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * A null context yields true rather than false, while a missing key yields false.
     */
    public static boolean isUpdateChecked(Context p_context) {
        LogUtil.enterMethod();
        if (p_context == null) {
            LogUtil.logVerbose(StringDecoder.decode("", 3));
            return true;
        }
        SharedPreferences settings =
            p_context.getSharedPreferences(StringDecoder.decode("", 66), 0);
        boolean result = settings.getBoolean(StringDecoder.decode("", -87), false);
        LogUtil.logTrace(StringDecoder.decode("", 4) + result);
        return result;
    }

    /**
     * True only when the stored int is exactly 1; a missing key reads as 0, so false. There is no
     * null check, so a null context throws NullPointerException.
     */
    public static boolean isUpdateFlagSet(Context p_context) {
        SharedPreferences settings = p_context.getSharedPreferences(StringDecoder.decode("", 40), 0);
        return settings.getInt(StringDecoder.decode("", 75), 0) == 1;
    }

    /**
     * Both a null context and a missing key yield true, so the flag reads as set until false is
     * written; isInitialUpdatePending returns this value.
     */
    public static boolean isAutoUpdateEnabled(Context p_context) {
        if (p_context == null) {
            LogUtil.logVerbose(TextDecoder.decode(4, ""));
            return true;
        }
        SharedPreferences settings =
            p_context.getSharedPreferences(TextDecoder.decode(5, ""), 0);
        return settings.getBoolean(TextDecoder.decode(-39, ""), true);
    }

    /**
     * Loads the array of installed packages.
     * 
     * @param p_context the current context.
     * @return an array of installed packages, or null if the context is null.
     */
    public static InstalledPackageInfo[] loadInstalledPackages(Context p_context) {
        // Stays null only for a null context; a readable file always produces an array, empty when
        // the file has no keys.
        InstalledPackageInfo[] result = null;
        if (p_context == null) {
            LogUtil.logVerbose(TextDecoder.decode(95, ""));
        } else {
            SharedPreferences settings =
                p_context.getSharedPreferences(TextDecoder.decode(6, ""), 0);
            Map<String, ?> current = settings.getAll();
            List<InstalledPackageInfo> resultList = new ArrayList<InstalledPackageInfo>();
            
            if ((current != null) && (current.size() != 0)) {
                // Every key becomes a package name and its value the version code, in the
                // iteration order of the map from getAll; a value stored as anything other than an
                // Integer makes the cast throw ClassCastException.
                for (Map.Entry<String, ?> entry : current.entrySet()) {
                    InstalledPackageInfo info = new InstalledPackageInfo();
                    info.packageName = entry.getKey();
                    info.versionCode = (Integer)entry.getValue();
                    resultList.add(info);
                }
            } else {
                LogUtil.logInfo(TextDecoder.decode(15, ""));
            }
            result = resultList.toArray(new InstalledPackageInfo[0]);
        }
        return result;
    }
    
    /**
     * Returns 0 when no time was stored; a null context throws NullPointerException on the first
     * call.
     */
    public static long getLastCheckTime(Context p_context) {
        SharedPreferences settings =
            p_context.getSharedPreferences(TextDecoder.decode(301, ""), 0);
        long result = 0;
        result = settings.getLong(TextDecoder.decode(611, ""), 0);
        LogUtil.logInfoTimed(TextDecoder.decode(5, ""), result);
        return result;
    }

    /**
     * Same pattern as getLastCheckTime: 0 when unset, no null-context check; getPeriodicBaseTime
     * forwards here.
     */
    public static long getDownloadTime(Context p_context) {
        SharedPreferences settings =
            p_context.getSharedPreferences(StringDecoder.decode("", 5), 0);
        long result = 0;
        result = settings.getLong(StringDecoder.decode("", 2021), 0);
        LogUtil.logDebugTimed(StringDecoder.decode("", 4), result);
        return result;
    }

    /**
     * Gets the current update interval from the stored settings.
     * 
     * @param p_context the current context
     * @return the current interval.
     */
    public static int getUpdateInterval(Context p_context) {
        SharedPreferences settings =
            p_context.getSharedPreferences(TextDecoder.decode(15, ""), 0);
        // The stored value is in seconds and defaults to 0; only the log receives milliseconds,
        // for example 60 becomes 60000.
        int result = 0;
        result = settings.getInt(TextDecoder.decode(106, ""), 0);
        LogUtil.logInfoTimed(TextDecoder.decode(377, ""), 1000 * result);
        return result;
    }

    /**
     * Gets the current update retry interval from the stored settings.
     * 
     * @param p_context the current context
     * @return the current interval.
     */
    public static int getRetryInterval(Context p_context) {
        // Seconds again, default 0, with the log given result times 1000; the returned value is
        // not scaled.
        SharedPreferences settings =
            p_context.getSharedPreferences(StringDecoder.decode("", 113), 0);
        int result = 0;
        result = settings.getInt(StringDecoder.decode("", 53), 0);
        LogUtil.logInfoTimed(StringDecoder.decode("", 49), 1000 * result);
        return result;
    }
    
    /**
     * Empties the whole file; clearInitialUpdatePending forwards here, so that call drops every
     * key in this file, not a single flag.
     */
    static synchronized void clearPackageCache(Context p_context) {
        if (p_context == null) {
            LogUtil.logInfo(TextDecoder.decode(115, ""));
        } else {
            SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(3, ""), 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * Removes an update entry from the checked updates file.
     * 
     * @param p_context the current context.
     * @param p_packageName the name of the package to clear.
     */
    public static synchronized void removeUpdateEntry(Context p_context, String p_packageName) {
        // Each failing check only logs, and nothing is written.
        if (p_context == null) {
            LogUtil.logInfo(TextDecoder.decode(94, ""));
        } else if (p_packageName == null) {
            LogUtil.logInfo(TextDecoder.decode(95, ""));
        } else {
            SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(163, ""), 0);
            SharedPreferences.Editor editor = settings.edit();
            // Removes just the key equal to the package name, leaving other entries; removing an
            // absent key still commits without error.
            editor.remove(p_packageName);
            editor.commit();
        }
    }

    public static synchronized void setUpdateChecked(Context p_context, boolean p_enable) {
        // The log runs before the null check, so a null context is still logged with the value;
        // exitMethod is reached only on the path that writes. setWifiOnly forwards here.
        LogUtil.logNotice(TextDecoder.decode(130, "") + p_enable);
        if (p_context == null) {
            LogUtil.logMessage(TextDecoder.decode(87, ""));
            return;
        }
        SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(255, ""), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(TextDecoder.decode(52, ""), p_enable);
        editor.commit();
        LogUtil.exitMethod();
    }
    
    public static synchronized void setAutoUpdateEnabled(Context p_context, boolean p_enable) {
        // Same shape as setUpdateChecked; setInitialUpdateDone calls it with false.
        LogUtil.logNotice(StringDecoder.decode("", 351) + p_enable);
        if (p_context == null) {
            LogUtil.logMessage(StringDecoder.decode("", 27));
            return;
        }
        SharedPreferences settings = p_context.getSharedPreferences(StringDecoder.decode("", -84), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(StringDecoder.decode("", 5), p_enable);
        editor.commit();
        LogUtil.exitMethod();
    }

    public static synchronized void clearUpdateState(Context p_context) {
        // Writes 0 instead of removing the key; no null-context check. resetUpdateState forwards
        // here.
        SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(2025, ""), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(TextDecoder.decode(-81, ""), 0);
        editor.commit();
    }

    static synchronized void markUpdateDone(Context p_context) {
        SharedPreferences settings = p_context.getSharedPreferences(StringDecoder.decode("", 6), 0);
        SharedPreferences.Editor editor = settings.edit();
        // Writes 1, the value isUpdateFlagSet tests for; setPeriodicFlag forwards here.
        editor.putInt(StringDecoder.decode("", 2867), 1);
        editor.commit();
    }

    static synchronized void resetUpdateChecked(Context p_context) {
        if (p_context == null) {
            LogUtil.logMessage(TextDecoder.decode(423, ""));
        } else {
            SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(4, ""), 0);
            SharedPreferences.Editor editor = settings.edit();
            // Stores an explicit false rather than removing the key.
            editor.putBoolean(TextDecoder.decode(15, ""), false);
            editor.commit();
        }
    }

    /**
     * Saves the list of installed packages in the stored settings.
     * 
     * @param p_context the current context.
     * @param p_packages the array of installed packages.
     */
    public static synchronized void saveInstalledPackages(Context p_context, InstalledPackageInfo[] p_packages) {
        if (p_context == null) {
            LogUtil.logMessage(StringDecoder.decode("", 181));
        } else {
            SharedPreferences settings =
                p_context.getSharedPreferences(StringDecoder.decode("", 191), 0);
            SharedPreferences.Editor editor = settings.edit();
            // SharedPreferences applies clear() before the puts of the same editor at commit, so
            // the file ends up holding exactly the given packages.
            editor.clear();

            // A null or empty array still reaches the commit below, leaving the file empty.
            // Duplicate package names keep the last version code, and a null element throws
            // NullPointerException.
            if ((p_packages != null) && (p_packages.length != 0)) {
                for (InstalledPackageInfo pkg: p_packages) {
                    editor.putInt(pkg.packageName, pkg.versionCode);
                }
            } else {
                LogUtil.logMessage(StringDecoder.decode("", 21));
            }
            editor.commit();
        }
    }
    
    /**
     * Saves the given time as the last update check time in the stored settings.
     * @param p_context the current context
     */
    public static synchronized void saveLastCheckTime(Context p_context, long p_lastCheck) {
        LogUtil.logInfoTimed(TextDecoder.decode(69, ""), p_lastCheck);
        // No null-context check; setLastCheckTime forwards here.
        SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(-63, ""), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(TextDecoder.decode(106, ""), p_lastCheck);
        editor.commit();
    }

    /**
     * Saves the given time as the most recent download time in the stored settings.
     * @param p_context the current context
     */
    public static synchronized void saveDownloadTime(Context p_context, long p_lastDownload) {
        LogUtil.logDebugTimed(TextDecoder.decode(627, ""), p_lastDownload);
        // No null-context check; setNextScheduleTime forwards here.
        SharedPreferences settings = p_context.getSharedPreferences(TextDecoder.decode(6, ""), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(TextDecoder.decode(5, ""), p_lastDownload);
        editor.commit();
    }

    /**
     * Sets the update interval in the stored settings.
     * 
     * @param p_context the current context
     * @param p_seconds the desired update interval in seconds.
     */
    public static synchronized void saveUpdateInterval(Context p_context, int p_seconds) {
        LogUtil.logInfoTimed(StringDecoder.decode("", 81), 1000 * p_seconds);
        // The stored value is the raw seconds count; only the log gets milliseconds.
        SharedPreferences settings = p_context.getSharedPreferences(StringDecoder.decode("", 4), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(StringDecoder.decode("", 27), p_seconds); 
        editor.commit(); 
    }

    /**
     * Sets the update retry interval in the stored settings.
     * 
     * @param p_context the current context
     * @param p_seconds the desired retry interval in seconds.
     */
    public static synchronized void saveRetryInterval(Context p_context, int p_seconds) {
        LogUtil.logInfoTimed(StringDecoder.decode("", 107), 1000 * p_seconds);
        // Seconds stored unscaled; setRetryWaitSeconds forwards here.
        SharedPreferences settings = p_context.getSharedPreferences(StringDecoder.decode("", -25), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(StringDecoder.decode("", 77), p_seconds); 
        editor.commit(); 
    }

    /* Call forms of the callers, forwarded to the methods above. */

    public static void resetUpdateState(Context context) {
        clearUpdateState(context);
    }

    public static void setPeriodicFlag(Context context) {
        markUpdateDone(context);
    }

    public static void setNextScheduleTime(Context context, long time) {
        saveDownloadTime(context, time);
    }

    public static long getPeriodicBaseTime(Context context) {
        return getDownloadTime(context);
    }

    public static void setLastCheckTime(Context context, long elapsedTime) {
        saveLastCheckTime(context, elapsedTime);
    }

    public static long getPeriodicElapsedBase(Context context) {
        return getLastCheckTime(context);
    }

    public static void setRetryWaitSeconds(Context context, int seconds) {
        saveRetryInterval(context, seconds);
    }

    public static boolean isInitialUpdatePending(Context context) {
        return isAutoUpdateEnabled(context);
    }

    public static InstalledPackageInfo[] loadInitialPackages(Context context) {
        return loadInstalledPackages(context);
    }

    public static void setInitialUpdateDone(Context context) {
        // Always writes false through setAutoUpdateEnabled, so a later isInitialUpdatePending call
        // depends on what setAutoUpdateEnabled stores.
        setAutoUpdateEnabled(context, false);
    }

    public static void clearInitialUpdatePending(Context context) {
        clearPackageCache(context);
    }

    public static void clearNotifiedUpdates(Context context) {
        clearUpdateSettings(context);
    }

    /** Kept apart from the flag of setAutoUpdateEnabled, which tells whether the initial update is pending. */
    public static void setMobileDataAllowed(Context context, boolean allowed) {
        // Not synchronized and without a null check, unlike the other writers; no method here
        // reads this value back.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_MOBILE_DATA_ALLOWED, 0).edit();
        editor.putBoolean(PREF_MOBILE_DATA_ALLOWED, allowed);
        editor.commit();
    }

    public static void setWifiOnly(Context context, boolean wifiOnly) {
        // The value goes through setUpdateChecked, including its logging and null-context
        // handling.
        setUpdateChecked(context, wifiOnly);
    }

    /**
     * Returns null in the same cases as buildUpdateCountInfo, so callers must check.
     */
    public static UpdateCountInfo getUpdateCountInfo(Context context, ArrayList<UpdateDatabase.UpdateDbRow> dbRows) {
        return buildUpdateCountInfo(context, dbRows);
    }

	/*
	 * buildUpdateCountInfo
	 */
	static synchronized UpdateCountInfo buildUpdateCountInfo(Context context, ArrayList<UpdateDatabase.UpdateDbRow> dbRows)
	{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.logTrace(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 48));
				return null;
			}
			
			// abort on null or empty update item argument, leaving storage unchanged
			if ((dbRows == null) || (dbRows.size() == 0))
			{
				LogUtil.logTrace(com.crashlytics.android.answers.R$1.lastIndexOf(-8, PREF_NAME_PACKAGE));
				return null;
			}
			
			// create/open the shared preferences and build database iterator
			final UpdateCountInfo output = new UpdateCountInfo();
			final SharedPreferences sharedPrefs = context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 35), 0);
			// The snapshot is taken before the clear below, so the earlier states stay available
			// for lookup after the file has been emptied.
			final Map<String, ?> mapAll = sharedPrefs.getAll();		
			Iterator<UpdateDatabase.UpdateDbRow> index = dbRows.iterator();
			
			// clear all data, creating an editor
			final SharedPreferences.Editor preferencesEditor = sharedPrefs.edit();
			// Committing the clear at once drops every package missing from dbRows, so a package
			// that leaves the list and later returns starts again as pending.
			preferencesEditor.clear();
			preferencesEditor.commit();
			
			// save update items to clean file
			final SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
			// Example: stored {a:1, b:2} and rows [a, b, c] give a 1→2 (done, counted as skipped),
			// b 2→3 (failed, not counted) and c absent→1 (pending, added to the output rows),
			// leaving {a:2, b:3, c:1}. The same rows again give a→3, b→3, c→2, so a package ends
			// in failed and stays there.
			while (index.hasNext() == true)
			{
				// get next item in current iteration
				final UpdateDatabase.UpdateDbRow currentData = index.next();
				
				// get stored current key value
				final Integer localState = (Integer)mapAll.get(currentData.packageName); 
					
				// default states
				int state = STATE_PENDING;
				
				// a package stored as pending moves to STATE_DONE, any other stored state to STATE_FAILED
				if (localState != null)
				{
					// localState is unboxed for the comparison; a stored value that is not an
					// Integer would already have thrown ClassCastException at the cast above.
					if (localState == STATE_PENDING)
						state = STATE_DONE;
					else
						state = STATE_FAILED;
				}
				
				// store state into local storage and capture interface data state				
				prefsEditor.putInt(currentData.packageName, state);
				// A package name listed twice in dbRows looks up the same snapshot value both
				// times, so it is stored once but reaches the output twice.
				output.addRow(currentData, state);
			}

			// commit pending changes
			prefsEditor.commit();
			
			return output;
	}

	/**
	 * Collects the rows buildUpdateCountInfo left pending and counts the done ones; failed rows
	 * leave no trace here.
	 */
	public static class UpdateCountInfo
	{
		private ArrayList<UpdateDatabase.UpdateDbRow> updateRows;
		/**
		 * Incremented once for each row passed to addRow in STATE_DONE.
		 */
		private int skippedCount;
		
		public UpdateCountInfo()
		{
			updateRows = new ArrayList<UpdateDatabase.UpdateDbRow>();
			skippedCount = 0;
		}
		
		public ArrayList<UpdateDatabase.UpdateDbRow> getUpdateRows()
		{
			// Returns the internal list itself, so a caller's changes to it alter this object.
			return updateRows;
		}

		public ArrayList<UpdateDatabase.UpdateDbRow> getNewUpdates()
		{
			return getUpdateRows();
		}
		
		public void addRow(UpdateDatabase.UpdateDbRow dbRow, int state)
		{
			// STATE_FAILED and any other value fall through both branches and are dropped.
			if (state == STATE_PENDING)
			{
				updateRows.add(dbRow);
			}
			else if (state == STATE_DONE)
			{
				skippedCount++;
			}
		}
		
		public boolean hasUpdates()
		{
			// True when any row is pending or any was counted done, so a result whose rows are all
			// done still reports true; one with only failed rows reports false.
			return ((updateRows.size() > 0) || (skippedCount > 0));
		}

		public boolean hasEffectiveUpdate()
		{
			// Same answer as hasUpdates; it counts done rows as well, not only pending ones.
			return hasUpdates();
		}
	}
}
