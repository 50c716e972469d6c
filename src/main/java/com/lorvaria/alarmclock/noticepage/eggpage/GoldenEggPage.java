/*
 * Builds the golden egg notice page. The constructor inflates the layout and loads the golden egg
 * mission settings. It wires each control to a small listener class that reads and writes this
 * page's package-visible fields. On each time tick, refreshTime redraws the clock, date and
 * weekday, and when wake-up info with a clock is present it also sends message 300 to stop any
 * countdown. The countdown label's selected state marks a running countdown. onDestroy cancels the
 * hint animation, unregisters the tick receiver and sets the handler to null.
 */
package com.lorvaria.alarmclock.noticepage.eggpage;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;
import com.lorvaria.alarmclock.noticepage.BaseNoticePage;
import com.lorvaria.alarmclock.noticepage.RingPageParams;
import com.lorvaria.alarmclock.noticepage.eggpage.view.GoldenEggView;
import com.google.android.gms.common.data.DataHolder;

import java.util.Calendar;
import java.util.Date;

public final class GoldenEggPage extends BaseNoticePage {
    /**
     * Tip panel that HideTipClick and HideHintClick hide and ToggleTipClick shows or hides.
     */
    View tipView;
    /**
     * Time in ms of the last accepted countdown toggle. ToggleEggClick refuses toggles within 2000
     * ms of it.
     */
    long lastClickTime;
    /**
     * Running hint animation. EggViewCallback cancels it and sets it to null on the first hit.
     */
    ObjectAnimator shakeAnimator;
    TextView hintView;
    View contentView;
    /**
     * Golden egg mission settings, whose duration becomes the countdown's starting seconds.
     * onResume reloads them so changes saved in the meantime are used.
     */
    MissionSettingBean missionBean;
    /**
     * Handles countdown messages 100 and 300. It is null after onDestroy.
     */
    Handler handler;
    private GoldenEggView eggView;

