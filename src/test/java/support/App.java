package support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.pelnelio.ugi.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The app's own way in, for the tests: the start (splash), the login screen, the dashboard. */
public final class App {
    private App() {
    }

    /** The app's start: the splash loads the start-up data, then opens the login screen. */
    public static Intent startFromSplash() {
        Intent next = nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The login screen reached from the start, with the user id and password typed and sent. */
    public static LoginActivity loginWith(String userId, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, startFromSplash()).setup().get();
        activity.usernameHelper.editText.setText(userId);
        activity.passwordHelper.editText.setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        return activity;
    }

    /** Logs in from the start and opens the screen the app goes to (the dashboard's HOME for the demo user). */
    public static DashboardActivity login(String userId, String password) {
        Intent next = nextStarted(loginWith(userId, password));
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** Builds, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next activity this one starts, and takes it off Robolectric's queue. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), next[0]);
        return next[0];
    }

    /** Runs the main looper until the condition holds (the requests run on OkHttp's threads), 15 s at most. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** Another writer that holds the app's database in a transaction until {@code free} is counted down. */
    public static Thread holdDatabase(java.util.concurrent.CountDownLatch free) throws InterruptedException {
        java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
        Thread writer = new Thread(() -> {
            androidx.room.RoomDatabase db = com.pelnelio.scm.application.GlobalAccess.instance.getDatabase();
            db.beginTransaction();
            held.countDown();
            try {
                free.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            db.endTransaction();
        });
        writer.start();
        held.await();
        return writer;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown in a dialog, one a line. */
    public static String textOf(Dialog dialog) {
        return textOf(dialog.getWindow().getDecorView());
    }

    /** Every text shown under a view, one a line. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The shown view whose text is exactly this one, under a view; null when there is none. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown view whose text is this one. */
    public static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        view.performClick();
        idle();
    }

    /** A finger's tap on the middle of the view where it stands on the screen, given to the top window (the last dialog
     * showing, else the view's own): it reaches the view only if it is shown there, uncovered. */
    public static void tap(View view) {
        idle();
        View top = view.getRootView();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) top = dialog.getWindow().getDecorView();
        }
        int[] at = new int[2], origin = new int[2];
        view.getLocationOnScreen(at);
        top.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f, y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        top.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The texts of the dialogs showing now. */
    public static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append(textOf(dialog));
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
