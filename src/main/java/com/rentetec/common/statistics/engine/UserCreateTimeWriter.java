/*
 * Runnable posted by StatisticsStore.setUserCreateTime that saves the value in two places. It
 * first commits it to the shared statistics preferences, then overwrites a text file named after
 * the package under StoragePaths.statisticsDirPath. getUserCreateTime reads that same file back
 * when preferences hold nothing. Without a context neither write happens.
 */
package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentetec.common.statistics.paths.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class UserCreateTimeWriter implements Runnable {

    private StatisticsStore store;
    private String userCreateTime;

    UserCreateTimeWriter(StatisticsStore store, String userCreateTime) {
        this.store = store;
        this.userCreateTime = userCreateTime;
    }

    @Override
    public final void run() {
        if (store.context == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_usercreatetime", userCreateTime);
        editor.commit();

        // also keep it in a file on external storage
        String filePath = new StringBuilder()
                .append(StoragePaths.statisticsDirPath)
                .append(store.context.getPackageName()).append(".txt")
                .toString();

        String str = userCreateTime;
        try {
            File file = new File(filePath);
            File parentFile = file.getParentFile();
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // writer below fails with an IOException.
            if (!parentFile.exists())
                parentFile.mkdirs();
            if (!file.exists())
                file.createNewFile();
            // Passing false opens the file for overwrite, so it only ever holds the latest value.
            FileWriter fw = new FileWriter(filePath, false);
            // A null value throws NullPointerException here, which the IOException catch does not
            // handle; the preference key has already been removed by then.
            fw.write(str);
            fw.close();
        } catch (IOException e) {
            // File errors are only logged; the preference copy written above is kept.
            e.printStackTrace();
        }
    }

}
