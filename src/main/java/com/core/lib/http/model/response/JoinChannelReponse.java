package com.core.lib.http.model.response;

import java.io.Serializable;

/**
 * Answer to joining a call channel: the token for the media service.
 */
public class JoinChannelReponse implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
