/*
 * Public data holder for one package's update details: version code, package name and priority,
 * plus store fields. Numeric fields start at -1, except totalRatings at 0, and strings start at
 * null until a caller fills them. The constructors set only the first three fields.
 */
package com.ixvano.android.applicationmanager.update;

public class UpdateInformation 
{
	private static final String TAG = "UpdateInformation";
	public int versionCode = -1;
	public String packageName = null;
	public int priority = -1;
	/* Store details of the application; the update table does not hold them. */
	public String name = null;
	public int averageRating = -1;
	public int totalRatings = 0;
	public int downloadPriority = -1;
	public String iconUrl = null;
	public int totalDownloads = -1;
	
	public UpdateInformation(int inCode)
	{
		versionCode = inCode;
		packageName = null;
		priority = -1;
	}
	
	public UpdateInformation(int inCode, String inPackageName, int inPriority)
	{
		versionCode = inCode;
		packageName = inPackageName;
		priority = inPriority;
	}
}
