/*
 * Builds and drives the alarm editing screen: createView inflates the layout and caches its
 * controls, then setters push an alarm's time, repeat days, snooze, ringtone, ring mode, volume,
 * switch and label into the widgets, and getters read them back. Most edited values live only in
 * widget state: repeat days and ring mode are selected flags, and the snooze seconds are a view
 * tag, so getSelectedDays, getDateType and getAlarmMode derive their answers from those flags.
 * createView must run before the other methods touch the widgets; only the three picker getters
 * guard against null. The caller supplies every click and change listener. loadMissions fills the
 * mission pager, and MissionPreviewLauncher links mission pages back to the editing activity.
 */
package com.lorvaria.alarmclock.edit;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockAlarmMode;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.config2.PreferenceKeys;
import com.lorvaria.alarmclock.edit.view.MissionModeAdapter;
import com.lorvaria.alarmclock.edit.view.PassTouchLayout;
import com.lorvaria.alarmclock.mission.activity.MissionPreviewActivity;
import com.lorvaria.alarmclock.mission.model.MissionItem;
import com.lorvaria.alarmclock.mission.view.LevelView;
import com.lorvaria.alarmclock.view.NumberPickerView;
import com.lorvaria.alarmclock.view.SlideButton;
import com.lorvaria.lockscreen.view.IndicatorView;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑闹钟页面视图类
 */
public final class AlarmEditView {
    /**
     * Taken from the inflater in createView and used for colour and resource lookups; it and every
     * widget field stay null until createView runs, so most other methods throw a
     * NullPointerException if called first.
     */
    Context context;
    private Resources resources;
    // 根视图
    private View rootView;
    // 标题区域
    private View headerView;
    // 滚动区域
    private ScrollView scrollView;
    // 触摸穿透布局
    private PassTouchLayout passTouchLayout;
    // 时间选择器容器
    private View pickerContainer;
    // 底部栏
    private View bottomBar;
    // 内容区域
    private View contentArea;

    // 任务模式VIEWPAGER
    private ViewPager missionPager;
    // 任务模式选择指示器
    IndicatorView indicator;

    // 时间选择器
    private NumberPickerView hourPicker;
    private NumberPickerView minutePicker;
    private NumberPickerView thirdPicker;
    /**
     * A two-value picker (max 1) that setTwentyFourHour shows only in 12-hour mode and hides in
     * 24-hour mode.
     */
    private TextView durationText;
    private View durationRow;

    // 日期选择
    private TextView day1Text;
    /**
     * The seven day views hold the repeat selection in their selected flag; dayN is the number N
     * that selectDay takes and getSelectedDays returns, and syncDaySelection treats day1 and day7
     * as the weekend pair.
     */
    private TextView day2Text;
    private TextView day3Text;
    private TextView day4Text;
    private TextView day5Text;
    private TextView day6Text;
    private TextView day7Text;
    /**
     * These four preset options are derived from the day flags by syncDaySelection, which leaves
     * at most one selected; getDateType reads them in a fixed order.
     */
    private TextView oneTimeText;
    private TextView workdayText;
    private TextView weekendText;
    private TextView everydayText;
    // 稍后提醒
    private View snoozeRow;
    /**
     * Its tag carries the snooze length in seconds, written by setSnoozeDuration and read by
     * getSnoozeDuration.
     */
    private TextView snoozeText;
    // 铃声选择
    private View ringtoneRow;
    private TextView ringtoneText;

    // 铃声模式
    private View modeRow;
    /**
     * The ring mode is held only in these two icons' selected flags.
     */
    private ImageView ringIcon;
    private ImageView vibrateIcon;

    // 音量
    private SeekBar volumeSeekBar;

    // 闹钟开关、标签
    private View switchRow;
    private SlideButton switchButton;
    private EditText labelEdit;
    TextView labelText;

    // 立即预览
    private TextView previewText;
    // 底部区域
    private View footerRow;

    // 任务模式集
    List<View> missionPages;
    /**
     * Remembers the id passed to loadMissions; the page whose tag equals it becomes the initial
     * pager page.
     */
    private String selectedMission;

    // 预览启动者
    MissionPreviewLauncher previewLauncher;

