/*
 * A Volley error that carries the status, errorcode and msg fields of a server result whose status
 * was not success, so listeners can tell business failures apart from transport ones. The
 * constructors only forward to VolleyError, and the three fields stay at 0, 0 and null until the
 * setters fill them; EncryptedJsonRequest fills all three before delivering the error.
 */
package com.lorvaria.alarmclock.net;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * 网络请求错误统一管理
 * 
 */
public class CommonServerError extends VolleyError {
    /**
     * 错误码：需要重新登录
     */
    public static final int ERROR_CODE_RELOGIN = -100;

    /**
     * {@link VolleyError#VolleyError()}
     */
    public CommonServerError() {
        super();

    }

    /**
     * {@link VolleyError#VolleyError(NetworkResponse)}
     */
    public CommonServerError(NetworkResponse response) {
        super(response);

    }

    /**
     * {@link VolleyError#VolleyError(String, Throwable)}
     */
    public CommonServerError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);

    }

    /**
     * {@link VolleyError#VolleyError(String)}
     */
    public CommonServerError(String exceptionMessage) {
        super(exceptionMessage);

    }

    /**
     * {@link VolleyError#VolleyError(Throwable)}
     */
    public CommonServerError(Throwable cause) {
        super(cause);

    }

    /**
     * result中的status字段
     */
    private int mStatus;

    /**
     * result中的errorcode字段
     */
    private int mErrorCode;
    
    /**
     * result中的msg字段
     */
    private String mMessage;

    /**
     * @return result中的status字段
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * @param status result中的status字段
     */
    public void setStatus(int status) {
        mStatus = status;
    }

    /**
     * @return result中的errorcode字段
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * @param errorCode result中的errorcode字段
     */
    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }
    
    /**
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        // Returns only the text given to setMessage and ignores any message passed to a
        // constructor, so it is null until setMessage is called. CacheEntry.showErrorToast shows
        // this value, and falls back to a generic string when it is null or blank.
        return mMessage;
    }
    
    /**
     * @param message result中的msg字段
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }
}
