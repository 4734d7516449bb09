package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.base.lib.util.EventUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base of the app's fragments. The view is {@link #getLayoutId()}, bound with ButterKnife; then
 * the set-up hooks run ({@link #initView}, {@link #initViews}, {@link #onInitState},
 * {@link #initData}, {@link #afterCreate}: a fragment overrides the one it needs),
 * {@link #sendInitMessage()}, and the fragment joins the event bus until its view is destroyed.
 * <p>
 * Visibility: the fragment counts as visible while it is resumed, not hidden and (inside a
 * ViewPager) the current page. Each change goes to {@link #onVisibilityChanged}; each time it
 * becomes visible {@link #onVisible} is called, with true the first time. The first load
 * ({@link #setRefreshing}(true) and onVisible(true)) runs right after set-up, or, for a lazy
 * fragment ({@link #isLazyLoad()}, or not {@link #isAutoLoad()}), when it is first visible.
 */
public class BaseFragment extends Fragment {

    /** The fragment's view. */
    public View rootView;

    /** The context the fragment is attached to. */
    public Context context;

    /** The activity the fragment is attached to. */
    public FragmentActivity activity;

    /** Emits the fragment's lifecycle events; Rx streams are bound to it. */
    public final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();

    private Unbinder unbinder;
    private boolean visible;
    private boolean loaded;
    private boolean shownOnce;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        lifecycle.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated once: a page the pager detached gets its view back, as the pages expect.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycle.onNext(FragmentEvent.CREATE_VIEW);
        initView(savedInstanceState);
        initViews(savedInstanceState);
        onInitState(savedInstanceState);
        initData(savedInstanceState);
        afterCreate(savedInstanceState);
        sendInitMessage();
        if (useEventBus()) {
            EventUtils.getInstance().register(this);
        }
        if (!isLazy()) {
            firstLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycle.onNext(FragmentEvent.RESUME);
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        lifecycle.onNext(FragmentEvent.PAUSE);
        super.onPause();
        dispatchVisibility();
    }

    @Override
    public void onStop() {
        lifecycle.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView != null) {
            dispatchVisibility();
        }
    }

    @Override
    public void onDestroyView() {
        lifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        if (useEventBus()) {
            EventUtils.getInstance().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        visible = false;
        loaded = false;
        shownOnce = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycle.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    private boolean isLazy() {
        return isLazyLoad() || isLazyLoadEnabled() || !isAutoLoad();
    }

    private void firstLoad() {
        loaded = true;
        setRefreshing(true);
        onVisible(true);
        onVisibleLoad(true);
    }

    private void dispatchVisibility() {
        boolean nowVisible = isResumed() && !isHidden() && getUserVisibleHint();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        onVisibilityChanged(nowVisible);
        onVisibilityChange(nowVisible);
        if (nowVisible) {
            if (!loaded) {
                firstLoad();
            } else if (shownOnce) {
                onVisible(false);
                onVisibleLoad(false);
            }
            // The first showing of a fragment that loaded right after set-up is that first load.
            shownOnce = true;
        }
    }

    /**
     * Ends a stream when this fragment reaches the given event (e.g. DESTROY).
     */
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycle, event);
    }

    /** The layout of the fragment. */
    public int getLayoutId() {
        return 0;
    }

    /** Sets the views up, once the view is created and bound. */
    public void initView(Bundle savedInstanceState) {
    }

    /** Sets the views up; called right after {@link #initView}. */
    public void initViews(Bundle savedInstanceState) {
    }

    /** Sets state up; called right after {@link #initViews}. */
    public void onInitState(Bundle savedInstanceState) {
    }

    /** Reads the arguments and loads data; called right after {@link #onInitState}. */
    public void initData(Bundle savedInstanceState) {
    }

    /** Called last in the set-up hooks. */
    public void afterCreate(Bundle savedInstanceState) {
    }

    /** Called once the set-up hooks ran, for fragments that start work with a message. */
    public void sendInitMessage() {
    }

    /** Called each time the fragment becomes visible; isInit is true the first time. */
    public void onVisible(boolean isInit) {
    }

    /** The same as {@link #onVisible}, for fragments that name the hook this way. */
    public void onVisibleLoad(boolean isInit) {
    }

    /** Called on every change of visibility. */
    public void onVisibilityChanged(boolean visible) {
    }

    /** The same as {@link #onVisibilityChanged}, for fragments that name the hook this way. */
    public void onVisibilityChange(boolean visible) {
    }

    /** Shows (true) or ends the list's refresh; the first load starts with true. */
    public void setRefreshing(boolean refreshing) {
    }

    /** Defers the first load until the fragment is first visible. */
    public boolean isLazyLoad() {
        return false;
    }

    /** The same as {@link #isLazyLoad()}. */
    public boolean isLazyLoadEnabled() {
        return false;
    }

    /** Loads right after set-up; false (the default) defers the first load like {@link #isLazyLoad()}. */
    public boolean isAutoLoad() {
        return false;
    }

    /** Whether the host screen may close on a swipe from the left edge while this is shown. */
    public boolean isSwipeEnabled() {
        return false;
    }

    /** Whether this fragment takes the back key first ({@link #onBackPressed()}). */
    public boolean isBackEnabled() {
        return false;
    }

    /** Handles back; true when it was consumed. */
    public boolean onBackPressed() {
        return false;
    }

    /** Whether the fragment is registered on the event bus while its view exists. */
    public boolean useEventBus() {
        return true;
    }
}
