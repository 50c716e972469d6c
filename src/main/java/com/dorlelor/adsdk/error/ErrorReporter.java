/*
 * Singleton error handler that logs an exception's message under a tag through
 * DataHolder.DataHelper.logError. Callers get the one shared instance from getInstance.
 */
package com.dorlelor.adsdk.error;

import android.text.TextUtils;

import com.google.android.gms.common.data.DataHolder;

/**
 * default error reporter
 */
public final class ErrorReporter implements ErrorHandler {
    private static ErrorReporter instance;

    private ErrorReporter() {
    }

    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public synchronized static ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    @Override
    public void report(Exception e, String msg) {
        // An empty or null tag becomes "tag_default". A null exception logs nothing, and an
        // exception with an empty message logs "error null".
        if(TextUtils.isEmpty(msg)){
            msg = "tag_default";
        }
        if(e != null) {
            String errorMsg = "error null";
            if(e!=null && !TextUtils.isEmpty(e.getMessage())){
                errorMsg = e.getMessage();
            }
            DataHolder.DataHelper.logError(msg, errorMsg);
        }
    }

    @Override
    public void report(Exception e) {
        report(e,"");
    }

}
