/*
 * Holds the settings screen's view hierarchy: createView inflates activity_settings_layout and
 * looks up each child by id, and the getters hand those views to SettingsFragment and
 * SettingsHandler for setup and updates. createView must run before any getter, or the getter
 * returns null. release sets the references it names back to null once the fragment's view is
 * destroyed.
 */
package com.lorvaria.alarmclock.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.setting.view.AlarmSettingItemView;
import com.lorvaria.alarmclock.view.CommonActionBar;
import com.lorvaria.alarmclock.view.RippleView;

public final class SettingViews {

    /**
     * Root of the inflated layout; all other fields are found inside it.
     */
    private ViewGroup root;

    private CommonActionBar actionBar;

    /**
     * Row for the 24-hour setting, set up by SettingsFragment and toggled by
     * DailyOpenClickListener.
     */
    private AlarmSettingItemView dailyOpenItem;

    /**
     * Row whose switch shows the AlarmSettings vibration flag, set by SettingsHandler and toggled
     * by TimerScreenClickListener.
     */
    private AlarmSettingItemView timerScreenItem;

    /**
     * Opens the ringtone picker through RingtoneClickListener.
     */
    private RippleView ringtoneButton;

    private RelativeLayout rowLayout;

    /**
     * Feedback and About Us buttons, wired to FeedbackClickListener and AboutUsClickListener.
     */
    private RippleView feedbackButton;

    private RippleView aboutUsButton;

    private TextView modeTitleView;

    /**
     * Field for the view with id mode_desc_1_view; SettingsHandler writes the ringtone name into
     * it.
     */
    private TextView ringtoneNameView;

    private TextView modeDescView;

    /**
     * Together with vibrateIcon this shows the alarm mode; SettingsHandler swaps their select and
     * unselect images.
     */
    private ImageView ringIcon;

    private ImageView vibrateIcon;

    /**
     * Opens the lock screen settings page through LockScreenSettingsListener.
     */
    private RippleView lockScreenSettingsButton;

    /**
     * Opens the weather page through WeatherListener.
     */
    private RippleView weatherButton;

    public final View createView(LayoutInflater inflater) {
        // Inflated with no parent; SettingsFragment returns this root from onCreateView.
        root = (ViewGroup) inflater.inflate(R.layout.activity_settings_layout,null);
        actionBar = (CommonActionBar) root.findViewById(R.id.settings_action_bar);
        dailyOpenItem = (AlarmSettingItemView) root.findViewById(R.id.daily_open_item);
        timerScreenItem = (AlarmSettingItemView) root.findViewById(R.id.timer_screen_item);
        ringtoneButton = (RippleView) root.findViewById(R.id.ringtones_button);
        modeTitleView = (TextView) root.findViewById(R.id.mode_title_view);
        ringtoneNameView = (TextView) root.findViewById(R.id.mode_desc_1_view);
        rowLayout = (RelativeLayout) root.findViewById(R.id.bottom_content_layout);
        modeDescView = (TextView) root.findViewById(R.id.mode_desc_2_view);
        ringIcon = (ImageView) root.findViewById(R.id.ring_icon);
        vibrateIcon = (ImageView) root.findViewById(R.id.vibrate_icon);
        feedbackButton = (RippleView) root.findViewById(R.id.feedback_button);
        aboutUsButton = (RippleView) root.findViewById(R.id.about_us_button);
        lockScreenSettingsButton = (RippleView) root.findViewById(R.id.lock_screen_setting_button);
        weatherButton = (RippleView) root.findViewById(R.id.weather_button);
        return root;
    }

    public final RippleView getLockScreenSettingsButton() {
        return lockScreenSettingsButton;
    }

    public final RippleView getWeatherButton() {
        return weatherButton;
    }

    public final ImageView getVibrateIcon() {
        return vibrateIcon;
    }

    public final RippleView getRingtoneButton() {
        return ringtoneButton;
    }

    public final RippleView getFeedbackButton() {
        return feedbackButton;
    }

    public final RippleView getAboutUsButton() {
        return aboutUsButton;
    }

    public final TextView getModeTitleView() {
        return modeTitleView;
    }

    public final TextView getRingtonesNameView() {
        return ringtoneNameView;
    }

    public final TextView getModeDescView() {
        return modeDescView;
    }

    public final AlarmSettingItemView getTimerScreenItem() {
        return timerScreenItem;
    }

    public final AlarmSettingItemView getDailyOpenItem() {
        return dailyOpenItem;
    }

    public final ImageView getRingIcon() {
        return ringIcon;
    }

    /**
     * Each step only sets a field to null, so release may be called more than once.
     */
    public final void release() {
        if(root != null) {
            root = null;
        }
        if(actionBar != null) {
            actionBar = null;
        }
        if(dailyOpenItem != null) {
            dailyOpenItem = null;
        }
        if(timerScreenItem != null) {
            timerScreenItem = null;
        }
        if(ringtoneButton != null) {
            ringtoneButton = null;
        }
        if(rowLayout != null) {
            rowLayout = null;
        }
        if(feedbackButton != null) {
            feedbackButton = null;
        }
        if(aboutUsButton != null) {
            aboutUsButton = null;
        }
        if(modeTitleView != null) {
            modeTitleView = null;
        }
        if(ringtoneNameView != null) {
            ringtoneNameView = null;
        }
        if(modeDescView != null) {
            modeDescView = null;
        }
    }
}
