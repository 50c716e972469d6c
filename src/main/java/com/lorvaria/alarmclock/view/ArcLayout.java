/*
 * ViewGroup that measures itself as a square big enough for its children spread over an arc from
 * startAngle to endAngle, and gives each child an exact childSize square. onLayout gets one Rect
 * per child from generateChildrenLayout, stepping the angle evenly.
 */
package com.lorvaria.alarmclock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.alarmclock.R;

public class ArcLayout extends ViewGroup {

    private float startAngle = 180.0f;
    private float endAngle = 360.0f;

    private float spacing = 5.0f;
    private int childSize;
    private int padding = 10;

    public ArcLayout(Context context) {
        super(context);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index in the ArcLayout styleable: 2 is the start angle, 3 the end
        // angle, 1 the child size clamped to at least 0, and 0 the spacing. Without attrs the
        // field defaults apply, including spacing 5 rather than 100.
        if (attrs!=null)
        {
            
        	TypedArray typedArray = getContext().obtainStyledAttributes(attrs,R.styleable.ArcLayout, 0, 0);
            this.startAngle = typedArray.getFloat(2, 180.0f);
            this.endAngle = typedArray.getFloat(3, 360.0f);
            this.childSize = Math.max(typedArray.getDimensionPixelSize(1, 0), 0);
            this.spacing = typedArray.getDimensionPixelSize(0, 100);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = 100.0f;

        float arcDegrees = Math.abs(endAngle - startAngle);
        int childCount = getChildCount();
        // Neighbouring centres sit a chord of childSize plus spacing apart, so the radius is half
        // that chord (halved as an int) over the sine of half the step angle. With childSize 60,
        // spacing 20, 180 degrees and 5 children, 40 / sin 22.5 gives about 104.5; with 3 children
        // it is about 56.6, so the 100 floor wins.
        if (childCount >= 2) {

            int dragSize = this.childSize;
            float arcLength = (float) ((int) (dragSize + this.spacing) / 2
                    / Math.sin(Math.toRadians(arcDegrees / (childCount - 1) / 2.0f)));
            radius = Math.max(arcLength, radius);
        }

        // The diameter plus one child size, the spacing and padding on both sides: 209 + 60 + 20 +
        // 20 gives 309. The parent's measure specs are not consulted.
        int w = (int) (radius * 2.0f + this.childSize + this.spacing + (this.padding << 1));

        setMeasuredDimension(w, w);

        int N = getChildCount();
        for (int i = 0; i < N; ++i) {
            final View v = getChildAt(i);
            v.measure(MeasureSpec.makeMeasureSpec(this.childSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(this.childSize, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int centrePoint = getWidth() / 2;
        final int height = getHeight();
        final int childCount = getChildCount();

        final float arcDegrees = this.endAngle - this.startAngle;

        final Rect[] childrenBounds = generateChildrenLayout(height, centrePoint, childCount, arcDegrees,
                this.startAngle);

        for (int i = 0; i < childCount; i++) {
            final Rect bounds = childrenBounds[i];
            final View childView = getChildAt(i);

            childView.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    private Rect[] generateChildrenLayout(final int height, final int centrePoint, final int childCount,
                                          final float arcDegrees, final float startAngle) {
        // Zero radius: every child is centred on the bottom centre point.
        final double radius = 0.0;

        final float degreesStep = (arcDegrees / (childCount - 1));

        final int N = childCount;

        final Rect[] rects = new Rect[childCount];

        final int size = this.childSize;

        float degrees = startAngle;
        for (int i = 0; i < N; i++) {
            final double x = centrePoint + radius * Math.cos(Math.toRadians(degrees));
            final double y = height + radius * Math.sin(Math.toRadians(degrees));

            // With width 300, height 300 and childSize 60, each Rect runs from 120,270 to 180,330,
            // so half of it lies below the view.
            final Rect r = new Rect((int) (x - size / 2), (int) (y - size / 2), (int) (x
                    + size / 2), (int) (y + size / 2));

            rects[i] = r;

            degrees += degreesStep;
        }

        return rects;
    }

   
}
