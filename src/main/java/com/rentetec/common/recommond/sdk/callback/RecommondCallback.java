/*
 * Receives the outcome of RecommondService.fetch: the filtered item list on success, or a bare
 * failure.
 */
package com.rentetec.common.recommond.sdk.callback;

import java.util.ArrayList;

import com.rentetec.common.recommond.sdk.bean.RecommondItem;

public interface RecommondCallback {

    void onSuccess(ArrayList<RecommondItem> results);

    void onFailure();
}
