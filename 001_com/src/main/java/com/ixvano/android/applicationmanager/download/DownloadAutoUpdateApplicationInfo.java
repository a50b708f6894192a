package com.ixvano.android.applicationmanager.download;

import codec.StringCodec;
import decoder.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * A container object used to store information specific to an application that will be automatically updated.
 */
public class DownloadAutoUpdateApplicationInfo {
	
	private String appName = null;
	private String downloadUrl = null;
	private String packageName = null;
	private int versionCode = -1;
	private int fileSize = -1;
	
	/**
	 * The constructor creates a container object for a given application.
	 * 
	 * @param appName - the name of the application.
	 * @param downloadUrl - URL used to download the application.
	 * @param packageName - the name (id) of the package. 
	 * @param versionCode - the application version code.
	 * @param fileSize - the size of the application file.
	 */
	public DownloadAutoUpdateApplicationInfo( String appName, String downloadUrl, String packageName, int versionCode, int fileSize ) {
		LogUtil.enterMethod();
		this.appName = appName;
		this.downloadUrl = downloadUrl;
		this.packageName = packageName;
		this.versionCode = versionCode;
		this.fileSize = fileSize;
		LogUtil.exitMethod();
	}

	/**
	 * @return The URL used to download the selected application.
	 */
	public String getDownloadUrl() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringCodec.decode("", 5)+ downloadUrl );
		return downloadUrl;
	}

	/**
	 * @return The size of the application download file.
	 */
	public int getFileSize() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringDecoder.decode(6, "")+ fileSize );
		return fileSize;
	}
	
	/**
	 * @return The name of the application.
	 */
	public String getAppName() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringCodec.decode("", 6)+ appName );
		return appName;
	}
	
	/**
	 * @return The package identifier name of the application.
	 */
	public String getPackageName() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringDecoder.decode(83, "")+ packageName );
		return packageName;
	}
	
	/**
	 * @return The version code for this package.
	 */
	public int getVersionCode() {
		LogUtil.enterMethod();
		LogUtil.logTrace( StringDecoder.decode(6, "")+ versionCode );
		return versionCode;
	}
}
