/*
 * Abstract FrameLayout base for floating views: subclasses supply an ID and may override the empty
 * destroy; getRootView returns the view given to setRootView, not the top of the hierarchy.
 */
package com.lorvaria.lockscreen.services.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FloatView extends FrameLayout {
    private View mRootView;
    protected Context mContext;

    public FloatView(Context context) {
        // Only this constructor sets mContext; the two-argument one leaves it null.
        this(context, null);
        mContext = context;
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        
    }
    
    abstract public int getID();
    
    public void setRootView(View rootView) {
        mRootView = rootView;
    }
    
    @Override
    public View getRootView() {
        return mRootView;
    }
}
