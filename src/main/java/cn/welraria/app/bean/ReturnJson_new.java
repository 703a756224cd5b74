package cn.welraria.app.bean;

import com.google.gson.annotations.JsonAdapter;

/**
 * 收款接口返回：{"Code":"100","Message":"...","data":...}，data同ReturnJson的Data
 */
public class ReturnJson_new {

    private String Code;
    private String Message;
    @JsonAdapter(ReturnJson.DataAdapter.class)
    private Object data;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
