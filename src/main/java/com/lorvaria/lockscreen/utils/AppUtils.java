/*
 * Static helpers over PackageManager, ActivityManager, UsageStatsManager and activity launching.
 * Many of them turn failures into a default value (false, null, 0 or an empty string) instead of
 * throwing. Several launch helpers go through startActivitySafely, which catches any exception and
 * reports success as a boolean. Package, task and process queries read live system state on each
 * call; only the install time is cached in a static field. Usage access is judged by asking for a
 * year of usage stats and treating any result as proof that access is granted.
 */
package com.lorvaria.lockscreen.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class AppUtils {

    /**
     * 判断应用程序是否已经安装
     *
     * @param context
     * @param packname
     *
     * @return
     */
    public static boolean isAppInstall(Context context, String packname) {

        // Null arguments return false without asking the package manager.
        if (null == context || null == packname) return false;

        PackageInfo info = null;

        // An unknown package makes getPackageInfo throw, and the empty catch leaves info null so
        // the result is false; every other exception is treated the same way.
        try {
            info = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (Exception e) {}

        if (null == info) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转到系统的默认浏览器
     *
     * @param context
     * @param url
     *
     * @return
     */
    public static boolean gotoBrowser(Context context, String url) {

        boolean ret = false;

        // The do/while(false) lets each failed check break to the single return, so ret stays
        // false unless startActivity returns normally.
        do {

            if (url == null) break;

            Uri uri = Uri.parse(url);
            if (uri == null) break;

            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // NEW_TASK is required when context is not an activity, such as an application context
            // or a service.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(intent);
                ret = true;
                break;
            } catch (ActivityNotFoundException e) {
                break;
            } catch (Exception e) {
                break;
            }

        } while (false);

        return ret;
    }


    /**
     * Returns 0 when the package is missing or the lookup throws.
     */
    public static int getAppVersionCode(Context context, String packageName) {

        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns the empty string on failure; a versionName that the package leaves unset comes back
     * as null.
     */
    public static String getAppVersionName(Context context, String packageName) {

        String version = "";

        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * 安全启动一个activity.
     * @param context
     * @param intent
     */
    public static boolean startActivitySafely(Context context, Intent intent) {

        // Stays false unless startActivity returns normally, so false means the launch threw, for
        // example because no activity matched the intent.
        boolean success = false;

        try {
            context.startActivity(intent);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * flag is passed as the request code, which comes back to the activity's onActivityResult.
     */
    public static boolean startActivityForResultSafely(Activity context, Intent intent, int flag) {

        boolean success = false;

        try {
            context.startActivityForResult(intent, flag);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * @param context
     * @return 获取当前进程名字
     */
    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running process list and returns null if no entry
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    public static boolean isOnForeground(Context context, String packageName) {

        boolean result = false;

        do {

            // Null inputs leave result false.
            if (null == context || null == packageName) break;

            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

                // Only the top task is requested; an empty list leaves result false, and the
                // package of its top activity must match exactly.
                if (!runningTaskInfos.isEmpty()) {
                    String topActivityPackagerName = runningTaskInfos.get(0).topActivity.getPackageName();
                    if (topActivityPackagerName.equals(packageName))
                    {
                        result = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception is swallowed and read as not in the foreground.
                break;
            }

        } while (false);

        return result;
    }


    /**
     * 判断指定的Activity是否处于显示状态
     *
     * @param context
     * @return
     */
    public static boolean isActivityTop(Context context, String className) {
        // The top activity's fully qualified class name must equal className; an empty task list
        // makes get(0) throw, and the catch turns that into false.
        boolean ret = false;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo info = list.get(0);
            String currentActivityName = info.topActivity.getClassName();
            if (currentActivityName.equals(className)) {
                ret = true;
            }
        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED, so read-only or
     * removed storage gives null.
     */
    public static String getSdcardDir() {
        String sdcard = null;
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            sdcard = Environment.getExternalStorageDirectory().toString();
        }
        return sdcard;
    }

    // 跳转google play商店中指定应用的页面
    public static void gotoGooglePlay(final Context context, String mPkgName) {
        // Tries the market scheme first so an installed store app opens the page; mPkgName is
        // appended without encoding.
        Uri uri = Uri.parse("market://details?id=" + mPkgName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 启动到应用市场
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is null when nothing handles the intent; the fallback reuses the same
        // intent with a web address for a browser, and if that also resolves to nothing, the call
        // does nothing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils.startActivitySafely(context, intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mPkgName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils.startActivitySafely(context, intent);
            }
        }
    }

    // 进入应用市场App的评分页面
    public static void gotoMarketRate(Context context) {
        // Same two-step fallback as gotoGooglePlay, but always for this app's own package.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 启动到应用市场
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 判断是否有安装市场
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            AppUtils.startActivitySafely(context, intent);
        } else {
            // 如果没有安装市场，使用浏览器打开
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AppUtils.startActivitySafely(context, intent);
            }
        }
    }

    // 安装apk包, 参数filePath ：包全路径
    public static void installApk(String filePath, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // MIME type the system package installer matches on.
        String type = "application/vnd.android.package-archive";
        // filePath must be an absolute path. From Android 7 a file URI may not leave the app, so
        // the file goes through the app's FileProvider, with read access granted to the
        // installer. A failure to start is only logged inside startActivitySafely, and this method
        // reports nothing.
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath))
                : Uri.parse("file://" + filePath);
        // setDataAndType is used because setData clears the type and setType clears the data, so
        // calling them separately would lose one.
        intent.setDataAndType(uri, type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(context, intent);
    }

    // 打开应用
    public static boolean launchApp(Context context, String packageName) {

        boolean result = false;

        try {
            // A package that is not installed or has no launcher activity yields a null intent;
            // result is true only if startActivity returns normally, and any exception is logged
            // and gives false.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reports whether pkgname provides a home-screen activity, by listing every ACTION_MAIN plus
     * CATEGORY_HOME activity and scanning for that package.
     */
    public static boolean isLaunchApp(String pkgname, Context context) {

        boolean ret = false;

        do {

            if (pkgname == null || context == null) {
                break;
            }

            Intent mainIntent = new Intent();
            mainIntent.addCategory(Intent.CATEGORY_HOME);
            mainIntent.setAction(Intent.ACTION_MAIN);

            PackageManager pm = context.getPackageManager();

            List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
            if (null != list) {
                // Stops at the first matching entry; a null list, or entries missing activityInfo
                // or a package name, are skipped and leave ret false.
                for (ResolveInfo ri : list) {
                    if (null != ri.activityInfo
                            && null != ri.activityInfo.packageName
                            && ri.activityInfo.packageName.equals(pkgname)) {
                        ret = true;
                        break;
                    }
                }
            }

        } while (false);

        return ret;
    }


    /**
     * 判断给定的组件是否为一个可以启动的activity
     *
     * @param context
     * @param cn
     * @return
     */
    public static boolean isActivity(Context context, ComponentName cn) {

        boolean ret = false;

        do {

            if (context == null || cn == null) {
                break;
            }

            try {

                PackageManager pm = context.getPackageManager();

                Intent intent = new Intent();
                intent.setComponent(cn);

                // An intent carrying only a component resolves to that component among activities,
                // so a non-empty list means cn names a known activity, while a service or receiver
                // component gives an empty list.
                List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
                if (list != null && !list.isEmpty()) {
                    ret = true;
                } else {
                    ret = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);

        return ret;
    }

    /**
     * Returns null for null inputs, an unknown package, or an OutOfMemoryError while the icon
     * loads; the error is swallowed.
     */
    public static Drawable getAppIcon(Context context, String pkgname) {

        Drawable icon = null;

        if (context != null && pkgname != null) {
            try {

                PackageManager pm = context.getPackageManager();

                ApplicationInfo info = pm.getApplicationInfo(pkgname, 0);
                icon = info.loadIcon(pm);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oe) {

            }
        }

        return icon;
    }

    /**
     * Same null-on-failure rules as getAppIcon, but reads the icon of one activity instead of the
     * whole application.
     */
    public static Drawable getComponentIcon(Context context, ComponentName componentName) {
        Drawable icon = null;
        if (context != null && componentName != null) {
            try {

                PackageManager pm = context.getPackageManager();
                icon = pm.getActivityIcon(componentName);

            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oe) {

            }
        }
        return icon;
    }

    /**
     * Returns the empty string when the package is unknown or any call throws, including a null
     * context.
     */
    public static String getAppName(Context context, String pkgname) {

        String appName = "";

        try {
            PackageManager pm = context.getPackageManager();

            appName = pm.getApplicationLabel(
                    pm.getApplicationInfo(pkgname, 0)).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return appName;
    }

    /**
     * 通过包名来获取一个可以用来打开该应用的 activity intent
     *
     * @param pkgName
     * @param context
     * @return
     * @Title: 通过包名来获取一个可以用来打开该应用的 activity intent
     */
    public static Intent getIntentForPkgname(String pkgName, Context context) {

        // Null when either argument is null or the package has no launch intent.
        Intent intent = null;

        do {

            if (pkgName == null || context == null) {
                break;
            }

            PackageManager pm = context.getPackageManager();
            intent = pm.getLaunchIntentForPackage(pkgName);

        } while (false);

        return intent;
    }

    /**
     * Opens the system accessibility settings screen as a new task; a failure is only logged.
     */
    public static void gotoAccessibilitySettings(Context context) {

        Intent intent = new Intent(
                Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.startActivitySafely(context, intent);
    }

    /**
     * Looks back one calendar year from now: if the call runs at time T, startTime is T minus one
     * year and endTime is T, queried in yearly buckets.
     */
    @TargetApi(21)
    private static boolean isOpenUsageState(Context context) {

        Calendar calendar = Calendar.getInstance();
        long endTime = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();

        List<UsageStats> list = queryUserState(context, UsageStatsManager.INTERVAL_YEARLY,
                startTime, endTime);

        // Without usage access the query yields nothing, so any non-empty list is read as granted,
        // and an empty or null list as not granted.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @TargetApi(21)
    public static List<UsageStats> queryUserState(Context content, int intervalType, long beginTime,
                                                  long endTime) {
        // stats stays null if the service is unavailable or the query throws, so callers must
        // check for null as well as empty.
        List<UsageStats> stats = null;
        try {
            UsageStatsManager usageStatsManager = (UsageStatsManager) content
                    .getSystemService(Context.USAGE_STATS_SERVICE);
            stats = usageStatsManager.queryUsageStats(intervalType, beginTime, endTime);
        } catch (Exception e) {

        }

        return stats;
    }

    public static void gotoUsageSetting(Context context) {

        // Opens the system screen where the user grants usage access; a failure is only logged.
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppUtils.startActivitySafely(context, intent);
    }

    public static boolean haveRequestPermission(Context context) {

        // Usage access exists only from API 21, so older versions report true without checking.
        if (Build.VERSION.SDK_INT >= 21) {
            return isOpenUsageState(context);
        }
        return true;
    }

    /**
     * This app's first install time in milliseconds since the epoch; 0 means not read yet, so a
     * failed read is retried on the next call.
     */
    private static long sInstallTime = 0;

    public static long getUserInstallTime(Context context) {
        if (sInstallTime != 0)
            return sInstallTime;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packInfo = manager.getPackageInfo(context.getPackageName(), 0);
            sInstallTime = packInfo.firstInstallTime;
            return sInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sInstallTime;
    }

    public static boolean isProcessAlive(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = am
                .getRunningAppProcesses();
        // The process list is read fresh on each call, and a pid absent from it gives false.
        for (ActivityManager.RunningAppProcessInfo appInfo : runningAppProcessInfos) {
            if (appInfo.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the empty string for null inputs or a null label.
     */
    public static String getAppName(Context context, ApplicationInfo info) {
        if (context == null || info == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        CharSequence name = info.loadLabel(pm);
        return name == null ? "" : name.toString();
    }

    /**
     * Unlike the overload that takes a package name, this one catches no exception or
     * OutOfMemoryError.
     */
    public static Drawable getAppIcon(Context context, ApplicationInfo info) {

        if (context == null || info == null) {
            return null;
        }

        PackageManager pm = context.getPackageManager();

        return info.loadIcon(pm);
    }
}
