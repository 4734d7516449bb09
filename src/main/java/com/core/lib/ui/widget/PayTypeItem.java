/*
 * A clickable row that shows one payment method with an icon, a name and an optional extra
 * description. bind fills the views: ALIPAY gets the alipay drawable and string, and every other
 * PayType gets the wx drawable and the wxpay string. The description view is hidden when its text
 * is empty. A click marks this row selected and notifies the listener, and the row never clears
 * its own selected state.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdadex.payment.constant.PayType;

import unnamed.AppResources;

public class PayTypeItem extends ConstraintLayout implements View.OnClickListener {

    @BindView(AppResources.id.iv_pay_type)
    ImageView ivPayType;

    @BindView(AppResources.id.tv_pay_type)
    TextView tvPayType;

    @BindView(AppResources.id.tv_pay_ext_desc)
    TextView tvPayExtDesc;

    private PayType payType;

    private OnSelectedListener listener;

    public static interface OnSelectedListener {
        void onSelected();
    }

    public PayTypeItem(Context context) {
        this(context, null, 0);
    }

    /**
     * Private, so instances come only from the one-argument constructor with no attributes;
     * inflation attaches the row layout to this view before binding.
     */
    private PayTypeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(AppResources.layout.view_pay_type_item, this, true);
        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    public final void bind(PayType payType, String extDesc) {
        this.payType = payType;

        ivPayType.setImageResource(this.payType == PayType.ALIPAY ? AppResources.drawable.alipay_bg_shape : AppResources.drawable.wx_bg_shape);
        tvPayType.setText(this.payType == PayType.ALIPAY ? AppResources.string.dating_alipay : AppResources.string.dating_wxpay);
        tvPayExtDesc.setText(extDesc);
        tvPayExtDesc.setVisibility(TextUtils.isEmpty(extDesc) ? View.GONE :View.VISIBLE);
    }

    public PayType getPayType() {
        return this.payType;
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Selection is set before the listener runs, so the listener already sees this row as
        // selected.
        setSelected(true);
        if (listener != null)
            listener.onSelected();
    }
}
