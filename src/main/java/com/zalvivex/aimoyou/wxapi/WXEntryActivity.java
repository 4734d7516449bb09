/*
 * Handles WeChat login and share responses sent back to this app. initView creates the WeChat API
 * with the app id from LoginHelper and passes the launch intent to it. onNewIntent reuses that
 * same instance, so initView must have run first. onResp posts the login code as a "wxThirdLogin"
 * event and shows a toast for a successful share. On failure it shows a message and posts the
 * event with an empty code.
 */
package com.zalvivex.aimoyou.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.base.lib.logger.ILogger;
import com.base.lib.util.EventUtils;
import com.core.lib.util.Tools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.AppResources.Strings;
import unnamed.LoginHelper;
import unnamed.PermissionCallback;
import unnamed.WxLoginEvent;

public class WXEntryActivity extends PermissionCallback implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        try {
            // init runs first so that getAppId has a value to return.
            LoginHelper.init();
            wxApi = WXAPIFactory.createWXAPI(this, LoginHelper.getAppId(), true);
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // result stays 0 on success, which keeps the failure block below from running.
        int result = 0;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = Strings.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = Strings.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_OK:
                // In the SDK, type 1 is a SendAuth login response and type 2 is a message share
                // response.
                if (baseResp.getType() == 1) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    EventUtils.getInstance().postEvent("wxThirdLogin", new WxLoginEvent(code));
                    finish();
                } else if (baseResp.getType() == 2) {
                    Tools.showToast(Strings.str_share_success);
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = Strings.errcode_unsupported;
                break;
            default:
                result = Strings.errcode_unknown;
                break;
        }
        // Only failures carry a message resource to report
        if (result != 0 && baseResp.getType() != 0) {
            // In debug builds the response type is appended, for example "<message>, type=1".
            Tools.showToast(getString(result) + (ILogger.DEBUG ? ", type=" + baseResp.getType() : ""));
            // On failure, login listeners get the same event but with an empty code in place of a
            // real one.
            EventUtils.getInstance().postEvent("wxThirdLogin", new WxLoginEvent(""));
            finish();
        }
    }
}
