// Stand-in for the DU ad SDK request callback: start, result (code 200 with data) or failure.
package com.duapps.ad.base;

public interface AdLoadListener<T> {
    void onStart();

    void onSuccess(int resultCode, T resultData);

    void onFailure(int errorCode, String errorMsg);
}
