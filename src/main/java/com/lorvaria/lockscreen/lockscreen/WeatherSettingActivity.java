/*
 * Lets the user set up the weather shown on the lock screen: the city, the refresh interval and
 * the temperature unit, all read from and written to LockScreenPreferenceController. The city
 * comes either from SelectCityActivity through onActivityResult, or from device location:
 * nativeLocation gives mHandler to QuickerLocationManager, code-3 messages pass the Location to
 * CityControl with the same handler, and code-17 messages carry back a CityInfo. Every path ends
 * in setResultLocationText, which shows the region and stores "country,region".
 * initLocationTextData parses that same string when the screen opens. updateView reverse-geocodes
 * a Location into a CityInfo by the same route.
 */
package com.lorvaria.lockscreen.lockscreen;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.lockscreen.Bean.CityControl;
import com.lorvaria.lockscreen.Bean.CityInfo;
import com.lorvaria.lockscreen.Location.QuickerLocationManager;
import com.lorvaria.lockscreen.R;
import com.andexert.library.RippleView;
import com.lorvaria.lockscreen.selectcity.SelectCityActivity;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;
import com.lorvaria.lockscreen.view.CustomCheck;
import com.lorvaria.lockscreen.view.CustomDialog;
import com.lorvaria.lockscreen.view.UpdateScheduleDialog;

import java.io.IOException;
import java.util.List;

/**
 * 天气设置Activity
 */

