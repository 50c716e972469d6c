/*
 * A RelativeLayout that hosts a native ad and its com.facebook.ads AdChoices badge. bindAd
 * replaces any earlier badge with a new AdChoicesView for the given ad. The badge is pinned to the
 * top-right corner, with its width, top margin and right margin read from dimension resources.
 */
package com.lorvaria.alarmclock.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

public class MainAdView extends RelativeLayout {
    private AdChoicesView adChoicesView;

    public MainAdView(Context context) {
        super(context);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void bindAd(NativeAd nativeAd) {
        // Removing the old badge first keeps repeated binds on a recycled row from stacking
        // badges; a failed removal is only logged.
        if (null != adChoicesView) {
            try {
                removeView(adChoicesView);
                adChoicesView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Context applicationContext = getContext().getApplicationContext();
        adChoicesView = new AdChoicesView(applicationContext, nativeAd, true);
        final int w = applicationContext.getResources().getDimensionPixelSize(2131296457);
        final int h = applicationContext.getResources().getDimensionPixelSize(2131296959);
        final int margin = applicationContext.getResources().getDimensionPixelSize(2131296958);
        // The width is fixed from a resource and the height wraps the badge.
        LayoutParams lp = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = h;
        lp.rightMargin = margin;
        // A failed add is logged and leaves the view without a badge.
        try {
            addView(adChoicesView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
