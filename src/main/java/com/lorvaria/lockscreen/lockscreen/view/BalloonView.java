/*
 * Draws a stream of balloons produced in waves through a WeakHandler. A create message starts a
 * wave: it queues one or two produce messages at short random delays and schedules the next create
 * message after a gap that grows with the charging state. Each produce message builds a Balloon
 * sized to the view and wires it to redraw this view. onDraw paints live balloons and drops ended
 * ones; stop only halts new waves, while destroy also ends every balloon still held.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.lockscreen.lockscreen.LockerScreenController;
import com.lorvaria.lockscreen.lockscreen.base.WeakHandler;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;

public class BalloonView extends View {


    private static final int WHAT_CREATE_BALLOONS = 1;
    private static final int WHAT_PRODUCE_BALLOON = 0;

    int mWidth;
    int mHeight;
    /**
     * The balloons are held by soft references, so the garbage collector may clear one under
     * memory pressure. onDraw skips such cleared entries.
     */
    final ArrayList<SoftReference<Balloon>> mBalloons = new ArrayList<>();
    private Random mRandom;
    private boolean mStop;
    private final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == WHAT_CREATE_BALLOONS) {
                startCreateBalloon();
            } else if (msg.what == WHAT_PRODUCE_BALLOON) {
                // Uses the last size from onSizeChanged; before the first layout both are 0.
                Balloon balloon = new Balloon(mWidth, mHeight);
                balloon.setInvalidator(mInvalidator);
                mBalloons.add(new SoftReference<>(balloon));
            }
            return true;
        }
    });
    final BalloonViewInvalidator mInvalidator = new BalloonViewInvalidator() {
        @Override
        public void invalidate() {
            BalloonView.this.invalidate();
        }
    };

    public BalloonView(Context context) {
        super(context);
        init();
    }

    public BalloonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BalloonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRandom = new Random();
        // Scheduling starts from the constructor, before the view has a size.
        start();
    }

    public void start() {
        mStop = false;
        startCreateBalloon();
    }

    public void stop() {
        mStop = true;
    }

    public void destroy() {
        stop();
        for (int i = 0; i < mBalloons.size(); i++) {
            if (mBalloons.get(i).get() != null) {
                mBalloons.get(i).get().stop();
            }
        }
        mBalloons.clear();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // Each size change starts a new wave at once; it takes the place of the pending one.
        startCreateBalloon();
    }

    final void startCreateBalloon() {
        if (!mStop) {
            // The bound is redrawn on every check: the first pass always runs, a second runs with
            // chance one half, and a third never does. That gives one or two balloons, each 200 to
            // 1199 ms away.
            for (int i = 0; i < mRandom.nextInt(2) + 1; i++) {
                mHandler.sendEmptyMessageDelayed(WHAT_PRODUCE_BALLOON, mRandom.nextInt(1000) + 200);
            }
            long time = 0;
            // Wave gaps: state 0 gives 3500 to 4499 ms, state 1 gives 5000 to 5999 ms, state 2
            // gives 6500 to 7499 ms, and any other state gives 0 ms.
            switch (LockerScreenController.getInstance(getContext().getApplicationContext()).getState()) {
                case 0: {
                    time = 4000 + mRandom.nextInt(1000) - 500;
                    break;
                }
                case 1: {
                    time = 5500 + mRandom.nextInt(1000) - 500;
                    break;
                }
                case 2: {
                    time = 7000 + mRandom.nextInt(1000) - 500;
                    break;
                }
            }
            // One wave chain at a time: a next wave already pending is replaced.
            mHandler.removeMessages(WHAT_CREATE_BALLOONS);
            mHandler.sendEmptyMessageDelayed(WHAT_CREATE_BALLOONS, time);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        for (int i = 0; i < mBalloons.size(); i++) {
            if (mBalloons.get(i).get() != null) {
                Balloon balloon = mBalloons.get(i).get();
                if (balloon != null && !balloon.isEnd()) {
                    balloon.onDraw(canvas);
                } else {
                    // Stepping i back keeps the element that slid into slot i from being skipped.
                    mBalloons.remove(i);
                    i--;
                }
            }
        }
        canvas.restore();
    }

    public interface BalloonViewInvalidator {
        void invalidate();
    }
}
