/*
 * Drives the business-reminder editor under Robolectric. The test opens it by explicit intent,
 * then clicks its snooze, ring, vibrate, vibration-toggle and close controls, checking the item,
 * the label, the latest toast and whether the activity finishes. The singletons are reset before
 * the class and after each test, so the activity's managers work against the current Application.
 */
package com.lorvaria.alarmclock.businessreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The business-reminder editor: nothing in the app starts it, so it opens by its explicit intent.
 */
@RunWith(RobolectricTestRunner.class)
public class EditBusinessReminderTest {

    /** Singletons left by test classes that ran before in this JVM would hold their old context. */
    @BeforeClass
    public static void freshSingletons() throws Exception {
        AlarmListTest.resetSingletons();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting again after the test means the next class never sees this test's context held
        // in a singleton.
        AlarmListTest.resetSingletons();
    }

    @Test
    public void snoozeRingAndVibrateControlsWork() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditBusinessReminderActivity.class);
        // setup() takes the activity through create, start and resume, so its views and its item
        // exist before any click.
        EditBusinessReminderActivity activity = Robolectric.buildActivity(EditBusinessReminderActivity.class, intent).setup().get();
        TextView snoozeLabel = activity.findViewById(R.id.snoozeLabel);

        // Snooze: the dialog opens on the item's 300 s, and picking 15 minutes goes to the item and
        // the label; tapping the checked row again changes nothing.
        activity.findViewById(R.id.snoozeRow).performClick();
        // The snooze row's click shows a dialog, and the shadow hands back the latest one without
        // the test needing a reference from the activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.row_180).findViewById(R.id.check_icon).isSelected());
        dialog.findViewById(R.id.row_0).findViewById(R.id.check_icon).performClick();
        // The same number, 900 seconds, must reach both the item and the label's tag, while the
        // label's text comes from the 15-minute string.
        assertEquals(900, activity.item.getSnoozeTime());
        assertEquals(900, snoozeLabel.getTag());
        assertEquals(activity.getString(R.string.dialog_snooze_time_15mins), snoozeLabel.getText().toString());
        // This is a second click on the row that is already checked, so the snooze time must stay
        // 900.
        dialog.findViewById(R.id.row_0).findViewById(R.id.check_icon).performClick();
        assertEquals(900, activity.item.getSnoozeTime());
        // The dialog closes after a delay, so the looper is settled and then moved on 300 ms
        // before the test checks that it has gone.
        LaunchTest.settle(2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertFalse(dialog.isShowing());

        // Ring and vibrate: neither starts selected; turning ring on, then off, leaves vibrate on.
        activity.findViewById(R.id.ring).performClick();
        // Each click's result is read back from the latest toast, which names the mode now in
        // force.
        assertEquals(activity.getString(R.string.alarm_mode_ring_tip), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.vibrate).performClick();
        assertEquals(activity.getString(R.string.alarm_mode_ring_vibrate_tip), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ring).performClick();
        assertEquals(activity.getString(R.string.alarm_mode_vibrate_tip), ShadowToast.getTextOfLatestToast());
        // Vibrate off with ring off: ring comes back on, so one mode always stays.
        activity.findViewById(R.id.vibrate).performClick();
        // Ring was off and vibrate was the only mode left, so switching vibrate off must select
        // ring again.
        assertTrue(activity.findViewById(R.id.ring).isSelected());
        assertEquals(activity.getString(R.string.alarm_mode_ring_tip), ShadowToast.getTextOfLatestToast());

        // The vibration row flips its checkbox; the close button ends the editor.
        CheckBox toggle = activity.findViewById(R.id.vibrationToggle);
        // The starting state is read rather than assumed, so the check holds whatever default the
        // layout gives the checkbox.
        boolean before = toggle.isChecked();
        activity.findViewById(R.id.toggleRowContainer).performClick();
        assertEquals(!before, toggle.isChecked());
        activity.findViewById(R.id.ignore).performClick();
        // isFinishing turns true once finish() has run, even though the activity is not destroyed
        // here.
        assertTrue(activity.isFinishing());
    }
}
