package com.core.lib.ui.dialog;

import android.app.Dialog;

import com.core.lib.http.model.Gift;

/**
 * Actions of the give-gift dialog: give the selected gift, or go and recharge.
 */
public interface GiveGiftCallback {
    void onGiveGiftClick(Gift gift, int count);

    void onRechargeClick(Dialog dialog);
}
