/*
 * Collects written feedback together with a mobile number. The toolbar's right button calls
 * submitFeedBack, which checks both inputs and then sends a complaint request through the
 * SysViewModel; the observed result goes to handleSubmitResult. While the user types, a counter
 * shows the length and the text is cut back to 140 characters. When a config is loaded, the
 * customer-service QQ number is shown from it.
 */
package com.core.lib.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.widget.ToolBarFragment;
import com.core.lib.http.model.request.ComplaintRequest;
import com.core.lib.http.model.response.ConfigResponse;
import com.core.lib.util.Tools;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.Resource;
import unnamed.SysViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.et_input_feed_back)
    EditText et_input_feed_back;

    @BindView(R.id.tv_feed_back_voice_num)
    TextView tv_feed_back_voice_num;

    @BindView(R.id.et_feed_back_mobile)
    EditText et_feed_back_mobile;

    @BindView(R.id.tv_service_qq)
    TextView tv_service_qq;

    private SysViewModel feedBackViewModel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        ToolBarFragment toolBarFragment = (ToolBarFragment) getSupportFragmentManager().findFragmentById(R.id.tool_bar_feed_back);
        toolBarFragment.setTitle(R.string.str_my_feedback);
        toolBarFragment.setLeftButton(R.drawable.back_black, this::onBackClick);
        toolBarFragment.setRightButton(R.string.str_submit, this::submitFeedBack);
        // The view model is created and initialised here, before submitFeedBack can call
        // submitComplaint on it.
        feedBackViewModel = ViewModelProviders.of(this).get(SysViewModel.class);
        feedBackViewModel.init();
        ConfigResponse configResponse = Tools.getConfig();
        // Without a config the QQ text keeps its layout value.
        if (configResponse != null) {
            String qq = configResponse.getCustomerServiceQQ();
            tv_service_qq.setText(qq);
        }
        et_input_feed_back.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter measures trimmed text, so leading and trailing spaces are not
                // counted.
                String content = et_input_feed_back.getText().toString().trim();
                int len = content.length();
                tv_feed_back_voice_num.setText(len + "/140");

                //最多140字
                if (len > 140) {
                    et_input_feed_back.setText(content.substring(0, 140));
                    et_input_feed_back.setSelection(140);
                }


            }
        });

    }

    @Override
    public final int getStatusBarColor() {
        return R.color.color_status_bar_default;
    }

    private void onBackClick(View view) {
        this.finish();
    }

    private void submitFeedBack(View view) {
        String mobile = et_feed_back_mobile.getText().toString().trim();
        String content = et_input_feed_back.getText().toString().trim();
        // The number must be exactly 11 characters after trimming; its characters are not checked
        // to be digits. This check runs before the empty-content check.
        if (mobile.length() != 11) {
            Tools.showToast(getString(R.string.str_feed_back_mobile_error));
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            FeedBackActivity context = this;
            feedBackViewModel
                .submitComplaint(new ComplaintRequest(mobile, content))
                .observe(context, resours -> {
                    this.handleSubmitResult(resours);
                });
        } else {
            Tools.showToast(R.string.str_feed_back_empty);
        }
    }

    private void handleSubmitResult(Resource response) {
        // SUCCESS and EMPTY both count as success and close the screen; ERROR shows a network
        // toast and keeps the screen open; any other status does nothing.
        switch (response.status) {
            case Resource.SUCCESS:
            case Resource.EMPTY:
                Tools.showToast(R.string.str_submit_success);
                finish();
                break;
            case Resource.ERROR:
                Tools.showToast(getString(R.string.str_the_internet_is_done_not_work));
                break;
        }
    }

    @OnClick
    public void onClick(View v) {
        v.getId();
    }
}
