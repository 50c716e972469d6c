/*
 * Drives the lock screen's second page through every state of its notification list, using a
 * watcher service whose active notifications are seeded through the Robolectric shadow. The
 * activity is opened and paged to item 1, and the message fragment is then found among the support
 * fragments. The steps must run in this order: without listener access a request button shows.
 * Granting access through the secure setting plus a pause and resume brings the list. Posted and
 * removed callbacks then grow and shrink the rows, and clear-all empties the watcher. Each step
 * idles the main looper through LockScreenTesting before asserting, because the page changes after
 * callbacks rather than inside them.
 */
package com.lorvaria.lockscreen.lockscreen.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.main.activity.AlarmClockActivity;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.WallpaperShadow;
import com.lorvaria.lockscreen.lockscreen.LockScreenActivity;
import com.lorvaria.lockscreen.notification.NotificationWatcherService;
import com.lorvaria.lockscreen.utils.TimeConverUtils;
import com.lorvaria.lockscreen.view.LockScreenViewPager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** Job 3: the lock screen's second page lists the posted notifications (NotificationWatcherService). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadow.class)
public class FunctionMessageFragmentTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    /**
     * Rebuilt by setUp before every test, so each test sees fresh module state and a fresh package
     * manager for resolve entries.
     */
    private Application app;
    /**
     * A new service instance per test, so the active notifications the shadow holds start empty
     * each time.
     */
    private NotificationWatcherService watcher;

    @Before
    public void setUp() throws Exception {
        // Resets the module and returns the Application whose package manager, content resolver
        // and started-activity queue the test inspects.
        app = LockScreenTesting.restartModule();
        // The system's notification-access settings page.
        ResolveInfo settings = new ResolveInfo();
        // Registers a resolvable target for the listener-settings action, so the request button's
        // intent has somewhere to go; the test later reads back only that intent's action.
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.NotificationAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), settings);
        // create() runs only onCreate; the listener connection is simulated later with
        // onListenerConnected, after the notifications have been added.
        watcher = Robolectric.buildService(NotificationWatcherService.class).create().get();
    }

    /**
     * The content intent targets AlarmClockActivity and carries the title as extra "from", so a
     * tapped row can be traced by reading that extra from the next started activity. PendingIntent
     * identity ignores extras, so every caller passes a different request code; otherwise two
     * notifications would share one PendingIntent and one "from" value.
     */
    private Notification notification(String title, String text, String ticker, int request) {
        Notification.Builder builder = new Notification.Builder(app, "alarm").setSmallIcon(R.drawable.ic_lock_light)
                .setContentIntent(PendingIntent.getActivity(app, request, new Intent(app, AlarmClockActivity.class)
                        .putExtra("from", title), PendingIntent.FLAG_IMMUTABLE));
        // Null arguments leave the field unset; notification 2 uses this to carry only a ticker,
        // so the page's fallback title can be checked.
        if (title != null) builder.setContentTitle(title);
        if (text != null) builder.setContentText(text);
        if (ticker != null) builder.setTicker(ticker);
        return builder.build();
    }

    /**
     * Measures and lays the list out at a fixed 1080x1600, because ListView creates its child rows
     * only in layout. Only the attached children are read, each formatted as
     * "title|content|timestamp". The context argument is not used.
     */
    private List<String> rows(ListView list, Context context) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast assumes every child is a NotificationListItem; any other row type would
            // throw ClassCastException here.
            NotificationListItem item = (NotificationListItem) list.getChildAt(i);
            rows.add(item.getNotificationTitle().getText() + "|" + item.getNotificationContent().getText()
                    + "|" + item.getTimestamp().getText());
        }
        return rows;
    }

    @Test
    public void withoutAccessTheRequestButtonThenTheNotificationsAreListedOpenedAndCleared() throws Exception {
        shadowOf(watcher).addActiveNotification(app.getPackageName(), 1, notification("Wake up", "07:30 alarm", null, 1));
        shadowOf(watcher).addActiveNotification(app.getPackageName(), 2, notification(null, null, "Ticker only", 2));
        Notification ongoing = notification("Running", "ongoing", null, 3);
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        shadowOf(watcher).addActiveNotification(app.getPackageName(), 3, ongoing);
        // Simulates the system binding the listener once the three notifications already exist.
        watcher.onListenerConnected();

        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = controller.get();
        LockScreenTesting.frame(activity);
        ((LockScreenViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).setCurrentItem(1);
        // A second frame lets the page switch lay out before the fragments are searched.
        LockScreenTesting.frame(activity);
        FunctionMessageFragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FunctionMessageFragment) page = (FunctionMessageFragment) f;
        }
        assertNotNull(page);

        // No access yet: the request button, which opens the system page and then the guide.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_layout).getVisibility());
        // A positive height shows the notification area was actually given space by layout, not
        // merely left visible.
        assertTrue(activity.findViewById(R.id.notification_layout).getHeight() > 0);
        activity.findViewById(R.id.request_permission).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", opened.getAction());
        // Idles longer than the other steps so that the guide, which follows the settings page,
        // has been shown before the flag and the window list are checked.
        LockScreenTesting.idle(14);
        assertTrue(page.mIsGuideViewShow);
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The guide is added as a separate window through the WindowManager, not to the activity's
        // view tree, so it is looked up in the shadow's window list.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().contains(page.mGuideView));

        // Access granted in the system page; back on the lock screen the list comes.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationWatcherService.class).flattenToString());
        controller.pause().resume();
        LockScreenTesting.idle(2);
        assertEquals(View.GONE, activity.findViewById(R.id.permission_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_layout).getVisibility());
        ListView list = activity.findViewById(R.id.notification_list);
        List<String> rows = rows(list, activity);
        // Every row is compared against this single string, so the test relies on all
        // notifications formatting to the same 24-hour time.
        String time = TimeConverUtils.timestampConverTo24H(watcher.getActiveNotifications()[0].getPostTime());
        // There are three active notifications, but the ongoing one is excluded, which leaves 2
        // rows.
        assertEquals(2, rows.size());   // the ongoing one is not listed
        assertTrue(rows.toString(), rows.contains("Wake up|07:30 alarm|" + time));
        String appName = app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
        // With no title, the ticker-only notification is expected to show the app's label as its
        // title and the ticker as its content.
        assertTrue(rows.toString(), rows.contains(appName + "|Ticker only|" + time));

        // A new one posted while the page shows.
        shadowOf(watcher).addActiveNotification(app.getPackageName(), 4, notification("Snoozed", "08:00 alarm", null, 4));
        // The shadow only adds the notification to the active set; the posted callback is
        // delivered by hand with the object fetched back from the watcher.
        StatusBarNotification newest = null;
        for (StatusBarNotification sbn : watcher.getActiveNotifications()) if (sbn.getId() == 4) newest = sbn;
        watcher.onNotificationPosted(newest);
        LockScreenTesting.idle(2);
        rows = rows(list, activity);
        assertEquals(rows.toString(), 3, rows.size());

        // A tap opens the first and clears it.
        StatusBarNotification first = null;
        for (StatusBarNotification sbn : watcher.getActiveNotifications()) if (sbn.getId() == 1) first = sbn;
        // The row is located by its text because the test does not fix the list's order.
        int tapped = rows.indexOf("Wake up|07:30 alarm|" + time);
        list.performItemClick(list.getChildAt(tapped), tapped, 0);
        LockScreenTesting.idle(2);
        // The started intent's "from" extra shows which notification's content intent was sent.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("Wake up", sent.getStringExtra("from"));
        // The tap also cancels notification 1, so it is gone from the watcher's active set.
        for (StatusBarNotification sbn : watcher.getActiveNotifications()) assertTrue(sbn.getId() != 1);
        // Rows are counted again only after this callback, so the list is expected to shrink on
        // the removal report rather than on the tap itself.
        watcher.onNotificationRemoved(first);   // as the system reports it
        LockScreenTesting.idle(2);
        rows = rows(list, activity);
        assertEquals(rows.toString(), 2, rows.size());

        // Clear all.
        StatusBarNotification[] left = watcher.getActiveNotifications();
        activity.findViewById(R.id.clean_all_notification).performClick();
        LockScreenTesting.idle(2);
        assertEquals(0, watcher.getActiveNotifications().length);
        for (StatusBarNotification sbn : left) watcher.onNotificationRemoved(sbn);
        LockScreenTesting.idle(2);
        assertEquals(0, rows(list, activity).size());
        // Once the list is empty, the header with the clear-all control is hidden as well.
        assertEquals(View.GONE, activity.findViewById(R.id.head_layout).getVisibility());
    }
}
