package com.core.lib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its host would: opens the launcher activity from the manifest, follows every activity the program
 * starts, runs the services it starts, and acts on the screen as a user would (tap, type, back; a permission prompt is
 * allowed). Used by the tests and by {@link AppShell}.
 */
public class AppDriver {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();
    /** Screens stopped: covered by another one, or the whole app in the background. */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Screens only paused: one under a see-through screen (a translucent or floating window) shows and keeps its state. */
    private final Set<ActivityController<? extends Activity>> paused = new HashSet<>();
    /** The app is in the background (after {@link #home}): no screen comes to the front by itself. */
    private boolean atHome;
    /**
     * The phone's gallery or camera (its intent), asked for a picture by {@code asker} and open over it until
     * {@link #pick} or {@link #back}.
     */
    private Intent picker;
    private ActivityController<? extends Activity> asker;
    private int picked;
    /** The services started and not stopped yet, by class name. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /**
     * Frames come only as {@link #settle} moves the app's clock on: with frames moving the clock themselves, a
     * screen that animates without end (the recommend page's barrage) would keep the looper from ever idling.
     */
    public AppDriver() {
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the launcher activity of the manifest. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        settle(0);
        return current();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        atHome = false; // a started activity brings the app to the front
        for (ActivityController<? extends Activity> screen : stack) {
            if (info == null || info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK || screen.get().getClass() != cls || screen.get().isFinishing()) continue;
            // a singleTask activity already open (not finishing) comes to the front, those above it closed, and gets the intent
            while (stack.peek() != screen) destroy(stack.pop());
            restart(screen);
            screen.newIntent(intent);
            return;
        }
        ActivityController<? extends Activity> below = stack.peek(), screen = Robolectric.buildActivity(cls, intent).setup();
        // an opaque screen stops every screen that showed; the one below a see-through one is only paused
        if (!seeThrough(screen.get())) stopShown();
        else if (below != null && !stopped.contains(below) && paused.add(below)) below.pause();
        stack.push(screen);
    }

    /** Pauses and stops every open screen not stopped yet: something opaque (a screen, the gallery, home) covers them. */
    private void stopShown() {
        for (ActivityController<? extends Activity> screen : stack) stop(screen);
    }

    /** Whether the activity's window lets the one below show, as the system reads its theme. */
    private static boolean seeThrough(Activity activity) {
        TypedArray theme = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean seeThrough = theme.getBoolean(0, false) || theme.getBoolean(1, false);
        theme.recycle();
        return seeThrough;
    }

    private void stop(ActivityController<? extends Activity> screen) {
        if (!stopped.add(screen)) return;
        if (!paused.remove(screen)) screen.pause();
        screen.stop();
    }

    private void restart(ActivityController<? extends Activity> screen) {
        if (stopped.remove(screen)) screen.restart().resume();
        else if (paused.remove(screen)) screen.resume();
    }

    private void destroy(ActivityController<? extends Activity> screen) {
        if (!stopped.remove(screen)) {
            if (!paused.remove(screen)) {
                screen.pause();
                // what the screen posted on pausing runs before it is stopped, as between the system's separate calls
                shadowOf(Looper.getMainLooper()).idle();
            }
            screen.stop();
        }
        screen.destroy();
    }

