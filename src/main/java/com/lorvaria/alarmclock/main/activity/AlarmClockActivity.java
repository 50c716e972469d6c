/*
 * Hosts the main screen: one container that swaps among four fragments (alarm list, missions,
 * features, settings) from a bottom tab bar, plus an add-alarm button. onCreate builds the
 * fragments once and hands this activity to small listener classes, which read and write its
 * package-private fields. It also uses stored preferences to decide whether to show a one-time
 * guide overlay and when to launch GuideLockerActivity: on first use, after 72 hours of use, and
 * on a confirmed back-press exit when certain alarm-count checks pass. Back must be pressed twice
 * within two seconds to leave.
 */
package com.lorvaria.alarmclock.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.guide.GuideLockerActivity;
import com.lorvaria.alarmclock.guide.GuideManager;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.main.ad.ClockIcons;
import com.lorvaria.alarmclock.main.view.BaseAlarmAdapter;
import com.lorvaria.alarmclock.main.view.BottomTabView;
import com.lorvaria.alarmclock.mission.activity.MissionFragment;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.setting.SettingsFragment;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.google.android.gms.common.data.DataHolder;
import com.rentetec.common.adsdk.AdManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

/**
 * 闹钟
 */
public class AlarmClockActivity extends AppCompatActivity {

    private ImageView addButton;
    /**
     * Time of the last back press that showed the "press again" toast; it is 0 until the first
     * press.
     */
    private long lastBackPressTime;

    /**
     * These fragments are package-private so TabSelectListener can put them into the main
     * container.
     */
    FeatureFragment featureFragment;
    MissionFragment missionFragment;
    SettingsFragment settingFragment;
    private AlarmListFragment alarmFragment;

    /**
     * Guide overlay; it is only assigned in onCreate when the guide flag is set, so code that
     * touches it checks that flag first, as TabSelectListener does.
     */
    View guideView;

    /**
     * Debounce stamp that AddAlarmClickListener both reads and writes.
     */
    long lastAddClickTime = 0;
    /**
     * tab栏点击
     */
    private BaseAlarmAdapter.OnItemClickListener tabListener = new TabSelectListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All four fragments are created once here and reused on every tab switch, so each keeps
        // its instance between switches.
        alarmFragment = new AlarmListFragment();
        featureFragment = new FeatureFragment();
        missionFragment = new MissionFragment();
        settingFragment = new SettingsFragment();

        addButton = (ImageView) findViewById(R.id.v_add_alarm);
        addButton.setOnClickListener(new AddAlarmClickListener(this));
        BottomTabView tabView = (BottomTabView) findViewById(R.id.ll_tab_container);

        // Four tabs in the order alarm, mission, feature, settings; TabSelectListener's cases 0 to
        // 3 show the fragments in that same order.
        tabView.setTabs(new ArrayList<ClockIcons>() {
            {
                add(new ClockIcons(getResources().getDrawable(R.drawable.view), getResources().getDrawable(R.drawable.view_selected), getString(R
                        .string.alarm_title)));
                add(new ClockIcons(getResources().getDrawable(R.drawable.gift), getResources().getDrawable(R.drawable.gift_selected), getString(R.string
                        .mission_title)));
                add(new ClockIcons(getResources().getDrawable(R.drawable.gift_filled), getResources().getDrawable(R.drawable.gift_filled_selected),
                        getString(R.string.nav_feature)));
                add(new ClockIcons(getResources().getDrawable(R.drawable.setting), getResources().getDrawable
                        (R.drawable.setting_selected), getString(R.string.menu_settings)));
            }
        }, tabListener);
        ((RelativeLayout.LayoutParams) findViewById(R.id.tabSelector).getLayoutParams()).leftMargin = DataHolder.DataHelper.getScreenWidth(getApplicationContext())
                / 5 * 3 / 2 - 21;
        // The alarm list is the page shown on start.
        showAlarmFragment();
        // When the guide flag is set, the overlay is shown and its click area is wired to
        // GuideDismissListener, which hides it and clears the flag so it is shown only once.
        if (AlarmPreferences.isGuideShown(getApplicationContext())) {
            guideView = findViewById(R.id.v_guide_container);
            guideView.setVisibility(View.VISIBLE);
            findViewById(R.id.v_guide_container_click).setOnClickListener(new GuideDismissListener(this));
        }
        // Requests the ad configuration, passing device parameters built by ApiRequestHelper.
        AdManager.getInstance(getApplicationContext()).fetchConfig(ApiRequestHelper.buildDeviceParams(getApplicationContext()));
        DataHolder.DataHelper.trackEvent(getApplicationContext(), "enter_main_activity", "enter_main_activity", (Map) null);

