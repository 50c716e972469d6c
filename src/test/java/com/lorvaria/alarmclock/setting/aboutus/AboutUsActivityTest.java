/*
 * Opens the About us page and checks its version line, the update check, the ad choices link, the
 * rating page and the back button. The update check shows a LoadingDialog while it waits, and
 * awaitAnswer polls the activity's loadingDialog field until it is null, which is how the answer
 * shows that it has come back. The second check gets the same server answer after the installed
 * versionCode is raised to 30, so what the page shows depends only on comparing the two version
 * codes.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.guide.RateUsActivity;
import com.lorvaria.alarmclock.main.AlarmListTest;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.setting.update.UpdateDialog;
import com.lorvaria.alarmclock.view.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * About us, as the settings tab's row opens it: the version, the update check against the
 * (stand-in) update server, the ad-choice link and the rating page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutUsActivityTest {

    @After
    public void tearDown() throws Exception {
        AlarmListTest.resetSingletons();
    }

    private static AboutUsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutUsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
    }

    /** Waits for the answer of the update server to come back to the page. */
    private static void awaitAnswer(AboutUsActivity about) throws Exception {
        // Up to 200 rounds until loadingDialog is cleared, then two more so that the dialog or
        // toast that follows is shown.
        for (int i = 0; i < 200 && about.loadingDialog != null; i++) LaunchTest.settle(1);
        LaunchTest.settle(2);
    }

    @Test
    public void checkUpdateOffersTheServersNewerVersionElseSaysLatest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutUsActivity about = open();
        assertEquals("V 1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        // The installed 1.0 (code 1) is older than the server's 3.0 (code 30).
        about.findViewById(R.id.check_update_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        awaitAnswer(about);
        // The loading dialog has been replaced by the update dialog, which lists the server's
        // version name and notes.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof UpdateDialog);
        assertTrue(update.isShowing());
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(update.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("3.0") && texts.contains("Sleep timer.\nFewer wake-ups on a missed alarm."));
        // The update button opens a market details URI for the app's own package.
        update.findViewById(R.id.btn_update).performClick();
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.lorvaria.alarmclock", market.getDataString());
        update.dismiss();

        // Once version 30 is installed, the same answer only says so.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 30;
        about.findViewById(R.id.check_update_item).performClick();
        awaitAnswer(about);
        assertEquals("You have installed the latest version!", ShadowToast.getTextOfLatestToast());
        // No new update dialog appears, and the one dismissed earlier stays closed.
        assertFalse(update.isShowing());
    }

    @Test
    public void adChoiceLinkAndRatingOpenTheirPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutUsActivity about = open();
        about.findViewById(R.id.ad_choice_item).performClick();
        // The link is started from the activity, so it is taken from the activity's shadow and not
        // the application's.
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.aboutads.info/choices/", link.getDataString());

        about.findViewById(R.id.rate_us_item).performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(RateUsActivity.class.getName(), rate.getComponent().getClassName());

        // The back arrow in the bar finishes the page.
        about.findViewById(R.id.alarm_bar_back).performClick();
        assertTrue(about.isFinishing());
    }
}
