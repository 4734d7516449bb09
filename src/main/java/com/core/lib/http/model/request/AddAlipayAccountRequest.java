package com.core.lib.http.model.request;

/**
 * Adds an Alipay account: the account and the name of its holder.
 */
public class AddAlipayAccountRequest extends BaseRequest {
    private String account;
    private String name;

    public AddAlipayAccountRequest(String account, String name) {
        this.account = account;
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
