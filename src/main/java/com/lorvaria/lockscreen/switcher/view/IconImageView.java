/*
 * ImageView subclass that adds no behaviour; its two constructors let it be created in code or
 * inflated from XML.
 */
package com.lorvaria.lockscreen.switcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 开关图标的ImageView基类
 */
public class IconImageView extends ImageView {

    public IconImageView(Context context) {
        super(context);
    }

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
