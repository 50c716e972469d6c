/*
 * Main guide screen, launched by GuideManager.showGuide, offering close, feedback and a second
 * option that calls DataHelper.openRateUs. Each button gets a listener holding this activity, and
 * every one of those listeners ends by finishing it, so any choice closes the guide.
 */
package com.lorvaria.alarmclock.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.lorvaria.alarmclock.R;

public class GuideMainActivity extends Activity {
    private LinearLayout mFeedbackLayout;
    private LinearLayout mDismissLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_main_layout);

        mFeedbackLayout = (LinearLayout)findViewById(R.id.layout_button1);
        mDismissLayout = (LinearLayout)findViewById(R.id.layout_button2);

        findViewById(R.id.button_close).setOnClickListener(new GuideMainCloseListener(this));

        mFeedbackLayout.setOnClickListener(new GuideMainFeedbackListener(this));
        mDismissLayout.setOnClickListener(new GuideMainDismissListener(this));
    }
}
