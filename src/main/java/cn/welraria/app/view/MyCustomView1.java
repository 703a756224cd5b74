/*
 * Renders a fixed-size ring chart of up to four wedges, each starting where the previous one
 * ended, then masks the middle with a white disc and draws a label over it. Every draw reads the
 * current fields. The setters overwrite those fields without triggering a redraw.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import cn.welraria.app.R;

public class MyCustomView1 extends View {
    /**
     * x and y bound the first wedge's square, 30 to 260, giving center 145,145 and radius 115. z
     * is 0 here, so unless setZ changes it every wedge shares that square and the ring has one
     * even outline.
     */
    private int x = 30, y = 260, z =0;
    private int textsize = 40,textsize_1 = -18;
    /**
     * Angles and sweeps are degrees, and the default sweeps 90+120+120+30 fill exactly 360.
     */
    private int one_jiaodu = -60, one_dushu = 90,two_dushu = 120,three_dushu = 120,four_dushu = 30;
    private String mPaint_color1 = "#52D58E",mPaint_color2 = "#06B4FD",mPaint_color3 = "#FC9301",mPaint_color4 = "#FF5437";
    private String string = "";

    int width = (240+100),height=(240+110);

    public MyCustomView1(Context context) {
        super(context);
    }
    public MyCustomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCustomView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming specs are overridden by the fixed 340 by 350 size.
        setMeasuredDimension(width, height);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景色
        canvas.drawColor(0xffffffff);
        //坐标系
        canvas.translate(25, 25);
        //创建画笔
        Paint mPaint1 = new Paint();
        mPaint1.setColor(Color.parseColor(mPaint_color1));
        mPaint1.setStrokeWidth(10);

        Paint mPaint2 = new Paint();
        mPaint2.setColor(Color.parseColor(mPaint_color2));
        mPaint2.setStrokeWidth(10);
        Paint mPaint3 = new Paint();
        mPaint3.setColor(Color.parseColor(mPaint_color3));
        mPaint3.setStrokeWidth(10);
        Paint mPaint4 = new Paint();
        mPaint4.setColor(Color.parseColor(mPaint_color4));
        mPaint4.setStrokeWidth(10);
        // Start angle minus 90 turns Android's three-o'clock zero into twelve o'clock, so the
        // default -60 starts drawing at -150.
        canvas.drawArc(new RectF(x, x, y, y), (one_jiaodu-90), one_dushu, true,mPaint1);


        // Wedges two to four are skipped at zero sweep. With the defaults they begin where the
        // earlier sweeps end, at -60, 60 and 180 degrees.
        if (two_dushu!=0){
            canvas.drawArc(new RectF(x-z, x-z, y+z, y+z), ((one_jiaodu-90)+one_dushu), two_dushu, true,mPaint2);
        }
        if (three_dushu!=0){
            canvas.drawArc(new RectF(x-z*2, x-z*2, y+z*2, y+z*2), ((one_jiaodu-90)+one_dushu+two_dushu), three_dushu, true,mPaint3);
        }
        if (four_dushu!=0){
            canvas.drawArc(new RectF(x-z*3, x-z*3, y+z*3, y+z*3), ((one_jiaodu-90)+one_dushu+two_dushu+three_dushu), four_dushu, true,mPaint4);
        }

        Paint paints = new Paint();
        paints.setColor(Color.parseColor("#ffffff"));
        paints.setStrokeWidth(10);
        paints.setStyle(Paint.Style.FILL);
        // While z is 0 every wedge reaches radius 115, so this radius-90 disc leaves a ring 25
        // pixels wide all round.
        canvas.drawCircle(x+(y-x)/2, x+(y-x)/2, 90, paints);



        //绘制的是文字
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.c999999));
        textPaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(textsize);
        String text = string;

        // The wrap width of 500 is wider than the view, so a short label stays on one line.
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint,500,
                Layout.Alignment.ALIGN_NORMAL,
                1, 0, false);
        // This shift adds to the first 25,25 one. The defaults give 62 across and 125 down,
        // putting the label's top half a text size above the center.
        canvas.translate(((y-x)/2)-x-5+textsize_1,(x+(y-x)/2)-textsize/2);
        staticLayout.draw(canvas);


    }






    /**
     * If Color.parseColor rejects this string, the next onDraw throws IllegalArgumentException.
     */
    public void setmPaint_color1(String mPaint_color1) {
        this.mPaint_color1 = mPaint_color1;
    }

    public void setmPaint_color2(String mPaint_color2) {
        this.mPaint_color2 = mPaint_color2;
    }

    public void setmPaint_color3(String mPaint_color3) {
        this.mPaint_color3 = mPaint_color3;
    }

    public void setmPaint_color4(String mPaint_color4) {
        this.mPaint_color4 = mPaint_color4;
    }

    public void setTextsize_1(int textsize_1) {
        this.textsize_1 = textsize_1;
    }

    public void setString(String string) {
        this.string = string;
    }

    public void setOne_dushu(int one_dushu) {
        this.one_dushu = one_dushu;
    }

    public void setOne_jiaodu(int one_jiaodu) {
        this.one_jiaodu = one_jiaodu;
    }

    public void setTextsize(int textsize) {
        this.textsize = textsize;
    }

    /**
     * Positive values step each later wedge's square outward by that much on every side.
     */
    public void setZ(int z) {
        this.z = z;
    }

    public void setTwo_dushu(int two_dushu) {
        this.two_dushu = two_dushu;
    }

    public void setThree_dushu(int three_dushu) {
        this.three_dushu = three_dushu;
    }

    public void setFour_dushu(int four_dushu) {
        this.four_dushu = four_dushu;
    }
}
