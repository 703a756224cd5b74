/*
 * Holds one Access_token string; the underscore in the field name is kept as written.
 */
package cn.welraria.app.bean;

public class HuoTiToken {

    private String Access_token;

    public String getAccess_token() {
        return Access_token;
    }

    public void setAccess_token(String Access_token) {
        this.Access_token = Access_token;
    }
}
