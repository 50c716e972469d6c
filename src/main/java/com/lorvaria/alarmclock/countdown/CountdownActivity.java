/*
 * Drives the countdown screen: the user picks a time, the start button sends it to
 * CountdownService, and the service's tick task posts EventBus events that this activity receives
 * on the main thread to update the hour, minute and second tickers. The pause and cancel buttons
 * slide apart when counting starts and slide back when it ends, while a ripple view animates over
 * the total duration. When the activity stops, a running service is told its host is gone, and
 * from then on each tick posts a VolumeConfig with the remaining time and fraction; after
 * onResume, resumeCountdown uses one of these to rebuild the running UI. A CountdownStub event
 * resets the screen and stops the service.
 */
package com.lorvaria.alarmclock.countdown;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.countdown.model.CountdownHelper;
import com.lorvaria.alarmclock.countdown.model.CountdownStub;
import com.lorvaria.alarmclock.countdown.model.LabelHolder;
import com.lorvaria.alarmclock.countdown.model.NameHolder;
import com.lorvaria.alarmclock.countdown.model.TextHolder;
import com.lorvaria.alarmclock.countdown.model.VolumeConfig;
import com.lorvaria.alarmclock.countdown.view.RippleCircleGroup;
import com.lorvaria.alarmclock.countdown.view.TimePickerView;
import com.google.android.gms.common.data.DataHolder;
import com.robinhood.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountdownActivity extends AppCompatActivity implements
        View.OnClickListener {
    /**
     * Package-visible so ButtonResetAnimatorListener and TimePickerListener can change these
     * buttons directly.
     */
    TextView startButton, pauseButton, cancelButton;
    private TickerView hoursTicker, minutesTicker, secondsTicker;
    private TimePickerView timePicker;
    private RippleCircleGroup rippleGroup;
    private LinearLayout countdownLayout;
    /**
     * Remaining time as last shown: set from the picker on start, from tick events, and from
     * VolumeConfig after a resume.
     */
    private int seconds = 0, minutes = 0, hours = 0;
    /**
     * isCounting is true while a countdown runs here and is cleared on pause, cancel and finish;
     * isResumed is true between onResume and onStop and gates resumeCountdown.
     */
    private boolean isCounting, isResumed;
    /**
     * Duration in milliseconds handed to the ripple animation: the picked total on start, or the
     * remaining time on resume.
     */
    private long totalMillis;
    /**
     * Share of the total time still left, taken from VolumeConfig; the ripple is started at 1
     * minus this.
     */
    private float progress;
    private int pickedTime[];
    /**
     * Lets resumeCountdown act once per return to the foreground; onStop clears it when the
     * service is running.
     */
    private boolean hasResumedCountdown;
    /**
     * Selects the pause button's branch; each pause click flips it and cancel resets it.
     */
    private boolean isPaused;

    /**
     * Distance in pixels that pause slides right and cancel slides left.
     */
    private float buttonShift;

    /**
     * Replaced with new animators each time the running state is entered or left.
     */
    private ObjectAnimator pauseButtonAnim, cancelButtonAnim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);
        // Stays registered until onDestroy, so events posted while the activity is stopped still
        // arrive; resumeCountdown checks isResumed for that reason.
        EventBus.getDefault().register(this);
        findViewById(R.id.fl_close).setOnClickListener(new FinishOnClickListener(this));
        hoursTicker = findViewById(R.id.ticker_hours);
        secondsTicker = findViewById(R.id.ticker_seconds);
        minutesTicker = findViewById(R.id.ticker_minutes);
        rippleGroup = findViewById(R.id.ripple_circle_group);
        countdownLayout = findViewById(R.id.layout_countdown);
        timePicker = findViewById(R.id.countdown_picker);
        timePicker.setOnTimeSelectedListener(new TimePickerListener(this));
        findViewById(R.id.layout_top_mask);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        pauseButton = (TextView) findViewById(R.id.btn_pause);
        cancelButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        startButton = (TextView) findViewById(R.id.btn_start);
        startButton.setOnClickListener(this);
        findViewById(R.id.layout_start_button);

        // Offset form of the dimension, truncated to whole pixels.
        buttonShift = getResources().getDimensionPixelOffset(R.dimen.common_dp_150);

        // Slot 0 of buildDigitChars is the empty char, which Ticker 2.x adds itself and rejects in a list.
        hoursTicker.setCharacterLists(new String(DataHolder.DataHelper.buildDigitChars()).substring(1));
        // All three tickers get the same character list and light sans-serif face, so their digits
        // animate alike.
        hoursTicker.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        hoursTicker.isCharacterListsSet();
        minutesTicker.setCharacterLists(new String(DataHolder.DataHelper.buildDigitChars()).substring(1));
        minutesTicker.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        minutesTicker.isCharacterListsSet();
        secondsTicker.setCharacterLists(new String(DataHolder.DataHelper.buildDigitChars()).substring(1));
        secondsTicker.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        secondsTicker.isCharacterListsSet();

        ConfigManager.getInstance(this).loadConfig(true);
    }

    @Override
    public void onDestroy() {
        // The service is stopped only when nothing is counting, so a running countdown outlives
        // the activity and keeps ticking.
        if (!isCounting) {
            sendStopIntent();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        clearScreenOnFlag();
    }

    @Override
    protected void onStop() {
        isResumed = false;
        // Tells a running service its host is hidden: it then shows a notification with the
        // remaining time and, because the extra is true, posts a VolumeConfig each tick. Clearing
        // hasResumedCountdown lets the next resume rebuild the running UI.
        if (DataHolder.DataHelper.isServiceRunning(this)) {
            Intent intent = new Intent("host destroy");
            intent.setClass(this, CountdownService.class);
            intent.putExtra("host destroy", true);
            intent.setPackage(getPackageName());
            startService(intent);
            hasResumedCountdown = false;
        }
        super.onStop();
    }

    /**
     * Switches to the running layout: enables pause and cancel, slides them apart by buttonShift
     * over 200 ms, and swaps the picker for the ticker layout. Callers set isCounting themselves.
     */
    private void enterRunningState() {
        cancelButton.setEnabled(true);
        pauseButton.setEnabled(true);

        pauseButtonAnim = ObjectAnimator.ofFloat(pauseButton, "translationX", 0, buttonShift);
        cancelButtonAnim = ObjectAnimator.ofFloat(cancelButton, "translationX", 0, -buttonShift);
        pauseButtonAnim.setDuration(200);
        cancelButtonAnim.setDuration(200);
        pauseButtonAnim.setInterpolator(new LinearInterpolator());
        cancelButtonAnim.setInterpolator(new LinearInterpolator());
        cancelButtonAnim.addListener(new EmptyAnimatorListener());
        pauseButtonAnim.start();
        cancelButtonAnim.start();


        // Hidden at once, not after the animation; exitRunningState brings it back only when the
        // cancel animation ends.
        startButton.setVisibility(View.GONE);

        timePicker.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverse of enterRunningState: disables both buttons, slides them from their shifted
     * positions back to zero and clears isCounting. Callers switch the picker and ticker layout
     * themselves.
     */
    private void exitRunningState() {
        cancelButton.setEnabled(false);
        pauseButton.setEnabled(false);

        pauseButtonAnim = ObjectAnimator.ofFloat(pauseButton, "translationX", buttonShift, 0);
        cancelButtonAnim = ObjectAnimator.ofFloat(cancelButton, "translationX", -buttonShift, 0);
        pauseButtonAnim.setDuration(200);
        cancelButtonAnim.setDuration(200);
        pauseButtonAnim.setInterpolator(new LinearInterpolator());
        cancelButtonAnim.setInterpolator(new LinearInterpolator());
        pauseButtonAnim.start();
        cancelButtonAnim.start();
        isCounting = false;
        // Added after start(), yet the end callback still fires because the animation finishes on
        // later frames.
        cancelButtonAnim.addListener(new ButtonResetAnimatorListener(this));
    }

    /**
     * Tick events carry padded text such as "07": Integer.valueOf turns it into 7 for the field,
     * while the ticker animates to the text as given. TextHolder carries seconds, LabelHolder
     * minutes and NameHolder hours.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSecond(TextHolder event) {
        seconds = Integer.valueOf(event.text);
        secondsTicker.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeMinutes(LabelHolder event) {
        minutes = Integer.valueOf(event.text);
        minutesTicker.setText(event.text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeHours(NameHolder event) {
        hours = Integer.valueOf(event.text);
        hoursTicker.setText(event.text);
    }

    /**
     * Posted by the tick task when the time reaches zero. This handler resets to the picker,
     * clears the screen flag, posts a CountdownHelper event for other subscribers and stops the
     * service; TimeUpTask opens the time-up screen separately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void timeFinishCallback(CountdownStub event) {
        exitRunningState();
        timePicker.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.GONE);
        clearScreenOnFlag();
        EventBus.getDefault().post(new CountdownHelper());
        sendStopIntent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resumeCountdown(VolumeConfig event) {
        // The pattern array is ordered seconds, minutes, hours, the reverse of the picker's array.
        int[] time = event.pattern;
        progress = event.volume;
        seconds = time[0];
        minutes = time[1];
        hours = time[2];
        // Example: pattern {3, 2, 1} gives (3600 + 120 + 3) × 1000 = 3,723,000 ms.
        totalMillis = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
        // The tickers are refreshed on every event, even while stopped, before the guards below.
        updateTickerDisplay();
        if (!isResumed) {
            return;
        }
        if (hasResumedCountdown) {
            return;
        }
        // Rebuilds the running UI only if the service is alive and nothing counts here. Progress
        // 0.75 starts the ripple at 0.25. The pause and then resume intents make the service drop
        // any pending tick and post a new one at once.
        if (DataHolder.DataHelper.isServiceRunning(this) && !isCounting) {
            applyScreenOnFlag();
            enterRunningState();
            rippleGroup.startAnim(totalMillis, 1f - progress);
            sendPauseIntent();
            sendResumeIntent();
            isCounting = true;
        }
        // Set even when the service was not running, so later events during this visit only
        // refresh the tickers.
        hasResumedCountdown = true;
    }

    /**
     * Prefixes a zero to each value below 10, so 5 becomes "05". Hours and minutes are set without
     * animation; seconds use the ticker's default setText.
     */
    private void updateTickerDisplay() {
        if (hours < 10) {
            hoursTicker.setText("0" + String.valueOf(hours), false);
        } else {
            hoursTicker.setText(String.valueOf(hours), false);
        }
        if (minutes < 10) {
            minutesTicker.setText("0" + String.valueOf(minutes), false);
        } else {
            minutesTicker.setText(String.valueOf(minutes), false);
        }
        if (seconds < 10) {
            secondsTicker.setText("0" + String.valueOf(seconds));
        } else {
            secondsTicker.setText(String.valueOf(seconds));
        }
    }

    /**
     * stopService ends the service directly, so onStartCommand never receives this "stop" action;
     * the service's onDestroy then drops its handler and tick task.
     */
    private void sendStopIntent() {
        Intent intent = new Intent("stop");
        intent.setClass(this, CountdownService.class);
        intent.setPackage(getPackageName());
        stopService(intent);
    }

    /**
     * The service removes its pending tick and clears isTicking; the remaining time stays in its
     * fields.
     */
    private void sendPauseIntent() {
        Intent intent = new Intent("pause");
        intent.setClass(this, CountdownService.class);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * The service posts the tick task at once without reloading, so counting continues from its
     * current fields.
     */
    private void sendResumeIntent() {
        Intent intent = new Intent("resume");
        intent.setClass(this, CountdownService.class);
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Tells a running service the host is visible again so it cancels its notifications; the
        // next VolumeConfig then reaches resumeCountdown with isResumed true.
        if (DataHolder.DataHelper.isServiceRunning(this)) {
            Intent intent = new Intent("host resume");
            intent.setClass(this, CountdownService.class);
            intent.setPackage(getPackageName());
            startService(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Cancel returns to the picker: the pause intent removes the pending tick before the
            // service is stopped, the pause label and isPaused are reset for the next run, and the
            // ripple stops.
            case R.id.btn_cancel:
                clearScreenOnFlag();
                exitRunningState();
                sendPauseIntent();
                sendStopIntent();
                pauseButton.setText(getString(R.string.pause));
                timePicker.setVisibility(View.VISIBLE);
                countdownLayout.setVisibility(View.GONE);
                sendStopIntent();
                rippleGroup.stopAnim();
                isPaused = false;
                isCounting = false;
                break;
            case R.id.btn_pause:
                // Pausing drops the keep-screen-on flag, halts the service tick and the ripple,
                // and relabels the button; resuming reposts the tick, restores the label and
                // continues the ripple.
                if (!isPaused) {
                    clearScreenOnFlag();
                    sendPauseIntent();
                    isCounting = false;
                    isPaused = true;
                    pauseButton.setText(getString(R.string.resume));
                    rippleGroup.pauseAnim();
                } else {
                    sendResumeIntent();
                    isCounting = true;
                    isPaused = false;
                    startButton.setVisibility(View.GONE);
                    pauseButton.setText(getString(R.string.pause));
                    rippleGroup.resumeAnim();
                }
                break;
            case R.id.btn_start:
                // Start only acts when DataHolder.DataHelper.isServiceRunning is false.
                if (!DataHolder.DataHelper.isServiceRunning(getApplicationContext())) {
                    isCounting = true;
                    applyScreenOnFlag();
                    enterRunningState();
                    // picker returns {hours, minutes, seconds}
                    pickedTime = timePicker.getSelectedTime();
                    hours = pickedTime[0];
                    minutes = pickedTime[1];
                    seconds = pickedTime[2];
                    updateTickerDisplay();
                    Intent intent = new Intent("start");
                    intent.setClass(this, CountdownService.class);
                    // The service keeps this {hours, minutes, seconds} array as the total from
                    // which it later computes progress.
                    intent.putExtra("time data", pickedTime);
                    intent.setPackage(getPackageName());
                    startService(intent);
                    startButton.setVisibility(View.GONE);
                    // Example: picker {0, 1, 30} gives (60 + 30) × 1000 = 90,000 ms for the
                    // ripple.
                    totalMillis = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
                    rippleGroup.startAnim(totalMillis);
                }
                break;
        }
    }

    /**
     * Set from AlarmSettings.isVibrationEnabled in loadIsScreenOn and false until such an event
     * arrives; while false, applyScreenOnFlag clears the flag instead of setting it.
     */
    private boolean keepScreenOn;

    private void applyScreenOnFlag() {
        if (keepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            clearScreenOnFlag();
        }
    }

    private void clearScreenOnFlag() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadIsScreenOn(AlarmSettings settings) {
        keepScreenOn = settings.isVibrationEnabled();
    }
}