public class WeatherSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for SelectCityActivity; the location-settings screen is started with 0, so its
     * result is ignored.
     */
    public static final int SELECT_LOCATION = 1;
    private TextView mTvLocation;
    private TextView mTvUpdateTime;
    private CustomCheck mTemperatureSwitch;
    private Dialog Loading;
    private AlertDialog.Builder mLoadingDialog;
    Handler mHandler;
    LockScreenPreferenceController mPreferController;
    LockScreenPreferenceController preferController;

    LocationManager manager;
    /**
     * Each callback that gets a Location sends it to updateView; the status and disable events do
     * nothing.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateView(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
            // The last fix of the provider that was just enabled can be null, and updateView then
            // does nothing.
            Location location = manager.getLastKnownLocation(provider);
            updateView(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_weather_setting);
        // initView must run first, because initData writes into mTvUpdateTime.
        initView();
        initData();
    }

    private void initData() {
        mPreferController = LockScreenPreferenceController.getInstance(this);
        int shuleDule = mPreferController.getUpdateSheduletime();
        updateScheduleText(shuleDule);
    }

    /**
     * 更新更新时间文本
     * @param time
     */
    final void updateScheduleText(int time) {
        if(time == 0) {
            mTvUpdateTime.setText(R.string.never);
        }else {
            String text = getString(R.string.update_time,String.valueOf(time));
            mTvUpdateTime.setText(text);
        }
    }

    private void initView() {

        mTvLocation = (TextView) findViewById(R.id.tv_location);
        mTvUpdateTime = (TextView) findViewById(R.id.tv_update);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvLocation.setOnClickListener(this);
        mTvUpdateTime.setOnClickListener(this);
        mTemperatureSwitch = (CustomCheck) findViewById(R.id.cb_switch);
        preferController = LockScreenPreferenceController.getInstance(this);
        // The switch shows the inverse of the stored Celsius flag: a stored true leaves it
        // unchecked.
        mTemperatureSwitch.setChecked(!preferController.getShouldTemperatureC());
        mTemperatureSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the inverse of the switch state, which keeps the switch and the flag
                // inverse to each other.
                preferController.setShouldTemperatureC(!mTemperatureSwitch.getCheck());
            }
        });
        RippleView rippleView = (RippleView) findViewById(R.id.rv_temperature);
        rippleView.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // A ripple tap flips the stored flag first and then sets the switch from it, so
                // both move together.
                preferController.setShouldTemperatureC(!preferController.getShouldTemperatureC());
                mTemperatureSwitch.setChecked(!preferController.getShouldTemperatureC());
            }
        });

        initLocationTextData();

        // Runs on the main looper, so the label updates done in case 17 happen on the UI thread.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null)
                    return;

                switch (msg.what) {
                    case 3:
                        // 定位成功后请求对应城市
                        CityControl.getInstance(getApplicationContext()).currentCityRequest(WeatherSettingActivity.this.mHandler, (Location) msg.obj);
                        break;
                    case 17:
                        // Only arg1 == 3 is treated as carrying a CityInfo in obj; other code-17
                        // messages are dropped.
                        if (msg.arg1 == 3) {
                            setResultLocationText((CityInfo) msg.obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 成功后赋值
     * @param info
     */
    final void setResultLocationText(CityInfo info){
        mTvLocation.setText(info.getRegion());
        String location = info.getCountry() + "," + info.getRegion();
        LockScreenPreferenceController.getInstance(this).setWeatherCountry(location);
    }

    private void initLocationTextData() {
        String weatherCountry = LockScreenPreferenceController.getInstance(this).getWeatherCountry();
        // "none" is the marker for no saved city, and the label then keeps its layout text.
        if (!weatherCountry.equals("none")) {
            // Takes everything after the first comma: "XX,Springfield" has its comma at 2, so the
            // label shows "Springfield"; with no comma, indexOf gives -1, and the whole string is
            // shown.
            String result = weatherCountry.substring(weatherCountry.indexOf(",") + 1, weatherCountry.length());
            mTvLocation.setText(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and the location-settings return (request code 0) fall through with no
        // change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_LOCATION:
                    CityInfo mCityInfo = data.getParcelableExtra("location");
                    if (mCityInfo != null)
                        setResultLocationText(mCityInfo);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Location label: a dialog offers either device location or a city search. Update label:
        // opens the interval picker.
        if (id == R.id.tv_location) {
            //弹出Dialog提示当前位置和搜索位置
            final CustomDialog dialog = new CustomDialog(this, R.layout.location_layout);
            View contentView = dialog.getContentView();
            contentView.findViewById(R.id.tv_current_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the location request starts.
                    dialog.dismiss();
                    nativeLocation();
                }
            });
            contentView.findViewById(R.id.tv_search_location).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(WeatherSettingActivity.this, SelectCityActivity.class);
                    startActivityForResult(intent, SELECT_LOCATION);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (id == R.id.tv_update) {
            mPreferController = LockScreenPreferenceController.getInstance(this);
            final UpdateScheduleDialog schduelDialog = new UpdateScheduleDialog(this,mPreferController.getUpdateSheduletime());
            schduelDialog.setTimeChangeListener(new UpdateScheduleDialog.TimeChangeListener() {
                @Override
                public void onTimeChange(int timeInterver) {
                    // The label is updated before the new interval is saved, so both show the
                    // chosen value.
                    updateScheduleText(timeInterver);
                    mPreferController.setUpdateSheduleTime(timeInterver);
                }
            });
            schduelDialog.show();
        }
    }

    /**
     * 本地定位
     */
    final void nativeLocation(){
        // Kept in a field so onDestroy can remove the listener.
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // One enabled provider, GPS or network, is enough; the result arrives through mHandler and
        // not through the return value.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            QuickerLocationManager gpsLocationManager = QuickerLocationManager.getsInstance(this);
            gpsLocationManager.setmHandler(mHandler);
            gpsLocationManager.getLoaction();
        } else {
            // With both providers off, the user is sent to the system location settings, and
            // nothing is retried on return.
            Toast.makeText(this, "please open network or GPS!", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(i, 0);
        }
    }

    @Override
    protected void onDestroy() {
        // manager is only set once nativeLocation has run, so a screen that never asked for
        // location skips this.
        if (manager != null) {
            try {
                // The catch keeps a SecurityException from stopping super.onDestroy.
                manager.removeUpdates(locationListener);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * 根据定位结果更新城市
     *
     * @param location
     */
    final void updateView(Location location) {
        String locationString = "";

        // A null Location, an empty address list or an IOException all leave the city unchanged.
        Geocoder gc = new Geocoder(this);
        List<Address> addresses;
        Log.d("lmorgan", "updateView.location = " + location);
        if (location != null) {
            try {
                // Asks for at most one address for the fix's latitude and longitude.
                addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Log.d("lmorgan", "updateView.addresses = " + addresses);
                if (addresses.size() > 0) {
                    addresses.get(0).getCountryName();
                    addresses.get(0).getLocality();

                    locationString += addresses.get(0).getAdminArea().substring(0, 2);
                    locationString = locationString + " " + addresses.get(0).getLocality().substring(0, 2);
                    Log.d("lmorgan", " = " + addresses.get(0).getLocality());
                    // Uses the locality as the region and the country code as the country, so the
                    // stored value becomes "code,locality".
                    CityInfo info = new CityInfo();
                    info.setRegion(addresses.get(0).getLocality());
                    info.setCountry(addresses.get(0).getCountryCode());
                    setResultLocationText(info);
                    if(Loading!= null && Loading.isShowing()){
                        Loading.dismiss();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
