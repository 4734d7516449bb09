/*
 * Builds two bottom-sheet dialogs for acting on one other user: a menu that reports, blocks or
 * unblocks, and a report form with a reason list, free text and up to three photos. getInstance
 * stores the target guid and block state in static fields of the single instance, and getBlack
 * reads them to choose between the block and unblock requests. Choosing report in the menu clears
 * the previous report's images and reason code, then opens getReport. The form keeps its choices
 * in the instance fields reportcode, reason and img1 to img3. When OK is pressed, the handler
 * reads those fields, uploads any photos first and then sends the report.
 */
package com.core.lib.util;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.StringUtils;
import com.base.lib.widget.irecyclerview.IRecyclerView;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Dict;
import com.core.lib.http.model.request.BatchUploadPhotoRequest;
import com.core.lib.http.model.request.BlockRequest;
import com.core.lib.http.model.request.ReportRequest;
import com.core.lib.http.model.request.UnblockRequest;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.UserRepository;
import com.core.lib.ui.activity.GetPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoadingDialogManager;
import unnamed.AppResources;
import unnamed.ItemClickListener;
import unnamed.ReportReasonAdapter;

/**
 * @Description:    屏蔽与举报底部dialog
 */
public class DialogBottom {
    /**
     * Single shared instance, so its report fields persist between dialogs; this is why the menu
     * clears them before opening the form.
     */
    private static volatile DialogBottom instance = null;
    /**
     * Target user id, overwritten on every getInstance call, so every request goes to the guid
     * passed most recently.
     */
    static String guid;
    /**
     * 0 means not blocked and 1 means blocked; it flips after a successful block or unblock, so
     * the next menu shows the opposite action.
     */
    private static int isBlock;
    /**
     * Id of the chosen reason, the Dict id turned into a string; it stays null until a reason row
     * is tapped after the menu reset.
     */
    String reportcode;
    String reason; //举报内容
    /**
     * Local photo paths, one per slot, set and cleared through setReportImg; null means the slot
     * is empty.
     */
    String img1 = null, img2 = null, img3 = null;
    private static DialogBottom.BottomClickListener listener;
    /**
     * Paths gathered for the batch upload when OK is pressed; the list is cleared only when the
     * report form is reopened from the menu.
     */
    ArrayList<String> upload_url = new ArrayList<>();

    private DialogBottom() {
    }

