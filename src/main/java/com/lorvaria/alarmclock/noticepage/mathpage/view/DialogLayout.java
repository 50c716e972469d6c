/*
 * Frame layout that hides itself when tapped outside its first child. A press outside that child
 * marks the touch, and the next release sets the whole layout to GONE.
 */
package com.lorvaria.alarmclock.noticepage.mathpage.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DialogLayout extends FrameLayout {

    private Rect hitRect = new Rect();
    /**
     * Set when a press lands outside the first child, and read on release.
     */
    private boolean touchedOutside = false;

    public DialogLayout(Context context) {
        super(context);
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first child counts as the dialog; with no child, no press is treated as
                // outside.
                View dialog = getChildAt(0);
                if (dialog != null) {
                    dialog.getHitRect(hitRect);
                    if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
                        touchedOutside = true;
                        // Returning true on the down event claims the gesture, so the up event
                        // reaches this view.
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (touchedOutside) {
                    setVisibility(GONE);
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
