/*
 * Shows a dialog that cannot be cancelled and is closed through its buttons or an explicit
 * dismiss. Its optional logo, title, content, button labels and button colors come from
 * package-private fields that the caller must set before the dialog is first shown, because
 * onCreate reads them only once. onCreate inflates the layout, binds the views through
 * ButterKnife, which uses DatingCommonDialog_ViewBinding, and fills each view only when its field
 * is set. Any URL span in the content is replaced by a DialSpan, which opens the dialer only for
 * tel: links. A button tap calls the callback and then dismisses the dialog.
 */
package com.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.StringUtils;
import com.core.lib.MyApplication;
import com.core.lib.util.LogMonitoringUtil;

import unnamed.R;

public class DatingCommonDialog extends Dialog {
    private Context context;
    /**
     * These are read only in onCreate, so changes made after the first show have no effect. A null
     * or empty value keeps the text the layout already has.
     */
    String title, content, leftButtonText, rightButtonText;
    /**
     * These are resource ids, where 0 means unset and keeps the layout default. The two colors are
     * color resource ids, not ARGB values.
     */
    int logoResId, leftButtonColor, rightButtonColor;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_common_left_button)
    TextView tvLeftButton;
    @BindView(R.id.tv_common_right_button)
    TextView tvRightButton;

    /**
     * The constructor is private, so instances come from create.
     */
    private DatingCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Every instance gets the DatingCommonDialogStyle theme.
     */
    public static DatingCommonDialog create(Context context) {
        return new DatingCommonDialog(context, R.style.DatingCommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dating_common);
        // Together with setCancelable(false), neither an outside touch nor the back key closes the
        // dialog, so only the buttons or a direct dismiss do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // This must run after setContentView, because the binding looks the views up in the
        // inflated layout and throws if they are missing.
        ButterKnife.bind(this);
        if (logoResId != 0) {
            ivLogo.setImageResource(logoResId);
            ivLogo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
            // If the TextView stores the text as a Spannable, its URL spans are swapped in place.
            // If it does not, the content stays exactly as set above.
            try {
                CharSequence text = tvContent.getText();
                // Replace URL spans with spans that open the dialer for tel: links
                if (text instanceof Spannable) {
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
                    for (URLSpan urlSpan : urls) {
                        int start = sp.getSpanStart(urlSpan);
                        int end = sp.getSpanEnd(urlSpan);
                        // The URL span is removed before the DialSpan is added over the same
                        // range, so only one clickable span covers those characters and a tap no
                        // longer follows the original link.
                        sp.removeSpan(urlSpan);
                        if (ILogger.DEBUG) {
                            ILogger.e("NewClickableSpan url--- " + urlSpan.getURL() + ", start " + start + ", end " + end);
                        }
                        DialSpan dialSpan = new DialSpan(urlSpan.getURL());
                        // EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range is
                        // not included in the span.
                        sp.setSpan(dialSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvContent.setText(sp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(leftButtonText)) tvLeftButton.setText(leftButtonText);
        // The color resource is resolved through the application's Resources rather than the
        // dialog's context.
        if (leftButtonColor != 0)
            tvLeftButton.setTextColor(MyApplication.getInstance().getResources().getColor(leftButtonColor));
        if (!TextUtils.isEmpty(rightButtonText)) tvRightButton.setText(rightButtonText);
        if (rightButtonColor != 0)
            tvRightButton.setTextColor(MyApplication.getInstance().getResources().getColor(rightButtonColor));
    }

    /**
     * Keeps the URL of one replaced link. A tap acts only for a non-empty URL that starts with
     * "tel:", so any other URL becomes inert text.
     */
    final class DialSpan extends ClickableSpan {
        private String url;

        public DialSpan(String url) {
            this.url = url;
        }

        @Override
        public final void onClick(View widget) {
            if (ILogger.DEBUG) ILogger.e("NewClickableSpan onClick url " + url);
            if (!StringUtils.isEmpty(url) && url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                // The intent is started from the application object rather than an Activity, so it
                // needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                LogMonitoringUtil.getInstance().onEvent("clickVipPhoneNum");
            }
        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            // super is not called, so the default underline and link color are not applied and
            // only this fixed color is used.
            paint.setColor(Color.parseColor("#ff7d41"));
        }
    }

    /**
     * This is set by the caller. While it is null, button taps neither notify anyone nor dismiss,
     * so the dialog stays open.
     */
    CustomDialogCallback callback;

    @OnClick({R.id.tv_common_left_button, R.id.tv_common_right_button})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_left_button) {
            if (callback != null) {
                // The callback runs before dismiss, so the dialog is still showing while it
                // handles the tap.
                callback.onLeftButtonClick(this);
                dismiss();
            }
        } else if (v.getId() == R.id.tv_common_right_button) {
            if (callback != null) {
                callback.onRightButtonClick(this);
                dismiss();
            }
        }
    }
}
