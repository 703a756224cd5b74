/*
 * Holds the relative request paths for the clerk-side server calls, plus one fixed timestamp
 * string. As interface fields, all of them are implicitly public static final constants.
 */
package cn.welraria.app.clerk.constant;

public interface ClerkConstant {

    /**
     * Passed as the path argument to the query helper. The home screen sends its summary request
     * here.
     */
    String CLERKHOMEASHX = "/Cashier/Home/APPHomePage.ashx";
    String CLERKBOOKASHX = "/Cashier/AccountBook/GetShopTransactionBook.ashx";
    String CLERKINFOASHX = "/Cashier/Home/MyHomePage.ashx";
    String CLERKUPDATEASHX = "/Cashier/My/ChangePassword.ashx";
    String CLERKCHANGEASHX = "/Cashier/My/ChangePhone.ashx";
    String CLERKNEWSASHX = "/Cashier/Home/GetNotice.ashx";
    String CLERKINFOEDITASHX = "/Cashier/My/UpdataPersonalData.ashx";

    String CLERKVOICEASHX = "/Cashier/My/SetVoiceFunctionState.ashx";//开启语音播报功能

    String CLERKRESETASHX = "/Cashier/My/ResetPassword.ashx";

    /**
     * Written in the same year-month-day hour:minute layout that the clerk screens exchange as
     * text.
     */
    String BEGINTIME = "2000-01-01 00:00";
}
