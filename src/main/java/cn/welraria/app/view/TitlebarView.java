/*
 * Builds a three-part title bar in a RelativeLayout: a back glyph pinned left, a single-line title
 * centred, and a text button pinned right. XML attributes are read after the children exist, so
 * the colour and texts are applied to them directly. Taps on either side go to one onViewClick
 * callback, which may be unset; the title itself has no click handling.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左侧返回、居中标题、右侧文字按钮。
 * XML: android:text gives the title, android:textColor the colour of all three texts (default
 * #131313), app:rightText (a string attr) the right button.
 */
public class TitlebarView extends RelativeLayout {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;
    /**
     * Set through setOnViewClick; null until then, and side taps do nothing while it is null.
     */
    private onViewClick viewClick;

    public interface onViewClick {
        void leftClick();

        void rightClick();
    }

    public TitlebarView(Context context) {
        this(context, null);
    }

    public TitlebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * d));

        leftView = new TextView(context);
        // The back arrow is a text glyph sized at 32 sp, not an image.
        leftView.setText("‹");
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        leftView.setTextColor(0xFF131313);
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(leftView, lp);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF131313);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at 220 dp and ends it with an ellipsis so a long title does not stretch
        // across the whole bar.
        titleView.setMaxWidth((int) (220 * d));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightView.setTextColor(0xFF131313);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding((int) (16 * d), 0, (int) (16 * d), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(rightView, lp);

        if (attrs != null) {
            // sorted attr ids: textColor < text
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                    new int[]{android.R.attr.textColor, android.R.attr.text});
            // One colour, defaulting to the same dark grey, is applied to all three texts below,
            // replacing the per-view colours set above.
            int color = a.getColor(0, 0xFF131313);
            titleView.setText(a.getText(1));
            a.recycle();
            leftView.setTextColor(color);
            titleView.setTextColor(color);
            rightView.setTextColor(color);
            // Returns 0 unless app:rightText is a resource reference; then the string is loaded,
            // otherwise the literal value, or null when absent, is used.
            int res = attrs.getAttributeResourceValue(APP_NS, "rightText", 0);
            setRightText(res != 0 ? context.getString(res) : attrs.getAttributeValue(APP_NS, "rightText"));
        } else {
            // Built from code: no right text, so the button starts hidden, and the title stays
            // empty until setTitle.
            setRightText(null);
        }

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClick != null) {
                    viewClick.leftClick();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewClick != null) {
                    viewClick.rightClick();
                }
            }
        });
    }

    public void setOnViewClick(onViewClick click) {
        this.viewClick = click;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** null or "" hides the right button. */
    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
