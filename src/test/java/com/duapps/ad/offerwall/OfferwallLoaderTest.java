/*
 * Drives OfferwallLoader with a view that records each callback as a short string, then compares
 * the whole list after each load. The first load must report a refreshing start, one ad whose id
 * equals the number given to the loader, and success. After stopRefreshing, loading page 2 must
 * report only that no data is left.
 */
package com.duapps.ad.offerwall;

import static org.junit.Assert.assertEquals;

import com.duapps.ad.entity.AdDataNativeAd;
import com.duapps.ad.offerwall.ui.OfferwallView;
import com.lorvaria.alarmclock.main.LaunchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The offerwall's public load: a page of ads from the DU ad-list requester handed to its view, and the end
 * of the list once the pages are used up.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferwallLoaderTest {

    /**
     * Shared by the view and the test, and cleared between loads so each assertion sees only the
     * calls of that load.
     */
    final List<String> calls = new ArrayList<>();

    final OfferwallView view = new OfferwallView() {
        @Override
        public void onLoadStart(boolean refreshing) {
            calls.add("start " + refreshing);
        }

        @Override
        public void onLoadFailed(boolean refreshing, int code, long elapsed) {
            calls.add("failed " + code);
        }

        @Override
        public void onAdsLoaded(List ads) {
            StringBuilder ids = new StringBuilder("ads");
            // Each ad is cast to AdDataNativeAd, so any other element type fails the test with a
            // ClassCastException.
            for (Object ad : ads) ids.append(' ').append(((AdDataNativeAd) ad).getAdData().id);
            calls.add(ids.toString());
        }

        @Override
        public void onNativeAdsLoaded(List ads) {
            calls.add("native " + ads.size());
        }

        @Override
        public void onLoadFinished(int code, long elapsed) {
            calls.add("finished " + code);
        }

        @Override
        public void onLoadSuccess(boolean refreshing, long elapsed) {
            calls.add("success " + refreshing);
        }

        @Override
        public void onNoMoreData() {
            calls.add("no more");
        }
    };

    @Test
    public void loadHandsAPageOfAdsToTheViewUntilNoneAreLeft() throws Exception {
        OfferwallLoader loader = new OfferwallLoader(10301, view, RuntimeEnvironment.getApplication());
        loader.load(1);
        LaunchTest.settle(4);
        assertEquals(List.of("start true", "ads 10301", "success true"), calls);
        calls.clear();
        // The stand-in's list holds one page.
        loader.stopRefreshing();
        // The assertion requires that page 2 calls onNoMoreData alone, with no start, ads or
        // success callback.
        loader.load(2);
        LaunchTest.settle(4);
        assertEquals(List.of("no more"), calls);
        loader.destroy();
    }
}
