/*
 * Wraps the notice page layout. onFinishInflate looks up the icon, the text views, the ripple, the
 * snooze area, the arrow, the slide button and its two anchors, and the getters expose them so
 * callers can fill and animate them. It also registers a PageLayoutListener, which after each
 * global layout reads the anchors' on-screen rectangles and hands them to the slide as its start,
 * end and container bounds. The leftAnchor, rightAnchor and slide fields are package-private so
 * that listener can reach them.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wang.avi.R;

public class NoticePage extends RelativeLayout {
    private ImageView iconView;
    private TextView timeView;
    private TextView titleView;
    private TextView dateView;
    private TextView weekView;
    private TextView contentView;
    private NoticePageRipple ripple;
    private NoticeSnoozeLayout snoozeLayout;
    private NoticePageArrow arrow;
    View leftAnchor;
    View rightAnchor;
    NoticePageSlide slide;

    private ImageView bottomIcon;
    private View bottomContainer;
    private TextView bottomTextOne;
    private TextView bottomTextTwo;

    public NoticePage(Context context) {
        super(context);
    }

    public NoticePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = (ImageView) findViewById(R.id.icon);
        timeView = (TextView) findViewById(R.id.time);
        titleView = (TextView) findViewById(R.id.title);
        dateView = (TextView) findViewById(R.id.date);
        // weekView, contentView, snoozeLayout and rightAnchor are looked up under the message,
        // count and separator ids. Each cast throws ClassCastException if the view under that id
        // is not of the cast type.
        weekView = (TextView) findViewById(R.id.message);
        contentView = (TextView) findViewById(R.id.count);
        ripple = (NoticePageRipple) findViewById(R.id.ripple);
        snoozeLayout = (NoticeSnoozeLayout) findViewById(R.id.seperatorA);
        arrow = (NoticePageArrow) findViewById(R.id.arrow);
        leftAnchor = findViewById(R.id.left_anchor);
        slide = (NoticePageSlide) findViewById(R.id.next_button);
        rightAnchor = findViewById(R.id.seperatorB);

        // The listener stays registered, so the slide bounds are recomputed on every layout pass.
        // It only runs on a later pass, and by then leftAnchor, rightAnchor and slide must all
        // have been found, or it fails with a null dereference.
        getViewTreeObserver().addOnGlobalLayoutListener(new PageLayoutListener(this));

        bottomIcon = (ImageView) findViewById(R.id.landing_icon);
        bottomContainer = findViewById(R.id.landing_container);
        bottomTextOne = (TextView) findViewById(R.id.landing_one);
        bottomTextTwo = (TextView) findViewById(R.id.landing_two);
    }

    public final ImageView getIconView() {
        return iconView;
    }

    public final TextView getTimeView() {
        return timeView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getDateView() {
        return dateView;
    }

    public final TextView getWeekView() {
        return weekView;
    }

    public final TextView getContentView() {
        return contentView;
    }

    public final NoticePageArrow getArrow() {
        return arrow;
    }

    public final NoticePageSlide getSlide() {
        return slide;
    }

    public final NoticeSnoozeLayout getSnoozeLayout() {
        return snoozeLayout;
    }

    public final NoticePageRipple getRipple() {
        return ripple;
    }

    public final ImageView getBottomIcon() {
        return bottomIcon;
    }

    public final View getBottomContainer() {
        return bottomContainer;
    }

    /**
     * The getter is declared as View although the field is a TextView, so callers must cast before
     * they can set text.
     */
    public final View getBottomTextOne() {
        return bottomTextOne;
    }

    public final View getBottomTextTwo() {
        return bottomTextTwo;
    }

    /**
     * Clears the top margin and takes the bottom margin from a dimension resource. setLayoutParams
     * is what makes the change trigger a new layout. When the content view has no layout params
     * yet, nothing changes.
     */
    public final void resetMargins() {
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        if (params != null) {
            params.topMargin = 0;
            params.bottomMargin = getResources().getDimensionPixelSize(2131296525);
            contentView.setLayoutParams(params);
        }
    }

    public final void setIcon(Drawable drawable) {
        // The icon view is null until inflation finishes, and until then the drawable is silently
        // ignored.
        if (iconView != null) {
            iconView.setImageDrawable(drawable);
        }
    }
}
