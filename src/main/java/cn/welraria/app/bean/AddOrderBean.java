/*
 * Holds an order number and a bar code string, with plain getters and setters.
 */
package cn.welraria.app.bean;

public class AddOrderBean {

    private String OrderNo;
    private String BarCode;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String BarCode) {
        this.BarCode = BarCode;
    }
}
