package com.core.lib.http.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.core.lib.http.model.Dict;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The data dictionary: all lists of Dict entries, each entry naming its list by type, plus the
 * cities and the WeChat app id. time is the time of this copy, to ask for changes from next time.
 */
public class DictionaryResponse implements Serializable {
    private String time;
    private String wxappid;
    private ArrayList<Dict> listDict;
    private ArrayList listCity;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWxappid() {
        return wxappid;
    }

    public void setWxappid(String wxappid) {
        this.wxappid = wxappid;
    }

    public ArrayList<Dict> getListDict() {
        return listDict;
    }

    public void setListDict(ArrayList<Dict> listDict) {
        this.listDict = listDict;
    }

    public ArrayList getListCity() {
        return listCity;
    }

    public void setListCity(ArrayList listCity) {
        this.listCity = listCity;
    }

    /**
     * True when the copy holds no dictionary entries. It is not sent as a field.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        return listDict == null || listDict.isEmpty();
    }
}
