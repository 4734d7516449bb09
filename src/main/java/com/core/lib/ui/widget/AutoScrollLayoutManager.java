/*
 * Vertical list layout whose smooth scroll brings the target item to the top of the list at a
 * fixed speed scaled by screen density. smoothScrollToPosition builds a one-off
 * LinearSmoothScroller, asks the layout manager for the scroll direction, and starts it.
 */
package com.core.lib.ui.widget;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends LinearLayoutManager {
    public AutoScrollLayoutManager() {
        super(null);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            /**
             * 计算滚动到目标位置的方向向量
             */
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return AutoScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * 该方法用来设置移动时每个像素平均低能毫秒数
             */
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel. At density 2 this is 1.5 ms, so a 1000 px scroll (500
                // dp) takes about 1.5 s, and every screen spends 3 ms per dp.
                return 3f / displayMetrics.density;
            }

            /**
             * 返回 -1（SNAP_TO_START），滚动结束时目标 view 与列表起始处对齐
             */
            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);//执行指定位置的view滚动到接近顶端
    }
}
