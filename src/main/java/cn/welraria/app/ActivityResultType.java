/*
 * Shared constants for the app: the success code string, message texts, a guest phone number,
 * request and result code pairs for picking a head bank or a branch, and the refresh bounce time.
 */
package cn.welraria.app;

/**
 * 公共常量：接口返回码、提示语、页面回传码
 */
public class ActivityResultType {

    //接口成功返回码
    public static final String HTTP_Code = "100";
    //网络异常提示
    public static final String HTTP_Error = "网络异常，请稍后再试";
    //账号权限提示
    public static final String AccountAuthority = "当前账号暂无此权限";
    //游客账号手机号
    public static final String UserPhone = "18800000000";

    //选择总行
    public static final int Bank_Head_Request = 2001;
    /**
     * Codes 2001 to 2008 are all distinct, so each one identifies its pair.
     */
    public static final int Bank_Head_Result = 2002;
    public static final int Bank_Head_Request1 = 2003;
    public static final int Bank_Head_Result1 = 2004;
    //选择支行
    public static final int Bank_Branch_Request = 2005;
    public static final int Bank_Branch_Result = 2006;
    public static final int Bank_Branch_Request1 = 2007;
    public static final int Bank_Branch_Result1 = 2008;

    //下拉刷新回弹时长（毫秒）
    public static final int smartRefreshLayoutTime = 300;
}
