/*
 * Deferred setup that RingtoneActivity.onCreate posts through a view, so it runs on the main
 * thread about 500 ms later. It asks RingtoneUtils to load the internal, external and default
 * ringtones. Then, while AlarmPreferences reports its flag enabled, it shows a tooltip under the
 * record button and clears the flag, so later runs skip the tooltip.
 */
package com.lorvaria.alarmclock.Ringtones;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.helper.RingtoneUtils;

final class InitRunnable implements Runnable {

    private RingtoneActivity activity;

    InitRunnable(RingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RingtoneUtils.loadInternalRingtones(activity.getApplicationContext());
        RingtoneUtils.loadExternalRingtones(activity.getApplicationContext());
        RingtoneUtils.loadDefaultRingtones(activity.getApplicationContext());
        if (AlarmPreferences.isRingtoneEnabled(activity)) {
            final PopupWindow popupWindow = new PopupWindow(activity);
            final View popupView = LayoutInflater.from(activity).inflate(R.layout.quick_recording_tooltip, null);
            popupWindow.setContentView(popupView);
            // A zero colour gives the popup a fully transparent background, so only the inflated
            // layout is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setClippingEnabled(false);
            popupWindow.setTouchInterceptor(new PopupDismissListener(popupWindow));
            // The negative x offset shifts the tooltip left by the horizontal margin. Because
            // clipping is off, the popup may extend past the screen edge.
            popupWindow.showAsDropDown(activity.moreButton,
                    -activity.getResources().getDimensionPixelOffset(R.dimen.activity_horizontal_margin),0);
            AlarmPreferences.disableRingtone(activity);
        }
    }
}
