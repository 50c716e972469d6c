/*
 * Interpolates between two packed ARGB colour ints for property animations, blending the alpha,
 * red, green and blue bytes separately and packing them back into one int.
 */
package com.lorvaria.alarmclock.edit.color;

import android.animation.TypeEvaluator;

/**
 * 颜色转换器
 */
public final class ColorEvaluator implements TypeEvaluator {

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        // The unsigned shift keeps alpha in 0..255 even when the top bit is set, so alpha needs no
        // mask.
        int startA = (startInt >>> 24);
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;
    
        int endInt = (Integer) endValue;
        int endA = (endInt >>> 24);
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        // Each channel moves linearly and is truncated toward zero; e.g. red from 0 to 255 at
        // fraction 0.5 gives 0 + (int) 127.5 = 127.
        return  (int)((startA + (int)(fraction * (endA - startA))) << 24) |
                (int)((startR + (int)(fraction * (endR - startR))) << 16) |
                (int)((startG + (int)(fraction * (endG - startG))) << 8) |
                (int)((startB + (int)(fraction * (endB - startB))));
    }
}
