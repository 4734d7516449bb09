package com.core.lib.http.model.request;

/**
 * Asks for the VIP price list of the given type; star is 1 for the star VIP list.
 */
public class GetVipServiceRequest extends BaseRequest {
    private int type;
    private int star;

    public GetVipServiceRequest(int type) {
        this.type = type;
    }

    public GetVipServiceRequest(int type, int star) {
        this.type = type;
        this.star = star;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
