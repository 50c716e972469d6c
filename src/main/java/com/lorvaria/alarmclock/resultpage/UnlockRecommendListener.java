/*
 * Handles the recommendation request made by AlarmUnlockSuccessActivity. When the result holds at
 * least one item, it shows the activity's animated image with a randomly picked background, starts
 * that animation and makes the image open recommendations on click. An empty, null or failed
 * result hides the image instead.
 */
package com.lorvaria.alarmclock.resultpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.lorvaria.alarmclock.R;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.rentetec.common.recommond.sdk.callback.RecommondCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class UnlockRecommendListener implements RecommondCallback {

    private AlarmUnlockSuccessActivity activity;
    private Context context;

    UnlockRecommendListener(AlarmUnlockSuccessActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onSuccess(ArrayList<RecommondItem> arrayList) {
        // A null list counts as zero items, so it hides the image just like an empty one.
        int count = arrayList == null ? 0 : arrayList.size();
        if (count > 0) {
            activity.animImage.setVisibility(View.VISIBLE);

            List<Integer> resIds = new ArrayList<>();
            resIds.add(R.drawable.middle);
            resIds.add(R.drawable.bottom_left);
            resIds.add(R.drawable.top_left);
            resIds.add(R.drawable.rign);

            Random random = new Random();
            // nextInt(3) yields 0, 1 or 2, so the index picks one of the first three resource ids.
            int index = random.nextInt(3);

            activity.animImage.setBackgroundResource(resIds.get(index));
            AnimationDrawable animationDrawable = (AnimationDrawable) activity.animImage.getBackground();
            if (animationDrawable != null) {
                animationDrawable.start();
            }

            activity.animImage.setOnClickListener(new RecommendClickListener(this.context));
        } else {
            activity.animImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure() {
        activity.animImage.setVisibility(View.GONE);
    }
}
