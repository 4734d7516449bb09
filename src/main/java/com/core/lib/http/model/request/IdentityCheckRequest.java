/*
 * Sends a real name and an identity card number together for one check, both as Strings, alongside
 * BaseRequest's Platform.
 */
package com.core.lib.http.model.request;

/**
 * Real-name check: the name and the identity card number.
 */
public class IdentityCheckRequest extends BaseRequest {
    private String name;
    private String idCard;

    /**
     * The name comes first, then the card number; both are Strings, so swapped arguments still
     * compile.
     */
    public IdentityCheckRequest(String name, String idCard) {
        this.name = name;
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