    /** Lets the app run, its clock moving on, until {@code done} holds (at most 10 s). */
    public void settleUntil(BooleanSupplier done) throws ClassNotFoundException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) settle(50);
        if (!done.getAsBoolean()) throw new AssertionError("not reached in 10 s:\n" + describe());
    }

    /** Closes every open activity, newest first, so that no screen keeps watching the app's data after a test. */
    public void close() {
        while (!stack.isEmpty()) destroy(stack.pop());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the app again on the same device, as after the user swiped it away: every screen closes, then the
     * launcher activity opens; the settings and the database stay.
     */
    public Activity relaunch() throws ClassNotFoundException {
        close();
        return launch();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Lets the main looper and background work run for about {@code millis}, the app's clock keeping pace (at least
     * 20 ms a step), following started and finished activities.
     */
    public void settle(long millis) throws ClassNotFoundException {
        long end = System.currentTimeMillis() + millis, last = System.currentTimeMillis();
        do {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(20, now - last)));
            last = now;
            drawFrame();
            allowAskedPermissions();
            Intent next;
            Deque<Intent> started = new ArrayDeque<>();
            while (true) {
                // the shadow hands out the latest start first: followed in the order the program made them
                Deque<Intent> latest = new ArrayDeque<>();
                while ((next = shadowOf(app).getNextStartedActivity()) != null) latest.push(next);
                started.addAll(latest);
                if ((next = started.poll()) == null) break;
                if (next.getComponent() == null || next.getComponent().getPackageName() == null) {
                    // the phone's gallery or camera comes over the screen that asks for a picture: see pick
                    if (Intent.ACTION_GET_CONTENT.equals(next.getAction()) || MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
                        picker = next;
                        asker = stack.peek();
                        stopShown();
                    }
                    continue;
                }
                open(next);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // a finished screen goes, covered or not; the one below the front comes forward unless the app is at home
            for (ActivityController<? extends Activity> screen : new ArrayList<>(stack)) {
                if (screen.get().isFinishing() && stack.remove(screen)) destroy(screen);
            }
            if (!stack.isEmpty() && !atHome && (picker == null || stack.peek() != asker)) restart(stack.peek());
            runServices();
            if (System.currentTimeMillis() < end) {
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        } while (System.currentTimeMillis() < end);
    }

    /**
     * Runs each service the app started as the system does: made on its first start, then handed each start; destroyed
     * when the app stops it or it stops itself.
     */
    @SuppressWarnings("unchecked")
    private void runServices() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) services.put(name, service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), next).create());
            service.withIntent(next).startCommand(0, ++startId);
        }
        for (Intent next; (next = shadowOf(app).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> service = services.remove(next.getComponent().getClassName());
            if (service != null) service.destroy();
        }
        for (ServiceController<? extends Service> service : new ArrayList<>(services.values())) {
            if (shadowOf(service.get()).isStoppedBySelf() && services.values().remove(service)) service.destroy();
        }
    }

    /**
     * Draws the current screen, and the window in front of it, as a frame would (into a picture thrown away): what moves
     * on only as it is drawn, as a ViewPager's smooth scroll, moves on.
     */
    private void drawFrame() {
        if (stack.isEmpty() || atHome) return;
        View decor = current().getWindow().getDecorView(), top = screen();
        for (View window : top == decor ? new View[]{decor} : new View[]{decor, top}) {
            Picture frame = new Picture();
            window.draw(frame.beginRecording(Math.max(1, window.getWidth()), Math.max(1, window.getHeight())));
            frame.endRecording();
        }
    }

    /** Answers a permission prompt of the current activity as a user who allows it. */
    private void allowAskedPermissions() {
        ShadowActivity.PermissionsRequest asked = stack.isEmpty() ? null : shadowOf(current()).getLastRequestedPermission();
        if (asked == null || !answered.add(asked)) return;
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The window on top: the latest dialog still showing (not one of an activity behind or closed), else a showing popup
     * window shown over the current activity, else the current activity's.
     */
    public View screen() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            Activity owner = shown.getOwnerActivity() != null ? shown.getOwnerActivity() : activityOf(shown.getContext());
            if (shown.isShowing() && (owner == null || owner == current())) dialog = shown;
        }
        if (dialog != null) return dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // a popup window is a panel of the window it was shown over, and goes with that screen
        if (popup != null && popup.isShowing() && popup.getContentView().getApplicationWindowToken() == current().getWindow().getDecorView().getWindowToken()) return popup.getContentView().getRootView();
        return current().getWindow().getDecorView();
    }

    /** The activity a context belongs to, if any: a dialog shows only over its own activity's window. */
    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Finds a shown view whose id name or text is {@code key}. */
    public View find(String key) {
        return find(key, 1);
    }

    /** Finds the {@code n}-th shown view (from 1, in the order {@link #describe} lists them) whose id name or text is {@code key}. */
    public View find(String key, int n) {
        return find(screen(), key, new int[]{n});
    }

    private View find(View v, String key, int[] n) {
        if (v.isShown()) {
            boolean match = v.getId() != View.NO_ID && key.equals(idName(v)) || v instanceof TextView && key.contentEquals(((TextView) v).getText());
            if (match && --n[0] == 0) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (aside(g, g.getChildAt(i))) continue;
                View found = find(g.getChildAt(i), key, n);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    public boolean tap(String key) throws ClassNotFoundException {
        return tap(key, 1);
    }

    /**
     * Taps the {@code n}-th view matching {@code key} as a finger does: a touch down, then up, on its middle; a view
     * that does not take the touch passes it to its parent.
     */
    public boolean tap(String key, int n) throws ClassNotFoundException {
        View v = find(key, n);
        if (v == null) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        if ((v = press(v, down, x, y)) == null) return false;
        touch(v, down, MotionEvent.ACTION_UP, x, y);
        settle(0);
        return true;
    }

    /**
     * Scrolls the list or scroll view {@code key} by about its height as a finger's swipe does: a touch down at its bottom
     * edge, moves to its top, then up (from the top down with {@code up}, back towards the start); a view that does not
     * take the touch passes it to its parent.
     */
    public boolean scroll(String key, boolean up) throws ClassNotFoundException {
        View v = find(key);
        if (v == null) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, top = at[1] + 1, bottom = at[1] + v.getHeight() - 1;
        float from = up ? top : bottom, to = up ? bottom : top;
        long down = SystemClock.uptimeMillis();
        if ((v = press(v, down, x, from)) == null) return false;
        for (int i = 1; i <= 10; i++) touch(v, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10);
        touch(v, down, MotionEvent.ACTION_UP, x, to);
        settle(0);
        return true;
    }

    /** Touches down at (x, y) of the window on the view, or on the nearest parent that takes it; that view, or null. */
    private static View press(View v, long down, float x, float y) {
        while (!touch(v, down, MotionEvent.ACTION_DOWN, x, y)) {
            if (!(v.getParent() instanceof View)) return null;
            v = (View) v.getParent();
        }
        return v;
    }

    /** Dispatches a touch event at (x, y) of the window on the view; whether the view took it. */
    private static boolean touch(View v, long down, int action, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.offsetLocation(-at[0], -at[1]);
        boolean taken = v.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    public boolean type(String key, String text) throws ClassNotFoundException {
        View v = find(key);
        if (!(v instanceof EditText)) return false;
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(0);
        return true;
    }

    /** Leaves the app for the home screen: every screen that showed is paused and stopped. */
    public void home() throws ClassNotFoundException {
        atHome = true;
        stopShown();
        settle(0);
    }

    /** Comes back to the app from the home screen: the front screen resumes, those showing under see-through ones start. */
    public void reopen() throws ClassNotFoundException {
        atHome = false;
        ActivityController<? extends Activity> above = null;
        for (ActivityController<? extends Activity> screen : stack) {
            if (above != null && !seeThrough(above.get())) break;
            if (above != null && stopped.remove(screen)) paused.add(screen.restart());
            above = screen;
        }
        restart(stack.peek());
        settle(0);
    }

    /**
     * The back key, handed as the system hands it: to the window in front that takes keys (a showing dialog or bottom
     * sheet, which a cancelable one closes on, a focusable popup window), else to the current activity. An open gallery
     * or camera closes on it, nothing picked.
     */
    public void back() throws ClassNotFoundException {
        if (asking()) {
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        View top = screen();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (top == current().getWindow().getDecorView() || popup != null && !popup.isFocusable() && top == popup.getContentView().getRootView()) current().onBackPressed();
        else for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) top.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        settle(0);
    }

    /**
     * Picks the image file in the phone's gallery or camera the app asked, answering as they do: the gallery with a
     * content uri to read it from, the camera with it written where the app asked. Whether one was asked.
     */
    public boolean pick(String path) throws IOException, ClassNotFoundException {
        if (!asking() || !new File(path).isFile()) return false;
        Intent data = null;
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(picker.getAction())) {
            Uri output = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Files.copy(new File(path).toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Uri uri = Uri.parse("content://media/external/images/media/" + ++picked);
            shadowOf(app.getContentResolver()).registerInputStream(uri, new FileInputStream(path));
            data = new Intent().setData(uri);
        }
        answer(Activity.RESULT_OK, data);
        return true;
    }

    /** Whether the gallery or camera is open over the app. */
    private boolean asking() {
        return picker != null && !atHome && stack.peek() == asker;
    }

    /** The gallery or camera closes: the screen that asked comes back, gets the result, then resumes, as the system does. */
    private void answer(int resultCode, Intent data) throws ClassNotFoundException {
        Intent request = picker;
        picker = null;
        boolean covered = stopped.remove(asker);
        if (covered) asker.restart();
        shadowOf(asker.get()).receiveResult(request, resultCode, data);
        if (covered) asker.resume();
        settle(0);
    }

    /** The shown views of the current screen, a line each: id name, class and text. */
    public String describe() {
        StringBuilder out = new StringBuilder(current().getClass().getName()).append('\n');
        if (asking()) out.insert(0, "the phone's " + picker.getAction() + " is open (pick FILE, back), over:\n");
        describe(screen(), out, 0);
        return out.toString();
    }

    private void describe(View v, StringBuilder out, int depth) {
        if (!v.isShown()) return;
        String id = v.getId() != View.NO_ID ? idName(v) : null;
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(id != null ? "#" + id + " " : "").append(v.getClass().getSimpleName());
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!aside(g, g.getChildAt(i))) describe(g.getChildAt(i), out, depth + 1);
            }
        }
    }

    /** A child scrolled out of its laid-out parent sideways, as the pages of a ViewPager other than the current one. */
    private static boolean aside(ViewGroup parent, View child) {
        return parent.getWidth() > 0 && (child.getRight() <= parent.getScrollX() || child.getLeft() >= parent.getScrollX() + parent.getWidth());
    }

    public void savePng(String path) throws IOException {
        View decor = screen();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
