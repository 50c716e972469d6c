/*
 * Estimates remaining battery minutes by summing a per-minute drain percentage and dividing a base
 * minute count by it. Each enabled switch adds a fixed drain rate divided by PhoneModelMemAccess's
 * battery capacity ratio. Switches whose support type there is 1 are skipped, but auto-sync has no
 * such check. When a usage history is given, each fixed rate is blended with the history's average
 * for that item, and the history weight grows with the number of records. CPU usage and a base
 * system drain are always added at the end.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/**
 * 计算续航时间工具类
 */
public class CalculateEnduranceUtil {

    /**
     * Each brightness step adds 0.01 to the screen factor.
     */
    private static final double PARAM_SCREEN_RATIO_WEIGHT = 0.01D;
    /**
     * Divisor for the history weight, which is the square of the record count over this value,
     * capped at 1.
     */
    private static final double PARAM_SWITCH_WEIGHT_PERCENTS = 500D;

    /**
     * 根据亮度计算出屏幕耗电的比例系数
     * @param brightness
     * @return
     */
    public static double getScreenRatioFromBrightness(int brightness) {
        // Brightness 0 gives 2.0, 125 gives 3.25 and 255 gives 4.55.
        return 2D + brightness * PARAM_SCREEN_RATIO_WEIGHT;
    }

