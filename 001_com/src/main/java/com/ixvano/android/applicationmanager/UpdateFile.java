package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.crashlytics.android.answers.R$1;
import com.ixvano.android.applicationmanager.UpdateDatabase.UpdateDbRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

class UpdateFile
{
	private static final String PREF_NAME_UPDATE_CHECK = "";
	private static final String PREF_NAME_PACKAGE = "";
	private static final String PREF_NAME_TIME = "";
	private static final String PREF_NAME_FLAG = "";
	private static final String PREF_NAME_INSTALLED = "";
	private static final String PREF_NAME_NOTIFY = "";
	private static final String PREF_NAME_RETRY = "";
	private static final String PREF_NAME_COUNT = "";
	private static final String PREF_NAME_ENABLED = "";
	private static final String PREF_NAME_CHECK = "";
	private static final String PREF_NAME_UPDATE = "";
	
	static final long DEFAULT_TIME = 0;
	static final int DEFAULT_INTERVAL = 0;
	
	// state values kept in preferences
	static final int STATE_NONE = 0;
	static final int STATE_PENDING = 1;
	private static final int STATE_DONE = 2;
	private static final int STATE_FAILED = 3;

	private static final int DEFAULT_RETRY = 1;
	
	/*
	 * isUpdateChecked
	 */
	static boolean isUpdateChecked(Context context)
	{
		try
		{
			LogUtil.w();
			
			// abort on null input parameter
			if (context == null)
			{
				final String msg = R$1.lastIndexOf(6, PREF_NAME_UPDATE_CHECK);
				LogUtil.i(msg);
				return true;
			}
			
			// get flag from preferences
			final SharedPreferences prefs = context.getSharedPreferences(R$1.lastIndexOf(1037, PREF_NAME_UPDATE_CHECK), 0);
			boolean b = prefs.getBoolean(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 3021), false);
			
			// log result and return
			final String msg = R$1.lastIndexOf(25, PREF_NAME_UPDATE_CHECK) + b;
			LogUtil.b(msg);
			return b;
		}
		catch (UpdateFileException e)
		{
			return false;
		}
	}
	
	/*
	 * buildUpdateCountInfo
	 */
	static synchronized UpdateCountInfo buildUpdateCountInfo(Context context, ArrayList<UpdateDbRow> dbRows)
	{
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.t(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 48));
				return null;
			}
			
			// abort on null or empty update item argument, leaving storage unchanged
			if ((dbRows == null) || (dbRows.size() == 0))
			{
				LogUtil.t(R$1.lastIndexOf(-8, PREF_NAME_PACKAGE));
				return null;
			}
			
			// create/open the shared preferences and build database iterator
			final UpdateCountInfo output = new UpdateCountInfo();
			final SharedPreferences sharedPrefs = context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 35), 0);
			final Map<String, ?> mapAll = sharedPrefs.getAll();		
			Iterator<UpdateDbRow> index = dbRows.iterator();
			
			// clear all data, creating an editor
			final Editor preferencesEditor = sharedPrefs.edit();
			preferencesEditor.clear();
			preferencesEditor.commit();
			
			// save update items to clean file
			final Editor prefsEditor = sharedPrefs.edit();
			while (index.hasNext() == true)
			{
				// get next item in current iteration
				final UpdateDbRow currentData = index.next();
				
				// get stored current key value
				final Integer localState = (Integer)mapAll.get(currentData.package_name); 
					
				// default states
				int state = STATE_PENDING;
				
				// a package stored as pending moves to STATE_DONE, any other stored state to STATE_FAILED
				if (localState != null)
				{
					if (localState == STATE_PENDING)
						state = STATE_DONE;
					else
						state = STATE_FAILED;
				}
				
				// store state into local storage and capture interface data state				
				prefsEditor.putInt(currentData.package_name, state);
				output.addRow(currentData, state);
			}

			// commit pending changes
			prefsEditor.commit();
			
			return output;
		}
		catch (UpdateFileException e)
		{
			return null;
		}
	}
	
	/*
	 * clearPreferences
	 */
	static synchronized void clearPreferences(Context context)
	{
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.t(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 3));
				return;
			}
			
			// get the shared preferences editor and clear data		
			final SharedPreferences sharedPrefs = context.getSharedPreferences(R$1.lastIndexOf(21, PREF_NAME_PACKAGE), 0);
			final Editor preferencesEditor = sharedPrefs.edit();
			preferencesEditor.clear();		
			preferencesEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * getCheckInterval
	 */
	static int getCheckInterval(Context context)
	{
		try
		{
			// capture the requested preference value, 
			//  return base value on exception
			final SharedPreferences preferences = 
					context.getSharedPreferences(R$1.lastIndexOf(4, PREF_NAME_PACKAGE), 0);
			final int checkInterval = preferences.getInt(R$1.lastIndexOf(-90, PREF_NAME_UPDATE_CHECK), DEFAULT_INTERVAL);
			
			// log results and return to caller
			LogUtil.o(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 5), checkInterval * 1000);
			return checkInterval;
		}
		catch (UpdateFileException e)
		{
			return DEFAULT_INTERVAL;
		}
	}
	
	/*
	 * resetRetryCount
	 */
	static synchronized void resetRetryCount(Context context)
	{
		try
		{
			// get the shared preferences editor and save data
			final String fileName = R$1.lastIndexOf(-22, PREF_NAME_PACKAGE);
			final SharedPreferences prefs = context.getSharedPreferences(fileName, 0);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			
			// write new preference value, commit changes, and return
			prefsEditor.putInt(R$1.lastIndexOf(50, PREF_NAME_UPDATE_CHECK), DEFAULT_RETRY - 1);
			prefsEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}	
	
	/*
	 * saveTimestamp 
	 */
	static synchronized void saveTimestamp(Context context, long timestamp)
	{	
		try
		{
			// log new time value
			LogUtil.h(R$1.lastIndexOf(4, PREF_NAME_UPDATE_CHECK), timestamp);
			
			// get the shared preferences editor
			final SharedPreferences prefs = 
					context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 5), 0);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			
			// update value and commit changes
			prefsEditor.putLong(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 4), timestamp);
			prefsEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * clearInstalledPackages
	 */
	static synchronized void clearInstalledPackages(Context context)
	{	
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.q(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 127));
				return;
			}
			
			// get the shared preferences editor and clear data
			final String fileName = com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 4);
			final SharedPreferences sharedPrefs = context.getSharedPreferences(fileName, 0);
			final SharedPreferences.Editor preferencesEditor = sharedPrefs.edit();
			preferencesEditor.clear();
			preferencesEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}

	/*
	 * saveInstalledPackages
	 */
	static synchronized void saveInstalledPackages(Context context, InstalledPackageInfo[] installed)
	{	
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.q(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 154));
				return;
			}
			
			String fileName = R$1.lastIndexOf(-23, PREF_NAME_TIME); 
			
			// get the shared preferences editor and clear data		
			final SharedPreferences sharedPrefs = context.getSharedPreferences(fileName, 0);
			final SharedPreferences.Editor preferencesEditor = sharedPrefs.edit();		
			preferencesEditor.clear();
			
			// abort on null input, leaving storage empty
			if ((installed == null) || (installed.length == 0))			
			{
				LogUtil.q(R$1.lastIndexOf(58, PREF_NAME_ENABLED));
				preferencesEditor.commit();
				return;
			}
			
			// save new values
			String packageName;
			int versionCode;
			for (final InstalledPackageInfo nextItem : installed)
			{
				packageName = nextItem.packageName;
				versionCode = nextItem.versionCode;
				preferencesEditor.putInt(packageName, versionCode);
			}
			
			// commit changes and return to caller
			preferencesEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * loadInstalledPackages
	 */
	static InstalledPackageInfo[] loadInstalledPackages(Context context)
	{
		try
		{
			// abort on null context argument, returning null
			if (context == null)
			{
				LogUtil.i(R$1.lastIndexOf(525, PREF_NAME_ENABLED));
				return null;
			}
			
			// create local temporary variables and iterate through data
			final SharedPreferences prefs = 
					context.getSharedPreferences(R$1.lastIndexOf(3363, PREF_NAME_ENABLED), 0);
			final Map<String, ?> allEntries = prefs.getAll();
			final ArrayList<InstalledPackageInfo> tempArray = 
					new ArrayList<InstalledPackageInfo>();
			if ((allEntries != null) && (allEntries.size() != 0))
			{
				for (Map.Entry<String, ?> nextEntry : allEntries.entrySet())
				{
					final InstalledPackageInfo tempItem = new InstalledPackageInfo();
					
					// get package name and integer version code, add to array
					tempItem.packageName = nextEntry.getKey();
					tempItem.versionCode = (Integer)nextEntry.getValue();
					tempArray.add(tempItem);				
				}
			}
			else
			{			
				LogUtil.t(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 6));
			}
			
			// return accumulate array of package information
			return tempArray.toArray(new InstalledPackageInfo[0]);
		}
		catch (UpdateFileException e)
		{
			return null;
		}
	}

	/*
	 * getLastTime
	 */
	static long getLastTime(Context context)
	{
		try
		{
			// read stored time, return base value on exception
			final SharedPreferences prefs = 
					context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_FLAG, 88), 0);
			final long retVal = prefs.getLong(com.crashlytics.android.R$1.split(PREF_NAME_RETRY, 2583), DEFAULT_TIME);
			LogUtil.h(R$1.lastIndexOf(5, PREF_NAME_UPDATE), retVal);
			
			// return last successful update time	
			return retVal;
		}
		catch (UpdateFileException e)
		{
			return DEFAULT_TIME;
		}
	}

	/*
	 * resetUpdateFlag
	 */
	static synchronized void resetUpdateFlag(Context context)
	{	
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.q(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE, 385));
				return;
			}
			
			// get the shared preferences editor and save data
			final SharedPreferences sharedPrefs = context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_TIME, -59), 0);
			final SharedPreferences.Editor preferencesEditor = sharedPrefs.edit();		
			preferencesEditor.putBoolean(R$1.lastIndexOf(8, PREF_NAME_UPDATE_CHECK), false);
			preferencesEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * getLastNotifyTime
	 */
	static long getLastNotifyTime(Context context)
	{		
		try
		{
			// get timestamp value and return to caller
			final SharedPreferences prefs = 
					context.getSharedPreferences(R$1.lastIndexOf(783, PREF_NAME_ENABLED), 0);
			final long retVal = prefs.getLong(com.crashlytics.android.R$1.split(PREF_NAME_PACKAGE, 5), DEFAULT_TIME);
			LogUtil.o(R$1.lastIndexOf(1935, PREF_NAME_ENABLED), retVal);
			return retVal;
		}
		catch (UpdateFileException e)
		{
			return DEFAULT_TIME;
		}
	}
	
	/*
	 * setUpdateFlag
	 */
	static synchronized void setUpdateFlag(Context context, boolean flag)
	{
		try
		{
			final String logMessage;
			
			logMessage = R$1.lastIndexOf(97, PREF_NAME_UPDATE) + flag;
			LogUtil.n(logMessage);
			
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.q(R$1.lastIndexOf(70, PREF_NAME_UPDATE));
				return;
			}
			
			// get the shared preferences editor and save data
			final String fileName = com.crashlytics.android.R$1.split(PREF_NAME_FLAG, -21);
			final SharedPreferences prefs = context.getSharedPreferences(fileName, 0);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE, 24), flag);
			prefsEditor.commit();
			
			// log exit and return to caller
			LogUtil.t();
			return;
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * setAutoUpdate
	 */
	static synchronized void setAutoUpdate(Context context, boolean flag)
	{
		try
		{
			final String logMessage;
			
			logMessage = com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 1003) + flag;
			LogUtil.n(logMessage);
			
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.q(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 2021));
				return;
			}
			
			// get the shared preferences editor and save data
			final SharedPreferences prefs = context.getSharedPreferences(R$1.lastIndexOf(33, PREF_NAME_UPDATE_CHECK), 0);
			final Editor prefsEditor = prefs.edit();
			prefsEditor.putBoolean(R$1.lastIndexOf(71, PREF_NAME_UPDATE_CHECK), flag);
			prefsEditor.commit();
			
			// log exit and return to caller
			LogUtil.t();
			return;
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * isAutoUpdateEnabled
	 */
	static boolean isAutoUpdateEnabled(Context context)
	{
		try
		{
			boolean retVal = true;
			
			if (context == null)
			{
				LogUtil.i(R$1.lastIndexOf(5, PREF_NAME_NOTIFY));
				return retVal;
			}
			
			final SharedPreferences prefs = 
					context.getSharedPreferences(R$1.lastIndexOf(202, PREF_NAME_NOTIFY), 0);
			retVal = prefs.getBoolean(com.crashlytics.android.R$1.split(PREF_NAME_NOTIFY, 218), true);
			
			return retVal;		
		}
		catch (UpdateFileException e)
		{
			return false;
		}
	}
	
	/*
	 * removeKey 
	 */
	static synchronized void removeKey(Context context, String key)
	{
		try
		{
			// abort on null context argument, leaving storage unchanged
			if (context == null)
			{
				LogUtil.t(R$1.lastIndexOf(5, PREF_NAME_ENABLED));
				return;
			}
			
			// ignore invalid (null) input parameter
			if (key == null)
			{
				LogUtil.t(R$1.lastIndexOf(2, PREF_NAME_ENABLED));
				return;
			}
			
			// get the shared preferences editor and save data
			final SharedPreferences prefs = context.getSharedPreferences(R$1.lastIndexOf(5, PREF_NAME_ENABLED), 0);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.remove(key);
			prefsEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * isUpdatePending
	 */
	static boolean isUpdatePending(Context context)
	{
		// load update state from local storage and return state
		final String fileName = com.crashlytics.android.R$1.split(PREF_NAME_TIME, 162);
		final SharedPreferences prefs = context.getSharedPreferences(fileName, 0);
		final int current_state = prefs.getInt(R$1.lastIndexOf(259, PREF_NAME_ENABLED), STATE_NONE);
		
		return current_state == STATE_PENDING;
	}

	/*
	 * setCheckInterval
	 */
	static synchronized void setCheckInterval(Context context, int interval)
	{
		try
		{
			// log interval value in milliseconds
			LogUtil.o(R$1.lastIndexOf(117, PREF_NAME_UPDATE_CHECK), interval * 1000);
			
			// get the shared preferences editor
			final SharedPreferences prefs = 
					context.getSharedPreferences(R$1.lastIndexOf(103, PREF_NAME_UPDATE_CHECK), 0);
			final SharedPreferences.Editor prefsEditor = prefs.edit();
			
			// write new value and commit the changes
			prefsEditor.putInt(com.crashlytics.android.R$1.split(PREF_NAME_UPDATE_CHECK, 33), interval);
			prefsEditor.commit();
			
			return;
		}
		catch (UpdateFileException e)
		{
		}
	}

	/*
	 * getRetryInterval
	 */
	static int getRetryInterval(Context context)
	{
		try
		{
			// capture the requested preference value, 
			//  return base value on exception
			final SharedPreferences preferences = 
				context.getSharedPreferences(com.crashlytics.android.R$1.split(PREF_NAME_TIME, 5), 0);
			final int checkInterval = preferences.getInt(R$1.lastIndexOf(-89, PREF_NAME_UPDATE), DEFAULT_INTERVAL);
			
			// log results and return to caller
			final String loggingText = com.crashlytics.android.R$1.split(PREF_NAME_FLAG, -44);
			LogUtil.o(loggingText, checkInterval * 1000);
			return checkInterval;
		}
		catch (UpdateFileException e)
		{
			return DEFAULT_INTERVAL;
		}
	}

	/*
	 * setRetryInterval
	 */
	static synchronized void setRetryInterval(Context context, int interval)
	{
		try
		{
			// log interval value in milliseconds
			final String loggingText = com.crashlytics.android.R$1.split(PREF_NAME_TIME, 4);
			int milliseconds = interval * 1000;
			LogUtil.o(loggingText, milliseconds);
			
			// init vars
			final SharedPreferences.Editor prefsEditor;
			final String preferencesName;
			final SharedPreferences prefs;		
			
			// get the shared preferences editor
			preferencesName = R$1.lastIndexOf(79, PREF_NAME_ENABLED);
			prefs = context.getSharedPreferences(preferencesName, 0);
			prefsEditor = prefs.edit();
			
			// write new value and commit the changes
			prefsEditor.putInt(R$1.lastIndexOf(3, PREF_NAME_ENABLED), interval);
			prefsEditor.commit();
		}
		catch (UpdateFileException e)
		{
		}
	}	

	/*
	 * markUpdateDone
	 */
	static synchronized void markUpdateDone(Context context)
	{
		try
		{
			// init local vars
			final SharedPreferences.Editor prefsEditor;
			final String fileText = R$1.lastIndexOf(8, PREF_NAME_ENABLED);
			
			// get the shared preferences editor
			final SharedPreferences prefs = context.getSharedPreferences(fileText, 0);
			prefsEditor = prefs.edit();
			
			// write new preference value, commit changes, and return
			prefsEditor.putInt(com.crashlytics.android.R$1.split(PREF_NAME_FLAG, 2457), 1);
			prefsEditor.commit();
			return;		
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * setLastCheckTime
	 */
	static synchronized void setLastCheckTime(Context context, long timeStamp)
	{
		try
		{
			LogUtil.o(R$1.lastIndexOf(5, PREF_NAME_ENABLED), timeStamp);
			
			// init local vars
			final SharedPreferences.Editor prefsEditor;
			final String fileText = com.crashlytics.android.R$1.split(PREF_NAME_UPDATE, -67);
			
			// get the shared preferences editor
			final SharedPreferences prefs = context.getSharedPreferences(fileText, 0);
			prefsEditor = prefs.edit();
			
			// write new value and commit the changes
			prefsEditor.putLong(R$1.lastIndexOf(2501, PREF_NAME_ENABLED), timeStamp);
			prefsEditor.commit();
			return;		
		}
		catch (UpdateFileException e)
		{
		}
	}
	
	/*
	 * isNotificationEnabled
	 */
	static boolean isNotificationEnabled(Context context)
	{
		try
		{
			final String errorMessage;
			final String fileText;
			boolean returnValue = true;
			
			// log entry
			LogUtil.w();
			
			// abort on null context argument, leaving value unchanged
			if (context == null)
			{
				errorMessage = R$1.lastIndexOf(131, PREF_NAME_CHECK);
				LogUtil.i(errorMessage);
				return returnValue;
			}
			
			// read the flag from the shared preferences
			fileText = R$1.lastIndexOf(67, PREF_NAME_CHECK);
			final SharedPreferences prefs = context.getSharedPreferences(fileText, 0);
			final String key = R$1.lastIndexOf(173, PREF_NAME_CHECK);
			returnValue = prefs.getBoolean(key, true);
			
			// log result and return to caller
			final String logMessage = R$1.lastIndexOf(3, PREF_NAME_CHECK) + returnValue;
			LogUtil.b(logMessage);
			return returnValue;
		}
		catch (UpdateFileException e)
		{
			return false;
		}
	}
		
	public static class UpdateCountInfo
	{
		private ArrayList<UpdateDbRow> updateRows;
		private int skippedCount;
		
		public UpdateCountInfo()
		{
			updateRows = new ArrayList<UpdateDbRow>();
			skippedCount = 0;
		}
		
		public ArrayList<UpdateDbRow> getUpdateRows()
		{
			return updateRows;
		}
		
		public void addRow(UpdateDbRow dbRow, int state)
		{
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
			return ((updateRows.size() > 0) || (skippedCount > 0));
		}
	}
}
