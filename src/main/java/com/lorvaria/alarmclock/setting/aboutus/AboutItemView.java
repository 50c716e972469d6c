/*
 * A LinearLayout row made of an icon and a title. Its children are looked up once inflation
 * finishes, so AboutUsActivity can set each item's image, text and click listener through the
 * getters.
 */
package com.lorvaria.alarmclock.setting.aboutus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.lockscreen.R;

/**
 * 关于我们里item的view
 *
 */
public class AboutItemView extends LinearLayout {

	private ImageView icon;
	private TextView title;
	
	public AboutItemView(Context context) {
        super(context);
	}

	public AboutItemView(Context context, @Nullable AttributeSet attrs) {
	    super(context, attrs);
	}

	public AboutItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	}

	public AboutItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
	    super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * The children with ids icon and title can only be found after inflation, so both getters
	 * return null until this has run.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		icon = (ImageView) findViewById(R.id.icon);
		title = (TextView) findViewById(R.id.title);
	}

	public final ImageView getIcon() {
		return icon;
	}

	public final TextView getTitle() {
		return title;
	}
	
}
