/*
 * Screen that edits a business reminder. onCreate inflates an EditBusinessReminderView, then looks
 * up the ReminderItem for the intent's "id" extra (0 when absent). When no item is found it uses a
 * new ReminderItem instead, and the action bar title depends on which case applied. Last, it gives
 * the view listeners that hold this activity and reach back into its reminderView and item fields.
 */
package com.lorvaria.alarmclock.businessreminder;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.lorvaria.lockscreen.R;

public class EditBusinessReminderActivity extends BaseActivity {

    /**
     * Package-private, like item, so the listener classes in this package can use them.
     */
    EditBusinessReminderView reminderView;
    private CommonActionBar actionBar;
    ReminderItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the setters at the end of onCreate, since those attach listeners to
        // views that inflate looks up.
        reminderView = new EditBusinessReminderView();
        View root = reminderView.inflate(LayoutInflater.from(this));
        setContentView(root);

        int id = getIntent().getIntExtra("id", 0);
        item = ReminderManager.getInstance(getApplicationContext()).getItem(id);
        boolean editEnable = true;
        if (item == null) {
            editEnable = false;
            // A new reminder is edited instead, as the alarm editor does for a new clock.
            item = new ReminderItem();
        }

        actionBar = (CommonActionBar) findViewById(R.id.actionBar);
        if (editEnable) {
            actionBar.setTitle(getString(2131230908));
        } else {
            actionBar.setTitle(getString(2131230855));
        }
        Resources resources = getResources();
        actionBar.getTitleView().setTextColor(resources.getColor(2131558517));
        actionBar.setActionText(resources.getString(2131231085));
        actionBar.setBackgroundResource(R.drawable.common_layout_bg);
        actionBar.getBackButton().setBackgroundResource(2130837687);
        actionBar.setBackClickListener(new IgnoreClickListener());
        actionBar.setActionClickListener(new PlaceholderClickListener());

        // Set Listener
        reminderView.setSnoozeClickListener(new SnoozeOptionClickListener(this));
        reminderView.setModeClickListener(new RingModeClickListener(this));
        reminderView.setToggleClickListener(new VibrateToggleListener(this));
        reminderView.setCloseClickListener(new CloseClickListener(this));

    }
}
