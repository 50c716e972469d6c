/*
 * Animates a ScrollView's vertical scroll offset with a custom Animation whose per-frame callback
 * interpolates from the starting offset to the target; the three-argument overload passes no
 * listener.
 */
package com.lorvaria.lockscreen.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

/**
 * 视图动画辅助类
 */
public class ViewAnimationUtils {

    /**
     * 滚动到指定位置
     *
     * @param view       滚动视图
     * @param toY        结束位置
     * @param durationMS 持续时间
     * @param handler    结束后的操作
     */
    public static void smoothScrollTo(final ScrollView view, final int toY, final int durationMS, Animation.AnimationListener handler) {
        // Captured once before starting, so every frame measures from a fixed origin.
        final int formY = view.getScrollY();

        Animation mAnimation = new Animation() {
            @Override
            protected final void applyTransformation(float interpolatedTime,
                                                     Transformation t) {

                // E.g. from 0 to 400 at interpolatedTime 0.25 scrolls to 100; the int cast
                // truncates fractions.
                int newY = (int) (formY + (toY - formY) * interpolatedTime);
                view.setScrollY(newY);
            }
        };

        mAnimation.setDuration(durationMS);
        mAnimation.setAnimationListener(handler);
        view.startAnimation(mAnimation);
    }

    public static void smoothScrollTo(final ScrollView view, final int toY, final int durationMS) {
        smoothScrollTo(view, toY, durationMS, null);
    }
}
