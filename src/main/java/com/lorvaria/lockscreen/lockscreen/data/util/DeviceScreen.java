/*
 * Approximates the physical screen area in square inches by dividing each pixel dimension by a
 * display density and multiplying the two lengths; for example, 1080 × 1920 pixels at 480 dpi on
 * both axes gives 2.25 × 4 = 9.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceScreen {

    public static double getAreaSquareInchs(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //像素密度（针对x轴，y轴）
        float xdpi, ydpi;
        xdpi = dm.xdpi;
        ydpi = dm.ydpi;
        //创建一个以xdpi,ydpi为基准的矩形
        float height = dm.heightPixels / xdpi;
        float width = dm.widthPixels / ydpi;
        //转换为矩形面积
        return height * width;
    }
}
