/*
 * A dialog that lets the user pick a snooze interval of never, 2, 6, 12 or 24 hours, shows the
 * current choice as a selected check icon, and reports a new choice to a listener. onCreate
 * inflates the layout, gives each of the five check icons this click listener and its hour value
 * as a tag, builds the handler, then selects the row matching the value passed to the constructor.
 * A click on an unselected icon stores its hours, reselects the rows, notifies the listener and
 * posts a delayed message whose handling dismisses the dialog.
 */
package com.lorvaria.lockscreen.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public class UpdateScheduleDialog extends Dialog implements View.OnClickListener {

    private View mNeverLayuot, mHours2Layout, mHours6Layout, mHours12Layout, mHours24Layout;
    private ImageView mNeverCheck, mHours2Check, mHours6Check, mHours12Check, mHours24Check;
    private Handler mHandler;
    private TimeChangeListener mListener;
    /**
     * Hours for the chosen option; 0, and any value other than 2, 6, 12 or 24, shows as the never
     * row.
     */
    private int mCurrentSnoozeTime;

    /**
     * Message code that the handler treats as a request to close the dialog.
     */
    private final int DIALOG_DISMISS = 100;

    public UpdateScheduleDialog(Context context, int currentSnoozeTime) {
        super(context);
        // A window feature has to be requested before the content view is set, which happens later
        // in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCurrentSnoozeTime = currentSnoozeTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_dialog);
        initView();
        initHandler();
        // Runs after initView, because it selects the check icons that initView looks up.
        setCheckStatus();
    }

    private void initView() {

        mNeverLayuot = findViewById(R.id.dialog_never);
        mHours2Layout = findViewById(R.id.dialog_2_hours);
        mHours6Layout = findViewById(R.id.dialog_6_hours);
        mHours12Layout = findViewById(R.id.dialog_12_hours);
        mHours24Layout = findViewById(R.id.dialog_24_hours);

        ((TextView) mNeverLayuot.findViewById(R.id.item_title)).setText(R.string.never);
        ((TextView) mHours2Layout.findViewById(R.id.item_title)).setText(R.string.two_hours);
        ((TextView) mHours6Layout.findViewById(R.id.item_title)).setText(R.string.six_hours);
        ((TextView) mHours12Layout.findViewById(R.id.item_title)).setText(R.string.twelve_hours);
        ((TextView) mHours24Layout.findViewById(R.id.item_title)).setText(R.string.twenty_four_hours);

        mNeverCheck = mNeverLayuot.findViewById(R.id.item_check);
        mHours2Check = mHours2Layout.findViewById(R.id.item_check);
        mHours6Check = mHours6Layout.findViewById(R.id.item_check);
        mHours12Check = mHours12Layout.findViewById(R.id.item_check);
        mHours24Check = mHours24Layout.findViewById(R.id.item_check);

        mNeverCheck.setOnClickListener(this);
        mHours2Check.setOnClickListener(this);
        mHours6Check.setOnClickListener(this);
        mHours12Check.setOnClickListener(this);
        mHours24Check.setOnClickListener(this);

        // The tag holds the snooze time in hours for each option
        mNeverCheck.setTag(0);
        mHours2Check.setTag(2);
        mHours6Check.setTag(6);
        mHours12Check.setTag(12);
        mHours24Check.setTag(24);
    }

    /**
     * Clears all five icons first so that only one stays selected; for example, a value of 5
     * matches no branch and selects the never row.
     */
    private void setCheckStatus() {
        resetCheckStatus();
        if (mCurrentSnoozeTime == 2) {
            mHours2Check.setSelected(true);
        } else if (mCurrentSnoozeTime == 6) {
            mHours6Check.setSelected(true);
        } else if (mCurrentSnoozeTime == 12) {
            mHours12Check.setSelected(true);
        } else if (mCurrentSnoozeTime == 24) {
            mHours24Check.setSelected(true);
        } else {
            mNeverCheck.setSelected(true);
        }
    }

    private void resetCheckStatus() {
        mNeverCheck.setSelected(false);
        mHours2Check.setSelected(false);
        mHours6Check.setSelected(false);
        mHours12Check.setSelected(false);
        mHours24Check.setSelected(false);
    }

    private void initLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.horizontalMargin = (int) getContext().getResources().getDimensionPixelSize(R.dimen.dimen_30dp);
        window.setAttributes(attributes);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Only DIALOG_DISMISS closes the dialog; every message still goes on to the normal
                // dispatch afterwards.
                if (msg.what == DIALOG_DISMISS) {
                    dismiss();
                }
                super.dispatchMessage(msg);
            }
        };
    }

    /**
     * The listener may stay null, in which case onClick only updates the selection and closes the
     * dialog.
     */
    public void setTimeChangeListener(TimeChangeListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Tapping the option that is already selected does nothing, so the listener is not called
        // and the dialog stays open.
        if (v.isSelected()) {
            return;
        }

        Object tag = v.getTag();
        // A tag cleared by dismiss is null here, so a click on that icon is then ignored.
        if (tag != null) {
            // Unboxes the Integer hour value that initView stored as the tag.
            mCurrentSnoozeTime = (int) tag;
            setCheckStatus();
            if (mListener != null) {
                mListener.onTimeChange(mCurrentSnoozeTime);
            }

            // The 200 ms delay lets the new selection show on screen before the dialog closes.
            Message message = mHandler.obtainMessage(DIALOG_DISMISS);
            mHandler.sendMessageDelayed(message, 200);
        }

    }

    @Override
    public void dismiss() {
        // Once these tags are cleared, later clicks on these four icons stop at the null check in
        // onClick.
        mNeverCheck.setTag(null);
        mHours2Check.setTag(null);
        mHours6Check.setTag(null);
        mHours12Check.setTag(null);
        super.dismiss();
    }

    /**
     * Receives the newly chosen number of hours, with 0 meaning never.
     */
    public interface TimeChangeListener {
        void onTimeChange(int newTime);
    }
}
