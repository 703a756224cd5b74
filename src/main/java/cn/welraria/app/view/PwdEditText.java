/*
 * Draws a row of rounded boxes, one per allowed digit, in place of the EditText's own text, which
 * is made transparent. The box count comes from android:maxLength or a subclass default and also
 * sets the LengthFilter, so typed digits never outnumber boxes. A TextWatcher redraws on every
 * change and passes the whole text to textChanged, which subclasses override and which forwards to
 * the optional listener. The cursor is pinned to the end, so edits only append or remove the last
 * digit.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 密码输入框：一排格子，每格一位数字，以圆点显示。格数取 android:maxLength，默认 6。
 */
public class PwdEditText extends EditText {

    /**
     * Box count, at least 1 so the cell width division in onDraw never divides by zero.
     */
    private int count;
    private boolean plain;
    private OnTextChangeListener onTextChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 6, false);
    }

    /** plain: the digits are shown instead of dots */
    protected PwdEditText(Context context, AttributeSet attrs, int defCount, boolean plain) {
        super(context, attrs);
        this.plain = plain;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        count = Math.max(1, a.getInt(0, defCount));
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // Transparent text and hint hide the real glyphs; onDraw paints the boxes, dots or digits
        // instead.
        setTextColor(Color.TRANSPARENT);
        setHintTextColor(Color.TRANSPARENT);
        setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                textChanged(s.toString());
            }
        });
    }

    /** Called after every change with the whole text. */
    protected void textChanged(String text) {
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    /** 格子数，即完整输入的位数 */
    public int getTextLength() {
        return count;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // 光标始终在末尾
        int len = getText() == null ? 0 : getText().length();
        // Any selection not at the end is moved there; setSelection calls back here with len and
        // len, and that call then reaches the super call.
        if (selStart != len || selEnd != len) {
            setSelection(len);
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float gap = 8 * d, stroke = d;
        // Width left after padding and the count-1 gaps, split evenly; e.g. 300 px wide, no
        // padding, density 2, six boxes: gap 16, cell (300-80)/6 ≈ 36.7 px.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        // Inset by the stroke width so the box outlines are not clipped at the top and bottom
        // edges.
        float top = getPaddingTop() + stroke, bottom = getHeight() - getPaddingBottom() - stroke;
        String text = getText() == null ? "" : getText().toString();
        paint.setStrokeWidth(stroke);
        paint.setTextSize(Math.min(cell, bottom - top) * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (cell + gap);
            rect.set(left + stroke, top, left + cell - stroke, bottom);
            paint.setStyle(Paint.Style.STROKE);
            // Only the box where the next digit goes is orange, and only while focused; once all
            // boxes are filled text.length() equals count and none is highlighted.
            paint.setColor(i == text.length() && isFocused() ? 0xFFFC9301 : 0xFFCCCCCC);
            canvas.drawRoundRect(rect, 4 * d, 4 * d, paint);
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFF131313);
                if (plain) {
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    // The baseline is shifted by half of ascent plus descent so the digit sits
                    // vertically centred in its box.
                    canvas.drawText(text.substring(i, i + 1), rect.centerX(),
                            rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
                } else {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(cell, bottom - top) * 0.12f, paint);
                }
            }
        }
    }
}
