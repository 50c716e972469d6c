/*
 * Turns a successful JSON response into an UpdateBean posted on the default EventBus.
 * loadedSuccess is true even when the "value" object is absent, which leaves version 0 and both
 * strings null; missing keys inside it take the optInt and optString defaults.
 */
package com.lorvaria.alarmclock.setting.update;

import com.android.volley.Response;

import org.json.JSONObject;

final  class UpdateResponseListener implements Response.Listener<JSONObject > {
    @Override
    public final void onResponse(JSONObject response) {
        final JSONObject value = response.optJSONObject("value");
        UpdateBean updateBean = new UpdateBean();
        updateBean.setLoadedSuccess(true);
        if (value != null){
            updateBean.setChangelog(value.optString("changelog"));
            updateBean.setVersion(value.optInt("version"));
            updateBean.setVersionname(value.optString("versionname"));
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(updateBean);

    }
}
