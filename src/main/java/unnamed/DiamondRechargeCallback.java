package unnamed;

import android.app.Dialog;

import com.core.lib.http.model.DictPayService;

/**
 * The recharge sheet's choice: a diamond package and a way to pay (0 Alipay, 1 WeChat Pay); the
 * sheet's dialog is passed so the receiver can close it.
 */
public interface DiamondRechargeCallback {

    void onRechargeDiamond(DictPayService service, int payType, Dialog dialog);
}
