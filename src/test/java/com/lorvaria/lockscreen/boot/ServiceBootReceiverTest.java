/*
 * Checks the boot path on the Application after restartModule. The first ACTION_BOOT_COMPLETED
 * must queue a start of LockScreenMonitorService. Then ActivityManager is made to report that
 * service as running, and a second boot broadcast must queue nothing. Both checks read the
 * Application's started-service queue.
 */
package com.lorvaria.lockscreen.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.appmonitor.LockScreenMonitorService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Job 9: after a boot the monitor service is started again, unless it already runs. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBootReceiverTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    @Test
    public void bootCompletedRestartsTheMonitorServiceOnlyWhenItIsNotRunning() throws Exception {
        Application app = LockScreenTesting.restartModule();
        // init has already queued a start of the monitor service, so the queue is cleared; the
        // next queued service can then come only from the boot broadcast.
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LockScreenTesting.idle(2);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(LockScreenMonitorService.class.getName(), started.getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenMonitorService.class);
        // The shadow ActivityManager now lists the monitor service among running services; this
        // list stays in place for the rest of the test.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        LockScreenTesting.idle(2);
        // Null means the second broadcast added nothing to the queue.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
