/*
 * Follows SplashActivity from launch through first-run consent and the timed splash to the login
 * or home screen, against a local BackendServer published as cwc.server. First-run state is kept
 * in MMKV under is_first, and a stored token decides between login and home. The class also holds
 * the polling and clock helpers that the other test classes import: waitFor, idleSeconds and
 * firstDialog.
 */
package com.welrotro.app.cwc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welrotro.app.cwc.ui.activity.HomeActivity;
import com.welrotro.app.cwc.ui.activity.SplashActivity;
import com.welrotro.app.cwc.ui.fragment.HomeFragment;
import com.welrotro.app.cwc.ui.fragment.HomeHotFragment;
import com.welrotro.app.cwc.ui.activity.mine.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The start: SplashActivity from launch to the login screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 takes any free port; the property carries the real address to the code under
        // test.
        server = BackendServer.start(0);
        System.setProperty("cwc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, while OkHttp answers on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of a 50 ms sleep plus a looper idle, about five seconds: sleeping
        // lets network threads answer, and idling runs the callbacks they posted.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails here with the condition still false.
        assertTrue(condition.getAsBoolean());
    }

    /** Moves Robolectric's clock in 100 ms steps, so timers that post themselves again keep their pace. */
    static void idleSeconds(double seconds) {
        // The count is rounded to tenths: 1.25 seconds gives round(12.5) = 13 steps of 100 ms.
        for (int i = 0; i < Math.round(seconds * 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The first-run dialog while it is showing; the update check's loading dialog may show beside it. */
    static Dialog firstDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The consent dialog is the one with an agree button; other shown dialogs, and hidden
            // ones, are skipped.
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_first_agree) != null) {
                return dialog;
            }
        }
        // Null when no consent dialog is showing, as on a later launch.
        return null;
    }

    @Test
    public void firstLaunchAsksConsentThenOpensLogin() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        assertTrue(MallTest.shows(splash.getWindow().getDecorView(), "cwc"));

        Dialog dialog = firstDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Agreeing stores is_first as false, starts login and finishes the splash; idling runs the
        // work this posts.
        dialog.findViewById(R.id.tv_first_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The read default is true, so false proves the flag was written.
        assertFalse(MMKV.defaultMMKV().decodeBool("is_first", true));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // the update check answered from the stand-in's version data
        waitFor(() -> MMKV.defaultMMKV().decodeString("channel_status") != null);

        // With empty input, login shows the phone field and keeps the commit button disabled.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.et_login_phone).isShown());
        assertFalse(login.findViewById(R.id.btn_login_commit).isEnabled());
    }

    @Test
    public void laterLaunchGoesThroughTheCountdown() {
        // A first launch with consent marks the app as used; its started intent is drained, so the
        // checks below see only the second splash's launches.
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        firstDialog().findViewById(R.id.tv_first_agree).performClick();
        shadowOf(first).getNextStartedActivity();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(firstDialog());
        // A later launch shows no consent dialog and starts nothing before the countdown.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two seconds of clock let the countdown run out; with no token stored, the splash opens
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedInStartLandsOnHome() throws Exception {
        MMKV.defaultMMKV().encode("is_first", false);
        // Consent is marked as given and a token from a real HTTP login is stored, so the splash
        // routes to home.
        MMKV.defaultMMKV().encode("token", AccountTest.logInOverHttp(server, "13800138000", "123456"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);
        // Home has four navigation items, and the pager starts on the first page.
        assertEquals(4, navigation.getAdapter().getItemCount());
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        assertEquals(0, pager.getCurrentItem());
        // the home tab loads its category pages (热销 and one per category) from the stand-in
        HomeFragment homeFragment = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        waitFor(() -> homeFragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeHotFragment));
    }

    @Test
    public void refusingConsentLeavesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Disagreeing finishes the splash, starts nothing and leaves is_first unwritten, so the
        // next launch asks for consent again.
        firstDialog().findViewById(R.id.tv_first_disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(MMKV.defaultMMKV().decodeBool("is_first", true));
    }
}