    /**
     * Sets the static target on every call, even when the instance already exists, and creates the
     * instance only on the first call; the whole method is synchronized, so only one thread at a
     * time updates the target.
     */
    public static synchronized DialogBottom getInstance(String mGuid, int is_Block) {
        guid = mGuid;
        isBlock = is_Block;
        if (instance == null) {
            synchronized (DialogBottom.class) {
                if (instance == null) {
                    instance = new DialogBottom();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the action menu; a null activity shows nothing. If isBlock is neither 0 nor 1, the
     * block row keeps the layout's own text and tapping it only closes the menu.
     */
    public void getBlack(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, AppResources.style.BottomDialogStyle);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(AppResources.layout.activity_get_black, null);
        TextView mReport = view.findViewById(AppResources.id.tv_report);
        TextView mShielding = view.findViewById(AppResources.id.tv_shielding);
        TextView mCancel = view.findViewById(AppResources.id.tv_black_cancel);
        if (isBlock == 0) {
            mShielding.setText(MyApplication.getInstance().getString(AppResources.string.str_shielding));
        } else if (isBlock == 1) {
            mShielding.setText(MyApplication.getInstance().getString(AppResources.string.str_shielding_cancel));
        }

        // Resets the photo list, the photo slots and the reason code left from an earlier report
        // before opening the form, because the singleton keeps them.
        mReport.setOnClickListener(v -> {
            if (upload_url != null) {
                upload_url.clear();
            }
            img1 = null;
            img2 = null;
            img3 = null;
            reportcode = null;
            dialog.dismiss();
            getReport(activity);
        });

        // Closes the menu first, then sends a block or unblock request for guid according to
        // isBlock; a toast reports the result, and a success updates isBlock.
        mShielding.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (isBlock == 0) {
                        ContactRepository.getInstance().block(new BlockRequest(guid), new ApiObserver<String>() {
                            @Override
                            public void onNext(String dto) {
                                super.onNext(dto);
                                Tools.showToast(AppResources.string.str_shielding_success);
                                isBlock = 1;
                            }

                            @Override
                            public void onErrorResolved(Throwable ex, String exMsg) {
                                Tools.showToast(AppResources.string.str_shielding_error);
                            }
                        });
                    } else if (isBlock == 1) {
                        ContactRepository.getInstance().unblock(new UnblockRequest(guid), new ApiObserver<String>() {
                            @Override
                            public void onNext(String dto) {
                                super.onNext(dto);
                                Tools.showToast(AppResources.string.str_shielding_un_success);
                                isBlock = 0;
                            }

                            @Override
                            public void onErrorResolved(Throwable ex, String exMsg) {
                                Tools.showToast(AppResources.string.str_un_shielding_error);
                            }
                        });
                    }
                }

        );

        mCancel.setOnClickListener(v -> dialog.dismiss());

        // Anchors the dialog to the bottom edge and stretches its width to the full display width.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();// 宽度填满屏幕
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * Stores the listener in a static field, so it is shared across calls whichever instance sets
     * it.
     */
    public void setOnItemClickListener(BottomClickListener clickListener) {
        DialogBottom.listener = clickListener;
    }

    //底部dialog举报item点击事件
    public interface BottomClickListener {
        void onClick(boolean lock, Dialog dialog, View v, View j, int id, String content, String bottomtitle);
    }

    /**
     * Shows the report form, or nothing when UserInfoTools.getList(24) returns no reasons. The
     * reason rows, text filter, photo slots and OK handler are wired here; the dialog itself is
     * local, but the user's choices are written into instance fields.
     */
    public void getReport(FragmentActivity activity) {
        // Row text views kept in bind order and used to recolor the selected reason; a view's
        // index in this list is treated as its adapter position.
        List<TextView> selectedViews = new ArrayList<>();
        ArrayList<Dict> mDataList = UserInfoTools.getList(24);
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }
        final Dialog dialog = new Dialog(activity, AppResources.style.BottomDialogStyle);
        View view = LayoutInflater.from(MyApplication.getInstance()).inflate(AppResources.layout.dialog_report_layout, null);
        IRecyclerView reportRv = view.findViewById(AppResources.id.irv_dialog_report);
        TextView reportBack = view.findViewById(AppResources.id.tv_report_dialog_cancel);
        EditText reportOther = view.findViewById(AppResources.id.ed_other_reason);
        Button reportOk = view.findViewById(AppResources.id.btn_report_dialog_ok);
        ImageView ivPic1 = view.findViewById(AppResources.id.iv_report_img1);
        ImageView ivPic2 = view.findViewById(AppResources.id.iv_report_img2);
        ImageView ivPic3 = view.findViewById(AppResources.id.iv_report_img3);
        ImageView ivDelet1 = view.findViewById(AppResources.id.iv_report_delete1);
        ImageView ivDelet2 = view.findViewById(AppResources.id.iv_report_delete2);
        ImageView ivDelet3 = view.findViewById(AppResources.id.iv_report_delete3);
        reportRv.setLayoutManagerType(0);
        ReportReasonAdapter reportDialogAdapter = new ReportReasonAdapter(MyApplication.getInstance(), AppResources.layout.dialog_report_item);
        reportDialogAdapter.setData(mDataList);
        reportRv.setIAdapter(reportDialogAdapter);

        // Caps the other-reason text at MAX_LENGTH (100) as measured by StringUtils.getTextLength;
        // the returned value replaces the typed text, an empty string rejects it, and null accepts
        // it unchanged.
        reportOther.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String destString = dest.toString();
            String sourceString = source.toString();
            //原字符串长度加添加字符串长度
            int sumLength = StringUtils.getTextLength(destString) + StringUtils.getTextLength(sourceString);
            //超出最大限制时截取,否则正常显示
            if (sumLength > MAX_LENGTH) {
                //原字符长度如果大于等于最大长度,内容不改变
                if (StringUtils.getTextLength(destString) >= MAX_LENGTH) {
                    return "";
                }
                //如果原字符串长度为0,则截取符合字符长度的source返回,截取字符不一定是source长度
                if (StringUtils.getTextLength(destString) == 0) {
                    // With an empty field, the new text is cut to MAX_CHINESE_LENGTH characters,
                    // which is 50.
                    return source.toString().substring(0, MAX_CHINESE_LENGTH);
                }
                //原字符串长度为偶数时截取剩余长度的一半,为奇数时再少截取一个字符
                if (StringUtils.getTextLength(destString) % 2 == 0) {
                    // Example: an existing length of 10 (even) keeps 50 - 5 = 45 characters of the
                    // new text; a length of 11 (odd) keeps 50 - (5 + 1) = 44.
                    return source.toString().substring(0, MAX_CHINESE_LENGTH - StringUtils.getTextLength(destString) / 2);
                } else {
                    return source.toString().substring(0, MAX_CHINESE_LENGTH - (StringUtils.getTextLength(destString) / 2 + 1));
                }
            }
            return null;
        }});

        reportDialogAdapter.textViewCallback = new ReportReasonAdapter.TextViewCallback() {
            @Override
            public void onTextViewBound(TextView tv) {
                // Stops collecting once there is one view per reason, so rebinding rows does not
                // grow the list past the data size.
                if (selectedViews.size() < mDataList.size()) {
                    selectedViews.add(tv);
                }
            }
        };

        reportDialogAdapter.itemClickListener = new ItemClickListener<Dict>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Dict data, int position) {
                if (data != null) {
                    // Remembers the tapped reason's id, then paints that row black and every other
                    // collected row gray.
                    reportcode = data.getId() + "";

                    for (int i = 0; i < selectedViews.size(); i++) {
                        if (i == position) {
                            selectedViews.get(i).setTextColor(MyApplication.getInstance().getResources().getColor(AppResources.color.black));
                        } else {
                            selectedViews.get(i).setTextColor(MyApplication.getInstance().getResources().getColor(AppResources.color.color_a7a7a7));
                        }
                    }
                }
            }
        };

        reportBack.setOnClickListener(v -> dialog.dismiss());

        // Trims the free text, gathers the filled photo slots, and then takes one of three paths:
        // with photos, upload and then report; without photos, require both a reason code and
        // text; otherwise send a text-only report.
        reportOk.setOnClickListener(v -> {
                    reason = reportOther.getText().toString().trim();

                    if (!StringUtils.isEmpty(img1)) {
                        upload_url.add(img1);
                    }
                    if (!StringUtils.isEmpty(img2)) {
                        upload_url.add(img2);
                    }
                    if (!StringUtils.isEmpty(img3)) {
                        upload_url.add(img3);
                    }
                    // Photo path: the loading dialog is shown best effort, with any exception only
                    // printed. The form closes at once while the upload and the report continue,
                    // and this path does not check the reason code or text.
                    if (!upload_url.isEmpty()) {
                        try {
                            LoadingDialogManager.getInstance().show(activity.getSupportFragmentManager());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        UserRepository.getInstance().batchUploadPhoto(new BatchUploadPhotoRequest(upload_url), new ApiObserver<ArrayList<String>>() {
                            @Override
                            public void onNext(ArrayList<String> dto) {
                                super.onNext(dto);
                                // An empty upload result ends the flow silently: only the loading
                                // dialog is closed and no report is sent.
                                if (dto == null || dto.isEmpty()) {
                                    LoadingDialogManager.getInstance().dismiss();
                                    return;
                                }

                                // Reports with the URLs returned by the upload rather than the
                                // local paths; both outcomes close the loading dialog.
                                ContactRepository.getInstance().report(new ReportRequest(guid, reportcode, reason, dto), new ApiObserver<String>() {
                                    @Override
                                    public void onNext(String dto) {
                                        super.onNext(dto);
                                        Tools.showToast(AppResources.string.str_to_report_success);
                                        LoadingDialogManager.getInstance().dismiss();
                                    }

                                    @Override
                                    public void onErrorResolved(Throwable ex, String exMsg) {
                                        Tools.showToast(AppResources.string.str_to_report_error);
                                        LoadingDialogManager.getInstance().dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onErrorResolved(Throwable ex, String exMsg) {
                                // An upload failure closes the loading dialog and shows the report
                                // error toast.
                                Tools.showToast(AppResources.string.str_to_report_error);
                                LoadingDialogManager.getInstance().dismiss();
                            }
                        });

                        dialog.dismiss();

                    } else if (StringUtils.isEmpty(reportcode) || StringUtils.isEmpty(reason)) {
                        // Reached when there are no photos and either the reason code or the text
                        // is empty; the form stays open.
                        Tools.showToast("请选择或填写举报原因");
                    } else {
                        // Text-only report; the form closes immediately, and the toast appears
                        // when the request ends.
                        ContactRepository.getInstance().report(new ReportRequest(guid, reportcode, reason), new ApiObserver<String>() {
                            @Override
                            public void onNext(String dto) {
                                super.onNext(dto);
                                Tools.showToast(AppResources.string.str_to_report_success);
                            }

                            @Override
                            public void onErrorResolved(Throwable ex, String exMsg) {
                                Tools.showToast(AppResources.string.str_to_report_error);
                            }
                        });

                        dialog.dismiss();
                    }
                }

        );

        // Each preview opens the photo picker and passes the chosen path to setImage with its slot
        // number, 1 to 3.
        ivPic1.setOnClickListener(v -> GetPhotoActivity.launchShowCamera(path -> setImage(activity, ivPic1, ivDelet1, path, 1)));

        ivPic2.setOnClickListener(v -> GetPhotoActivity.launchShowCamera(path -> setImage(activity, ivPic2, ivDelet2, path, 2)));

        ivPic3.setOnClickListener(v -> GetPhotoActivity.launchShowCamera(path -> setImage(activity, ivPic3, ivDelet3, path, 3)));

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = activity.getWindowManager().getDefaultDisplay().getWidth();// 宽度填满屏幕
        window.setAttributes(params);
        dialog.show();
    }

    // index 对应 img1/img2/img3
    private void setImage(FragmentActivity activity, ImageView imgView, ImageView imgViewDelet, String img, int index) {
        // Records the path in its slot, shows it with rounded corners and reveals the delete icon.
        // Deleting clears the slot, reloads the preview with the now-null slot value and hides the
        // icon.
        setReportImg(index, img);
        ImgUtils.loadRoundedCorners(activity, img, imgView, 10);
        imgViewDelet.setVisibility(View.VISIBLE);
        imgViewDelet.setOnClickListener(v -> {
            setReportImg(index, null);
            ImgUtils.loadRoundedReport(activity, getReportImg(index), imgView, 10);
            imgViewDelet.setVisibility(View.GONE);
        });
    }

    /**
     * Slots 1 and 2 map directly; any other index writes img3.
     */
    private void setReportImg(int index, String img) {
        if (index == 1) {
            img1 = img;
        } else if (index == 2) {
            img2 = img;
        } else {
            img3 = img;
        }
    }

    /**
     * Mirrors setReportImg: any index other than 1 or 2 reads img3.
     */
    private String getReportImg(int index) {
        if (index == 1) {
            return img1;
        } else if (index == 2) {
            return img2;
        }
        return img3;
    }

    /**
     * Limit for the other-reason field, in getTextLength units. MAX_CHINESE_LENGTH is half of it,
     * 50, and the filter uses it as a character count when truncating.
     */
    private int MAX_LENGTH = 100;
    private int MAX_CHINESE_LENGTH = MAX_LENGTH / 2;
}
