package cn.welraria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.http.HttpUtil;
import cn.welraria.app.util.AppStatusManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

/** Drives the app in Robolectric against the backend stand-in (one per JVM, found through backend.url). */
public final class AppDriver {
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static BackendServer server;

    private AppDriver() {}

    /**
     * Starts the stand-in once (port: backend.port, else a free one) and points the app's setting at it, or gives
     * the running one its seed data afresh, so that each test starts from the seed;
     * tells the host what a phone knows: the package under the app's uid, the external storage, the device id.
     */
    public static synchronized void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        ShadowEnvironment.addExternalDir("sdcard");
        // A phone also answers the device id through Settings.System, which moved it to Secure.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        if (server != null) {
            try {
                // The last test's requests end, and what they post to its screens is dropped with its data.
                while (requesting()) Thread.sleep(5);
                ShadowPausedLooper.resetLoopers();
                server.reset();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        if (System.getProperty("backend.url") != null) return;
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (LOG) { LOG.write(b); }
            }
        }, true));
        server = BackendServer.start(Integer.getInteger("backend.port", 0));
        System.setProperty("backend.url", "http://127.0.0.1:" + server.port());
    }

    /** The last SMS code the stand-in wrote to its log for the phone (or login name's phone) and type, as a user reads it. */
    public static String smsCode(String phone, String type) {
        Matcher m = Pattern.compile("SMS code for " + Pattern.quote(phone) + " type " + Pattern.quote(type) + ": (\\d+)").matcher(log());
        String code = null;
        while (m.find()) code = m.group(1);
        if (code == null) throw new AssertionError("no SMS code for " + phone + " type " + type + " in the backend's log");
        return code;
    }

    private static String log() {
        synchronized (LOG) { return LOG.toString(); }
    }

    /** Runs the main looper until the condition holds: replies arrive on a background thread. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Lets the main looper's clock run on, for timers such as the splash delay, with the replies to requests on the way. */
    public static void pass(long millis) {
        quiet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        quiet();
    }

    /** Runs the main looper until no request of the app is on its way. */
    private static void quiet() {
        await(() -> !requesting());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requesting() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && HttpUtil.THREAD.equals(t.getName())) return true;
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another of the app's screens, then starts that one as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> {
            // Screens of other apps (system settings) are left to the host.
            do next[0] = shadowOf(from).getNextStartedActivity(); while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
            return launch(c, next[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen, as a user does after the splash, and returns the home screen it opens. */
    public static Activity logIn(String user, String password) {
        AppStatusManager.getInstance().setAppStatus(1); // the splash's mark that the app was started from its launcher
        Activity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        return follow(login);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The texts a user sees on the screen. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
