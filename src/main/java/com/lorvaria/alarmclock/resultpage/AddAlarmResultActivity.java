/*
 * Shows the confirmation screen after an alarm is saved. onCreate reads the ClockBaseInfo passed
 * under the "ClockData" extra. When that extra is present, it fills in the title, the mission
 * icon, the formatted alarm time, the repeat description and the time left until the alarm rings.
 * It then requests an ad. When one loads, AddAlarmAdListener and AddAlarmAdUpdater swap
 * contentLayout for adLayout, which is why those views and adHintText are package-visible.
 * AddAlarmCloseListener finishes the screen from the back button.
 */
package com.lorvaria.alarmclock.resultpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.main.AlarmClockApplication;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;
import com.lorvaria.alarmclock.resultpage.view.ResultAdViewLayout;
import com.lorvaria.alarmclock.view.ApertureImageView;
import com.lorvaria.alarmclock.view.SlideButton;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.AdManager;

import java.util.Calendar;
import java.util.Date;

public class AddAlarmResultActivity extends Activity {

    private ImageView backButton;
    LinearLayout contentLayout;
    private ApertureImageView apertureImage;
    private TextView titleText;
    private TextView statusText;
    private TextView remainingText;
    private TextView timeText;
    private SlideButton slideSwitch;
    ResultAdViewLayout adLayout;

    TextView adHintText;

    private ClockBaseInfo clockInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alarm_result);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new AddAlarmCloseListener(this));
        adLayout = (ResultAdViewLayout) findViewById(R.id.resultAd);
        apertureImage = (ApertureImageView)findViewById(R.id.aperture_image);
        titleText = (TextView)findViewById(R.id.title_text);
        timeText = (TextView)findViewById(R.id.time_text);
        statusText = (TextView) findViewById(R.id.status_text);
        remainingText = (TextView)findViewById(R.id.remaining_text);
        slideSwitch = (SlideButton) findViewById(R.id.slide_switch);
        adHintText = (TextView) findViewById(R.id.adHintText);

        // Defaults the switch to on; when clock data is present, the alarm's effective state
        // replaces this.
        slideSwitch.setChecked(true);

        Intent intent = getIntent();
        clockInfo = (ClockBaseInfo) intent.getSerializableExtra("ClockData");
        // Without clock data, every text keeps its layout default and only the ad request runs.
        if (clockInfo != null) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the title view
            // instead of leaving a blank line.
            if (TextUtils.isEmpty(clockInfo.getTitle())) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(clockInfo.getTitle());
            }
            slideSwitch.setChecked(clockInfo.isEffective());
            // getUnlockedMode must not be null here. The default mission has three looks: enabled
            // and waiting to wake shows a still startup icon; enabled in any other status animates
            // and stays clickable with no listener; disabled shows the off icon.
            if (clockInfo.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.default")) {
                if (clockInfo.isEffective() && clockInfo.getClockStatus() == ClockStatus.WAIT_WAKEUP) {
                    apertureImage.setImageResource(R.drawable.alarm_icon_startup);
                    apertureImage.setAnimating(false);
                    apertureImage.setOnClickListener(null);
                    apertureImage.setClickable(false);
                } else if (clockInfo.isEffective()) {
                    apertureImage.setImageResource(R.drawable.alarm_icon_game_enyaro);
                    apertureImage.setAnimating(true);
                    apertureImage.setClickable(true);
                    apertureImage.setOnClickListener(null);
                } else {
                    apertureImage.setImageResource(R.drawable.alarm_icon_off);
                    apertureImage.setAnimating(false);
                    apertureImage.setOnClickListener(null);
                    apertureImage.setClickable(false);
                }

            } else {
                // The math and golden-egg missions choose an icon by whether the alarm is enabled,
                // and any other mode keeps the layout's image. Every non-default mode ends up
                // static and not clickable.
                if (clockInfo.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.mathproblems")) {
                    if (clockInfo.isEffective()) {
                        apertureImage.setImageResource(R.drawable.alarm_icon_game_statistics);
                    } else {
                        apertureImage.setImageResource(R.drawable.alarm_icon_game_close);
                    }
                } else if (clockInfo.getUnlockedMode().equals("com.lorvaria.alarmclock.mission.goldenegg")) {
                    if (clockInfo.isEffective()) {
                        apertureImage.setImageResource(R.drawable.alarm_icon_game_easter_egg);
                    } else {
                        apertureImage.setImageResource(R.drawable.alarm_icon_game_easter_egg_close);
                    }
                }
                apertureImage.setAnimating(false);
                apertureImage.setOnClickListener(null);
                apertureImage.setClickable(false);
            }

            if (ClockTextFormatter.use24Hour) {
                timeText.setText(ClockTextFormatter.formatTime(clockInfo.getClockTime()));
            } else {
                SpannableString spannableString = new SpannableString(ClockTextFormatter.formatTime(clockInfo.getClockTime()));
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.style_second_of_minute);
                // In 12-hour mode, the last two characters of the formatted time get the
                // style_second_of_minute appearance. The formatted text must be at least two
                // characters long, or setSpan gets a negative start and throws.
                spannableString.setSpan(textAppearanceSpan, spannableString.length() - 2, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeText.setText(spannableString);
            }

            statusText.setText(ClockTextFormatter.describeRepeat(this, clockInfo));

            // The alarm's hour and minute are moved onto today's date, keeping the current
            // seconds. The result is written back into clockInfo before the next ring time is
            // computed from it.
            Date scdDate = clockInfo.getClockTime();
            int h = scdDate.getHours();
            int min = scdDate.getMinutes();

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, min);
            Date resDate = calendar.getTime();
            clockInfo.setClockTime(resDate);

            Date alarmTime = DataHolder.DataHelper.getNextAlarmDate(clockInfo);
            Calendar curCalendar = Calendar.getInstance();
            // Zeroing the seconds and milliseconds makes the difference count from the start of
            // the current minute.
            curCalendar.set(Calendar.SECOND, 0);
            curCalendar.set(Calendar.MILLISECOND, 0);
            Date curTime = curCalendar.getTime();
            long remainingTime = alarmTime.getTime()- curTime.getTime();
            // Hours are whole multiples of 3,600,000 ms, and the remainder becomes whole minutes
            // of 60,000 ms. For example, 5,400,000 ms gives 1 hour and 30 minutes. Leftover
            // seconds are dropped.
            int hours = (int) (remainingTime / ((1000 * 60) * 60));
            int minutes = (int) ((remainingTime - hours * (1000 * 60 * 60L)) / (1000 * 60));
            // Both numbers fill the alarm_will_come string, which is then parsed as HTML so that
            // any markup in it is rendered.
            String remainingTimeStr = String.format(getResources().getString(R.string.alarm_will_come),
                    String.valueOf(hours), String.valueOf(minutes));
            remainingText.setText(Html.fromHtml(remainingTimeStr));


        }

        // Requested only after all views are bound, because the ad callback writes into adLayout,
        // contentLayout and adHintText.
        AdManager.getInstance(AlarmClockApplication.getAppContext().getApplicationContext()).loadPlacement(3, new AddAlarmAdListener(this) );
    }


}
