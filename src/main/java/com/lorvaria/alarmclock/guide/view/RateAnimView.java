/*
 * Lays out a row of five equal-width coin images and animates them in stages. About 500 ms after
 * XML inflation, StartFramesRunnable starts frameAnimator, whose ticks reach FrameUpdateListener
 * and switch the coins one by one. When that ends, RepeatAnimListener pulses every coin with
 * clones of animatorSet, and ResetAnimListener then overwrites these package-visible animator
 * fields with a shrink-back set, so the fields are shared state.
 */
package com.lorvaria.alarmclock.guide.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvaria.alarmclock.R;

public class RateAnimView extends LinearLayout {

    ValueAnimator frameAnimator;

    ObjectAnimator scaleXAnimator;
    ObjectAnimator scaleYAnimator;

    AnimatorSet animatorSet;

    public RateAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must exist before initViews, which attaches listeners to it; the 0 to 4 range matches
        // the five child indexes, one coin per value.
        frameAnimator = ValueAnimator.ofInt(0, 4);
        initViews();
    }

    public RateAnimView(Context context) {
        this(context, null);
    }

    public RateAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // Width 0 with weight 1 makes the five coins share the row width equally; one params
        // object serves all of them.
        LayoutParams params = new LayoutParams(0, getResources().getDimensionPixelOffset(R.dimen.guide_rate_anim_height),
                1);
        params.gravity = Gravity.CENTER;
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.infoflow_glod_coin_0));
            imageView.setLayoutParams(params);
            addView(imageView);
        }
        frameAnimator.setDuration(500);
        frameAnimator.setInterpolator(new LinearInterpolator());
        frameAnimator.addUpdateListener(new FrameUpdateListener(this));
        frameAnimator.addListener(new RepeatAnimListener(this));

        scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", 1.0F, 1.2F);
        scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", 1.0F, 1.2F);

        scaleXAnimator.setInterpolator(new LinearInterpolator());
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        // With REVERSE and a repeat count of 2, each axis plays 1.0→1.2, 1.2→1.0, 1.0→1.2, so the
        // pulse ends enlarged at 1.2.
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);

        scaleYAnimator.setRepeatCount(2);
        scaleXAnimator.setRepeatCount(2);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new ResetAnimListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for views inflated from XML, so an instance built in code does
        // not start animating by itself.
        postDelayed(new StartFramesRunnable(this), 500);
    }

}
