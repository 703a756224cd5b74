package cn.welraria.app;

/**
 * Ids of the layout variables, as the data-binding compiler would write them. The numbers match the
 * setVariable switches of the binding classes in databinding/.
 */
public class BR {
  public static final int _all = 0;
  public static final int itemsbean = 1;
  public static final int orderItem = 2;
  public static final int getOrderInfo = 3;
  public static final int order = 4;
}
