/*
 * Times how long the splash takes to open the dashboard, twice in one test, so the second run sees
 * the state left by the first and counts as a later launch. millisUntilDashboard polls real time
 * until the splash finishes, checks that the next activity is dashbord, then tears the splash
 * down.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash opens the dashboard after 3000 ms on the first launch, 500 ms after that. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashWaitsLongOnFirstLaunchAndShortLater() throws InterruptedException {
        long first = millisUntilDashboard();
        long later = millisUntilDashboard();
        assertTrue("first launch took " + first, first >= 3000);
        assertTrue("later launch took " + later, later >= 500 && later < 3000);
    }

    private long millisUntilDashboard() throws InterruptedException {
        long start = System.currentTimeMillis();
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
        // The 10000 ms cap ends the wait if the splash never finishes, and the assertions after it
        // then fail.
        while (!splash.get().isFinishing() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(10);
        }
        long elapsed = System.currentTimeMillis() - start;
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(dashbord.class.getName(), next.getComponent().getClassName());
        // Destroying the first splash keeps it from running into the second measurement.
        splash.pause().stop().destroy();
        return elapsed;
    }
}
