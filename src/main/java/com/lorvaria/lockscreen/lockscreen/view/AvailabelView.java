/*
 * Shows a swipeable card with three TimeViews, each set to a fixed share of one given time,
 * stacked over a background layer inflated from the left/right button layout. Its content layer is
 * a HorizontalMoveView driven by a TouchHorizontalDelegate that reports back to this view. A left
 * or right fling hides the card and passes the fling on to the listener set with setDelegate. The
 * card starts hidden, and showing it again restores both labels and resets the delegate.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public class AvailabelView extends FrameLayout implements TouchHorizontalDelegate.TouchHorizontalListener {

    private TouchHorizontalDelegate mDelegate;
    private TouchHorizontalDelegate.TouchHorizontalListener mListener;
    private TimeView mPhone;
    private TimeView mInternet;
    private TimeView mVideo;
    private TextView mOpen;
    private TextView mDelete;

    public AvailabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The background goes in first, so the content added next draws above it and is the layer
        // the delegate moves.
        View bg = LayoutInflater.from(getContext()).inflate(R.layout.lockersdk_layout_left_rigth_btn, null);
        addView(bg);

        HorizontalMoveView contents = new HorizontalMoveView(getContext(), R.layout.lockersdk_layout_ad_available);
        addView(contents);
        // These IDs are looked up from this view, so they resolve inside the content layout added
        // just above.
        mPhone = (TimeView) findViewById(R.id.phone_time);
        mInternet = (TimeView) findViewById(R.id.internet_time);
        mVideo = (TimeView) findViewById(R.id.video_time);
        mOpen = (TextView) findViewById(R.id.ad_open_text);
        mOpen.setText(R.string.lock_screen_ad_delete);
        mOpen.setText(null);
        mDelete = (TextView) findViewById(R.id.ad_delete_text);
        mDelete.setText(null);

        mDelegate = new TouchHorizontalDelegate(getContext());
        mDelegate.register(contents, this);
        setVisibility(GONE);
    }

    public void destroy() {
        if (mDelegate != null) {
            mDelegate.destroy();
        }
    }

    /**
     * Each row gets a fixed share of the time, truncated to long: for 1000 the phone, internet and
     * video rows get 450, 500 and 400.
     */
    public void setTime(long time) {
        mPhone.setTime((long) (time * 0.45F));
        mInternet.setTime((long) (time * 0.5F));
        mVideo.setTime((long) (time * 0.4F));
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onFlingStart() {
        // Both labels hide once a fling begins and come back only when the card is made visible
        // again.
        mOpen.setVisibility(GONE);
        mDelete.setVisibility(GONE);
    }

    @Override
    public void onHorizontalMove(int dx) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // mOpen, mDelete and mDelegate exist only after onFinishInflate, so this branch needs
        // inflation to have finished.
        if (visibility == VISIBLE) {
            mOpen.setVisibility(VISIBLE);
            mDelete.setVisibility(VISIBLE);
            mDelegate.reset();
        }
    }

    public void setDelegate(TouchHorizontalDelegate.TouchHorizontalListener listener) {
        mListener = listener;
    }

    @Override
    public void onFlingRight() {
        // The card hides before the listener hears of the fling, so the listener sees it already
        // gone.
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onFlingRight();
        }
    }

    @Override
    public void onFlingLeft() {
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onFlingLeft();
        }
    }
}
