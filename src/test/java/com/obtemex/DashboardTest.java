/*
 * Robolectric tests that drive the dashbord activity against in-memory Firestore and Realtime
 * Database replacements, checking what it shows, what it keeps and where it navigates. Each test
 * seeds data first with serve or a database write, then builds the activity, and reads results
 * from views, dialogs, started intents or the "mydata" preferences. The helper shown finds an open
 * alert dialog by its text, and idle runs main-thread tasks that are posted later. The newProcess
 * step clears android-rate's static before each test, so every launch gets a fresh rating state.
 */
package com.obtemex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The dashboard, fed from the Firestore and Realtime Database replacements. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * Index i holds button i + 1, matching the " 1".." 6" label suffixes that assertLabels
     * compares.
     */
    private static final int[] BUTTONS = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6};

    /** Puts labels "{label} 1".."{label} 6" into links/button and links "{link}1".. into links/list. */
    private static void serve(String label, String link) {
        Map<String, Object> labels = new HashMap<>();
        Map<String, Object> links = new HashMap<>();
        for (int i = 1; i <= 6; i++) {
            labels.put("btn" + i, label + " " + i);
            // An empty link leaves every details field empty rather than "1".."6", which is the
            // empty-link case tested below.
            links.put("details" + i, link.isEmpty() ? "" : link + i);
        }
        // Each set replaces the whole document, so the latest serve or set wins.
        FirebaseFirestore.getInstance().collection("links").document("button").set(labels);
        FirebaseFirestore.getInstance().collection("links").document("list").set(links);
    }

    private static SharedPreferences prefs(String name) {
        // Reads the same named store the app writes, so tests can preset or inspect what the
        // activity keeps.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void assertLabels(dashbord activity, String label) {
        for (int i = 0; i < 6; i++) {
            assertEquals(label + " " + (i + 1), ((Button) activity.findViewById(BUTTONS[i])).getText().toString());
        }
    }

    /** The showing alert dialog whose title or message is the text, or null. */
    private static AlertDialog shown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
                // String.valueOf turns a null title or message into "null", so a dialog without
                // one is skipped instead of throwing.
                if (text.equals(String.valueOf(shadow.getTitle())) || text.equals(String.valueOf(shadow.getMessage()))) {
                    return (AlertDialog) dialog;
                }
            }
        }
        // Null means no matching dialog is open, which lets tests assert that a dialog has not
        // appeared yet.
        return null;
    }

    private static void idle() {
        // Runs tasks already posted to the main looper, such as the database replacement's
        // listener callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** android-rate keeps the first Context it gets in a static; each test is a new process of the app. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // The field is reset through reflection and set to null, so the next AppRate use rebuilds
        // it with the new test's context.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void firstLaunchFetchesLabelsAndLinksAndKeepsThemOnPause() {
        serve("Label", "https://example.org/");
        ActivityController<dashbord> controller = Robolectric.buildActivity(dashbord.class).setup();
        // On a first launch the newest dialog must be a showing ProgressDialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertLabels(controller.get(), "Label");
        // Moving the looper clock 3000 ms forward must let the progress dialog close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(progress.isShowing());
        // The labels and links are expected in "mydata" only once the activity pauses.
        controller.pause();
        SharedPreferences mydata = prefs("mydata");
        assertTrue(mydata.getBoolean("data", false));
        assertEquals("https://example.org/6", mydata.getString("link6", null));
        assertEquals("Label 6", mydata.getString("b6", null));
    }

    @Test
    public void firstLaunchWithEmptyOrMissingLink1KeepsNothing() {
        // Covers an empty details1 and then, at the next set, a list document with no fields,
        // where details1 reads as null; neither may set the "data" flag.
        serve("Label", "");
        Robolectric.buildActivity(dashbord.class).setup().pause();
        assertFalse(prefs("mydata").contains("data"));
        FirebaseFirestore.getInstance().collection("links").document("list").set(new HashMap<>());
        Robolectric.buildActivity(dashbord.class).setup().pause();
        assertFalse(prefs("mydata").contains("data"));
    }

    @Test
    public void laterLaunchShowsCachedLabelsAtOnceThenFetchedOnes() {
        // commit, not apply, so the cache is in place before the activity reads it.
        SharedPreferences.Editor editor = prefs("mydata").edit().putBoolean("data", true).putString("link1", "https://example.org/1");
        for (int i = 1; i <= 6; i++) {
            editor.putString("b" + i, "Cached " + i);
        }
        editor.commit();
        serve("Fresh", "https://example.org/");
        // Stopping after create shows the cached labels before start and resume bring the fetched
        // ones.
        ActivityController<dashbord> controller = Robolectric.buildActivity(dashbord.class).create();
        assertLabels(controller.get(), "Cached");
        controller.start().resume().visible();
        assertLabels(controller.get(), "Fresh");
        // With cached data, no progress dialog is expected.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void buttonsOneToFourOpenTheirLinkInTheWebView() {
        serve("Label", "https://example.org/");
        dashbord activity = Robolectric.buildActivity(dashbord.class).setup().get();
        // Button 2 must open details2, ending in "2".
        activity.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(webviewtoloadurl.class.getName(), intent.getComponent().getClassName());
        // The web view activity is built from the captured intent, so the link travels through its
        // extra.
        webviewtoloadurl web = Robolectric.buildActivity(webviewtoloadurl.class, intent).setup().get();
        assertEquals("https://example.org/2", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void buttonsFiveAndSixShowPolicyAndDisclaimer() {
        // No serve here, because buttons 5 and 6 show fixed dialogs that need no fetched data.
        dashbord activity = Robolectric.buildActivity(dashbord.class).setup().get();
        activity.findViewById(R.id.button5).performClick();
        assertNotNull(shown("Privacy Policy"));
        activity.findViewById(R.id.button6).performClick();
        assertNotNull(shown("Disclaimer"));
    }

    @Test
    public void everyBannerValueAddsAnAdViewWithThatUnitId() {
        // Written before launch, so the listener hears "unit-1" when it is attached.
        FirebaseDatabase.getInstance().getReference("Ads/BANNER").setValue("unit-1");
        dashbord activity = Robolectric.buildActivity(dashbord.class).setup().get();
        RelativeLayout banner = activity.findViewById(R.id.banner);
        assertEquals(1, banner.getChildCount());
        assertEquals("unit-1", ((AdView) banner.getChildAt(0)).getAdUnitId());
        // A second write calls the listener again; idle is needed because the callback is posted,
        // and a count of 2 shows the first AdView is kept.
        FirebaseDatabase.getInstance().getReference("Ads/BANNER").setValue("unit-2");
        idle();
        assertEquals(2, banner.getChildCount());
        assertEquals("unit-2", ((AdView) banner.getChildAt(1)).getAdUnitId());
    }

    @Test
    public void backAsksFirstAndOnlyYesLeaves() {
        dashbord activity = Robolectric.buildActivity(dashbord.class).setup().get();
        activity.onBackPressed();
        // The negative button must leave the activity running, and only the positive one finishes
        // it.
        shown("Are you sure you want to exit?").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shown("Are you sure you want to exit?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noConnectionShowsTheNotice() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(dashbord.class).setup();
        assertNotNull(shown("please check your internet connection"));
    }

    @Test
    public void rateDialogShowsAfterOneDayAndThreeLaunches() {
        // The title comes from the library's own resources, so the lookup follows its text.
        String title = RuntimeEnvironment.getApplication().getString(hotchemi.android.rate.R.string.rate_dialog_title);
        // Three launches with today's install date must not show the rating dialog.
        for (int launch = 1; launch <= 3; launch++) {
            Robolectric.buildActivity(dashbord.class).setup();
            assertNull(shown(title));
        }
        // 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms, which is two days.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
        // The install date is backdated in the library's own preference file, so the fourth launch
        // meets both the day and the launch conditions.
        prefs("android_rate_pref_file").edit().putLong("android_rate_install_date", twoDaysAgo).commit();
        Robolectric.buildActivity(dashbord.class).setup();
        assertNotNull(shown(title));
    }
}
