/*
 * Receives WeChat Pay results and reports them to the shared payment callback held by
 * PaymentManager. Both onCreate and onNewIntent pass the incoming intent to the shared WeChat API,
 * which calls back onReq or onResp on this activity. If the API cannot handle an intent, it is
 * reported as a parameter error and the activity closes. onResp maps the result code to success,
 * cancel or failure, then finishes.
 */
package com.ixdadex.payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixdadex.payment.PaymentManager;
import com.ixdadex.payment.constant.PayStatus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.PayLogger;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static final String TAG = "BaseWXPayEntryActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// A false return means the intent carried nothing the SDK could dispatch, so onResp
			// will never arrive and the failure must be reported here.
			if (!PaymentManager.getWXApi().handleIntent(getIntent(), this)) {
				PaymentManager.getPaymentCallback().onPaymentFailure(PayStatus.PARAMETER_ERROR.getCode(), PayStatus.PARAMETER_ERROR.getMessage());
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newest one instead
		// of the launch intent.
		setIntent(intent);
		if (!PaymentManager.getWXApi().handleIntent(intent, this)) {
			if (PaymentManager.getPaymentCallback() != null) {
				PaymentManager.getPaymentCallback().onPaymentFailure(PayStatus.PARAMETER_ERROR.getCode(), PayStatus.PARAMETER_ERROR.getMessage());
			}
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				PayLogger.log();
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				PayLogger.log();
				break;
			default:
				break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		new StringBuilder("WeChat Pay onResp :: [errCode：").append(resp.errCode).append(",errStr：")
				.append(resp.errStr).append(",transaction：").append(resp.transaction).append(",openId：")
				.append(resp.openId).append("]");
		PayLogger.log();
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				if (PaymentManager.getPaymentCallback() != null) {
					PaymentManager.getPaymentCallback().onPaymentSuccess();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				if (PaymentManager.getPaymentCallback() != null) {
					PaymentManager.getPaymentCallback().onPaymentCancel();
				}
				break;
			// Any other code, such as a sent or communication failure, is reported as WXPAY_ERROR.
			default:
				if (PaymentManager.getPaymentCallback() != null) {
					PaymentManager.getPaymentCallback().onPaymentFailure(PayStatus.WXPAY_ERROR.getCode(), PayStatus.WXPAY_ERROR.getMessage());
				}
				break;
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user from leaving before onResp reports a result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
