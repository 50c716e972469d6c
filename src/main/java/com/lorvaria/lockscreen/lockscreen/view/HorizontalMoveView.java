/*
 * Frame layout that inflates the given layout into itself once, at construction; it has no XML
 * constructor, so it can only be created in code.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 可水平移动的内容层：加载给定布局作为内容，由 TouchHorizontalDelegate 通过 scrollTo 移动
 */
public class HorizontalMoveView extends FrameLayout {

    public HorizontalMoveView(Context context, int layoutRes) {
        super(context);
        LayoutInflater.from(context).inflate(layoutRes, this);
    }
}
