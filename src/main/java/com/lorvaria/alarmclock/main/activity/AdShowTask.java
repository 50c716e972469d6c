/*
 * Runs on the UI thread and hands the fragment's current AdState to both its alarm adapter and its
 * tab adapter.
 */
package com.lorvaria.alarmclock.main.activity;

final class AdShowTask implements Runnable {

    private AdCallback listener;

    AdShowTask(AdCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Both adapters must exist; if either is null, neither gets the ad. The state is read when
        // the task runs, so it reflects the latest load.
        if (listener.fragment.alarmAdapter != null && listener.fragment.tabAdapter != null) {
            listener.fragment.alarmAdapter.setAdData(listener.fragment.clockFeatures);
            listener.fragment.tabAdapter.setAdData(listener.fragment.clockFeatures);
        }
    }
}
