/*
 * Measures an image view so its width follows the drawable's aspect ratio at the height the parent
 * gives; with no drawable, normal ImageView measuring applies.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ResizableImageHeightView extends AppCompatImageView {
    public ResizableImageHeightView(Context context) {
        super(context);
    }
    public ResizableImageHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if(d != null){
            // rounded up, width follows the drawable's aspect ratio
            int width = MeasureSpec.getSize(heightMeasureSpec);
            // Here width holds the spec height and height holds the derived width; e.g. height 300
            // with a 400×200 drawable gives ceil(300·400/200) = 600, so 600×300.
            int height = (int) Math.ceil((float) width *
                    (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
            // set the image views size
            setMeasuredDimension(height, width);
        }
        else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
