/*
 * Counts running app processes and services, and finds which packages act as home-screen
 * launchers. Process and service lists come from ActivityManager, with a fallback to
 * ProcessHelperUtil when the process list looks too short. getLauncherApps supplies the list that
 * isLauncher searches by package name. System-call failures, including OutOfMemoryError, are
 * swallowed and leave the affected value null.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

public class GlobalUtil {

    public static int getRunningAppServiceCount(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
        List<ActivityManager.RunningServiceInfo> serviceInfoList = null;
        try {
            processInfoList = activityManager.getRunningAppProcesses();
            // At most 100 services are requested; if this call throws, the process list already
            // fetched is kept.
            serviceInfoList = activityManager.getRunningServices(100);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        // A list of 4 or fewer processes, per Const.GO_POWER_MASTER_PROCESSES, is replaced with
        // the helper's list; a null list is not replaced.
        if (processInfoList != null
                && processInfoList.size() <= Const.GO_POWER_MASTER_PROCESSES) {
            processInfoList = ProcessHelperUtil.getRunningAppProcesses(context);
        }

        // Null lists add nothing, so if both calls fail the count is 0.
        int computezise = 0;
        if (processInfoList != null) {
            computezise += processInfoList.size();
        }
        if (serviceInfoList != null) {
            computezise += serviceInfoList.size();
        }
        return computezise;
    }

    /**
     * 获取launcher进程列表
     *
     * @param context
     * @return
     */
    public static List<ResolveInfo> getLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Stays null if the query throws.
        List<ResolveInfo> launchers = null;
        try {
            launchers = pm.queryIntentActivities(intent, 0);
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {

        }
        return launchers;
    }

    /**
     * 根据launcher列表判断包名是否是launcher
     *
     * @param launchers
     * @param packageName
     * @return
     */
    public static boolean isLauncher(List<ResolveInfo> launchers, String packageName) {
        // A null list or an empty package name gives false; otherwise the first activity whose
        // package matches returns true.
        boolean isLauncher = false;
        if (launchers != null && !TextUtils.isEmpty(packageName)) {
            for (int i = 0; i < launchers.size(); i++) {
                ResolveInfo resolveInfo = launchers.get(i);
                if (resolveInfo != null &&
                        resolveInfo.activityInfo != null &&
                        resolveInfo.activityInfo.packageName != null &&
                        resolveInfo.activityInfo.packageName.equals(packageName)) {
                    isLauncher = true;
                    return isLauncher;
                }
            }
        }
        return isLauncher;
    }

}
