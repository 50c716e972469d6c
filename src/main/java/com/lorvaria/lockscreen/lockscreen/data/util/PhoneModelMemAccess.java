/*
 * Looks up a hardware profile for the running device and answers battery-capacity and
 * feature-support queries from it. Each public getter calls init while sInit is false. init
 * matches Build.MANUFACTURER, a space and Build.DEVICE case-insensitively against the beans in
 * sPhoneModelBeanList, and caches the match in sPhoneModelBean, or a fallback bean when nothing
 * matches. Support getters clamp to the FUNCTION_SUPPORT_TYPE range, and battery getters fall back
 * to DEFAULT_BATTERY_CAPACITY.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取当前手机硬件型号的配置信息
 */
class PhoneModelMemAccess {

    public static final int FUNCTION_SUPPORT_TYPE_NOMAL = 0;        //正常状态

    public static final int FUNCTION_SUPPORT_TYPE_NO_HARDWARE = 1;  //不具备硬件

    public static final int FUNCTION_SUPPORT_TYPE_CANNOT_CHANGE = 2;//不支持外部修改

    /**
     * Capacity used when the profile gives none above zero, and the divisor in
     * getBatteryCapacityRatio.
     */
    public static final int DEFAULT_BATTERY_CAPACITY = 1800;

    private static List<PhoneModelBean> sPhoneModelBeanList = new ArrayList<PhoneModelBean>();

    private static PhoneModelBean sPhoneModelBean = null;

    private static boolean sInit = false;
    
    private static void init(){   
        // The lookup runs only while no bean is cached; once it has run, sInit lets the getters
        // skip init.
        if (null == sPhoneModelBean){
            sPhoneModelBean = queryPhoneModel();
            sInit = true;
        }        
    }
    
    private static PhoneModelBean queryPhoneModel(){
        String typeStr = Build.MANUFACTURER + " "+ Build.DEVICE;
        PhoneModelBean result = null;
        for (PhoneModelBean phoneModelBean : sPhoneModelBeanList) {
            if  (phoneModelBean.getPhoneType().equalsIgnoreCase(typeStr)){
                result = phoneModelBean;
                break;
            }
        }
        // With no match the fallback is built from DEFAULT_BATTERY_CAPACITY and zeros, so
        // queryPhoneModel never returns null and the getters can dereference sPhoneModelBean
        // without a check.
        if (null == result){
            result = new PhoneModelBean(-1, "", DEFAULT_BATTERY_CAPACITY, 0, 0, 0, 0, 0, 0, 0);
        }
        return result;
    }

    /**
     * 获取电池容量
     *
     * @return
     */
    public static int getBatteryCapacity() {
        if (!sInit){
            init();
        }
        // A zero or negative profile capacity is replaced by 1800, so the result is always
        // positive.
        return sPhoneModelBean.getBatteryCapacity()>0 ? sPhoneModelBean.getBatteryCapacity() : DEFAULT_BATTERY_CAPACITY;
    }
    
    /**
     * 获取电池容量比例
     * 
     * @return
     */
    public static double getBatteryCapacityRatio(){
        // The cast avoids integer division: a capacity of 2700 gives 1.5 rather than 1, and 3600
        // gives 2.0.
        return (double)getBatteryCapacity()/DEFAULT_BATTERY_CAPACITY;
    }
    
	/**
	 * 获取通话功能支持状况
	 * 
	 * @return
	 */
	public static int getCommunicationSupportType(){
        if (!sInit){
            init();
        }
        int typeInt = sPhoneModelBean.getCommunicationSupportType();
        // Values outside 0 to 2 become FUNCTION_SUPPORT_TYPE_NOMAL, so a stored 5 or -1 returns 0;
        // the support getters below apply the same rule.
        if (typeInt < 0 || typeInt > 2) {
            typeInt = 0;
        }

        return typeInt;
	}
	
	/**
	 * 获取wifi开关按钮状态
	 * <p>返回结果，FUNCTION_SUPPORT_TYPE_NOMAL表示手机正常，可以调系统接口
	 * <p>FUNCTION_SUPPORT_TYPE_CANNOT_CHANGE表示不支持外部修改
	 * FUNCTION_SUPPORT_TYPE_NO_HARDWARE表示不具备硬件
	 * 
	 * @return
	 */
	public static int getWifiSupportType(){
        if (!sInit){
            init();
        }
        int typeInt = sPhoneModelBean.getWifiSupportType();
        if (typeInt < 0 || typeInt > 2) {
            typeInt = 0;
        }

        return typeInt;
	}
	
	/**
	 * 获取移动网络开关的类型
	 * <p>返回结果，FUNCTION_SUPPORT_TYPE_NOMAL表示手机正常，可以调系统接口
	 * <p>FUNCTION_SUPPORT_TYPE_CANNOT_CHANGE表示不支持外部修改
	 * FUNCTION_SUPPORT_TYPE_NO_HARDWARE表示不具备硬件
	 * 
	 * @return
	 */
	public static int getMobileDataSupportType(){
        if (!sInit){
            init();
        }
        int typeInt = sPhoneModelBean.getMobileDataSupportType();
        if (typeInt < 0 || typeInt > 2) {
            typeInt = 0;
        }

        return typeInt;        
	}
    
	/**
	 * 获取蓝牙按钮状态的类型
	 * <p>返回结果，FUNCTION_SUPPORT_TYPE_NOMAL表示手机正常，可以调系统接口
	 * <p>FUNCTION_SUPPORT_TYPE_CANNOT_CHANGE表示不支持外部修改
	 * FUNCTION_SUPPORT_TYPE_NO_HARDWARE表示不具备硬件
	 * 
	 */
	public static int getBluetoothSupportType(){
        if (!sInit){
            init();
        }
        int typeInt = sPhoneModelBean.getBlueToothSupportType();
        if (typeInt < 0 || typeInt > 2) {
            typeInt = 0;
        }

        return typeInt;	    
	}
	
	/**
	 * 获取gps开关状态的类型
	 * <p>返回结果，FUNCTION_SUPPORT_TYPE_NOMAL表示手机正常，可以调系统接口
	 * <p>FUNCTION_SUPPORT_TYPE_CANNOT_CHANGE表示不支持外部修改
	 * FUNCTION_SUPPORT_TYPE_NO_HARDWARE表示不具备硬件
	 * @return
	 */
	public static int getGpsSupportType(){
        if (!sInit){
            init();
        }
        int typeInt = sPhoneModelBean.getGpsSupportType();
        if (typeInt < 0 || typeInt > 2) {
            typeInt = 0;
        }

        return typeInt;	    
	}
}
