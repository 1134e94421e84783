/*
 * Sets up and tears down each Robolectric test. Before a test it starts StandInServer, restores
 * its data and clears app statics that would otherwise outlive a test in the single JVM. After a
 * test it waits for the test's worker threads, drops queued main-looper messages, then destroys
 * every launched screen, newest first. Tests start screens with launch, which records each
 * ActivityController so teardown, close and newIntent can find it. They wait with await, which
 * pumps the main looper until HTTP replies from worker threads have produced the expected state.
 * login combines launch, a click and await, and nextStarted reads the intents the app asked
 * Android to start.
 */
package com.meldalio.artificer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.meldalio.artificer.activities.LoginActivity;
import com.meldalio.artificer.app.Application;
import com.meldalio.artificer.util.LoginStatus2;

import com.meldalio.artificer.util.DeviceInfo;
import com.meldalio.artificer.util.StatisticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Base of the Robolectric tests and the start command: the stand-in server with fresh state, a
 * device with mounted storage, waiting for replies, launching and reading screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Holds the controllers in launch order. Teardown walks this list backwards, and close and
     * newIntent look screens up here by identity.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();
    /**
     * Captured when JUnit builds this test's instance. waitForNewThreads ignores these threads, so
     * it waits only on threads the test started.
     */
    private final java.util.Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();

    @Before
    public void fresh() throws Exception {
        StandInServer.start();
        // Restores the seeded accounts, tokens and records, so a changed password or cleared
        // tokens do not carry into the next test.
        StandInServer.reset();
        // Storage is reported as mounted, so app code that checks external storage finds it
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one JVM runs every test: the app's process-wide state would keep an earlier test's application
        resetStatic(StatisticsManager.class, "instance");
        resetStatic(DeviceInfo.class, "instance");
        resetStatic(Application.class, "lastLatLng");
        resetStatic(Application.class, "locationCallback");
        resetStatic(Application.class, "soundPlaying");
        resetStatic(Application.class, "orderListeners");
        resetStatic(Application.class, "orderReplyListeners");
    }

    /**
     * Collections are emptied in place, so any references already held elsewhere see them empty.
     * Booleans are set to false so that a primitive boolean field accepts the value. Every other
     * field is set to null, so this works only for reference or boolean fields.
     */
    private static void resetStatic(Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(null);
        if (value instanceof java.util.Collection) {
            ((java.util.Collection<?>) value).clear();
        } else {
            field.set(null, value instanceof Boolean ? Boolean.FALSE : null);
        }
    }

    /**
     * Lets the requests a test started end, then destroys every screen it opened, so no reply or
     * fragment reaches the next test (replies still queued are dropped, as they die with the process).
     * No request may have sent a token or a password over plain http.
     */
    @After
    public void destroyLaunched() throws InterruptedException {
        // The result is ignored: a thread still busy after ten seconds does not fail the test.
        waitForNewThreads(10000);
        ((ShadowPausedMessageQueue) Shadow.extract(Looper.getMainLooper().getQueue())).reset();
        // the reset also dropped each window's pending layout pass (its sync barrier), which closing must not remove again
        for (Object root : (List<?>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mRoots")) {
            // The roots are reached through the platform's private mRoots list, since no public
            // API exposes them.
            ReflectionHelpers.setField(root, "mTraversalScheduled", false);
        }
        // The reverse order closes screens opened later before the screens that opened them.
        // Screens already destroyed, for example through close, are skipped.
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (!launched.get(i).get().isDestroyed()) {
                launched.get(i).pause().stop().destroy();
            }
        }
        // A second wait covers threads that the screens' own pause, stop or destroy code started.
        waitForNewThreads(10000);
        // Comparing against an empty set makes the failure message list the offending entries.
        assertEquals(java.util.Set.of(), StandInServer.plain);
    }

    /** Lets the requests started so far end and runs their replies. */
    public void settle() throws InterruptedException {
        // Threads finish first and the idle comes after, so the replies they posted are run rather
        // than left queued.
        waitForNewThreads(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the worker threads started since the test began (idle pool threads aside); true if one still works. */
    private boolean waitForNewThreads(long millis) throws InterruptedException {
        // Polls every 10 ms and returns false as soon as no new thread is working.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            boolean working = false;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                Thread.State state = thread.getState();
                // A thread counts as working when it is not a daemon, was not present at the
                // start, and is neither terminated, waiting nor timed-waiting. This is how idle
                // pool threads are set aside.
                working |= !thread.isDaemon() && !threadsBefore.contains(thread) && state != Thread.State.TERMINATED
                        && state != Thread.State.WAITING && state != Thread.State.TIMED_WAITING;
            }
            if (!working) {
                return false;
            }
            Thread.sleep(10);
        }
        // Reached only when the deadline passed with a thread still working.
        return true;
    }

    public static Context context() {
        // The Robolectric application, shared by every screen of the test.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper until the condition holds (HTTP replies arrive from worker threads). The
     * condition is checked at least every second, even while replies keep coming.
     */
    public static void await(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The overall ten-second deadline is fixed once; each loop round gets its own one-second
        // slice for running tasks.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            long slice = System.currentTimeMillis() + 1000;
            // One message runs at a time, so the slice deadline is checked between messages.
            while (!looper.isIdle() && System.currentTimeMillis() < slice) {
                looper.runOneTask();
            }
            // The condition is checked before the deadline, so a condition met in the last round
            // still passes.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives worker threads time to post their replies before the next
                // round.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as Android would. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. The returned screen is
        // therefore laid out and its onResume work has begun.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Starts the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component. The unchecked cast means a wrong expected
        // type fails at the caller's assignment.
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Hands a screen a new intent, as Android does for a singleTop screen on top. */
    public void newIntent(Activity activity, Intent intent) {
        for (ActivityController<?> controller : launched) {
            // Screens are matched by identity; a screen not started through launch is ignored.
            if (controller.get() == activity) controller.newIntent(intent);
        }
    }

    /** Ends a screen as Android does once it is closed. */
    public void close(Activity activity) {
        for (ActivityController<?> controller : launched) {
            // Screens not started through launch are ignored here as well. Teardown later skips
            // the ones closed this way because they are already destroyed.
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
    }

    /** Logs in through LoginActivity as a user would (default: the seeded technician). */
    public LoginActivity login(String phone, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.login_cellphone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        // The wait ends on the first new toast, which both the success and the error paths in
        // these tests show.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_button).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return activity;
    }

    public void login() {
        login("13800000000", "abc123");
        // Fails at once if the seeded login did not succeed. The nextStarted call consumes the
        // MainActivity intent so tests read only later starts.
        assertNotNull(LoginStatus2.getToken(context()));
        nextStarted();
    }

    /** An Umeng status push for an order (flag 1), handed to the app's message handler as the service would. */
    public static void statusPush(String orderId, String orderType) {
        com.umeng.message.entity.UMessage push = new com.umeng.message.entity.UMessage();
        // Map.of builds the extras: flag 1 with the order id and type, the same shape
        // BackgroundTest sends for status updates.
        push.extra.putAll(java.util.Map.of("flag", "1", "orderID", orderId, "orderType", orderType));
        // No looper idle follows, so callers must run the main looper themselves for any work the
        // handler posts.
        com.umeng.message.PushAgent.getInstance(context()).getMessageHandler().dealWithCustomMessage(context(), push);
    }

    /** The next activity that the app asked Android to start, or null. */
    public static Intent nextStarted() {
        // Pops the oldest unread start intent, so each call consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible hides its whole subtree. Empty texts are skipped, and
        // children are visited depth-first in index order.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out;
    }

    public static String screen(Activity activity) {
        // The simple class name followed by the list of visible texts, a compact form of what a
        // screen shows.
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }
}
