/*
 * Static helpers that build and immediately show the app's dialogs: AppCompat alert and list
 * dialogs, bottom-sheet pickers, the dating and harassment notice dialogs, and custom sheets for
 * gifts, diamond recharge, payment, sharing, text editing, room passwords and the notification
 * permission prompt. Every method returns void, so callers hear back only through the listeners
 * and callbacks they pass in. Four static fields (giftDialog, rechargeDialog, shareDialog,
 * roomPasswordDialog) each hold the current dialog of one kind. A new call of that kind first
 * dismisses one that is showing, and the cancel and dismiss listeners clear the field again. The
 * recharge and payment sheets also set MyApplication.isPaymentWidgetShowing to true once shown and
 * back to false when they close. The gift, recharge and share sheets all use one layout recipe:
 * attach the content, measure it to set the peek height, pin the sheet container to the top
 * centre, and clear both backgrounds.
 */
package com.core.lib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.KeyboardUtils;
import com.base.lib.util.ResourceHelper;
import com.base.lib.util.ScreenUtils;
import com.base.lib.util.SizeUtils;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.CircleImageView;
import com.core.lib.MyApplication;
import com.core.lib.ui.activity.PublishDynamicActivity;
import com.core.lib.ui.widget.DialogDiamondContentView;
import com.core.lib.ui.widget.DialogGiftContentView;
import com.core.lib.ui.widget.DialogPaymentContentView;
import com.core.lib.ui.widget.DialogSelectContentView;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.ShareManager;
import com.core.lib.util.Tools;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdadex.payment.callback.PaymentCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.ContentModifyCallback;
import unnamed.DiamondRechargeCallback;
import unnamed.HideNotifyEvent;
import unnamed.NicknameInputFilter;
import unnamed.RoomPasswordCallback;
import unnamed.ShareClickCallback;
import unnamed.RuntimePermissions;

/**
 * @Description： dialog管理类
 */
public class DialogManager {

