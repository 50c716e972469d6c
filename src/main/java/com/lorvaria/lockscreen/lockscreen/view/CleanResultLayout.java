/*
 * Shows a swipeable result card with two lines of text and up to four icons of running apps,
 * stacked over a background layer inflated from the left/right button layout. The content is a
 * HorizontalMoveView moved by a TouchHorizontalDelegate that reports to this view. A left or right
 * fling hides the card and forwards the fling to the listener set with setDelegate. The card
 * starts hidden, showing it restores both labels and resets the delegate, and destroy tears down
 * the delegate and drops the listener.
 */
package com.lorvaria.lockscreen.lockscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.lockscreen.data.util.ProgramDetail;
import com.lorvaria.lockscreen.lockscreen.util.TaskManager;
import com.lorvaria.lockscreen.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CleanResultLayout extends FrameLayout implements TouchHorizontalDelegate.TouchHorizontalListener {

    private TouchHorizontalDelegate mDelegate;
    private TouchHorizontalDelegate.TouchHorizontalListener mListener;
    private TextView mCleanText;
    private TextView mCleanText2;
    private ImageView mCleanIcon1;
    private ImageView mCleanIcon2;
    private ImageView mCleanIcon3;
    private ImageView mCleanIcon4;
    private TextView mOpen;
    private TextView mDelete;

    public CleanResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View bg = LayoutInflater.from(getContext()).inflate(R.layout.lockersdk_layout_left_rigth_btn, null);
        addView(bg);

        // Added after the background so it draws on top; the IDs below are found inside this
        // content layout.
        HorizontalMoveView contents = new HorizontalMoveView(getContext(), R.layout.lockersdk_layout_clean_result);
        addView(contents);
        mCleanText = (TextView) findViewById(R.id.clean_text);
        mCleanText2 = (TextView) findViewById(R.id.clean_text2);
        mCleanIcon1 = (ImageView) findViewById(R.id.clean_icon1);
        mCleanIcon2 = (ImageView) findViewById(R.id.clean_icon2);
        mCleanIcon3 = (ImageView) findViewById(R.id.clean_icon3);
        mCleanIcon4 = (ImageView) findViewById(R.id.clean_icon4);
        mOpen = (TextView) findViewById(R.id.ad_open_text);
        mOpen.setText(null);
        mDelete = (TextView) findViewById(R.id.ad_delete_text);
        mDelete.setText(null);

        mDelegate = new TouchHorizontalDelegate(getContext());
        mDelegate.register(contents, this);
        // Hidden here, but setVisibility(VISIBLE) makes it visible again along with mDelete.
        mOpen.setVisibility(GONE);
        // Only the VISIBLE branch of the override uses the children, so hiding at this point just
        // sets the flag.
        setVisibility(GONE);
    }

    public void destroy() {
        if (mDelegate != null) {
            mDelegate.destroy();
            // Clearing the listener stops later flings from being passed on.
            setDelegate(null);
        }
    }

    public void setCleanText(String clean_text, String clean_text_2) {
        mCleanText.setText(clean_text);
        mCleanText2.setText(clean_text_2);
    }

    /**
     * Picks up to four distinct apps from a copy of the running list, removing each pick so none
     * repeats, and returns how many slots were counted. Lists of 0 or 1 entries give 1, 2 entries
     * give 2, 3 entries give 3, and 4 or more give 4.
     */
    public int initIcon() {
        // Seeded with the current time, so the selection varies between calls.
        Random random = new Random(System.currentTimeMillis());
        // Copying the list lets picks be removed without changing the list held by TaskManager.
        List<ProgramDetail> programDetails = new ArrayList<>(TaskManager.getInstance().getRunningList());
        // at least one icon is reported, even when the first slot stays empty
        int count = 1;
        if (programDetails.size() > 0) {
            int index = random.nextInt(programDetails.size());
            mCleanIcon1.setVisibility(VISIBLE);
            mCleanIcon1.setImageDrawable(AppUtils.getAppIcon(getContext(), programDetails.get(index).getmPackageName()));
            programDetails.remove(index);
        }
        // The second to fourth slots are nested, so a slot fills only when the one before it did.
        if (programDetails.size() > 0) {
            int index = random.nextInt(programDetails.size());
            count++;
            mCleanIcon2.setVisibility(VISIBLE);
            mCleanIcon2.setImageDrawable(AppUtils.getAppIcon(getContext(), programDetails.get(index).getmPackageName()));
            programDetails.remove(index);
            if (programDetails.size() > 0) {
                int index2 = random.nextInt(programDetails.size());
                count++;
                mCleanIcon3.setVisibility(VISIBLE);
                mCleanIcon3.setImageDrawable(AppUtils.getAppIcon(getContext(), programDetails.get(index2).getmPackageName()));
                programDetails.remove(index2);
                if (programDetails.size() > 0) {
                    int index3 = random.nextInt(programDetails.size());
                    count++;
                    mCleanIcon4.setVisibility(VISIBLE);
                    mCleanIcon4.setImageDrawable(AppUtils.getAppIcon(getContext(), programDetails.get(index3).getmPackageName()));
                    programDetails.remove(index3);
                }
            }
        }
        return count;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onFlingStart() {
        // Both labels hide while a fling plays and return only when the card is shown again.
        mOpen.setVisibility(GONE);
        mDelete.setVisibility(GONE);
    }

    @Override
    public void onHorizontalMove(int dx) {

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // mOpen, mDelete and mDelegate are set in onFinishInflate, so showing the card needs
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
        // Hiding first means the listener is called with the card already gone.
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
