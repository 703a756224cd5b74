/*
 * Stacks a multi-line EditText over a right-aligned counter TextView and keeps the counter in step
 * with the text through a TextWatcher. The limit read from XML feeds both the LengthFilter and the
 * counter, so the text can never be longer than the number shown after the slash.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多行输入框，右下角显示已输入字数/上限。上限取 android:maxLength，默认 200；android:hint 作为提示。
 */
public class LinesEditView extends LinearLayout {

    private final EditText editText;
    private final TextView countText;
    private final int max;

    public LinesEditView(Context context) {
        this(context, null);
    }

    public LinesEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // sorted attr ids: hint < maxLength
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.maxLength});
        // Index 1 is maxLength in the attribute array built above; with no attrs or no maxLength
        // it falls back to 200.
        max = a.getInt(1, 200);
        CharSequence hint = a.getText(0);
        a.recycle();
        float d = getResources().getDisplayMetrics().density;

        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(4);
        editText.setBackground(null);
        editText.setHint(hint);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Filters also apply to setText, so setContentText with a longer string is cut to max
        // characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Height 0 with weight 1 gives the editor all the height left after the counter row, which
        // only wraps its content.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        countText = new TextView(context);
        countText.setTextColor(0xFF999999);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countText.setGravity(Gravity.END);
        countText.setPadding(0, 0, (int) (8 * d), (int) (4 * d));
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, setText included; e.g. with the default limit, typing 15
                // characters shows 15/200.
                countText.setText(s.length() + "/" + max);
            }
        });
        // The watcher fires only on changes, so the counter is seeded here to show 0 before any
        // typing.
        countText.setText("0/" + max);
    }

    public void setContentText(String text) {
        editText.setText(text);
        // Moves the cursor after the last character so further typing appends.
        editText.setSelection(editText.getText().length());
    }

    public String getContentText() {
        return editText.getText().toString();
    }
}
