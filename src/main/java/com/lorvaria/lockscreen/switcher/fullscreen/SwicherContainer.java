/*
 * Lays out the switch toggles as a fixed grid of item views and keeps each one's icon in step with
 * state-change messages. On construction it registers a Handler on the SwitcherCallBackManager
 * main channel, then takes the switch list from SwitchDataFactory and wraps each filled SwitchInfo
 * in a SwitcherItemView child. BROCAST_CHANGE messages carry the switch id in arg1 and the new
 * state in arg2 and reach the matching child through notifySwitchState.
 */
package com.lorvaria.lockscreen.switcher.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorvaria.lockscreen.switcher.ISwitchConstants;
import com.lorvaria.lockscreen.switcher.SwitchInfo;
import com.lorvaria.lockscreen.switcher.handler.SwitchDataFactory;

import java.util.ArrayList;

/**
 * Switcher的容器
 */
public class SwicherContainer extends ViewGroup {


	// rows
	private int ROW_COUNT = 1;
	// col
	private int CAL_COUNT = 4;
	// switcher word list
	private ArrayList<SwitchInfo> mSwicherInfos;
	// handler
	private Handler mHandler;
	/**
	 * 已经被销毁
	 */
	boolean mDestroyed;

	public SwicherContainer(Context context) {
		super(context);
		init();
	}

	public SwicherContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwicherContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	// init
	private void init() {
		initHandler();
		mSwicherInfos = SwitchDataFactory.getSwitcherList();
		createSwitchers();
	}

	/**
	 * init handler
	 */
	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// After destroy has run, late messages are dropped here instead of touching
				// children whose data has been cleaned up.
				if (!mDestroyed) {
					switch (msg.what) {

					case ISwitchConstants.IMessageId.BROCAST_CHANGE:
						int switchId = msg.arg1;
						int status = msg.arg2;
						notifySwitchState(switchId, status);
						break;

					default:
						break;
					}
				}
			};
		};

		// 设定handler指向管理类
		SwitcherCallBackManager.getInstance().addMainCallBack(mHandler);
	}

	/**
	 * 创建所有的开关
	 */
	private void createSwitchers() {
		for (SwitchInfo info : mSwicherInfos) {
			// 根据ID来定名字和图标
			SwitchDataFactory.inflateSwitchInfo(getContext(), info);
			SwitcherItemView itemView = new SwitcherItemView(getContext());
			itemView.setSwitchInfo(info);
			addView(itemView);
		}
	}

	/**
	 * 通知UI进行状态更新
	 * 
	 * @param switchID
	 *            开关ID
	 * @param newState
	 *            开关当前状态
	 */
	final void notifySwitchState(int switchID, int newState) { //switchID : ISwitchConstants.ISwitchType;  newState : ISwitchConstants.IState
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView instanceof SwitcherItemView) {
				SwitcherItemView itemView = (SwitcherItemView) childView;
				SwitchInfo switchInfo = itemView.getSwitchInfo();
				if (switchInfo.getSwitchId() == switchID) {
					// Only a real change triggers a redraw; the loop returns at the first child
					// with this id, so any later child with the same id is left untouched.
					if (switchInfo.getState() != newState) {
						switchInfo.setState(newState);
						itemView.refreshByInfo();
					}
					return;
				}
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;

		// 平均宽度
		int averageW = width / CAL_COUNT;
		// For a 720-pixel-wide, one-row container each of the 4 cells is 180 wide and full height;
		// any remainder from the integer division is left unused on the right.
		int averageH = height / ROW_COUNT;

		int childT, childL;
		childT = 0;
		for (int i = 0; i < ROW_COUNT; i++) {

			childL = 0;
			for (int j = 0; j < CAL_COUNT; j++) {
				int pos = i * CAL_COUNT + j;
				// getChildAt returns null past the last child, so with fewer children the
				// remaining cells stay empty; children beyond ROW_COUNT * CAL_COUNT are never laid
				// out.
				View child = getChildAt(pos);
				if (child != null) {
					child.layout(childL, childT, childL + averageW, childT
							+ averageH);
					childL += averageW;
				}
			}
			childT += averageH;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Children get the container's own specs, not a per-cell size; their bounds come from
			// onLayout.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * 销毁
	 */
	public void destroy() {
		// From here on handleMessage skips all work; each child then releases its switch handler
		// and drawable map.
		mDestroyed = true;
		mHandler = null;
		for (int i = 0; i < getChildCount(); i++) {
			View childView = getChildAt(i);
			if (childView instanceof SwitcherItemView) {
				// 恢复UI相关
				((SwitcherItemView) childView).destroy();
			}
		}
	}
}