    /**
     * 创建视图
     */
    public final View createView(LayoutInflater inflater) {
        // 初始化
        context = inflater.getContext();
        // Cached for setDuration; the colour and string-array lookups elsewhere go through
        // context.getResources() instead.
        resources = context.getResources();

        // 获取控件
        rootView = inflater.inflate(R.layout.editclockactivity, null);
        // The root was inflated without a parent, so the caller must attach it; every lookup below
        // searches inside it.
        headerView = rootView.findViewById(R.id.hat);

        // 滑动控件
        scrollView = (ScrollView) rootView.findViewById(R.id.middle_scrollview);

        // 点击穿透控件
        passTouchLayout = (PassTouchLayout) rootView.findViewById(R.id.passtouch_layout);
        pickerContainer = rootView.findViewById(R.id.time);
        bottomBar = rootView.findViewById(R.id.bottom_bar);
        contentArea = rootView.findViewById(R.id.content_area);

        // 任务模式选择器
        missionPager = (ViewPager) rootView.findViewById(R.id.mission_viewpager);
        // Over-scroll glow is switched off; the pager has no pages until loadMissions sets an
        // adapter.
        missionPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        indicator = (IndicatorView) rootView.findViewById(R.id.yd);
        // Normal and checked dot drawables for the indicator, whose count and current page
        // loadMissions sets.
        indicator.setIndicator(R.drawable.dot_sign_normal_edit, R.drawable.dot_sign_check);

        // 时间选择
        hourPicker = (NumberPickerView) rootView.findViewById(R.id.hour_number_picker);
        // The hour picker starts with a maximum of 23; setTwentyFourHour resets and re-applies the
        // hour range whenever the format changes.
        hourPicker.resetRange();
        hourPicker.setMaxValue(23);
        minutePicker = (NumberPickerView) rootView.findViewById(R.id.minute_number_picker);
        minutePicker.resetRange();
        // Minutes run up to 59 and are not changed by the 12/24-hour switch.
        minutePicker.setMaxValue(59);
        thirdPicker = (NumberPickerView) rootView.findViewById(R.id.third_number_picker);
        thirdPicker.resetRange();
        thirdPicker.setMaxValue(1);
        durationText = (TextView) rootView.findViewById(R.id.duration);
        durationRow = rootView.findViewById(R.id.duration_row);

        // 日期选择器绑定布局
        day1Text = (TextView) rootView.findViewById(R.id.day1);
        day2Text = (TextView) rootView.findViewById(R.id.day2);
        day3Text = (TextView) rootView.findViewById(R.id.day3);
        day4Text = (TextView) rootView.findViewById(R.id.day4);
        day5Text = (TextView) rootView.findViewById(R.id.day5);
        day6Text = (TextView) rootView.findViewById(R.id.day6);
        day7Text = (TextView) rootView.findViewById(R.id.day7);
        oneTimeText = (TextView) rootView.findViewById(R.id.one_time);
        workdayText = (TextView) rootView.findViewById(R.id.workday);
        weekendText = (TextView) rootView.findViewById(R.id.weekend);
        everydayText = (TextView) rootView.findViewById(R.id.everyday);

        // 贪睡设置
        snoozeRow = rootView.findViewById(R.id.snooze_row);
        // Looked up inside the snooze row rather than the root, so the match is this row's child
        // even if the id also occurs elsewhere in the layout.
        snoozeText = (TextView) snoozeRow.findViewById(R.id.bottomline_value);
        // 铃声设置
        ringtoneRow = rootView.findViewById(R.id.ringtone_row);
        ringtoneText = (TextView) ringtoneRow.findViewById(R.id.ringtone_value);
        // 提醒方式设置
        modeRow = rootView.findViewById(R.id.first_row);
        ringIcon = (ImageView) modeRow.findViewById(R.id.sound_left);
        vibrateIcon = (ImageView) modeRow.findViewById(R.id.sound_right);
        // 音量设置
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.sb);

