/*
 * Shows the screen for a finished countdown. It asks ConfigManager to load settings; when an
 * AlarmSettings event arrives, it picks a reminder by the settings' mode and plays it for the
 * configured duration. Tapping the close icon or the close text finishes the activity, and both
 * finishing and destruction release the reminder.
 */
package com.lorvaria.alarmclock.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.countdown.media.CountdownController;
import com.lorvaria.alarmclock.countdown.media.CountdownManager;
import com.lorvaria.alarmclock.countdown.media.SoundPlayer;
import com.lorvaria.alarmclock.countdown.media.VibrationPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeUpDialogActivity extends Activity implements View.OnClickListener {

    private ImageView closeIcon;
    private TextView closeText;
    private CountdownController reminder;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_countdown_time_up);
        EventBus.getDefault().register(this);
        closeIcon = (ImageView) findViewById(R.id.img_close);
        closeText = (TextView) findViewById(R.id.tv_close);
        closeIcon.setOnClickListener(this);
        closeText.setOnClickListener(this);
        // Registration comes first, so any AlarmSettings event posted during this call can reach
        // loadConfigInfo.
        ConfigManager.getInstance(getApplicationContext()).loadConfig(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        // Releasing here stops playback as soon as the user closes the screen, before destruction
        // completes.
        if (reminder != null) {
            reminder.release();
        }
        super.finish();
    }

    @Override
    public void onClick(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        if (reminder != null) {
            reminder.release();
        }
        reminder = null;
        closeIcon = null;
        closeText = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadConfigInfo(AlarmSettings alarmSettings) {
        if (alarmSettings != null) {
            // Modes 1 and 3 also pass the settings' note as the ringtone path. Any other mode
            // leaves reminder as it was, so nothing plays if it is still null.
            switch (alarmSettings.getMode()) {
                case 1:
                    reminder = SoundPlayer.getInstance(getApplicationContext());
                    ((SoundPlayer) reminder).setRingtonePath(alarmSettings.getNote());
                    break;

                case 2:
                    reminder = VibrationPlayer.getInstance(getApplicationContext());
                    break;
                case 3:
                    reminder = CountdownManager.getInstance(getApplicationContext());
                    ((CountdownManager) reminder).setRingtonePath(alarmSettings.getNote());
                    break;
            }
            if (reminder != null && alarmSettings != null) {
                // Duration is given in seconds and converted to milliseconds, so 30 becomes 30000.
                reminder.startPlayback(alarmSettings.getDuration() * 1000);
            }
        }
    }
}
