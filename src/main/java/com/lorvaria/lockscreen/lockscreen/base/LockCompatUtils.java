/*
 * Static helpers for coexisting with other lock-screen apps. getLockScreenApps finds every
 * activity that answers a shared action and category. getLockPriority ranks a package, first
 * through LockPriorityController and then through a fixed table. compareLockPriority orders two
 * packages so that unregistered apps still get a strict order. hasOtherLockScreenApp decides
 * whether BaseLockScreenActivity binds its broadcast helper. BroadcastLockLifeHelper uses the
 * priority methods to settle which lock screen stays.
 */
package com.lorvaria.lockscreen.lockscreen.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.annotation.Nullable;

import com.lorvaria.lockscreen.lockscreen.base.controller.LockPriorityController;
import com.lorvaria.lockscreen.setting.data.LockScreenPreferenceController;

import java.util.HashMap;
import java.util.List;

/**
 * 管理其他LockScreen兼容相关
 *
 */

public class LockCompatUtils {

    /**
     * 获取app锁屏优先级
     * @param packageName 包名
     * @return Integer 获取到的优先级，未注册LockScreen返回null
     */
    @Nullable
    public static Integer getLockPriority(Context context, String packageName) {
        // The controller's value always takes precedence; the table is checked only when it
        // returns null.
        Integer priority = LockPriorityController.getInstance(context).getLockPriority(packageName);
        // Builds a new five-entry table on every call; a package found in neither place returns
        // null.
        return priority == null ? new HashMap<String, Integer>() {{
            put("com.fafa.earnmoney", 999);
            put("com.fafa.luckycash", 998);
            put("com.fafa.earncash", 997);
            put("com.fafa.applocker", 996);
            put("com.fafa.fafabooster", 995);
        }}.get(packageName) : priority;
    }

    /**
     * 比较两个App优先级
     *
     * @param packageName1 app1
     * @param packageName2 app2
     * @return >0 packageName1 高优先级; 0 同优先级 ; <0 packageName1 低优先级
     */
    public static int compareLockPriority(Context context, String packageName1, String packageName2) {
        Integer priority1 = getLockPriority(context, packageName1);
        Integer priority2 = getLockPriority(context, packageName2);
        if (priority1 != null && priority2 != null) {
            // Both priorities are known, so the difference is returned, e.g. 995 against 998 gives
            // -3, and the first package loses.
            return priority1 - priority2;
        } else if (priority1 != null) {
            // A package with a known priority always outranks one without.
            return 1;
        } else if (priority2 != null) {
            return -1;
        }

        // Neither priority is known, so the names are compared lexicographically; only identical
        // names give 0.
        return packageName1.compareTo(packageName2);
    }

    /**
     * 是否拥有其他锁屏软件
     *
     * @return
     */
    public static boolean hasOtherLockScreenApp(Context context) {
        List<ResolveInfo> lockScreenInfos = getLockScreenApps(context);
        boolean ret = false;
        // Returns true at the first activity that belongs to another package; an empty query
        // result gives false.
        for (ResolveInfo info : lockScreenInfos) {
            if (!info.activityInfo.packageName.equals(context.getPackageName())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 是否安装的是最高优先级的锁屏，并开启了锁屏显示
     * @param context
     * @return
     */
    public static boolean isInstalledHighestPriorityAndOpenApp(Context context) {
        List<ResolveInfo> lockScreenInfos = getLockScreenApps(context);
        boolean isHighestPriority = true;
        LockScreenPreferenceController preferenceController = LockScreenPreferenceController.getInstance(context);
        for (ResolveInfo info : lockScreenInfos) {
            String packageName = info.activityInfo.packageName;
            boolean isOpen = preferenceController.isLockScreenOpen(packageName);
            // This app's own package compares as 0 with itself, so it never counts against the
            // result.
            int priorityCompare = LockCompatUtils.compareLockPriority(context, packageName, context.getPackageName());
            // Only a higher-ranked package whose lock screen is switched on in the preferences
            // makes the result false.
            if(priorityCompare > 0 && isOpen) {
                isHighestPriority = false;
                break;
            }
        }

        return isHighestPriority;
    }

    /**
     * 获取所有锁屏
     *
     * @return
     */
    private static List<ResolveInfo> getLockScreenApps(Context context) {
        Intent intent = new Intent(INTENT_LOCKSCREEN_ACTION, null);
        intent.addCategory(INTENT_LOCKSCREEN_ACTION_CATEGORY);

        PackageManager packageManager = context.getPackageManager();
        // Flags 0: every activity that matches the action and category is returned.
        List<ResolveInfo> lockScreenInfos = packageManager.queryIntentActivities(intent, 0);
        return lockScreenInfos;
    }

    /**
     * 获取App的VersionCode
     *
     * @param packageName
     * @return
     */
    public static int getAppVersionCode(Context context, String packageName) {
        // Stays 0 when the lookup fails for any reason, including a package that is not installed.
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //锁屏意图
    private static final String INTENT_LOCKSCREEN_ACTION = "com.fafa.lockscreenaction";
    private static final String INTENT_LOCKSCREEN_ACTION_CATEGORY = "com.fafa.lockscreenaction.category";
}
