package com.core.lib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.base.lib.util.BaseTools;
import com.base.lib.util.KeyboardUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.ui.activity.StarInterceptDialogActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.qihoo360.replugin.RePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.ConfigStore;

/**
 * The app's helpers: toasts, the cached server config, plugin state, the current user's profile
 * checks, keyboard, sizes and request parts.
 */
public class Tools {

    /** Plugin names as installed by RePlugin. */
    private static final String DATING_PLUGIN = "datingPlugin";
    private static final String CALL_PLUGIN = "callPlugin";

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static long lastClickTime;

    public static void showToast(String text) {
        BaseTools.showToast(text);
    }

    public static void showToast(int resId) {
        BaseTools.showToast(resId);
    }

    /**
     * @param seconds how long the toast should stay; more than 2 gives the long toast
     */
    public static void showToast(int resId, int seconds) {
        MAIN.post(() -> Toast.makeText(MyApplication.getInstance(), resId,
                seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }

    /** Shows the text in the middle of the screen for about the given milliseconds. */
    public static void showToastCenter(String text, int millis) {
        MAIN.post(() -> {
            Toast toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            MAIN.postDelayed(toast::cancel, millis);
        });
    }

    /**
     * The server config last cached by UserRepository.config, or the defaults before any arrived.
     */
    public static ConfigResponse getConfig() {
        Object config = ConfigStore.getInstance(MyApplication.getInstance()).getAsObject("config");
        return config instanceof ConfigResponse ? (ConfigResponse) config : new ConfigResponse();
    }

    /** A plain-text part of a multipart request. */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    public static String getMetaData(Context context, String key) {
        return BaseTools.getMetaData(context, key);
    }

    /** @return the installed dating plugin's version, -1 when it is not installed */
    public static int getDatingPluginVer() {
        return RePlugin.getPluginVersion(DATING_PLUGIN);
    }

    /** @return the installed call plugin's version, -1 when it is not installed */
    public static int getCallPluginVer() {
        return RePlugin.getPluginVersion(CALL_PLUGIN);
    }

    public static boolean isDatingPluginAvailable() {
        return RePlugin.isPluginInstalled(DATING_PLUGIN);
    }

    public static boolean isCallPluginAvailable() {
        return RePlugin.isPluginInstalled(CALL_PLUGIN);
    }

    /** Opens the noble-service offer (the server refused for want of it). */
    public static void showNobleStar() {
        Intent intent = new Intent(MyApplication.getInstance(), StarInterceptDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /** Opens the profile page of that user. */
    public static void gotoPeopleHome(long guid) {
        Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
        intent.putExtra("guid", String.valueOf(guid));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }

    /** Whether the current user's profile details are all filled in. */
    public static boolean isCompleteUserInfo() {
        return isCompleteUserInfo(MyApplication.getInstance().getCurrentUser());
    }

    /**
     * Whether height, education, job, marital status and income are all set.
     */
    public static boolean isCompleteUserInfo(UserDetail user) {
        UserMend mend = user != null ? user.getUserMend() : null;
        return mend != null && mend.getHeight() > 0 && mend.getEducationId() > 0 && mend.getJob() > 0
                && mend.getRelationshipId() > 0 && mend.getIncomeId() > 0;
    }

    /** Whether the current user has an avatar. */
    public static boolean isCompleteUserImage() {
        UserDetail user = MyApplication.getInstance().getCurrentUser();
        UserBase base = user != null ? user.getUserBase() : null;
        return base != null && !StringUtils.isEmpty(base.getIcon());
    }

    /**
     * Whether no login has been recorded today (lastLoginTime holds "yyyy-MM-dd HH:mm:ss").
     */
    public static boolean isCheckFirstLogin() {
        String last = PreferencesTools.getInstance().getString("lastLoginTime");
        String today = DateTimeUtil.getCurrentTime().substring(0, 10);
        return StringUtils.isEmpty(last) || !last.startsWith(today);
    }

    /** Whether the Alipay app is installed. */
    public static boolean hasAlipay() {
        try {
            MyApplication.getInstance().getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Runtime permissions exist from Android 6. */
    public static boolean isPermissionRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isRunningForeground() {
        ActivityManager manager = (ActivityManager) MyApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        String packageName = MyApplication.getInstance().getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void Vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    /**
     * @return whether the previous call came less than interval milliseconds ago
     */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static int dp2px(float dp) {
        return (int) (dp * MyApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSystemSoftInputKeyboard(EditText editText) {
        KeyboardUtils.hideSoftInput(editText);
    }

    public static void showSystemSoftInputKeyboard(EditText editText) {
        KeyboardUtils.showSoftInput(editText);
    }

    /**
     * A frame animation of the drawables, each shown for the given milliseconds.
     *
     * @param repeat whether it loops
     */
    public static AnimationDrawable getFrameAnim(List<Drawable> frames, boolean repeat, int duration) {
        AnimationDrawable animation = new AnimationDrawable();
        for (Drawable frame : frames) {
            animation.addFrame(frame, duration);
        }
        animation.setOneShot(!repeat);
        return animation;
    }

    /**
     * Copies into target every field of source that target's class declares under the same name
     * and a compatible type (statics and finals excepted).
     */
    public static void copyObject(Object source, Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Field from = findField(source.getClass(), field.getName());
                if (from == null || !field.getType().isAssignableFrom(from.getType())) {
                    continue;
                }
                try {
                    from.setAccessible(true);
                    field.setAccessible(true);
                    field.set(target, from.get(source));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * The newest entry of the map: its "tail" field, or the last one iterated where that field
     * cannot be read.
     */
    public static Map.Entry<?, ?> getTailByReflection(LinkedHashMap<?, ?> map) {
        try {
            Field tail = LinkedHashMap.class.getDeclaredField("tail");
            tail.setAccessible(true);
            return (Map.Entry<?, ?>) tail.get(map);
        } catch (Exception e) {
            Map.Entry<?, ?> last = null;
            Iterator<? extends Map.Entry<?, ?>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                last = iterator.next();
            }
            return last;
        }
    }
}
