/*
 * Drives the math-problem alarm page. It inflates the view, wires the grid, buttons and answer
 * watcher to itself, and holds the round counter, mission settings and expected answer that those
 * listeners and the message handler read and change. Tapped digits fill the answer field, and each
 * change triggers a check. A correct answer moves to the next round or, after the last round,
 * notifies the action listener. Showing or resuming the page restarts at round one with reloaded
 * settings and a fresh problem. Destroying it clears pending handler messages and the tick
 * receiver.
 */
package com.lorvaria.alarmclock.noticepage.mathpage;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.bean.ClockRecord;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.model.MissionSettingBean;
import com.lorvaria.alarmclock.noticepage.BaseNoticePage;
import com.lorvaria.alarmclock.noticepage.RingPageParams;
import com.lorvaria.alarmclock.noticepage.mathpage.view.MathNoticePage;
import com.google.android.gms.common.data.DataHolder;

import java.util.Calendar;
import java.util.Date;

/**
 * 闹钟铃响界面数据控制
 *
 */
public final class MathNoticeController extends BaseNoticePage {
    int currentRound = 1;                                   //当前处于第几轮
    /**
     * Text of R.string.default_answer, shown in an empty answer field; the handler skips checking
     * while the field holds it.
     */
    String placeholder;
    MathNoticePage noticePage;
    MissionSettingBean missionSetting;
    int answer;
    /**
     * Time in milliseconds of the last accepted timer-button toggle, used to ignore toggles within
     * 2 seconds.
     */
    long lastToggleTime;
    /**
     * Handles codes 100 (countdown tick), 200 (answer check) and 300 (countdown stop); it is
     * created with the field so the listeners can use it from the constructor on.
     */
    Handler messageHandler = new MathMessageHandler(this);

    public MathNoticeController(Context context) {
        super(context);
        noticePage = (MathNoticePage) LayoutInflater.from(this.context).inflate(R.layout.alarm_view_math_page, null);
        if (noticePage != null && this.context != null) {
            placeholder = this.context.getString(R.string.default_answer);
            TextView timerButton = noticePage.getTimerButton();
            timerButton.setOnClickListener(new ToggleClickListener(this, timerButton));
            ImageView refreshButton = noticePage.getRefreshButton();
            refreshButton.setOnClickListener(new RefreshClickListener(this));
            GridView pageGrid = noticePage.getPageGrid();
            pageGrid.setOnItemClickListener(new PageItemClickListener(this, pageGrid));
            noticePage.getAnswerView().addTextChangedListener(new AnswerTextWatcher(this));
            noticePage.setFocusable(true);
            noticePage.setFocusableInTouchMode(true);
            noticePage.getCloseButton().setOnClickListener(new CallbackClickListener(this));
            noticePage.getSettingsButton().setOnClickListener(new SettingsClickListener(this));
            noticePage.getCancelButton().setOnClickListener(new CancelClickListener(this));
            setTickListener(new ReloadListener(this));
            updateVisibility();
        }
        updateTitle();
        resetState();
        registerTickReceiver();
    }

    @Override
    public final void setMode(int mode) {
        //no op
    }

    @Override
    public final boolean isInteractive() {
        // The page accepts interaction only while the timer button is not selected, that is, while
        // no snooze countdown runs.
        return !noticePage.getTimerButton().isSelected();
    }

    @Override
    public final void onShow() {
        updateTitle();
        updateVisibility();
        resetState();
    }

    @Override
    public final void onResume() {
        // Returning to the page starts the challenge over from round one with a new problem.
        resetState();
    }

    @Override
    public final View getView() {
        return noticePage;
    }

    @Override
    public final void onDestroy() {
        // Removing all three codes keeps a queued countdown tick or answer check from touching the
        // page after destruction.
        messageHandler.removeMessages(100);
        messageHandler.removeMessages(200);
        messageHandler.removeMessages(300);
        unregisterTickReceiver();
    }

    @Override
    public final void setConfig(AlarmSettings config) {
        this.config = config;
        updateClock();
    }

