/*
 * Lists footprint entries, each carrying a user and a room, loaded through RecommendViewModel.
 * onRefresh observes getFootPrintList and hands each Resource to handleListResult, which fills
 * FootPrintAdapter, shows or hides the empty-view stub and stops the refresh indicator. The
 * refresh state is switched on once after layout, and pull-to-refresh calls onRefresh again.
 * Tapping an entry first passes a VIP gate, then opens the room according to its type, asking for
 * a password first for type 3.
 */
package com.core.lib.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import butterknife.BindView;

import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.FootPrintUser;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.ui.dialog.CustomDialogCallback;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.Tools;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.FootPrintAdapter;
import unnamed.OnRefreshListener;
import unnamed.R;
import unnamed.RecommendViewModel;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

public class FootPrintActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.ir_foot_print_list_recyclerview)
    IRecyclerView iRecyclerView;

    private RecommendViewModel viewModel;

    private FootPrintAdapter footPrintAdapter;

    /**
     * A ViewStub: the first setVisibility(VISIBLE) inflates it. The null checks below cover a
     * layout without the stub.
     */
    private ViewStub emptyLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_foot_print_list;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_foot_print_list);
        toolBarFragment.setTitle(R.string.str_foot_prrint);
        toolBarFragment.setLeftButton(R.drawable.back_black, this::onBackClick);
        viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        // Initialised before onRefresh can ask it for the list.
        viewModel.init();
        iRecyclerView.setLayoutManagerType(0);
        footPrintAdapter=new FootPrintAdapter(this,R.layout.item_foot_print_layout);
        iRecyclerView.setIAdapter(footPrintAdapter);
        // The adapter hands over a plain Object, which is cast to FootPrintUser; any other item
        // type would throw ClassCastException.
        footPrintAdapter.onItemClickListener = (parent, view, object, position) -> {
            FootPrintUser user = (FootPrintUser) object;
            onItemClick(parent, view, user, position);
        };
        emptyLayout=(ViewStub)findViewById(R.id.empty_layout);
        iRecyclerView.setOnRefreshListener(this);
        // Posted to the view's queue so the refresh state is set after the list view is ready; the
        // list itself is requested only in onRefresh.
        iRecyclerView.post(()->startRefresh());
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    private void onBackClick(View view) {
            this.finish();
    }

    private void onItemClick(ViewGroup parent, View view, FootPrintUser footPrintUser, int position) {
        // Entry is blocked unless the stored "userIsVip" flag is true (default false) or the
        // config has isOpenDialog -1. A missing config counts as not released, so a non-VIP with
        // no config sees the dialog, while a non-VIP with isOpenDialog -1 goes straight in.
        boolean userIsVip= PreferencesTools.getInstance().getBoolean("userIsVip",false);
        ConfigResponse config = Tools.getConfig();
        boolean sysIsRelease =  config!=null && config.getIsOpenDialog()==-1;
        if(!userIsVip&&!sysIsRelease){
            //普通用户
            DialogManager.showBlindDateCommonDialog(this, "",
                    R.drawable.shape_ring_apply_for_mike
                    , MyApplication.getInstance().getString(R.string.vip_privilege),
                    MyApplication.getInstance().getString(R.string.dating_cancel), R.color.colorA7A7A7,
                    MyApplication.getInstance().getString(R.string.go_vip), R.color.colorF03668, new CustomDialogCallback() {
                        @Override
                        public void onLeftButtonClick(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightButtonClick(Dialog dialog) {
                            // The right button opens VipActivity without dismissing the dialog.
                            Intent intent = new Intent(context, VipActivity.class);
                            startActivity(intent);
                        }
                    });
            return;
        }

        if(footPrintUser!=null){
            //1独占房间 2普通房间 3加密房间 4、5、6多人房间
            if(footPrintUser.getRoomType()==1){
                DatingPluginRouter.enterExclusiveRoom(footPrintUser.getRoomId(), this, false);
            }else if(footPrintUser.getRoomType()==2){
                DatingPluginRouter.datingCommonRoomActivity(footPrintUser.getRoomId(), footPrintUser.getRoomType(),footPrintUser.getRoomName() , this, getSupportFragmentManager());
            }else if(footPrintUser.getRoomType()==3){
                //密码输入框
                DialogManager.showRoomPasswordDialog(this, footPrintUser.getBaseUserView().getNickName(), footPrintUser.getBaseUserView().getIconUrlMiddle(),
                        pwd -> {
                            enterRoomWithPassword(footPrintUser,pwd);
                        });
            }else if(footPrintUser.getRoomType()==4||footPrintUser.getRoomType()==5||footPrintUser.getRoomType()==6){
                DatingPluginRouter.datingMultiRoomActivity(footPrintUser.getRoomId(),footPrintUser.getRoomType(),footPrintUser.getRoomName() , 3,this,getSupportFragmentManager());
            }
        }

    }

    private void enterRoomWithPassword(FootPrintUser footPrintUser, String pwd) {
        // Uses the overload that takes 3 and the entered password.
        DatingPluginRouter.datingCommonRoomActivity(footPrintUser.getRoomId(), footPrintUser.getRoomType(),footPrintUser.getRoomName() , 3,pwd, this, getSupportFragmentManager());
    }

    private void startRefresh() {
        iRecyclerView.setRefreshing(true);
    }

    private void handleListResult(Resource response) {
        switch (response.status) {
            case Resource.SUCCESS:
                // The data is cast without a check; it must be a list of FootPrintUser.
                List<FootPrintUser> footPrintList = (ArrayList<FootPrintUser>) response.data;
                // A SUCCESS with a null or empty list keeps the earlier adapter data and
                // empty-view state and only stops the refresh.
                if (null != footPrintList && !footPrintList.isEmpty()) {
                    footPrintAdapter.setData(footPrintList);
                    if (null != emptyLayout && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                break;
            case Resource.EMPTY:
                // EMPTY keeps previously loaded items on screen when there are any; only an empty
                // adapter shows the empty view.
                if (footPrintAdapter.getItemCount() > 0) {
                    if (null != emptyLayout && emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (null != emptyLayout) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                iRecyclerView.setRefreshing(false);
                break;
            case Resource.ERROR:
                // An error shows the empty view only when nothing was loaded before, so a failed
                // refresh keeps the old items.
                if (footPrintAdapter.getItemCount() == 0 && null != emptyLayout) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                iRecyclerView.setRefreshing(false);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Each refresh observes a new result from getFootPrintList, tied to this activity's
        // lifecycle.
        viewModel.getFootPrintList().observe(this, response -> {
            this.handleListResult(response);
        });
    }
}
