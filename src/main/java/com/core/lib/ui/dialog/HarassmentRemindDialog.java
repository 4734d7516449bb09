/*
 * Shows a dialog that cannot be cancelled and renders its content as HTML. Its optional logo,
 * title, content, button labels and button colors come from package-private fields that the caller
 * sets before the first show, and onCreate reads them once. The content goes through
 * Html.fromHtml, so anchor tags become URL spans. When the TextView's text is Spannable, those
 * spans are swapped for DialSpans, which open the dialer only for tel: links. The layout is bound
 * through HarassmentRemindDialog_ViewBinding. A button tap calls the callback and then dismisses
 * the dialog.
 */
package com.core.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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

public class HarassmentRemindDialog extends Dialog {
    private Context context;
    /**
     * These are read only in onCreate. A null or empty value leaves the layout's own text and
     * visibility unchanged.
     */
    String title, content, leftButtonText, rightButtonText;
    /**
     * These are resource ids, where 0 means unset. The two colors are color resource ids that are
     * resolved in onCreate.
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

    private HarassmentRemindDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * This is the only way to get an instance, and it uses the same theme as DatingCommonDialog.
     */
    public static HarassmentRemindDialog create(Context context) {
        return new HarassmentRemindDialog(context, R.style.DatingCommonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_harassment_remind);
        // With setCancelable(false), the dialog closes only through a button tap that has a
        // callback set, or through a direct dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // This must follow setContentView, because the binding looks up the views in the inflated
        // layout and throws if they are missing.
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
            // The content is markup. For example, an anchor with an href of "tel:" followed by a
            // number turns its link text into a URLSpan, which the loop below replaces.
            tvContent.setText(Html.fromHtml(content));
            try {
                CharSequence text = tvContent.getText();
                // Replace URL spans with spans that open the dialer for tel: links
                if (text instanceof Spannable) {
                    Spannable sp = (Spannable) text;
                    URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
                    for (URLSpan urlSpan : urls) {
                        int start = sp.getSpanStart(urlSpan);
                        int end = sp.getSpanEnd(urlSpan);
                        // Removing the URL span before adding the DialSpan over the same start and
                        // end leaves one clickable span there, so the link's default open action
                        // is gone.
                        sp.removeSpan(urlSpan);
                        if (ILogger.DEBUG) {
                            ILogger.e("NewClickableSpan url--- " + urlSpan.getURL() + ", start " + start + ", end " + end);
                        }
                        DialSpan dialSpan = new DialSpan(urlSpan.getURL());
                        sp.setSpan(dialSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvContent.setText(sp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(leftButtonText)) tvLeftButton.setText(leftButtonText);
        if (leftButtonColor != 0)
            tvLeftButton.setTextColor(MyApplication.getInstance().getResources().getColor(leftButtonColor));
        if (!TextUtils.isEmpty(rightButtonText)) tvRightButton.setText(rightButtonText);
        if (rightButtonColor != 0)
            tvRightButton.setTextColor(MyApplication.getInstance().getResources().getColor(rightButtonColor));
    }

    /**
     * Holds the URL taken from one removed URLSpan. An empty URL, or one without a "tel:" prefix,
     * makes a tap do nothing.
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
                // The intent is started from the application object, not an Activity, so it needs
                // NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
                LogMonitoringUtil.getInstance().onEvent("clickVipPhoneNum");
            }
        }

        @Override
        public final void updateDrawState(TextPaint paint) {
            // super is not called, so there is no underline and no theme link color, only this
            // fixed color.
            paint.setColor(Color.parseColor("#ff7d41"));
        }
    }

    /**
     * While this is null, taps on either button do nothing and the dialog cannot be closed from
     * its own UI.
     */
    CustomDialogCallback callback;

    @OnClick({R.id.tv_common_left_button, R.id.tv_common_right_button})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_common_left_button) {
            if (callback != null) {
                // The callback runs first, while the dialog is still showing, and dismiss follows.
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
