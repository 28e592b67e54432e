/*
 * Base for Robolectric tests of the whole app. Before each test, a StandInServer starts on a port
 * the system picks, AppController's static server addresses are pointed at it, and the cached
 * service flags and lists are emptied. After each test, pending requests are cancelled, the
 * snackbar manager is dropped and the server stops. Tests use the helpers in order: logIn or
 * dashboard to reach a screen, waitFor to let answers arrive on the main looper, then tap,
 * nextStarted or screenText to act and read the result.
 */
package com.SelteNo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.SelteNo.Activitys.LoginActivity;
import com.SelteNo.Activitys.MainActivity;
import com.SelteNo.Controller.AppController;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Runs the app against a fresh server stand-in on a free port, as a new process would start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Protected so a test can stop the server midway and make the next requests fail.
     */
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back through port(), so tests never
        // clash over a fixed port.
        server = StandInServer.start(0);
        String base = "http://127.0.0.1:" + server.port() + "/";
        // Every server address in AppController is pointed at this test's server, each under its
        // own path.
        AppController.domainName = base + "api";
        AppController.domainMicroATM = base + "microatm";
        AppController.domainAEPS = base + "aeps";
        AppController.domainImages = base;
        AppController.planURL = base + "plans?";
        // These flags and lists are static and filled by the dashboard load. Emptying them here
        // stops a test of the smaller package from seeing values left by a full one.
        AppController.panService = AppController.MicroATMService = AppController.AEPSService = false;
        AppController.operatorLists.clear();
        AppController.circleList.clear();
        AppController.serviceTypeId.clear();
        // Gives Picasso its context through its content provider, as app start would, so
        // Picasso.get() works for the banner images.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Drops this test's unanswered requests and its snackbar queue, so that no late answer reaches the next
     * test's screens and no snackbar of the next test waits behind one of this test (a waiting snackbar is
     * only weakly held, and is lost if the garbage collector runs meanwhile).
     */
    @After
    public void stopServer() throws Exception {
        // The queue is private, so reflection reads it; it is null when no request was ever sent.
        java.lang.reflect.Field field = AppController.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) field.get(AppController.getInstance());
        if (queue != null) {
            // The filter matches every request, so no callback from this test runs later; stop
            // then ends the queue's threads.
            queue.cancelAll(request -> true);
            queue.stop();
        }
        java.lang.reflect.Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);
        server.stop();
    }

    /**
     * Idles the main looper, where the server's answers arrive, until the condition holds; the clock moves
     * on with real time, so delayed work (such as Picasso's batches) runs too.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The limit is 15 seconds of wall time. Each round idles 20 ms of looper time, checks the
        // condition, then sleeps 20 ms so network and decoding threads can post their results.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the login screen and returns it. */
    protected static LoginActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_userId)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns once the login screen has finished, started another screen or shown a toast, so
        // the caller can assert on whichever happened.
        waitFor(() -> login.isFinishing() || shadowOf(login).getNextStartedActivity() != null
                || org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in and opens the dashboard once its grid and states are loaded. */
    protected static MainActivity dashboard(String user, String password) {
        // Robolectric only records the screen that the login starts, so the dashboard is built
        // here and uses the session that logIn stored.
        logIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = main.findViewById(R.id.fragment_container);
        // The adapter and the state list are filled from server answers, so their presence marks
        // the dashboard's loads as done.
        waitFor(() -> pages.getAdapter() != null && !AppController.circleList.isEmpty());
        // Drops the screens started so far, so nextStarted() in a test returns only what the test
        // itself caused.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    /** Destroys a fragment's view and makes it again, the fragment itself kept, as the framework may. */
    protected static void recreateView(androidx.fragment.app.Fragment fragment) {
        // commitNow runs each step at once: detach destroys the view, and attach builds a new one
        // on the same fragment instance, so a test can check that state survives.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** The next screen the app started. */
    protected static Intent nextStarted() {
        // Each call takes the next recorded intent off the queue and returns null when none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the item at a position of a list, as a finger would. */
    protected static void tap(RecyclerView list, int position) {
        // findViewByPosition returns only items that are laid out, which is why the list scrolls
        // first.
        list.scrollToPosition(position);
        // a pause, so that two taps in a row are not a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View item = list.getLayoutManager().findViewByPosition(position);
        // This is the item's centre in the list's coordinates: an item at left 0, width 1080, top
        // 200 and height 100 is tapped at (540, 250).
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point read as a single tap to
        // RecyclerTouchListener's GestureDetector. The final idle runs whatever the click posted.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All the text the screen shows, one view a line; an empty field shows its hint in brackets. */
    protected static String screenText(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not visible is skipped with all its children, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so their labels and inputs are included. An
        // empty field with hint "User ID" adds "[User ID]".
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                text.append(textView.getText()).append('\n');
            } else if (textView.getHint() != null) {
                text.append('[').append(textView.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
