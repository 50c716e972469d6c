package com.lorvaria.lockscreen.switcher;

import java.util.HashMap;

/**
 * switcher 的数据类
 */
public class SwitchInfo {
	// id
	private final int mSwitchId;
	// name
	private String mSwitchName;
	// state
	private int mState;

	// drawable map;
	private HashMap<Integer, Integer> mStateDrawableIdMap;

	/**
	 * Every switch starts as STATUS_OFF until a state update arrives. Name and drawable map stay
	 * null until they are set.
	 */
	public SwitchInfo(int switchId) {
		mState = ISwitchConstants.IState.STATUS_OFF;
		mSwitchId = switchId;
	}

	/**
	 * 获取Switcher的ID
	 * 
	 * @return
	 */
	public int getSwitchId() {
		return mSwitchId;
	}

	/**
	 * 获取swicther的名字
	 * 
	 * @return
	 */
	public String getSwitchName() {
		return mSwitchName;
	}

	/**
	 * 设定开关名字
	 * 
	 * @param switchName
	 */
	public void setSwitchName(String switchName) {
		mSwitchName = switchName;
	}

	/**
	 * 设定均状态的drawable Map
	 * 
	 * @param ids
	 */
	public void setStateDrawableIdMap(HashMap<Integer, Integer> ids) {
		mStateDrawableIdMap = ids;
	}

	/**
	 * 设定开关当前状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		mState = state;
	}

	/**
	 * 获取开关当前状态
	 * 
	 * @return
	 */
	public int getState() {
		return mState;
	}

	/**
	 * 获取当前ID
	 * 
	 * @return
	 */
	public int getCurDrawableId() {
		// Picks the icon for the current state. Returns 0 when no map has been set.
		return mStateDrawableIdMap != null ? mStateDrawableIdMap.get(mState) : 0;
	}

	/**
	 * 清除操作
	 */
	public void cleanUp() {
		mStateDrawableIdMap.clear();
	}
}