    /**
     * Refreshes the clock. When the alarm has clock info, it shows the title, cleared if empty,
     * and posts 300, which stops any running countdown and resets the timer button.
     */
    final void updateTitle() {
        if (noticePage != null && context != null) {
            updateClock();
            ClockBaseInfo info = wakeUpInfo == null ? null : wakeUpInfo.getClock();
            if (info != null) {
                TextView titleView = noticePage.getTitleView();
                String title = info.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                } else {
                    titleView.setText(null);
                }
                if (messageHandler != null) messageHandler.sendEmptyMessage(300);
            }
        }
    }

    private void updateClock() {
        if (noticePage != null && context != null) {
            Date date = new Date();
            boolean use24Format = config == null || config.isUse24HourFormat();
            TextView timeView = noticePage.getTimeView();
            // timeFormat serves 24-hour mode and dateFormat 12-hour mode; a missing config counts
            // as 24-hour.
            timeView.setText(use24Format ? timeFormat.format(date) : dateFormat.format(date));
            TextView amPmView = noticePage.getAmPmView();
            if (use24Format) {
                amPmView.setVisibility(View.INVISIBLE);
            } else {
                amPmView.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                int amPm = calendar.get(Calendar.AM_PM);
                if (amPm == Calendar.AM) {
                    amPmView.setText("AM");
                } else {
                    amPmView.setText("PM");
                }
            }
            noticePage.getDateView().setText(fullDateFormat.format(date));
            noticePage.getInfoView().setText(DataHolder.DataHelper.getNowWeek(context));
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        currentRound = 1;
        // Settings are reloaded each time, so changes made on the settings screen apply on the
        // next show or resume.
        missionSetting = AlarmPreferences.getMissionSetting(context, "com.lorvaria.alarmclock.mission.mathproblems");
        updateRoundText();
        generateProblem();
    }

    /**
     * 更新闯关次数
     */
    final void updateRoundText() {
        TextView roundView = noticePage.getRoundView();
        String originText = context.getString(R.string.math_round, currentRound, missionSetting.getRounds());
        SpannableString spanText = new SpannableString(originText);
        // Fixed offsets split the text into three styles: characters 0 to 5 extra large, 5 to 7
        // normal, and the rest small. The formatted string must be at least 7 characters long, or
        // setSpan throws.
        spanText.setSpan(new TextAppearanceSpan(context, R.style.style_xlarge), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, R.style.style_normal), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new TextAppearanceSpan(context, R.style.style_small), 7, originText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        roundView.setText(spanText, TextView.BufferType.SPANNABLE);
    }

    /**
     * 生成题目
     */
    final void generateProblem() {
        // The record's name carries the problem text, and its position carries the expected
        // integer answer.
        ClockRecord record = DataHolder.DataHelper.createMathProblem(missionSetting.getDifficulty());
        String problem = record.name;
        answer = record.position;
        noticePage.getDifficultyView().setText(problem);
        // Resetting to the placeholder also fires the text watcher, whose check is then skipped
        // because the text equals the placeholder.
        noticePage.getAnswerView().setText(placeholder);
    }

    /**
     * 更新关闭按钮和底部面版的可见状态
     */
    private void updateVisibility() {
        ImageView closeButton = noticePage.getCloseButton();
        View panelView = noticePage.getBottomPanel();
        registerTickReceiver();
        // paused comes from the base page; only then are the close button and settings panel shown
        // and the grid spacing adjusted for the panel.
        if (paused) {
            closeButton.setVisibility(View.VISIBLE);
            panelView.setVisibility(View.VISIBLE);
            noticePage.adjustSpacing();
        } else {
            closeButton.setVisibility(View.GONE);
            panelView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts a RingPageParams event on the default EventBus with page type 4 when a snooze starts
     * and 5 when it stops; nothing is posted without alarm info.
     */
    public final void postNoticeEvent(boolean isRemind) {
        if (wakeUpInfo != null) {
            int pageType = 5;
            if (isRemind) {
                pageType = 4;
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(new RingPageParams(pageType, wakeUpInfo.getClock()));
        }
    }
}
