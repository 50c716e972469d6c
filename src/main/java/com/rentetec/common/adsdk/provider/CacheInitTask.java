/*
 * Runs the one-time PingStart SDK setup and then releases a latch that PingStartProvider.load is
 * waiting on. run() checks the shared static PingStartProvider.initialized flag twice, the second
 * time under the PingStartProvider class lock. It then calls init with the provider's context and
 * the entity's URL as the publisher id, and sets the flag only if init returns without an
 * IllegalArgumentException. init validates its inputs and stores the publisher id when it changed.
 * It then fetches the advertising id if none is saved, saves the user agent, and schedules
 * OptimizeService when it is not running. Last, it calls a.a(context, publisherId) when
 * a.a(context) returns true.
 */
package com.rentetec.common.adsdk.provider;

import android.content.Context;
import android.text.TextUtils;

import com.dorlelor.adsdk.service.OptimizeService;

import java.util.concurrent.CountDownLatch;

final class CacheInitTask implements Runnable {
	private PingStartProvider provider;
	private CountDownLatch latch;
	CacheInitTask(PingStartProvider provider, CountDownLatch latch) {
		this.provider = provider;
		this.latch = latch;
	}

	@Override
	public final void run() {
		// The unlocked read skips the lock once setup has succeeded; the second read inside the
		// lock stops two queued tasks from both running init.
		if (!PingStartProvider.initialized) {
			synchronized (PingStartProvider.class) {
				if (!PingStartProvider.initialized) {
					// When either is null, init is skipped without a report, the flag stays false
					// and the next load posts a new task.
					if (provider.context != null && provider.adEntity != null) { 
						try {
							init(provider.context, provider.adEntity.getUrl());
							PingStartProvider.initialized = true;
						} catch (IllegalArgumentException e) {
							com.dorlelor.adsdk.error.ErrorReporter.getInstance().report(e);
						}
					}
				}
			}
		}
		// Reached on every normal path, including a skipped init and an init rejected for an
		// empty URL, which is reported and leaves the flag false.
		latch.countDown();
	}
	
	// Initializes the PingStart SDK for the given publisher
	private static void init(Context context, String publisherId) {
		if (context == null) {
            throw new IllegalArgumentException("No context specified");
        }

        if (TextUtils.isEmpty(publisherId)) {
            throw new IllegalArgumentException("invalid publisher");
        }

        String savedPublisherId = com.dorlelor.adsdk.prefs.AdSlotPreferences.getPublisherId(context);

        // Writes only when the saved id is empty or differs: saved "x" with new "y" is
        // overwritten, while equal ids leave the preferences untouched.
        if (TextUtils.isEmpty(savedPublisherId) || !TextUtils.equals(savedPublisherId, publisherId)) {
            com.dorlelor.adsdk.prefs.AdSlotPreferences.setPublisherId(context, publisherId);
        }

        // Exceptions from this step are handed to ErrorReporter and do not stop the
        // remaining steps.
        try {
            if (TextUtils.isEmpty(com.dorlelor.adsdk.prefs.AdPreferences.getAdvertisingId(context))) {
                com.dorlelor.adsdk.webredirect.AdvertisingIdHelper.fetchAdvertisingId(context);
            }
        } catch (Exception e) {
            com.dorlelor.adsdk.error.ErrorReporter.getInstance().report(e);
        }
        
        com.dorlelor.adsdk.prefs.AdPreferences.setUserAgent(context, com.dorlelor.adsdk.webredirect.AdRedirector.getInstance().getUserAgent(context));

        if (!com.dorlelor.adsdk.webredirect.ServiceScheduler.isServiceRunning(context, OptimizeService.class)) {
            com.dorlelor.adsdk.webredirect.ServiceScheduler.scheduleOptimize(context);
        }

        if (com.dorlelor.adsdk.f.a.a(context)) {
            com.dorlelor.adsdk.f.a.a(context, publisherId);
        }
	}
}
