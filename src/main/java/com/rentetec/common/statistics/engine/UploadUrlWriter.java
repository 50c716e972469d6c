package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runnable posted by StatisticsStore.setUploadUrl that commits the upload URL to the shared
 * statistics preferences. A null URL removes the saved key, and nothing happens without a context.
 */
final class UploadUrlWriter implements Runnable {

    private StatisticsStore store;
    private String url;

    UploadUrlWriter(StatisticsStore store, String url) {
        this.store = store;
        this.url = url;
    }

    @Override
    public final void run() {
        if (store.context == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // key to store upload url
        editor.putString("key_uploadurl", url);
        editor.commit();
    }

}
