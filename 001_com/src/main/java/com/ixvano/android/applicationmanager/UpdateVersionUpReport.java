/*
 * Mutable holder for a version-up result: a list of per-application reports plus count, code,
 * result and level. Code, result and level start at -1 and count at 0 until a setter runs. Reports
 * are only appended, and getReports returns the live list, so changes made through it change this
 * report.
 */
package com.ixvano.android.applicationmanager;

import com.crashlytics.android.R$1;

import java.util.ArrayList;
import java.util.Iterator;

class UpdateVersionUpReport {
	private ArrayList<UpdateApplicationReport> reports;
	private int count;
	private int code;
	private int result;
	private int level;
	
	public UpdateVersionUpReport(){
    	reports = new ArrayList<UpdateApplicationReport>();
    	count = 0;
    	code = -1;
    	result = -1;
    	level = -1;
    }

	public void setCode(int iCode) {
		code = iCode;
	}

	public void setLevel(int iLevel) {
		level = iLevel;

	}

	public ArrayList<UpdateApplicationReport> getReports() {
		
		return reports;
	}

	public int getCode() {
		
		return code;
	}

	public int getLevel() {
		
		return level;
	}

	public void setResult(int iResult) {
		result = iResult;

	}

	public int getCount() {
		
		return count;
	}

	/**
	 * The scan stops at the first report whose level is 1. An empty list, or one with no level-1
	 * report, yields false.
	 */
	public boolean hasRequiredUpdate() {
		LogUtil.enter();
        boolean rValue = false;
        Iterator<UpdateApplicationReport> lv_iter = reports.iterator();
        while(lv_iter.hasNext()){
        	UpdateApplicationReport lv_item = lv_iter.next();
            int lv_level = lv_item.getLevel();
            if(lv_level == 1){
            	rValue = true;
                break;
            }
        }
        LogUtil.info(R$1.split("", 2109)+rValue);
        return rValue;
	}

	public void setCount(int iCount) {
		count = iCount;

	}

	public void addReport(UpdateApplicationReport aReport) {
		reports.add(aReport);
	}

	public int getResult() {
		
		return result;
	}

}
