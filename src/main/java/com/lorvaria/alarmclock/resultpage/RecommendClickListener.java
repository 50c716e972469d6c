/*
 * Click handler set on the unlock screen's animated image once recommendations load. Each click
 * asks the recommendation manager to open its content, with freshly built device parameters.
 */
package com.lorvaria.alarmclock.resultpage;

import android.content.Context;
import android.view.View;

import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.rentetec.common.recommond.sdk.RecommondManager;

final class RecommendClickListener implements View.OnClickListener{

    private Context context;

    RecommendClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        RecommondManager.getInstance(context).openRecommond(
                ApiRequestHelper.buildDeviceParams(context)
        );
    }
}
