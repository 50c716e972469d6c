/*
 * Shows a percentage inside two circular WaveView layers that a WaveHelper animates together from
 * the moment inflation finishes. setWaveHeight sets both water levels and the label at once.
 * startDown and startUp pass a height to the helper and count the label down to 0 or up from 0
 * over one second. startDown counts from the height last stored by setWaveHeight, while startUp
 * uses its own argument without storing it. When the upward count ends, startUp starts
 * FloatViewService with the memory value it was given.
 */
package com.lorvaria.lockscreen.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.lockscreen.view.WaveHelper;
import com.lorvaria.alarmclock.countdown.view.WaveView;
import com.lorvaria.lockscreen.services.FloatViewService;

public class CleanBallView extends FrameLayout {

	private WaveView mWaveView;
	private WaveView mWaveViewTwo;

	private WaveHelper mHelper;

	TextView mPercentage;
	private float waveHeight;
	private ValueAnimator textUpAnimator;
	private ValueAnimator textDownAnimator;

	public CleanBallView(Context context) {
		this(context, null);
	}

	public CleanBallView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CleanBallView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated children must include wave_view, tv_percentage and wave_view1, because the
		// calls below use these fields without null checks.
		mWaveView = findViewById(R.id.wave_view);
		mPercentage = findViewById(R.id.tv_percentage);

		mWaveView.setShapeType(WaveView.ShapeType.CIRCLE);
		mWaveView.setWaveColor(Color.TRANSPARENT, getResources().getColor(R.color.wave_two_color));
		mWaveView.setBorder(getResources().getDimensionPixelOffset(R.dimen.dimen_1dp), 0xffffffff);
		mWaveView.setWaterLevelRatio(0.5f);

		mWaveViewTwo = findViewById(R.id.wave_view1);
		mWaveViewTwo.setShapeType(WaveView.ShapeType.CIRCLE);
		mWaveViewTwo.setWaveColor(Color.TRANSPARENT, getResources().getColor(R.color.wave_color));
		mWaveViewTwo.setBorder(getResources().getDimensionPixelOffset(R.dimen.dimen_1dp), 0xffffffff);
		mWaveViewTwo.setWaterLevelRatio(0.5f);

		// The helper receives mWaveViewTwo first and mWaveView second, and it starts animating
		// before any height has been set, so both layers begin at the 0.5 ratio set above.
		mHelper = new WaveHelper(mWaveViewTwo, mWaveView);
		mHelper.start();
	}

	public float getWaveHeight() {
		return waveHeight;
	}

	public void setWaveHeight(float waveHeight, String percentage) {
		this.waveHeight = waveHeight;

		mPercentage.setText(percentage);
		// mWaveView is kept 0.05 above mWaveViewTwo so the two waves stay visibly offset: a height
		// of 0.6 gives levels of 0.65 and 0.6.
		mWaveView.setWaterLevelRatio(waveHeight + 0.05f);
		mWaveViewTwo.setWaterLevelRatio(waveHeight);
		requestLayout();
	}

	public void startDown() {
		mHelper.startDownAnim(waveHeight);

		// The float height is truncated to a whole percent, so 0.456 counts from 45 down to 0 and
		// the label shows "45%" … "0%".
		textDownAnimator = ValueAnimator.ofInt((int) (waveHeight * 100), 0);
		textDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int percentage = (int) animation.getAnimatedValue();
				mPercentage.setText(percentage + "%");
			}
		});
		textDownAnimator.setDuration(1000);
		textDownAnimator.start();
	}

	/**
	 * memory is not used here; it only travels in the intent sent when the count-up ends.
	 */
	public void startUp(float waveHeight, final int memory) {
		mHelper.startUpAnim(waveHeight);

		textUpAnimator = ValueAnimator.ofInt(0, (int) (waveHeight * 100));
		textUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int percentage = (int) animation.getAnimatedValue();
				mPercentage.setText(percentage + "%");
			}
		});
		textUpAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// On Android, onAnimationEnd also runs after cancel(), so the service is started
				// even if this count is cut short.
				Intent intent=new Intent(getContext(), FloatViewService.class);
				intent.putExtra("intent_float_view_type", 5);
				intent.putExtra("intent_cleanMem",memory);
				getContext().startService(intent);

			}
		});
		textUpAnimator.setDuration(1000);
		textUpAnimator.start();
	}
}
