package com.core.lib.http.model.request;

/**
 * Binds WeChat to the signed-in account, with the same ids as the WeChat login: the ones the WeChat user-info
 * lookup stored in the preferences "openid" and "unionid", read once, at construction.
 */
public class WchatAuthenticationRequest extends ThirdRequest {
}
