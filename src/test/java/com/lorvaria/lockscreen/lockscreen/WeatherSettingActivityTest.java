/*
 * Covers the weather settings page and the data behind it. The first test picks a city in two
 * ways, from a GPS fix and from the search screen, and checks it is saved as "country,city". It
 * then calls WeatherControl and HotTrendControl directly with a Handler and inspects the replies.
 * The second test checks the temperature unit and update schedule preferences. Server answers come
 * back through background work, so assertions go through waitFor, which pumps the main looper
 * until a condition holds.
 */
package com.lorvaria.lockscreen.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.lockscreen.Bean.HotTrendControl;
import com.lorvaria.lockscreen.Bean.WeatherControl;
import com.lorvaria.lockscreen.Bean.WeatherInfo;
import com.lorvaria.lockscreen.LockScreenTesting;
import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.selectcity.SelectCityActivity;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.view.CustomCheck;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 7: the weather page (settings tab), its city, unit and schedule, and the weather and trends from the server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingActivityTest {

    @BeforeClass
    public static void standIn() {
        StandInServer.start();   // before the Application's start-up asks for the lock priorities
    }

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = LockScreenTesting.restartModule();
        prefs = app.getSharedPreferences("preference_earn", 0);
    }

    /**
     * Opens the page the way the manager launches it, and checks that the started intent targets
     * WeatherSettingActivity before building it.
     */
    private WeatherSettingActivity openFromSettings() {
        shadowOf(app).clearNextStartedActivities();
        LockScreenManager.getInstance().launchWeatherPage();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherSettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WeatherSettingActivity.class, intent).setup().get();
    }

    /**
     * Polls for up to 250 rounds of idle(1), each 20 ms of real time and 50 ms of looper time
     * (12.5 s of looper time in all). It then asserts once more, so a timeout fails the test.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) LockScreenTesting.idle(1);
        assertTrue(done.call());
    }

    /**
     * Frames the activity first so the RecyclerView lays out its children; only the rows currently
     * bound as children are read, in screen order.
     */
    private static List<String> rows(Activity activity, RecyclerView list) {
        LockScreenTesting.frame(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_city)).getText().toString());
        }
        return rows;
    }

    @Test
    public void currentLocationOrASearchedCityIsSavedAndItsWeatherAndTheTrendsCome() throws Exception {
        WeatherSettingActivity page = openFromSettings();
        final TextView location = page.findViewById(R.id.tv_location);
        // Guangzhou is shown before any city is saved.
        assertEquals("Guangzhou", location.getText().toString());

        // Current location: a fix near Beijing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Permissions, an enabled GPS provider and a last-known fix stamped with the current time
        // are all set up before the click that starts the location lookup.
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        location.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.tv_current_location).performClick();
        waitFor(() -> "Beijing".equals(location.getText().toString()));
        // The saved form is the country code, a comma, then the city name.
        assertEquals("CN,Beijing", prefs.getString("key_weather_country", null));

        // A searched city.
        location.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_search_location).performClick();
        ShadowActivity.IntentForResult search = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), search.intent.getComponent().getClassName());
        final SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, search.intent).setup().get();
        final RecyclerView list = select.findViewById(R.id.recycle_view);
        // The search button with nothing typed asks nothing.
        select.findViewById(R.id.iv_search).performClick();
        LockScreenTesting.idle(4);
        // With the field empty no request is made, so the list never gets an adapter.
        assertNull(list.getAdapter());
        // A name the server does not know.
        ((EditText) select.findViewById(R.id.et_search)).setText("zzz");
        // An unknown name gives a single row holding the no-result text, not an empty list.
        waitFor(() -> rows(select, list).equals(Arrays.asList(select.getString(R.string.no_result_find))));
        // A name with a space.
        ((EditText) select.findViewById(R.id.et_search)).setText("New York");
        waitFor(() -> rows(select, list).equals(Arrays.asList(select.getString(R.string.city_item, "New York", "US"))));
        // "new" finds two.
        ((EditText) select.findViewById(R.id.et_search)).setText("new");
        // Waits on the count first, then reads the rows once: New York comes before Newark.
        waitFor(() -> rows(select, list).size() == 2);
        List<String> found = rows(select, list);
        assertEquals(Arrays.asList(select.getString(R.string.city_item, "New York", "US"),
                select.getString(R.string.city_item, "Newark", "US")), found);
        // Index 1 is Newark; clicking its name finishes the search screen with RESULT_OK.
        list.getChildAt(1).findViewById(R.id.tv_city).performClick();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not deliver the result on its own; receiveResult hands the search
        // screen's result intent to the page.
        shadowOf(page).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("Newark", location.getText().toString());
        assertEquals("US,Newark", prefs.getString("key_weather_country", null));

        // The unlock result page asks the weather of the saved city, and the hot trends.
        final List<Message> replies = new ArrayList<>();
        // Each reply is copied with Message.obtain(msg), because the looper recycles a message
        // once handleMessage returns.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };
        String saved = LockScreenPreferenceController.getInstance(app).getWeatherCountry();
        // Splits at the first comma: in "US,Newark" it sits at index 2, giving "US" and "Newark".
        int comma = saved.indexOf(",");
        WeatherControl.getInstance(app).requestUpdateInfo(saved.substring(0, comma), saved.substring(comma + 1), handler);
        HotTrendControl.getInstance(app).requestUpdateInfo(handler);
        waitFor(() -> replies.size() == 2);
        WeatherInfo weather = null;
        List<String> trends = null;
        for (Message m : replies) {
            // Both replies must carry arg1 3; what tells them apart, 2 for the weather and 100 for
            // the trend list.
            assertEquals(3, m.arg1);
            if (m.what == 2) weather = (WeatherInfo) m.obj;
            if (m.what == 100) trends = (List<String>) m.obj;
        }
        assertEquals("280.8", weather.getTemMin());
        assertEquals("289.1", weather.getTemMax());
        assertEquals("02d", weather.getWeatherIcon());
        assertEquals(Arrays.asList("Solar eclipse", "Champions League", "Marathon results", "New phone launch", "Storm warning"), trends);

        // A city the server has no weather for: the failure reply (arg1 4), which the result page skips.
        replies.clear();
        // A country and city pair the server has no weather for.
        WeatherControl.getInstance(app).requestUpdateInfo("XX", "Nowhere", handler);
        waitFor(() -> replies.size() == 1);
        assertEquals(4, replies.get(0).arg1);
    }

    @Test
    public void unitAndUpdateScheduleAreSaved() throws Exception {
        WeatherSettingActivity page = openFromSettings();
        // Celsius until changed, hence the default of true.
        assertTrue(prefs.getBoolean("key_temp_c", true));
        // Each tap on the row flips the unit.
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_temperature));
        assertFalse(prefs.getBoolean("key_temp_c", true));   // °F
        assertTrue(((CustomCheck) page.findViewById(R.id.cb_switch)).getCheck());   // the right option, °F, highlighted
        LockScreenTesting.tapRipple(page, page.findViewById(R.id.rv_temperature));
        assertTrue(prefs.getBoolean("key_temp_c", false));   // °C again
        // a tap on an option itself stores that unit
        page.findViewById(R.id.tv_right).performClick();
        assertFalse(prefs.getBoolean("key_temp_c", true));
        page.findViewById(R.id.tv_left).performClick();
        assertTrue(prefs.getBoolean("key_temp_c", false));

        TextView update = page.findViewById(R.id.tv_update);
        // The default schedule shows 2. Each choice is read after idle(10), which gives 500 ms of
        // looper time for the work posted by the dialog.
        assertEquals(page.getString(R.string.update_time, "2"), update.getText().toString());
        update.performClick();
        Dialog schedule = ShadowDialog.getLatestDialog();
        schedule.findViewById(R.id.dialog_6_hours).findViewById(R.id.item_check).performClick();
        LockScreenTesting.idle(10);
        // The default is -1 so a missing key fails; the 6-hour choice stores 6.
        assertEquals(6, prefs.getInt("key_update_schedule", -1));
        assertEquals(page.getString(R.string.update_time, "6"), update.getText().toString());
        update.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_never).findViewById(R.id.item_check).performClick();
        LockScreenTesting.idle(10);
        // Never is stored as 0 and shown with its own string instead of the numbered format.
        assertEquals(0, prefs.getInt("key_update_schedule", -1));
        assertEquals(page.getString(R.string.never), update.getText().toString());
    }
}
