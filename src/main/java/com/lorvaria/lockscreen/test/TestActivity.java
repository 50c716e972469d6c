/*
 * A bare activity that only shows the slide_down_open_layout screen and has no logic or state of
 * its own.
 */
package com.lorvaria.lockscreen.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvaria.lockscreen.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slide_down_open_layout);
    }
}
