package com.lorvaria.alarmclock.guide;

import android.app.Activity;
import android.os.Bundle;

import com.lorvaria.alarmclock.R;

public class RateUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_rate_us);

        // Both buttons end this activity.
        findViewById(R.id.close_button).setOnClickListener(new RateUsCloseListener(this));
        findViewById(R.id.submit_button).setOnClickListener(new RateUsSubmitListener(this));
    }
}
