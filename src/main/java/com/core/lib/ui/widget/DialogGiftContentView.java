/*
 * Content panel of a gift-giving bottom sheet. It shows the recipient's name and avatar, the
 * stored diamond balance and a paged two-row grid of gifts taken from GiftUtil's cache. Choosing a
 * gift stores it and enables the give button. Give passes that gift with a count of 1 to a
 * GiveGiftCallback and dismisses the sheet; recharge hands the sheet to the callback. The view
 * registers on the event bus when built, so balance-change events refresh the balance text, and
 * unregisters when detached from the window.
 */
package com.core.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.base.lib.util.ImgUtils;
import com.base.lib.util.PreferencesTools;
import com.base.lib.util.ResourceHelper;
import com.base.lib.widget.CircleImageView;
import com.core.lib.http.model.Gift;
import com.core.lib.ui.dialog.GiveGiftCallback;
import com.core.lib.util.GiftUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hhl.recyclerviewindicator.CirclePageIndicator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppResources;
import unnamed.ArrayBuilder;
import unnamed.BalanceChangedEvent;
import unnamed.GiftAdapter;
import unnamed.GridPager;
import unnamed.ListUtils;

public class DialogGiftContentView extends ConstraintLayout implements GiftAdapter.GiftSelectListener {

    private BottomSheetDialog hostDialog;
    @BindView(AppResources.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(AppResources.id.tv_nickname)
    TextView tvNickname;
    @BindView(AppResources.id.tv_balance)
    TextView tvBalance;
    @BindView(AppResources.id.tv_give_gift_add_friend_tips)
    TextView tvGiveGiftAddFriendTips;
    @BindView(AppResources.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(AppResources.id.cpi_page_indicator)
    CirclePageIndicator circlePageIndicator;
    @BindView(AppResources.id.btn_give)
    Button btnGive;

    private GiftAdapter giftAdapter;
    private GiveGiftCallback giveGiftCallback;
    /**
     * 被赠送人
     */
    private String nickname;

    /**
     * 被赠送人头像
     */
    private String avatarUrl;

    //当前展示的礼物列表
    private List<Gift> gifts;

    /**
     * Set only by onGiftSelected; until then give passes null to the callback.
     */
    private Gift selectedGift;

    /**
     * Soft references to image views, keyed by the hex string of each view's hashCode. The map is
     * emptied on detach.
     */
    private final Map<String, SoftReference<ImageView>> imageCache = new HashMap<>();

    /**
     * When true, loadGifts removes one gift from the shown list. It is set only through
     * setHideRoseGift.
     */
    private boolean hideRoseGift;

    public DialogGiftContentView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(AppResources.layout.dialog_give_gift_panel, this, true);
        ButterKnife.bind(this);
        refreshBalance();

        giftAdapter = new GiftAdapter();
        giftAdapter.giftSelectListener = this;
        recyclerView.setHasFixedSize(true);
        // Two horizontal spans, matching the row count of 2 given to the pager below. The
        // indicator is given 4 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(giftAdapter);
        GridPager gridPager = new GridPager();
        if (gridPager.row <= 0) {
            throw new IllegalArgumentException("row must be greater than zero");
        }
        gridPager.row = 2;
        if (gridPager.column <= 0) {
            throw new IllegalArgumentException("column must be greater than zero");
        }
        gridPager.column = 4;
        gridPager.attachToRecyclerView(recyclerView);
        circlePageIndicator.setRecyclerView(recyclerView);
        circlePageIndicator.setPageColumn(4);
        // Paired with the unregister in onDetachedFromWindow; updateBalance gets events only
        // between the two calls.
        EventUtils.getInstance().register(this);
        loadGifts();
        ILogger.e("DialogGiftContentView...");
    }

    /**
     * Rebuilds the shown list from GiftUtil's cached gifts. A null or empty cache returns early
     * and leaves the adapter as it was. The cache list is copied first so the removal below does
     * not change GiftUtil's list.
     */
    private void loadGifts() {
        List<Gift> cacheList = GiftUtil.getInstance().getGifts();
        if (cacheList == null || cacheList.isEmpty()) {
            return;
        }
        gifts = new ArrayList<>(cacheList);
        if (hideRoseGift) {
            Gift rose = GiftUtil.getInstance().getGiftById("145");
            // remove matches by equals and leaves the list unchanged when no element matches.
            gifts.remove(rose);
            tvGiveGiftAddFriendTips.setVisibility(hideRoseGift ? VISIBLE : GONE);
            ILogger.e("hideRoseGift remove roseGift...");
        }
        ILogger.e("DialogGiftContentView giftSize ->" + gifts.size());
        List presentList = ListUtils.convert(new ArrayBuilder<>(), gifts);
        giftAdapter.setData(presentList);
    }

    /**
     * Refreshes the balance on each visibility change, so reopening the panel shows the latest
     * stored value.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        refreshBalance();
    }

    private void refreshBalance() {
        int balance = PreferencesTools.getInstance().getInt("diamondBalance", 0);
        tvBalance.setText(ResourceHelper.format(getContext(), AppResources.str.str_diamond_balance_format, balance));
    }

    public final void setUserInfo(String nickname, String avatarUrl) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        if (!TextUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImgUtils.load(getContext(), avatarUrl, getCachedImageView(civAvatar));
        }
    }

    /**
     * Runs on the main thread through the event bus. The text is rebuilt from the stored
     * preference; the event's own balance is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBalance(BalanceChangedEvent event) {
        int balance = event.balance;
        refreshBalance();
        ILogger.e("更新余额：" + balance);
    }

    /**
     * Reloads at once, so a panel already filled without the filter drops the gift. The flag is
     * never cleared.
     */
    public final void setHideRoseGift() {
        ILogger.e("DialogGiftContentView setHideRoseGift...");
        hideRoseGift = true;
        loadGifts();
    }

    @OnClick({AppResources.id.btn_give, AppResources.id.btn_recharge})
    public void onClick(View v) {
        if (v.getId() == AppResources.id.btn_recharge) {
            if (giveGiftCallback != null) {
                giveGiftCallback.onRechargeClick(hostDialog);
            }
        } else if (v.getId() == AppResources.id.btn_give) {
            // Without a callback the sheet stays open. With one, the sheet is dismissed right
            // after the gift is handed over.
            if (giveGiftCallback != null) {
                giveGiftCallback.onGiveGiftClick(selectedGift, 1);
                if (hostDialog != null) {
                    hostDialog.dismiss();
                }
            }
        }
    }

    @Override
    public final void onGiftSelected(Gift gift) {
        selectedGift = gift;
        btnGive.setEnabled(true);
    }

    /**
     * Unregisters before the parent detach so no balance event reaches a detached view, then
     * empties the image cache.
     */
    @Override
    protected void onDetachedFromWindow() {
        EventUtils.getInstance().unregister(this);
        super.onDetachedFromWindow();
        if (imageCache != null) {
            imageCache.clear();
        }
    }

    public void setGiveGiftCallback(GiveGiftCallback callback) {
        giveGiftCallback = callback;
    }

    public void setHostView(BottomSheetDialog dlg) {
        hostDialog = dlg;
    }

    /**
     * Looks up the view's soft reference by its hex hashCode. A new reference is stored when the
     * key is absent or maps to null, and the method returns what the reference holds. For a view
     * seen before, the earlier reference is returned. A null argument returns null.
     */
    private ImageView getCachedImageView(ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        String hashCode = Integer.toHexString(imageView.hashCode());
        if (ILogger.DEBUG) {
            ILogger.e(this + " getImageView imageView " + imageView + ", Hashcode (HEX)  " + hashCode + " containsKey " + imageCache.containsKey(hashCode)
                    + ", imageCache size " + imageCache.size());
        }
        SoftReference<ImageView> imageViewSoftReference = null;
        if (imageCache.containsKey(hashCode)) {
            imageViewSoftReference = imageCache.get(hashCode);
            if (imageViewSoftReference == null) {
                imageViewSoftReference = new SoftReference<>(imageView);
                imageCache.put(hashCode, imageViewSoftReference);
                if (ILogger.DEBUG) {
                    ILogger.d(this + " getImageView imageViewSoftReference null imageView Hashcode (HEX)" + hashCode + ", imageViewSoftReference.get() " + imageViewSoftReference.get());
                }
            }
        } else {
            imageViewSoftReference = new SoftReference<>(imageView);
            imageCache.put(hashCode, imageViewSoftReference);
        }
        if (ILogger.DEBUG) {
            ILogger.w(this + " getImageView imageViewSoftReference.get() " + imageViewSoftReference.get());
        }
        return imageViewSoftReference.get();
    }
}
