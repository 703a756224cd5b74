/*
 * Interprets return values from NFC tag reads and writes. UnionpayTagCodeID treats any non-empty
 * value other than the seven listed codes as a successful result. UnionpayTagCodeToast turns a
 * code into a user message, with a generic failure text for null or unknown codes.
 */
package cn.welraria.app.util;

/**
 * NFC标签读写的返回码：不是下列错误码的返回值为成功（标签ID或数据）
 */
public class UnionpayTagCode {

    //写入的数据与标签中已有数据相同
    public static final String SAME_DATA = "101";
    //设备不支持NFC
    public static final String NO_NFC = "102";
    //NFC未开启
    public static final String NFC_CLOSED = "103";
    //标签不支持读写
    public static final String NOT_SUPPORT = "104";
    //未检测到标签
    public static final String NO_TAG = "105";
    //标签只读
    public static final String READ_ONLY = "106";
    //标签无数据
    public static final String EMPTY = "107";

    /**
     * 返回值是否为成功结果
     */
    public static boolean UnionpayTagCodeID(String code) {
        // Null or empty counts as a failure even though it matches none of the codes.
        if (code == null || code.length() == 0) {
            return false;
        }
        // Only the seven constants give false; any other text, including other digit strings,
        // counts as success.
        switch (code) {
            case SAME_DATA:
            case NO_NFC:
            case NFC_CLOSED:
            case NOT_SUPPORT:
            case NO_TAG:
            case READ_ONLY:
            case EMPTY:
                return false;
            default:
                return true;
        }
    }

    /**
     * 错误码对应的提示
     */
    public static String UnionpayTagCodeToast(String code) {
        if (code == null) {
            return "标签读取失败";
        }
        switch (code) {
            case SAME_DATA:
                return "标签数据已是最新";
            case NO_NFC:
                return "当前设备不支持NFC";
            case NFC_CLOSED:
                return "请先在设置中打开NFC";
            case NOT_SUPPORT:
                return "不支持该类型的标签";
            case NO_TAG:
                return "未检测到标签，请将手机贴近标签";
            case READ_ONLY:
                return "标签为只读，无法写入";
            case EMPTY:
                return "标签中没有数据";
            default:
                // A successful value also lands here and gets the generic failure text, so check
                // it with UnionpayTagCodeID first.
                return "标签读取失败";
        }
    }
}
