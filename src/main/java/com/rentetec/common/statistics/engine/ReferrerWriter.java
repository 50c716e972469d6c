package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runnable posted by StatisticsStore.setReferrer that commits the referrer string to the shared
 * statistics preferences. A null referrer removes the key, because SharedPreferences treats
 * putString with null as a remove.
 */
final class ReferrerWriter implements Runnable {

    private StatisticsStore store;
    private String referrer;

    ReferrerWriter(StatisticsStore store, String referrer) {
        this.store = store;
        this.referrer = referrer;
    }

    @Override
    public final void run() {
        if (store.context == null)
            return;

        SharedPreferences sp = store.context.getSharedPreferences("com.rentetec.common.statistics.sharedpreferences_name",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // key to store referrer
        editor.putString("key_referrer", referrer);
        editor.commit();
    }

}
