package com.core.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.core.server.StandInServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiUrls;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the server stand-in where the app's server setting points ({@code -Dapp.baseHost}, else its default), then
 * the app under Robolectric, its host here, from the launcher, and takes commands
 * from standard input: tap ID|TEXT [N], type ID TEXT, scroll ID|TEXT [up], back, home, resume, relaunch, notification [N],
 * wait [MS], print, png FILE, pick FILE (the image to answer the gallery or camera the app opened), quit.
 * After each command it prints the toasts shown since the last one and the current screen (none once the app has
 * closed its last one; it goes on running). Alarms fire when due, as the system fires them.
 */
public class AppShell {

    public static void main(String[] args) throws IOException {
        StandInServer.start(URI.create(ApiUrls.BASE_HOST).getPort());
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        @Test
        public void run() throws Exception {
            ShadowAlarmManager.setAutoSchedule(true);
            AppDriver app = new AppDriver();
            app.launch();
            app.settle(3000);
            printToasts();
            System.out.print(app.describe());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            System.out.print("> ");
            while ((line = in.readLine()) != null) {
                String[] w = line.trim().split("\\s+", 3);
                String cmd = w[0];
                boolean ok = true;
                if (cmd.equals("quit")) break;
                else if (cmd.equals("relaunch")) app.relaunch();
                else if (cmd.equals("wait")) app.settle(w.length > 1 ? Long.parseLong(w[1]) : 1000);
                else if (cmd.equals("notification")) ok = notification(w.length > 1 ? Integer.parseInt(w[1]) : 0);
                else if (app.current() == null) ok = cmd.equals("print") || cmd.isEmpty();
                else if (cmd.equals("tap") && w.length > 2 && w[2].matches("\\d+")) ok = app.tap(w[1], Integer.parseInt(w[2]));
                else if (cmd.equals("tap") && w.length > 1) ok = app.tap(line.trim().substring(4).trim());
                else if (cmd.equals("type") && w.length > 2) ok = app.type(w[1], w[2]);
                else if (cmd.equals("scroll") && (w.length == 2 || w[2].equals("up"))) ok = app.scroll(w[1], w.length > 2);
                else if (cmd.equals("back")) app.back();
                else if (cmd.equals("home")) app.home();
                else if (cmd.equals("resume")) app.reopen();
                else if (cmd.equals("png") && w.length > 1) app.savePng(w[1]);
                else if (cmd.equals("pick") && w.length > 1) ok = app.pick(w[1]);
                else if (!cmd.equals("print") && !cmd.isEmpty()) ok = false;
                if (!ok) System.out.println("? " + line);
                app.settle(300);
                printToasts();
                System.out.print(app.current() == null ? "(no activity left)\n" : app.describe());
                System.out.print("> ");
            }
        }

        /** Lists the posted notifications (title and text), or with {@code n} taps the n-th (from 1), as in the shade. */
        private static boolean notification(int n) throws PendingIntent.CanceledException {
            NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> all = shadowOf(manager).getAllNotifications();
            for (int i = 0; n == 0 && i < all.size(); i++) {
                Bundle extras = all.get(i).extras;
                System.out.println("notification " + (i + 1) + ": " + extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + extras.getCharSequence(Notification.EXTRA_TEXT));
            }
            if (n < 1 || n > all.size()) return n == 0;
            all.get(n - 1).contentIntent.send();
            return true;
        }

        private int toastsPrinted;

        /** Prints the text of each toast shown since the last call. */
        private void printToasts() {
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsPrinted < toasts.size(); toastsPrinted++) {
                System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text"));
            }
        }
    }
}
