package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.ResourceHelper;
import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.UserMend;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.util.UserInfoTools;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * 个人资料: the signed-in user's profile as the server has it (avatar, nickname, age and city,
 * height, education, income, job, marital status), with the ways to complete it: the labels
 * (hobbies and personality) and the dating conditions. The profile is read again each time the
 * screen comes back, so what was just completed shows.
 */
public class PerfectUserInfoActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_perfect_user_info;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBar = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_fragment);
        toolBar.setTitle(R.string.str_personal_info);
        toolBar.setLeftButton(R.drawable.back_black, v -> finish());
        findViewById(R.id.tv_open_label).setOnClickListener(
                v -> startActivity(new Intent(context, MyLabelActivity.class)));
        findViewById(R.id.tv_open_conditions).setOnClickListener(
                v -> startActivity(new Intent(context, ConditionsBlindActivity.class)));
        showUser(MyApplication.getInstance().getCurrentUser());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserRepository.getInstance().myinfo(new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail userDetail) {
                showUser(userDetail);
            }
        });
    }

    private void showUser(UserDetail userDetail) {
        if (userDetail == null || isFinishing()) {
            return;
        }
        UserBase user = userDetail.getUserBase();
        if (user != null) {
            ImgUtils.loadCircle(this, user.getIconUrlMiddle(), (ImageView) findViewById(R.id.iv_user_avatar));
            setText(R.id.tv_user_nickname, user.getNickName());
            setText(R.id.tv_user_age_city, ResourceHelper.getString(context, R.string.str_age_city_format,
                    user.getAge(), user.getCity() == null ? "" : user.getCity()));
        }
        UserMend mend = userDetail.getUserMend();
        if (mend != null) {
            String height = mend.getHeight() > 0 ? getString(R.string.str_height_format, String.valueOf(mend.getHeight())) : "";
            setText(R.id.tv_user_height, getString(R.string.str_user_height_format, height));
            setText(R.id.tv_user_edu, getString(R.string.str_edu_format, UserInfoTools.getEdu(mend.getEducationId())));
            setText(R.id.tv_user_income, getString(R.string.str_income_format, UserInfoTools.getIncome(mend.getIncomeId())));
            setText(R.id.tv_user_job, getString(R.string.str_job_format, UserInfoTools.getWork(mend.getIndustry())));
            setText(R.id.tv_user_marriage, getString(R.string.str_marriage_format, UserInfoTools.getMarriage(mend.getRelationshipId())));
        }
    }

    private void setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }
}
