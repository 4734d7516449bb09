/*
 * Holds the price list as DictPayService entries, the same entry type the VIP price list uses; the
 * field stays null until the setter assigns it.
 */
package com.core.lib.http.model.response;

import com.core.lib.http.model.DictPayService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The diamond or stamp price list.
 */
public class GetBeanServiceResponse implements Serializable {
    private ArrayList<DictPayService> serviceList;

    public ArrayList<DictPayService> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<DictPayService> serviceList) {
        this.serviceList = serviceList;
    }
}
