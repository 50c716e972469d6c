/*
 * Shows the screen after an alarm has been unlocked. onCreate binds the views, sets a time text
 * from the "time" extra and fills recommendLayout with starting search labels. It then starts four
 * asynchronous loads. Weather and hot-trend results go to UnlockSuccessHandler on the main looper,
 * recommendations go to UnlockRecommendListener, and the ad goes to UnlockSuccessAdListener. The
 * handler calls setWeatherRange and loadWeatherIcon and renames the labels by position. Since
 * onCreate and the handler both run on the main thread, the labels exist before any message is
 * handled.
 */
package com.lorvaria.alarmclock.resultpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.alarmclock.R;
import com.lorvaria.alarmclock.main.AlarmClockApplication;
import com.lorvaria.alarmclock.net.ApiRequestHelper;
import com.lorvaria.alarmclock.resultpage.view.ResultAdViewLayout;
import com.lorvaria.alarmclock.view.LinesLayout;
import com.lorvaria.lockscreen.Bean.HotTrendControl;
import com.lorvaria.lockscreen.Bean.WeatherControl;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.rentetec.common.adsdk.AdManager;
import com.rentetec.common.recommond.sdk.RecommondManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.lorvaria.alarmclock.net.ServerHost;

public class AlarmUnlockSuccessActivity extends AppCompatActivity {

    /**
     * These package-visible fields are written by this package's listeners, updater and handler.
     */
    LinearLayout contentLayout;
    ResultAdViewLayout adLayout;
    LinesLayout recommendLayout;

    ImageView animImage;
    private ImageView closeButton;
    private TextView timeText;
    private TextView weatherTempText;
    private ImageView decorImage;

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_unlock_success);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        adLayout = (ResultAdViewLayout) findViewById(R.id.resultAd);
        recommendLayout = (LinesLayout) findViewById(R.id.recommend_layout);

        weatherTempText = (TextView)findViewById(R.id.range_text);
        timeText = (TextView)findViewById(R.id.time_text);
        animImage = (ImageView) findViewById(R.id.anim_image);
        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new UnlockSuccessCloseListener(this));
        decorImage = (ImageView)findViewById(R.id.decor_image);

        // Lets this screen appear over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Bound to the main looper so that weather and trend results update views on the UI
        // thread.
        handler = new UnlockSuccessHandler(this, Looper.getMainLooper());

        Intent intent = getIntent();
        long time = intent.getLongExtra("time", 0);
        // A missing extra reads as 0 and leaves the time text as laid out. Only the minute and
        // second fields of the local time are shown; for example, 07:05:30 gives "5" and "30".
        if (time != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            int minutes = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);

            String timeStr = String.format(getResources().getString(R.string.alarm_clock_will_start), String.valueOf(minutes)
                    , String.valueOf(seconds));
            timeText.setText(Html.fromHtml(timeStr));
        }

        String countryAndCpunrty = LockScreenPreferenceController.getInstance(getApplicationContext())
                .getWeatherCountry();
        // The stored value must contain a comma. The text before the first comma becomes the first
        // argument and the rest the second, so "A,B" sends "A" and "B".
        int index = countryAndCpunrty.indexOf(",");

        WeatherControl.getInstance(getApplicationContext())
                .requestUpdateInfo(countryAndCpunrty.substring(0, index),
                        countryAndCpunrty.substring(index + 1, countryAndCpunrty.length()), handler);

        RecommondManager.getInstance(this).requestRecommond(ApiRequestHelper.buildDeviceParams(this), new UnlockRecommendListener(this, this));

        HotTrendControl.getInstance(getApplicationContext()).requestUpdateInfo(handler);

        // Fixed starting labels; a successful hot-trend message overwrites their text in list
        // order.
        List<String> hotWebs = new ArrayList<>();
        hotWebs.add("The Book of Henry");
        hotWebs.add("NBA");
        hotWebs.add("AT-Clock");
        hotWebs.add("Quickly");
        hotWebs.add("LuckyCash");

        if (recommendLayout != null) {
            recommendLayout.clearLines();
            recommendLayout.resetLineState();
            for (int i = 0; i < hotWebs.size(); i++) {
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(R.layout.web_item, null);
                TextView textView = (TextView) viewGroup.findViewById(R.id.web_text);
                textView.setText(hotWebs.get(i));
                textView.setOnClickListener(new WebSearchClickListener(this));
                // The TextView is first detached from its inflated parent, because Android refuses
                // to add a view that already has a parent.
                viewGroup.removeView(textView);
                recommendLayout.addView(textView);
            }
            recommendLayout.invalidate();
        }
        AdManager.getInstance(AlarmClockApplication.getAppContext().getApplicationContext()).loadPlacement(4, new UnlockSuccessAdListener(this) );

    }



    /**
     * Called by UnlockSuccessHandler on a successful weather result. Both values go through
     * formatTemperature and are joined with " - " plus the unit string.
     */
    public final void setWeatherRange(String minTem, String maxTem) {
        String range = formatTemperature(minTem) + " - " + formatTemperature(maxTem)
                + getResources().getString(R.string.temp_unit_show_degree_cel_bufffer);
        weatherTempText.setText(range);
    }

    // Takes the first three digits as Kelvin and converts them to whole degrees Celsius
    private static String formatTemperature(String temperature) {
        // For example, "295.4" keeps "295", gives 21.85 and returns "21". The cast truncates
        // toward zero, so "271" gives "-2". Input with fewer than three characters, or non-digits
        // among them, throws.
        double temp = Integer.parseInt(temperature.substring(0, 3)) - 273.15;
        return String.valueOf((int)temp);
    }

    public final void loadWeatherIcon(String iconId) {

        // The icon id plus ".png" is appended to the base from ServerHost.of. The decor drawable
        // shows while loading and on failure, and images are cached in memory as RGB_565, which
        // has no alpha and uses 2 bytes per pixel.
        String url = ServerHost.of("http://icons.example/weather/") + iconId + ".png";
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.decor)
                .showImageOnFail(R.drawable.decor)
                .cacheInMemory()
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(url,decorImage,options);
    }
}
