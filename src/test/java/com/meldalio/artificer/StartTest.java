/*
 * Runs the app's start as a launch does: WelcomeActivity, then, after 2.5 s of main-looper time,
 * the activity it starts, printing each screen's visible texts to standard output. Every test
 * first sets the static WelcomeActivity.firstLaunch to true, so it starts as a first launch
 * whatever an earlier test left there.
 */
package com.meldalio.artificer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.activities.MainActivity;
import com.meldalio.artificer.activities.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

/**
 * The app's start (README: start command): Application, then the launcher WelcomeActivity, then the
 * screen it routes to; each screen is printed with its visible texts.
 */
public class StartTest extends AppTest {

    @Before
    public void firstLaunch() {
        WelcomeActivity.firstLaunch = true;
    }

    private Activity start() throws Exception {
        Activity welcome = launch(WelcomeActivity.class, null);
        System.out.println(screen(welcome));
        // 2.5 s of looper time lets the welcome screen's delayed start run, so nextStarted finds
        // the screen it routes to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Activity next = launch(nextStarted());
        await(() -> true);
        System.out.println(screen(next));
        return next;
    }

    @Test
    public void withoutLoginReachesLogin() throws Exception {
        assertTrue(start() instanceof LoginActivity);
        // the start command may go on: -Dphone=... -Dpassword=... logs in on the login screen
        if (System.getProperty("phone") != null) {
            login(System.getProperty("phone"), System.getProperty("password"));
            Intent main = nextStarted();
            if (main != null) {
                Activity next = launch(main);
                await(() -> true);
                System.out.println(screen(next));
            }
        }
    }

    @Test
    public void withSavedTokenReachesMainWithThreeTabs() throws Exception {
        login();
        // With login() run first, the welcome screen must route to MainActivity instead of the
        // login screen.
        Activity main = start();
        assertTrue(main instanceof MainActivity);
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("首页", "订单", "我的")));
    }
}
