/*
 * Runs a ViewPager that turns pages on a timer and loops without end. Any adapter given to
 * setAdapter is wrapped in LoopPagerAdapter, which puts a copy of the last real page in front and
 * a copy of the first real page at the end. PageChangeListenerWrapper, installed by both
 * constructors, jumps from a copy to its real twin without animation once scrolling goes idle.
 * AutoScrollHandler handles message 0, moves one page per tick and then reschedules itself, with
 * the delay built from interval and the scroller's duration. The scroller is swapped in by
 * reflection, and its durationFactor is switched between the auto and swipe factors around each
 * automatic move, while dispatchTouchEvent pauses auto scroll during a touch and decides whether
 * parents may intercept.
 */
package com.core.lib.ui.widget.autoscrollviewpage;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import unnamed.AppResources;
import unnamed.BasePagerAdapter;
import unnamed.DurationScroller;
import unnamed.ILoopPagerAdapter;

public class AutoScrollViewPager extends ViewPager {
    // 自动轮显时间间隔
    private long interval = 1500L;
    // 自动轮显方向(0:向左, 其他:向右)
    int direction = 1;
    // 是否无限循环
    boolean cycle = true;
    // 手指拖拽时停止自动轮显
    private boolean stopScrollWhenTouch = true;
    // 边界模式(0:无, 1:跳到另一端, 2:交给父控件处理)
    private int slideBorderMode = 0;
    // 边界跳转时是否使用动画
    boolean borderAnimation = true;
    // 自动轮显滑动一次的时间倍率
    private double autoScrollDurationFactor = 1.0;
    // 滑动一次的时间倍率
    private double swipeScrollDurationFactor = 1.0;
    // 自动滚动
    public boolean autoScroll = false;
    // 自动滚动resume
    private boolean autoScrollResumable = false;

    private float currentX = 0f;
    private float downX = 0f;
    private float initialX = 0f;
    private float initialY = 0f;

    // 自定义滚动器
    private DurationScroller scroller = null;

    private AutoScrollHandler handler;

    private LoopPagerAdapter wrapperAdapter;


    public AutoScrollViewPager(Context context) {
        super(context);
        // Passing null still installs the wrapper listener, so the idle-time jump off the copied
        // end pages works even if no caller ever sets a listener.
        setOnPageChangeListener(null);
        initHandler();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(null);
        initHandler();
    }

    /**
     * Runs from both constructors because startAutoScroll, stopAutoScroll and each tick all use
     * handler and scroller.
     */
    private void initHandler() {
        handler = new AutoScrollHandler(this);
        initScroller();
    }

    /**
     * start auto scroll
     */
    public final void startAutoScroll() {
        autoScroll = true;
        // The first delay is the interval plus one animation duration scaled by swipe factor over
        // auto factor; if getDuration() returns 600 with autoScrollDurationFactor 2 and swipe
        // factor 1, the delay is 1500 + 300 = 1800 ms.
        double autoScrollInterval = (double) interval;
        double autoScrollDuration = scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor;
        scheduleNextScroll((long) (autoScrollInterval + autoScrollDuration));
    }

    /**
     * Also clears autoScrollResumable, so the next ACTION_UP does not restart scrolling; removing
     * message 0 cancels the pending tick.
     */
    public final void stopAutoScroll() {
        autoScroll = false;
        autoScrollResumable = false;
        handler.removeMessages(0);
    }

    /**
     * Only sets the flag; it neither schedules nor cancels a tick, so the timer itself is changed
     * only through startAutoScroll or stopAutoScroll.
     */
    public void setAutoScroll(boolean isAutoScroll) {
        autoScroll = isAutoScroll;
    }

    /**
     * Set the factor by which the duration of sliding animation will change while swiping.
     *
     * @param factor 时间倍率
     */
    public void setSwipeScrollDurationFactor(double factor) {
        swipeScrollDurationFactor = factor;
    }

    /**
     * Set the factor by which the duration of sliding animation will change while auto scrolling
     *
     * @param factor 时间倍率
     */
    public void setAutoScrollDurationFactor(double factor) {
        autoScrollDurationFactor = factor;
    }

