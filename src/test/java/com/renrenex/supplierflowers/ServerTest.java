package com.renrenex.supplierflowers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.login.activity.LauncherActivity;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app against the stand-in server: the server starts once, on a free port that the
 * setting supplierflowers.server points the app at, and each test starts from its data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ServerTest {

    protected static final StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("supplierflowers.server", "http://127.0.0.1:" + server.port());
    }

    /** Whether a loading dialog is still up over a screen. */
    protected static boolean loading() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
    }

    /** Each test is a new start of the app's process against the data file's state. */
    @Before
    public void resetServer() throws ReflectiveOperationException {
        server.reset();
        for (String name : new String[]{"sharedPrefHelper", "sharedPreferences"}) {
            Field field = SharedPrefHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MyApplication.isFirst = true;
        // FileProvider keeps the folders it resolved in a static cache; each test has new ones.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The requests the test's screens sent end, and their answers reach the screens, within the test. */
    @After
    public void finishRequests() throws ReflectiveOperationException {
        Field executor = HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's requests are answered. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Taps the view as a user does: after the screen's frames are drawn and it is scrolled to the
     * view, the view must show, have a width and a height, and lie on the screen.
     */
    public static void click(View view) {
        shows(view);
        view.performClick();
    }

    /** Touches the view at x, y of its own, as a finger does, once it shows as click asks. */
    public static void tap(View view, float x, float y) {
        shows(view);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the middle of the view, once it shows as click asks, drags it by dy (up when below 0) and lets go. */
    public static void drag(View view, float dy) {
        shows(view);
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        frames(view.getRootView());
    }

    /** Touches the container where it shows the word, as tap does, and gives back the word's view. */
    public static View tap(View container, String word) {
        ArrayList<View> found = new ArrayList<>();
        container.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(word, 1, found.size());
        View shown = found.get(0);
        shows(shown);
        int[] at = new int[2], from = new int[2];
        shown.getLocationInWindow(at);
        container.getLocationInWindow(from);
        tap(container, at[0] - from[0] + shown.getWidth() / 2f, at[1] - from[1] + shown.getHeight() / 2f);
        return shown;
    }

    private static void shows(View view) {
        frames(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        frames(view.getRootView());
        String name = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " does not show", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies off the screen", view.getGlobalVisibleRect(new Rect()));
    }

    /** Runs frames, each drawn as a device draws it, until slides and scrolls have ended. */
    public static void frames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (frame > 0 && !root.isDirty()) return;
            root.draw(canvas);
        }
    }

    /** Saves the screen as the user sees it, as target/NAME.png. */
    public static void screenshot(Activity screen, String name) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The app's start, as the launcher opens it: the screen it goes on to. */
    public static Activity start() {
        return next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
    }

    /** Opens the screen that the activity started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits until the activity opens another screen, then opens it. */
    public static Activity waitNext(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** From the start, logs in with phone and password on the login screen; returns that screen. */
    public static Activity logIn(String phone, String password) {
        Activity login = start();
        ((EditText) login.findViewById(R.id.user_name_et)).setText(phone);
        ((EditText) login.findViewById(R.id.user_pass_et)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }
}
