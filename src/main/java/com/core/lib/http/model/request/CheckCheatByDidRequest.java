package com.core.lib.http.model.request;

import com.base.lib.util.PreferencesTools;

/**
 * Asks the server to check this device id (the OAID stored in the preference "oaid" at start-up)
 * against known cheating devices. The id is read once, at construction.
 */
public class CheckCheatByDidRequest extends BaseRequest {
    private String did;

    public CheckCheatByDidRequest() {
        did = PreferencesTools.getInstance().getString("oaid");
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
