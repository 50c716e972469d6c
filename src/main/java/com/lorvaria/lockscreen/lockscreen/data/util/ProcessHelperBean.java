/*
 * Holds one process's display label, process name and ApplicationInfo, filled through the setters
 * by ProcessHelperUtil.getProcBeans; the process name starts as an empty string rather than null.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.pm.ApplicationInfo;

public class ProcessHelperBean {

    private ApplicationInfo mAppInfo;
    private String mName;
    private String mProcessName = "";

    public ProcessHelperBean() {
    }

    public String getProcessName() {
        return mProcessName;
    }

    public void setProcessName(String mProcessName) {
        this.mProcessName = mProcessName;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public ApplicationInfo getAppInfo() {
        return mAppInfo;
    }

    public void setAppInfo(ApplicationInfo mAppInfo) {
        this.mAppInfo = mAppInfo;
    }
}
