package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Recommend;
import com.core.lib.http.model.UserBase;
import com.core.lib.ui.activity.LoginActivity;
import com.core.lib.ui.activity.RegisterActivity;
import com.core.lib.ui.activity.UserDetailActivity;
import com.core.lib.util.Tools;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's screens (an AppCompatActivity: some screens read the support action bar).
 * onCreate sets the window up from the hooks below, shows
 * {@link #getLayoutId()}, binds its views with ButterKnife (never unbound: a screen reads them in
 * its own onDestroy, after this one), calls the set-up hooks
 * ({@link #initView}, {@link #initViews}, {@link #onInit}, {@link #initData}, {@link #afterCreate}:
 * a screen overrides the one it needs); the screen is on the event bus from just before those hooks
 * until it is destroyed. It also asks for
 * runtime permissions, binds Rx streams to the screen's life, lets the user swipe back from the
 * left edge, shows the head-menu banner, and handles the app-wide events every screen listens to
 * (sign in again, register, network error, pushed recommendation, head menu).
 */
public class BaseActivity extends AppCompatActivity {

    /** The screen itself, as a Context. */
    public Context context;

    /** Emits the screen's lifecycle events; Rx streams are bound to it. */
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /** {@link #lifecycleSubject} as the stream of lifecycle events streams are bound to. */
    public final Observable<ActivityEvent> lifecycleProvider = lifecycleSubject;

    /** The head-menu banner, once a head menu was shown on this screen. */
    public TextView hintView;

    /** While true the head-menu banner stays hidden (for example on the message tab). */
    public boolean hintHidden;

    /**
     * The last event an app-wide handler acted on. One post reaches every live screen; only the
     * first screen acts on it.
     */
    private static Object handledEvent;

    private PermissionHelper permissionHelper;
    private boolean resumedOnce;
    private int headMenuMarginTop;
    private float swipeStartX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        permissionHelper = new PermissionHelper(this);

        Window window = getWindow();
        if (isFullScreen() || setFullScreen()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (isWindowMode()) {
            // A window over whatever is on screen: see-through around the content, and touches
            // outside it go to the window below.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        if (!isWindowMode()) {
            setUpStatusBar(window);
        }

        // Registered before the set-up hooks, so an event a screen posts while it sets up (such as
        // its head-menu margin) reaches the screen itself.
        if (useEventBus()) {
            EventUtils.getInstance().register(this);
        }

        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInit(savedInstanceState);
        initData(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    private void setUpStatusBar(Window window) {
        View decorView = window.getDecorView();
        int uiFlags = isStatusBarDark() ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (isImmersive()) {
            // The content is laid out under a transparent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else if (isStatusBarTranslucent()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            int colorRes = getStatusBarColor();
            if (colorRes == 0) {
                colorRes = getStatusBarColorResId();
            }
            if (colorRes != 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
            }
        }
        if (uiFlags != 0) {
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | uiFlags);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumedOnce = true;
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (useEventBus()) {
            EventUtils.getInstance().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Back goes first to a shown fragment that handles it itself ({@link BaseFragment#isBackEnabled()}),
     * and is ignored when {@link #isBackEnabled()} is false.
     */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                if (baseFragment.isBackEnabled() && baseFragment.onBackPressed()) {
                    return;
                }
            }
        }
        if (isBackEnabled()) {
            super.onBackPressed();
        }
    }

    /**
     * A swipe that starts at the left edge and ends more than a third of the width to the right
     * acts as back, while {@link #isSwipeBackEnabled()} allows it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (isWindowMode() || !(isSwipeBackEnabled() && isSwipeEnabled() && QMUISwipeBackEnabled())) {
            return handled;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (swipeStartX >= 0 && ev.getX() - swipeStartX > getWindow().getDecorView().getWidth() / 3f
                        && fragmentsAllowSwipe()) {
                    onBackPressed();
                }
                swipeStartX = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeStartX = -1;
                break;
            default:
                break;
        }
        return handled;
    }

    /** False when a shown fragment turns the swipe off ({@link BaseFragment#isSwipeEnabled()}). */
    private boolean fragmentsAllowSwipe() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible()
                    && !((BaseFragment) fragment).isSwipeEnabled()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Asks for the permissions that are not granted yet; callback hears whether all of them are.
     */
    public void requestPermissions(PermissionHelper.PermissionCallback callback, String... permissions) {
        permissionHelper.requestPermissions(callback, permissions);
    }

    /**
     * Ends a stream when this screen reaches the given event (e.g. DESTROY).
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /** Marks event as handled; false when another screen already acted on it. */
    private static boolean takeEvent(Object event) {
        if (handledEvent == event) {
            return false;
        }
        handledEvent = event;
        return true;
    }

    /**
     * The session is gone: the user data is cleared and the sign-in screen replaces every screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repeatLogin(RepeatLoginEvent event) {
        if (!takeEvent(event)) {
            return;
        }
        ILogger.w("repeatLogin: the session is gone, signing in again");
        MyApplication.getInstance().clearUserCache();
        Intent intent = new Intent(MyApplication.getInstance(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The signed-in account has no profile yet: the registration screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRegister(StartRegisterEvent event) {
        if (!takeEvent(event)) {
            return;
        }
        Intent intent = new Intent(MyApplication.getInstance(), RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netWorkError(NetWorkErrorEvent event) {
        if (!takeEvent(event)) {
            return;
        }
        Tools.showToast(R.string.str_the_internet_is_done_not_work);
    }

    /**
     * Opens the profile of the recommended user that was cached from a push, once: the cached
     * recommendation is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendPush(RecommendPushEvent event) {
        if (!takeEvent(event)) {
            return;
        }
        CacheStore cache = CacheHelper.get(MyApplication.getInstance());
        Recommend recommend = (Recommend) cache.getAsObject("recommend");
        cache.remove("recommend");
        if (recommend == null || recommend.getUserBase() == null) {
            return;
        }
        UserBase user = recommend.getUserBase();
        Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
        intent.putExtra("guid", String.valueOf(user.getGuid()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Every screen keeps its own banner. An event with a menu shows it (unless
     * {@link #hintHidden}), an empty event hides it, and an event with only a top margin places the
     * banner of the screen that is still being created below that margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHeadMenu(HeadMenuEvent event) {
        if (event.menu == null) {
            if (event.marginTop > 0) {
                if (!resumedOnce) {
                    headMenuMarginTop = event.marginTop;
                }
            } else if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            return;
        }
        if (!event.show) {
            if (hintView != null) {
                hintView.setVisibility(View.GONE);
            }
            return;
        }
        if (hintView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            int padding = Tools.dp2px(10);
            hintView = new TextView(this);
            hintView.setGravity(Gravity.CENTER);
            hintView.setPadding(padding, padding, padding, padding);
            hintView.setTextColor(Color.WHITE);
            hintView.setBackgroundColor(ContextCompat.getColor(this, R.color.head_menu_background));
            hintView.setOnClickListener(v -> v.setVisibility(View.GONE));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            params.topMargin = headMenuMarginTop;
            content.addView(hintView, params);
        }
        hintView.setText(event.menu.getContent());
        hintView.setVisibility(hintHidden ? View.GONE : View.VISIBLE);
    }

    /** The layout of the screen. */
    public int getLayoutId() {
        return 0;
    }

    /** The layout of the screen, for screens that name the hook this way. */
    public int getLayoutResId() {
        return 0;
    }

    /** Sets the views up, once the layout is shown and bound. */
    public void initView(Bundle savedInstanceState) {
    }

    /** Sets the views up; called right after {@link #initView}. */
    public void initViews(Bundle savedInstanceState) {
    }

    /** Sets the screen up; called right after {@link #initViews}. */
    public void onInit(Bundle savedInstanceState) {
    }

    /** Loads the screen's data; called right after {@link #onInit}. */
    public void initData(Bundle savedInstanceState) {
    }

    /** Called last in onCreate. */
    public void afterCreate(Bundle savedInstanceState) {
    }

    /** The colour resource of the status bar; 0 keeps the theme's. */
    public int getStatusBarColor() {
        return 0;
    }

    /** The colour resource of the status bar, for screens that name the hook this way. */
    public int getStatusBarColorResId() {
        return R.color.color_status_bar_default;
    }

    /** Lays the content out under a transparent status bar. */
    public boolean isImmersive() {
        return false;
    }

    /** Makes the status bar translucent over the content. */
    public boolean isStatusBarTranslucent() {
        return false;
    }

    /** Dark status-bar icons, for light screens. */
    public boolean isStatusBarDark() {
        return false;
    }

    /** Hides the status bar. */
    public boolean isFullScreen() {
        return false;
    }

    /** Hides the status bar; the same as {@link #isFullScreen()}. */
    public boolean setFullScreen() {
        return false;
    }

    /** Keeps the display on while the screen is shown. */
    public boolean isKeepScreenOn() {
        return false;
    }

    /** A floating window (push window) instead of a full screen. */
    public boolean isWindowMode() {
        return false;
    }

    /** Whether the screen shows a tool bar; its layout carries it. */
    public boolean isToolbarEnabled() {
        return true;
    }

    /** Whether back closes the screen. */
    public boolean isBackEnabled() {
        return true;
    }

    /** Whether a swipe from the left edge closes the screen. */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** The same as {@link #isSwipeBackEnabled()}; both must allow the swipe. */
    public boolean isSwipeEnabled() {
        return true;
    }

    /** The same as {@link #isSwipeBackEnabled()}; both must allow the swipe. */
    public boolean QMUISwipeBackEnabled() {
        return true;
    }

    /**
     * Whether the app is in the foreground, for screens that also show while it is not (push and
     * invite windows). The base makes no use of it; the three spellings are the same hook.
     */
    public boolean isRunningInForeground() {
        return true;
    }

    /** See {@link #isRunningInForeground()}. */
    public boolean isRunningForeground() {
        return true;
    }

    /** See {@link #isRunningInForeground()}. */
    public boolean isForegroundRequired() {
        return true;
    }

    /** Whether the screen is registered on the event bus while it exists. */
    public boolean useEventBus() {
        return true;
    }
}
