/*
 * A Robolectric test that follows recommended apps from the unlock page to the store: it waits for
 * the unlock page's icon to gain a click listener, clicks it, builds RecommondActivity from the
 * intent that click started, waits for its pager adapter to fill, checks the items and their image
 * urls, and checks that clicking an item opens a market details intent. Before it, every static
 * field whose type is RecommondManager or RecommondService in its own class is nulled so no
 * earlier instance is reused.
 */
package com.rentetec.common.recommond.sdk;

import com.rentetec.common.adsdk.AdManagerTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.LaunchTest;
import com.lorvaria.alarmclock.resultpage.AlarmUnlockSuccessActivity;
import com.rentetec.common.recommond.sdk.bean.RecommondItem;
import com.rentetec.common.recommond.sdk.service.RecommondService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;

/**
 * After a dismissed alarm the unlock page asks the stand-in server for recommended apps; its icon opens
 * RecommondActivity, whose pager shows the items that are not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommondManagerTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        // The singleton is found by its type rather than by name, so any field name works; a field
        // of its own type that is not static, or is final, would make set throw and fail setup.
        for (Class<?> type : new Class<?>[]{RecommondManager.class, RecommondService.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void unlockPageIconOpensThePagerOfItemsNotInstalled() throws Exception {
        AlarmUnlockSuccessActivity unlocked = Robolectric.buildActivity(AlarmUnlockSuccessActivity.class).setup().get();
        ImageView icon = unlocked.findViewById(R.id.anim_image);
        // The test takes the listener as the sign that the recommend data has arrived; until then
        // the icon has none.
        AdManagerTest.waitFor("the recommend icon", icon::hasOnClickListeners);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Emptying the queue of started activities makes the next read return the one the click
        // starts, not one started during setup.
        Shadows.shadowOf(app).clearNextStartedActivities();
        icon.performClick();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(RecommondActivity.class.getName(), open.getComponent().getClassName());

        // Passing the captured intent gives the page whatever extras the click put on it.
        RecommondActivity page = Robolectric.buildActivity(RecommondActivity.class, open).setup().get();
        // adapter is checked for null first because it is set only once items are loaded;
        // getCount() > 0 waits for at least one item.
        AdManagerTest.waitFor("the pager's items", () -> page.adapter != null && page.adapter.getCount() > 0);
        // The fixed settle gives the page time before LaunchTest.show produces the texts checked
        // below.
        LaunchTest.settle(4);
        List<String> screen = LaunchTest.show(page, "recommond.png");
        // The app itself (com.lorvaria.alarmclock) is installed, so two of the three items remain.
        assertEquals(2, page.adapter.getCount());
        assertTrue(screen.toString(), screen.contains("Lorvaria Calculator")
                && screen.contains("A plain calculator with a history tape."));
        View first = page.viewPager.getChildAt(0);
        View container = first.findViewById(R.id.item_container);
        // The item bound to a page is kept as the tag of its item_container, which is how the test
        // reaches its data.
        RecommondItem item = (RecommondItem) container.getTag();
        assertTrue(item.getImages().get(0).endsWith("/images/rcm_calculator_banner.png"));
        assertTrue(item.getImageUrl().endsWith("/images/rcm_calculator_icon.png"));
        container.performClick();
        Intent market = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market uri is built from the item's package, here com.lorvaria.calculator.
        assertEquals("market://details?id=com.lorvaria.calculator", market.getDataString());
    }
}
