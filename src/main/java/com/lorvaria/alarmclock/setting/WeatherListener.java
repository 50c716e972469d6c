/*
 * Ripple-click handler that asks the shared LockScreenManager to open its weather page; it keeps
 * no state.
 */
package com.lorvaria.alarmclock.setting;

import com.lorvaria.alarmclock.view.RippleView;
import com.lorvaria.lockscreen.core.LockScreenManager;

final class WeatherListener implements RippleView.OnRippleClickListener {
    @Override
    public final void onRippleClick(RippleView view) {
        LockScreenManager.getInstance().launchWeatherPage();
    }
}
