/*
 * Lists running processes by scanning /proc rather than asking ActivityManager.
 * getProcFilenameList keeps all-digit entry names, which are process IDs. For each ID,
 * getProcCmdline reads the process name, and isAppStop drops names that are not installed packages
 * or whose package is stopped. getProcBeans turns the remaining processes into ProcessHelperBean
 * objects with label and ApplicationInfo. getRunningAppProcesses builds RunningAppProcessInfo
 * entries holding the pid, the uid from getProcUid and the packages sharing that uid.
 */
package com.lorvaria.lockscreen.lockscreen.data.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorvaria.lockscreen.utils.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProcessHelperUtil {

	private static final String PATH_PROC = "/proc/";
	private static ProcessFilenameFilter sProcessFilenameFilter = new ProcessFilenameFilter();

	/**
	 * 获取具有“/proc/[pid]”格式的目录名称
	 * 
	 * @return
	 */
	public static List<String> getProcFilenameList() {
		List<String> result = null;
		File procFile = new File(PATH_PROC);
		// A missing /proc, or a null listing, yields an empty list rather than null; the
		// Arrays.asList result is fixed-size, so callers must not add or remove entries.
		if (!procFile.isDirectory()) {
			result = new ArrayList<String>();
		} else {
			String[] list = procFile.list(sProcessFilenameFilter);
			if (null != list) {
				result = Arrays.asList(list);
			} else {
				result = new ArrayList<String>();
			}

		}
		return result;
	}

	/**
	 * 读取“/proc/pid/cmdline”文件中的进程名
	 * 
	 * @param procFileString
	 * @return
	 */
	public static String getProcCmdline(String procFileString) {
		// procFileString must end with a slash, as in /proc/123/, because the file name is
		// appended directly.
		String path = procFileString + "cmdline";
		String line = FileUtil.readFileToString(path);
		String result = "";
		if (!TextUtils.isEmpty(line)) {
			line = line.trim();
			// cmdline separates arguments with NUL characters, so the first piece is the process
			// name; an empty file gives an empty result.
			String[] split = line.split("\0");
			result = split[0];
		}
		return result;
	}

	/**
	 * 获取Uid的值
	 * 
	 * @param procFileString
	 * @return
	 */
	public static int getProcUid(String procFileString) {
		String path = procFileString + "status";
		String status = FileUtil.readFileToString(path);
		int uid = -1;
		if (!TextUtils.isEmpty(status)) {
			String lineSeperator = System.getProperty("line.separator");
			String[] split = status.split(lineSeperator);
			for (int index = 0; index < split.length; index++) {
				String line = split[index];
				// Takes the first field after the Uid: label, which is the real uid, e.g. Uid:
				// 10123 10123 10123 10123 gives 10123; a missing line or unparsable field leaves
				// -1.
				if (line.contains("Uid:")) {
					String[] tem = line.split("\\s+");
					if (tem.length >= 2) {
						try {
							uid = Integer.parseInt(tem[1]);
						} catch (NumberFormatException e) {
							uid = -1;
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
		return uid;
	}

	/**
	 * 根据PID生成进程相关的信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<ProcessHelperBean> getProcBeans(Context context) {
		PackageManager pm = context.getPackageManager();
		List<String> procList = getProcFilenameList();
		List<ProcessHelperBean> resultList = new ArrayList<ProcessHelperBean>();
		for (int index = 0; index < procList.size(); index++) {
			try {
				String string = PATH_PROC + procList.get(index) + "/";
				String processName = getProcCmdline(string);
				// The process name doubles as a package name, so processes whose name is not an
				// installed, non-stopped package are filtered out here before the lookup below.
				if (!TextUtils.isEmpty(processName)
						&& !isAppStop(context, processName)) {
					ProcessHelperBean myPInfo = new ProcessHelperBean();
					ApplicationInfo info = pm.getApplicationInfo(processName,
							PackageManager.GET_META_DATA);
					String labelString = pm.getApplicationLabel(info)
							.toString();
					myPInfo.setName(labelString);
					myPInfo.setProcessName(processName);
					myPInfo.setAppInfo(info);
					resultList.add(myPInfo);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
		return resultList;
	}

	/**
	 * 生成和getRunningAppProcesses()API相同的ProcessInfo信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(
			Context context) {
		List<ActivityManager.RunningAppProcessInfo> list = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		PackageManager pm = context.getPackageManager();
		List<String> procList = getProcFilenameList();
		for (int index = 0; index < procList.size(); index++) {
			try {
				String string = PATH_PROC + procList.get(index) + "/";
				// The name passed the digits-only filter, so it parses as the pid unless it
				// exceeds int range, which the catch turns into a skipped entry.
				int pid = Integer.parseInt(procList.get(index));
				String processName = getProcCmdline(string);
				if (!TextUtils.isEmpty(processName)
						&& !isAppStop(context, processName)) {
					ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
					info.pid = pid;
					info.processName = processName;
					info.uid = getProcUid(string);
					// pkgList holds every package sharing the process's uid, not only the one
					// named by the process.
					info.pkgList = pm.getPackagesForUid(getProcUid(string));
					list.add(info);
				}

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}  catch (Exception e){
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 判断应用是否处于停止状态，获取失败时视为已停止
	 * 
	 * @param ctx
	 * @param pkgName
	 * @return
	 */
	public static boolean isAppStop(Context ctx, String pkgName) {
		boolean isStop = true;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					pkgName, 0);
			// FLAG_STOPPED set means stopped; any lookup failure, such as an unknown package name,
			// also counts as stopped.
			isStop = (ai.flags & ApplicationInfo.FLAG_STOPPED) == ApplicationInfo.FLAG_STOPPED;
		} catch (Exception e) {
			isStop = true;
		}
		return isStop;
	}

	/**
	 * 文件名过滤器
	 * 
	 * @ClassName: ProcessFilenameFilter
	 * @Description: 文件名过滤器
	 * 
	 */
	final static class ProcessFilenameFilter implements FilenameFilter {

		private Pattern mPattern = null;

		public ProcessFilenameFilter() {
			// Matches names made only of digits, so 123 is accepted while self or net is rejected.
			mPattern = Pattern.compile("^[0-9]+$");
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public final boolean accept(final File dir, String fileName) {
			boolean accept = false;
			Matcher matcher = mPattern.matcher(fileName);
			if (matcher.matches()) {
				accept = true;
			}
			return accept;
		}
	}
}
