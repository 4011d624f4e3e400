package com.ixdelio.esensesfas;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import sfasbackend.BackendServer;
import sfasbackend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * The small harness the tests and the start command share: a fresh backend stand-in for each test,
 * screens opened as the app opens them, typing, clicking, waiting for replies, reading the screen.
 */
public class Harness {

    public static BackendServer server;
    /** Background work of AsyncTasks (RequestHelper's requests) still running; settle waits for it. */
    private static final java.util.concurrent.atomic.AtomicInteger tasks = new java.util.concurrent.atomic.AtomicInteger();
    private static final java.util.concurrent.Executor taskPool = java.util.concurrent.Executors.newCachedThreadPool();
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.WeakHashMap<Activity, org.robolectric.android.controller.ActivityController<?>>();

    /** Signs empcode in as LoginActivity does with the server's reply: the session fields the screens read. */
    public static void signIn(String empcode) {
        java.util.Map<String, Object> emp = server.store.employee(empcode);
        ConstantCode.userName = empcode;
        ConstantCode.empName = (String) emp.get("empname");
        ConstantCode.designation = (String) emp.get("designation");
    }

    /** The date days from today, as the app and the server write it. */
    public static String day(int days) {
        return Store.format(LocalDate.now().plusDays(days));
    }

    /** Starts a fresh backend stand-in from stubs/seed.json and points the app at it. */
    public static BackendServer startServer() throws Exception {
        if (server != null) server.stop();
        // FileProvider keeps the first test's folders in a static cache; each test has its own
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // the user has answered the app's permission prompts with Allow
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(final Runnable task) {
                tasks.incrementAndGet();
                taskPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            task.run();
                        } finally {
                            tasks.decrementAndGet();
                        }
                    }
                });
            }
        });
        server = new BackendServer(Store.load(Paths.get("stubs/seed.json")));
        String base = server.start(0);
        ConstantCode.domainUrl = base;
        ConstantCode.inet = base + "eSenseSFAS.apk";
        return server;
    }

    /** Creates, starts and resumes an activity, then waits for its requests to come back. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClassName("com.ixdelio.esensesfas", cls.getName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        settle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** Opens the screen that activity started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("nothing started from " + from.getClass().getSimpleName() + "; screen shows " + texts(from));
        if (!expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + expected.getName());
        }
        return open(expected, next);
    }

    /** Shows a screen again after the screen it started has closed (its onPause, then onResume). */
    public static void resume(Activity a) {
        controllers.get(a).pause().resume();
        settle();
    }

    /** Hands the result a screen finished with to the screen that started it for that result. */
    public static void result(Activity child, Activity parent) {
        if (!child.isFinishing()) throw new AssertionError(child.getClass().getSimpleName() + " did not finish; it shows " + texts(child));
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** The row at pos of a list or grid: its view on screen, else one its adapter makes. */
    public static View row(android.widget.AdapterView<?> list, int pos) {
        View v = list.getChildAt(pos - list.getFirstVisiblePosition());
        return v != null ? v : list.getAdapter().getView(pos, null, (ViewGroup) list);
    }

    /** Taps the row at pos of a list or grid. */
    public static void pick(android.widget.AdapterView<?> list, int pos) {
        list.performItemClick(row(list, pos), pos, list.getItemIdAtPosition(pos));
        settle();
    }

    /** Runs the main looper until the server and the main thread have both been quiet for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        int quiet = 0;
        int seen = server == null ? 0 : server.received.get();
        while (System.currentTimeMillis() < end && quiet < 6) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
            int now = server == null ? 0 : server.received.get();
            // a request still on its way (an AsyncTask, or a Retrofit call) counts as busy too
            boolean busy = server != null && server.busy.get() > 0 || tasks.get() > 0 || calling();
            if (busy || now != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                quiet = 0;
                seen = now;
            } else {
                quiet++;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while an AsyncTask runs, or OkHttp runs a call (its thread then bears the call's URL as its name). */
    private static boolean calling() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    /** Lets the screen's animations (a drawer sliding in) run to their end: the clock moves and frames are drawn. */
    public static void frames(Activity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void click(View v) {
        if (v == null) throw new AssertionError("no view to click");
        v.performClick();
        settle();
    }

    /** Taps the view that shows text (a button or menu entry without an id of its own). */
    public static void click(Activity a, String text) {
        click(find(a.getWindow().getDecorView(), text));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The position of the first item of a list, grid or spinner whose row shows text. */
    public static int position(AdapterView<?> v, String text) {
        List<String> seen = new ArrayList<String>();
        for (int i = 0; v.getAdapter() != null && i < v.getAdapter().getCount(); i++) {
            List<String> row = new ArrayList<String>();
            collect(v.getAdapter().getView(i, null, v), row);
            if (row.contains(text)) return i;
            seen.addAll(row);
        }
        throw new AssertionError("no item '" + text + "' among " + seen);
    }

    /** Picks the spinner item that shows text, as a tap in its drop-down does. */
    public static void select(Activity a, int spinnerId, String text) {
        AdapterView<?> spinner = (AdapterView<?>) a.findViewById(spinnerId);
        spinner.setSelection(position(spinner, text));
        settle();
    }

    /** Taps the list or grid item that shows text. */
    public static void clickItem(Activity a, int listId, String text) {
        AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
        int p = position(list, text);
        list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getAdapter().getItemId(p));
        settle();
    }

    /** Taps a date button, sets the date in the picker it opens and confirms it. */
    public static void pickDate(Activity a, int buttonId, LocalDate date) {
        click(a, buttonId);
        ((DatePickerDialog) dialog()).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        press(AlertDialog.BUTTON_POSITIVE);
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the alert shown last. */
    public static void press(int which) {
        Dialog d = dialog();
        if (d == null) throw new AssertionError("no alert showing");
        // the app shows both the framework's alerts and AppCompat's
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((androidx.appcompat.app.AlertDialog) d).getButton(which)).performClick();
        settle();
    }

    /** The visible texts of the screen, then those of a showing dialog, then the last toast. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<String>();
        collect(a.getWindow().getDecorView(), out);
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) collect(d.getWindow().getDecorView(), out);
        if (ShadowToast.getTextOfLatestToast() != null) out.add(ShadowToast.getTextOfLatestToast());
        return out;
    }

    /** The visible texts of one view (a list row, a popup). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    public static String screen(Activity a) {
        return String.join(" | ", texts(a));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the screen into target/screens/NAME.png (needs the native graphics mode). */
    public static File snapshot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView().getRootView();
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return f;
    }
}
