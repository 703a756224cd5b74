package cn.welraria.app;

/**
 * 服务器地址：取系统属性 backend.url，默认本机的后台服务
 */
public class HttpConn {

    //接口地址（结尾不带 /，调用处拼接 "/User/Login" 等）
    public static final String API_URL = System.getProperty("backend.url", "http://127.0.0.1:8686");
    //收款接口地址
    public static final String API_URL_NEW = API_URL;
    //提现协议页面
    public static final String H5_URL = API_URL + "/pages/withdrawal.html";
    //用户协议页面
    public static final String Login_xieyi = API_URL + "/pages/agreement.html";
    //加密串前缀
    public static final String PREFIX = "welraria";
    //RSA公钥（X.509，Base64）
    public static final String PUCLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwA6YMGf48l3dXGlshWEgrZIm/h4LBl9Bjgxgd/L54+Bd+XFFyaMjt6zYYvWbgtP0cIyclb9J7OJFmDdoK8gVuAbGIY06spWC4xTcYNXKzpGBuuUGybBiA5jXgzboycCCSMmcpaVhFiDVqtyS+oHGQvongksz2OYc8NalyHF0kpG4F+40l/yldX0KI+OOu1F6okabgS5QW/lIG+1OREMQmUzAczniWp23hVrtLcGVir2YXLXjjcFLUft3389rUYqqaMWEFZY2PjMDxTbqFIaMTg5YBWgDw5QBsFAt+9dg69jGCJrT1xTvsFLhFhTj3clRTitfyIcbQZuzrztAchDHuwIDAQAB";
}
