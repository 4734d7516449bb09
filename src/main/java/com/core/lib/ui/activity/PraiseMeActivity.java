/*
 * Lists message-box entries from the local database, choosing the like-me or the I-like query by
 * the "type" extra, and keeps their read state in step with the server. initViews sets up the
 * toolbar, PraiseViewModel and PraiseAdapter, then starts several flows that run independently.
 * These are: an Rx task that marks messages read and deletes a box entry, and a paged MsgBoxDao
 * query whose pages reach submitPagedList. They also include one-shot online-status and batch-read
 * requests built from the first non-empty id list. For type 1 there is also a VIP dialog.
 * ClickPraise events from the bus send like requests, and onBackPressed marks the box read before
 * finishing. Database work is guarded by null checks on the DAOs, which stay null when the
 * application has no database.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.rx.RxSchedulers;
import com.base.lib.http.rx.SimpleConsumer;
import com.base.lib.logger.ILogger;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.MyApplication;
import com.core.lib.db.RocketDatabase;
import com.core.lib.http.model.MsgBox;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.BatchReadRequest;
import com.core.lib.http.model.request.GetOnlineByUserIdsRequest;
import com.core.lib.http.model.request.LikeRequest;
import com.core.lib.http.model.response.GetOnlineByUserIdsResponse;
import com.core.lib.ui.fragment.ChatFragment;
import com.core.lib.util.Tools;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseActivity;
import unnamed.ClickPraiseEvent;
import unnamed.LikeViewModel;
import unnamed.LoadingDialogManager;
import unnamed.MessageDao;
import unnamed.MsgBoxDao;
import unnamed.PraiseAdapter;
import unnamed.PraiseViewModel;
import unnamed.R;
import unnamed.Resource;
import unnamed.RxLifecycleHelper;
import unnamed.VipDialog;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

public class PraiseMeActivity extends BaseActivity {

    /**
     * Created in initViews; the null checks in submitPagedList and clickPraise allow for calls
     * that arrive before it exists.
     */
    private PraiseAdapter adapter;

    @BindView(R.id.ir_recyclerview)
    IRecyclerView iRecyclerView;
    /**
     * Found with findViewById rather than bound, and assigned before paging starts, so the paging
     * callbacks can toggle it.
     */
    ViewStub emptyLayout;
    /**
     * Serves as the page size, prefetch distance and initial load hint alike. Each load asks for
     * 20 rows, and more rows are requested once the user is within 20 of the loaded end.
     */
    private int pageSize = 20;
    /**
     * Both DAOs stay null when MyApplication returns no database, and every use checks for that.
     */
    private MsgBoxDao msgBoxDao;
    private MessageDao messageDao;
    private int type; // 类型，1：喜欢我，其他：我喜欢

    PraiseViewModel viewModel;
    private LikeViewModel likeViewModel;

    /**
     * Kept in fields so the anonymous observers can detach themselves from the same LiveData after
     * their first non-empty list.
     */
    LiveData<List<Long>> likeIdsLiveData = null;
    LiveData<List<Long>> unreadIdsLiveData = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_praise_me;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Defaults to 1, which selects the like-me query, master id 22, the batch-read step and
        // the VIP check below.
        type = getIntent().getIntExtra("type", 1);
        String title = getIntent().getStringExtra("title");

        PraiseMeActivity activity = this;
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_praise_me);
        toolBarFragment.setTitle(title);
        toolBarFragment.setLeftIcon(R.drawable.back_black, v -> onBackClicked(v));

        viewModel = ViewModelProviders.of(this).get(PraiseViewModel.class);
        viewModel.init();

        iRecyclerView.setLayoutManagerType(0);
        adapter = new PraiseAdapter(this, R.layout.recommend_list_item_layout);
        iRecyclerView.setIAdapter(adapter);

        MyApplication myApplication = MyApplication.getInstance();
        RocketDatabase database = myApplication.getDatabase();
        if (database != null) {
            msgBoxDao = database.msgBoxDao();
            messageDao = database.messageDao();
        }

        // Runs through the lifecycle-bound Rx chain so the DAO calls happen off the calling code.
        // Note that deleteMsgBox(type) passes the type value itself as the id to delete.
        Observable.just("")
                .compose(RxSchedulers.applyIO())
                .compose(RxLifecycleHelper.bind(lifecycleProvider))
                .subscribe(
                        new SimpleConsumer() {
                            @Override
                            public void accept(Object value) {
                                if (messageDao != null) {
                                    // 22 when type is 1, otherwise 21; onBackPressed repeats the
                                    // same mapping for msgBoxDao.
                                    int masterId = type == 1 ? 22 : 21;
                                    messageDao.markAsRead(masterId);
                                }
                                deleteMsgBox(type);
                            }
                        });

        emptyLayout = findViewById(R.id.empty_layout);

        // The listener is set before any page is submitted, so the first rows shown are already
        // clickable.
        adapter.onItemListener = (group, view, msgBox, position) -> onItemClick(group, view, msgBox, position);

        if (msgBoxDao != null) {
            // With placeholders disabled, the adapter counts only loaded rows, which is what
            // submitPagedList reads through getItemCount.
            PagedList.Config.Builder builder = new PagedList.Config.Builder();
            builder.setPageSize(pageSize);
            builder.setPrefetchDistance(pageSize);
            builder.setEnablePlaceholders(false);
            builder.setInitialLoadSizeHint(pageSize);
            PagedList.Config config = builder.build();

            // The same type test chooses the id query further down, so the paged rows and the ids
            // sent to the server come from the same side.
            DataSource.Factory dataSourceFactory = type == 1 ? msgBoxDao.getLikeMeDataSource() : msgBoxDao.getILikeDataSource();
            LivePagedListBuilder<Long, MsgBox> pagedListBuilder = new LivePagedListBuilder<Long, MsgBox>(dataSourceFactory, config);
            // At the two ends the callback only logs. onZeroItemsLoaded also shows the empty stub
            // when the query returns no rows at all.
            pagedListBuilder.setBoundaryCallback(new PagedList.BoundaryCallback() {
                @Override
                public void onItemAtFrontLoaded(Object value) {
                    MsgBox itemAtFront = (MsgBox) value;
                    super.onItemAtFrontLoaded(itemAtFront);
                    if (ILogger.DEBUG) {
                        ILogger.i("PraiseMeActivity onItemAtFrontLoaded itemAtFront " + itemAtFront);
                    }
                }

                @Override
                public void onItemAtEndLoaded(Object value) {
                    MsgBox itemAtEnd = (MsgBox) value;
                    super.onItemAtEndLoaded(itemAtEnd);
                    if (ILogger.DEBUG) {
                        ILogger.i("PraiseMeActivity onItemAtEndLoaded itemAtEnd " + itemAtEnd);
                    }
                }

                @Override
                public void onZeroItemsLoaded() {
                    super.onZeroItemsLoaded();
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (ILogger.DEBUG) {
                        ILogger.i("PraiseMeActivity onZeroItemsLoaded ");
                    }
                }
            });

            // Observed with this activity as owner, so new pages are delivered only while it is
            // started, and the observer is dropped on destroy.
            pagedListBuilder
                    .build()
                    .observe(this, pagedList -> activity.submitPagedList(pagedList));
        }

        // 在线状态查询监听
        if (viewModel != null && msgBoxDao != null) {
            if (type == 1) {
                likeIdsLiveData = msgBoxDao.getLikeMeUserIds();
            } else {
                likeIdsLiveData = msgBoxDao.getILikeUserIds();
            }
            likeIdsLiveData.observe(this, new Observer<List<Long>>() {
                @Override
                public void onChanged(List<Long> likeIds) {
                    if (likeIds != null && !likeIds.isEmpty()) {

                        // Detaching on the first non-empty list makes the online-status request
                        // run once, even if the table changes later. A null or empty list leaves
                        // the observer in place to wait for data.
                        likeIdsLiveData.removeObserver(this);

                        GetOnlineByUserIdsRequest request = new GetOnlineByUserIdsRequest(likeIds);
                        LiveData<Resource<ArrayList<GetOnlineByUserIdsResponse>>> live = viewModel.getOnlineByUserIds(request);
                        // The response is not applied to the screen. The observer detaches once
                        // the status is SUCCESS, EMPTY or ERROR, and stays attached for any other
                        // status.
                        live.observe(PraiseMeActivity.this, new Observer<Resource<ArrayList<GetOnlineByUserIdsResponse>>>() {
                            @Override
                            public void onChanged(Resource<ArrayList<GetOnlineByUserIdsResponse>> resources) {
                                switch (resources.status) {
                                    case Resource.SUCCESS:
                                    case Resource.EMPTY:
                                        live.removeObserver(this);
                                        return;
                                    case Resource.ERROR:
                                        live.removeObserver(this);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }

        // 批量已读
        if (viewModel != null && msgBoxDao != null && type == 1) {
            // Runs only for type 1 and uses the unread like-me ids. It follows the same one-shot
            // observe-then-detach pattern as the online-status request.
            unreadIdsLiveData = msgBoxDao.getUnreadLikeMeIds();
            unreadIdsLiveData.observe(this, new Observer<List<Long>>() {
                @Override
                public void onChanged(List<Long> likeIds) {
                    if (likeIds != null && !likeIds.isEmpty()) {

                        unreadIdsLiveData.removeObserver(this);

                        BatchReadRequest request = new BatchReadRequest(likeIds);
                        LiveData<Resource<String>> live = viewModel.batchRead(request);
                        live.observe(PraiseMeActivity.this, new Observer<Resource<String>>() {
                            @Override
                            public void onChanged(Resource<String> resources) {
                                switch (resources.status) {
                                    case Resource.SUCCESS:
                                    case Resource.EMPTY:
                                        live.removeObserver(this);
                                        return;
                                    case Resource.ERROR:
                                        live.removeObserver(this);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            });
        }

        if (type == 1) {
            UserDetail user = MyApplication.getInstance().getCurrentUser();
            // A null user skips the dialog; only a user with exactly zero VIP days sees it.
            if (user != null && user.getVipDays() == 0) {
                VipDialog vipDialog = VipDialog.newInstance(0);
                vipDialog.show(getSupportFragmentManager(), "dialog");
            }
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Opens a chat with the sender of the tapped box. When the box's count is positive, the entry
     * keyed by the sender id is deleted first, and that delete runs asynchronously.
     */
    private void onItemClick(ViewGroup group, View view, MsgBox msgBox, int position) {
        if (ILogger.DEBUG) {
            ILogger.e("PraiseMeActivity setOnItemListener " + msgBox + ", position " + position);
        }
        if (msgBox != null) {
            if (msgBox.getCount() > 0) {
                deleteMsgBox(msgBox.getSendUserId());
            }
            // The String local shadows the int field type, which is why the field is read through
            // PraiseMeActivity.this.
            String type = 1 == PraiseMeActivity.this.type ? "LikeMeToChatActivity" : "ILikeToChatActivity";
            DatingPluginRouter.ChatActivity(msgBox.getSendUserName(), msgBox.getSendUserIcon(), msgBox.getSendUserId(), type);
        }
    }

    /**
     * historySize is the item count minus one. A new empty list is submitted when historySize is
     * above 0, so the old rows are cleared and the stub is shown.
     */
    private void submitPagedList(PagedList pagedList) {
        if (adapter != null) {
            // getItemCount is read before submitList, so it describes the previous list. Example:
            // with a count of 5 and an empty page arriving, historySize is 4 and the empty list
            // replaces the rows. With a count of 1, historySize is 0, nothing is submitted and
            // only the stub is shown.
            int historySize = adapter.getItemCount() - 1;
            if (pagedList != null && !pagedList.isEmpty()) {
                adapter.submitList(pagedList);
                // A non-empty page always replaces the list and hides the stub if it was showing.
                if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setVisibility(View.GONE);
                }
            } else if (historySize > 0) {
                adapter.submitList(pagedList);
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
            if (ILogger.DEBUG) {
                ILogger.i("PraiseMeActivity pagedList " + pagedList + ", getItemCount " + historySize);
            }
        }

        // 列表为空时清空消息内容
        Observable.just("")
                .compose(RxSchedulers.applyIO())
                .compose(RxLifecycleHelper.bind(lifecycleProvider))
                .subscribe(new SimpleConsumer() {
                    @Override
                    public void accept(Object value) {
                        // Runs after the submit above and checks getItemCount on the Rx chain. The
                        // row from getMsgBox(type) is written back only if its content is not
                        // already empty, which avoids a redundant update.
                        if (adapter != null && adapter.getItemCount() == 0 && msgBoxDao != null) {
                            MsgBox msgBox = msgBoxDao.getMsgBox(type);
                            if (msgBox != null && !StringUtils.isEmpty(msgBox.getContent())) {
                                msgBox.setContent("");
                                msgBoxDao.update(msgBox);
                            }
                            if (ILogger.DEBUG) {
                                ILogger.w("PraiseMeActivity msgBox：" + msgBox);
                            }
                        }
                    }
                });

        // Stops any refresh indicator on every call, whether rows arrived or not.
        if (iRecyclerView != null) {
            iRecyclerView.setRefreshing(false);
        }
    }

    /**
     * Returns at once because the delete runs in the lifecycle-bound Rx chain. Callers pass either
     * the screen type or a sender id.
     */
    public void deleteMsgBox(long id) {
        Observable.just("")
                .compose(RxSchedulers.applyIO())
                .compose(RxLifecycleHelper.bind(lifecycleProvider))
                .subscribe(
                        new SimpleConsumer() {
                            @Override
                            public void accept(Object value) {
                                if (msgBoxDao != null) {
                                    msgBoxDao.delete(id);
                                }
                            }
                        });
    }

    /**
     * Bus events are handled on the main thread, and an event whose friendId StringUtils.isEmpty
     * rejects is ignored. LikeViewModel is created lazily on the first event and reused after
     * that.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickPraise(ClickPraiseEvent event) {
        String friendId = event.friendId;
        if (!StringUtils.isEmpty(friendId)) {

            if (likeViewModel == null) {
                likeViewModel = ViewModelProviders.of(this).get(LikeViewModel.class);
                likeViewModel.init();
            }

            LikeRequest req = new LikeRequest(friendId);
            LiveData<Resource<String>> liveData = likeViewModel.like(req);
            // Stays attached until the first SUCCESS or ERROR status, then removes itself.
            liveData.observe(this, new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> resource) {
                    switch (resource.status) {
                        case Resource.SUCCESS:
                            liveData.removeObserver(this);
                            Tools.showToast("互赞成功");
                            return;
                        case Resource.ERROR: {
                            liveData.removeObserver(this);

                            boolean isAddFriend = false;
                            Exception exception = resource.exception;
                            if (exception != null) {
                                Throwable throwable = exception.getCause();
                                // The add-friend branch is taken only when the exception's cause
                                // is an ApiException with code 1207. Any other error shows the
                                // exception message as a toast, if there is one.
                                if (throwable instanceof ApiException) {
                                    ApiException ex = (ApiException) throwable;
                                    if (ex.getCode() == 1207) {
                                        isAddFriend = true;
                                    }
                                }
                            }

                            if (isAddFriend) {
                                // A getItemCount of 1 makes this test true, so submitList(null)
                                // empties the adapter before ChatFragment.addFriendMessage runs.
                                if (adapter != null && adapter.getItemCount() - 1 == 0) {
                                    adapter.submitList(null);
                                }
                                ChatFragment.addFriendMessage(event.friendIcon, event.friendName, event.friendId);
                                return;
                            } else {
                                if (exception != null) {
                                    Tools.showToast(exception.getMessage());
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The loading dialog stays up until finish destroys the activity and onDestroy dismisses
        // it.
        LoadingDialogManager.getInstance().show(getSupportFragmentManager());
        Observable.just("")
                .compose(RxSchedulers.applyIO())
                .compose(RxLifecycleHelper.bind(lifecycleProvider))
                .subscribe(
                        new SimpleConsumer() {
                            @Override
                            public void accept(Object value) {
                                // finish is called from the subscriber after the markAsRead, so
                                // leaving waits for the update. It is called even when msgBoxDao
                                // is null.
                                if (msgBoxDao != null) {
                                    int masterId = type == 1 ? 22 : 21;
                                    msgBoxDao.markAsRead(masterId);
                                }
                                finish();
                            }
                        });
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog shown by onBackPressed; this also runs when the activity is
        // destroyed by any other path.
        LoadingDialogManager.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
