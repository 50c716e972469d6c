/*
 * Offers a single choice among the intervals 0, 300, 600 and 900 by reusing the duration list
 * layout. It reports the choice through DurationDialog's listener type. Tapping an unchecked icon
 * stores the icon's tagged value, moves the check mark, notifies the listener, and posts a message
 * that IntervalDismissHandler turns into dismissal 200 ms later. dismiss clears the tags so later
 * taps are ignored.
 */
package com.lorvaria.alarmclock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

public final class IntervalDialog extends Dialog implements View.OnClickListener {

    public IntervalDialog(Context context, int selectedValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only 0, 300, 600 or 900 mark a row. Any other value leaves every icon unchecked.
        this.selectedValue = selectedValue;
    }

    /**
     * Callers receive the chosen interval through onSelected, the same callback DurationDialog
     * uses.
     */
    private DurationDialog.DurationListener listener;
    private View row0;
    private View row300;
    private View row600;
    private View row900;
    private ImageView checkIcon0;
    private ImageView checkIcon300;
    private ImageView checkIcon600;
    private ImageView checkIcon900;

    private int selectedValue;
    private Handler dismissHandler;

    public final void setListener(DurationDialog.DurationListener listener) {
        this.listener = listener;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_duration_layout);
        // The layout's row ids are reused in order, so the rows with ids row_60, row_180, row_300
        // and row_0 carry the values 0, 300, 600 and 900. The layout's title view is left as the
        // layout defines it.
        row0 = findViewById(R.id.row_60);
        row300 = findViewById(R.id.row_180);
        row600 = findViewById(R.id.row_300);
        row900 = findViewById(R.id.row_0);
        ((TextView) row0.findViewById(R.id.name)).setText(R.string.interval_10);
        ((TextView) row300.findViewById(R.id.name)).setText(R.string.interval_5);
        ((TextView)row600.findViewById(R.id.name)).setText(R.string.interval_1);
        ((TextView)row900.findViewById(R.id.name)).setText(R.string.interval_2);
        checkIcon0 = (ImageView) row0.findViewById(R.id.check_icon);
        checkIcon300 = (ImageView) row300.findViewById(R.id.check_icon);
        checkIcon600 = (ImageView) row600.findViewById(R.id.check_icon);
        checkIcon900 = (ImageView) row900.findViewById(R.id.check_icon);
        checkIcon0.setOnClickListener(this);
        checkIcon300.setOnClickListener(this);
        checkIcon600.setOnClickListener(this);
        checkIcon900.setOnClickListener(this);
        // onClick casts these tags to Integer, and dismiss sets them back to null.
        checkIcon0.setTag(0);
        checkIcon300.setTag(300);
        checkIcon600.setTag(600);
        checkIcon900.setTag(900);

        dismissHandler = new IntervalDismissHandler(this);
        updateSelection();
    }

    private void updateSelection() {
        checkIcon0.setSelected(false);
        checkIcon300.setSelected(false);
        checkIcon600.setSelected(false);
        checkIcon900.setSelected(false);
        if (selectedValue == 300) {
            checkIcon300.setSelected(true);
        } else if (selectedValue == 600) {
            checkIcon600.setSelected(true);
        } else if (selectedValue == 900){
            checkIcon900.setSelected(true);
        } else if (selectedValue == 0){
            checkIcon0.setSelected(true);
        }
    }

    @Override
    public final void onClick(View v) {
        // Tapping the checked icon neither notifies the listener nor schedules dismissal.
        if (v.isSelected()) {return;}
        Object tag = v.getTag();
        // Tags are null after dismiss, so a late tap ends here.
        if (tag == null) {
            return;
        }
        selectedValue = (Integer) tag;
        updateSelection();
        if (listener != null) {
            listener.onSelected(selectedValue);
        }
        // The message is delayed DISMISS_DELAY_TIME ms so the new check mark shows before the
        // dialog closes.
        Message msg = dismissHandler.obtainMessage(IntervalDismissHandler.DISMISS_DELAY);
        dismissHandler.sendMessageDelayed(msg, IntervalDismissHandler.DISMISS_DELAY_TIME);
    }

    @Override
    public final void dismiss() {
        checkIcon0.setTag(null);
        checkIcon300.setTag(null);
        checkIcon600.setTag(null);
        checkIcon900.setTag(null);
        super.dismiss();
    }
}
