/*
 * Holds two strings, DataState and Desc, each stored and returned unchanged with no checking, so
 * either may be null.
 */
package cn.welraria.app.bean;

public class GetStoreDataAuthClickBean {

    private String DataState;
    private String Desc;

    public String getDataState() {
        return DataState;
    }

    public void setDataState(String DataState) {
        this.DataState = DataState;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
