/*
 * Mutable holder for one running program, filled through setters and read back by its getters,
 * with no validation. The name can be set but has no getter. Until set, fields are null or false,
 * so a new instance is not marked for killing.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.ComponentName;

/**
 * 正在运行的程序信息：名称、包名、是否后台服务、是否需要清理，以及后台服务的ComponentName
 */
public class ProgramDetail {

    private String mName;
    private String mPackageName;
    private boolean mBgProgram;
    private boolean mKillFlag;
    private ComponentName mComponentName;

    public void setmName(String name) {
        mName = name;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setmPackageName(String packageName) {
        mPackageName = packageName;
    }

    public boolean ismBgProgram() {
        return mBgProgram;
    }

    public void setmBgProgram(boolean bgProgram) {
        mBgProgram = bgProgram;
    }

    public boolean isKillFlag() {
        return mKillFlag;
    }

    public void setKillFlag(boolean killFlag) {
        mKillFlag = killFlag;
    }

    public ComponentName getmComponentName() {
        return mComponentName;
    }

    public void setmComponentName(ComponentName componentName) {
        mComponentName = componentName;
    }
}
