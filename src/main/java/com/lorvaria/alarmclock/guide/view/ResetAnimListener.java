/*
 * Runs when a pulse set ends and shrinks the coins from 1.2 back to 1.0 over 200 ms, replacing the
 * view's shared scale animator and set fields with these reverse versions.
 */
package com.lorvaria.alarmclock.guide.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

final class ResetAnimListener extends AnimatorListenerAdapter {

    private RateAnimView view;

    ResetAnimListener(RateAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        view.scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.2F, 1.0F);
        view.scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.2F, 1.0F);

        view.scaleXAnimator.setInterpolator(new LinearInterpolator());
        view.scaleYAnimator.setInterpolator(new LinearInterpolator());

        // The new set gets no listener, so finishing the shrink starts nothing further.
        view.animatorSet = new AnimatorSet();
        view.animatorSet.playTogether(view.scaleXAnimator, view.scaleYAnimator);
        view.animatorSet.setDuration(200);

        // Same retarget-then-clone pattern as RepeatAnimListener: each clone is bound to one child
        // before the shared set moves to the next.
        ArrayList<AnimatorSet> animatorSets = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            View v = view.getChildAt(i);
            view.animatorSet.setTarget(v);
            animatorSets.add(view.animatorSet.clone());
        }
        for (AnimatorSet anim : animatorSets) {
            anim.start();
        }
    }

}
