package com.core.lib.http.model.request;

/**
 * Asks for the diamond or stamp price list of the given type.
 */
public class GetBeanServiceRequest extends BaseRequest {
    private int type;

    public GetBeanServiceRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
