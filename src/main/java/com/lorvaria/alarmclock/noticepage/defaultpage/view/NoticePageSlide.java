/*
 * Implements a drag-to-confirm button, drawn inside this view at positions taken from two anchor
 * rectangles. A state field drives touch and drawing: 0 idle, 1 pressed with a 1-to-1.2 scale-up,
 * 2 dragging, 3 moving to the target, 4 scaling down at the target. On release, the target becomes
 * the end position if the drawable covers at least 75% of the enlarged end rectangle, and the
 * start position otherwise. An AnimatorSet then plays the move and the scale-down in sequence.
 * Until the container, start and end bounds are set, touches fall through and nothing is drawn.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class NoticePageSlide extends ImageView {

    /**
     * Read in state 3 as the drawable's left edge in screen coordinates; nothing in this class
     * assigns it.
     */
    int slideX;
    /**
     * All the rectangles are in screen coordinates. The highlight variants are the start and end
     * rectangles enlarged by 20% around their centers, and they are null when the source rectangle
     * is null.
     */
    private Rect startBounds;
    Rect endBounds;
    private Rect startHighlightBounds;
    private Rect endHighlightBounds;

    /**
     * downX and currentX are screen x positions, and their difference is the drag distance.
     */
    private int downX;
    private int currentX;
    int state = 0;
    /**
     * This view's own screen rectangle; subtracting its left and top turns screen coordinates into
     * canvas coordinates.
     */
    private Rect containerBounds;
    private Rect currentBounds;
    Rect targetBounds;
    private int touchSlop;
    /**
     * drawLeft and drawRight record, in screen coordinates, where the drawable was last drawn. The
     * release check and the snap animation start from these values, not from the touch point.
     */
    private int drawLeft;
    private int drawRight;

    /**
     * The size multiplier read by states 1 and 4, expected between 1 and 1.2; nothing in this
     * class assigns it.
     */
    float scale;

    SlideListener listener;

    private ValueAnimator scaleUpAnimator;
    private ValueAnimator moveAnimator;
    private ValueAnimator scaleDownAnimator;

    public NoticePageSlide(Context context) {
        super(context);
        init(context);
    }

    public NoticePageSlide(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticePageSlide(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The distance the finger must move before a press turns into a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleUpAnimator = ValueAnimator.ofFloat(1f, 1.2f);
        scaleUpAnimator.addUpdateListener(new SlideFractionUpdater(this));
        scaleUpAnimator.addListener(new ScaleUpEndListener());
        scaleUpAnimator.setDuration(200);

        // The range and duration are set on release, once the start and end positions are known.
        moveAnimator = ValueAnimator.ofInt();
        moveAnimator.addUpdateListener(new SlideIntUpdater(this));
        moveAnimator.addListener(new MoveEndListener());

        scaleDownAnimator = ValueAnimator.ofFloat(1.2f, 1f);
        scaleDownAnimator.addUpdateListener(new SlideFloatUpdater(this));
        scaleDownAnimator.addListener(new ScaleDownEndListener(this));
        scaleDownAnimator.setDuration(200);
    }

    // Returns to the idle state and notifies the listener.
    void finishSlide() {
        state = 0;
        postInvalidate();
        if (listener != null) {
            // The notification is posted to the message queue rather than run inline, and no
            // notification is posted when no listener is set.
            post(new SlideStateRunner(this));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before the first layout the bounds are null, and touches fall through to ImageView
        // handling.
        if (containerBounds == null || startBounds == null || endBounds == null) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        int eventX = (int) event.getX();
        int eventY = (int) event.getY();

        // MotionEvent coordinates are relative to this view. Adding the container's origin makes
        // them comparable with the screen-space bounds.
        eventX += containerBounds.left;
        eventY += containerBounds.top;

        currentX = eventX;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = eventX;
                // A press starts only from idle and only inside the start rectangle. Returning
                // true claims the gesture, so the later MOVE and UP events arrive here.
                if (state == 0 && startBounds.contains(eventX, eventY)) {
                    state = 1;
                    if (scaleUpAnimator != null) {
                        scaleUpAnimator.start();
                    }
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (state ==  1) {
                    // With a touch slop of 16 px, a move of 17 px from the press point switches to
                    // dragging. The scale-up is cancelled even if it has not finished.
                    if (Math.abs(currentX - downX) > touchSlop) {
                        if (scaleUpAnimator != null) {
                            scaleUpAnimator.cancel();
                        }
                        state = 2;
                        if (listener != null) {
                            // This listener notification is also posted rather than called inside
                            // the touch callback.
                            post(new SlideCompleteRunner(this));
                        }
                        postInvalidate();
                        return true;
                    }
                } else if (state == 2) {
                    postInvalidate();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (state == 1 || state == 2) {
                    // Releasing, or losing the gesture, while pressed or dragging always enters
                    // state 3. Releases in other states are not consumed.
                    state = 3;

                    // verify result
                    targetBounds = startBounds;
                    currentBounds = startHighlightBounds;
                    // The last drawn right edge must reach 75% of the enlarged end rectangle. With
                    // that rectangle running from 400 to 520 (width 120), a drawRight of 490 gives
                    // 90/120 = 0.75 and selects the end, while 480 gives 0.67 and snaps back to
                    // the start.
                    if (endHighlightBounds != null && endHighlightBounds.width() > 0
                            && drawRight > endHighlightBounds.left
                            && (drawRight - endHighlightBounds.left) / ((float) endHighlightBounds.width()) >= 0.75) {
                        targetBounds = endBounds;
                        currentBounds = endHighlightBounds;
                    }

                    if (moveAnimator != null && currentBounds != null && targetBounds != null) {
                        // The duration scales with the remaining distance. With highlight lefts of
                        // 100 and 400 and a drawLeft of 250, snapping back takes 500 * 150 / 300 =
                        // 250 ms, and a full-width move takes 500 ms.
                        long duration = (long) (500f * Math.abs(currentBounds.left - drawLeft) /
                                (endHighlightBounds.left - startHighlightBounds.left));
                        moveAnimator.setIntValues(drawLeft, currentBounds.left);
                        moveAnimator.setDuration(duration);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // The scale-down plays only after the move ends, when MoveEndListener has
                        // set state 4, so it is drawn around targetBounds.
                        animatorSet.playSequentially(moveAnimator, scaleDownAnimator);
                        animatorSet.start();
                        animatorSet.addListener(new SlideEndListener(this));
                    }
                    return true;
                }

                break;
            }

            default: {
                break;
            }
        }
        // Unhandled events return false. For a DOWN outside the button, this means the view gets
        // no further events from that gesture.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the image appears only through the states below, and
        // state 0 draws nothing.
        if (containerBounds == null || startBounds == null || endBounds == null) {
            return;
        }

        switch (state) {
            case 1: {
                Drawable drawable = getDrawable();
                drawable.setAlpha(255);

                // The button is scaled around the start rectangle's center. A 100 px wide button
                // at scale 1.2 becomes 120 px wide and moves 10 px left.
                int width = (int) (startBounds.width() * scale);
                int height = (int) (startBounds.height() * scale);
                int dx = (width - startBounds.width()) / 2;
                int dy = (height - startBounds.height()) / 2;
                drawable.setBounds(0, 0, width, height);

                canvas.save();

                int left = startBounds.left - dx - containerBounds.left;
                drawLeft = containerBounds.left + left;
                // drawRight adds the intrinsic width, not the scaled width, so the release check
                // measures the unscaled image.
                drawRight = drawLeft + drawable.getIntrinsicWidth();
                canvas.translate(left, startBounds.top - dy - containerBounds.top);
                drawable.draw(canvas);
                canvas.restore();
                break;
            }

            case 2: {
                Drawable drawable = getDrawable();
                drawable.setAlpha(255);
                drawable.setBounds(0, 0, startHighlightBounds.width(), startHighlightBounds.height());
                canvas.save();

                int left = startHighlightBounds.left - containerBounds.left;
                int right = endHighlightBounds.left - containerBounds.left;
                // The drawable follows the finger from the enlarged start position, clamped
                // between the enlarged start and end lefts. With left 20 and right 320, a drag of
                // +400 stops at 320.
                int offset = left + currentX - downX;
                offset = Math.max(left, offset);
                offset = Math.min(offset, right);
                drawLeft = containerBounds.left + offset;
                drawRight = drawLeft + drawable.getIntrinsicWidth();
                canvas.translate(offset, startHighlightBounds.top - containerBounds.top);
                drawable.draw(canvas);
                canvas.restore();
                break;
            }

            case 3: {
                Drawable drawable = getDrawable();
                drawable.setAlpha(255);
                drawable.setBounds(0, 0, startHighlightBounds.width(), startHighlightBounds.height());
                canvas.save();
                // Adding and then subtracting containerBounds.left cancels out, so drawLeft equals
                // slideX.
                drawLeft = slideX - containerBounds.left + containerBounds.left;
                drawRight = drawLeft + drawable.getIntrinsicWidth();
                canvas.translate(slideX - containerBounds.left, currentBounds.top - containerBounds.top);
                drawable.draw(canvas);
                canvas.restore();
                break;
            }

            case 4: {
                Drawable drawable = getDrawable();

                int width = (int) (targetBounds.width() * scale);
                int height = (int) (targetBounds.height() * scale);
                int dx = (width - targetBounds.width()) / 2;
                int dy = (height - targetBounds.height()) / 2;
                drawable.setBounds(0, 0, width, height);

                canvas.save();

                int left = targetBounds.left - dx - containerBounds.left;
                drawLeft = containerBounds.left + left;
                drawRight = drawLeft + drawable.getIntrinsicWidth();
                canvas.translate(left, targetBounds.top - dy - containerBounds.top);
                // The alpha fades with the scale: 255 at 1.2 and 212 at 1.0.
                drawable.setAlpha((int) (255 * (scale / 1.2f)));

                drawable.draw(canvas);
                canvas.restore();
                break;
            }

            default: {
                break;
            }
        }
    }

    // Returns a copy of the rect grown by 20% around its center.
    private static Rect expandRect(Rect srcBounds) {
        // A null input yields null.
        Rect rect = srcBounds == null ? null : new Rect();
        if (rect == null) {
            return null;
        }
        // A 100 by 50 rectangle grows to 120 by 60, with each side moving out by 10 and 5 px.
        int toWidth = (int) (srcBounds.width() * 1.2f);
        int toHeight = (int) (srcBounds.height() * 1.2f);
        int dx = (toWidth - srcBounds.width()) / 2;
        int dy = (toHeight - srcBounds.height()) / 2;
        rect.set(srcBounds.left - dx, srcBounds.top - dy, srcBounds.right + dx, srcBounds.bottom + dy);
        return rect;
    }

    public final void setContainerBounds(Rect rect) {
        containerBounds = rect;
    }

    /**
     * Setting the start rectangle also recomputes its enlarged copy, which is used for dragging
     * and for the snap target.
     */
    public final void setStartBounds(Rect rect) {
        startBounds = rect;
        startHighlightBounds = expandRect(rect);
    }

    public final void setEndBounds(Rect rect) {
        endBounds = rect;
        endHighlightBounds = expandRect(rect);
    }

    public final void setListener(SlideListener listener) {
        this.listener = listener;
    }

    /**
     * Scale-up done: the pressed button stays drawn at full size until a drag or release.
     */
    final class ScaleUpEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            postInvalidate();
        }
    }

    /**
     * Move done: state 4 makes the following scale-down draw at targetBounds.
     */
    final class MoveEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            state = 4;
            postInvalidate();
        }
    }

    /**
     * Implemented by the host and set through setListener; while it is null, no notifications are
     * posted.
     */
    public interface SlideListener {
        void onSlideStarted();
        void onSlideFinished(boolean succeeded);
    }
}