        // 闹钟开关设置绑定布局
        switchRow = rootView.findViewById(R.id.second_row);
        switchButton = (SlideButton) switchRow.findViewById(R.id.finished);
        // The slide button itself is disabled; taps go to the whole row through
        // setSwitchClickListener, and its state changes only through setSwitchState.
        switchButton.setEnabled(false);
        labelText = (TextView) rootView.findViewById(R.id.label);
        labelEdit = (EditText) rootView.findViewById(R.id.label_content);
        labelEdit.addTextChangedListener(new TitleTextWatcher(this));

        // 预览
        previewText = (TextView) rootView.findViewById(R.id.preview_now);
        // 底部布局
        footerRow = rootView.findViewById(R.id.last_row);
        return rootView;
    }

    /**
     * 设置闹钟时间
     * @param hour 小时
     * @param minute 分钟
     */
    public final void setPickerValues(int hour, int minute) {
        // Values are written as given: in 12-hour mode the hour picker only reaches 11, so the
        // caller must map the hour into the picker's current range first.
        this.hourPicker.setValue(hour);
        this.minutePicker.setValue(minute);
    }

    /**
     * 设置上下午选择
     */
    public final void setThirdPicker(int value) {
        this.thirdPicker.setValue(value);
    }

    /**
     * 获取当前小时数
     * @return 小时
     */
    public final int getHour() {
        // Returns 0 instead of throwing when createView has not run; the minute and third-picker
        // getters use the same guard.
        return this.hourPicker != null ? this.hourPicker.getValue() : 0;
    }

    /**
     * 获取当前分钟数
     * @return 分钟
     */
    public final int getMinute() {
        return this.minutePicker != null ? this.minutePicker.getValue() : 0;
    }

    /**
     * 获取上下午选择内容
     * @return 上下午选择
     */
    public final int getThirdPicker() {
        return this.thirdPicker != null ? this.thirdPicker.getValue() : 0;
    }

    /**
     * 设置时间改变监听
     */
    public final void setPickerListener(NumberPickerView.OnValueChangeListener l) {
        // One listener is shared by all three pickers, so it must tell them apart by the picker it
        // receives or re-read all three values.
        this.hourPicker.setOnValueChangeListener(l);
        this.minutePicker.setOnValueChangeListener(l);
        this.thirdPicker.setOnValueChangeListener(l);
    }

    /**
     * 星期选择回调
     */
    public final void setDayClickListener(View.OnClickListener l) {
        // Seven day views and four preset options share this listener; the select methods read the
        // tapped option's selected flag, so the listener has to toggle that flag before calling
        // them.
        this.day1Text.setOnClickListener(l);
        this.day2Text.setOnClickListener(l);
        this.day3Text.setOnClickListener(l);
        this.day4Text.setOnClickListener(l);
        this.day5Text.setOnClickListener(l);
        this.day6Text.setOnClickListener(l);
        this.day7Text.setOnClickListener(l);
        this.oneTimeText.setOnClickListener(l);
        this.workdayText.setOnClickListener(l);
        this.weekendText.setOnClickListener(l);
        this.everydayText.setOnClickListener(l);
    }

    /**
     * 选择日期
     * @param day 对应星期几
     */
    public final void selectDay(int day) {
        // Only ever selects, never clears, and ignores values outside 1..7; the presets are not
        // updated, so syncDaySelection follows the last selectDay call. For example selectDay(3)
        // selects and whitens day3 only.
        switch (day) {
            case 1:
                day1Text.setSelected(true);
                updateDayColor(day1Text);
                break;
            case 2:
                day2Text.setSelected(true);
                updateDayColor(day2Text);
                break;
            case 3:
                day3Text.setSelected(true);
                updateDayColor(day3Text);
                break;
            case 4:
                day4Text.setSelected(true);
                updateDayColor(day4Text);
                break;
            case 5:
                day5Text.setSelected(true);
                updateDayColor(day5Text);
                break;
            case 6:
                day6Text.setSelected(true);
                updateDayColor(day6Text);
                break;
            case 7:
                day7Text.setSelected(true);
                updateDayColor(day7Text);
                break;
        }
    }

    /**
     * Selected days get white text; unselected days get the create_time_main_bg colour.
     */
    private void updateDayColor(TextView view) {
        if (view.isSelected()) {
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(context.getResources().getColor(R.color.create_time_main_bg));
        }
    }

    /**
     * Same rule as updateDayColor, but unselected preset options use create_time_option_color.
     */
    private void updateOptionColor(TextView view) {
        if (view.isSelected()) {
            view.setTextColor(Color.WHITE);
        } else {
            view.setTextColor(context.getResources().getColor(R.color.create_time_option_color));
        }
    }

    /**
     * Only recolours; every caller changes selected flags first and then calls this so the text
     * colours match.
     */
    private void refreshDayStates() {
        updateDayColor(day1Text);
        updateDayColor(day2Text);
        updateDayColor(day3Text);
        updateDayColor(day4Text);
        updateDayColor(day5Text);
        updateDayColor(day6Text);
        updateDayColor(day7Text);
        updateOptionColor(oneTimeText);
        updateOptionColor(weekendText);
        updateOptionColor(workdayText);
        updateOptionColor(everydayText);
    }

    /**
     * 根据已选星期更新日期类型选择
     */
    public final void syncDaySelection() {
        boolean s1 = day1Text.isSelected();
        boolean s2 = day2Text.isSelected();
        boolean s3 = day3Text.isSelected();
        boolean s4 = day4Text.isSelected();
        boolean s5 = day5Text.isSelected();
        boolean s6 = day6Text.isSelected();
        boolean s7 = day7Text.isSelected();
        // Day1 and day7 form the weekend pair and day2 to day6 the weekdays. Example: days 2 to 6
        // selected gives weekdays and noweekends, so Workday; days 1 and 3 match no preset, so
        // none is selected and getDateType returns Other.
        boolean weekends = s1 && s7;
        boolean noweekends = !s1 && !s7;
        boolean weekdays = s2 && s3 && s4 && s5 && s6;
        boolean noweekdays = !s2 && !s3 && !s4 && !s5 && !s6;
        boolean everyday = weekends && weekdays;
        boolean oneTime = noweekends && noweekdays;
        // All presets are cleared first so that at most one ends up selected; everyday is tested
        // before the narrower cases, and an empty week maps to one-time.
        oneTimeText.setSelected(false);
        workdayText.setSelected(false);
        weekendText.setSelected(false);
        everydayText.setSelected(false);
        if (everyday) {
            everydayText.setSelected(true);
        } else if (weekends && noweekdays) {
            weekendText.setSelected(true);
        } else if (weekdays && noweekends) {
            workdayText.setSelected(true);
        } else if (oneTime) {
            oneTimeText.setSelected(true);
        }
        refreshDayStates();
    }

    /**
     * 修改为只响一次
     */
    public final void selectOneTime() {
        // Acts only when the one-time option is already selected, set by the click handler or by a
        // fallback branch below; it then clears every day and the other presets. If the option is
        // not selected, nothing changes, not even the colours.
        if (oneTimeText.isSelected()) {
            day1Text.setSelected(false);
            day2Text.setSelected(false);
            day3Text.setSelected(false);
            day4Text.setSelected(false);
            day5Text.setSelected(false);
            day6Text.setSelected(false);
            day7Text.setSelected(false);
            workdayText.setSelected(false);
            weekendText.setSelected(false);
            everydayText.setSelected(false);
            refreshDayStates();
        }
    }

    /**
     * 显示工作日对应日期
     */
    public final void selectWorkday() {
        // Reads the flag the tap left on the option: if selected, days 2 to 6 are applied and the
        // rest cleared; if deselected, it falls back to one-time by selecting that option and
        // letting selectOneTime clear every day.
        if (workdayText.isSelected()) {
            day1Text.setSelected(false);
            day2Text.setSelected(true);
            day3Text.setSelected(true);
            day4Text.setSelected(true);
            day5Text.setSelected(true);
            day6Text.setSelected(true);
            day7Text.setSelected(false);
            oneTimeText.setSelected(false);
            weekendText.setSelected(false);
            everydayText.setSelected(false);
            refreshDayStates();
        } else {
            oneTimeText.setSelected(true);
            selectOneTime();
        }
    }

    /**
     * 修改为显示周末日期
     */
    public final void selectWeekend() {
        // Same pattern as selectWorkday with only day1 and day7 selected; deselecting drops back
        // to one-time.
        if (weekendText.isSelected()) {
            day1Text.setSelected(true);
            day2Text.setSelected(false);
            day3Text.setSelected(false);
            day4Text.setSelected(false);
            day5Text.setSelected(false);
            day6Text.setSelected(false);
            day7Text.setSelected(true);
            oneTimeText.setSelected(false);
            workdayText.setSelected(false);
            everydayText.setSelected(false);
            refreshDayStates();
        } else {
            oneTimeText.setSelected(true);
            selectOneTime();
        }
    }

    /**
     * 显示所有日期为重复模式
     */
    public final void selectEveryday() {
        // Selects all seven days; turning the option off also returns to one-time instead of
        // leaving the days set.
        if (everydayText.isSelected()) {
            day1Text.setSelected(true);
            day2Text.setSelected(true);
            day3Text.setSelected(true);
            day4Text.setSelected(true);
            day5Text.setSelected(true);
            day6Text.setSelected(true);
            day7Text.setSelected(true);
            oneTimeText.setSelected(false);
            workdayText.setSelected(false);
            weekendText.setSelected(false);
            refreshDayStates();
        } else {
            oneTimeText.setSelected(true);
            selectOneTime();
        }
    }

    /**
     * 获取当前日期选择
     * @return 选中的日期
     */
    public final List<Integer> getSelectedDays() {
        // Collects the selected day numbers in ascending order; days 1 and 7 selected give [1, 7],
        // and the list is empty after selectOneTime.
        List<Integer> selectedDays = new ArrayList<>();
        boolean s1 = day1Text.isSelected();
        boolean s2 = day2Text.isSelected();
        boolean s3 = day3Text.isSelected();
        boolean s4 = day4Text.isSelected();
        boolean s5 = day5Text.isSelected();
        boolean s6 = day6Text.isSelected();
        boolean s7 = day7Text.isSelected();
        if (s1) {
            selectedDays.add(1);
        }
        if (s2) {
            selectedDays.add(2);
        }
        if (s3) {
            selectedDays.add(3);
        }
        if (s4) {
            selectedDays.add(4);
        }
        if (s5) {
            selectedDays.add(5);
        }
        if (s6) {
            selectedDays.add(6);
        }
        if (s7) {
            selectedDays.add(7);
        }
        return selectedDays;
    }

    /**
     * 获取当前日期类型
     * @return 日期类型
     */
    public final ClockDateType getDateType() {
        // The presets are checked in a fixed order, and Other is returned when none is selected,
        // which is what syncDaySelection leaves for a mixed set of days.
        return oneTimeText.isSelected() ? ClockDateType.OneTime
                : workdayText.isSelected() ? ClockDateType.Workday
                : weekendText.isSelected() ? ClockDateType.Weekend
                : everydayText.isSelected() ? ClockDateType.Everyday
                : ClockDateType.Other;
    }

    /**
     * 修改音量监听
     */
    public final void setVolumeListener(SeekBar.OnSeekBarChangeListener l) {
        this.volumeSeekBar.setOnSeekBarChangeListener(l);
    }

    /**
     * 稍后提醒回调
     */
    public final void setSnoozeClickListener(View.OnClickListener l) {
        this.snoozeRow.setOnClickListener(l);
    }

    /**
     * 闹钟开关回调
     */
    public final void setSwitchClickListener(View.OnClickListener l) {
        // The whole row is the click target, not the disabled slide button inside it.
        this.switchRow.setOnClickListener(l);
    }

    /**
     * 闹钟模式修改回调
     */
    public final void setRingModeListener(View.OnClickListener l) {
        // Both icons share this listener; the fix methods below are what keep one of them selected
        // after a toggle.
        this.ringIcon.setOnClickListener(l);
        this.vibrateIcon.setOnClickListener(l);
    }

    /**
     * 立刻预览回调
     */
    public final void setPreviewListener(View.OnClickListener l) {
        this.previewText.setOnClickListener(l);
    }

    /**
     * 底部Footer点击回调
     */
    public final void setFooterClickListener(View.OnClickListener l) {
        this.footerRow.setOnClickListener(l);
    }

    /**
     * 设置任务预览回调
     */
    public final void setMissionPreviewLauncher(MissionPreviewLauncher l) {
        this.previewLauncher = l;
    }

    /**
     * 设置闹钟时间差
     * @param hour 小时
     * @param minute 分钟
     */
    public final void setDuration(int hour, int minute) {
        // The resource string is formatted with hour then minute, so its placeholders must take
        // two integers in that order; String.format uses the default locale here.
        String string = String.format(resources.getString(R.string.clock_time_duration), hour, minute);
        this.durationText.setText(string);
    }

    /**
     * 获取距离闹钟时间
     */
    public final String getDurationText() {
        // Reads the text back from the view, so it reflects the last setDuration call rather than
        // a fresh computation.
        return this.durationText.getText().toString();
    }

    /**
     * 设置选择铃声回调
     */
    public final void setRingtoneClickListener(View.OnClickListener l) {
        this.ringtoneRow.setOnClickListener(l);
    }

    /**
     * 设置铃声名称
     */
    public final void setRingtoneName(String name) {
        this.ringtoneText.setText(name);
    }

    /**
     * 设置贪睡时间（秒）
     */
    public final void setSnoozeDuration(int seconds) {
        // Only 300, 600 and 900 seconds get a dedicated label; any other value, 0 included, shows
        // the dlg_snooze_none text.
        switch (seconds) {
            case 300:
                this.snoozeText.setText(R.string.dlg_snooze_5m);
                break;
            case 600:
                this.snoozeText.setText(R.string.dlg_snooze_10m);
                break;
            case 900:
                this.snoozeText.setText(R.string.dlg_snooze_15m);
                break;
            default:
                this.snoozeText.setText(R.string.dlg_snooze_none);
                break;
        }
        // The raw seconds are stored whatever the label, so getSnoozeDuration returns 120 after
        // setSnoozeDuration(120), even though the row shows the none text.
        this.snoozeText.setTag(seconds);
    }

    /**
     * 获取贪睡时间
     */
    public final int getSnoozeDuration() {
        // Returns 0 when nothing was stored; setSnoozeDuration is the only writer of this tag
        // here, and it always stores an Integer.
        Object tag = this.snoozeText.getTag();
        int out = 0;
        if (tag != null) {
            out = ((Integer) tag).intValue();
        }
        return out;
    }

    /**
     * 设置铃声类型
     */
    public final void setAlarmMode(ClockAlarmMode mode) {
        // Switching on a null mode throws a NullPointerException; constants without a case leave
        // both icons unchanged.
        switch (mode) {
            case OnlyRing:
                this.ringIcon.setSelected(true);
                this.vibrateIcon.setSelected(false);
                break;
            case OnlyVibrate:
                this.ringIcon.setSelected(false);
                this.vibrateIcon.setSelected(true);
                break;
            case RingAndBibrate:
                this.ringIcon.setSelected(true);
                this.vibrateIcon.setSelected(true);
                break;
        }
    }

    /**
     * 获取铃声类型
     */
    public final ClockAlarmMode getAlarmMode() {
        boolean ringSelected = ringIcon.isSelected();
        boolean vibSelected = vibrateIcon.isSelected();
        ClockAlarmMode mode =  ClockAlarmMode.OnlyRing;
        // Both icons selected gives RingAndBibrate; neither selected keeps the initial OnlyRing,
        // so a mode is always returned.
        if (ringSelected && vibSelected)
            mode = ClockAlarmMode.RingAndBibrate;
        else if (ringSelected)
            mode = ClockAlarmMode.OnlyRing;
        else if (vibSelected)
            mode = ClockAlarmMode.OnlyVibrate;
        return mode;
    }

    /**
     * 铃声未选中时选中震动
     */
    public final void fixVibrateMode() {
        // Forces vibrate on when ring is unselected, so calling it after ring is turned off keeps
        // at least one mode selected; fixRingMode mirrors this for vibrate.
        if (!ringIcon.isSelected())
            vibrateIcon.setSelected(true);
    }

    /**
     * 震动未选中时选中铃声
     */
    public final void fixRingMode() {
        if (!vibrateIcon.isSelected())
            ringIcon.setSelected(true);
    }

    /**
     * 修改闹钟开关
     * @param on 是否开启
     * @param doAnim 是否动画
     */
    public final void setSwitchState(boolean on, boolean doAnim) {
        // With doAnim the button animates to the new state through setOnAnimated; otherwise
        // setChecked applies it at once. Either way isSwitchOn reads it back with isChecked.
        if (doAnim)
            this.switchButton.setOnAnimated(on);
        else
            this.switchButton.setChecked(on);
    }

    /**
     * 获取闹钟开关
     */
    public final boolean isSwitchOn() {
        return this.switchButton.isChecked();
    }

    /**
     * 修改闹钟音量
     */
    public final void setVolume(int maxVolume, int currentValue) {
        // The max is set before the progress because a SeekBar clamps progress to its current max;
        // with an old max of 7, setting progress 10 first would store 7.
        this.volumeSeekBar.setMax(maxVolume);
        this.volumeSeekBar.setProgress(currentValue);
    }

    /**
     * 获取当前音量
     */
    public final int getVolume() {
        return this.volumeSeekBar.getProgress();
    }

    /**
     * 设置闹钟Label文字
     */
    public final void setLabel(String label) {
        // A null label leaves the current text alone; otherwise the cursor moves to the end, index
        // 5 for a five-character label.
        if (label != null) {
            this.labelEdit.setText(label);
            this.labelEdit.setSelection(label.length());
        }
    }

    /**
     * 获取闹钟Label文字
     */
    public final String getLabel() {
        return this.labelEdit.getText().toString();
    }

    /**
     * 设置时间格式
     * @param value 是否24小时制
     */
    public final void setTwentyFourHour(boolean value) {
        // 24-hour mode hides the third picker and lets hours run to 23 with the hours_default
        // labels; 12-hour mode shows it and caps hours at 11 with the hours_am_pm labels. Values
        // set earlier are not remapped, so callers set them again if needed.
        String[] h1array;
        if (value) {
            thirdPicker.setVisibility(View.GONE);
            hourPicker.resetRange();
            hourPicker.setMaxValue(23);
            h1array = context.getResources().getStringArray(R.array.hours_default);
            hourPicker.setDisplayedValues(h1array);
        } else {
            thirdPicker.setVisibility(View.VISIBLE);
            hourPicker.resetRange();
            hourPicker.setMaxValue(11);
            h1array = context.getResources().getStringArray(R.array.hours_am_pm);
            hourPicker.setDisplayedValues(h1array);
        }
    }

    /**
     * 获取时间差栏目
     */
    public final View getDurationRow() {
        // The views returned by these getters are the cached widgets themselves for direct use by
        // the caller; each is null until createView has run.
        return this.durationRow;
    }

    /**
     * 获取标题栏目
     */
    public final View getHeaderView() {
        return this.headerView;
    }

    /**
     * 获取中间滚动栏目
     */
    public final ScrollView getScrollView() {
        return this.scrollView;
    }

    /**
     * 获取小时选择器
     */
    public final View getHourPicker() {
        return this.hourPicker;
    }

    /**
     * 获取时间差
     */
    public final View getDurationTextView() {
        return this.durationText;
    }

    /**
     * 获取底部View
     */
    public final View getFooterRow() {
        return this.footerRow;
    }

    /**
     *  获取时间选择器容器
     */
    public final View getPickerContainer() {
        return this.pickerContainer;
    }

    /**
     * 获取底部栏
     */
    public final View getBottomBar() {
        return this.bottomBar;
    }

    /**
     * 获取内容区域
     */
    public final View getContentArea() {
        return this.contentArea;
    }

    /**
     * 获取触摸穿透布局
     */
    public final PassTouchLayout getPassTouchLayout() {
        return this.passTouchLayout;
    }

    /**
     * 获取根视图
     */
    public final View getRootView() {
        return this.rootView;
    }

    /**
     * 获取贪睡选择控件
     */
    public final View getSnoozeRow() {
        return this.snoozeRow;
    }
    /**
     * 获取预览控件
     */
    public final View getPreviewText() {
        return previewText;
    }

    /**
     * 加载任务页面
     */
    public final void loadMissions(LayoutInflater inflater, String selectedMission) {
        // Builds one inflated page per mission item in list order; each page's tag is its mission
        // id, which RecordClickListener also receives for that page's select button.
        this.selectedMission = selectedMission;
        int initPage = 0;
        // The items come from DataHolder.DataHelper for the given selection; an empty list yields
        // an empty pager and an indicator count of 0.
        List<MissionItem> missionItemList = DataHolder.DataHelper.getMissionItems(context, selectedMission);
        missionPages = new ArrayList<>();
        int index = 0;
        for (MissionItem item : missionItemList) {
            int level = item.getLevel();
            String title = item.getName();
            Drawable iconUnchecked = item.getIcon();
            Drawable iconChecked = item.getSelectedIcon();
            String tag = item.getMissionId();

            View page1 = inflater.inflate(R.layout.item_edit_mission, null);
            page1.setTag(tag);
            page1.findViewById(R.id.mission_icon_checked).setBackground(iconChecked);
            page1.findViewById(R.id.mission_icon).setBackground(iconUnchecked);
            ((TextView) page1.findViewById(R.id.mission_title)).setText(title);
            LevelView view = (LevelView) page1.findViewById(R.id.mission_level);
            view.setLevel(level);

            View checkedView = page1.findViewById(R.id.mission_check_state);
            // The page matching selectedMission is fully opaque and checked, and the others are
            // half transparent; initPage keeps the last match and stays 0 if no tag matches.
            if (tag.equals(selectedMission)) {
                initPage = index;
                page1.setAlpha(1.0f);
                checkedView.setSelected(true);
            } else {
                page1.setAlpha(0.5f);
                checkedView.setSelected(false);
            }
            page1.findViewById(R.id.mission_select_btn).setOnClickListener(new RecordClickListener(this, tag));
            missionPages.add(page1);
            index++;
        }

        // missionPages is replaced on each call and given to a new adapter, so pager positions
        // equal the loop's index values.
        MissionModeAdapter adapter = new MissionModeAdapter(missionPages);
        this.missionPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive while swiping.
        this.missionPager.setOffscreenPageLimit(2);
        this.missionPager.setPageMargin(context.getResources().getDimensionPixelSize(com.lorvaria.lockscreen.R.dimen.dimen_10dp));
        // The listener is added, not set, so each further loadMissions call registers another
        // BgPageChangeListener alongside the earlier ones.
        this.missionPager.addOnPageChangeListener(new BgPageChangeListener(this));
        this.indicator.setCount(missionPages.size());
        this.indicator.setCurPage(initPage);
        // Indicator and pager both move to initPage after the adapter is set, so the selected
        // mission is shown first.
        this.missionPager.setCurrentItem(initPage);
    }

    /**
     * 任务预览回调
     */
    public static final class MissionPreviewLauncher {
        /**
         * Holds the editing activity; the constructor is package-private, so instances come from
         * code in this package.
         */
        private EditClockActivity activity;
        MissionPreviewLauncher(EditClockActivity activity) {
            this.activity = activity;
        }

        /**
         * 预览任务
         *
         * @param id 任务id
         */
        public final void launchMissionPreview(String id) {
            // The activity first copies the widget values into its clock, so the clone sent below
            // includes unsaved edits.
            activity.collectClockFromViews();
            Intent intent = new Intent(activity.getApplicationContext(), MissionPreviewActivity.class);
            // The activity is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK when launching from outside an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PreferenceKeys.missionSettingsIdKey, id);
            Bundle bundle = new Bundle();
            // A clone of the edited clock goes into the intent as a Serializable under the info
            // key, next to the mission id extra.
            bundle.putSerializable("info", activity.editingClock.clone());
            intent.putExtras(bundle);
            activity.getApplicationContext().startActivity(intent);
            // Only this mission id triggers the click-tracking call; previews of other missions
            // are not tracked.
            if (id.equals("com.lorvaria.alarmclock.mission.mathproblems")) {
                DataHolder.DataHelper.trackClick(activity.getApplicationContext(), "Add Alarm Page", "Preview Math", null);
            }
        }

        /**
         * 修改选中的任务
         */
        public final void setSelectedMission(String id) {
            // Writes the chosen id straight into the activity's unlockedMode field; no widget in
            // this view changes.
            activity.unlockedMode = id;
        }
    }
}
