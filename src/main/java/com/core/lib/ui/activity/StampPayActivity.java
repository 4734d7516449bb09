/*
 * Shows a stamp payment prompt built from an HTML string resource, with the window flags added in
 * initViews. Cancel finishes the screen, and confirm opens MyStampActivity while this screen stays
 * open. Each resume rereads the stored stamp balance and finishes once it is above zero, so
 * returning with stamps closes the prompt.
 */
package com.core.lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.lib.util.PreferencesTools;

import unnamed.AppResources;
import unnamed.BaseActivity;

public class StampPayActivity extends BaseActivity {

    @BindView(AppResources.id.tv_des)
    TextView tvDes;

    @BindView(AppResources.id.stamp_cancel)
    Button stampCancel;
    @BindView(AppResources.id.stamp_sure)
    Button stampSure;


    @Override
    public final int getLayoutId() {
        return AppResources.layout.activity_stamp_pay;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        // 锁屏上显示、解除锁屏、点亮并保持屏幕常亮等窗口标志
        getWindow().addFlags(6979968);

        String stampPay = getString(AppResources.string.stamp_pay);
        // Html.fromHtml turns the tags in the resource text into styled spans.
        tvDes.setText(Html.fromHtml(stampPay));
    }

    @OnClick({AppResources.id.stamp_cancel, AppResources.id.stamp_sure})
    public void onClick(View view) {
        if (view.getId() == AppResources.id.stamp_cancel) {
            finish();
        } else if (view.getId() == AppResources.id.stamp_sure) {
            Intent intent = new Intent(this, MyStampActivity.class);
            // This screen is not finished here; onResume closes it later if the balance has become
            // positive.
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing balance reads as 0, which keeps the screen open.
        int balance = PreferencesTools.getInstance().getInt("stampBalance", 0);
        if (balance > 0) {
            finish();
        }
    }
}
