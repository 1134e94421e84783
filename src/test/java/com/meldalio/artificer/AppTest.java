package com.meldalio.artificer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldalio.artificer.activities.LoginActivity;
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
import org.robolectric.shadows.ShadowToast;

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

    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void fresh() throws Exception {
        StandInServer.start();
        StandInServer.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the app's process-wide singletons would otherwise keep an earlier test's application
        for (Class<?> type : new Class<?>[] {StatisticsManager.class, DeviceInfo.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Destroys every screen a test opened, so no fragment stays registered with Application. */
    @After
    public void destroyLaunched() {
        for (int i = launched.size() - 1; i >= 0; i--) {
            if (!launched.get(i).get().isDestroyed()) {
                launched.get(i).pause().stop().destroy();
            }
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (HTTP replies arrive from worker threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as Android would. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Starts the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        return launch((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Logs in through LoginActivity as a user would (default: the seeded technician). */
    public LoginActivity login(String phone, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.login_cellphone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.login_button).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return activity;
    }

    public void login() {
        login("13800000000", "abc123");
        assertNotNull(LoginStatus2.getToken(context()));
        nextStarted();
    }

    /** The next activity that the app asked Android to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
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
        return activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView());
    }
}
