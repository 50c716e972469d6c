/*
 * Wraps the reminder editor layout: it looks up the widgets once and exposes small operations on
 * them to the activity and its listeners. inflate() has to run first, because every other method
 * uses the views it stores. The ring and vibrate icons use their selected state as on/off, and
 * getSelectedMode turns that pair into a ClockAlarmMode.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.lockscreen.R;

public final class EditBusinessReminderView {

    private View root;
    private Context context;


    private View snoozeRow; // snooze interval item
    private TextView snoozeValue; // snooze interval text
    private ImageView ringIcon; // ring mode icon
    private ImageView vibrateIcon; // Vibration mode icon
    private View toggleRow; // toggle item
    private CheckBox toggleBox; // toggle
    /**
     * Package-private so HintVisibilityWatcher can show or hide it.
     */
    TextView hintLabel; // hint shown while the title is empty
    private EditText titleInput; // title input box
    private TextView closeButton; // Close button

    /**
     * Inflates with a null parent, so the returned root is not attached anywhere and the caller
     * must set it as content; it also registers a HintVisibilityWatcher on the title input.
     */
    public final View inflate(LayoutInflater layoutInflater) {
        context = layoutInflater.getContext();

        context.getResources();

        root = layoutInflater.inflate(2130968609, null);

        root.findViewById(R.id.backViewSpacing);
        root.findViewById(R.id.snoozeTitleContainer);

        root.findViewById(R.id.background);
        snoozeRow = root.findViewById(R.id.snoozeRow);
        snoozeValue = (TextView) root.findViewById(R.id.snoozeLabel);
        ringIcon = (ImageView) root.findViewById(R.id.ring);
        vibrateIcon = (ImageView) root.findViewById(R.id.vibrate);
        root.findViewById(R.id.ringingTitleContainer);
        toggleRow = root.findViewById(R.id.toggleRowContainer);
        toggleBox = (CheckBox) root.findViewById(R.id.vibrationToggle);
        hintLabel = (TextView) root.findViewById(R.id.ringToWakeMeUp);
        titleInput = (EditText) root.findViewById(R.id.titleInput);
        titleInput.addTextChangedListener(new HintVisibilityWatcher(this));
        closeButton = (TextView) root.findViewById(R.id.ignore);

        return root;
    }

    public final void setSnoozeTime(int seconds) {
        // 300, 600 and 900 each pick their own label string; any other value, for example 0 or
        // 1200, gets the fourth.
        switch (seconds) {
            case (300):
                snoozeValue.setText(2131230903);
                break;
            case (600):
                snoozeValue.setText(2131230901);
                break;
            case (900):
                snoozeValue.setText(2131230902);
                break;
            default:
                snoozeValue.setText(2131230904);
        }
        // The raw number is kept as the label's tag, so the exact value, e.g. 1200, is kept even
        // when it falls into the default label.
        snoozeValue.setTag(seconds);
    }

    /**
     * Both icons share one listener, which tells them apart by view id.
     */
    public final void setModeClickListener(View.OnClickListener listener) {
        ringIcon.setOnClickListener(listener);
        vibrateIcon.setOnClickListener(listener);
    }

    public final void setSnoozeClickListener(View.OnClickListener listener) {
        snoozeRow.setOnClickListener(listener);
    }

    public final void setToggleClickListener(View.OnClickListener listener) {
        toggleRow.setOnClickListener(listener);
    }

    public final void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    /**
     * Selects the vibrate icon when the ring icon is not selected
     */
    public final void ensureVibrateFallback() {
        // Only ever sets the selection and never clears it, so when ring is toggled off while
        // vibrate is already off, vibrate is turned on and one option stays active.
        if (!ringIcon.isSelected()) {
            vibrateIcon.setSelected(true);
        }
    }

    /**
     * Selects the ring icon when the vibrate icon is not selected
     */
    public final void ensureRingFallback() {
        if (!vibrateIcon.isSelected()) {
            ringIcon.setSelected(true);
        }
    }

    public final ClockAlarmMode getSelectedMode() {
        boolean ringed = ringIcon.isSelected();
        boolean vibrated = vibrateIcon.isSelected();

        // This starting value is returned when neither icon is selected; ring alone gives
        // OnlyRing, vibrate alone gives OnlyVibrate, and both give RingAndBibrate.
        ClockAlarmMode backMode = ClockAlarmMode.OnlyRing;
        if (ringed && vibrated) {
            backMode = ClockAlarmMode.RingAndBibrate;
        } else if (ringed) {
            backMode = ClockAlarmMode.OnlyRing;
        } else if (vibrated) {
            backMode = ClockAlarmMode.OnlyVibrate;
        }

        return backMode;
    }

    /**
     * VibrateToggleListener flips the box through this setter and isToggleChecked.
     */
    public final void setToggleChecked(boolean checked) {
        toggleBox.setChecked(checked);
    }

    public final boolean isToggleChecked() {
        return toggleBox.isChecked();
    }

}
