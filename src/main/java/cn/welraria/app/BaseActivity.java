/*
 * Base for the app's activities. onCreate builds the per-page helpers (network tool, two
 * preference stores, a vertical list layout manager and an NFC tag helper) that subclasses use
 * after calling super.onCreate, and onDestroy switches the NFC reader off. The input filters strip
 * emoji-like characters and spaces from typed text. UnionpayTag must get initNFC before a tag can
 * be found; its methods then use the tag saved by the reader callback and return either data or a
 * UnionpayTagCode string.
 */
package cn.welraria.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.text.Spanned;

import cn.welraria.app.http.ToolUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.SharedPreferencesUtil_Agent;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.UnionpayTagCode;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 页面基类：请求参数、网络工具、加载框、缓存、输入过滤、NFC标签读写
 */
public class BaseActivity extends AppCompatActivity {

    protected Map<String, Object> data = new HashMap<>();
    protected Intent intent;
    protected ToolUtil tu;
    protected Dialog mdialog;
    protected SharedPreferencesUtil sp;
    protected SharedPreferencesUtil_Agent sp_agent;
    protected StatusBarCompat statusBarCompat = new StatusBarCompat();
    protected LinearLayoutManager mLayoutManager;
    protected UnionpayTag mUnionpayTag;

    //过滤表情符号
    protected InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Passing false keeps whitespace, so only emoji-like characters are removed;
            // emojiFilter1 passes true to drop whitespace as well.
            return remove(source, start, end, false);
        }
    };
    //过滤表情符号和空格
    protected InputFilter emojiFilter1 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return remove(source, start, end, true);
        }
    };
    //过滤空格
    private InputFilter spaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String s = source.subSequence(start, end).toString();
            // Only the ASCII space is removed, not tabs or other whitespace; text with no space
            // returns null so the input is kept as typed.
            return s.contains(" ") ? s.replace(" ", "") : null;
        }
    };
    //名称输入：过滤表情和空格
    protected InputFilter[] inputFilterUtils = {emojiFilter, spaceFilter};
    //过滤空格
    protected InputFilter[] inputFilterUtils1 = {spaceFilter};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers exist only after super.onCreate has run here, so subclasses must call it
        // before using tu, sp, sp_agent, mLayoutManager or mUnionpayTag.
        tu = new ToolUtil(this);
        sp = new SharedPreferencesUtil(this);
        sp_agent = new SharedPreferencesUtil_Agent(this);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUnionpayTag = new UnionpayTag();
    }

    @Override
    protected void onDestroy() {
        if (mUnionpayTag != null) {
            mUnionpayTag.closeNfc();
        }
        super.onDestroy();
    }

    /**
     * 清除登录状态（回到登录页时调用）
     */
    public void clear(Activity activity) {
        SharedPreferencesUtil util = new SharedPreferencesUtil(activity);
        util.setUserInfo_id("");
        util.setUserInfo_userType("");
        util.setUserInfo_Token("");
    }

    /**
     * 去掉表情符号（及空格）
     */
    private static CharSequence remove(CharSequence source, int start, int end, boolean space) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            // A character is dropped if it is half of a surrogate pair, an other-symbol such as
            // many pictographs, U+200D or U+FE0F, or whitespace when space is true. For example
            // "a", then a surrogate pair, then "b" gives "ab".
            if (Character.isSurrogate(c) || type == Character.OTHER_SYMBOL || c == '\u200d' || c == '\ufe0f'
                    || (space && Character.isWhitespace(c))) {
                changed = true;
            } else {
                sb.append(c);
            }
        }
        return changed ? sb.toString() : null;
    }

    /**
     * NFC标签读写：initNFC后由读卡模式取得标签；各方法返回结果或UnionpayTagCode的错误码
     */
    public static class UnionpayTag {

        private NfcAdapter nfcAdapter;
        private Activity activity;
        /**
         * Set by the reader callback, which runs apart from the caller's thread, and read by the
         * tag methods; volatile makes the newest tag visible to them.
         */
        private volatile Tag tag;

        /**
         * 开启读卡模式，检测到的标签保存下来
         */
        public void initNFC(Activity activity) {
            this.activity = activity;
            nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            // Without an adapter, or with NFC switched off, reader mode is never started, and
            // later calls report NO_NFC or NFC_CLOSED.
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                try {
                    nfcAdapter.enableReaderMode(activity, new NfcAdapter.ReaderCallback() {
                        @Override
                        public void onTagDiscovered(Tag t) {
                            tag = t;
                        }
                    }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B | NfcAdapter.FLAG_READER_NFC_F
                            | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 关闭读卡模式
         */
        public void closeNfc() {
            if (nfcAdapter != null && activity != null && !activity.isDestroyed()) {
                try {
                    nfcAdapter.disableReaderMode(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The tag is dropped even if reader mode could not be disabled, so later calls report
            // NO_TAG.
            tag = null;
        }

        /**
         * 标签ID（十六进制大写）
         */
        public String getTagId() {
            String state = check();
            if (state != null) {
                return state;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : tag.getId()) {
                // Each byte becomes two upper-case hex digits, so ID bytes 0x04 and 0xA1 give
                // "04A1".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }

        /**
         * 写入标签数据，成功返回写入的数据
         */
        public String writeDataToTag(String text) {
            String state = check();
            if (state != null) {
                return state;
            }
            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                return UnionpayTagCode.NOT_SUPPORT;
            }
            try {
                ndef.connect();
                NdefMessage old = ndef.getNdefMessage();
                // The equality test runs before the writable test, so a read-only tag that already
                // holds this text reports SAME_DATA, not READ_ONLY.
                if (old != null && text.equals(readText(old))) {
                    return UnionpayTagCode.SAME_DATA;
                }
                if (!ndef.isWritable()) {
                    return UnionpayTagCode.READ_ONLY;
                }
                // Writes one text record with language code "zh", replacing the whole message; the
                // written text is returned as the success value.
                ndef.writeNdefMessage(new NdefMessage(NdefRecord.createTextRecord("zh", text)));
                return text;
            } catch (Exception e) {
                // Any failure, such as the tag leaving the field, drops the saved tag, so later
                // calls report NO_TAG until a new tag is tapped.
                tag = null;
                return UnionpayTagCode.NO_TAG;
            } finally {
                try {
                    ndef.close();
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * 读取标签数据
         */
        public String readTagData() {
            String state = check();
            if (state != null) {
                return state;
            }
            Ndef ndef = Ndef.get(tag);
            if (ndef == null) {
                return UnionpayTagCode.NOT_SUPPORT;
            }
            try {
                ndef.connect();
                NdefMessage message = ndef.getNdefMessage();
                String text = message == null ? null : readText(message);
                // A tag with no message, no text record or empty text reports EMPTY rather than an
                // empty string.
                return text == null || text.length() == 0 ? UnionpayTagCode.EMPTY : text;
            } catch (Exception e) {
                tag = null;
                return UnionpayTagCode.NO_TAG;
            } finally {
                try {
                    ndef.close();
                } catch (Exception ignored) {
                }
            }
        }

        private String check() {
            // Checks run in this order: no adapter gives NO_NFC, NFC off gives NFC_CLOSED, and no
            // tag gives NO_TAG; null means the tag methods may go on.
            if (nfcAdapter == null) {
                return UnionpayTagCode.NO_NFC;
            }
            if (!nfcAdapter.isEnabled()) {
                return UnionpayTagCode.NFC_CLOSED;
            }
            if (tag == null) {
                return UnionpayTagCode.NO_TAG;
            }
            return null;
        }

        //文本记录：状态字节（语言码长度）+ 语言码 + 文本
        private static String readText(NdefMessage message) {
            for (NdefRecord record : message.getRecords()) {
                byte[] payload = record.getPayload();
                // Only the first well-known text record with a non-empty payload is read; other
                // records are skipped, and null means none was found.
                if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)
                        && payload.length > 0) {
                    // Worked example: a status byte 0x02 followed by "zh" gives a language length
                    // of 2 and UTF-8 (bit 7 clear), so the text starts at offset 3 and runs for
                    // payload.length - 3 bytes.
                    int langLength = payload[0] & 0x3F;
                    Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
                    return new String(payload, 1 + langLength, payload.length - 1 - langLength, charset);
                }
            }
            return null;
        }
    }
}
