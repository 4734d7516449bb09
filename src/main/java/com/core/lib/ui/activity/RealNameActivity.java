/*
 * Collects a real name and an ID card number, turns the submit button on only while both trimmed
 * fields hold text, and sends them to the view model's identity check. The two text watchers share
 * the nameFilled and idCardFilled flags. Each watcher updates its own flag and then recomputes the
 * button state from both flags. The check result comes back through an observation tied to this
 * activity and is handled in handleCheckResponse. On success, that method marks the cached current
 * user as verified and closes the screen.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.widget.ToolBarFragment;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.IdentityCheckRequest;
import com.core.lib.util.Tools;

import unnamed.AppResources;
import unnamed.BaseActivity;
import unnamed.PhoneViewModel;
import unnamed.Resource;
import androidx.lifecycle.ViewModelProviders;

public class RealNameActivity extends BaseActivity {

    /**
     * Each flag is true while its field holds text other than whitespace. Both start false, so
     * neither watcher enables the button until both fields have had non-blank text entered.
     */
    private boolean nameFilled, idCardFilled;
    @BindView(AppResources.id.et_real_name)
    EditText etRealName;
    @BindView(AppResources.id.et_id_card)
    EditText etIdCard;
    @BindView(AppResources.id.btn_submit)
    Button btnSubmit;
    //绑定ViewModel
    private PhoneViewModel viewModel;

    @Override
    public int getLayoutId() {
        return AppResources.layout.activity_real_name;
    }

    @Override
    public int getStatusBarColor() {
        return AppResources.color.color_status_bar_default;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ToolBarFragment mFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(AppResources.id.fragment_toolbar);
        mFragment.setTitle(AppResources.string.str_my_real_name_certification);
        mFragment.setLeftButton(AppResources.drawable.back_black, view -> onBackClick((View) view));
        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s and trims it, so input of only spaces
                // counts as empty. For example, "  " gives nameFilled false and keeps the button
                // disabled.
                String content = etRealName.getText().toString().trim();
                nameFilled = !TextUtils.isEmpty(content);
                btnSubmit.setEnabled(nameFilled && idCardFilled);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name watcher, applied to the ID card flag. Whichever field
                // changes last decides the button state from both flags.
                String content = etIdCard.getText().toString().trim();
                idCardFilled = !TextUtils.isEmpty(content);
                btnSubmit.setEnabled(nameFilled && idCardFilled);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The view model is initialised here, before any submit click, because onClick calls
        // checkIdentity on it.
        viewModel = ViewModelProviders.of(this).get(PhoneViewModel.class);
        viewModel.init();
    }

    @Override
    public boolean QMUISwipeBackEnabled() {
        return false;
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(AppResources.id.btn_submit)
    public void onClick(View view) {
        if (view.getId() == AppResources.id.btn_submit) {
            String name = etRealName.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            // Re-checks both trimmed values without relying on the flags. If either value is
            // empty, the click does nothing and no request is made.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                // Each valid click starts a new check and a new observation bound to this
                // activity's lifecycle.
                viewModel.checkIdentity(new IdentityCheckRequest(name, idCard)).observe(this, resource -> handleCheckResponse(resource));
            }
        }
    }

    private void handleCheckResponse(Resource resource) {
        // Only SUCCESS, EMPTY and ERROR are handled; any other status passes through the switch
        // with no effect.
        switch (resource.status) {
            // 2、4：请求成功
            case Resource.SUCCESS:
            case Resource.EMPTY: {
                // EMPTY is treated the same as SUCCESS. The cached user is updated only when both
                // it and its user base exist, but the success toast and finish happen either way.
                UserDetail detail = MyApplication.getInstance().getCurrentUser();
                if (detail != null && detail.getUserBase() != null) {
                    detail.getUserBase().setRealNameAuthenticationStatus(1);//已实名
                    MyApplication.getInstance().setCurrentUser(detail);
                }
                Tools.showToast(AppResources.string.str_success);
                finish();
                break;
            }
            // 3：请求失败
            case Resource.ERROR: {
                Exception e = resource.error;
                // A null error, or one with an empty message, shows nothing and leaves the screen
                // open so the user can edit and retry.
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    Tools.showToast(e.getMessage());
                }
                break;
            }
        }
    }
}