    /**
     * Resolves both string resources through the context and then delegates to the String
     * overload, so the dialog gets the shared cancel and confirm labels. An unknown resource id
     * throws Resources.NotFoundException before any dialog is built.
     */
    public static void showConfirmDialog(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, context.getString(titleResId), context.getString(messageResId), confirmListener);
    }

    /**
     * The cancel button gets a null listener, so tapping it only closes the dialog, while
     * confirmListener receives the dialog and DialogInterface.BUTTON_POSITIVE. builder.show()
     * creates and displays the dialog in one step and no reference is kept, so the caller can only
     * reach it through the dialog argument of its listener.
     */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(AppResources.string.dating_cancel, null);
        builder.setPositiveButton(AppResources.string.dating_confirm, confirmListener);
        builder.show();
    }

    /**
     * Resource-id form of the custom-label overload below; all four ids are resolved eagerly
     * before the builder is created.
     */
    public static void showConfirmDialog(Context context, int titleResId, int messageResId, int cancelResId, int confirmResId, DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(context, context.getString(titleResId), context.getString(messageResId), context.getString(cancelResId), context.getString(confirmResId), confirmListener);
    }

    /**
     * Same two-button layout as the four-argument String overload, but both button labels come
     * from the caller instead of the shared AppResources strings.
     */
    public static void showConfirmDialog(Context context, String title, String message, String cancelTxt, String confirmTxt, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // 取消按钮无回调，确定按钮回调 confirmListener
        builder.setNegativeButton(cancelTxt, null);
        builder.setPositiveButton(confirmTxt, confirmListener);
        builder.show();
    }

    public static void showOnlyConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // The message is parsed with Html.fromHtml, so tags in it are rendered as styling rather
        // than shown literally; the resource-id overload below sets its message as plain text.
        builder.setMessage(Html.fromHtml(message));
        builder.setPositiveButton(AppResources.string.dating_confirm, confirmListener);
        builder.show();
    }

    /**
     * Single confirm button with the shared label; dismissing by back key or outside tap does not
     * call confirmListener.
     */
    public static void showOnlyConfirmDialog(Context context, int titleResId, int messageResId, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleResId);
        builder.setMessage(messageResId);
        builder.setPositiveButton(AppResources.string.dating_confirm, confirmListener);
        builder.show();
    }

    public static void showKnowDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The only button is a negative button with a null listener, so any tap just closes the
        // dialog and nothing is reported back.
        builder.setNegativeButton(AppResources.string.dating_i_known, null);
        builder.show();
    }

    public static void showSelectDialog(Context context, int type, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // type is an array resource id handed to setItems(int); the listener's which argument is
        // the index of the tapped entry in that array, and the AlertDialog closes itself after the
        // tap.
        builder.setItems(type, confirmListener);
        builder.show();
    }

    public static void showSelectDialog(Context context, String[] typeList, DialogInterface.OnClickListener confirmListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Same list dialog fed from an in-memory array, so which == 0 means typeList[0] was
        // tapped.
        builder.setItems(typeList, confirmListener);
        builder.show();
    }

    public static void showBottomSheetDialog(Context context, String title, String[] typeList, DialogInterface.OnClickListener confirmListener) {

        // Each string is wrapped in a DialogSelectContentView.Item in array order, so list
        // positions match typeList indices; a null typeList throws in the for-each loop before any
        // dialog exists.
        List<DialogSelectContentView.Item> list = new ArrayList<>();
        for (String t : typeList) {
            DialogSelectContentView.Item item = new DialogSelectContentView.Item(t);
            list.add(item);
        }

        showBottomSheetDialog(context, title, list, confirmListener, null);
    }

    public static void showBottomSheetDialog(Context context, String[] typeList, DialogInterface.OnClickListener confirmListener) {
        // Title-less shortcut; the title reaches DialogSelectContentView.setTitle as null.
        showBottomSheetDialog(context, null, typeList, confirmListener);
    }

    public static void showBottomSheetDialog(Context context, List<String> typeList, DialogInterface.OnClickListener confirmListener) {
        // Copies the list into an array sized exactly to the list, keeping its order, and reuses
        // the array path with a null title.
        showBottomSheetDialog(context, null, typeList.toArray(new String[typeList.size()]), confirmListener);
    }

    /**
     * No click listener is set on the dialog itself: the sheet goes to the content view as
     * hostView together with the caller's listener as dialogClickListener, so taps are dispatched
     * from DialogSelectContentView. The adapter data is set before setContentView attaches the
     * view.
     */
    public static void showBottomSheetDialog(Context context, String title, List<DialogSelectContentView.Item> typeList, DialogInterface.OnClickListener confirmListener, DialogInterface.OnDismissListener dismissListener) {
        try {
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            DialogSelectContentView dialogSelectContentView = new DialogSelectContentView(context);
            dialogSelectContentView.setTitle(title);
            dialogSelectContentView.hostView = bottomSheetDialog;
            dialogSelectContentView.dialogClickListener = confirmListener;

            dialogSelectContentView.adapter.setData(typeList);
            bottomSheetDialog.setContentView(dialogSelectContentView);

            bottomSheetDialog.setOnDismissListener(dismissListener);
            bottomSheetDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 约会 普通弹窗
    public static void showBlindDateCommonDialog(Context context, String title, int logo, String content, String cancelBtnTxt, int cancelBtnBg, String confirmBtnTxt, int confirmBtnBg, CustomDialogCallback customDialogCallback) {
        // Each argument is copied onto a public field of a freshly created DatingCommonDialog and
        // only then is show() called. The logo and the two button colours are passed through
        // unchanged as ints; failures in create() or show() are printed and swallowed.
        try {
            DatingCommonDialog datingCommonDialog = DatingCommonDialog.create(context);
            datingCommonDialog.title = title;
            datingCommonDialog.logoResId = logo;
            datingCommonDialog.leftButtonText = cancelBtnTxt;
            datingCommonDialog.leftButtonColor = cancelBtnBg;
            datingCommonDialog.rightButtonText = confirmBtnTxt;
            datingCommonDialog.rightButtonColor = confirmBtnBg;
            datingCommonDialog.content = content;
            datingCommonDialog.callback = customDialogCallback;
            datingCommonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resource-id variant: title, content and both button labels are resolved with
     * ResourceHelper.getString, while logo and button colours stay raw ints, and then the same
     * field-by-field setup and show() run.
     */
    public static void showBlindDateCommonDialog(Context context, int title, int logo, int content, int cancelBtnTxt, int cancelBtnBg, int confirmBtnTxt, int confirmBtnBg, CustomDialogCallback customDialogCallback) {
        try {
            DatingCommonDialog datingCommonDialog = DatingCommonDialog.create(context);
            datingCommonDialog.title = ResourceHelper.getString(context, title);
            datingCommonDialog.logoResId = logo;
            datingCommonDialog.leftButtonText = ResourceHelper.getString(context, cancelBtnTxt);
            datingCommonDialog.leftButtonColor = cancelBtnBg;
            datingCommonDialog.rightButtonText = ResourceHelper.getString(context, confirmBtnTxt);
            datingCommonDialog.rightButtonColor = confirmBtnBg;
            datingCommonDialog.content = ResourceHelper.getString(context, content);
            datingCommonDialog.callback = customDialogCallback;
            datingCommonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 送礼物
    private static BottomSheetDialog giftDialog;
    /**
     * Gift sheet with a caller dismiss listener; the other three gift overloads repeat this body
     * and differ only in the user-info call and the dismiss forwarding. Whichever overload runs,
     * it first dismisses the gift sheet currently held in giftDialog, so at most one is on screen.
     * It then builds a fresh sheet in BottomSheetDialogStyle.
     */
    public static void showGiveGiftDialog(Context context, boolean needHideRose, GiveGiftCallback giveGiftCallback, DialogInterface.OnDismissListener dismissListener) {
        // The isShowing check skips sheets that are already closed. dismiss() can still throw when
        // the sheet's activity window is gone, and that is caught here so the new sheet is still
        // built and shown.
        if(giftDialog != null && giftDialog.isShowing()) {
            try {
                giftDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        giftDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogGiftContentView giftContentView = new DialogGiftContentView(context);
        giftContentView.setGiveGiftCallback(giveGiftCallback);
        giftContentView.setHostView(giftDialog);
        if(needHideRose) {
            giftContentView.setHideRoseGift();
        }
        // setContentView must run before getParent(): it places the view inside the library's
        // design_bottom_sheet container. That container is what getParent() returns and what
        // BottomSheetBehavior.from needs, because it carries the behavior in its CoordinatorLayout
        // params.
        giftDialog.setContentView(giftContentView);

        View parentView = (View) giftContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        // Both MeasureSpecs are 0, which is UNSPECIFIED with size 0, so getMeasuredHeight() is the
        // height the view wants with no limit. Using it as the peek height opens the sheet at the
        // full content height instead of the behavior's default peek.
        giftContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(giftContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        // The cast holds because BottomSheetDialog puts the container directly in a
        // CoordinatorLayout; the new gravity replaces the container's default gravity.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = giftDialog.getWindow();
        if (window != null) {
            // The window background and the container background are both cleared, so only what
            // DialogGiftContentView draws is visible behind the sheet area.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // R here is the Material library's R, so design_bottom_sheet is the container id that
        // library uses; getDelegate() searches the dialog's own view tree for it.
        View view = giftDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // A cancel (back key or outside tap) clears the shared field; Android then dismisses the
        // dialog as well, so the dismiss listener below still runs after every cancel.
        giftDialog.setOnCancelListener(dialogInterface -> {
            giftDialog = null;
        });
        // Runs on every close, including one that follows a cancel, so this is the one place the
        // caller's dismissListener is invoked; a null listener is skipped.
        giftDialog.setOnDismissListener(dialogInterface -> {
            if(dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
            giftDialog = null;
        });
        try {
            // show() can throw, for example WindowManager.BadTokenException when the context is an
            // activity whose window is gone. The exception is printed and giftDialog keeps the
            // unshown sheet, which the next call replaces without dismissing because isShowing is
            // false.
            giftDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sheet as the four-argument overload but without a caller dismiss listener; its dismiss
     * listener only clears giftDialog.
     */
    public static void showGiveGiftDialog(Context context, boolean needHideRose, GiveGiftCallback giveGiftCallback) {
        if(giftDialog != null && giftDialog.isShowing()) {
            try {
                giftDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        giftDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogGiftContentView giftContentView = new DialogGiftContentView(context);
        giftContentView.setGiveGiftCallback(giveGiftCallback);
        giftContentView.setHostView(giftDialog);
        if(needHideRose) {
            giftContentView.setHideRoseGift();
        }
        giftDialog.setContentView(giftContentView);

        View parentView = (View) giftContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        giftContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(giftContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = giftDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = giftDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        giftDialog.setOnCancelListener(dialogInterface -> {
            giftDialog = null;
        });
        giftDialog.setOnDismissListener(dialogInterface -> {
            giftDialog = null;
        });
        try {
            giftDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds setUserInfo with toUserInfo and lotteryInfo. The call comes before the view is attached
     * and measured, so the peek height reflects the view after that call.
     */
    public static void showGiveGiftDialog(Context context, String toUserInfo, String lotteryInfo, boolean needHideRose, GiveGiftCallback giveGiftCallback) {
        if(giftDialog != null && giftDialog.isShowing()) {
            try {
                giftDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        giftDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogGiftContentView giftContentView = new DialogGiftContentView(context);
        giftContentView.setGiveGiftCallback(giveGiftCallback);
        giftContentView.setHostView(giftDialog);
        if(needHideRose) {
            giftContentView.setHideRoseGift();
        }
        giftContentView.setUserInfo(toUserInfo, lotteryInfo);
        giftDialog.setContentView(giftContentView);

        View parentView = (View) giftContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        giftContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(giftContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = giftDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = giftDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        giftDialog.setOnCancelListener(dialogInterface -> {
            giftDialog = null;
        });
        giftDialog.setOnDismissListener(dialogInterface -> {
            giftDialog = null;
        });
        try {
            giftDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines both extras: user info is set before measuring, and on every close the caller's
     * dismiss listener is forwarded before giftDialog is cleared.
     */
    public static void showGiveGiftDialog(Context context, String toUserInfo, String lotteryInfo, boolean needHideRose, GiveGiftCallback giveGiftCallback, DialogInterface.OnDismissListener dismissListener) {
        if(giftDialog != null && giftDialog.isShowing()) {
            try {
                giftDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        giftDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogGiftContentView giftContentView = new DialogGiftContentView(context);
        giftContentView.setGiveGiftCallback(giveGiftCallback);
        giftContentView.setHostView(giftDialog);
        if(needHideRose) {
            giftContentView.setHideRoseGift();
        }
        giftContentView.setUserInfo(toUserInfo, lotteryInfo);
        giftDialog.setContentView(giftContentView);

        View parentView = (View) giftContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        giftContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(giftContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = giftDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = giftDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        giftDialog.setOnCancelListener(dialogInterface -> {
            giftDialog = null;
        });
        giftDialog.setOnDismissListener(dialogInterface -> {
            if(dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
            }
            giftDialog = null;
        });
        try {
            giftDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 钻石充值
    private static BottomSheetDialog rechargeDialog;
    /**
     * Diamond recharge sheet built with the same layout recipe as the gift sheet, after dismissing
     * any recharge sheet that is showing. The sheet goes to the content view through setHostView
     * before the recharge callback is attached.
     */
    public static void showRechargeDialog(Context context, DiamondRechargeCallback diamondRechargeCallback, DialogInterface.OnDismissListener listener) {
        if(rechargeDialog != null && rechargeDialog.isShowing()) {
            try {
                rechargeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rechargeDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogDiamondContentView diamondContentView = new DialogDiamondContentView(context);
        diamondContentView.setHostView(rechargeDialog);
        diamondContentView.setDiamondRechargeCallback(diamondRechargeCallback);
        rechargeDialog.setContentView(diamondContentView);

        View parentView = (View) diamondContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        diamondContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(diamondContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = rechargeDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = rechargeDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // This overload forwards to the caller's listener from the dismiss listener, which also
        // runs after a cancel. Both clear the field and the isPaymentWidgetShowing flag; the
        // dismiss listener does so only while this sheet is still the current one.
        rechargeDialog.setOnCancelListener(dialogInterface -> {
            rechargeDialog = null;
            MyApplication.isPaymentWidgetShowing = false;
        });
        rechargeDialog.setOnDismissListener(dialogInterface -> {
            if(listener != null) {
                listener.onDismiss(dialogInterface);
            }
            // The identity check is needed because Android delivers dismiss listeners through a
            // posted message. An older sheet dismissed at the start of a newer call can report
            // after rechargeDialog already holds the newer sheet, and the check keeps that newer
            // sheet and its flag intact.
            if(rechargeDialog == dialogInterface) {
                rechargeDialog = null;
                MyApplication.isPaymentWidgetShowing = false;
            }
        });
        // The flag is set only after show() returns. If show() throws, the flag keeps its earlier
        // value and rechargeDialog keeps the unshown sheet.
        try {
            rechargeDialog.show();
            MyApplication.isPaymentWidgetShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant without a caller listener; the listeners below split the clean-up differently from
     * the overload above.
     */
    public static void showRechargeDialog(Context context, DiamondRechargeCallback diamondRechargeCallback) {
        if(rechargeDialog != null && rechargeDialog.isShowing()) {
            try {
                rechargeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        rechargeDialog = new BottomSheetDialog(context, AppResources.style.BottomSheetDialogStyle);
        DialogDiamondContentView diamondContentView = new DialogDiamondContentView(context);
        diamondContentView.setHostView(rechargeDialog);
        diamondContentView.setDiamondRechargeCallback(diamondRechargeCallback);
        rechargeDialog.setContentView(diamondContentView);

        View parentView = (View) diamondContentView.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        diamondContentView.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(diamondContentView.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = rechargeDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = rechargeDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        // Here a cancel only clears the field and leaves the payment flag to the dismiss listener
        // that Android runs next.
        rechargeDialog.setOnCancelListener(dialogInterface -> {
            rechargeDialog = null;
        });
        rechargeDialog.setOnDismissListener(dialogInterface -> {
            // Trace of an outside tap: the cancel listener sets rechargeDialog to null, then the
            // dismiss listener sees null and sets isPaymentWidgetShowing to false. When a newer
            // sheet has already replaced this one by a plain dismiss, neither condition holds and
            // the newer sheet's field and flag stay as they are.
            if(rechargeDialog == null || rechargeDialog == dialogInterface) {
                rechargeDialog = null;
                MyApplication.isPaymentWidgetShowing = false;
            }
        });
        try {
            rechargeDialog.show();
            MyApplication.isPaymentWidgetShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 支付弹窗
    public static void showPaymentDialog(Activity activity, String body, String desc, String outBizNo, PaymentCallback paymentCallback) {
        // Forwards with null alipayBody and wxpayBody, so the content view's alipayDesc and
        // wxpayDesc are null.
        showPaymentDialog(activity, body, desc, outBizNo, null, null, paymentCallback);
    }

    // 支付弹窗
    public static void showPaymentDialog(Activity activity, String body, String desc, String outBizNo, String alipayBody, String wxpayBody, PaymentCallback paymentCallback) {
        // Each call builds its own sheet with the default bottom-sheet theme and keeps no static
        // reference to it. The content view gets the sheet as hostDialog and the calling activity
        // as activity.
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        DialogPaymentContentView paymentContentView = new DialogPaymentContentView(activity);
        paymentContentView.hostDialog = dialog;
        paymentContentView.paymentCallback = paymentCallback;

        // All fields are assigned before setupPayTypes() runs, and setupPayTypes() runs before the
        // view is attached. Note the mapping: desc becomes orderPrice and outBizNo becomes
        // orderNo.
        paymentContentView.alipayDesc = alipayBody;
        paymentContentView.wxpayDesc = wxpayBody;
        paymentContentView.activity = activity;
        paymentContentView.orderDesc = body;
        paymentContentView.orderPrice = desc;
        paymentContentView.orderNo = outBizNo;
        paymentContentView.setupPayTypes();
        dialog.setContentView(paymentContentView);
        // Only the dismiss listener clears the payment flag; a back-key or outside-tap cancel is
        // followed by a dismiss, so it clears the flag too.
        dialog.setOnDismissListener(dialogInterface -> MyApplication.isPaymentWidgetShowing = false);
        try {
            dialog.show();
            // As with the recharge sheet, the flag turns true only when show() succeeds.
            MyApplication.isPaymentWidgetShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自定义输入框弹窗
    public static void showModifyContentDialog(Activity activity, String content, int editTitle, int hint, ContentModifyCallback callback) {
        // Bottom-aligned, full-width input dialog: editTitle and hint are string resource ids, and
        // a non-empty content pre-fills the field with the cursor after its last character. Save
        // hands the trimmed text to the callback and closes the dialog.
        Dialog dialog = new Dialog(activity, AppResources.style.BottomDialogStyle);
        View v = LayoutInflater.from(activity).inflate(AppResources.layout.dialog_modify_content, null);
        TextView tvTitle = v.findViewById(AppResources.id.tv_title);
        tvTitle.setText(editTitle);
        TextView tvSave = v.findViewById(AppResources.id.tv_save);
        EditText etIntroduction = v.findViewById(AppResources.id.et_input);
        etIntroduction.setHint(hint);
        if(!TextUtils.isEmpty(content)) {
            etIntroduction.setText(content);
            etIntroduction.setSelection(content.length());
        }
        // The title id doubles as a mode switch: only when it equals str_editing_nickname is
        // NicknameInputFilter installed and the length check applied on save.
        if(editTitle == AppResources.string.str_editing_nickname) {
            etIntroduction.setFilters(new InputFilter[] { new NicknameInputFilter() });
        }
        tvSave.setOnClickListener(view -> {
            String str = etIntroduction.getText().toString().trim();
            // In nickname mode a single remaining character after trimming, such as "a", shows the
            // too-short toast and returns with the dialog still open; "ab" passes on to the
            // callback.
            if(editTitle == AppResources.string.str_editing_nickname && !StringUtils.isEmpty(str) && str.length() <= 1) {
                Tools.showToast(AppResources.string.str_nickname_too_short);
                return;
            }
            if(callback != null) {
                // The text is read and trimmed again here instead of reusing str; with a null
                // callback Save just closes the dialog.
                callback.onContentModify(etIntroduction.getText().toString().trim());
            }
            dialog.dismiss();
        });
        // The keyboard is requested from the show listener, once the window is on screen. On every
        // close KeyboardUtils.toggleSoftInput is called with the activity.
        dialog.setOnShowListener(dialogInterface -> KeyboardUtils.showSoftInput(etIntroduction));
        dialog.setOnDismissListener(dialogInterface -> KeyboardUtils.toggleSoftInput(activity));
        dialog.setContentView(v);
        Window window = dialog.getWindow();
        // Window attributes are set after setContentView: gravity BOTTOM plus a width equal to
        // ScreenUtils.getScreenWidth spans the screen's bottom edge. Assigning flags replaces all
        // window flags with FLAG_DIM_BEHIND alone rather than adding it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(activity);
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // For an activity that is finishing, show() is skipped and the built dialog is simply
        // dropped without notice.
        if(!activity.isFinishing()) {
            dialog.show();
        }
    }

    // 分享弹框
    private static BottomSheetDialog shareDialog;
    /**
     * Shares the app itself through ShareManager: each of the two targets logs the "myInfoShare"
     * event and then closes the sheet. shareDialog is shared with the image and web-page share
     * sheets, so opening any of them first dismisses whichever share sheet is showing. This
     * variant leaves ll_share_to_inapp_friend_circle at the visibility the layout gives it.
     */
    public static void showShareAppDialog(Context context) {
        if(shareDialog != null && shareDialog.isShowing()) {
            try {
                shareDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareDialog = new BottomSheetDialog(context);
        // Inflating with a null root and attachToRoot false means the layout's root LayoutParams
        // are ignored until setContentView attaches the view to the sheet container.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_share_content, null, false);
        view.findViewById(AppResources.id.ll_share_to_friend_circle).setOnClickListener(v -> {
            ShareManager.getInstance().shareAppToFriendCircle(context);
            LogMonitoringUtil.getInstance().onEvent("myInfoShare");
            // The lambdas read the static field rather than a local, so the null and isShowing
            // checks cover the field already having been cleared by a cancel or dismiss listener.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        view.findViewById(AppResources.id.ll_share_to_friend).setOnClickListener(v -> {
            ShareManager.getInstance().shareAppToFriend(context);
            LogMonitoringUtil.getInstance().onEvent("myInfoShare");
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        shareDialog.setContentView(view);

        View parentView = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        // Same peek-height, top-centre gravity and transparent-background steps as the gift sheet,
        // applied to the inflated share layout.
        view.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View bottomSheetView = shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Cancel and dismiss both clear the shared field; because Android follows a cancel with a
        // dismiss, the field is cleared twice after a back press.
        shareDialog.setOnCancelListener(dialogInterface -> {
            shareDialog = null;
        });

        shareDialog.setOnDismissListener(dialogInterface -> {
            shareDialog = null;
        });
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Image share: with a non-empty url each target shares that image directly. With an empty url
     * the target is reported to shareClickCallback instead: 1 for the in-app option, 2 for
     * ll_share_to_friend and 3 for ll_share_to_friend_circle. For example, an empty url and a tap
     * on ll_share_to_friend_circle calls onShareClick(3) and then closes the sheet.
     */
    public static void showShareImageDialog(Context context, String url, ShareClickCallback shareClickCallback) {
        if(shareDialog != null && shareDialog.isShowing()) {
            try {
                shareDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_share_content, null, false);
        // This is the only share variant that makes the in-app option visible.
        view.findViewById(AppResources.id.ll_share_to_inapp_friend_circle).setVisibility(View.VISIBLE);
        view.findViewById(AppResources.id.ll_share_to_inapp_friend_circle).setOnClickListener(v -> {
            if(!TextUtils.isEmpty(url)) {
                // The activity is started from the application context, not the caller's, which is
                // why FLAG_ACTIVITY_NEW_TASK is set: Android requires it when starting an activity
                // from a non-activity context. The image path travels as the "shareImagePath"
                // extra.
                Intent intent = new Intent(MyApplication.getInstance(), PublishDynamicActivity.class);
                intent.putExtra("shareImagePath", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.getInstance().startActivity(intent);
            } else if (shareClickCallback != null) {
                shareClickCallback.onShareClick(1);
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        view.findViewById(AppResources.id.ll_share_to_friend_circle).setOnClickListener(v -> {
            if(!TextUtils.isEmpty(url)) {
                ShareManager.getInstance().shareImage2FriendCircle(context, url);
            } else if (shareClickCallback != null) {
                shareClickCallback.onShareClick(3);
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        view.findViewById(AppResources.id.ll_share_to_friend).setOnClickListener(v -> {
            if(!TextUtils.isEmpty(url)) {
                ShareManager.getInstance().shareImage2Friend(context, url);
            } else if (shareClickCallback != null) {
                shareClickCallback.onShareClick(2);
            }
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        shareDialog.setContentView(view);

        View parentView = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        view.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View bottomSheetView = shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundColor(Color.TRANSPARENT);
        }
        shareDialog.setOnCancelListener(dialogInterface -> {
            shareDialog = null;
        });

        shareDialog.setOnDismissListener(dialogInterface -> {
            shareDialog = null;
        });
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Web-page share: both targets pass webUrl, title and brief unchanged to ShareManager and then
     * close the sheet. No event is logged and there is no callback.
     */
    public static void showShareWebPageDialog(Context context, String webUrl, String title, String brief) {
        if(shareDialog != null && shareDialog.isShowing()) {
            try {
                shareDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        shareDialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_share_content, null, false);
        // GONE rather than INVISIBLE, so the hidden in-app option takes no space and the measured
        // peek height leaves it out.
        view.findViewById(AppResources.id.ll_share_to_inapp_friend_circle).setVisibility(View.GONE);
        view.findViewById(AppResources.id.ll_share_to_friend_circle).setOnClickListener(v -> {
            ShareManager.getInstance().shareWebPage2FriendCircle(context, webUrl, title, brief);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        view.findViewById(AppResources.id.ll_share_to_friend).setOnClickListener(v -> {
            ShareManager.getInstance().shareWebPage2Friend(context, webUrl, title, brief);
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        });

        shareDialog.setContentView(view);

        View parentView = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        view.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
        // 设置顶部水平居中
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parentView.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parentView.setLayoutParams(params);

        Window window = shareDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View bottomSheetView = shareDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundColor(Color.TRANSPARENT);
        }
        shareDialog.setOnCancelListener(dialogInterface -> {
            shareDialog = null;
        });

        shareDialog.setOnDismissListener(dialogInterface -> {
            shareDialog = null;
        });
        try {
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 房间密码弹窗
    private static Dialog roomPasswordDialog;
    /**
     * Centred password prompt for a room: shows the nickname (empty text when it is null or empty)
     * and loads the avatar url, falling back to the launcher icon when avatar is empty. Only one
     * prompt is held in roomPasswordDialog, and a new call dismisses a showing one.
     */
    public static void showRoomPasswordDialog(Context context, String nickname, String avatar, RoomPasswordCallback callback) {
        if(roomPasswordDialog != null && roomPasswordDialog.isShowing()) {
            try {
                roomPasswordDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        roomPasswordDialog = new Dialog(context, AppResources.style.BottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_password_room, null);
        TextView tvNickname = (TextView) view.findViewById(AppResources.id.tv_nickname);
        tvNickname.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
        CircleImageView civAvatar = (CircleImageView) view.findViewById(AppResources.id.civ_avatar);
        if(TextUtils.isEmpty(avatar)) {
            ImgUtils.load(context, AppResources.mipmap.ic_launcher, civAvatar);
        } else {
            ImgUtils.load(context, avatar, civAvatar);
        }
        TextView tvConfirm = view.findViewById(AppResources.id.tv_confirm);
        EditText edittext = view.findViewById(AppResources.id.et_input_room_pwd);
        tvConfirm.setOnClickListener(v -> {
            String pwd = edittext.getText().toString().trim();
            // An empty or whitespace-only password shows a toast and returns with the prompt still
            // open; otherwise the trimmed password goes to the callback and the prompt closes.
            if(TextUtils.isEmpty(pwd)) {
                Tools.showToast(AppResources.string.str_toast_input_room_pwd);
                return;
            }
            if(callback != null) {
                callback.onConfirmClick(pwd);
            }
            if(roomPasswordDialog != null && roomPasswordDialog.isShowing()) {
                roomPasswordDialog.dismiss();
            }
        });

        roomPasswordDialog.setOnShowListener(dialogInterface -> KeyboardUtils.showSoftInput(edittext));
        roomPasswordDialog.setContentView(view);
        Window window = roomPasswordDialog.getWindow();
        // Gravity CENTER with the full screen width centres the prompt vertically only. flags is
        // replaced by FLAG_DIM_BEHIND alone, and SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the
        // keyboard when the window gains focus, alongside the show listener's request.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        roomPasswordDialog.setOnCancelListener(dialogInterface -> {
            roomPasswordDialog = null;
        });

        // Every close, including one that follows a cancel, calls KeyboardUtils.toggleSoftInput
        // with the caller's context and then clears the field.
        roomPasswordDialog.setOnDismissListener(dialogInterface -> {
            KeyboardUtils.toggleSoftInput(context);
            roomPasswordDialog = null;
        });

        try {
            roomPasswordDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt asking the user to enable notifications. setCancelable(false) and
     * setCanceledOnTouchOutside(false) make the back key and outside taps do nothing, so it closes
     * through its cancel or open button.
     */
    public static void showOpenNotifyPermissionDialog(Activity activity) {
        // The application context is used for inflation, sizing and the permission request, while
        // the Dialog itself is built on the activity, which supplies the window.
        Context context = activity.getApplicationContext();
        Dialog dialog = new Dialog(activity, AppResources.style.BottomDialogStyle);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_notify_permission, null);
        view.findViewById(AppResources.id.tv_cancel).setOnClickListener(v -> {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        Button btnOpenNotify = view.findViewById(AppResources.id.btn_open_notify);
        btnOpenNotify.setOnClickListener(v -> {
            // The rationale handler calls execute() at once, so the request continues without
            // pausing for an explanation; on grant a HideNotifyEvent is posted under the key
            // "hideNotifyLayout". The dialog closes right after start() returns, without waiting
            // for the user's answer.
            RuntimePermissions.with(context)
                    .notification()
                    .permission()
                    .rationale((permissionContext, result, callback) -> callback.execute())
                    .onGranted(result -> EventUtils.getInstance().postEvent("hideNotifyLayout", new HideNotifyEvent()))
                    .start();
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 40dp, leaving equal margins when centred; if dp2px maps
        // 40dp to 120px on a density-3 screen 1080px wide, the dialog is 960px wide.
        params.width = ScreenUtils.getScreenWidth(context) - SizeUtils.dp2px(context, 40.0F);
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 骚扰提醒弹窗
    public static void showHarassmentRemindDialog(Context context, String title, int logo, String content, String cancelBtnTxt, int cancelBtnBg, String confirmBtnTxt, int confirmBtnBg, CustomDialogCallback customDialogCallback) {
        // Mirrors the String overload of showBlindDateCommonDialog field for field, only on a
        // HarassmentRemindDialog; failures in create() or show() are printed and swallowed.
        try {
            HarassmentRemindDialog datingCommonDialog = HarassmentRemindDialog.create(context);
            datingCommonDialog.title = title;
            datingCommonDialog.logoResId = logo;
            datingCommonDialog.leftButtonText = cancelBtnTxt;
            datingCommonDialog.leftButtonColor = cancelBtnBg;
            datingCommonDialog.rightButtonText = confirmBtnTxt;
            datingCommonDialog.rightButtonColor = confirmBtnBg;
            datingCommonDialog.content = content;
            datingCommonDialog.callback = customDialogCallback;
            datingCommonDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
