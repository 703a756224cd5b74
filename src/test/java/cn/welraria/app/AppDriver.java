package cn.welraria.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

import cn.welraria.app.activity.MainFragment2;
import cn.welraria.app.activity.login.LoginActivity;
import cn.welraria.app.activity.login.RegistrationActivity;
import cn.welraria.app.activity.user.MerchantCenterActivity;
import cn.welraria.app.activity.user.SetUpActivity;
import cn.welraria.app.agent.activity.Agent_Fragment3;
import cn.welraria.app.util.AppStatus;
import cn.welraria.app.util.AppStatusManager;
import cn.welraria.app.util.CameraActivity;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

/** Drives the app in Robolectric against the backend stand-in (one per JVM, found through backend.url). */
public final class AppDriver {
    private static final StringBuilder LOG = new StringBuilder();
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
                for (long end = System.currentTimeMillis() + 15000; working() && System.currentTimeMillis() < end; ) Thread.sleep(5);
                ShadowPausedLooper.resetLoopers();
                server.reset();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        if (System.getProperty("backend.url") != null) return;
        PrintStream console = System.out;
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                synchronized (LOG) { LOG.append(line).append('\n'); }
                console.println(line);
            }
        });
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

    /** Runs the main looper until no other thread runs the app's code (requests on their way, pictures being saved). */
    private static void quiet() {
        await(() -> !working());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while a thread other than the test's runs the app's code: a request, a download, a picture being saved. */
    private static boolean working() {
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey() == Thread.currentThread() || !t.getKey().isAlive()) continue;
            for (StackTraceElement e : t.getValue()) {
                if (e.getClassName().startsWith("cn.welraria.app.")) return true;
            }
        }
        return false;
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen to start another of the app's screens, then starts that one as the system would. */
    public static Activity follow(Activity from) {
        Intent next = next(from);
        return launch(screen(next), next);
    }

    /** The app's screen the intent names. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> screen(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login screen, as a user does after the splash, and returns the home screen it opens. */
    public static Activity logIn(String user, String password) {
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL); // the splash's mark that the app was started from its launcher
        Activity login = launch(LoginActivity.class, new Intent());
        type(login, R.id.login_phone, user);
        type(login, R.id.login_password, password);
        click(login, R.id.login_button);
        return follow(login);
    }

    /** Registers a new account (it has no store yet) on the registration screen and logs it in. */
    public static Activity logInNewAccount() {
        Activity reg = launch(RegistrationActivity.class, new Intent());
        String name = String.format("new%09d", System.nanoTime() % 1000000000L);
        type(reg, R.id.edit_name, name);
        type(reg, R.id.edit_psw_1, "abc123");
        type(reg, R.id.edit_psw_2, "abc123");
        click(reg, R.id.Remember_password_image1, R.id.button);
        await(reg::isFinishing);
        return logIn(name, "abc123");
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the views with the ids, one after another. */
    public static void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /** The text the view with the id shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    /** Lets replies still on their way reach this test's screens, not the next test's. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(15);
            pass(15);
        }
    }

    /** What the backend answers to a GET with this login token, as the app sends it. */
    public static String answer(String pathAndQuery, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + pathAndQuery).openConnection();
        c.setRequestProperty("Token", token);
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    /** The Data of a GET to the backend with the app's login token, as the app asks it (an empty object where Data is none). */
    public static JsonObject get(String pathAndQuery) throws Exception {
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("Token", "");
        JsonObject reply = new JsonParser().parse(answer(pathAndQuery, token)).getAsJsonObject();
        assertEquals(reply.toString(), "100", reply.get("Code").getAsString());
        return reply.get("Data").isJsonObject() ? reply.getAsJsonObject("Data") : new JsonObject();
    }

    /** Grants the camera and storage, as a user does at the prompts. */
    public static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Writes a blank picture of the size into the file, as the camera screen leaves one. */
    public static File photo(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the view, which opens the app's camera, and hands back a 600x400 picture as CameraActivity does. */
    public static void takePicture(Activity a, View tap, File file) throws Exception {
        takePicture(a, tap, file, 600, 400);
    }

    /** Taps the view, which opens the app's camera, and hands back a picture as CameraActivity does (result 101, "path"). */
    public static void takePicture(Activity a, View tap, File file, int w, int h) throws Exception {
        tap.performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        photo(file, w, h);
        ShadowToast.reset();
        shadowOf(a).receiveResult(camera, 101, new Intent().putExtra("path", file.getPath()));
        // The screen shows its loading dialog until the picture is compressed and uploaded.
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for a shown dialog holding the view; notice popups in front of it are closed with back. */
    public static Dialog showing(int id) {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d == null || !d.isShowing()) return false;
            if (d.findViewById(id) != null) return true;
            if (d.findViewById(R.id.dialog_button) != null) d.cancel();
            return false;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The view with the id on the screen's page (a fragment, nested ones included), once the page is made. */
    public static View view(Activity home, Class<? extends Fragment> page, int id) {
        await(() -> fragment(home, page) != null && fragment(home, page).getView() != null);
        return fragment(home, page).getView().findViewById(id);
    }

    /** The screen's page of the type, nested ones included; null while there is none. */
    public static Fragment fragment(Activity home, Class<? extends Fragment> page) {
        return find(((FragmentActivity) home).getSupportFragmentManager().getFragments(), page);
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> page) {
        for (Fragment f : fragments) {
            if (page.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), page) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The next screen of the app the activity started (system screens skipped). */
    public static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        await(() -> {
            // Screens of other apps (system settings) are left to the host.
            do next[0] = shadowOf(from).getNextStartedActivity(); while (next[0] != null && next[0].getComponent() == null);
            return next[0] != null;
        });
        return next[0];
    }

    /** True when the screen shows the text, with every list laid out first. */
    public static boolean has(Activity a, String text) {
        return has(a.getWindow().getDecorView(), text);
    }

    /** True when the view or one inside it shows the text, with every list laid out first. */
    public static boolean has(View root, String text) {
        return shown(root).contains(text);
    }

    /** The texts the screen shows, with every list laid out first. */
    public static List<String> shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    /** The texts shown, with every list laid out first. */
    public static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, new ArrayList<>());
        return out;
    }

    private static void collect(View v, List<String> out, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 8000);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, found);
        }
    }

    /** Taps the nearest clickable holder of the n-th view showing the text, as a finger on it would. */
    public static void tap(Activity a, String text, int n) {
        tap(a.getWindow().getDecorView(), text, n);
    }

    /** Taps the nearest clickable holder of the n-th view showing the text under root, as a finger on it would. */
    public static void tap(View root, String text, int n) {
        List<String> out = new ArrayList<>();
        List<View> views = new ArrayList<>();
        collect(root, out, views);
        View v = null;
        for (int i = 0, k = 0; i < out.size(); i++) {
            if (out.get(i).equals(text) && k++ == n) v = views.get(i);
        }
        if (v == null) throw new AssertionError("no " + text + " in " + out);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps the view showing the text (or its nearest clickable parent) under root; false when none shows it. */
    public static boolean tap(View root, String text) {
        if (root instanceof RecyclerView && root.getHeight() == 0) {
            // a list the window has not laid out yet shows its rows as scrolling would
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens a picker screen from the field, taps the entry there and hands its result back. */
    public static void pickOnScreen(Activity a, int field, String entry) {
        click(a, field);
        Activity picker = follow(a);
        await(() -> tap(picker.getWindow().getDecorView(), entry));
        shadowOf(a).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Logs in with the seed password and returns the home once its store info has arrived (the home buttons read it). */
    public static Activity storeHome(String user) {
        Activity home = logIn(user, "123456");
        await(() -> !new SharedPreferencesUtil(home).getUserInfo_storeType().isEmpty());
        return home;
    }

    /** The settings screen, reached from the merchant's "me" tab. */
    public static Activity settings() {
        Activity home = logIn("shop001", "123456");
        click(home, R.id.rb_info);
        pass(100);
        click(home, R.id.set_up_linear);
        Activity setUp = follow(home);
        assertEquals(SetUpActivity.class, setUp.getClass());
        return setUp;
    }

    /**
     * Logs in and returns the home. Logged in without the launcher, the app still holds its
     * "restored" state, so the first home starts a new one; that start is dropped here.
     */
    public static Activity home(String user, String password) {
        Activity home = logIn(user, password);
        while (shadowOf(home).getNextStartedActivity() != null) { }
        return home;
    }

    /** Waits for the latest dialog to show the view, and returns it. */
    public static Dialog latestDialog(int id) {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A shown dialog holding the view, or null. */
    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** Waits for the toast with the text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the list with the row title shows its first rows. */
    public static void awaitRows(Activity book) {
        await(() -> {
            layoutTall(book);
            return !views(book, R.id.item_title).isEmpty();
        });
    }

    /** The texts the rows of the screen's list show. */
    public static List<String> rowTexts(Activity book) {
        layoutTall(book);
        List<String> out = new ArrayList<>();
        for (View v : views(book, 0)) {
            if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** Lays the screen out on a tall display, so that every row of a list is bound. */
    public static void layoutTall(Activity a) {
        View root = a.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 40000);
        }
    }

    /** Shown views with the id (any id when 0), in screen order. */
    public static List<View> views(Activity a, int id) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (id == 0 || v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /** Pulls the list up past its end, as a finger does to load more. */
    public static void pullUp(Activity a, int refreshLayout) {
        View srl = a.findViewById(refreshLayout);
        long t = SystemClock.uptimeMillis();
        srl.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        srl.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, 200, 0));
        srl.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 200, 0));
    }

    /** The list laid out as on a phone screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Lays out every list with all its rows, as scrolling through it would show them. */
    public static void layoutLists(View v) {
        if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layoutLists(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Lays the view out 1000 wide and up to 4000 high. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1000, v.getMeasuredHeight());
    }

    /** Taps the nearest clickable view around the text shown inside root, the view laid out first. */
    public static void clickText(View root, String text) {
        layout(root);
        clickFound(root, text);
    }

    /** Taps the list row that shows the text, as a user does, every list of the screen laid out in full first. */
    public static void clickText(Activity a, String text) {
        layoutLists(a.getWindow().getDecorView());
        clickFound(a.getWindow().getDecorView(), text);
    }

    private static void clickFound(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap shows " + text);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Draws a stroke on the signature pad as a finger would. */
    public static void sign(Activity a) {
        layout(a.getWindow().getDecorView());
        View pad = a.findViewById(R.id.add_content);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 90, 60, 0));
    }

    /** The shown dialog holding the view once the view has content; with tap != 0 that view of it is tapped. */
    public static Dialog pick(int holder, int tap) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? d.findViewById(holder) : null;
                if (v instanceof ViewGroup) {
                    if (v instanceof RecyclerView) layout(v);
                    if (((ViewGroup) v).getChildCount() > 0) found[0] = d;
                }
            }
            return found[0] != null;
        });
        if (tap != 0) found[0].findViewById(tap).performClick();
        return found[0];
    }

    /** Opens the bank picker from the field, taps the entry and hands its result back to the form. */
    public static void chooseBank(Activity form, int field, String name) {
        click(form, field);
        Intent pickIntent = shadowOf(form).getNextStartedActivity();
        Activity picker = launch(screen(pickIntent), pickIntent);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        clickText(picker.getWindow().getDecorView(), name);
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(name, text(form, field));
    }

    /** True once the screen holds the reply it keeps in the field (its attachment list arrives in the background). */
    public static boolean loaded(Activity a, String field) {
        try {
            java.lang.reflect.Field f = a.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return f.get(a) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The merchant centre, opened from the settings once it shows the store. */
    public static ActivityController<MerchantCenterActivity> merchantCenter() {
        Activity setUp = settings();
        click(setUp, R.id.MerchantCenterLinear);
        Intent i = shadowOf(setUp).getNextStartedActivity();
        assertEquals(MerchantCenterActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<MerchantCenterActivity> c = Robolectric.buildActivity(MerchantCenterActivity.class, i).setup();
        await(() -> texts(c.get()).contains("主店"));
        return c;
    }

    /** The extras the home's entry starts the store-opening screens with. */
    public static Intent openingIntent() {
        return new Intent().putExtra("is_open_zhudian", "0").putExtra("isJinjian", "1").putExtra("is_type", "1");
    }

    /** Opens the payout-time picker (the list loads first) and confirms its first entry. */
    public static void pickPayoutTime(Activity a) {
        click(a, R.id.TimingRelative);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.determine) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.determine).performClick();
    }

    /** Logs in, opens the 认证 tab and taps the channel's row. */
    public static Activity openChannel(String user, String title) {
        Activity home = logIn(user, "123456");
        click(home, R.id.rb_authentication);
        RecyclerView rows = (RecyclerView) view(home, MainFragment2.class, R.id.recycle);
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView t = rows.getChildAt(i).findViewById(R.id.Title);
                if (t != null && title.contentEquals(t.getText())) row[0] = rows.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].findViewById(R.id.Linear_rate).performClick();
        return home;
    }

    /** The store's payment channel of the type, as the backend holds it. */
    public static JsonObject channel(String store, int type) throws Exception {
        for (JsonElement e : get("/Store/GetStoreDataAuth?storeId=" + store)
                .getAsJsonObject("getTheDataAuthOutput").getAsJsonArray("Item")) {
            if (e.getAsJsonObject().get("ChannelType").getAsInt() == type) return e.getAsJsonObject();
        }
        throw new AssertionError("no channel " + type);
    }

    /** Opens the entry of the agent's "me" tab, once the tab shows the agent. */
    public static Activity fromMine(Activity home, int entry) {
        click(home, R.id.rb_info);
        View mine = fragment(home, Agent_Fragment3.class).getView();
        await(() -> ((TextView) mine.findViewById(R.id.agentName)).getText().length() > 0);
        mine.findViewById(entry).performClick();
        return follow(home);
    }

    /** The clerk's home on its "me" tab, once the tab shows the clerk. */
    public static Activity me(Activity home) {
        while (shadowOf(home).getNextStartedActivity() != null) { }
        click(home, R.id.rb_clerk_info);
        await(() -> texts(home).stream().anyMatch(t -> t.startsWith("收银员（")));
        return home;
    }
}
