/*
 * Interface constants that give the external storage root and the statistics directory path inside
 * it. Both are computed once, when the interface is first initialised. The directory path ends
 * with a separator, so callers append a file name directly.
 */
package com.rentetec.common.statistics.paths;

import android.os.Environment;

import java.io.File;

public interface StoragePaths {

    /*
     * External storage directory path
     */
	public final static String externalStoragePath = Environment.getExternalStorageDirectory().getPath();

    /*
     * Statistics directory path, ends with a separator
     */
	public final static String statisticsDirPath = buildStatisticsDirPath();

	private static String buildStatisticsDirPath() {
		new StringBuilder()
			.append(externalStoragePath).append(File.separator)
			.append("statistics_oversea");
		// Example: root /storage/emulated/0 gives /storage/emulated/0/statistics_oversea/.
		return new StringBuilder()
			.append(externalStoragePath).append(File.separator)
			.append("statistics_oversea").append(File.separator)
			.toString();
	}

}
