/*
 * Builds the default alarm ring screen from an inflated NoticePage layout and keeps its clock,
 * title, snooze button, background and bottom buttons up to date. The constructor wires the
 * snooze, slide, icon and bottom-text listeners, applies the default wallpaper mode and fills in
 * the display. It also registers a tick receiver whose callback refreshes the time, and onDestroy
 * unregisters it, so the two calls bracket the page's life. onShow re-reads the wake-up info and
 * pause state each time the page is shown, and setConfig reapplies the time format. User actions
 * end up in the actionListener or in snooze broadcasts.
 */
package com.lorvaria.alarmclock.noticepage.defaultpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.bean.ClockBaseInfo;
import com.lorvaria.alarmclock.config.event.AlarmSettings;
import com.lorvaria.alarmclock.helper.AlarmPreferences;
import com.lorvaria.alarmclock.mission.MissionWallpaperPrefs;
import com.lorvaria.alarmclock.noticepage.BaseNoticePage;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePage;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageArrow;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticePageRipple;
import com.lorvaria.alarmclock.noticepage.defaultpage.view.NoticeSnoozeLayout;
import com.lorvaria.lockscreen.wallpaper.WallpaperController;
import com.google.android.gms.common.data.DataHolder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DefaultNoticePage extends BaseNoticePage
{
    private NoticePage pageView;

    public DefaultNoticePage(Context context)
    {
        super(context);
        pageView = (NoticePage) LayoutInflater.from(this.context).inflate(R.layout.layout_gwxc_clock_view_notice_page, null);

        if (pageView != null && this.context != null)
        {
            setMode(MissionWallpaperPrefs.getDefaultWallpaper(this.context));

            NoticePageRipple ripple = pageView.getRipple();
            View snoozeLayout = pageView.getSnoozeLayout();
            snoozeLayout.setOnTouchListener(new RippleTouchListener(ripple));
            snoozeLayout.setOnClickListener(new DismissClickListener(this));

            NoticePageArrow arrow = pageView.getArrow();
            arrow.setVisibility(View.VISIBLE);
            arrow.start();
            pageView.getSlide().setListener(new AlarmSlideListener(this, arrow));
            pageView.setFocusable(true);
            pageView.setFocusableInTouchMode(true);
            pageView.getIconView().setOnClickListener(new CallbackClickListener(this));
            pageView.getBottomTextTwo().setOnClickListener(new DefaultMissionClickListener(this));
            pageView.getBottomTextOne().setOnClickListener(new MissionLaunchClickListener(this));

            updateButtons();
        }

        // This call sits outside the null check because updateInfo checks pageView and context
        // itself; updateButtons does not, which is why it stays inside.
        updateInfo();
        setTickListener(new OnTickListener()
        {
            @Override
            public void onTimeTick()
            {
                updateTime();
            }
        });
        registerTickReceiver();
        // Each page starts with the close-alarm flag cleared; AlarmSlideListener sets it again
        // only after a successful slide.
        AlarmPreferences.setCloseAlarmAction(this.context, false);
    }

    @Override
    public final View getView()
    {
        return pageView;
    }

    @Override
    public final void onShow()
    {
        updateInfo();
        updateButtons();
    }

    @Override
    public final void onResume() { }

    @Override
    public final void onDestroy()
    {
        unregisterTickReceiver();
    }

    @Override
    public final boolean isInteractive()
    {
        return true;
    }

    @Override
    public final void setConfig(AlarmSettings settings)
    {
        config = settings;
        // Only the time depends on the settings, so a config change just reformats the clock.
        updateTime();
    }

    private void updateInfo()
    {
        if (pageView != null && context != null)
        {
            updateTime();

            // Without wake-up info or a clock, the title and snooze views keep whatever they
            // showed before.
            ClockBaseInfo info = wakeUpInfo == null ? null : wakeUpInfo.getClock();
            if (info != null)
            {
                TextView contentView = pageView.getContentView();

                String title = info.getTitle();
                if (TextUtils.isEmpty(title))
                {
                    // INVISIBLE keeps the title's space in the layout, whereas the snooze layout
                    // below is removed with GONE.
                    contentView.setVisibility(View.INVISIBLE);
                }
                else
                {
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(title);
                }

                // A snooze time of zero or less hides the snooze button. Otherwise the subtitle
                // shows snoozetime / 60 with integer division, so 300 gives 5 and 90 gives 1.
                int snoozetime = info.getSnoozetime();
                NoticeSnoozeLayout layout = pageView.getSnoozeLayout();
                if (snoozetime <= 0)
                {
                    layout.setVisibility(View.GONE);
                }
                else
                {
                    layout.setSubtitle(String.format(context.getString(R.string.gwxc_clock_snooze_time), snoozetime / 60));
                    layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void updateTime()
    {
        if (pageView == null || context == null)
        {
            return;
        }

        boolean is24Hours = true;
        Date date = new Date();

        TextView timeView = pageView.getTimeView();

        // A missing config counts as 24-hour; only an explicit 12-hour setting switches to
        // dateFormat and shows the AM/PM label.
        if (config != null && !config.isUse24HourFormat())
        {
            is24Hours = false;
        }

        DateFormat format = is24Hours ? timeFormat : dateFormat;
        timeView.setText(format.format(date));

        TextView amPmView = pageView.getTitleView();

        if (is24Hours)
        {
            amPmView.setVisibility(View.GONE);
        }
        else
        {
            amPmView.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();

            // Calendar.AM_PM is 0 for AM and 1 for PM.
            if (cal.get(Calendar.AM_PM) == 0)
            {
                amPmView.setText("AM");
            }
            else
            {
                amPmView.setText("PM");
            }
        }

        // The date and week lines are refreshed on every tick along with the time.
        pageView.getDateView().setText(fullDateFormat.format(date));
        pageView.getWeekView().setText(DataHolder.DataHelper.getNowWeek(context));
    }

    private void updateButtons()
    {
        ImageView iconView = pageView.getIconView();
        View bottomContainer = pageView.getBottomContainer();

        // While paused, the icon and bottom buttons are shown and the margins are reset; otherwise
        // both are removed from the layout with GONE.
        if (paused)
        {
            iconView.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            pageView.resetMargins();
        }
        else
        {
            iconView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void setMode(int mode)
    {
        Drawable drawable = null;

        // 1: launcher wallpaper, 2: user picked image, otherwise a drawable resource id
        if (mode == 1)
        {
            drawable = WallpaperController.getInstance(context).getLauncherWallpaper();
        }
        else if (mode == 2)
        {
            // A mode-2 file that can't be decoded leaves drawable null, so the icon is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(MissionWallpaperPrefs.getUserWallpaperPath(context));
            if (bitmap != null)
            {
                drawable = new BitmapDrawable(bitmap);
            }
        }
        else
        {
            // Any other value is passed to getResources().getDrawable as a resource id, which
            // throws Resources.NotFoundException when no such resource exists.
            drawable = context.getResources().getDrawable(mode);
        }

        pageView.setIcon(drawable);
    }
}
