/*
 * Holds and drives the views of the rating guide. inflate creates the layout, caches its children
 * and builds one fade animation. The setters attach listeners, and the visibility methods show,
 * hide or fade views as GuideTouchListener decides. Each setter and visibility method checks its
 * view for null, so calling them after release does nothing. A single AnimationSet is reused for
 * fading both the feedback view and the hint.
 */
package com.lorvaria.alarmclock.setting.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

/**
 *
 * 五星好评引导View
 *
 */
public final class RateGuideViews {

	private ViewGroup rootView;

	private View overlay;
	private StarRatingLayout ratingLayout;
	private TextView titleText;
	private TextView subtitleText;
	private View feedbackView;
	private TextView rateButton;
	private TextView secondaryText;
	private TextView submitButton;
	private View hintView;
    private TextView footerText;
    private TextView laterButton;
	private TextView skipButton;

	/**
	 * Shared by every fade. Starting it on another view reassigns its listener, so the listener
	 * always targets the view faded most recently.
	 */
	private AnimationSet fadeAnimation;

	public RateGuideViews() {

	}

	/**
	 * Must run before any other method, because fadeAnimation and every cached view stay null
	 * until then.
	 */
	public final View inflate(LayoutInflater inflater) {
	    inflater.getContext().getApplicationContext();
		rootView = (ViewGroup) inflater.inflate(2130968614, null);

		overlay = rootView.findViewById(R.id.overlay);
		ratingLayout = (StarRatingLayout) rootView.findViewById(R.id.ratingLayout);
		titleText = (TextView) rootView.findViewById(R.id.titleText);
		subtitleText = (TextView) rootView.findViewById(R.id.subtitleText);
		feedbackView = rootView.findViewById(R.id.feedbackView);
		rateButton = (TextView) rootView.findViewById(R.id.rateButton);
		secondaryText = (TextView) rootView.findViewById(R.id.descriptionText);
		submitButton = (TextView) rootView.findViewById(R.id.submitButton);
		hintView = rootView.findViewById(R.id.hintView);
		laterButton = (TextView) rootView.findViewById(R.id.laterButton);
		footerText = (TextView) rootView.findViewById(R.id.footerText);
		skipButton = (TextView) rootView.findViewById(R.id.skipButton);

		new TranslateAnimation(Animation.ABSOLUTE, hintView.getWidth(),
				               Animation.ABSOLUTE, hintView.getWidth(),
				               Animation.ABSOLUTE, 0f,
				               Animation.ABSOLUTE, hintView.getHeight());
		new AlphaAnimation(0f, 1f);
		new ScaleAnimation(0.2f, 1f, 0.2f, 1f, 0f, 0f);

		// Goes from full opacity to 0.2 and from full size to 0.2 scale around pivot 0,0, the
		// view's top-left corner. Both parts run for 800 ms because the duration is set on the
		// set.
		final AlphaAnimation fadeOutAlphaAnimation = new AlphaAnimation(1f, 0.2f);
		final ScaleAnimation fadeOutScaleAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, 0f, 0f);
		// true makes both child animations share the set's interpolator.
		fadeAnimation = new AnimationSet(true);
		fadeAnimation.addAnimation(fadeOutAlphaAnimation);
		fadeAnimation.addAnimation(fadeOutScaleAnimation);
		fadeAnimation.setDuration(800);
		return rootView;
	}
	
	/**
	 * Replaces the listener before starting, so the view being faded now is the one set to GONE,
	 * not a view from an earlier fade.
	 */
	private void startFadeOut(View currentView) {
		fadeAnimation.setAnimationListener(null);
		fadeAnimation.setAnimationListener(new HideOnAnimationStartListener(currentView));
		currentView.startAnimation(fadeAnimation);
	}

	/**
	 * Attached to ratingLayout, this listener sees each touch before StarRatingLayout.onTouchEvent
	 * does.
	 */
	public final void setRatingTouchListener(View.OnTouchListener l) {
		if (ratingLayout != null) {
			ratingLayout.setOnTouchListener(l);	
		}
	}
	
	public final void setSubmitListener(View.OnClickListener l) {
		if (submitButton != null) {
			submitButton.setOnClickListener(l);
		}
	}
	
	public final void setSkipListener(View.OnClickListener l) {
		if (skipButton != null) {
			skipButton.setOnClickListener(l);
		}
	}

	public final void setLaterListener(View.OnClickListener l) {
		if (laterButton != null) {
			laterButton.setOnClickListener(l);
		}
	}

	public final void setRateListener(View.OnClickListener l) {
		if (rateButton != null) {
			rateButton.setOnClickListener(l);
		}
	}
	
    public final TextView getTitleText() {
        return titleText;
    }
    
    public final StarRatingLayout getRatingLayout() {
        return ratingLayout;
    }
    
    public final TextView getSubtitleText() {
        return subtitleText;
    }

    public final TextView getSecondaryText() {
		return secondaryText;
	}

	public final TextView getFooterText() {
		return footerText;
	}

	/**
	 * GuideTouchListener calls this for ratings below 5.
	 */
	public final void showFeedbackView() {
		if (feedbackView != null) {
			feedbackView.setVisibility(View.VISIBLE);
		}
	}
	
	public final void fadeOutFeedback() {
		if (feedbackView != null) {
			startFadeOut(feedbackView);	
		}
	}

    public final void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }
    
	public final void showHint() {
		if (hintView != null) {
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fades the hint out through startFadeOut, which also sets it to GONE when the animation
	 * starts.
	 */
	public final void animateHint() {
		if (hintView != null) {
			startFadeOut(hintView);
		}
	}
	
    /**
     * Clears listeners and animations and drops those references. The text views and rootView keep
     * their values, so the text getters still return views.
     */
    public final void release() {
        if (ratingLayout != null) {
            ratingLayout.setOnTouchListener(null);
			ratingLayout = null;
		}

        if (feedbackView != null) {
            feedbackView.clearAnimation();
			feedbackView = null;
		}

        if (hintView != null) {
            hintView.clearAnimation();
			hintView = null;
		}

        if (overlay != null) {
            overlay.clearAnimation();
			overlay = null;
		}

		if (laterButton != null) {
			laterButton.setOnClickListener(null);
			laterButton = null;
		}

		if (skipButton != null) {
			skipButton.setOnClickListener(null);
			skipButton = null;
		}

		if (rateButton != null) {
			rateButton.setOnClickListener(null);
			rateButton = null;
		}

		if (submitButton != null) {
			submitButton.setOnClickListener(null);
			submitButton = null;
		}
    }

}
