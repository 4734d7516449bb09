package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.base.lib.widget.irecyclerview.footer.LoadMoreFooterView;
import com.core.lib.http.model.request.BaseRequest;
import com.core.lib.http.repository.DynamicRepository;

import java.util.ArrayList;

import unnamed.OnRefreshListener;
import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.DynamicMessageAdapter;

/**
 * 动态消息页面
 */
@SuppressWarnings("unchecked")
public class DynamicMessageActivity extends BaseActivity implements OnRefreshListener {


	private LoadMoreFooterView loadMoreFooter;
	@BindView(AppResources.id.ir_dynamic_recyclerview)
	IRecyclerView iRecyclerView;
	private int page = 1;
	private int pageSize = 20;

	private DynamicMessageAdapter adapter;

	private ViewStub emptyLayout;

	@Override
	public int getLayoutId() {
		return AppResources.layout.activity_dynamic_message;
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		ToolBarFragment fragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_dynamic_message);
		fragment.setTitleRes(AppResources.string.dynamic_message_text);
		fragment.setLeftIcon(AppResources.drawable.back_black, new ToolBarFragment.OnLeftClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iRecyclerView.setLayoutManagerType(0);
		loadMoreFooter = (LoadMoreFooterView) iRecyclerView.getLoadMoreFooterView();
		adapter = new DynamicMessageAdapter(this);
		iRecyclerView.setItemViewCacheSize(15);
		RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
		pool.clear();
		iRecyclerView.setRecycledViewPool(pool);
		iRecyclerView.setDrawingCacheEnabled(true);
		iRecyclerView.setDrawingCacheQuality(0);
		iRecyclerView.setIAdapter(adapter);
		emptyLayout = findViewById(AppResources.id.empty_layout);
		iRecyclerView.setOnRefreshListener(this);
		iRecyclerView.setLoadMoreEnabled(false);
		iRecyclerView.setRefreshEnabled(false);
		iRecyclerView.post(() -> startRefreshing());
	}

	/**
	 * 显示加载提示.
	 */
	private void startRefreshing() {
		iRecyclerView.setRefreshing(true);
	}

	@Override
	public void onRefresh() {
		DynamicRepository.getInstance().myDynamicUnReadList(new BaseRequest(), new ApiObserver() {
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
				} else {
					emptyLayout.setVisibility(View.VISIBLE);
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
				iRecyclerView.setRefreshing(false);
			}
		});
	}

	@Override
	public int getStatusBarColor() {
		return AppResources.color.color_status_bar_default;
	}
}
