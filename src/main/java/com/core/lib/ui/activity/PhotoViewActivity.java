/*
 * Photo browser that reads a photo list, a start index and a user name from the launching Intent
 * and shows the photos in a pager through PhotoPagerAdapter. Below the pager it draws one dot per
 * photo: the dot for the start index is white and the rest are gray. As the pager scrolls, the
 * listener moves the white mark to the position reported by onPageScrolled. isSwipeBackEnabled
 * returns false for this screen.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.core.lib.ui.widget.FixPointerIndexViewPager;

import java.util.List;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.PhotoPagerAdapter;

/**
 * 照片浏览页面
 */
public class PhotoViewActivity extends BaseActivity {
    LinearLayout points;
    private FixPointerIndexViewPager viewPager;
    private PhotoPagerAdapter adapter;
    /**
     * Index of the dot that is currently white; onPageScrolled sets it to the latest position.
     */
    int currentPosition;
    private int startPosition;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_photo_view;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        // Expected extras: a serializable List under "PhotoList", an int "position" that defaults
        // to 0, and a String "userName".
        final List datas = (List) getIntent().getSerializableExtra("PhotoList");
        startPosition = getIntent().getIntExtra("position", 0);
        String userName = getIntent().getStringExtra("userName");
        viewPager = (FixPointerIndexViewPager) findViewById(AppResources.id.viewpager);
        adapter = new PhotoPagerAdapter(this, datas, userName);
        viewPager.setAdapter(adapter);
        // 下标小圆点
        points = (LinearLayout) findViewById(AppResources.id.points);
        // Adds one dot per photo, each 20 by 20 with a 10 left margin; LayoutParams take these
        // sizes in pixels.
        for (int i = 0; i < datas.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(AppResources.drawable.round_gray);
            LinearLayout.LayoutParams layoutParamsous = new LinearLayout.LayoutParams(20, 20);
            layoutParamsous.leftMargin = 10;
            // 2. 设置给imageView对象
            imageView.setLayoutParams(layoutParamsous);
            // 3. 给父容器添加imageView
            points.addView(imageView);

        }
        // The start dot is marked before setCurrentItem, so it is already white when the screen
        // first shows.
        points.getChildAt(startPosition).setBackgroundResource(AppResources.drawable.round_white);
        viewPager.setCurrentItem(startPosition);
        // 4. 页面增加监听事件：页面滚动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // 取模解决
                int newPosition = arg0 % datas.size();
                // 5.1 把之前选中的设置为未选中(灰色)
                points.getChildAt(currentPosition).setBackgroundResource(AppResources.drawable.round_gray);
                // 5.2 把当前选中的设置为选中(白色),
                points.getChildAt(newPosition).setBackgroundResource(AppResources.drawable.round_white);
                // Storing the index lets the next callback turn this dot gray before it marks
                // another.
                currentPosition = newPosition;

            }
        });

    }

    @Override
    public final boolean isSwipeBackEnabled() {
        // Returning false turns off swipe-back for this activity.
        return false;
    }
}
