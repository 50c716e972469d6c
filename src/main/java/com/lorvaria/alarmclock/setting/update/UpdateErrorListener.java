/*
 * On any Volley error, posts to the default EventBus an UpdateBean with loadedSuccess false and no
 * other field set, the same event type a success posts.
 */
package com.lorvaria.alarmclock.setting.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UpdateErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError error) {
        UpdateBean updateBean = new UpdateBean();
        updateBean.setLoadedSuccess(false);
        org.greenrobot.eventbus.EventBus.getDefault().post(updateBean);
    }
}
