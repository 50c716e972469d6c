/*
 * Edits one alarm: onCreate looks up the clock named by the "clock_id" extra and works on a clone
 * of it, or on a new ClockBaseInfo with defaults, while AlarmEditView owns the widgets and the
 * listener objects set in onCreate call back into this class. syncParamsFromViews and
 * collectClockFromViews copy widget state into editingClock, hasUnsavedChanges compares that copy
 * with originalClock, and saveClock copies it back and passes it to ClockManager. A new alarm
 * opens as a compact quick-add panel that slides up over a dimmed background; expandEditor turns
 * it into the full editor, while Back or a press outside it plays the exit animation. Ringtone and
 * settings events arrive through EventBus between onCreate and onDestroy.
 */
package com.lorvaria.alarmclock.edit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.lorvaria.lockscreen.base.activity.BaseActivity;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockDateType;
import com.lorvaria.alarmclock.bean.ClockParamsInfo;
import com.lorvaria.alarmclock.bean.ClockStatus;
import com.lorvaria.alarmclock.bean.ClockType;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.dialog.ConfirmDialog;
import com.lorvaria.alarmclock.edit.color.ColorEvaluator;
import com.lorvaria.alarmclock.edit.view.LinearLayoutViewMarginWrapper;
import com.lorvaria.alarmclock.edit.view.PassTouchLayout;
import com.lorvaria.alarmclock.edit.view.RelativeLayoutViewMarginWrapper;
import com.lorvaria.alarmclock.event.AlarmEvent;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.helper.RingtoneUtils;
import com.lorvaria.alarmclock.helper.SetupHelper;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.lorvaria.lockscreen.R;
import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑闹钟数据的页面
 */
public class EditClockActivity extends BaseActivity {
    AlarmEditView views; // handles all view-related functionality for this activity
    ClockBaseInfo originalClock; // a reference to the alarm we're editing (can be null)
    boolean isNewClock = false; // indicates whether this is a new alarm or not
    /**
     * Working copy shown and changed by the UI; for an existing alarm it is a clone, so edits
     * reach the stored clock only when saveClock copies them into originalClock.
     */
    ClockBaseInfo editingClock;
    boolean use24HourFormat;
    CommonActionBar actionBar;
    private int maxVolume;
    /**
     * The ringtone URI and name are kept here rather than on editingClock, and syncParamsFromViews
     * writes them into every ClockParamsInfo.
     */
    String recordUrl = "";
    String recordName;
    /**
     * Mission chosen for unlocking; collectClockFromViews writes it back to editingClock.
     */
    String unlockedMode;
    boolean firstShow = true;

    // 根据选择的时间计算距离响铃的时长并显示
    static void updateDuration(EditClockActivity activity, int hour, int minute) {
        // Seconds and milliseconds keep their current values; only the hour and minute are
        // replaced on today's date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        Date date = calendar.getTime();

        // The picked time is written into editingClock before asking for the next alarm date,
        // which is computed from that clock.
        activity.editingClock.setClockTime(date);
        Date clockTime = DataHolder.DataHelper.getNextAlarmDate(activity.editingClock);
        // Now is truncated to the whole minute, so the difference is counted from the start of the
        // current minute.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        Date currentDate = mCalendar.getTime();
        long diffTime = clockTime.getTime() - currentDate.getTime();
        // Integer division splits the gap: e.g. 31,500,000 ms gives 8 hours, and the remaining
        // 2,700,000 ms gives 45 minutes, with any leftover seconds dropped.
        int diffHour = (int) (diffTime / 3600000L);
        int diffMinute = (int) ((diffTime - diffHour * 3600000L) / 60000L);

        activity.views.setDuration(diffHour, diffMinute);
    }

    // 把编辑结果写回原闹钟并保存
    static void saveClock(EditClockActivity activity) {
        // Requires originalClock to be set, because it is dereferenced first; every edited value
        // is copied into it.
        activity.originalClock.copyValue(activity.editingClock);
        // Only for an enabled alarm in SNOOZE status is the stored date replaced with the next
        // alarm date computed from the edited values.
        if (activity.editingClock.isEffective() && activity.editingClock.getClockStatus() == ClockStatus.SNOOZE) {
            Date clockDate = DataHolder.DataHelper.getNextAlarmDate(activity.originalClock);
            activity.originalClock.setClockDate(clockDate);
        }
        // Read before setEffective(true) below, so updateClock learns whether this save switches a
        // disabled alarm back on.
        boolean wasDisabled = !activity.originalClock.isEffective();
        activity.originalClock.setEffective(true);
        ClockManager.getInstance(activity.getApplicationContext()).updateClock(activity.originalClock, wasDisabled);
        // The first save also marks setup as completed; later saves skip that call.
        if (!SetupHelper.isCompleted(activity.getApplicationContext())) {
            SetupHelper.complete(activity.getApplicationContext());
        }
    }

