/*
 * Draws a golden egg that the user strikes with a hammer until it breaks, then animates the
 * falling shell pieces, a bouncing base and a rotating tag before reporting completion through
 * Callback. A touch inside the egg starts a swing. onDraw paints the current state and posts the
 * next frame message to EggViewHandler, which updates the package-private fields and invalidates
 * again. generateEggs spreads a random total tap count, drawn from a range chosen by the stored
 * difficulty, across six stages. onSizeChanged must run before the first draw or touch, since it
 * builds the rectangles both use.
 */
package com.lorvaria.alarmclock.noticepage.eggpage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GoldenEggView extends View {
    private Rect bounds;
    private Handler handler;
    /**
     * Taps needed for each of the six stages, built by generateEggs. Its entries add up to the
     * random total.
     */
    ArrayList<Integer> eggCounts;
    int viewWidth, viewHeight;
    /**
     * getDimension returns pixels. These margins set the egg's gap above the bottom edge and the
     * hammer's inset from the egg's top-right corner.
     */
    private float eggBottomMargin = getResources().getDimension(2131296659);
    /**
     * The base bounce changes this value, so reset reloads it from the same resource.
     */
    float baseBottomMargin = getResources().getDimension(2131296657);
    private float crackRightMargin = getResources().getDimension(2131296660);
    private float crackTopMargin = getResources().getDimension(2131296661);

    /**
     * Pixel distance the base moves per bounce frame.
     */
    float baseStep = getResources().getDimension(2131296658);
    /**
     * stage counts finished tap groups from 0 to 6. The angle and offset fields build up the
     * per-frame transforms of the hammer, pieces and tag. frame is the shared counter of whichever
     * falling, bounce or tag phase is running.
     */
    int stage, hammerAngle, leftAngle, leftOffset, centerOffset, rightAngle;
    int rightOffset, flowerAngle, frame;
    /**
     * Taps left in the current stage; generateEggs overwrites it in the constructor.
     */
    int tapsLeft = 3;
    boolean hitting, cracked, shellOpen, resultShown;
    boolean hammering, baseMoving, leftSwinging, centerSwinging, rightSwinging, flowerShowing;
    RectF eggRect, baseRect;
    private RectF crackRect;
    private RectF tagRect;

    /**
     * Every bitmap size is divided by this so images are drawn at their 320 dpi proportions. It is
     * never below 1.
     */
    float density = 1.0f;

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * onHitStart fires on the first strike of a round and onFinish after the tag pause, both from
     * EggViewHandler.
     */
    public interface Callback {
        void onHitStart();

        void onFinish();
    }

    Callback callback;

    private Bitmap backgroundBitmap;
    private Bitmap eggBitmap;
    Bitmap baseBitmap;
    private Bitmap tagBitmap;
    private Bitmap eggOpenBitmap;
    private Bitmap frontBitmap;
    private Bitmap leftBitmap;
    private Bitmap centerBitmap;
    private Bitmap rightBitmap;

    private Bitmap crackBitmap1, crackBitmap2, crackBitmap3, crackBitmap4;
    private Bitmap hammerBitmap;

    {
        // These match Java's zero defaults, and reset repeats the same list.
        stage = 0;
        hammerAngle = 0;
        leftAngle = 0;
        leftOffset = 0;
        centerOffset = 0;
        rightAngle = 0;
        rightOffset = 0;
        flowerAngle = 0;
        frame = 0;
        hitting = false;
        cracked = false;
        shellOpen = false;
        resultShown = false;
        hammering = false;
        baseMoving = false;
        leftSwinging = false;
        centerSwinging = false;
        rightSwinging = false;
        flowerShowing = false;
    }

    public GoldenEggView(Context context) {
        this(context, null);
    }

    public GoldenEggView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldenEggView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //根据320dpi密度值处理尺寸，避免因为密度值提高改变视图相对尺寸
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Example: at 160 dpi density is 2, so a bitmap 200 pixels wide is drawn 100 pixels wide.
        // At 480 dpi the ratio 0.67 is raised to 1, so bitmaps are never drawn larger than their
        // pixel size.
        density = 320f / displayMetrics.densityDpi;
        if (density <= 1.0f) {
            density = 1.0f;
        }

        // The handler must exist before any touch or draw, since both post to it.
        handler = new EggViewHandler(this);
        // Each cast assumes the drawable id resolves to a BitmapDrawable.
        hammerBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837810)).getBitmap();
        backgroundBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837799)).getBitmap();
        baseBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837803)).getBitmap();
        tagBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837812)).getBitmap();
        crackBitmap1 = ((BitmapDrawable) getResources()
                .getDrawable(2130837811)).getBitmap();
        eggBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837804)).getBitmap();
        eggOpenBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837805)).getBitmap();
        frontBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837806)).getBitmap();
        leftBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837807)).getBitmap();
        centerBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837808)).getBitmap();
        rightBitmap = ((BitmapDrawable) getResources()
                .getDrawable(2130837809)).getBitmap();
        crackBitmap2 = ((BitmapDrawable) getResources()
                .getDrawable(2130837800)).getBitmap();
        crackBitmap3 = ((BitmapDrawable) getResources()
                .getDrawable(2130837801)).getBitmap();
        crackBitmap4 = ((BitmapDrawable) getResources()
                .getDrawable(2130837802)).getBitmap();
        // Picking the tap counts also sets tapsLeft for the first stage.
        generateEggs();
    }

    /**
     * Returns the view to an unbroken egg for another round with freshly drawn tap counts. It
     * restores the base margin, which the bounce moved.
     */
    public final void reset() {
        this.baseBottomMargin = getResources().getDimension(2131296657);
        stage = 0;
        hammerAngle = 0;
        leftAngle = 0;
        leftOffset = 0;
        centerOffset = 0;
        rightAngle = 0;
        rightOffset = 0;
        flowerAngle = 0;
        hammering = false;
        hitting = false;
        cracked = false;
        shellOpen = false;
        resultShown = false;
        baseMoving = false;
        leftSwinging = false;
        centerSwinging = false;
        rightSwinging = false;
        flowerShowing = false;
        generateEggs();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every rectangle derives from the new size here. Example: a 1080×1920 view with a 600×700
        // egg bitmap, density 1 and an eggBottomMargin of 100 puts the egg at left 240, top 1120,
        // right 840 and bottom 1820.
        this.viewWidth = w;
        this.viewHeight = h;
        //背景图拉伸铺满视图
        bounds = new Rect(0, 0, viewWidth, viewHeight);
        //蛋底部中间位置
        eggRect = new RectF(viewWidth / 2 - (eggBitmap.getWidth() / 2 / density), viewHeight - (eggBitmap
                .getHeight() / density) - eggBottomMargin, viewWidth / 2 + eggBitmap
                .getWidth() / 2 / density, viewHeight - eggBottomMargin);
        // The hammer rectangle has the hammer bitmap's scaled size and sits crackRightMargin in
        // from the egg's right edge and crackTopMargin below its top. onDraw rotates it about its
        // bottom-right corner.
        crackRect = new RectF(eggRect.right - (hammerBitmap.getWidth() / density) -
                crackRightMargin, eggRect.top + crackTopMargin, eggRect.right - crackRightMargin,
                eggRect.top + crackTopMargin + hammerBitmap.getHeight() / density);
        // The base is centred like the egg, with its bottom baseBottomMargin above the view's
        // bottom; the bounce raises it by growing that margin.
        baseRect = new RectF(viewWidth / 2 - (baseBitmap.getWidth() / 2 / density), viewHeight - (baseBitmap
                .getHeight() / density) - baseBottomMargin, viewWidth / 2 + baseBitmap.getWidth() / 2 / density, viewHeight - baseBottomMargin);
        // The tag is centred at one third of the width and half the height.
        tagRect = new RectF(viewWidth / 3 - (tagBitmap.getWidth() / 2 / density), viewHeight / 2 - (tagBitmap
                .getHeight() / 2 / density), viewWidth / 3 + (tagBitmap.getWidth() / 2 / density), +viewHeight / 2 + (tagBitmap
                .getHeight() / 2 / density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A swing starts only on a press inside the egg shrunk by a tenth of its size on
                // each side, while no swing or falling piece is active, stage is below 6 and
                // counts exist. Example: an egg from x 240 to 840 accepts x strictly between 300
                // and 780.
                if (!hitting && stage < 6 && eggCounts != null && !leftSwinging &&
                        !centerSwinging && !rightSwinging && event.getX() > eggRect.left + eggRect
                        .width() / 10 && event.getX() < eggRect.right - eggRect.width() / 10 &&
                        event.getY() > eggRect.top + eggRect.height() / 10 && event.getY() < eggRect
                        .bottom - eggRect.height() / 10) {
                    hitting = true;
                    // This first message 0 starts the hammer loop, which onDraw keeps going.
                    handler.sendEmptyMessage(0);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is stretched over the whole view.
        canvas.drawBitmap(backgroundBitmap, null, bounds, null);
        // The closed egg shows before stage 4 and the opened egg for stages 4 and 5. From stage 6
        // the base, tag and front image replace them.
        if (!shellOpen) {
            canvas.drawBitmap(eggBitmap, null, eggRect, null);
        } else if (!cracked) {
            canvas.drawBitmap(eggOpenBitmap, null, eggRect, null);
        } else {
            if (!centerSwinging) {
                canvas.drawBitmap(baseBitmap, null, baseRect, null);
            }
            if (resultShown || flowerShowing) {
                canvas.save();
                // Negative degrees turn the tag counterclockwise about its centre, up to 60
                // degrees.
                canvas.rotate(-flowerAngle, tagRect.centerX(), tagRect.centerY());
                canvas.drawBitmap(tagBitmap, null, tagRect, null);
                canvas.restore();
            }
            canvas.drawBitmap(frontBitmap, null, eggRect, null);
        }
        //蛋壳打开后绘制三块蛋皮
        if (shellOpen) {
            canvas.save();
            // The right piece slides left by a tenth of its drop (integer division) as it falls
            // and turns clockwise about a point 10 px inside the egg's right edge at two fifths of
            // its height. The left piece mirrors this to the right and is drawn last, on top.
            canvas.translate((float) (-rightOffset / 10), rightOffset);
            canvas.rotate(rightAngle, eggRect.right - 10, eggRect.top + eggRect.height() * 2 / 5);
            canvas.drawBitmap(rightBitmap, null, eggRect, null);
            canvas.restore();
            canvas.save();
            canvas.translate(0, centerOffset);
            canvas.drawBitmap(centerBitmap, null, eggRect, null);
            canvas.restore();
            canvas.save();
            canvas.translate(leftOffset / 3, leftOffset);
            canvas.rotate(-leftAngle, eggRect.left + 10, eggRect.top + eggRect.height() * 2 / 5);
            canvas.drawBitmap(leftBitmap, null, eggRect, null);
            canvas.restore();
        }
        //画鸡蛋的裂纹
        if (stage > 0 && !cracked) {
            if (stage > 0 && stage < 5) {
                canvas.drawBitmap(crackBitmap1, null, eggRect, null);
                canvas.drawBitmap(crackBitmap2, null, eggRect, null);
            }
            if (stage >= 2 && stage < 5) {
                canvas.drawBitmap(crackBitmap3, null, eggRect, null);
            }

            if (stage >= 3 && stage < 4) {
                canvas.drawBitmap(crackBitmap4, null, eggRect, null);
            }
        }
        //平滑处理蛋皮漂浮帧动画
        if (leftSwinging) {
            // Each draw while a phase flag is set posts the next frame about 20 ms later. The
            // handler's postInvalidate brings the next draw, and clearing the flag ends the loop.
            handler.sendEmptyMessageDelayed(2, 20);
        }
        if (centerSwinging) {
            handler.sendEmptyMessageDelayed(3, 20);
        }
        if (rightSwinging) {
            handler.sendEmptyMessageDelayed(4, 20);
        }
        //平滑处理锤子敲击帧动画
        if (hitting) {
            canvas.save();
            canvas.rotate(-hammerAngle, crackRect.right, crackRect.bottom);
            canvas.drawBitmap(hammerBitmap, null, crackRect, null);
            canvas.restore();
            // The hammer loop runs faster, at 10 ms per frame.
            handler.sendEmptyMessageDelayed(0, 10);
        } else if (hammering && !cracked && !leftSwinging && !centerSwinging && !rightSwinging) {
            canvas.save();
            canvas.rotate(-hammerAngle, crackRect.right, crackRect.bottom);
            canvas.drawBitmap(hammerBitmap, null, crackRect, null);
            canvas.restore();
        }

        if (baseMoving) {
            handler.sendEmptyMessageDelayed(1, 20);
        }

        if (flowerShowing) {
            handler.sendEmptyMessageDelayed(5, 20);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Dropping queued messages keeps the frame loops from changing the view after it
            // leaves the window.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        backgroundBitmap = null;
        crackBitmap2 = null;
        crackBitmap3 = null;
        crackBitmap3 = null;
        leftBitmap = null;
        centerBitmap = null;
        rightBitmap = null;
        hammerBitmap = null;
        baseBitmap = null;
        tagBitmap = null;
        crackBitmap1 = null;
        eggBitmap = null;
        eggOpenBitmap = null;
        frontBitmap = null;
    }

    private void generateEggs() {
        // The stored difficulty selects the tap range through DataHolder.DataHelper.
        int difficulty = AlarmPreferences.getMissionSetting(getContext(), "com.lorvaria.alarmclock.mission.goldenegg").getDifficulty();
        eggCounts = new ArrayList<>();
        eggCounts.clear();
        // nextInt needs a positive bound. When DataHolder.DataHelper.getRangeEnd(difficulty) is not below
        // DataHolder.DataHelper.getRangeStart(difficulty), the remainder runs from 0 to their difference.
        int cut = new Random().nextInt(DataHolder.DataHelper.getRangeEnd(difficulty))
                % (DataHolder.DataHelper.getRangeEnd(difficulty) - DataHolder.DataHelper.getRangeStart(difficulty) + 1);
        // Example: for a range of 12 to 20, nextInt(20) gives 0 to 19, the remainder by 9 gives 0
        // to 8, and total lands in 12 to 20.
        int total = DataHolder.DataHelper.getRangeStart(difficulty) + cut;
        // total is split into six near-equal counts. For example, 20 gives excess 3 and left 2, so
        // two stages need 4 taps and four need 3.
        int excess = total / 6;
        int left = total % 6;
        for (int i = 0; i < 6; i++) {
            if (left > 0) {
                eggCounts.add(excess + 1);
                left--;
            } else {
                eggCounts.add(excess);
            }
            // The shuffle after the sixth add decides which stages get the extra taps.
            Collections.shuffle(eggCounts);
        }
        // The first entry becomes the starting tapsLeft.
        this.tapsLeft = eggCounts.get(0);
    }
}
