/*
 * Holds the mutable settings for one blur: width, height, radius (default 25), sampling factor
 * (default 1) and a color that starts as Color.TRANSPARENT.
 */
package com.lorvaria.lockscreen.stackblur;

import android.graphics.Color;

public class BlurFactor {
    public static final int DEFAULT_SAMPLING = 1;//需要scale多少倍
    public static final int DEFAULT_RADIUS = 25;//模糊处理的半径
    public int width;
    public int height;
    public int radius = DEFAULT_RADIUS;
    public int sampling = DEFAULT_SAMPLING;
    public int color = Color.TRANSPARENT;

}
