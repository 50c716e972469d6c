/*
 * Offers a single choice among four values (60, 180, 300 and 0) in a shared list layout, starting
 * from the value passed to the constructor. Each row's check icon carries its value as a tag.
 * Tapping an unchecked icon stores the value, moves the check mark, reports the value to the
 * DurationListener, and posts a message to DurationDismissHandler that closes the dialog 200 ms
 * later. dismiss clears the tags, so taps arriving afterwards are ignored.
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

public final class DurationDialog extends Dialog implements View.OnClickListener {

    public interface DurationListener {
        void onSelected(int selectedValue);
    }


    public DurationDialog(Context context, int selectedValue) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only 0, 60, 180 or 300 mark a row. Any other value leaves all four icons unchecked.
        this.selectedValue = selectedValue;
    }

    private DurationListener listener;
    private View row60;
    private View row180;
    private View row300;
    private View row0;
    private ImageView checkIcon60;
    private ImageView checkIcon180;
    private ImageView checkIcon300;
    private ImageView checkIcon0;
    private TextView titleView;


    private int selectedValue;
    private Handler dismissHandler;

    public final void setListener(DurationListener listener) {
        this.listener = listener;
    }


    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_duration_layout);
        row60 = findViewById(R.id.row_60);
        row180 = findViewById(R.id.row_180);
        row300 = findViewById(R.id.row_300);
        row0 = findViewById(R.id.row_0);
        titleView = (TextView) findViewById(R.id.dialog_title);
        ((TextView) row60.findViewById(R.id.name)).setText(R.string.alarm_repeat_menu_seconds_60);
        ((TextView) row180.findViewById(R.id.name)).setText(R.string.alarm_repeat_menu_seconds_180);
        ((TextView)row300.findViewById(R.id.name)).setText(R.string.alarm_repeat_menu_seconds_300);
        ((TextView)row0.findViewById(R.id.name)).setText(R.string.never);
        titleView.setText(R.string.alarm_repeat_menu_duration);
        checkIcon60 = (ImageView) row60.findViewById(R.id.check_icon);
        checkIcon180 = (ImageView) row180.findViewById(R.id.check_icon);
        checkIcon300 = (ImageView) row300.findViewById(R.id.check_icon);
        checkIcon0 = (ImageView) row0.findViewById(R.id.check_icon);
        // Only the check icons listen for taps, and all four route to onClick.
        checkIcon60.setOnClickListener(this);
        checkIcon180.setOnClickListener(this);
        checkIcon300.setOnClickListener(this);
        checkIcon0.setOnClickListener(this);
        // Each tag holds the seconds value its row stands for. onClick reads the tag back as an
        // Integer.
        checkIcon60.setTag(60);
        checkIcon180.setTag(180);
        checkIcon300.setTag(300);
        checkIcon0.setTag(0);

        // The handler is created on the thread running onCreate, so the delayed dismissal runs on
        // that thread's looper.
        dismissHandler = new DurationDismissHandler(this);
        updateSelection();
    }

    private void updateSelection() {
        checkIcon60.setSelected(false);
        checkIcon180.setSelected(false);
        checkIcon300.setSelected(false);
        checkIcon0.setSelected(false);
        if (selectedValue == 180) {
            checkIcon180.setSelected(true);
        } else if (selectedValue == 300) {
            checkIcon300.setSelected(true);
        } else if (selectedValue == 0){
            checkIcon0.setSelected(true);
        } else if (selectedValue == 60){
            checkIcon60.setSelected(true);
        }
    }

    @Override
    public final void onClick(View v) {
        // Tapping the icon that is already checked does nothing: no callback and no dismissal.
        if (v.isSelected()) {return;}
        Object tag = v.getTag();
        // dismiss clears the tags, so a tap reaching an icon after dismissal stops here.
        if (tag == null) {
            return;
        }
        selectedValue = (Integer) tag;
        updateSelection();
        if (listener != null) {
            listener.onSelected(selectedValue);
        }
        // The delay lets the new check mark be seen before the dialog closes. The handler only
        // acts on the DISMISS_DELAY what code.
        Message msg = dismissHandler.obtainMessage(DurationDismissHandler.DISMISS_DELAY);
        dismissHandler.sendMessageDelayed(msg, DurationDismissHandler.DISMISS_DELAY_TIME);
    }

    @Override
    public final void dismiss() {
        checkIcon60.setTag(null);
        checkIcon180.setTag(null);
        checkIcon300.setTag(null);
        checkIcon0.setTag(null);
        super.dismiss();
    }
}
