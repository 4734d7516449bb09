package com.core.lib.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.DynamicScrollReceive;
import com.core.lib.http.model.NewComment;
import com.core.lib.http.model.request.DynamicListRequest;
import com.core.lib.http.repository.DynamicRepository;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.AppResources;
import unnamed.BaseResources;
import unnamed.PushNewCommentOrPraiseEvent;
import unnamed.RefreshDynamicEvent;
import unnamed.RefreshUserDetailEvent;
import unnamed.BaseActivity;
import unnamed.ObjectCache;
import unnamed.DynamicAdapter;

/**
 * 动态Activity
 */
@SuppressWarnings("unchecked")
public class DynamicActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private LoadMoreFooterView loadMoreFooter;
    @BindView(AppResources.id.ir_dynamic_recyclerview)
    IRecyclerView iRecyclerView;
    private int page = 1;
    private int pageSize = 20;

    private long userGuid;

    private String fromType = "DynamicActivity";

    private ViewStub emptyLayout;

    // 顶部新的评论布局
    View newCommentView;
    // 评论头布局
    View commentHeaderLayout;
    // 新评论数量
    TextView commentNumText;
    // 新评论用户头像
    ImageView commentImage;
    DynamicAdapter adapter;
    // 最外层布局
    RelativeLayout rootLayout;
    // 需要滚动到的item信息
    DynamicScrollReceive scrollInfo;
    // 评论是否正在显示
    boolean commentShown = false;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_dynamic;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ToolBarFragment fragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_dynamic);
        if (getIntent() != null) {
            fromType = getIntent().getStringExtra("from");
            // myDynamicActivity
            if (ORG()) {
                fragment.setTitleText(getString(AppResources.string.str_my_dynamic));
                LogMonitoringUtil.getInstance().onEvent("myDynamic");
            } else if (USER_DYNAMIC()) {
                userGuid = getIntent().getLongExtra("guid", 0);
                fragment.setTitleText(getIntent().getStringExtra("sendName") + getString(AppResources.string.str_user_dynamic));
            } else {
                fragment.setTitleRes(AppResources.string.str_dynamic);
                LogMonitoringUtil.getInstance().onEvent("dynamic");
            }
        } else {
            fragment.setTitleRes(AppResources.string.str_dynamic);
            LogMonitoringUtil.getInstance().onEvent("dynamic");
        }
        fragment.setLeftIcon(AppResources.drawable.back_black, new ToolBarFragment.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragment.setRightIcon(AppResources.drawable.dynamic_issue_icon, new ToolBarFragment.OnRightClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PublishDynamicActivity.class);
                startActivity(intent);
            }
        });

        newCommentView = LayoutInflater.from(context).inflate(AppResources.layout.dynamic_new_comment_view, null);
        // 添加为列表头部
        iRecyclerView.ensureHeaderViewContainer();
        iRecyclerView.headerViewContainer.addView(newCommentView);
        RecyclerView.Adapter recyclerAdapter = iRecyclerView.getAdapter();
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyItemChanged(1);
        }
        commentHeaderLayout = newCommentView.findViewById(AppResources.id.ll_comment_header_layout);
        commentNumText = newCommentView.findViewById(AppResources.id.tv_comment_num);
        commentImage = newCommentView.findViewById(AppResources.id.iv_comment_img);
        iRecyclerView.setLayoutManagerType(0);
        loadMoreFooter = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new DynamicAdapter(this, AppResources.layout.item_dynamic);
        iRecyclerView.setItemViewCacheSize(15);
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.clear();
        iRecyclerView.setRecycledViewPool(pool);
        iRecyclerView.setDrawingCacheEnabled(true);
        iRecyclerView.setDrawingCacheQuality(0);
        iRecyclerView.setIAdapter(adapter);
        emptyLayout = findViewById(AppResources.id.empty_layout);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);
        iRecyclerView.post(() -> startRefreshing());
        rootLayout = (RelativeLayout) findViewById(AppResources.id.rl_root_content);
        loadCommentInfo();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 监听软件盘出现/消失,判断是否需要滚动来露出评论框
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int totalHeight = rootLayout.getRootView().getHeight();
                int rootHeight = rootLayout.getHeight();
                // 被键盘遮挡的高度
                int keyboardHeight = totalHeight - rootHeight - getStatusBarHeight() - (getSupportActionBar() == null ? 0 : getSupportActionBar().getHeight());
                if (keyboardHeight >= totalHeight / 3) {
                    // 键盘显示
                    commentShown = true;
                    int toolBarDynamicHeight = findViewById(AppResources.id.tool_bar_dynamic) != null ? findViewById(AppResources.id.tool_bar_dynamic).getHeight() : 0;
                    int scrollBottom = rootHeight + keyboardHeight - keyboardHeight - Tools.dp2px(50.0F) - toolBarDynamicHeight;
                    if (scrollInfo == null) return;
                    // 滚动到评论的item,并让其底部露在键盘上方
                    LinearLayoutManager layoutManager = (LinearLayoutManager) iRecyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(scrollInfo.getPosition() + 1, scrollBottom);
                } else {
                    if (adapter.commentDialog != null) {
                        if (adapter.commentDialog.isShowing()) {
                            if (commentShown) {// 键盘隐藏,并且评论布局是显示的,那么就隐藏评论布局
                                adapter.commentDialog.cancel();
                            }
                        }
                    }
                    // 键盘隐藏
                    commentShown = false;
                }
            }
        });
    }

    /**
     * 显示加载提示.
     */
    private void startRefreshing() {
        iRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
        refreshData();
    }

    @Override
    public void onLoadMore() {
        if (loadMoreFooter.canLoadMore() && adapter.getItemCount() > 0) {
            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_LOADING);
            page++;
            loadData();
        }

    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        if (ORG()) {
            DynamicRepository.getInstance().myDynamicList(new DynamicListRequest(page, pageSize), new ApiObserver() {
                @Override
                public void onNext(Object result) {
                    ArrayList dynamicList = (ArrayList) result;
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        if (page == 1) {
                            adapter.setData(dynamicList);
                        } else {
                            adapter.addData(dynamicList);
                        }
                        if (dynamicList.size() < pageSize) {
                            iRecyclerView.setLoadMoreEnabled(false);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                        } else {
                            iRecyclerView.setLoadMoreEnabled(true);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                        }
                    } else if (page == 1) {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);

                    } else {
                        iRecyclerView.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    }
                    iRecyclerView.setRefreshing(false);
                }

                @Override
                public void onErrorResolved(Throwable e, String message) {
                    if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1) {
                        if (adapter.getItemCount() == 1) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    if (page > 1) {
                        page--;
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }
                    iRecyclerView.setRefreshing(false);
                }
            });
        } else if (USER_DYNAMIC()) {
            DynamicRepository.getInstance().userDynamicList(new DynamicListRequest(userGuid, page, pageSize), new ApiObserver() {
                @Override
                public void onNext(Object result) {
                    ArrayList dynamicList = (ArrayList) result;
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        if (page == 1) {
                            adapter.setData(dynamicList);
                        } else {
                            adapter.addData(dynamicList);
                        }
                        if (dynamicList.size() < pageSize) {
                            iRecyclerView.setLoadMoreEnabled(false);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                        } else {
                            iRecyclerView.setLoadMoreEnabled(true);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                        }
                    } else if (page == 1) {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        iRecyclerView.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    }
                    iRecyclerView.setRefreshing(false);
                }

                @Override
                public void onErrorResolved(Throwable e, String message) {
                    if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1) {
                        if (adapter.getItemCount() == 1) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    if (page > 1) {
                        page--;
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }
                    iRecyclerView.setRefreshing(false);
                }
            });
        }  else {
            DynamicRepository.getInstance().dynamicList(new DynamicListRequest(page, pageSize), new ApiObserver() {
                @Override
                public void onNext(Object result) {
                    ArrayList dynamicList = (ArrayList) result;
                    if (dynamicList != null && !dynamicList.isEmpty()) {
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        if (page == 1) {
                            adapter.setData(dynamicList);
                        } else {
                            adapter.addData(dynamicList);
                        }
                        if (dynamicList.size() < pageSize) {
                            iRecyclerView.setLoadMoreEnabled(false);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                        } else {
                            iRecyclerView.setLoadMoreEnabled(true);
                            loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                        }
                    } else if (page == 1) {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        iRecyclerView.setLoadMoreEnabled(false);
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_THE_END);
                    }
                    iRecyclerView.setRefreshing(false);
                }

                @Override
                public void onErrorResolved(Throwable e, String message) {
                    if (adapter.getItemCount() == 0 || adapter.getItemCount() == 1) {
                        if (adapter.getItemCount() == 1) {
                            adapter.clearData();
                            adapter.notifyDataSetChanged();
                        }
                        if (emptyLayout != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                    if (page > 1) {
                        page--;
                        loadMoreFooter.setStatus(LoadMoreFooterView.STATUS_GONE);
                    }
                    iRecyclerView.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 刷新页面
     *
     * @param event 刷新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refeshDynamic(RefreshDynamicEvent event) {
        if (event.type == 1) {
            refreshData();
        } else if (event.type == 2) {
            loadData();
        }
    }

    /**
     * 来新的评论或者点赞
     * 局部刷新
     *
     * @param event 新评论或点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushNewCommentOrPraisePushEvent(PushNewCommentOrPraiseEvent event) {
        loadCommentInfo();
    }

    /**
     * 加载评论相关的消息
     */
    private void loadCommentInfo() {
        Observable.just(buildNewComment()).compose(RxSchedulers.apply()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new SimpleConsumer<NewComment>() {
            @Override
            public void accept(NewComment newComment) {
                if (newCommentView != null) {
                    if (newComment.getCount() > 0) {
                        String imgIcon = newComment.getUserIcon();
                        if (!StringUtils.isEmpty(imgIcon)) {
                            commentImage.setVisibility(View.VISIBLE);
                            ImgUtils.load(DynamicActivity.this, imgIcon, BaseResources.color.bg_gary, commentImage);
                        } else {
                            commentImage.setVisibility(View.GONE);
                        }
                        int count = newComment.getCount();
                        commentNumText.setText(ResourceHelper.getString(context, AppResources.string.str_new_comment_format, count));
                        commentHeaderLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyApplication.getInstance().clearDynamicCommentOrPraiseCount();
                                EventUtils.getInstance().postEvent("newCommentOrPraisePush", new PushNewCommentOrPraiseEvent());
                                startActivity(new Intent(DynamicActivity.this, DynamicMessageActivity.class));
                            }
                        });
                        // 显示新评论
                        newCommentView.setVisibility(View.VISIBLE);
                    } else {
                        // 隐藏新评论
                        newCommentView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 构造新的评论对象
     *
     * @return 评论对象
     */
    private static NewComment buildNewComment() {
        LinkedHashMap linkedHashMap = (LinkedHashMap) ObjectCache.get(MyApplication.getInstance()).getObject("commentOrPraise");
        NewComment newComment = new NewComment();
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            newComment.setCount(linkedHashMap.size());
            Map.Entry<String, String> entry = null;
            try {
                entry = (Map.Entry<String, String>) Tools.getTailByReflection(linkedHashMap);
                newComment.setUserIcon(entry.getValue());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return newComment;
    }

    @Override
    public void onBackPressed() {
        // 通知个人详情页刷新
        EventUtils.getInstance().postEvent("refreshUserDetailActivity", new RefreshUserDetailEvent());
        super.onBackPressed();
    }

    final int getStatusBarHeight() {
        Resources resources = getResources();
        int rid = resources.getIdentifier("status_bar_height","dimen", "android");
        int statusBarHeight = resources.getDimensionPixelSize(rid);
        if (statusBarHeight != 0) {
            return statusBarHeight;
        }
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 记录需要滚动到的item信息
     *
     * @param s DynamicScrollReceive
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamicScroll(DynamicScrollReceive s) {
        if (s == null) return;
        this.scrollInfo = s;
    }

    private boolean ORG() {
        return "myDynamicActivity".equals(fromType);
    }

    private boolean USER_DYNAMIC() {
        return "userDynamicActivity".equals(fromType);
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isStatusBarTranslucent() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }
}
