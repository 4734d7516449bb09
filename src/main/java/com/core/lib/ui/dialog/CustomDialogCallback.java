package com.core.lib.ui.dialog;

import android.app.Dialog;

/**
 * Taps on the two buttons of the app's common dialogs (left usually cancels, right confirms).
 */
public interface CustomDialogCallback {
    void onLeftButtonClick(Dialog dialog);

    void onRightButtonClick(Dialog dialog);
}
