package com.ixvano.android.applicationmanager;

class UpdateInformation 
{
	private static final String TAG = "UpdateInformation";
	int code = -1;
	String packageName = null;
	int priority = -1;
	
	UpdateInformation(int inCode)
	{
		code = inCode;
		packageName = null;
		priority = -1;
	}
	
	UpdateInformation(int inCode, String inPackageName, int inPriority)
	{
		code = inCode;
		packageName = inPackageName;
		priority = inPriority;
	}
}
