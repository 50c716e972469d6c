/*
 * Checks AdRedirector against the local server from StandInServer. follow loads a click url and
 * returns the single callback it produces. Known slots must end at a market link with SUCCESS, and
 * an unknown slot must end in ERROR with a null target.
 */
package com.dorlelor.adsdk.webredirect;

import static org.junit.Assert.assertEquals;

import com.lorvaria.alarmclock.StandInServer;
import com.lorvaria.alarmclock.main.LaunchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad's click url followed through the stand-in server's tracking redirects to its market link.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRedirectorTest {

    /**
     * Each callback is recorded as its type and target joined by a space. The loop settles up to
     * 200 times until a result arrives, then settles four more times so that a second, unwanted
     * callback would also be caught. Exactly one result must come, and the list is the failure
     * message.
     */
    static String follow(String url) throws Exception {
        final List<String> results = new ArrayList<>();
        AdRedirector.getInstance().load(RuntimeEnvironment.getApplication(), url,
                (type, target) -> results.add(type + " " + target), 10000);
        for (int i = 0; i < 200 && results.isEmpty(); i++) LaunchTest.settle(1);
        LaunchTest.settle(4);
        assertEquals(results.toString(), 1, results.size());
        return results.get(0);
    }

    @Test
    public void clickUrlIsFollowedToItsMarketLink() throws Exception {
        String server = StandInServer.start();
        assertEquals(AdRedirector.RedirectCallback.SUCCESS + " market://details?id=com.lorvaria.flashlight",
                follow(server + "/click/ps_slot_1004"));
        assertEquals(AdRedirector.RedirectCallback.SUCCESS + " market://details?id=com.lorvaria.calculator",
                follow(server + "/click/ps_slot_1002"));
        // A click url the server doesn't know ends in an error page.
        assertEquals(AdRedirector.RedirectCallback.ERROR + " null", follow(server + "/click/ps_slot_9999"));
    }
}
