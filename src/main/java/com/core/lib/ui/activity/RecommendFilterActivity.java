/*
 * Lets the user pick a preferred province on a horizontal picker and an age range on a range seek
 * bar, then saves the chosen values through the view model. Starting values come from the cached
 * current user's UserMend. The age bounds are read directly, and the province picker is scrolled
 * to the saved province after a short delay. The picker listener and the seek bar listener write
 * into provinceId, ageStart and ageEnd. onConfirmClick reads those fields to build the update
 * request. A successful update posts a refresh event and closes the screen.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserInfo;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.model.request.UpdateMyInfoRequest;
import com.core.lib.ui.widget.pickerView.PickerHorizontalLayoutManager;
import com.core.lib.ui.widget.seekBar.RangeSeekBar;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.PhoneViewModel;
import unnamed.ProvinceAdapter;
import unnamed.RefreshRecommendEvent;
import unnamed.Resource;
import com.core.lib.ui.widget.seekBar.RangeSeekBar.OnRangeChangedListener;

/**
 * 为你推荐
 */
public class RecommendFilterActivity extends BaseActivity {
    private PhoneViewModel viewModel;
    @BindView(AppResources.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(AppResources.id.sb_range_age)
    RangeSeekBar sbRangeAge;
    /**
     * -1 marks a value the user has not set; onConfirmClick only sends fields greater than zero.
     */
    private int provinceId = -1;
    int ageStart = -1;
    int ageEnd = -1;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_recommend_filter;
    }

    @Override
    public int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolBarFragment mFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.tool_bar_conditions_blind);
        mFragment.setTitle(AppResources.string.str_filter);
        mFragment.setLeftButton(AppResources.drawable.back_black, view -> onBackClick((View) view));
        mFragment.setRightButton(AppResources.string.confirm, view -> onConfirmClick(view));
        viewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        viewModel.init();

        PickerHorizontalLayoutManager manager = new PickerHorizontalLayoutManager(this);
        ProvinceAdapter adapter = new ProvinceAdapter(this, manager);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Selection callbacks from the picker's layout manager update provinceId from the selected
        // item view's tag.
        manager.onItemSelectedListener = view -> onProvinceSelected((View) view);

        UserDetail userDetail = MyApplication.getInstance().getCurrentUser();
        UserMend userMend = null;
        if (userDetail != null) {
            userMend = userDetail.getUserMend();
        }
        if (userMend != null) {
            UserMend finalUserMend = userMend;
            // The scroll is posted 200 ms later rather than run immediately. The final copy is
            // required because userMend is reassigned and so cannot be captured by the lambda.
            recyclerView.postDelayed(() -> scrollToProvince(adapter, finalUserMend, manager), 200);
            ageStart = userMend.getMatchAgeStart();
            ageEnd = userMend.getMatchAgeEnd();
        }

        // Worked values: a saved range of 25 to 28 gives 3. No saved range leaves both bounds at
        // -1, which gives 0 and is replaced by 5. A span of 5 or more is also set to 5.
        int tickMarkMode = ageEnd - ageStart;
        if (tickMarkMode <= 0 || tickMarkMode >= 5) {
            tickMarkMode = 5;
        }
        sbRangeAge.setRange(18, 75, tickMarkMode);

        try {
            // Each bound is used only if it lies strictly between 18 and 75; otherwise the bar's
            // end is used. For example, ageStart -1 becomes 18 and ageEnd 80 becomes 75. The
            // ageStart and ageEnd fields keep their old values until the listener fires.
            sbRangeAge.setValue(ageStart > 18 && ageStart < 75 ? ageStart : 18,
                    ageEnd > 18 && ageEnd < 75 ? ageEnd : 75);
        } catch (Exception e) {
            e.printStackTrace();
            // If setValue throws, the bar falls back to the full 18 to 75 span.
            sbRangeAge.setValue(18, 75);
        }
        sbRangeAge.setIndicatorTextDecimalFormat("0");
        // 设置Thumb上的文字(刻度值) 后缀
        sbRangeAge.setIndicatorTextStringFormat("%s岁");

        // 范围改变监听
        sbRangeAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(float leftValue, float rightValue) {
                // DecimalFormat "0" rounds to a whole number with half-even rounding, so 24.6
                // becomes 25 and 24.5 becomes 24. If parsing fails, the previous ages stay in
                // place.
                DecimalFormat df = new DecimalFormat("0");//格式化小数
                try {
                    ageStart = Integer.valueOf(df.format(leftValue));
                    ageEnd = Integer.valueOf(df.format(rightValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ILogger.DEBUG)
                    ILogger.d("onRangeChanged leftValue " + leftValue + "=" + ageStart + ", rightValue " + rightValue + "=" + ageEnd);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        // needRefresh becomes true if any one field is positive, so a request is sent even when
        // only one of the three was set. Fields still at -1 are not set on the UserInfo.
        boolean needRefresh = false;
        UserInfo userInfo = new UserInfo();
        if (provinceId > 0) {
            userInfo.setMatchProvince(provinceId);
            needRefresh = true;
        }
        if (ageStart > 0) {
            userInfo.setMatchAgeStart(ageStart);
            needRefresh = true;
        }
        if (ageEnd > 0) {
            userInfo.setMatchAgeEnd(ageEnd);
            needRefresh = true;
        }
        if (needRefresh) {
            viewModel.updateMyInfo(new UpdateMyInfoRequest(userInfo)).observe(this, resource -> {
                handleUpdateResponse(resource);
            });
        } else {
            // Reached when nothing was chosen, for example when there is no saved UserMend and the
            // slider never moved.
            Tools.showToast(getResources().getString(AppResources.string.modified_blind_date));
        }
    }

    private void handleUpdateResponse(Resource resource) {
        // SUCCESS and EMPTY both count as success, and only then are the refresh event posted and
        // the screen finished. ERROR shows a toast, and any other status is ignored.
        switch (resource.status) {
            // 2、4：请求成功
            case Resource.SUCCESS:
            case Resource.EMPTY: {
                Tools.showToast(getString(AppResources.string.str_request_success));
                // The event is posted under the "refreshRecommend" key before the activity
                // finishes.
                EventUtils.getInstance().postEvent("refreshRecommend", new RefreshRecommendEvent());
                finish();
                break;
            }
            // 3：请求失败
            case Resource.ERROR:
                Tools.showToast(getString(AppResources.string.str_the_internet_is_done_not_work));
                break;
        }
    }

    private void onProvinceSelected(View view) {
        TextView itemView = (TextView) view;
        if (itemView != null) {
            Object dict = itemView.getTag(AppResources.id.tab_mode_obj);
            if (dict instanceof Dict) {
                // The Dict id is cast to int. A missing tag, or one that is not a Dict, leaves
                // provinceId unchanged.
                provinceId = (int) ((Dict) dict).getId();
            }
        }
    }

    private static void scrollToProvince(ProvinceAdapter adapter, UserMend userMend, PickerHorizontalLayoutManager manager) {
        if (adapter != null) {
            int matchProvince = userMend.getMatchProvince();
            // Searches the dictionary list fetched with key 23 for the entry whose id equals the
            // saved province. If there is no list or no match, the picker goes to position 0.
            ArrayList items = UserInfoTools.getList(23);
            int position = 0;
            if (items != null) {
                for (int i = 0, size = items.size(); i < size; i++) {
                    Dict dict = (Dict) items.get(i);
                    if (dict.getId() == matchProvince) {
                        position = i;
                        break;
                    }
                }
            }
            if (manager != null) {
                manager.selectPosition(position, 500);
            }
        }
    }
}
