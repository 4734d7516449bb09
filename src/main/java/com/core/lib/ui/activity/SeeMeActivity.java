/*
 * Shows a paged list of users who viewed the current user, loaded through RecommendViewModel 20 at
 * a time. Refresh resets to page 1 and load-more increments the page. One shared observer replaces
 * or appends rows and rolls the page back on error. When the intent count or a push event reports
 * new views, markSeeMeRead clears the unread counter, marks message box record 3 read off the main
 * thread, and posts a SeeMeReadEvent. An empty or failed load with no rows also blanks that
 * record's content.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.MsgBox;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.LookMeUserListRequest;
import com.core.lib.http.model.response.LookMeUserListResponse;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.MsgBoxDao;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RecommendViewModel;
import unnamed.Resource;
import unnamed.SeeMeAdapter;
import unnamed.SeeMePushEvent;
import unnamed.SeeMeReadEvent;
import unnamed.VipDialog;

public class SeeMeActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(AppResources.id.ir_recyclerview)
    IRecyclerView iRecyclerView;

    /**
     * Looked up in onInit and may be null, so every use is guarded.
     */
    private ViewStub emptyLayout;
    /**
     * 列表
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Unread count from the intent. markSeeMeRead acts only when it is positive, and a push event
     * forces it to 1.
     */
    private int count = 0;

    private LoadMoreFooterView footerView;
    private SeeMeAdapter adapter;
    private RecommendViewModel viewModel;
    /**
     * Stays null when the application has no database; every DAO access checks for that.
     */
    MsgBoxDao msgBoxDao;

    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_see_me;
    }

    @Override
    public final int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public final boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public final void onInit(Bundle savedInstanceState) {
        count = getIntent().getIntExtra("count", 0);
        String title = getIntent().getStringExtra("title");

        ToolBarFragment toolbar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_praise_me);
        toolbar.setTitle(title);
        toolbar.setLeftButton(AppResources.drawable.back_black, (ToolBarFragment.OnLeftClickListener) v -> finish());

        iRecyclerView.setLayoutManagerType(0);
        footerView = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
        adapter = new SeeMeAdapter(this, AppResources.layout.seeme_list_item_layout);
        iRecyclerView.setIAdapter(adapter);
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnLoadMoreListener(this);

        emptyLayout = findViewById(AppResources.id.empty_layout);

        viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        viewModel.init();

        RocketDatabase rocketDatabase = MyApplication.getInstance().getDatabase();
        if (rocketDatabase != null) {
            msgBoxDao = rocketDatabase.msgBoxDao();
        }

        // The handler is static and starts UserDetailActivity from the application context, which
        // requires FLAG_ACTIVITY_NEW_TASK.
        adapter.onItemClickListener = SeeMeActivity::onItemClick;

        markSeeMeRead();
        // Posting defers the refresh indicator until the view's message queue runs, after
        // initialisation finishes.
        iRecyclerView.post(this::startRefreshing);

        UserDetail user = MyApplication.getInstance().getCurrentUser();
        // A VIP dialog is shown when the current user has zero VIP days.
        if (user != null && user.getVipDays() == 0) {
            VipDialog.newInstance(1).show(getSupportFragmentManager(), "dialog");
        }
    }

    private static void onItemClick(ViewGroup p, View item, LookMeUserListResponse data, int position) {
        if (data != null) {
            BaseUserView baseUserView = data.getBaseUser();
            if (baseUserView != null) {
                String guid = String.valueOf(baseUserView.getGuid());
                long userId = PreferencesTools.getInstance().getLong("currentUserId", 0);
                // Clicks on the user's own entry, or on guid "10000", open nothing. For example, a
                // guid equal to the stored currentUserId is ignored.
                if (!guid.equals(String.valueOf(userId)) && !"10000".equals(guid)) {
                    Intent intent = new Intent(MyApplication.getInstance(), UserDetailActivity.class);
                    intent.putExtra("guid", guid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Hides any end-of-list or loading footer before page 1 is requested again.
        footerView.setStatus(LoadMoreFooterView.STATUS_GONE);
        resetAndLoad();
    }

    @Override
    public void onLoadMore() {
        // The page advances before loading; the ERROR branch undoes this if the request fails.
        page++;
        loadData();
    }

    private void resetAndLoad() {
        page = 1;
        loadData();
    }

    private LiveData<Resource<ArrayList<LookMeUserListResponse>>> responseLiveData;

    private void loadData() {
        LookMeUserListRequest request = new LookMeUserListRequest(page, pageSize);
        // Each request returns a new LiveData. Detaching the old one stops a superseded request
        // from reaching the shared observer.
        if (responseLiveData != null) {
            responseLiveData.removeObserver(observer);
        }
        responseLiveData = viewModel.getLookMeUserList(request);
        responseLiveData.observe(this, observer);
    }

    private Observer<Resource<ArrayList<LookMeUserListResponse>>> observer = resource -> {
        switch (resource.status) {
            case Resource.SUCCESS:
                ArrayList<LookMeUserListResponse> data = resource.data;
                // Page 1 replaces the adapter's data, and any later page appends. For example,
                // page 3 adds rows after pages 1 and 2.
                if (page == 1) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }

                iRecyclerView.setRefreshing(false);

                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }

                break;

            case Resource.EMPTY:
                iRecyclerView.setRefreshing(false);

                // An empty page with rows already shown marks the end of the list. With no rows,
                // the empty layout appears and record 3's content is cleared off the main thread.
                if (adapter.getDataSize() > 0) {
                    footerView.setStatus(LoadMoreFooterView.STATUS_THE_END);

                    if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    // 已经读取，修改为没有消息
                    Observable.just("").compose(RxSchedulers.applyIO()).compose(RxLifecycleAndroid.bindActivity(lifecycleProvider)).subscribe(new SimpleConsumer() {
                        @Override
                        public void accept(Object o) {
                            if (msgBoxDao != null) {
                                MsgBox msgBox = msgBoxDao.get(3L);
                                if (msgBox != null) {
                                    msgBox.setContent("");
                                    msgBoxDao.update(msgBox);
                                }

                                if (ILogger.DEBUG) {
                                    ILogger.w("PraiseMeActivity msgBox：" + msgBox);
                                }
                            }
                        }
                    });
                }
                break;

            case Resource.LOADING:
                // The footer spinner appears only for load-more; refresh relies on the pull
                // indicator.
                if (page > 1) {
                    footerView.setStatus(LoadMoreFooterView.STATUS_LOADING);
                }
                break;

            case Resource.ERROR:
                // For example, if load-more from page 2 to 3 fails, page returns to 2 so the next
                // load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // 已经读取，修改为没有消息
                if (adapter.getDataSize() == 0) {
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    Observable.just("").compose(RxSchedulers.applyIO()).compose(RxLifecycleAndroid.bindActivity(lifecycleProvider)).subscribe(new SimpleConsumer() {
                        @Override
                        public void accept(Object o) {
                            if (msgBoxDao != null) {
                                MsgBox msgBox = msgBoxDao.get(3L);
                                if (msgBox != null) {
                                    msgBox.setContent("");
                                    msgBoxDao.update(msgBox);
                                }

                                if (ILogger.DEBUG) {
                                    ILogger.w("PraiseMeActivity msgBox：" + msgBox);
                                }
                            }
                        }
                    });
                }

                iRecyclerView.setRefreshing(false);
                break;

            default:
                break;
        }
    };

    private void startRefreshing() {
        iRecyclerView.setRefreshing(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void seeMePush(SeeMePushEvent event) {
        if (event != null) {
            count = 1;
            resetAndLoad();
            markSeeMeRead();
        }
    }

    private void markSeeMeRead() {
        if (ILogger.DEBUG) {
            ILogger.v("SeeMeActivity setRead count " + count);
        }
        // Does nothing when count is zero, so opening without unread views leaves the counter and
        // record untouched.
        if (count > 0) {
            // 清除未读模块的数字
            MyApplication.getInstance().clearSeeMeCount();

            // 标记已读
            Observable.just("")
                    .compose(RxSchedulers.applyIO())
                    .compose(RxLifecycleAndroid.bindActivity(lifecycleProvider))
                    .subscribe(new SimpleConsumer() {
                        @Override
                        public void accept(Object o) {
                            if (msgBoxDao != null) {
                                // Runs on the IO scheduler and is bound to the activity's
                                // lifecycle.
                                msgBoxDao.markRead(3L);
                            }
                        }
                    });

            // 通知"未读信息"已读
            EventUtils.getInstance().postEvent("seeMeRead", new SeeMeReadEvent());
        }
    }
}
