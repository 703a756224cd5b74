/*
 * Plain holder for one remembered login (an id, a phone number and a password), with getters and
 * setters that store values without any checks.
 */
package cn.welraria.app.activity.login;

/**
 * 记住的登录账号（UserDB 的 Userlist 表一行）
 */
public class User {

    private int id;
    private String user_tel;
    private String user_pass;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getUser_pass() {
        return user_pass;
    }

    public void setUser_pass(String user_pass) {
        this.user_pass = user_pass;
    }
}