        GuideManager.getInstance(this).showGuide(1);

        // First launch shows GuideLockerActivity, clears the first-use flag so this branch runs
        // only once, and stores the current time as the first-use time.
        if (AlarmPreferences.isFirstUserApp(this)) {
            Intent intent = new Intent(this, GuideLockerActivity.class);
            startActivity(intent);
            AlarmPreferences.clearFirstUserApp(this);
            long currentTimeMillis = System.currentTimeMillis();
            //保存第一次使用闹钟时间
            PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("first_user_app_time", currentTimeMillis).apply();
        } else {
            // 1000 * 60 * 60 * 72 = 259,200,000 ms, which is 72 hours; the int product fits and is
            // widened to long in the comparison.
            boolean userAppMore72 = System.currentTimeMillis() - AlarmPreferences.getFirstUserAppTime(this) > 1000 * 60 * 60 * 72;
            // The 72-hour guide is launched once, marked by setUserAppMore72, and never while the
            // charge screen is shown.
            if (userAppMore72 && !AlarmPreferences.isUserAppMore72(this) && !LockScreenManager.getInstance().isShownChargeScreen()) {
                AlarmPreferences.setUserAppMore72(this);
                Intent intent = new Intent(this, GuideLockerActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity's class name as the current screen each time it resumes.
        DataHolder.DataHelper.setScreenName(getClass().getName(), getApplicationContext());
    }

    /**
     * Package-private so that TabSelectListener's tab 0 can call it; replace() removes whatever
     * fragment the container holds.
     */
    final void showAlarmFragment() {
        DataHolder.DataHelper.trackPreview(getApplicationContext(), "Home", "Tap_Alarm", "Alarm Page");
        FragmentTransaction fragmentTranscation = getSupportFragmentManager().beginTransaction();
        fragmentTranscation.replace(R.id.fl_main_container, alarmFragment);
        fragmentTranscation.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event of a back press counts; held-key repeats and other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The first press, or a press more than 2000 ms after the last one, only shows the
            // toast and stamps the time. A second press within 2 s takes the exit path: presses at
            // t=0 and t=1500 exit, while t=0 and t=2500 show the toast twice.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(AlarmClockActivity.this, R.string.press_again_2_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // While the charge screen is not showing, the two alarm-count checks are tried in
                // order. The first one that passes bumps its counter, launches GuideLockerActivity
                // and finishes.
                if (!LockScreenManager.getInstance().isShownChargeScreen()) {
                    if (AlarmPreferences.isClientAddedTwoFunnyAlarm(getApplicationContext())) {
                        AlarmPreferences.incrementClientAddFunnyAlarm(getApplicationContext());
                        startActivity(new Intent(this, GuideLockerActivity.class));
                        finish();
                    } else if (AlarmPreferences.isClientAddedThreeAlarm(getApplicationContext())) {
                        AlarmPreferences.incrementClientAddThreeAlarm(getApplicationContext());
                        startActivity(new Intent(this, GuideLockerActivity.class));
                        finish();
                    }
                }
                // Runs regardless of the launch above. If consumeSecondEnterAfterEdit returns
                // true, a guide is shown and this branch does not finish; otherwise the edit
                // counter may be bumped and the activity finishes.
                if (AlarmPreferences.consumeSecondEnterAfterEdit(this)) {
                    GuideManager.getInstance(getApplicationContext()).showGuide(0);
                } else {
                    if (AlarmPreferences.hasEditedAlarm(this)) {
                        AlarmPreferences.incrementSecondEnterAfterEdit(this);
                    }
                    finish();
                }
            }
            // Every first back press is consumed here, so the default back behaviour never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
