package com.rentetec.common.statistics.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Runnable posted by StatisticsStore.setUserCreateTimeUrl that commits the user-create-time URL to
 * the shared statistics preferences. A null URL removes the saved key, and nothing happens when
 * the store has no context.
 */
final class UserCreateTimeUrlWriter implements Runnable {

    private StatisticsStore store;
    private String url;

    UserCreateTimeUrlWriter(StatisticsStore store, String url) {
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
        // key to store userCreateTime url
        editor.putString("key_usercreatetimeurl", url);
        editor.commit();
    }

}
