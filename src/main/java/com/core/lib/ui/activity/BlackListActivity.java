/*
 * Lists the users the current user has blocked and lets each be unblocked or opened. initData
 * requests the block list and observes it with this activity as owner, and showBlockList puts the
 * result into the adapter and toggles the empty text. The inner adapter binds each row and wires
 * its remove button to unblock. When the server accepts an unblock, that row is dropped and
 * emptiness is checked again. The adapter is created in initViews, so initViews must run before
 * any list result arrives.
 */
package com.core.lib.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.ImgUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.BlockListRequest;
import com.core.lib.http.model.request.UnblockRequest;
import com.core.lib.http.model.response.ContactListResponse;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.util.Tools;

import java.util.List;

import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.R;
import unnamed.Resource;
import unnamed.ViewHolder;

/**
 * 黑名单: the users I blocked, from the server; each can be taken off the list, and a tap on a
 * user opens the profile.
 */
public class BlackListActivity extends BaseActivity {

    /**
     * Created in initViews. Both the list result and the unblock callbacks read and change its
     * data.
     */
    private BlackListAdapter adapter;
    /**
     * Visible only while the adapter holds no rows.
     */
    private TextView tvEmpty;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_black_list);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());

        tvEmpty = findViewById(R.id.tv_black_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_black_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BlackListAdapter(this);
        // A tap on the row body opens the profile. The remove button gets its own listener in
        // convert.
        adapter.onItemClickListener = (parent, view, item, position) -> openUser(item);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Each status change of the request goes to showBlockList.
        ContactRepository.getInstance().blockList(new BlockListRequest()).observe(this, this::showBlockList);
    }

    /**
     * EMPTY is handled like SUCCESS, so whatever data it carries replaces the rows. ERROR keeps
     * the rows already shown and toasts only when an exception is attached. LOADING changes
     * nothing.
     */
    private void showBlockList(Resource<? extends List<ContactListResponse>> resource) {
        if (resource.status == Resource.SUCCESS || resource.status == Resource.EMPTY) {
            adapter.setData(resource.data);
            showEmpty();
        } else if (resource.status == Resource.ERROR) {
            if (resource.exception != null) {
                Tools.showToast(resource.exception.getMessage());
            }
            showEmpty();
        }
    }

    private void showEmpty() {
        // Called after every change of the data, so the empty text follows both the load and each
        // removal.
        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void openUser(ContactListResponse item) {
        // Rows without a base user cannot be opened, because the guid comes from it.
        if (item.getBaseUser() != null) {
            Intent intent = new Intent(context, UserDetailActivity.class);
            intent.putExtra("guid", String.valueOf(item.getBaseUser().getGuid()));
            startActivity(intent);
        }
    }

    /**
     * The row is removed only after the server answers, not at the tap. A row without a base user
     * does nothing.
     */
    private void unblock(ContactListResponse item) {
        BaseUserView user = item.getBaseUser();
        if (user == null) {
            return;
        }
        ContactRepository.getInstance().unblock(new UnblockRequest(String.valueOf(user.getGuid())), new ApiObserver<String>() {
            @Override
            public void onNext(String result) {
                // The position is looked up when the answer arrives rather than at bind time,
                // because earlier removals may have shifted the rows.
                int position = adapter.getData().indexOf(item);
                adapter.removeItem(position);
                showEmpty();
            }

            @Override
            public void onErrorResolved(Throwable e, String message) {
                // On failure the row stays and only the resolved message is shown.
                Tools.showToast(message);
            }
        });
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    /** One blocked user: avatar, nickname and the button that unblocks. */
    class BlackListAdapter extends BaseRecyclerAdapter<ContactListResponse> {

        /**
         * Every row is inflated from item_black_list.
         */
        BlackListAdapter(Context context) {
            super(context, R.layout.item_black_list);
        }

        @Override
        public void convert(ViewHolder holder, ContactListResponse item) {
            BaseUserView user = item.getBaseUser();
            if (user != null) {
                ImgUtils.loadCircle(mContext, user.getIconUrlMiddle(), holder.getView(R.id.iv_item_avatar));
                holder.setText(R.id.tv_item_name, user.getNickName());
            }
            // Set on every bind, so a recycled view always unblocks the item it currently shows.
            holder.setOnClickListener(R.id.tv_item_remove, v -> unblock(item));
        }
    }
}
