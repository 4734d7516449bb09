/*
 * Shows the stamp balance and the stamp services that can be bought, and opens the payment screen
 * when a service is tapped. The balance is read from preferences during setup, and again whenever
 * the balance LiveData reports a status after onResume. The service list is fetched once in
 * initView, directly from the trade repository.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.base.lib.util.PreferencesTools;
import com.base.lib.widget.ToolBarFragment;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.http.model.DictPayService;
import com.core.lib.http.model.request.GetBeanServiceRequest;
import com.core.lib.http.model.response.GetBeanServiceResponse;
import com.core.lib.http.repository.TradeRepository;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.PhoneViewModel;
import unnamed.R;
import unnamed.Resource;
import unnamed.StampAdapter;
import androidx.lifecycle.ViewModelProviders;

public class MyStampActivity extends BaseActivity {
    @BindView(R.id.stamp_list)
    IRecyclerView stampList;
    @BindView(R.id.stamp_num)
    TextView stampNum;

    StampAdapter adapter;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_my_stamp;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_my_stamp);
        toolBarFragment.setTitle(R.string.str_my_stamp);
        toolBarFragment.setBackButton(R.drawable.back_black, this::onBackClick);

        stampList.setLayoutManagerType(0);
        adapter = new StampAdapter(this, R.layout.stamp_list);
        stampList.setIAdapter(adapter);
        stampList.setNestedScrollingEnabled(false);

        adapter.onItemClickListener = (parent, view, item, position) -> {
            onServiceClick(parent, view, item, position);
        };

        // Shows the cached balance right away, or 0 if none is stored, before any fresh value
        // arrives.
        int userStamp = PreferencesTools.getInstance().getInt("stampBalance", 0);
        stampNum.setText(String.valueOf(userStamp));
        // A null or empty service list leaves the adapter untouched, so the list stays blank.
        TradeRepository.getInstance().getStampService(new GetBeanServiceRequest(1), new ApiObserver() {
            @Override
            public void onNext(Object o) {
                ArrayList<DictPayService> list = ((GetBeanServiceResponse) o).getServiceList();
                if(list != null && !list.isEmpty()){
                    if (adapter != null) {
                        adapter.setData(list);
                    }
                    return;
                }
            }

            @Override
            public void onErrorResolved(Throwable e, String errorMsg) {
                // Only errors that ApiResponse.filterError lets through are shown to the user as a
                // toast.
                if(ApiResponse.filterError(e,errorMsg)){
                    BaseTools.showToast(errorMsg);
                }
            }
        });
    }

    @Override
    public final int getStatusBarColorResId() {
        return R.color.color_status_bar_default;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onServiceClick(ViewGroup parent, View view, DictPayService item, int position) {
        // Opens PayActivity with the chosen service and KEY_VIP_TYPE set to 1. A null item does
        // nothing.
        if (item != null) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("dict_pay_service", item);
            intent.putExtra("KEY_VIP_TYPE", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from PayActivity observes the balance again and
        // refreshes the displayed number.
        PhoneViewModel phoneViewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        phoneViewModel.init();

        phoneViewModel.getBalanceLiveData().observe(this, this::handleBalanceResult);
    }

    private void handleBalanceResult(Resource result){
        // Every status simply re-reads the stored balance, so the text shows what is in
        // preferences even when the update failed. The null check guards against an unbound view.
        switch (result.status){
            case Resource.SUCCESS:
            case Resource.ERROR:
            case Resource.EMPTY:
                int balance = PreferencesTools.getInstance().getInt("stampBalance", 0);
                if(stampNum != null){
                    stampNum.setText(String.valueOf(balance));
                }
                break;
            default:
                break;
        }
    }
}