    public GoldenEggPage(Context context) {
        super(context);
        // Inflated without a parent, so the root's layout params are not applied until a container
        // adds the view.
        contentView = LayoutInflater.from(context).inflate(R.layout.alarm_page_golden_egg, null);
        missionBean = AlarmPreferences.getMissionSetting(context, "com.lorvaria.alarmclock.mission.goldenegg");
        handler = new EggCountdownHandler(this);

        eggView = (GoldenEggView) contentView.findViewById(R.id.page_egg);
        eggView.setCallback(new EggViewCallback(this));

        TextView countDownView = (TextView) contentView.findViewById(R.id.page_egg_count_down);
        countDownView.setOnClickListener(new ToggleEggClick(this, countDownView));

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        ImageView finishAction = (ImageView) contentView.findViewById(R.id.page_egg_finish);
        finishAction.setOnClickListener(new RewardClick(this));

        View missionSet = contentView.findViewById(R.id.page_egg_mission_set);
        missionSet.setOnClickListener(new OpenMissionSettingClick(this));

        contentView.findViewById(R.id.page_egg_mission_use).setOnClickListener(new EnableMissionClick(this));

        setTickListener(new PageRefreshCallback(this));
        // Shows the finish and mission-setting buttons only if the page is already paused.
        refreshHint();

        tipView = contentView.findViewById(R.id.page_eggs_tip);
        tipView.setOnClickListener(new HideTipClick(this));

        contentView.findViewById(R.id.page_egg_tip).setOnClickListener(new ToggleTipClick(this));


        contentView.findViewById(R.id.page_egg_count_down_hint_close).setOnClickListener(new HideHintClick(this));

        startHintAnimation();

        // Fills the time fields right away instead of waiting for the first tick.
        refreshTime();
        registerTickReceiver();
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public void onShow() {
        refreshTime();
        refreshHint();
        // Returns the egg view to its reset state each time the page is shown.
        eggView.reset();
    }

    @Override
    public void setConfig(AlarmSettings config) {
    }

    @Override
    public void setMode(int mode) {
    }

    @Override
    public void onResume() {
        // Reloads the mission settings, which MissionSettingActivity may have changed while it was
        // open, and restarts the hint animation.
        missionBean = AlarmPreferences.getMissionSetting(context, "com.lorvaria.alarmclock.mission.goldenegg");
        startHintAnimation();
        eggView.reset();
    }

    @Override
    public boolean isInteractive() {
        // The page counts as interactive only while the countdown label is not selected, that is,
        // while no countdown runs.
        return !((TextView) contentView.findViewById(R.id.page_egg_count_down)).isSelected();
    }

    @Override
    public void onDestroy() {
        eggView = null;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
        }
        unregisterTickReceiver();
        if (handler != null) {
            // Clearing all queued 100 and 300 messages keeps the countdown from touching views
            // after destroy. Because handler is then null, refreshTime no longer sends 300.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 刷新时间
     */
    void refreshTime() {
        if(contentView == null || context == null) {
            return;
        }
        if (contentView != null && context != null) {
            Date now = new Date();
            TextView timeView = (TextView) contentView.findViewById(R.id.page_egg_time);
            // A null config counts as 24-hour format. In 24-hour mode timeFormat is used and the
            // page_egg_month view is hidden but still takes its space. Otherwise dateFormat is
            // used and that view shows AM or PM.
            boolean use24HourFormat = config == null || config.isUse24HourFormat();
            timeView.setText((use24HourFormat ? timeFormat : dateFormat).format(now));

            TextView monthView = (TextView) contentView.findViewById(R.id.page_egg_month);
            if (use24HourFormat) {
                monthView.setVisibility(View.INVISIBLE);
            } else {
                monthView.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
                    monthView.setText("AM");
                } else {
                    monthView.setText("PM");
                }
            }

            TextView dateView = (TextView) contentView.findViewById(R.id.page_egg_date);
            dateView.setText(fullDateFormat.format(now));

            TextView dayView = (TextView) contentView.findViewById(R.id.page_egg_day);
            dayView.setText(DataHolder.DataHelper.getNowWeek(context));
        }


        // Without wake-up info or a clock, the title is left unchanged and no stop message is
        // sent.
        ClockBaseInfo clockInfo = wakeUpInfo == null ? null : wakeUpInfo.getClock();
        if (clockInfo != null) {
            TextView titleView = (TextView) contentView.findViewById(R.id.page_egg_clock_title);
            String title = clockInfo.getTitle();
            // An empty or null title clears the label instead of keeping an older text.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText(null);
            }

            // Every refresh that has a clock sends 300. A tick therefore ends a running countdown
            // and posts event type 5.
            if (handler != null) {
                handler.sendEmptyMessage(300);
            }
        }
    }

    /**
     * Shows the finish and mission-setting buttons only while paused, and registers the tick
     * receiver on every call.
     */
    private void refreshHint() {
        ImageView finish = (ImageView) contentView.findViewById(R.id.page_egg_finish);
        View selectEgg = contentView.findViewById(R.id.page_egg_mission_set);
        registerTickReceiver();
        if (paused) {
            finish.setVisibility(View.VISIBLE);
            selectEgg.setVisibility(View.VISIBLE);
        } else {
            finish.setVisibility(View.GONE);
            selectEgg.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a RingPageParams on the default EventBus, with type 4 when a countdown starts and type
     * 5 when it ends. Does nothing without wake-up info.
     */
    public void postEggEvent(boolean isCountDown) {
        if (wakeUpInfo != null) {
            int notifyType = isCountDown ? 4 : 5;
            RingPageParams params = new RingPageParams(notifyType, wakeUpInfo.getClock());
            org.greenrobot.eventbus.EventBus.getDefault().post(params);
        }
    }

    private void startHintAnimation() {
        // The hint view is looked up once and kept for later calls and for EggViewCallback.
        if (hintView == null) {
            hintView = (TextView) contentView.findViewById(R.id.page_egg_count_down_hint);
        }
        hintView.setVisibility(View.VISIBLE);
        // Bobs the hint 10 px above and below rest, 500 ms per cycle. The repeat count is INFINITE,
        // so it runs until cancelled.
        if (shakeAnimator != null) {
            // Cancelling first keeps two infinite animators from driving translationY at the same
            // time.
            shakeAnimator.cancel();
        }
        shakeAnimator = ObjectAnimator.ofFloat(hintView, "translationY", -10, 0, 10, 0);
        shakeAnimator.setDuration(500);
        shakeAnimator.setRepeatMode(ValueAnimator.RESTART);
        shakeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shakeAnimator.start();
    }
}
