/*
 * Shows charging progress as three stages, each with an icon, a ring and a connecting line, filled
 * in refreshState from the controller's state and battery level. The current stage's icon blinks
 * through one shared alpha animation whose speed depends on the stage, and it blinks only while
 * charging. dispatchDraw scales all children by a factor set through setScale, pivoting on the top
 * centre.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.lockscreen.LockerScreenController;

public class ChargeStateView
        extends RelativeLayout implements View.OnClickListener {

    private static final int FINISH_DURATION = 1000;
    private static final int CONTINUE_DURATION = 750;
    private static final int FAST_DURATION = 500;
    private ImageView mIconFinish;
    private ImageView mIconContinue;
    private ImageView mIconFast;

    private CircleView mCircle1;
    private CircleView mCircle2;
    private CircleView mCircle3;
    private ImageView mLine1;
    private ImageView mLine2;
    private float mScale = 1;

    public ChargeStateView(Context context) {
        super(context);
        inflate(getContext(), R.layout.lockersdk_layout_charge_state, this);
        // A view built in code is not inflated by a LayoutInflater, so onFinishInflate is called
        // here to look up the children. The XML constructor leaves that call to the framework.
        onFinishInflate();
    }

    public ChargeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.lockersdk_layout_charge_state, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconFast = (ImageView) findViewById(R.id.charging_icon_fast);
        mIconContinue = (ImageView) findViewById(R.id.charging_icon_continue);
        mIconFinish = (ImageView) findViewById(R.id.charging_icon_finish);

        mCircle1 = (CircleView) findViewById(R.id.circle_1);
        mCircle2 = (CircleView) findViewById(R.id.circle_2);
        mCircle3 = (CircleView) findViewById(R.id.circle_3);
        mLine1 = (ImageView) findViewById(R.id.line_1);
        mLine2 = (ImageView) findViewById(R.id.line_2);

        // Fades from fully opaque to clear and back without end. One instance is shared by all
        // three icons, so starting it on one icon goes with clearing the other two.
        mAlphaAnim = new AlphaAnimation(1, 0);
        mAlphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        mAlphaAnim.setRepeatMode(Animation.REVERSE);
        mAlphaAnim.setRepeatCount(Animation.INFINITE);
    }

    public ImageView getIconFast() {
        return mIconFast;
    }

    public ImageView getIconContinue() {
        return mIconContinue;
    }

    public ImageView getIconFinish() {
        return mIconFinish;
    }

    private float percent;

    public void refreshState() {
        percent = LockerScreenController.getInstance(getContext()).getLevelPercent();
        LockerScreenController instance = LockerScreenController.getInstance(getContext());
        // Stage 0 maps level 0 to 0.8 onto the first ring, so level 0.4 fills it halfway. Stage 1
        // maps 0.8 to 1.0 onto the second ring, so 0.9 gives 0.5. Any other state fills all three
        // rings and both lines.
        if (instance.getState() == 0) {
            // The duration is set before the animation starts because the instance is reused: 500
            // ms for stage 0, 750 ms for stage 1 and 1000 ms otherwise.
            mAlphaAnim.setDuration(FAST_DURATION);
            if (LockerScreenController.getInstance(getContext()).isCharging()) {

                mIconFast.startAnimation(mAlphaAnim);

            }

            mIconContinue.clearAnimation();
            mIconFinish.clearAnimation();

            mCircle1.setProgress(percent / 0.8F);
            mCircle2.setProgress(0);
            mCircle3.setProgress(0);
            mLine1.setBackgroundColor(getResources().getColor(R.color.lock_screen_guide_back_color));
            mLine2.setBackgroundColor(getResources().getColor(R.color.lock_screen_guide_back_color));
        } else if (LockerScreenController.getInstance(getContext()).getState() == 1) {
            mAlphaAnim.setDuration(CONTINUE_DURATION);
            if (LockerScreenController.getInstance(getContext()).isCharging()) {
                mIconContinue.startAnimation(mAlphaAnim);
            }

            mIconFast.clearAnimation();
            mIconFinish.clearAnimation();

            mCircle1.setProgress(1);
            mCircle2.setProgress((percent - 0.8F) / 0.2F);
            mCircle3.setProgress(0);
            // A white line sits between completed stages; the resource color marks a stage not yet
            // reached.
            mLine1.setBackgroundColor(0xffffffff);
            mLine2.setBackgroundColor(getResources().getColor(R.color.lock_screen_guide_back_color));
        } else {
            mAlphaAnim.setDuration(FINISH_DURATION);
            if (LockerScreenController.getInstance(getContext()).isCharging()) {
                mIconFinish.startAnimation(mAlphaAnim);
            }

            mIconContinue.clearAnimation();
            mIconFast.clearAnimation();

            mCircle1.setProgress(1);
            mCircle2.setProgress(1);
            mCircle3.setProgress(1);
            mLine1.setBackgroundColor(0xffffffff);
            mLine2.setBackgroundColor(0xffffffff);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setScale(float scale) {
        // The stored factor is the complement of the argument, so setScale(0.3) draws at 0.7 and
        // getScale returns 0.7.
        mScale = 1 - scale;
        invalidate();
    }

    public float getScale() {
        return mScale;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        canvas.save();
        // The pivot is the horizontal centre at the top edge, so shrinking keeps the content
        // hanging from the top.
        canvas.scale(mScale, mScale, getMeasuredWidth() / 2, 0);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private AlphaAnimation mAlphaAnim;

    /**
     * Stops the blinking on all three icons without touching the rings or lines.
     */
    public void clearAnim() {
        mIconFast.clearAnimation();
        mIconContinue.clearAnimation();
        mIconFinish.clearAnimation();
    }
}