    /**
     * 计算续航时间。
     * @param baseLastMinutes 基础剩余时间
     * @param cpuUsage Cpu占用率
     * @param wifiSwitch WIFI开关
     * @param mobileSwitch 移动网络开关
     * @param commSwitch 通讯模式
     * @param bluetoothSwitch 蓝牙是否开启
     * @param autoSync 自动同步
     * @param brightness 屏幕亮度
     * @param screenRatio 屏幕比例
     * @param gpsSwitch GPS开关
     * @param usageList 历史耗电信息
     * @return
     */
    public static int calculateEnduranceTime(Context context, int baseLastMinutes,
                                             int cpuUsage, int wifiSwitch, int mobileSwitch,
                                             int commSwitch, int bluetoothSwitch, int autoSync,
                                             int brightness, double screenRatio, int gpsSwitch,
                                             ArrayList<Map<String, Double>> usageList) {
        double pref = 0;
        double capacityRatio = PhoneModelMemAccess.getBatteryCapacityRatio();
        // A base of zero or less returns 0 at once.
        if (baseLastMinutes <= 0)
            return 0; // 没电了，直接返回吧
        // Left unchanged, the auto sentinel -2 would make the screen factor 1.98; replacing it
        // with 125 makes the factor 3.25.
        if (brightness == Const.BRIGHTNESS_AUTO) {
            // -2默认指代125亮度。
            brightness = Const.BRIGHTNESS_AUTO_DEFAULT;
        }
        // With no history, only the fixed rates are used.
        if (usageList == null || usageList.size() == 0) {
            if (PhoneModelMemAccess.getWifiSupportType() != 1) {
                if (wifiSwitch == Const.ON) {
                    pref += PREF_WIFI / capacityRatio;
                }
            }
            if (PhoneModelMemAccess
                    .getMobileDataSupportType() != 1) {
                if (mobileSwitch == Const.ON) {
                    pref += PREF_MOBILE_DATA / capacityRatio;
                }
            }
            if (PhoneModelMemAccess
                    .getCommunicationSupportType() != 1) {
                if (commSwitch == Const.ON) {
                    pref += PREF_COMM / capacityRatio;
                }
            }
            if (PhoneModelMemAccess
                    .getGpsSupportType() != 1) {
                if (gpsSwitch == Const.ON) {
                    pref += PREF_GPS / capacityRatio;
                }
            }
            if (PhoneModelMemAccess
                    .getBluetoothSupportType() != 1) {
                if (bluetoothSwitch == Const.ON) {
                    pref += PREF_BT / capacityRatio;
                }
            }
            if (autoSync == Const.ON) {
                pref += PREF_AUTO_SYNC / capacityRatio;
            }
            // The screen drain is always added: with screenRatio 1, brightness 125 and capacity
            // ratio 1 it is 0.00012 × 8 × 1 × 3.25 = 0.00312.
            pref += (PREF_WHOLE_LCD * Const.DEFAULT_SCREEN_SQUARE_INCH * screenRatio * getScreenRatioFromBrightness(brightness))
                    / capacityRatio;
        } else {
            // History weight example: 10 records give 100 / 500 = 0.2, so fixed rates count 80%
            // and history averages 20%. At 23 records or more the weight reaches 1, leaving only
            // the history averages.
            int sizeUsageList = usageList.size();

            double totalCommState = 0;
            double totalWifiState = 0;
            double totalMobileState = 0;
            double totalBrightness = 0;
            double totalBluetoothState = 0;
            double totalAutoSyncState = 0;
            double totalGpsState = 0;
            // Every map must hold all seven keys with non-null values, since each lookup is
            // unboxed into the sum.
            for (int i = 0; i < sizeUsageList; i++) {
                totalCommState += usageList.get(i).get(Const.COMM_MODE_KEY);
                totalWifiState += usageList.get(i).get(Const.WIFI_KEY);
                totalMobileState += usageList.get(i).get(Const.GPRS_KEY);
                totalBrightness += usageList.get(i).get(Const.BRIGHTNESS_KEY);
                totalBluetoothState += usageList.get(i)
                        .get(Const.BLUETOOTH_KEY);
                totalAutoSyncState += usageList.get(i).get(Const.AUTOSYNC_KEY);
                totalGpsState += usageList.get(i).get(Const.GPS_KEY);
            }

            // 历史记录越多，历史平均值所占的权重越大
            double percent = Math.min(1D, sizeUsageList * sizeUsageList / PARAM_SWITCH_WEIGHT_PERCENTS);

            // 通讯模式是否开启
            if (PhoneModelMemAccess
                    .getCommunicationSupportType() != 1) {
                if (commSwitch == Const.ON) {
                    // History averages are added without dividing by the capacity ratio, unlike
                    // the fixed part.
                    pref += PREF_COMM * (1 - percent) / capacityRatio
                            + totalCommState / sizeUsageList * percent;
                }
            }
            // 移动网络是否开启
            if (PhoneModelMemAccess
                    .getMobileDataSupportType() != 1) {
                if (mobileSwitch == Const.ON) {
                    pref += PREF_MOBILE_DATA * (1 - percent) / capacityRatio
                            + totalMobileState / sizeUsageList * percent;
                }
            }
            if (PhoneModelMemAccess
                    .getGpsSupportType() != 1) {
                if (gpsSwitch == Const.ON) {
                    pref += PREF_GPS * (1 - percent) / capacityRatio
                            + totalGpsState / sizeUsageList * percent;
                }
            }
            // wifi是否开启
            if (PhoneModelMemAccess
                    .getWifiSupportType() != 1) {
                if (wifiSwitch == Const.ON) {
                    pref += PREF_WIFI * (1 - percent) / capacityRatio
                            + totalWifiState / sizeUsageList * percent;
                }
            }

            // 屏幕
            pref += PREF_WHOLE_LCD * Const.DEFAULT_SCREEN_SQUARE_INCH * screenRatio * getScreenRatioFromBrightness(brightness)
                    * (1 - percent) / capacityRatio + totalBrightness / sizeUsageList
                    * percent;

            // 蓝牙是否开启
            if (PhoneModelMemAccess
                    .getBluetoothSupportType() != 1) {
                if (bluetoothSwitch == Const.ON) {
                    pref += PREF_BT * (1 - percent) / capacityRatio + (totalBluetoothState / sizeUsageList)
                            * percent;
                }
            }

            if (autoSync == Const.ON) {
                pref += PREF_AUTO_SYNC * (1 - percent) / capacityRatio + (totalAutoSyncState / sizeUsageList)
                        * percent;
            }
        }
        // 每分钟当前耗电量的百分比
        double temp = pref + (cpuUsage * PREF_CPU + PREF_BASE) / capacityRatio;
        // Example with no switches on, screen term 0.00312, cpuUsage 10 and capacity ratio 1: the
        // drain is 0.00312 + 0.00135 + 0.0027 = 0.00717, and a base of 100 gives 13947 after
        // truncation.
        int lastMinutes = (int) (baseLastMinutes / temp);
        // The added 1 makes the example return 13948 and makes any positive base return at least 1
        // while the drain is positive.
        return lastMinutes + 1;
    }

    // 系统的基础部分
    private static final double PREF_BASE = 0.0027D;
    // CPU 占用率耗电
    private static final double PREF_CPU = 0.000135D;
    // 全屏点亮（每平方英寸）
    private static final double PREF_WHOLE_LCD = 0.00012D;
    // WIFI耗电
    private static final double PREF_WIFI = 0.008D;
    // 移动网络
    private static final double PREF_MOBILE_DATA = 0.008D;
    // 无线蓝牙
    private static final double PREF_BT = 0.008D;
    // Gps耗电
    private static final double PREF_GPS = 0.024D;
    // 自动同步耗电
    private static final double PREF_AUTO_SYNC = 0.008D;
    // 通讯--蜂窝数据、语音和飞行模式
    private static final double PREF_COMM = 0.0027D;
}
