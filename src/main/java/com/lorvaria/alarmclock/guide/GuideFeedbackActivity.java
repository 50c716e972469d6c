/*
 * Shows the feedback guide layout and wires its close and submit buttons to listeners that receive
 * this activity, so they can finish it or use its application context.
 */
package com.lorvaria.alarmclock.guide;

import android.app.Activity;
import android.os.Bundle;

import com.lorvaria.alarmclock.R;

public class GuideFeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.guide_feedback_layout);

        findViewById(R.id.close_button).setOnClickListener(new GuideFeedbackCloseListener(this));
        findViewById(R.id.submit_button).setOnClickListener(new GuideFeedbackSubmitListener(this));
    }
}
