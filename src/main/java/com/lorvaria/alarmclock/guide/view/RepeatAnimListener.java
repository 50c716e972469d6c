/*
 * Runs when the frame animation ends and starts the pulse animation on every coin of the view.
 */
package com.lorvaria.alarmclock.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;

final class RepeatAnimListener extends AnimatorListenerAdapter {

    private RateAnimView view;

    RepeatAnimListener(RateAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        ArrayList<AnimatorSet> animatorSets = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            // The shared set is retargeted to each child and cloned at once, so each clone keeps
            // its own child; starting them in a second loop launches all pulses together.
            view.animatorSet.setTarget(v);
            animatorSets.add(view.animatorSet.clone());
        }
        for (AnimatorSet anim : animatorSets) {
            anim.start();
        }
    }

}
