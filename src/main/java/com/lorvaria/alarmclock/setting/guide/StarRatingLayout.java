/*
 * A row of five CheckBox stars that takes every touch itself. Because onInterceptTouchEvent
 * returns true, the stars never receive touches, and onTouchEvent maps the raw screen position on
 * down and move to the star under the finger. That star and all stars before it are checked and
 * the rest unchecked. The rating is then stored, and the RatingTextUpdater, if set, updates the
 * title text. A touch outside every star changes nothing.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

import java.util.ArrayList;

/**
 *
 * 星级评分View
 *
 */
public class StarRatingLayout extends LinearLayout {

	private CheckBox star1;
	private CheckBox star2;
	private CheckBox star3;
	private CheckBox star4;
	private CheckBox star5;

	/**
	 * 0 means no star has been picked yet; otherwise the value is 1 to 5.
	 */
	private int rating = 0;
	/**
	 * Kept in order star1 to star5, so index i is star i+1; setStarsChecked relies on this order.
	 */
	private ArrayList<CheckBox> stars = new ArrayList<>();
	private RatingTextUpdater listener;

	public StarRatingLayout(Context context) {
		super(context);
	}

	public StarRatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StarRatingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		star1 = (CheckBox) findViewById(R.id.star1);
		star2 = (CheckBox) findViewById(R.id.star2);
		star3 = (CheckBox) findViewById(R.id.star3);
		star4 = (CheckBox) findViewById(R.id.star4);
		star5 = (CheckBox) findViewById(R.id.star5);

		// Cleared first so the list always holds exactly these five stars.
		stars.clear();
		stars.add(star1);
		stars.add(star2);
		stars.add(star3);
		stars.add(star4);
		stars.add(star5);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			updateRating(event.getRawX(), event.getRawY());
			break;
			
		case MotionEvent.ACTION_MOVE:
			updateRating(event.getRawX(), event.getRawY());
			break;

		default:
			break;
		}
		
		// Returns true for every action so the layout keeps receiving move events after the down.
		return true;
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, which is why onTouchEvent
	 * passes getRawX and getRawY rather than layout-relative positions.
	 */
	private static boolean isPointInside(View v, float px, float py) {
		int[] location = {0, 0};
		v.getLocationOnScreen(location);
		RectF rect = new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
		return rect.contains(px, py);
	}

	private void updateRating(float x, float y) {
		if (stars == null || stars.isEmpty()) {
			return;
		}

		// Checks from star5 downward and stops at the first hit. For example, a touch inside star3
		// checks stars 1 to 3, sets rating to 3 and shows the text for 3.
		if (isPointInside(star5, x, y)) {
			setStarsChecked(5);
			rating = 5;
			if (listener != null) {
				listener.updateStatusText(5);
			}
		} else if (isPointInside(star4, x, y)) {
			setStarsChecked(4);
			rating = 4;
			if (listener != null) {
				listener.updateStatusText(4);
			}
		} else if (isPointInside(star3, x, y)) {
			setStarsChecked(3);
			rating = 3;
			if (listener != null) {
				listener.updateStatusText(3);
			}
		} else if (isPointInside(star2, x, y)) {
			setStarsChecked(2);
			rating = 2;
			if (listener != null) {
				listener.updateStatusText(2);
			}
		} else if (isPointInside(star1, x, y)) {
			setStarsChecked(1);
			rating = 1;
			if (listener != null) {
				listener.updateStatusText(1);
			}
		}
	}

	/**
	 * Checks the first count stars and unchecks the rest; a count of 2 checks indices 0 and 1 and
	 * unchecks 2 to 4.
	 */
	private void setStarsChecked(int count) {
		if (stars == null || stars.isEmpty()) {
			return;
		}

		for (int i = 0; i < count; i++) {
			stars.get(i).setChecked(true);
		}
		for (int i = count; i < stars.size(); i++) {
			stars.get(i).setChecked(false);
		}
	}

	public final void setRatingListener(RatingTextUpdater listener) {
		this.listener = listener;
	}

	/**
	 * Reports 1 when nothing has been touched, so callers always get a value from 1 to 5 and an
	 * untouched layout reads as one star.
	 */
	public final int getRating() {
		return rating == 0 ? 1 : rating;
	}

	/**
	 *
	 * 评分变化时更新文字
	 *
	 */
	public static final class RatingTextUpdater {

		private RateGuideActivity activity;

		/*package*/ RatingTextUpdater(RateGuideActivity activity) {
			this.activity = activity;
		}

		/**
		 * Hides the subtitle, shows the title and sets it to the string for the rating. A value
		 * outside 1 to 5 keeps the old text but still swaps the visibility.
		 */
		public final void updateStatusText(int rating) {
			final TextView statusText = activity.views.getTitleText();
			activity.views.getSubtitleText().setVisibility(View.GONE);
			activity.views.getTitleText().setVisibility(View.VISIBLE);
			switch (rating) {
			case 5:
				statusText.setText(activity.getString(2131231043));
				break;

			case 4:
				statusText.setText(activity.getString(2131231044));
				break;

			case 3:
				statusText.setText(activity.getString(2131231046));
				break;

			case 2:
				statusText.setText(activity.getString(2131231047));
				break;

			case 1:
				statusText.setText(activity.getString(2131231045));
				break;

			default:
				break;
			}

		}

	}

}
