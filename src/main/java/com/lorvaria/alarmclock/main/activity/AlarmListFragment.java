/*
 * Shows the alarm list page inside a parallax layout: a live clock header, a countdown to the next
 * alarm, the list of alarms and a second list of next-alarm entries. Data arrives through
 * EventBus. onCreateView registers and calls queryAllClock, and each ClockEvent of type 100
 * refills alarmList, which both adapters share; types 200 and 300 trigger a new query. The first
 * type-100 event builds the recyclers and adapters, and later ones sort and notify. A Handler that
 * reposts itself refreshes the header every second, and the package-private fields are the state
 * that the listener classes read and change.
 */
package com.lorvaria.alarmclock.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.config.ConfigManager;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.dialog.MessageDialog;
import com.lorvaria.alarmclock.event.ClockEvent;
import com.lorvaria.alarmclock.main.ad.AdState;
import com.lorvaria.alarmclock.main.display.ClockTextFormatter;
import com.lorvaria.alarmclock.main.parallax.ClockThemeManager;
import com.lorvaria.alarmclock.main.parallax.ParallaxController;
import com.lorvaria.alarmclock.main.view.AlarmListAdapter;
import com.lorvaria.alarmclock.main.view.AlarmParallaxLayout;
import com.lorvaria.alarmclock.main.view.NextAlarmAdapter;
import com.lorvaria.alarmclock.scheduler.ClockManager;
import com.rentetec.common.adsdk.AdManager;
import com.rentetec.common.adsdk.listener.AdLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AlarmListFragment extends Fragment {

    private AlarmParallaxLayout parallaxLayout;

    private TextView dateView;
    private TextView periodView;
    private TextView timeView;
    private TextView titleView;

    /**
     * 列表
     */
    private RecyclerView alarmRecycler;
    private RecyclerView featureRecycler;
    /**
     * AlarmItemClickListener uses this to check whether the last row is fully visible before a
     * delete.
     */
    LinearLayoutManager layoutManager;

    /**
     * 时间更新handler。每隔1s更新一次系统时间
     */
    private TimeTickHandler timeHandler;

    /**
     * Next alarm time taken from the store on every ClockEvent and shown as a countdown on each
     * tick.
     */
    private Date lastRefreshTime;
    /**
     * 闹钟列表UI
     */
    AlarmListAdapter alarmAdapter;
    /**
     * Like alarmAdapter, it is built over the shared alarmList; both are null until the first
     * type-100 event and are null again after onDestroy.
     */
    NextAlarmAdapter tabAdapter;
    MessageDialog alarmDialog;
    ClockManager alarmStore;
    View popupAnchor;
    private View emptyView;

    View popupMenu;
    private View deleteButton;
    private View editButton;
    private View ringButton;

    /**
     * One list instance for the fragment's whole life. It is cleared and refilled, never replaced,
     * because both adapters hold it.
     */
    ArrayList<ClockBaseInfo> alarmList = new ArrayList<>();
    /**
     * Raw tag of the tapped row; selectedAlarmIndex is that tag minus 1, or minus 2 when the
     * adapter has ad data, and indexes alarmList.
     */
    int selectedIndex = 0;
    int selectedAlarmIndex = 0;
    ParallaxController parallaxHelper;

    /**
     * 点击事件。
     * 菜单
     */
    private View.OnClickListener itemClickListener = new AlarmItemClickListener(this);

    private AdLoadListener adListener = new AdCallback(this);
    AdState clockFeatures;

    /**
     * Passed to the list adapter's setActionClickListener when the adapters are built.
     */
    private View.OnClickListener addButtonListener = new TagClickListener(this);
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated first because setupViews looks up its children. Registration
        // happens before queryAllClock so the resulting events are received.
        parallaxLayout = (AlarmParallaxLayout) inflater.inflate(R.layout.parallax_layout, container, false);
        setupViews();
        EventBus.getDefault().register(this);
        alarmStore = ClockManager.getInstance(getActivity().getApplicationContext());
        ConfigManager.getInstance(getActivity().getApplicationContext()).loadConfig(false);
        alarmStore.queryAllClock();

        return parallaxLayout;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ClockEvent event) {
        // Read before the switch, so every event type updates the countdown target.
        lastRefreshTime = alarmStore.getNextClockDate();
        switch (event.getType()) {
            // Type 100 carries the full alarm list.
            case 100: {
                alarmList.clear();
                alarmList.addAll(event.getClockInfos());
                // On the first event this only toggles the empty view, because ad data is cleared
                // only once both adapters exist.
                refreshEmptyState();
                // First delivery: find the recyclers, build both adapters over alarmList and
                // attach the parallax controller. Later deliveries only need sorting and
                // notifying.
                if (alarmAdapter == null) {
                    alarmRecycler = (RecyclerView) parallaxLayout.findViewById(R.id.rv_alarm_list);
                    featureRecycler = (RecyclerView) parallaxLayout.findViewById(R.id.rv_parallax_fetures);
                    layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    alarmRecycler.setLayoutManager(layoutManager);
                    LinearLayoutManager featureManager = new LinearLayoutManager(getActivity().getApplicationContext());
                    featureRecycler.setLayoutManager(featureManager);
                    alarmAdapter = new AlarmListAdapter(getActivity().getApplicationContext(), alarmList, new ItemPositionListener(this));
                    alarmAdapter.switchListener = new AlarmToggleListener(this);
                    alarmAdapter.setActionClickListener(addButtonListener);
                    alarmRecycler.setAdapter(alarmAdapter);
                    // TouchConsumeListener swallows every touch, so this list takes no direct
                    // touch input.
                    featureRecycler.setOnTouchListener(new TouchConsumeListener());
                    tabAdapter = new NextAlarmAdapter(getActivity().getApplicationContext(), alarmList);
                    featureRecycler.setAdapter(tabAdapter);
                    parallaxHelper = new ParallaxController(parallaxLayout);
                    parallaxHelper.attachRecyclerViews(alarmRecycler, featureRecycler);
                    tabAdapter.refreshNextAlarm();
                } else {
                    // Only later deliveries are sorted here; the first delivery keeps the order it
                    // arrived in.
                    ClockManager.sortClocks(alarmList);
                    alarmAdapter.notifyDataSetChanged();
                    tabAdapter.notifyDataSetChanged();
                    tabAdapter.refreshNextAlarm();
                }
                break;
            }
            // Types 200 and 300 both re-query all alarms instead of changing the list here.
            case 200: {
                alarmStore.queryAllClock();
                break;
            }
            case 300: {
                alarmStore.queryAllClock();
                break;
            }
            // Type 400 only re-checks the empty state.
            case 400: {
                refreshEmptyState();
                break;
            }
        }
    }

    /**
     * Shows the empty view when there are no alarms and clears ad data from both adapters if they
     * exist; it does nothing before setupViews sets emptyView.
     */
    private void refreshEmptyState() {
        if (emptyView != null) {
            if (alarmList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                if (alarmAdapter != null && tabAdapter != null) {
                    alarmAdapter.clearAdData();
                    tabAdapter.clearAdData();
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 弹出显示下次闹钟时间的对话框
     */
    void showAlarmDialog(int position) {
        // position must index alarmList. That alarm's next wake-up is formatted as hour and minute
        // into the content, and AlarmSnoozeListener receives the same position.
        alarmDialog = new MessageDialog(getActivity());
        alarmDialog.setListener(new AlarmSnoozeListener(this, position));
        alarmDialog.setTitle(getString(R.string.alarm_dialog_title));
        alarmDialog.setCancelText(getString(R.string.alarm_dialog_left));
        alarmDialog.setConfirmText(getString(R.string.alarm_dialog_right));
        alarmDialog.setContent(getString(R.string.alarm_dialog_content) + " "
                + ClockTextFormatter.formatHourMinute(alarmList.get(position).getNextWakeup()));
        alarmDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AlarmSettings event) {
        // Stores the 24-hour flag statically in ClockTextFormatter and redraws the list so the
        // rows use it; the header picks it up on the next tick.
        ClockTextFormatter.use24Hour = event.isUse24HourFormat();
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes pending ticks so the handler stops updating views after destroy.
        if(timeHandler!=null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler=null;
        }
        if (adListener != null) {
            adListener = null;
        }
        // Resets the theme manager singleton, which setupViews filled with this fragment's views.
        ClockThemeManager.getInstance().reset();
        if (alarmAdapter != null) {
            alarmAdapter.unregisterAdView();
        }
        // With the adapters null, the next type-100 event after a new onCreateView takes the build
        // branch again.
        alarmAdapter = null;
        tabAdapter = null;
    }

    private void setupViews() {
        titleView = (TextView) parallaxLayout.findViewById(R.id.tv_next_alarm_title);
        emptyView = parallaxLayout.findViewById(R.id.rl_empty_container);
        popupMenu = parallaxLayout.findViewById(R.id.v_shadow_drop);
        // The shade and the three buttons share one listener, which dispatches by view id.
        popupMenu.setOnClickListener(itemClickListener);

        deleteButton = parallaxLayout.findViewById(R.id.iv_button_delete);
        deleteButton.setOnClickListener(itemClickListener);
        editButton = parallaxLayout.findViewById(R.id.iv_button_edit);
        editButton.setOnClickListener(itemClickListener);
        ringButton = parallaxLayout.findViewById(R.id.iv_button_ring);
        ringButton.setOnClickListener(itemClickListener);

        popupAnchor = parallaxLayout.findViewById(R.id.v_popup_anchor);
        timeView = (TextView) parallaxLayout.findViewById(R.id.tv_clock_time);
        periodView = (TextView) parallaxLayout.findViewById(R.id.tv_clock_period);
        dateView = (TextView) parallaxLayout.findViewById(R.id.tv_clock_date);
        // The first header text uses formatTime; later ticks use formatTimeOfDay plus amPmSuffix.
        timeView.setText(ClockTextFormatter.formatTime(new Date()));
        dateView.setText(ClockTextFormatter.formatDateWithWeekday(new Date()));
        // The theme manager is given every view it styles, and applyThemeForTime then applies the
        // theme for the current time.
        ClockThemeManager.getInstance().setTimeView(timeView);
        ClockThemeManager.getInstance().setExtraView(periodView);
        ClockThemeManager.getInstance().setDateView(dateView);
        ClockThemeManager.getInstance().setAppTitleView((TextView) parallaxLayout.findViewById(R.id.tv_app_title));
        ClockThemeManager.getInstance().setNextAlarmView(titleView);
        ClockThemeManager.getInstance().setRootView(parallaxLayout);
        ClockThemeManager.getInstance().setBgView(parallaxLayout.findViewById(R.id.v_page_background));
        ClockThemeManager.getInstance().applyThemeForTime();

        // An existing handler is reused, and its pending messages are removed before the immediate
        // first tick is posted.
        if (timeHandler == null) {
            timeHandler = new TimeTickHandler(this);
        }
        timeHandler.removeCallbacksAndMessages(null);
        timeHandler.sendEmptyMessage(0);
    }
    @Override
    public final void onResume() {
        super.onResume();
        // Requests ad placement 1 from AdManager on every resume; results come back through
        // adListener.
        AdManager.getInstance(getActivity().getApplicationContext()).loadPlacement(1, adListener);
    }
    /**
     * 每隔1s刷新系统时间，更新next闹钟时间
     */
    final class TimeTickHandler extends Handler {

        /**
         * Checked on each tick: once the reference is cleared, the handler returns early and posts
         * no new message, so the tick chain stops.
         */
        private WeakReference<AlarmListFragment> fragmentRef;

        public TimeTickHandler(AlarmListFragment activity) {
            fragmentRef = new WeakReference<AlarmListFragment>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (fragmentRef.get() == null) {
                return;
            }
            // The header's time, AM/PM marker and date are read from the current time on every
            // tick.
            timeView.setText(ClockTextFormatter.formatTimeOfDay(new Date()));
            periodView.setText(ClockTextFormatter.amPmSuffix(new Date()));
            dateView.setText(ClockTextFormatter.formatDateWithWeekday(new Date()));
            // The code checks alarmAdapter but uses tabAdapter. The two are set together and
            // nulled together, so a non-null alarmAdapter means tabAdapter is set.
            if (alarmAdapter != null) {
                tabAdapter.refreshNextAlarm();
            }
            // Counts down to lastRefreshTime, the store's next alarm date.
            ClockTextFormatter.showCountdown(getActivity().getApplicationContext(), titleView, lastRefreshTime);

            // When the theme manager reports that it is not ready, setupViews binds the views to
            // it again.
            if (!ClockThemeManager.getInstance().isReady()) {
                setupViews();
            }

            ClockThemeManager.getInstance().applyThemeForTime();

            // Reposts itself every 1000 ms. The chain ends only when its messages are removed or
            // the fragment reference is cleared.
            sendEmptyMessageDelayed(0, 1000);
        }
    }


}
