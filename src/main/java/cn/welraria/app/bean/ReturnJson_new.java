/*
 * Reads the envelope with a lowercase data key; getData and setData are overridden to use this
 * field, bypassing the inherited Data.
 */
package cn.welraria.app.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * 收款接口返回：{"Code":"100","Message":"...","data":...}，data同ReturnJson的Data
 */
public class ReturnJson_new extends ReturnJson {

    @JsonAdapter(ReturnJson.DataAdapter.class)
    private Object data;

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }
}
