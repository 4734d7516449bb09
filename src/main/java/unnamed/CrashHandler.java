package unnamed;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches the crashes nothing else caught: writes the stack trace and the device facts to a file
 * under the cache directory's "crash" folder, tells the listener, then hands the crash on to the
 * handler that was installed before (which ends the process).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** Hears each crash report. */
    public interface CrashListener {
        void onCrash(Context context, String message);
    }

    private static final CrashHandler INSTANCE = new CrashHandler();

    public Context context;

    /** The handler installed before this one. */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public CrashListener crashListener;

    /** Set once the fields above are filled in; before that crashes go straight on. */
    public boolean initialized;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (initialized) {
            String message = report(thread, throwable);
            save(message);
            if (crashListener != null) {
                crashListener.onCrash(context, message);
            }
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private String report(Thread thread, Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        return "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                + "\ndevice: " + Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE
                + "\nthread: " + thread.getName()
                + "\n" + trace;
    }

    private void save(String message) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "crash");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt"))) {
            writer.write(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
