/*
 * Measures an image view so its height follows the drawable's aspect ratio at the width the parent
 * gives; with no drawable, normal ImageView measuring applies.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ResizableImageWidthView extends AppCompatImageView {
    public ResizableImageWidthView(Context context) {
        super(context);
    }
    public ResizableImageWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d != null){
            // rounded up, height follows the drawable's aspect ratio
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // E.g. width 300 with a 400×200 drawable gives ceil(300·200/400) = 150, so 300×150;
            // the ceil rounds a fractional height up rather than down.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            // set the image views size
            setMeasuredDimension(width, height);
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
