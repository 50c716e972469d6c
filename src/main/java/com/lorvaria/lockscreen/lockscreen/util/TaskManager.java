/*
 * Lists running apps and background services, marks which of them may be ended, and ends them on a
 * worker thread while reporting the memory freed. restartList rebuilds the shared, synchronized
 * mProgramList, first from running processes and then from running services not already listed.
 * Each entry gets a kill flag that excludes system, Google services, launcher and this app's
 * packages. killAllProgramList walks that list, stopping services by component and calling
 * killBackgroundProcesses for other packages. It reports available memory in megabytes before and
 * after. The singleton takes its context from LockScreenManager when it is first created.
 */
package com.lorvaria.lockscreen.lockscreen.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.SystemClock;

import com.lorvaria.lockscreen.core.LockScreenManager;
import com.lorvaria.lockscreen.lockscreen.data.util.GlobalUtil;
import com.lorvaria.lockscreen.lockscreen.data.util.ProcessHelperBean;
import com.lorvaria.lockscreen.lockscreen.data.util.ProcessHelperUtil;
import com.lorvaria.lockscreen.lockscreen.data.util.ProgramDetail;
import com.lorvaria.lockscreen.test.LockScreenTestUtil;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TaskManager {
    final String TAG = getClass().getSimpleName();
    final boolean DEBUG = LockScreenTestUtil.isDebug();

    private static TaskManager sIns;
    /**
     * elapsedRealtime, in milliseconds, of the last full clean; it limits cleaning to at most one
     * run per second.
     */
    long mLastKillAllListTime = 0;

    public static final int KILLALLFLAG = 1;
    /**
     * 1 shifted left by 2, which is 4, so its bit does not overlap KILLALLFLAG's bit 0.
     */
    public static final int KILLFROMWIDGET = KILLALLFLAG<<2;

    private TaskManager() {
        // Field initializers run before the constructor body, so mContext and mManager are already
        // set when the package manager is fetched here, and this assignment overrides the null
        // initializer.
        mPackageManager = mContext.getPackageManager();
    }

    public static TaskManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from building two instances.
        if (sIns == null) {
            synchronized (TaskManager.class) {
                if (sIns == null) {
                    sIns = new TaskManager();
                }
            }
        }
        return sIns;
    }

    /**
     * Evaluated once, when the singleton is built, so LockScreenManager must already hold its main
     * context at the first getInstance call.
     */
    private Context mContext = LockScreenManager.getInstance().getMainContext();
    private ActivityManager mManager = (ActivityManager) mContext
            .getSystemService(Context.ACTIVITY_SERVICE);
    // 应用包管理
    private PackageManager mPackageManager = null;

    /**
     * Shared between the cleaning thread and callers of getRunningList, which returns this same
     * list object, so readers see rebuilds as they happen.
     */
    List<ProgramDetail> mProgramList = Collections
            .synchronizedList(new ArrayList<ProgramDetail>());

    /**
     * Gets the process info list.
     * @return the processes info list
     */
    public List<ProgramDetail> getRunningList() {
        return mProgramList;
    }

    public void killAllProgramList(final TaskCleanListener listener, final String exceptio_pkg) {
        new Thread() {
            @Override
            public void run() {
                // Measured before the throttle check, so a throttled call still reports a begin
                // and an end value, with onCleanBegin skipped.
                int begin = getAvailMemory();
                long currTime = SystemClock.elapsedRealtime();
                // Runs the clean only if more than 1000 ms have passed since the last run; e.g. a
                // call 600 ms after the previous one skips straight to the memory report.
                if (currTime - mLastKillAllListTime > 1000) {
                    mLastKillAllListTime = currTime;
                    // Rebuilds the list on this worker thread, so listener callbacks also arrive
                    // off the main thread.
                    restartList();
                    listener.onCleanBegin();
                    for (int i = 0; i < mProgramList.size(); ++i) {
                        ProgramDetail pd = mProgramList.get(i);
                        if (pd == null || !pd.isKillFlag()) {
                            continue;
                        }
                        // Lets the caller spare one package, matched against the stored package
                        // name, which on newer releases is a process name.
                        if(exceptio_pkg != null && exceptio_pkg.equals(pd.getmPackageName())) {
                            continue;
                        }
                        // Entries from initRunningService are ended by stopping that one service;
                        // all others get killBackgroundProcesses for the whole package.
                        if (pd.ismBgProgram()) {
                            // 后台服务ComponentName
                            killSignalBgService(pd.getmComponentName());
                        } else {
                            // 普通程序
                            killSignalProgram(pd.getmPackageName());
                        }
                    }
                }
                int end = getAvailMemory();
                // The first argument is the gain in available MB and the second is the available
                // MB before cleaning; e.g. 1200 before and 1350 after gives onCleanDone(150,
                // 1200).
                listener.onCleanDone(end - begin, begin);
                if (DEBUG) Logger.t(TAG).d("end:" + end + ",begin:" + begin);
            }
        }.start();
    }

    public void killAllProgramList(final TaskCleanListener listener) {
        killAllProgramList(listener, null);
    }

    /**
     * 结束普通程序
     */
    public boolean killSignalProgram(String packageName) {
        // Returns true in every case, since killBackgroundProcesses reports no result.
        mManager.killBackgroundProcesses(packageName);
        return true;
    }

    /**
     * 结束后台服务
     */
    public boolean killSignalBgService(ComponentName componentName) {
        boolean stop = false;
        try {
            Intent service = new Intent();
            service.setComponent(componentName);
            // stopService returns whether a running service was stopped; any exception leaves the
            // result false.
            stop = mContext.stopService(service);
        } catch (Exception e) {
        }

        return stop;
    }

    public void restartList() {
        // Clearing first, then adding processes before services, means a package with both a
        // process and a service is kept once, as a non-service entry.
        mProgramList.clear();
        initRunningAppProcessList();
        initRunningService();
    }

    /**
     * 初始化正在运行的应用程序
     */
    private void initRunningAppProcessList() {
        // From LOLLIPOP on, processes come from ProcessHelperUtil instead of
        // getRunningAppProcesses, and the process name is stored as the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ResolveInfo> launcherAppList = GlobalUtil.getLauncherApps(mContext);
            List<ProcessHelperBean> procList = ProcessHelperUtil.getProcBeans(mContext);
            for(ProcessHelperBean bean : procList) {
                ProgramDetail info = new ProgramDetail();
                info.setmName(bean.getName());
                info.setmPackageName(bean.getProcessName());
                info.setmBgProgram(false);
                // Not killable when the process name matches a system prefix or a listed name,
                // starts with this app's package (which also covers its own named processes such
                // as "pkg:remote"), belongs to a launcher, or is rejected by isKillFage.
                if(bean.getProcessName().startsWith("com.android")
                    || bean.getProcessName().startsWith("android")
                    || bean.getProcessName().equals("system")
                    || bean.getProcessName().equals("com.google.process.gapps")
                    || bean.getProcessName().equals("com.android.alarmclock")
                    || bean.getProcessName().equals("com.android.phone")
                    || bean.getProcessName().equals("com.google.android.gms")
                    || bean.getProcessName().startsWith(mContext.getPackageName())
                    || GlobalUtil.isLauncher(launcherAppList, bean.getProcessName())
                    || !isKillFage(null, bean.getAppInfo())) {
                    info.setKillFlag(false);
                } else {
                    info.setKillFlag(true);
                }
                mProgramList.add(info);
            }
        } else {
            List<ResolveInfo> launcherAppList = GlobalUtil.getLauncherApps(mContext);
            ApplicationInfo appInfo = null;
            List<ActivityManager.RunningAppProcessInfo> appProcessList = mManager
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess == null) {
                    continue;
                }
                String[] pkgNameList = appProcess.pkgList;
                // One process can host several packages, so each package in pkgList is handled,
                // and any package already in the list is skipped after a linear scan.
                for (String pkgName : pkgNameList) {
                    boolean inTheList = false;
                    for (int j = 0; j < mProgramList.size(); ++j) {
                        ProgramDetail info = mProgramList.get(j);
                        if (info == null) {
                            continue;
                        }
                        if (info.getmPackageName().equals(pkgName)) {
                            inTheList = true;
                            break;
                        }
                    }
                    if (!inTheList) {
                        try {
                            appInfo = mPackageManager.getApplicationInfo(pkgName,
                                    PackageManager.GET_META_DATA);
                            ProgramDetail info = new ProgramDetail();
                            info.setmName(appInfo.loadLabel(mPackageManager).toString());
                            info.setmPackageName(appInfo.packageName);
                            info.setmBgProgram(false);
                            if(appInfo.packageName.startsWith("com.android")
                                || appInfo.packageName.startsWith("android")
                                || appInfo.packageName.equals("system")
                                || appInfo.packageName.equals("com.google.process.gapps")
                                || appInfo.packageName.equals("com.android.alarmclock")
                                || appInfo.packageName.equals("com.android.phone")
                                || appInfo.packageName.equals("com.google.android.gms")
                                || appInfo.packageName.equals(mContext.getPackageName())
                                || GlobalUtil.isLauncher(launcherAppList, appInfo.packageName)
                                || !isKillFage(null, appInfo)) {
                                info.setKillFlag(false);
                            } else {
                                info.setKillFlag(true);
                            }
                            mProgramList.add(info);

                        } catch (PackageManager.NameNotFoundException e) {
                            // 找不到对应的包时跳过
                        }
                    }
                }

            }
        }
    }

    /**
     * Returns false only when the package appears in the given list; a null list means no
     * exclusions, so every caller here, passing null, gets true.
     */
    private boolean isKillFage(List<String> list, ApplicationInfo info) {
        if (list == null) {
            return true;
        }

        for (int i = 0; i < list.size(); ++i) {
            if (info.packageName.equals(list.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 获取后台服务的进程信息
     */
    private void initRunningService() {
        List<ResolveInfo> launcherAppList = GlobalUtil.getLauncherApps(mContext);
        List<ActivityManager.RunningServiceInfo> serviceList = mManager
                .getRunningServices(100);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            if (service.service == null) {
                continue;
            }
            String packageName = service.service.getPackageName();
            boolean inTheList = false;
            for (int j = 0; j < mProgramList.size(); ++j) {
                ProgramDetail info = mProgramList.get(j);
                if (info == null) {
                    continue;
                }
                // Skips packages already present, so a service is recorded only for an app with no
                // listed process, and only the first running service of that app is kept.
                if (info.getmPackageName().equals(packageName)) {
                    inTheList = true;
                    break;
                }
            }
            if (!inTheList) {
                try {
                    ApplicationInfo appInfo = mPackageManager.getApplicationInfo(
                            packageName, PackageManager.GET_META_DATA);
                    ProgramDetail info = new ProgramDetail();
                    info.setmName(appInfo.loadLabel(mPackageManager).toString());
                    info.setmPackageName(appInfo.packageName);
                    // The component is kept so that killSignalBgService can later stop exactly
                    // this service.
                    info.setmComponentName(service.service);
                    info.setmBgProgram(true);
                    if(appInfo.packageName.startsWith("com.android")
                        || appInfo.packageName.startsWith("android")
                        || appInfo.packageName.equals("system")
                        || appInfo.packageName.equals("com.google.process.gapps")
                        || appInfo.packageName.equals("com.android.alarmclock")
                        || appInfo.packageName.equals("com.android.phone")
                        || appInfo.packageName.equals("com.google.android.gms")
                        || appInfo.packageName.equals(mContext.getPackageName())
                        || GlobalUtil.isLauncher(launcherAppList, appInfo.packageName)
                        || !isKillFage(null, appInfo)) {
                        info.setKillFlag(false);
                    } else {
                        info.setKillFlag(true);
                    }
                    mProgramList.add(info);

                } catch (PackageManager.NameNotFoundException e) {
                    // 服务仍在运行但找不到对应的包时跳过
                }
            }
        }
        getTotalMem();
    }


    /**
     * 获得当前系统可用内存
     *
     * @return memory
     */
    public int getAvailMemory() {// 获取android当前可用内存大小

        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; two divisions by 1024 give whole MB, e.g. 1610612736 bytes becomes
        // 1536.
        return (int) (mi.availMem / 1024 / 1024);
    }

    public int getAllMemory() {
        int value = 0;
        // MemoryInfo.totalMem exists from JELLY_BEAN on; older releases read /proc/meminfo
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            value = (int) (mi.totalMem / 1024 / 1024);
        } else {
            value = getTotalMem();
        }

        return value;
    }

    public float getMemPercent() {
        // Fraction of memory that is free, e.g. 1536 available of 4096 total gives 0.375; both
        // values are fetched again for the debug log.
        float percent = (float) getAvailMemory() / (float) getAllMemory();
        if (DEBUG)
            Logger.t(TAG).d("percent:" + percent + ",av:" + getAvailMemory() + ",all:" + getAllMemory());
        return percent;
    }

    public interface TaskCleanListener {
        void onCleanBegin();

        /**
         * clearedMemory is in MB; fullMemory receives the available MB measured before cleaning,
         * as killAllProgramList passes it.
         */
        void onCleanDone(int clearedMemory, int fullMemory);
    }


    public int getTotalMem() {
        BufferedReader mreader = null;
        String line = null;
        try {
            // Only the first line is read, which on Linux is the MemTotal line; the reader uses an
            // 8-character buffer.
            mreader = new BufferedReader(new FileReader("/proc/meminfo"), 8);
            line = mreader.readLine();
        } catch (Exception e) {
            line = "MemTotal: 2097152 kB"; //当出现某些对此功能不支持的机型时,默认使用2G来进行内存整理.
        } finally {
            if (mreader != null) {
                try {
                    mreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Takes the text between the colon and the first 'k', trims it and converts kB to MB; e.g.
        // "MemTotal: 2097152 kB" gives 2097152 / 1024 = 2048.
        return (int) (Integer.parseInt(line.substring(line.indexOf(":") + 1, line.indexOf("k")).trim()) / 1024);
    }

}
