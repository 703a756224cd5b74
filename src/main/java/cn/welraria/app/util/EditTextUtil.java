/*
 * Attaches a watcher that rewrites the text after each edit into a plain decimal with at most two
 * fraction digits.
 */
package cn.welraria.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框限制
 */
public class EditTextUtil {

    /**
     * 只能输入数字，小数点后最多两位；以"."开头时补"0"
     */
    public static void tow(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Letters, signs and all other non-digit characters except dots are dropped first.
                String clean = text.replaceAll("[^0-9.]", "");
                int dot = clean.indexOf('.');
                if (dot >= 0) {
                    // Only the first dot is kept, and later dots are removed from the fraction
                    // part: "1.2.345" becomes "1.23".
                    String decimals = clean.substring(dot + 1).replace(".", "");
                    if (decimals.length() > 2) {
                        decimals = decimals.substring(0, 2);
                    }
                    clean = (dot == 0 ? "0" : clean.substring(0, dot)) + "." + decimals;
                }
                // Replacing only when the text changed ends the loop: the replace triggers this
                // watcher again, and the second pass finds nothing to change.
                if (!clean.equals(text)) {
                    s.replace(0, s.length(), clean);
                }
            }
        });
    }
}
