/*
 * Shows a user's photos in a horizontally paged RecyclerView with a "current/total" label over it.
 * Inflation and ButterKnife binding supply both views. The layout manager reports page changes
 * back through PhotoBannerPageCallback, which updates the label and forwards the photo to the page
 * listener, while adapter clicks go to the photo click listener. Setting a list resets the label,
 * hands the list to the adapter and preloads medium-size images for every photo but the first, and
 * touch dispatch keeps parents from intercepting mostly horizontal drags.
 */
package com.core.lib.ui.widget.banner2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.UserPhoto;
import com.core.lib.http.model.VideoOrImage;
import com.core.lib.ui.widget.banner2.layoutmanager.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.OnPhotoClickListener;
import unnamed.OnPhotoPageChangeListener;
import unnamed.PhotoBannerAdapter;
import unnamed.PhotoBannerPageCallback;

/**
 * 图片轮显控件
 */
public class PhotoBannerView extends ConstraintLayout implements PhotoBannerPageCallback {
    @BindView(AppResources.id.recycler_photo)
    RecyclerView recyclerPhoto;
    @BindView(AppResources.id.tv_photo_count)
    TextView tvPhotoCount;

    //头像及图片数据源
    private List<UserPhoto> resourceList;

    //当前显示索引
    private int currentIndex = 0;

    //适配器
    private PhotoBannerAdapter photoAdapter;

    public PhotoBannerView(Context context) {
        this(context, null);
    }

    public PhotoBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must come before ButterKnife.bind, which looks up
        // recycler_photo and tv_photo_count in the inflated tree.
        LayoutInflater.from(context).inflate(AppResources.layout.view_photo_banner, this, true);
        ButterKnife.bind(this);
        photoAdapter = new PhotoBannerAdapter(getContext(), recyclerPhoto);
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager();
        // Registers this view as the page callback, so the layout manager can call onPageSelected
        // and updatePhotoCount.
        layoutManager.pageCallback = this;
        recyclerPhoto.setLayoutManager(layoutManager);
        recyclerPhoto.setAdapter(photoAdapter);
        // Drops parent and view and passes only the position and the photo on.
        photoAdapter.clickListener = (parent, view, item, position) -> dispatchPhotoClick(parent, view, item, position);
    }

    private void dispatchPhotoClick(ViewGroup parent, View view, UserPhoto photo, int position) {

        if (photoClickListener != null){
            photoClickListener.onPhotoClick(position,photo);
        }
    }


    /**
     * 设置资源数据
     *
     * @param list 资源数据
     */
    public void setResourceList(List<UserPhoto> list) {
        applyResourceList(list);
    }

    public final void applyResourceList(List<UserPhoto> list) {
        // A null list is ignored and the previous data stays shown.
        if (list == null) {
            return;
        }
        resourceList = list;
        currentIndex = 0;
        // Hides the count label on every new list; updatePhotoCount below only changes its text.
        tvPhotoCount.setVisibility(View.GONE);
        photoAdapter.setData(list);
        updatePhotoCount();
        ILogger.e("用户头像及相册数据-->"+ list.size());
        //预加载中等图片
        preloadMiddleImages();
    }

    /**
     * 预加载中等图片
     */
    private void preloadMiddleImages(){
        // Runs only for two or more photos and skips index 0, so with 4 photos the middle-size
        // URLs of items 1 to 3 are submitted.
        if(resourceList != null && resourceList.size() > 1){

                for(int i = 0; i < resourceList.size(); i++){
                    if(i != 0) ImgUtils.loadSubmit(getContext(), resourceList.get(i).getFileUrlMiddle(), 2);
                }
        }
    }

    /**
     * 获取资源数据
     *
     * @return 资源集合
     */
    public List<UserPhoto> getResourceList() {
        return resourceList;
    }

    /**
     * 获取资源外部包装数据
     * @return 外部包装类
     */
    public List<VideoOrImage> getResourceWrapList() {
        return toVideoOrImageList(resourceList);
    }

    public static List<VideoOrImage> toVideoOrImageList(List<UserPhoto> photoList){
        // Returns null rather than an empty list for null or empty input, so callers must check.
        List<VideoOrImage> list =  null;
        if (photoList != null && !photoList.isEmpty()) {
            list = new ArrayList<VideoOrImage>(photoList.size());
            for (UserPhoto userPhoto : photoList) {
                list.add(new VideoOrImage(userPhoto.getFileUrl(), false, null, userPhoto.getPrivateLevel(),userPhoto.getFileUrlMiddle()));
            }
        }
        return list;
    }

    private OnPhotoClickListener photoClickListener;
    /**
     * 设置资源点击事件监听器
     *
     * @param photoClickListener 资源点击事件监听器
     */
    public void setOnPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    private OnPhotoPageChangeListener pageChangeListener;
    /**
     * 设置资源滑动切换事件监听器
     *
     * @param pageChangeListener 资源滑动切换事件监听器
     */
    public void setOnPageChangeListener(OnPhotoPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    /**
     * 通知图片数量更新
     */
    @Override
    public final void updatePhotoCount() {
        if (resourceList != null) {
            // currentIndex is reset to 0 in applyResourceList, so with 4 photos this shows "1/4";
            // a positive index n shows n + 1.
            tvPhotoCount.setText((this.currentIndex > 0 ? (this.currentIndex + 1) : "1") + "/" + resourceList.size());
        } else {
            tvPhotoCount.setText("0" + "/" + "0");
        }
    }

    /**
     * 显示图片数量
     *
     * @param position 滑动的页面索引
     */
    @Override
    public final void onPageSelected(int position) {
        String sum = "0/0";
        if (resourceList != null) {
            // position is 0-based, so the third of 5 photos shows "3/5".
            sum = (position + 1) + "/" + resourceList.size();
        }
        tvPhotoCount.setText(sum);
        if (pageChangeListener != null){
            // The listener receives the photo at that position in resourceList.
            pageChangeListener.onPageSelected(position,resourceList.get(position));
        }
    }
    /**
     * Coordinates of the last ACTION_DOWN; moves are measured from this point, not from the
     * previous move.
     */
    private int lastTouchX = 0;
    private int lastTouchY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_MOVE:
                ILogger.e("MotionEvent.ACTION_MOVE："+"[x："+ev.getX()+",y："+ev.getY()+"]");
                int currentX = (int) ev.getX();
                int currentY = (int) ev.getY();
                // When horizontal travel is at least the vertical (dx 20 and dy 5), the parent is
                // told not to intercept; otherwise it may take the gesture. Every event still
                // reaches super.
                boolean intercepted = (Math.abs(currentX-lastTouchX) >= Math.abs(currentY-lastTouchY));
                getParent().requestDisallowInterceptTouchEvent(intercepted);
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
