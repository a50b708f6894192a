package com.ixvano.android.applicationmanager.download;

import codec.StringCodec;
import decoder.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.LinkedList;
import java.util.Random;

/**
 * A container object holding the applications queued for automatic update together with the update limits.
 */
public class DownloadAutoUpdateInfo {
	
	private int maxSize = -1;
	private int retryLimit = -1;
	private int attemptCount = 0;
	private boolean enabled = false;
	private int retryMinSeconds = -1;
	private int retryMaxSeconds = -1;
	
	LinkedList applications = null;
	
	/**
	 * Initialize a new local information container.
	 * 
	 * @param maxSize maximum size value.
	 * @param retryLimit maximum number of attempts before the limit counts as exceeded.
	 */
	public DownloadAutoUpdateInfo( int maxSize, int retryLimit ) {
		
		LogUtil.enterMethod();
		this.maxSize = maxSize;
		this.retryLimit = retryLimit;
		attemptCount = 0;
		enabled = false;
		LogUtil.exitMethod();
	}

	/**
	 * Remove the first application in the list whose name matches.
	 * 
	 * @param appName The name of the application to remove from the list.
	 */
	public void removeApplication( String appName ) {
		
		LogUtil.logNotice(StringCodec.decode("", 49)+ appName);
		if( applications != null ) {
			for( int ii = 0; ii < applications.size(); ii++ ) {
				if( appName.equals(((DownloadAutoUpdateApplicationInfo)applications.get(ii)).getAppName()) ) {
					LogUtil.logFatal(StringCodec.decode("", 43));
					applications.remove(ii);
					break;
				}
			}
		} else {
		     LogUtil.logVerbose(StringCodec.decode("", 116));
		}
		LogUtil.exitMethod();
		
	}
	
	/**
	 * @return The list containing the application entries.
	 */
	public LinkedList getApplications() {
		LogUtil.enterMethod();
		int count = (applications != null) ? applications.size() : -1;
		LogUtil.logTrace( StringDecoder.decode(-22, "")+ count );
		return applications;
	}
	
	/**
	 * @return The number of applications queued for update, or -1 if there is no list.
	 */
	public int getApplicationCount() {
		LogUtil.enterMethod();
		int applicationCount = -1;
		if( applications != null ) {
		      applicationCount = applications.size();
		} else {
			 LogUtil.logVerbose(StringDecoder.decode(675, ""));
		}
		LogUtil.logTrace( StringDecoder.decode(385, "")+ applicationCount );
		return applicationCount;
	}
	
	/**
	 * Get the maximum size.
	 * 
	 * @return The size that is allowed.
	 */
	public int getMaxSize() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringCodec.decode("", 423)+ maxSize );
		return maxSize;
	}
	
	/**
	 * @return The maximum number of retries allowed.
	 */
	public int getRetryLimit() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringDecoder.decode(6, "")+ retryLimit );
		return retryLimit;
	}
	
	/**
	 * Counts one more attempt: the update runs now while the attempts stay within the retry limit.
	 */
	public boolean shouldRunNow() {
		return !isLimitExceeded();
	}

	/**
	 * Set the retry timing the server gave (seconds); -1 when it gave none.
	 */
	public void setRetryTiming( int minSeconds, int maxSeconds ) {
		this.retryMinSeconds = minSeconds;
		this.retryMaxSeconds = maxSeconds;
	}

	/**
	 * @return The wait in seconds before the next attempt once the retry limit is exceeded: a time
	 *         between the server's minimum and maximum retry timing, or one day when it gave none.
	 */
	public int getDelaySeconds() {
		if( retryMinSeconds < 0 ) {
			return 24 * 60 * 60;
		}
		return retryMinSeconds + new Random().nextInt(retryMaxSeconds - retryMinSeconds + 1);
	}

	/**
	 * Count one more attempt and check it against the retry limit.
	 * 
	 * @return True if the attempt count now exceeds the retry limit.
	 */
	public boolean isLimitExceeded() {
		LogUtil.enterMethod();
		boolean isExceeded = false;
		
	            attemptCount++;
		    LogUtil.logInfo( attemptCount+ ""+ retryLimit+ StringDecoder.decode(-23, "") );
		    if( attemptCount > retryLimit )
				isExceeded = true;
		    
		    LogUtil.logTrace( StringDecoder.decode(6, "")+ isExceeded );
		return isExceeded;
	}

	/**
	 * @return True if applications will be automatically updated.
	 */
	public boolean isEnabled() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringCodec.decode("", 435) + enabled );
		return enabled;
	}
	
	/**
	 * Set the list of available applications.
	 * 
	 * @param applications The list of available applications and information used to automatically update the applications.
	 */
	public void setApplications( LinkedList applications ) {
		LogUtil.enterMethod();
		this.applications = applications;
		LogUtil.exitMethod();
	}
	
	/**
	 * Set the enabled state of the auto-update.
	 * 
	 * @param enabled True if the auto-update is enabled.
	 */
	public void setEnabled( boolean enabled ) {
		this.enabled = enabled;
	}
}
