/*
 * Base that opens the private SharedPreferences file named by a subclass and keeps one Editor for
 * all of that subclass's writes.
 */
package com.lorvaria.lockscreen.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;

/**
 * Preferences Base;
 * 
 */

public abstract class BasePreferences {
    protected SharedPreferences mSp;
    protected SharedPreferences.Editor mEditor;
    protected Context mContext;

    protected BasePreferences(Context context) {
        mContext = context;
        // getPreferenceName runs inside this constructor, before subclass fields are set, so it
        // must return a constant.
        mSp = mContext.getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
        mEditor = mSp.edit();
    }
    
    protected BasePreferences(Parcel parcel) {
        
    }

    /**
     * preference name
     */
    protected abstract String getPreferenceName();
}
