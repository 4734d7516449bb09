/*
 * Turns taps on the profile rows into one-field updates and keeps the rows in step with the
 * server. initViews gives each row a chooser, and the value picked is wrapped in a Field lambda
 * and passed to save. save builds a fresh UpdateOtherInfoRequest, lets the lambda fill it, sends
 * it, and on success calls loadUser, which fetches the profile and hands it to showUser. showUser
 * also renders the application's cached current user once at start, so the rows are filled before
 * the first reply. onResume calls loadUser too, so changes made on the label or conditions screens
 * show on return.
 */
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
import com.core.lib.http.model.request.UpdateOtherInfoRequest;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.dialog.DialogManager;
import com.core.lib.util.CurrentUserUtils;
import com.core.lib.util.Tools;
import com.core.lib.util.UserInfoTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * 个人资料: the signed-in user's profile as the server has it (avatar, nickname, age and city,
 * height, education, income, job, marital status), with the ways to complete it: a tap on the
 * height, education, income, job (industry, then job) or marital status row offers its choices and saves the one chosen,
 * and the labels (hobbies and personality) and the dating conditions open their screens. The
 * profile is read again after each save and each time the screen comes back, so what was just
 * completed shows.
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
        findViewById(R.id.tv_user_height).setOnClickListener(v -> {
            List<String> heights = new ArrayList<>();
            // Nine choices, 150 to 190 in steps of 5; the chosen position maps back by 150 + 5 *
            // which, so position 3 saves 165 and the last, position 8, saves 190.
            for (int cm = 150; cm <= 190; cm += 5) {
                heights.add(getString(R.string.str_height_format, String.valueOf(cm)));
            }
            DialogManager.showBottomSheetDialog(context, heights, (dialog, which) -> save(request -> request.setHeight(150 + 5 * which)));
        });
        // The key 9 that lists these choices is the same key showUser passes to queryValue to turn
        // the saved id back into a label, so changing one means changing the other.
        findViewById(R.id.tv_user_edu).setOnClickListener(v -> UserInfoTools.choose(context, 9, id -> save(request -> request.setEdu(id))));
        findViewById(R.id.tv_user_income).setOnClickListener(v -> UserInfoTools.choose(context, 10, id -> save(request -> request.setIncome(id))));
        // Two choosers in a row: the industry picked under key 6 is held in the closure until a
        // job is picked under key 7. Only then are both set on a single request, so nothing is
        // saved unless the second choice is made.
        findViewById(R.id.tv_user_job).setOnClickListener(v -> UserInfoTools.choose(context, 6, industry -> UserInfoTools.choose(context, 7, job -> save(request -> {
            request.setIndustry(industry);
            request.setJob(job);
        }))));
        findViewById(R.id.tv_user_marriage).setOnClickListener(v -> UserInfoTools.choose(context, 5, id -> save(request -> request.setMarriage(id))));
        // Fills the screen from the application's cached user right away; showUser returns if it
        // is null, and the reload in onResume replaces it with the server's copy.
        showUser(MyApplication.getInstance().getCurrentUser());
    }

    /** Saves the one value the field sets; the others stay as the server has them. */
    private void save(Field field) {
        UpdateOtherInfoRequest request = new UpdateOtherInfoRequest();
        // The lambda runs before the request is sent, so the request carries exactly the setter
        // calls it makes and nothing else.
        field.set(request);
        UserRepository.getInstance().updateOtherInfo(request, new ApiObserver<String>() {
            @Override
            public void onNext(String message) {
                Tools.showToast(getString(R.string.str_save_success));
                // Reads the profile back instead of patching the row locally, so the label shown
                // is the one the server returns.
                loadUser();
            }

            @Override
            public void onErrorResolved(Throwable e, String message) {
                // The rows are not reloaded on failure, so they keep showing the last value read.
                Tools.showToast(message);
            }
        });
    }

    /** Sets one field of the request. */
    private interface Field {
        void set(UpdateOtherInfoRequest request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUser();
    }

    private void loadUser() {
        UserRepository.getInstance().myinfo(new ApiObserver<UserDetail>() {
            @Override
            public void onNext(UserDetail userDetail) {
                showUser(userDetail);
            }
        });
    }

    private void showUser(UserDetail userDetail) {
        // A reply can arrive after finish has started, and skipping then avoids touching the views
        // of a closing screen; a null detail leaves the rows as they are.
        if (userDetail == null || isFinishing()) {
            return;
        }
        UserBase user = userDetail.getUserBase();
        // The header and the completion rows are filled independently, so a detail with a UserBase
        // but no UserMend updates only the avatar, nickname and age/city.
        if (user != null) {
            ImgUtils.loadCircle(this, user.getIconUrlMiddle(), (ImageView) findViewById(R.id.iv_user_avatar));
            setText(R.id.tv_user_nickname, user.getNickName());
            // A null city is passed as an empty string so the format does not print "null".
            setText(R.id.tv_user_age_city, ResourceHelper.getString(context, R.string.str_age_city_format,
                    user.getAge(), user.getCity() == null ? "" : user.getCity()));
        }
        UserMend mend = userDetail.getUserMend();
        if (mend != null) {
            CurrentUserUtils values = CurrentUserUtils.getInstance(true); // "请选择" for what is not set
            // A height of 0 or less counts as unset and shows the select prompt; a height of 170
            // goes through str_height_format just as the chooser's entries do.
            String height = mend.getHeight() > 0 ? getString(R.string.str_height_format, String.valueOf(mend.getHeight())) : getString(R.string.str_select);
            setText(R.id.tv_user_height, getString(R.string.str_user_height_format, height));
            setText(R.id.tv_user_edu, getString(R.string.str_edu_format, values.queryValue(9, mend.getEducationId())));
            setText(R.id.tv_user_income, getString(R.string.str_income_format, values.queryValue(10, mend.getIncomeId())));
            // The job row shows only the job's label under key 7; the industry saved along with it
            // is not displayed.
            setText(R.id.tv_user_job, getString(R.string.str_job_format, values.queryValue(7, mend.getJob())));
            setText(R.id.tv_user_marriage, getString(R.string.str_marriage_format, values.queryValue(5, mend.getRelationshipId())));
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
