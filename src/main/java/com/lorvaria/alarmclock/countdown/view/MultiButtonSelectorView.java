/*
 * A one-image toggle button for a timer, built by inflating an ImageView layout into this
 * FrameLayout. mClickCount holds the state: a click at 0 calls onStart, at 1 onPause and at 2
 * onContinue. The count then moves on, so after the first start, clicks alternate between pause
 * and continue. isPlay picks the pause or play icon after each click, and reset, restart and start
 * let the host set the state directly.
 */
package com.lorvaria.alarmclock.countdown.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvaria.alarmclock.R;

public class MultiButtonSelectorView extends FrameLayout {
    private ImageView mView;
    /**
     * 0 = not started, 1 = running (next click pauses), 2 = paused (next click continues); the
     * click handler keeps it in that range.
     */
    int mClickCount;

    public int getmClickCount() {
        return mClickCount;
    }

    public void setmClickCount(int mClickCount) {
        this.mClickCount = mClickCount;
    }
    /**
     * Callbacks for the three click states; the listener is optional and each call is
     * null-checked.
     */
    public interface clickListener {
        void onStart();
        void onPause();
        void onContinue();
    }

    clickListener clickListener;

    public clickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(clickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MultiButtonSelectorView(Context context) {
        super(context);
        init();
    }

    public MultiButtonSelectorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MultiButtonSelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Inflated with no parent, then added as this layout's only child.
        mView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_multi_button_selector , null);
        setData();
        this.addView(mView);
    }
    private void setData()
    {
        mView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view)
            {

                // isPlay changes only when a listener is set, but the count moves on either way.
                if (mClickCount == 0) {
                    if (clickListener != null)
                    {
                        clickListener.onStart(); //开始计时
                        isPlay = true;
                    }
                } else if (mClickCount == 1) {

                    if (clickListener != null)
                    {
                        clickListener.onPause(); //暂停计时
                        isPlay = false;
                    }
                }  else if (mClickCount == 2) {
                   if (clickListener != null)
                    {
                        clickListener.onContinue(); //继续计时
                        isPlay = true;
                    }
                    // Set to 0 so the increment below makes it 1, the running state: 2 → 0 → 1.
                    mClickCount = 0;
              }
                // The icon follows the isPlay just set, before the count moves on.
                changeButtonBackground();
                mClickCount++;

            }
        });
    }
    boolean isPlay; //是否开始

    /**
     * Decodes a new bitmap on each call: the pause icon while playing, the play icon otherwise.
     */
    public void changeButtonBackground() {
        Bitmap b = null;
        if (isPlay) {
            b = BitmapFactory.decodeResource(getResources(), R.drawable.pause  );
        }
        else
        {
           b =  BitmapFactory.decodeResource(getResources(), R.drawable.play1);
        }
        mView.setImageBitmap(b);
    }

    /**
     * Returns to the not-started state with the play icon; isPlay keeps its old value until the
     * next click.
     */
    public void reset() {
        mClickCount = 0;
        Bitmap b =  BitmapFactory.decodeResource(getResources(), R.drawable.play1);
        mView.setImageBitmap(b);
    }
  /**
   * Forces the running state: the pause icon is shown and the next click calls onPause.
   */
  public void restart() {
        mClickCount = 1;
            Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.pause  );
            mView.setImageBitmap(b);
        }
    /**
     * Enables or disables clicks on the inner image only.
     */
    public void setEnable(boolean enable) {
        mView.setEnabled(enable);
    }
    /**
     * Sets the count to 0 without touching the icon or isPlay, so the next click calls onStart.
     */
    public void start() {
        mClickCount = 0;
    }
}
