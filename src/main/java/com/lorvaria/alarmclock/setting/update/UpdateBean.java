/*
 * Serializable result of one update check: version code, version name, changelog and a success
 * flag. UpdateResponseListener fills it, while UpdateErrorListener sets only the flag to false.
 * Each then posts it on the default EventBus, so after a failure the version is 0 and the strings
 * are null.
 */
package com.lorvaria.alarmclock.setting.update;

import java.io.Serializable;

public class UpdateBean implements Serializable{
    private int mVersion;
    private String mVersionname;
    private String mChangelog;
    private boolean mLoadedSuccess;


    public void setChangelog(String changelog) {
        mChangelog = changelog;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public void setVersionname(String versionname) {
        mVersionname = versionname;
    }

    public String getChangelog() {
        return mChangelog;
    }


    public int getVersion() {
        return mVersion;
    }

    public String getVersionname() {
        return mVersionname;
    }

    public boolean isLoadedSuccess() {
        return mLoadedSuccess;
    }

    public void setLoadedSuccess(boolean loadedSucess) {
        mLoadedSuccess = loadedSucess;
    }


}
