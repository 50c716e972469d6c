/*
 * Shows the five-star rating guide. RateGuideViews inflates the layout, and onCreate wires the
 * rating text updater, the touch listener and four button listeners, each holding this activity.
 * It then colors one substring of the description and one of the footer, both read from string
 * resources, with #ee3744 through a ForegroundColorSpan. If a substring is absent, that text is
 * set back unchanged.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

/**
 *
 * 五星好评引导页
 *
 */
public class RateGuideActivity extends AppCompatActivity {

	/**
	 * Package-visible so the listeners and RatingTextUpdater can reach the views; it is null after
	 * onDestroy.
	 */
	RateGuideViews views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		views = new RateGuideViews();
		final View contentView = views.inflate(getLayoutInflater());
		contentView.findViewById(R.id.decorView);
		setContentView(contentView);
		views.getRatingLayout().setRatingListener(new StarRatingLayout.RatingTextUpdater(this));
		views.setRatingTouchListener(new GuideTouchListener(this));
		views.setSubmitListener(new BackClickListener(this));
		views.setSkipListener(new DismissClickListener(this));
		views.setRateListener(new SubmitClickListener(this));
		views.setLaterListener(new SkipClickListener(this));

		TextView secondaryText = views.getSecondaryText();
		String description = secondaryText.getText().toString();
		String highlighted = getString(2131231032);
		SpannableStringBuilder ssb = new SpannableStringBuilder(description);
		// indexOf finds only the first occurrence. For a description "Rate us 5 stars" with
		// highlight "5 stars", start is 8 and the span covers indices 8 to 15.
		int start = description.indexOf(highlighted);
		if (start == -1 || start < 0) {
			secondaryText.setText(description);
		} else {
			int color = Color.parseColor("#ee3744");
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
			// 18: SPAN_INCLUSIVE_INCLUSIVE
			ssb.setSpan(foregroundColorSpan, start, start + highlighted.length(), 18);
			secondaryText.setText(ssb);
		}

		TextView footerText = views.getFooterText();
		String footerText2 = footerText.getText().toString();
		String footerTextHighlighted = getString(2131231036);
		ssb = new SpannableStringBuilder(footerText2);
		start = footerText2.indexOf(footerTextHighlighted);
		// The footer gets the same highlighting, with the found and not-found branches written in
		// the opposite order.
		if (start != -1 && start >= 0) {
			int color = Color.parseColor("#ee3744");
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
			ssb.setSpan(foregroundColorSpan, start, start + footerTextHighlighted.length(), 18);
			footerText.setText(ssb);
		} else {
			 footerText.setText(footerText2);
		}
	}

	@Override
	public void finish() {
		super.finish();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * release clears listeners and running animations before the field is dropped.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (views != null) {
			views.release();
		}
		views = null;
	}
}
