/*
 * Exposes the shared WeChat Pay result handling under this app's package.
 */
package com.zalvivex.aimoyou.wxapi;

import com.ixdadex.payment.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
