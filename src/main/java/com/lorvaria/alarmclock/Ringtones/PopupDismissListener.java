/*
 * Closes the held popup window on every touch event the attached view receives, not only on a
 * completed tap.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗点击监听器，用于在点击时关闭弹窗
 */
final class PopupDismissListener implements View.OnTouchListener {
    /**
     * 所需关闭的窗口
     */
    private PopupWindow window;

    PopupDismissListener(PopupWindow previewWindow){
        this.window = previewWindow;
    }
    /**
     * 点击时关闭弹窗
     * @param v 触发监听器的控件
     * @param event 事件对象
     * @return 始终返回true
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        window.dismiss();
        // Returning true consumes the event, so the touched view gets no further handling of it.
        return true;
    }
}
