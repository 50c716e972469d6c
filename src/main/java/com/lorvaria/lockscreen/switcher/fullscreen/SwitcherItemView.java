/*
 * Shows one switch as an icon with hidden white text and passes taps to that switch's handler
 * object. setSwitchInfo binds the data, fetches the matching ISwitcherable from
 * SwitchHandlerFactory by switch id and draws the first icon; the container later calls
 * refreshByInfo after changing the info's state, and destroy releases both objects.
 */
package com.lorvaria.lockscreen.switcher.fullscreen;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaria.lockscreen.R;
import com.lorvaria.lockscreen.switcher.SwitchInfo;
import com.lorvaria.lockscreen.switcher.handler.ISwitcherable;
import com.lorvaria.lockscreen.switcher.handler.SwitchHandlerFactory;
import com.lorvaria.lockscreen.switcher.view.TextImageView;

/**
 * switch view
 */
public class SwitcherItemView extends TextImageView implements
		View.OnClickListener, View.OnLongClickListener {
	// info
	private SwitchInfo mSwitchInfo;
	private ISwitcherable mSwitcherable;

	/**
	 * @param context
	 * @param attrs
	 */
	public SwitcherItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * @param context
	 */
	public SwitcherItemView(Context context) {
		super(context);
		init();
	}

	// init
	private void init() {
		setTextVisibility(false);
		setTextColor(Color.WHITE);
		setTextSize(getResources().getDimensionPixelSize(
				R.dimen.lockersdk_switch_item_text_size));
		setImageSize(getResources().getDimensionPixelSize(
				R.dimen.lockersdk_switch_item_img_size));
		setImageTextPadding(getResources().getDimensionPixelSize(
				R.dimen.lockersdk_switch_item_text_image_padding));
		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	/**
	 * 接入Info数据
	 * 
	 * @param info
	 */
	void setSwitchInfo(SwitchInfo info) {
		mSwitchInfo = info;
		// In the layout editor no handler is created, so only the name and icon are drawn.
		if (!isInEditMode()) {
			mSwitcherable = SwitchHandlerFactory.getSwicher(getContext(),
					mSwitchInfo.getSwitchId());
			// 第一次要主动发送广播去获取到当前状态的信息
			mSwitcherable.broadCastState();
		}
		refreshByInfo();
	}

	/**
	 * 通过info来更新UI
	 */
	void refreshByInfo() {
		setText(mSwitchInfo.getSwitchName());
		// The icon is looked up in the info's state-to-drawable map, so it changes only after a
		// new state has been set on the info.
		setImageResource(mSwitchInfo.getCurDrawableId());
	}

	/**
	 * 获取SwitchInfo 数据
	 * 
	 * @return
	 */
	SwitchInfo getSwitchInfo() {
		return mSwitchInfo;
	}

	@Override
	public void onClick(View v) {
		mSwitcherable.switchState();

	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press so the plain click action, which toggles the
		// switch, does not also fire.
		mSwitcherable.gotoSystemSetting();
		return true;
	}

	/**
	 * 资源消耗清除
	 */
	void destroy() {
		mSwitcherable.cleanUp();
		mSwitchInfo.cleanUp();
	}
}
