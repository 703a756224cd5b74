/*
 * Holds three String values, Refno, Traceno and RespCode, with a getter and setter for each; the
 * class checks none of them.
 */
package cn.welraria.app.bean;

public class activePayBean {

    private String Refno;
    private String Traceno;
    private String RespCode;

    public String getRefno() {
        return Refno;
    }

    public void setRefno(String Refno) {
        this.Refno = Refno;
    }

    public String getTraceno() {
        return Traceno;
    }

    public void setTraceno(String Traceno) {
        this.Traceno = Traceno;
    }

    public String getRespCode() {
        return RespCode;
    }

    public void setRespCode(String RespCode) {
        this.RespCode = RespCode;
    }
}