    // 新建闹钟时由快捷模式展开为完整的编辑界面
    static void expandEditor(EditClockActivity activity) {
        // Runs once: the flag is cleared right away, which also stops onTouchEvent and onKeyDown
        // from treating the screen as the quick-add panel.
        if (activity.isNewClock) {
            activity.isNewClock = false;
            ImageView backButton = activity.actionBar.getBackButton();
            TextView titleView = activity.actionBar.getTitleView();
            // All the fades and margin changes take 100 ms; only the header slide below uses 250
            // ms with deceleration.
            ObjectAnimator backAlphaAnimator = ObjectAnimator.ofFloat(backButton, "alpha", 0.0F, 1.0F);
            backAlphaAnimator.setDuration(100L);
            backAlphaAnimator.addListener(new ShowViewsAnimationListener(activity, backButton, titleView));
            int titleOffset = activity.getResources().getDimensionPixelSize(2131296451);
            ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(titleView, "translationX",
                    0.0F, backButton.getWidth() + titleOffset);
            titleAnimator.setDuration(100L);
            titleAnimator.start();
            // The back-button fade is not started here; it is passed to a listener on the title
            // slide.
            titleAnimator.addListener(new RepeatAnimatorListener(backAlphaAnimator));
            ObjectAnimator actionAlphaAnimator = ObjectAnimator.ofFloat(activity.actionBar.getActionView(), "alpha", 1.0F, 0.0F);
            actionAlphaAnimator.addListener(new HideBottomPanelListener(activity));
            actionAlphaAnimator.setDuration(100L);
            actionAlphaAnimator.start();
            View footerRow = activity.views.getFooterRow();
            ObjectAnimator footerAlphaAnimator = ObjectAnimator.ofFloat(footerRow, "alpha", 1.0F, 0.0F);
            footerAlphaAnimator.addListener(new HideViewOnEndListener(footerRow));
            footerAlphaAnimator.setDuration(100L);
            footerAlphaAnimator.start();
            View topRow = activity.views.getContentArea();
            View headerView = activity.views.getHeaderView();
            View durationRow = activity.views.getDurationRow();
            // Like the quick-add offset in onCreate, but the top row height is also subtracted;
            // e.g. header 1200, space_72 216, top row 100, picker 400, duration row 150 and footer
            // 120 give 214 px.
            int startOffset = headerView.getHeight() - activity.getResources().getDimensionPixelSize(R.dimen.space_72) - topRow.getHeight()
                    - activity.views.getHourPicker().getHeight() - durationRow.getHeight() - footerRow.getHeight();
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int margin = activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            // The duration row gains a 10 dp margin while the header's margin shrinks from 10 dp
            // to 0.
            ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(durationRow), "layoutMargin",
                    0, activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp)).setDuration(100L)
                    .start();
            // A negative offset is clamped to 0, and the header then stays where it is instead of
            // sliding.
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", startOffset < 0 ? 0.0F : startOffset, 0.0F);
            ObjectAnimator.ofInt(new RelativeLayoutViewMarginWrapper(headerView), "layoutMargin",
                    margin, 0).setDuration(100L).start();
            ObjectAnimator headerAnimator = ObjectAnimator.ofPropertyValuesHolder(headerView, translationY);
            headerAnimator.setInterpolator(new DecelerateInterpolator());
            headerAnimator.setDuration(250L).start();
            headerAnimator.addListener(new RestoreLayoutListener(activity, headerView, durationRow, topRow));
            PassTouchLayout passTouchLayout = activity.views.getPassTouchLayout();
            // Dragging no longer opens the editor once it is expanded.
            passTouchLayout.setIsTouchScroll(false);
            passTouchLayout.setTouchMoveListener(null);
            // Snooze becomes editable, and the bottom bar gives way to the preview text in the
            // full editor.
            activity.views.getSnoozeRow().setEnabled(true);
            activity.views.getBottomBar().setVisibility(View.GONE);
            activity.views.getPreviewText().setVisibility(View.VISIBLE);
            ObjectAnimator.ofInt(new LinearLayoutViewMarginWrapper(topRow), "layoutMarginBottom",
                    0, activity.getResources().getDimensionPixelSize(R.dimen.dimen_10dp)).setDuration(100L)
                    .start();
        }
    }

    /**
     * Always returns false after clearing firstShow.
     */
    static boolean clearFirstShow(EditClockActivity activity) {
        activity.firstShow = false;
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置view来自界面类
        views = new AlarmEditView(); // this class handles all UI-related concerns
        View root = views.createView(LayoutInflater.from(this));
        setContentView(root);

        // A missing extra yields 0. The lookup decides between editing and creating, while the
        // title further down depends on the id itself.
        int clockId = getIntent().getIntExtra("clock_id", 0);
        ClockBaseInfo clock = ClockManager.getInstance(getApplicationContext()).getClockById(clockId);
        maxVolume = RingtoneUtils.getMaxVolume(getApplicationContext());
        if (clock != null) { // 处理编辑已有的闹钟
            views.getFooterRow().setVisibility(View.GONE);
            // get a COPY of the existing clock object
            editingClock = clock.clone();
            originalClock = clock;

            // The ringtone fields come from the first param only; syncParamsFromViews later gives
            // every param the same values.
            List<ClockParamsInfo> paramsinfos = editingClock.getParamsinfos();
            if (paramsinfos != null && paramsinfos.size() > 0) {
                ClockParamsInfo paramsInfo = paramsinfos.get(0);
                recordUrl = paramsInfo.getRecordUrl();
                recordName = paramsInfo.getRecordName();
            }

            // 打点：编辑已有闹钟
            DataHolder.DataHelper.trackPreview(getApplicationContext(),
                    "Add Alarm Page",
                    "Enter Edit Alarm",
                    (String) null);
        } else { // 处理创建新闹钟

            // A new alarm starts in quick-add mode with the preferred mission, the current time,
            // enabled, the default ringtone and the maximum volume.
            isNewClock = true;
            // originalClock stays null for a new alarm, so hasUnsavedChanges reports no changes
            // for it.
            editingClock = new ClockBaseInfo();
            editingClock.setUnlockedMode(AlarmPreferences.getPreferMission(getApplicationContext()));
            editingClock.setClockTime(new Date());
            editingClock.setEffective(true);

            recordName = getResources().getString(R.string.default_ringtone_name);
            Uri alert = RingtoneUtils.getDefaultRingtoneUri(getApplicationContext());
            recordUrl = alert.toString();
            editingClock.setMaxVolume(maxVolume);

            DataHolder.DataHelper.trackPreview(getApplicationContext(),
                    "Add Alarm Page",
                    "Enter Add Alarm",
                    (String) null);


        }

        // Read after either branch, so new and existing alarms fill the same field.
        unlockedMode = editingClock.getUnlockedMode();

        // The title is chosen from the requested id, so a positive id that matched no clock still
        // shows the edit title.
        boolean showDelete = clockId > 0;
        // 设置编辑区域的顶部工具条
        actionBar = (CommonActionBar) findViewById(R.id.common_action_bar);
        if (showDelete) {
            actionBar.setTitle(getString(R.string.edit_alarm_title));
        } else {
            actionBar.setTitle(getString(R.string.add_alarm_title));
        }
        Resources resources = getResources();
        actionBar.getTitleView().setTextColor(resources.getColor(R.color.text_white_color));
        actionBar.setActionText(resources.getString(R.string.save));
        actionBar.setBackgroundResource(R.drawable.common_layout_bg);
        actionBar.getBackButton().setBackgroundResource(R.drawable.nav_back_selector);

        // bind listeners 分别给各个控件设置监听器
        actionBar.setBackClickListener(new BackClickListener(this));
        actionBar.setActionClickListener(new QuickSaveClickListener(this));
        views.setDayClickListener(new RepeatDayClickListener(this));
        views.setSnoozeClickListener(new SnoozeClickListener(this));
        views.setRingModeListener(new AlarmModeClickListener(this));
        views.setPickerListener(new TimePickerChangeListener(this));
        views.setRingtoneClickListener(new RingtoneClickListener(this));
        views.setSwitchClickListener(new FadeInClickListener(this));
        views.setVolumeListener(new VolumeSeekListener(this));
        views.setPreviewListener(new SaveOrUpdateClickListener(this));
        views.setFooterClickListener(new OpenAllClickListener(this));
        views.setMissionPreviewLauncher(new AlarmEditView.MissionPreviewLauncher(this));
        views.loadMissions(LayoutInflater.from(this), unlockedMode);

        //绑定闹钟到view
        bindClockToViews();
        // The handler is created before EventBus registration, so the AlarmSettings subscriber has
        // it when events arrive.
        handler = new ClockTimeHandler(this);
        // Registered here and unregistered in onDestroy; subscribers run on the main thread.
        EventBus.getDefault().register(this);

        ConfigManager.getInstance(getApplicationContext()).loadConfig(false);


        // 动画效果呈现
        if (clock == null) {
            final View headerView = views.getHeaderView();
            // Waits for the first layout so that view heights are known before the offset is
            // computed.
            headerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed at once so the enter animation runs only on the first layout pass.
                    headerView.removeOnLayoutChangeListener(this);
                    View footerRow = views.getFooterRow();

                    int mTopMarginOfHeader = getResources().getDimensionPixelSize(R.dimen.space_72);

                    View missionChooserFramelayout = views.getDurationRow();
                    // Shifts the header down by its height minus space_72, the hour picker, the
                    // duration row and the footer; e.g. 1200 - 216 - 400 - 150 - 120 moves it by
                    // 314 px.
                    ObjectAnimator transAlphaAnimator = ObjectAnimator.ofFloat(headerView, "translationY", 0.0f, headerView.getHeight() - mTopMarginOfHeader - views.getHourPicker().getHeight() - missionChooserFramelayout.getHeight() - footerRow.getHeight());
                    transAlphaAnimator.setInterpolator(new DecelerateInterpolator());
                    transAlphaAnimator.setDuration(250L);
                    transAlphaAnimator.start();

                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(footerRow, "alpha", 1.0f, 0.0f);
                    alphaAnimator.setDuration(250L);
                    alphaAnimator.start();

                    final View rootView = views.getRootView();
                    // The background fades from transparent to a translucent black over 100 ms,
                    // dimming the screen behind the panel.
                    ValueAnimator anim = ValueAnimator.ofObject(new ColorEvaluator(), Color.parseColor("#00000000"), Color.parseColor("#B2000000"));
                    anim.setDuration(100);
                    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            rootView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
                        }
                    });

                    anim.start();
                    // A drag up on the quick-add panel opens the full editor, as the footer does.
                    PassTouchLayout touchLayout = views.getPassTouchLayout();
                    touchLayout.setIsTouchScroll(true);
                    touchLayout.setTouchMoveListener(new ScrollOpenListener(EditClockActivity.this));
                }
            });

        }
    }

    // binds the model object of this screen (an alarm) to the view so the UI reflects its state
    private void bindClockToViews() {
        // Starts from the default ringtone name, which is replaced by the first param's name when
        // params exist.
        recordName = getResources().getString(R.string.default_ringtone_name);
        List<ClockParamsInfo> paramsinfos = editingClock.getParamsinfos();
        if (paramsinfos != null && paramsinfos.size() > 0) {

            for (ClockParamsInfo clockParamsInfo : paramsinfos) {
                int weekDay = clockParamsInfo.getWeekday();
                // Each param's weekday is passed to selectDay, one param per repeat day.
                views.selectDay(weekDay);
            }
            recordName = paramsinfos.get(0).getRecordName();
        }

        views.setRingtoneName(recordName);
        views.syncDaySelection();
        views.setSnoozeDuration(editingClock.getSnoozetime());
        views.setAlarmMode(editingClock.getMode());
        views.setVolume(maxVolume, editingClock.getMaxVolume());
        views.setSwitchState(editingClock.isRingFadeIn(), false);
        views.setLabel(editingClock.getTitle());
        // Ends by rebuilding the params from the views, so editingClock's weekday list matches
        // what the buttons now show.
        syncParamsFromViews();
    }

    // 保存界面数据到model
    final void syncParamsFromViews() {
        // The date type decides between one param per selected weekday and a single one-time param
        // with weekday -1.
        ClockDateType dateType = views.getDateType();
        List<ClockParamsInfo> paramsinfos = editingClock.getParamsinfos();
        // A new list is used only when the clock has none; otherwise the existing list is cleared
        // and refilled in place.
        if (paramsinfos == null) {
            paramsinfos = new ArrayList<>();

        }
        if (paramsinfos.size() > 0) {
            paramsinfos.clear();
        }

        if (dateType != ClockDateType.OneTime) {
            List<Integer> selectedDays = views.getSelectedDays();
            // With no day selected the list is left empty and setParamsinfos is not called; a null
            // list stays null.
            if (selectedDays.size() > 0) {
                for (Integer selectedDay : selectedDays) {
                    ClockParamsInfo clockParamsInfo = new ClockParamsInfo();
                    clockParamsInfo.setWeekday(selectedDay);

                    clockParamsInfo.setRecordName(recordName);
                    clockParamsInfo.setRecordUrl(recordUrl);
                    clockParamsInfo.setClockid(editingClock.getId());
                    paramsinfos.add(clockParamsInfo);
                }
                editingClock.setParamsinfos(paramsinfos);
            }
        } else {
            ClockParamsInfo clockParamsInfo = new ClockParamsInfo();
            clockParamsInfo.setWeekday(-1);

            clockParamsInfo.setRecordName(recordName);
            clockParamsInfo.setRecordUrl(recordUrl);
            clockParamsInfo.setClockid(editingClock.getId());
            paramsinfos.add(clockParamsInfo);
            editingClock.setParamsinfos(paramsinfos);
        }

        editingClock.setDateType(dateType);
    }

    final void collectClockFromViews() {
        // Params come first and the scalar fields after, so editingClock reflects the whole screen
        // before a comparison or save.
        syncParamsFromViews();
        editingClock.setSnoozetime(views.getSnoozeDuration());
        editingClock.setMode(views.getAlarmMode());
        editingClock.setMaxVolume(views.getVolume());
        editingClock.setRingFadeIn(views.isSwitchOn());
        editingClock.setTitle(views.getLabel());
        // The type is always forced to Alarm, and the unlock mode comes from the field, not from
        // the views.
        editingClock.setClockType(ClockType.Alarm);
        editingClock.setUnlockedMode(unlockedMode);
    }

    // checks for differences in model and view
    final boolean hasUnsavedChanges() {
        // A new alarm has no originalClock, so no change is reported for it.
        if (originalClock == null || editingClock == null)
            return false;

        // Only hour and minute count: e.g. 07:30 gives 7 * 3,600,000 + 30 * 60,000 = 27,000,000,
        // and the date and seconds are ignored.
        long originalTime = originalClock.getClockTime().getHours() * 3600000L + originalClock.getClockTime().getMinutes() * 60000L;
        long newTime = editingClock.getClockTime().getHours() * 3600000L + editingClock.getClockTime().getMinutes() * 60000L;
        if (newTime != originalTime)
            return true;

        // verify all the other params
        if (editingClock.getSnoozetime() != originalClock.getSnoozetime()) return true;
        if (editingClock.getRingtime() != originalClock.getRingtime()) return true;
        if (editingClock.getMaxVolume() != originalClock.getMaxVolume()) return true;
        if (editingClock.isRingFadeIn() != originalClock.isRingFadeIn()) return true;
        if (!editingClock.getTitle().equals(originalClock.getTitle())) return true;
        if (editingClock.getMode() != originalClock.getMode()) return true;

        // Days are folded into a sum of 2^weekday, independent of list order; e.g. weekdays 1 and
        // 3 give 2 + 8 = 10, and a one-time param with weekday -1 adds 0.5.
        double dayCode = 0;
        String uri = null;
        List<ClockParamsInfo> paramsinfos = editingClock.getParamsinfos();
        if (paramsinfos != null && paramsinfos.size() > 0) {

            uri = paramsinfos.get(0).getRecordUrl();
            for (ClockParamsInfo clockParamsInfo : paramsinfos) {

                dayCode += Math.pow(2, clockParamsInfo.getWeekday());
            }
        }

        double originDayCode = 0;

        String originUri = null;
        List<ClockParamsInfo> originParams = originalClock.getParamsinfos();
        if (originParams != null && originParams.size() > 0) {
            originUri = originParams.get(0).getRecordUrl();
            for (ClockParamsInfo clockParamsInfo : originParams) {

                originDayCode += Math.pow(2, clockParamsInfo.getWeekday());
            }
        }


        if (dayCode != originDayCode) return true;

        // The ringtone URI is compared only when both clocks have one.
        if (uri != null && originUri != null) {
            if (!uri.equals(originUri)) return true;
        }

        if (!originalClock.getUnlockedMode().equals(editingClock.getUnlockedMode())) return true;

        return false;
    }

    // displays a dialog asking user whether to save or dismiss changes to existing clock object
    // returns true if dialog was displayed, false otherwise
    final boolean confirmDiscardChanges() {
        // Clocks with an id of 0 or below never get the dialog, so the caller simply finishes.
        if (editingClock.getId() <= 0) {
            return false;
        }

        // Copies the widget values into editingClock first, because most edits are not written to
        // it until they are collected.
        collectClockFromViews();
        if (hasUnsavedChanges()){
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            // A true result tells the caller not to finish; the dialog listener handles the user's
            // choice.
            dialog.setListener(new SaveDialogListener(this, dialog));
            return true;
        } else {
            return false;
        }


    }

    /**
     * Reverses the quick-add entrance: the header slides from its raised offset down by its full
     * height, the footer fades out, the dimming clears, and the activity finishes when the 250 ms
     * footer fade ends.
     */
    private void playExitAnimation() {
        final View headerView = views.getHeaderView();
        int tempHeight = headerView.getHeight();

        final View footerRow = views.getFooterRow();
        int mTopMarginOfHeader = getResources().getDimensionPixelSize(R.dimen.space_72);

        View missionChooserFramelayout = views.getDurationRow();
        ObjectAnimator transAlphaAnimator = ObjectAnimator.ofFloat(headerView, "translationY",  headerView.getHeight() - mTopMarginOfHeader - views.getHourPicker().getHeight() - missionChooserFramelayout.getHeight() - footerRow.getHeight(),tempHeight);
        transAlphaAnimator.setInterpolator(new DecelerateInterpolator());
        transAlphaAnimator.setDuration(250L);
        transAlphaAnimator.start();

        ObjectAnimator animator = ObjectAnimator.ofFloat(footerRow, "alpha", 1.0F, 0.0F);
        animator.setDuration(250);
        animator.start();

        final View rootView = views.getRootView();
        ValueAnimator anim = ValueAnimator.ofObject(new ColorEvaluator(), Color.parseColor("#B2000000"), Color.parseColor("#00000000"));
        anim.setDuration(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                rootView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
            }
        });

        anim.start();
        // Finishing is tied to the footer fade, which lasts as long as the header slide and
        // outlasts the 100 ms background fade.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Receives AlarmSettings events posted as message 100; it is created in onCreate.
     */
    private Handler handler;
    /**
     * Reused for every touch so that no rectangle is allocated per event.
     */
    private Rect hitRect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the quick-add panel reacts: a press outside the header's hit rectangle closes the
        // screen with the exit animation.
        if (isNewClock) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    View headerView = views.getHeaderView();
                    headerView.getHitRect(hitRect);
                    if (!hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                        playExitAnimation();
                        return true;
                    }
                // A press inside the header falls through to here and on to the default handling.
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlarmSettings alarmSettings) {
        if (alarmSettings != null) {
            // Settings are posted to the handler as message 100 instead of being handled inline.
            Message message = handler.obtainMessage();
            message.what = 100;
            message.obj = alarmSettings;
            handler.sendMessage(message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlarmEvent alarmEvent) {
        if (alarmEvent != null) {
            // The new ringtone is only stored in the fields; it reaches the params at the next
            // syncParamsFromViews.
            recordName = alarmEvent.getRingtoneName();
            recordUrl = alarmEvent.getRingtoneUrl();
            int ringtime = alarmEvent.getRingTime();
            editingClock.setRingtime(ringtime);
            views.setRingtoneName(recordName);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a Back press counts, not auto-repeats.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // In quick-add mode Back plays the exit animation instead of asking about changes.
            if (isNewClock) {
                playExitAnimation();
                return true;
            }
            if (confirmDiscardChanges()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        // The id decides whether the quit is reported as leaving the edit or the add screen.
        if (editingClock.getId() > 0) {
            DataHolder.DataHelper.trackClick(getApplicationContext(),
                    "Add Alarm Page",
                    "Quit Edit Alarm",
                    null);
        } else {
            DataHolder.DataHelper.trackClick(getApplicationContext(),
                    "Add Alarm Page",
                    "Quit Add Alarm",
                    null);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
