/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package cn.welraria.app.bean;

public class UpDevDepositBean {

}