    private void scheduleNextScroll(long delayTimeInMills) {
        // Removing first keeps at most one tick pending, so repeated starts do not make paging
        // faster.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    private void initScroller() {
        try {
            // Replaces ViewPager's private mScroller with a DurationScroller built on ViewPager's
            // static sInterpolator, hence get(null), so page animations keep their curve but their
            // length can be scaled. If either field cannot be found, the stack trace is printed
            // and scroller stays null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // 自定义滚动控制类
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            // 设置滚动类
            scrollerField.set(this, scroller);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * pager reachable; once the pager is collected the tick does nothing and does not reschedule.
     */
    static final class AutoScrollHandler extends Handler {
        private final WeakReference<AutoScrollViewPager> pagerRef;

        public AutoScrollHandler(AutoScrollViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                default:
                    break;
                case 0:
                    AutoScrollViewPager autoScrollViewPager = pagerRef.get();
                    if (autoScrollViewPager != null) {
                        // 设置为自动循环轮显的时间系数
                        autoScrollViewPager.scroller.durationFactor = autoScrollViewPager.autoScrollDurationFactor;
                        BasePagerAdapter adapter = (BasePagerAdapter) autoScrollViewPager.getAdapter();
                        int currentItem = autoScrollViewPager.getCurrentItem();
                        if (adapter != null) {
                            // count is the wrapper's count, which includes the two copied end
                            // pages (real count + 2 unless the real count is 0 or 1).
                            int count = adapter.getCount();
                            int nextItem = currentItem;
                            // With 0 or 1 pages the current item is left as is, but the tick still
                            // reschedules below.
                            if (count > 1) {
                                // 如果为向左轮显,页面索引-1.反则反之
                                nextItem = autoScrollViewPager.direction == 0 ? nextItem - 1 : nextItem + 1;
                                if (nextItem < 0) {
                                    if (autoScrollViewPager.cycle)
                                        autoScrollViewPager.setCurrentItem(count - 1, autoScrollViewPager.borderAnimation);
                                } else if (nextItem == count) {
                                    if (autoScrollViewPager.cycle)
                                        autoScrollViewPager.setCurrentItem(0, autoScrollViewPager.borderAnimation);
                                } else
                                    autoScrollViewPager.setCurrentItem(nextItem, true);
                            }
                        }
                        // 传递一个空消息,回调当前方法
                        autoScrollViewPager.scroller.durationFactor = autoScrollViewPager.swipeScrollDurationFactor;
                        // Rescheduling runs whether or not a page moved, so ticks continue until
                        // stopAutoScroll; the delay uses getDuration() after the swipe factor is
                        // back in place.
                        autoScrollViewPager.scheduleNextScroll(autoScrollViewPager.interval + autoScrollViewPager.scroller.getDuration());
                    }
                    break;
            }
        }
    }

    /**
     * -1 means no reference point: the first event of a gesture fills it, ACTION_DOWN overwrites
     * it, and any action other than down or move resets it.
     */
    private float downRawY = -1;
    private float downRawX = -1;

    /**
     * 设置外层父控件不拦截触摸事件
     *
     * @param ev 触摸事件
     * @return 是否消费该事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holds the masked action, compared with ACTION_DOWN below.
        int pointerCount = ev.getActionMasked();
        if (downRawY == -1) {
            downRawY = ev.getRawY();
        }
        if (downRawX == -1) {
            downRawX = ev.getRawX();
        }
        // A down pauses scrolling only if it was running and marks it resumable, so the matching
        // up restarts it; a touch on a stopped pager leaves it stopped.
        if (stopScrollWhenTouch) {
            if (pointerCount == MotionEvent.ACTION_DOWN && autoScroll) {
                stopAutoScroll();
                autoScrollResumable = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && autoScrollResumable) {
                startAutoScroll();
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                downRawX = ev.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                float differY = ev.getRawY() - downRawY;
                float differX = ev.getRawX() - downRawX;
                // If vertical travel since the down point beats horizontal travel by more than 30
                // px (dy 50 and dx 10 give 40), the parent may intercept and the event is consumed
                // here without reaching the ViewPager.
                if ((Math.abs(differY) - Math.abs(differX)) > 30) {
                    // 竖直滑动时允许父控件拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
                }
                break;
            default:
                downRawY = -1;
                downRawX = -1;
                break;
        }
        // Modes 1 and 2 share the edge test; mode 0 skips straight to the final disallow call.
        switch (slideBorderMode) {
            case 2:
            case 1:
                currentX = ev.getX();
                if (ev.getAction() == MotionEvent.ACTION_DOWN)
                    downX = currentX;
                int curPos = getCurrentItem();
                BasePagerAdapter adapter = (BasePagerAdapter) getAdapter();
                // count is the wrapper's count including the copies, and 0 without an adapter.
                int count = adapter == null ? 0 : adapter.getCount();
                // True at the first item while the finger is at or right of its down point, or at
                // the last item while at or left of it; the equality means the down event itself
                // matches at either end.
                if ((curPos == 0 && downX <= currentX) || (curPos == count - 1 && downX >= currentX)) {
                    // Mode 2 lets the parent take the gesture at the edge; both modes then hand
                    // the event straight to ViewPager and skip the disallow call at the end.
                    if (slideBorderMode == 2) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        // 跳转到另一端
                        if (count > 1)
                            setCurrentItem(count - curPos - 1, borderAnimation);
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // viewpager处理该水平事件
                    return super.dispatchTouchEvent(ev);
                }
                break;
        }
        // 设置外层滚动控件不拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        // Outside those edge cases parents are told not to intercept, so an enclosing scrolling
        // view cannot take over horizontal paging.
        return super.dispatchTouchEvent(ev);
    }


    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        // Normalizes to 0 or 1, since setDirection stores any int and the handler treats every
        // nonzero value as forward.
        return (direction == 0) ? 0 : 1;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public int getSlideBorderMode() {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    @Override
    public void setAdapter(androidx.viewpager.widget.PagerAdapter adapter) {
        // Unregisters from the previous adapter, so its changes no longer notify a wrapper the
        // pager has replaced.
        if (wrapperAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterDataSetObserver(wrapperAdapter.observer);
        }
        // adapter must not be null, since the wrapper's constructor registers an observer on it.
        wrapperAdapter = new LoopPagerAdapter(adapter);
        super.setAdapter(wrapperAdapter);
        // Index 1 is the first real page when there are copies, because index 0 holds the copy of
        // the last page.
        setCurrentItem(1);
    }

    /**
     * 设置页面滑动事件处理监听器
     *
     * @param listener 页面滑动事件监听器
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Every listener, including null, is wrapped, and each new wrapper starts at the current item.
        super.setOnPageChangeListener(new PageChangeListenerWrapper(listener));
    }

    /**
     * Maps wrapper positions to real ones: with 3 real pages, wrapper 0 shows real 2, wrappers 1
     * to 3 show real 0 to 2, and wrapper 4 shows real 0. Changes in the wrapped adapter reach the
     * pager through observer.
     */
    final class LoopPagerAdapter extends BasePagerAdapter implements ILoopPagerAdapter {
        private androidx.viewpager.widget.PagerAdapter wrappedAdapter;
        private DataSetObserver observer;

        public LoopPagerAdapter(androidx.viewpager.widget.PagerAdapter wrapAdapter) {
            wrappedAdapter = wrapAdapter;
            observer = new DataSetObserver() {
                @Override
                public final void onChanged() {
                    LoopPagerAdapter.this.notifyDataSetChanged();
                }

                @Override
                public final void onInvalidated() {
                    LoopPagerAdapter.this.notifyDataSetChanged();
                }
            };
            wrappedAdapter.registerDataSetObserver(observer);
        }


        @Override
        public final int getIndicatorRes() {
            return AppResources.drawable.opposite_indicator;
        }

        @Override
        public final int getCount() {
            // A single real page, or none, gets no copies. Otherwise a copy of the last page goes in front
            // and a copy of the first at the end, so 3 real pages give 5.
            return wrappedAdapter.getCount() <= 1 ? wrappedAdapter.getCount()
                    : (wrappedAdapter.getCount() + 2);
        }

        @Override
        public final int getRealCount() {
            // The count without the copied end pages.
            return wrappedAdapter.getCount();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // A single page has no copies, so its position passes through unchanged.
            if (wrappedAdapter.getCount() == 1) {
                return wrappedAdapter.instantiateItem(container, position);
            }
            if (position == 0) {
                position = wrappedAdapter.getCount() - 1;
            } else {
                if (position == wrappedAdapter.getCount() + 1) {
                    position = 0;
                } else {
                    position--;
                }
            }
            return wrappedAdapter.instantiateItem(container, position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Uses the same mapping as instantiateItem, so each view is destroyed under the real
            // position it was created with; with 0 or 1 pages the position passes through.
            if (wrappedAdapter.getCount() > 1) {
                if (position == 0) {
                    position = wrappedAdapter.getCount() - 1;
                } else if (position == wrappedAdapter.getCount() + 1) {
                    position = 0;
                } else {
                    position--;
                }
            }
            wrappedAdapter.destroyItem(container, position, object);
        }

        @Override
        public final int getItemPosition() {
            // -2 is the value of PagerAdapter.POSITION_NONE.
            return -2;
        }
    }

    /**
     * Remembers the last selected wrapper position and, on idle, moves off a copied page: with
     * count 5, resting on 4 jumps to 1 and resting on 0 jumps to 3, both without animation so the
     * swap is not seen.
     */
    final class PageChangeListenerWrapper implements OnPageChangeListener {
        private OnPageChangeListener listener;
        private int position;

        public PageChangeListenerWrapper(OnPageChangeListener OnPageChangeListener) {
            listener = OnPageChangeListener;
            // Starts at the pager's current item at the moment of wrapping, since no page has been
            // selected through this wrapper yet.
            position = getCurrentItem();
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         */
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions given to the caller's listener here and in the other callbacks are wrapper
            // positions, copied pages included.
            if (listener != null) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        /**
         * 滑动状态改变时回调,停止滑动时在首尾的占位页之间跳转
         *
         * @param current 当前滑动状态
         */
        @Override
        public final void onPageScrollStateChanged(int current) {
            if (listener != null) {
                listener.onPageScrollStateChanged(current);
            }
            if (current == SCROLL_STATE_IDLE) {
                // With 0 or 1 real pages there are no copies to leave.
                if (wrapperAdapter.getCount() <= 1) {
                    return;
                }
                if (position == wrapperAdapter.getCount() - 1) {
                    setCurrentItem(1, false);
                } else if (position == 0) {
                    setCurrentItem(wrapperAdapter.getCount() - 2, false);
                }
            }
        }

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position 页面索引
         */
        @Override
        public final void onPageSelected(int position) {
            // Stored for the idle check in onPageScrollStateChanged.
            this.position = position;
            if (listener != null) {
                listener.onPageSelected(position);
            }
        }

    }
}
