/*
 * Shows and removes a notice page as a full-screen window added directly through the
 * WindowManager. show first calls launchScreenOn, which starts NoticePageScreenOnActivity and
 * hands the wake-up event to the page. It then adds the page's view if the permission check passes
 * and records whether a CustomNoticePage was used. hide passes the event on, destroys the page and
 * removes its view. setPage must be called before show or hide, because both use the page.
 */
package com.lorvaria.alarmclock.noticepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.event.AlarmModeEvent;
import com.lorvaria.alarmclock.helper.AlarmPermissionUtil;
import com.lorvaria.alarmclock.helper.AlarmPreferences;

public final class PageWindowManager
{
    private Context context;
    private NoticePageView page;
    private WindowManager.LayoutParams layoutParams;

    public PageWindowManager(Context context)
    {
        this.context = context;
    }

    public final void setPage(NoticePageView page)
    {
        this.page = page;
    }

    public final NoticePageView getPage()
    {
        return page;
    }

    public final void show(AlarmModeEvent evt)
    {
        launchScreenOn(evt);

        if (context != null)
        {
            // The layout params are built on the first show and reused afterwards; a width and
            // height of -1 fill the screen, and the flags keep the screen on and hide the status
            // bar.
            if (layoutParams == null)
            {
                layoutParams = new WindowManager.LayoutParams();
                layoutParams.format = PixelFormat.RGBA_8888;
                layoutParams.width = -1;
                layoutParams.height = -1;
                layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                layoutParams.flags = (layoutParams.flags | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            }

            // When the window can't be added, the user gets a toast, nothing is attached and the
            // notify-way preference keeps its old value.
            if (!AlarmPermissionUtil.canAddWindow(context, layoutParams))
            {
                Toast.makeText(context, R.string.gwxc_clock_no_permission_in_notice_page, Toast.LENGTH_LONG).show();
                return;
            }

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.addView(page.getView(), layoutParams);

            if (page instanceof CustomNoticePage)
            {
                ((CustomNoticePage) page).onWindowAdded();
                AlarmPreferences.setShowNotifyWay(context, true);
            }
            else
            {
                AlarmPreferences.setShowNotifyWay(context, false);
            }
        }
    }

    public final void hide(AlarmModeEvent evt)
    {
        page.setWakeUpInfo(evt);

        if (context != null && page != null)
        {
            try
            {
                // removeView throws if the view is not attached, so the catch stops a hide of a
                // page that was never shown from propagating; onDestroy runs before the removal
                // inside the same try.
                page.onDestroy();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(page.getView());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final void launchScreenOn(AlarmModeEvent evt)
    {
        if (context != null)
        {
            Intent intent = new Intent();
            intent.setClass(context, NoticePageScreenOnActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        if (page != null)
        {
            page.setWakeUpInfo(evt);
            page.onShow();
        }
    }
}
