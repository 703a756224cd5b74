/*
 * Draws a pie chart of colored wedges, optionally covered in the middle by a solid disc so it
 * reads as a ring, plus a wrapped text caption near the center. Callers pass parallel lists
 * through setShow and a caption through setString, and neither call requests a redraw. onMeasure
 * derives every radius and bounding square from the measured width, so drawing depends on a
 * measure pass having run first. Wedges start at 90 degrees, straight down in Android's clockwise
 * angles, and each rate is used directly as a sweep in degrees.
 */
package cn.welraria.app.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.welraria.app.R;
import cn.welraria.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {
    private Context mContext;
    private Paint mPaint;
    private Resources mRes;
    /**
     * Screen width in pixels, read once in initView; onMeasure clamps the working width to it.
     */
    private int windowsWith;//窗口宽度
    private int height = 200;//控件高度
    private int width = 200;//控件宽度
    private float mPaintWidth = 0f;//设置画笔的宽度
    private float showRateSize = 12f;
    private DisplayMetrics dm;

    private float circleCenterX = 0f;//控制圆的中心点(x轴)
    private float circleCenterY = 0f;//控制圆的中心点(y轴)
    /**
     * initView replaces this with 260, so the outer radius comes out as half the width minus 260.
     */
    private float paddingSize = 90;//圆和View之间的间隔
    private float whitePointRadius = 2;// 饼图上白点的半径
    private float ringOuterRadius = 80;//外环的半径
    private float ringInnerRadius = 64;//内环
    private float ringPointRadius = 80;//小白点所在圆的半径
    private float extendLineWidth = 150;//线的长度
    private List<Point> pointList = new ArrayList<>();//饼图上白点的坐标集合
    private List<Point> outPointList = new ArrayList<>();//折线拐点的实际坐标集合
    private float brokenRadius = 0;//折线拐点所在圆的半径
    private float brokenMargin = 20;//折线拐角处偏离饼图的高度
    /**
     * Start angle of the next wedge; onDraw resets it to 90 before each pass so redraws do not
     * keep rotating the chart.
     */
    private float preAngle = 90f;//绘制扇形起始点角度
    private float endAngle = 0f;//绘制扇形角度

    /**
     * Color resource ids rather than color values; each is resolved through Resources.getColor.
     */
    private List<Integer> colorList;
    /**
     * Sweep in degrees per wedge, in colorList order; the draw loop runs over colorList, so this
     * list needs at least as many entries.
     */
    private List<Float> rateList;
    private List<String> stringList;
    private String string = "";
    private float textPaintFloat = 0F;

    private boolean isRing;// 是否绘制内环

    private boolean isShowRate;


    /**
     * Extra leftward shift in pixels for the center caption, set through setString.
     */
    private int yuebao = 0;
    private RectF rectF;//绘制扇形的矩形
    private RectF rectFPoint, rectFBrokenPoint;//绘制小白点、折线拐角处的矩形

    /**
     * Running sum of percentages already labeled, so the last label can show the remainder; reset
     * at the start of each onDraw.
     */
    private float huihuaint = 0;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public void setShow(List<Integer> color, List<Float> rate, List<String> str) {
        setShow(color, rate, str, false);
    }

    public void setShow(List<Integer> color, List<Float> rate, List<String> str, boolean deposit) {
        setShow(color, rate, str, deposit, false);
    }

    /**
     * Keeps the given list references and clears label points from the previous data set; call
     * invalidate afterwards to see the change.
     */
    public void setShow(List<Integer> color, List<Float> rate, List<String> str, boolean deposit, boolean isShowRate) {
        pointList.clear();
        outPointList.clear();
        colorList = color;
        rateList = rate;
        stringList = str;
        this.isRing = deposit;
        this.isShowRate = isShowRate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST, as with wrap_content, takes the current width or height field, which starts at
        // 200; other modes keep the size super.onMeasure set.
        if (widthModel == MeasureSpec.AT_MOST && heightModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSize);
        } else if (heightModel == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, height);
        }

        //不管控件义数是多大，只对AT$MOST起作用
        width = getMeasuredWidth();
        // From here the fields hold the last measured size, so a later AT_MOST pass reuses it
        // instead of 200.
        height = getMeasuredHeight();
        // dm is only created here, so dip2px and px2dip need a measure pass first.
        dm = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        circleCenterX = width / 2;
        // Both coordinates use the width, so the chart sits in a width×width square from the
        // top-left corner whatever the height.
        circleCenterY = width / 2;
        if (width > windowsWith) {
            width = windowsWith;
        }

        // With width 1080: outer radius 540−260 = 280, label-point radius 308, inner radius 182,
        // and the wedge square spans 260 to 820 on both axes; a width of 520 or less leaves no
        // positive radius.
        ringOuterRadius = width / 2 - paddingSize;
        ringPointRadius = ringOuterRadius * 1.1f;
        ringInnerRadius = (width / 2 - paddingSize) * 0.65f;

        // Sits brokenMargin + 10 pixels outside the outer edge; with width 1080 and margin 20 that
        // is 310.
        brokenRadius = (width / 2 - paddingSize) + brokenMargin + 10;
        rectF = new RectF(paddingSize, paddingSize, (float) width - paddingSize, (float) width - paddingSize);
        // Works out to a square of half-side ringPointRadius around (width/2, width/2), like
        // rectFBrokenPoint below with its own radius.
        rectFPoint = new RectF(ringOuterRadius - ringPointRadius + paddingSize, ringOuterRadius - ringPointRadius + paddingSize,
                width - paddingSize - (ringOuterRadius - ringPointRadius), width - paddingSize - (ringOuterRadius - ringPointRadius));
        rectFBrokenPoint = new RectF(width / 2 - brokenRadius, width / 2 - brokenRadius, width / 2 + brokenRadius, width / 2 + brokenRadius);
    }

    private void initView(AttributeSet attrs) {
        // Attributes are read by index into R.styleable.ringView: 2 for text size, 0 for the bend
        // offset, 3 for the dot radius.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ringView);

        // 文字大小
        showRateSize = typedArray.getDimension(2, showRateSize);
        showRateSize = showRateSize - 5;

        // Reads the same attribute as showRateSize, so both end equal: with nothing set,
        // showRateSize is 12−5 = 7 and this is (7+5)−5 = 7.
        textPaintFloat = typedArray.getDimension(2, showRateSize + 5);
        textPaintFloat = textPaintFloat - 5;
        paddingSize = 260;
        // 折线拐角偏离
        brokenMargin = typedArray.getDimension(0, brokenMargin);
        // 白点半径
        whitePointRadius = typedArray.getDimension(3, whitePointRadius);
        typedArray.recycle();
        mRes = mContext.getResources();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        new DisplayMetrics();
        windowsWith = mContext.getResources().getDisplayMetrics().widthPixels;
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        preAngle = 90f;
        endAngle = 0f;
        huihuaint = 0f;
        if (colorList != null) {
            for (int i = 0; i < colorList.size(); i++) {
                mPaint.setColor(mRes.getColor(colorList.get(i)));
                mPaint.setStyle(Paint.Style.FILL);
                // With no rateList the sweep keeps its last value, 0 on the first wedge.
                if (rateList != null)
                    endAngle = getAngle(rateList.get(i));
                // useCenter true makes each wedge a filled sector to the center; rates 90 then 180
                // cover 90–180 and 180–360 degrees.
                canvas.drawArc(rectF, preAngle, endAngle, true, mPaint);
                preAngle += endAngle;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Drawn after all wedges so the disc covers their inner part, leaving a band between inner
        // and outer radius.
        if (isRing) {
            drawInner(canvas);
        }
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(getResources().getColor(R.color.c999999));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textPaintFloat);
        //通过StaticLayout来时实现换行
        StaticLayout layout = new StaticLayout(string, textPaint, 500,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // Puts the caption 65 + yuebao pixels left of and 15 above the center, wrapping at 500
        // pixels; nothing is drawn afterwards, so the translation is not undone.
        canvas.translate(circleCenterX - 65 - yuebao, circleCenterY - 15);
        layout.draw(canvas);
    }

    /**
     * 绘制内环 不绘制内环 将画笔颜色改为白色即可
     *
     * @param canvas canvas
     */
    private void drawInner(Canvas canvas) {
        mPaint.setColor(mRes.getColor(R.color.colorF));
        canvas.drawCircle(circleCenterX, circleCenterY, ringInnerRadius, mPaint);
    }

    /**
     * 画饼图中心点位置的白色的点
     *
     * @param canvas 画布
     * @param type   颜色下标
     *               offset 偏移量
     */
    private void drawArcCenterPoint(Canvas canvas, int type, int offset) {
        // Draws one wedge's dot, bent leader line and label; with preAngle at the wedge's start,
        // the anchor lands mid-wedge plus offset degrees.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dip2px(1));
        //饼图上白点的位置计算
        dealPoint(rectFPoint, preAngle, endAngle / 2 + offset, pointList);
        //折线拐角处的点
        dealPoint(rectFBrokenPoint, preAngle, endAngle / 2 + offset, outPointList);

        // Each call appends one point per list and then reads index type, so calls must go 0, 1, 2
        // in order after setShow clears the lists.
        Point point = pointList.get(type);
        Point outPoint = outPointList.get(type);
        mPaint.setColor(mRes.getColor(colorList.get(type)));
        /*根据原点绘制饼图上的白点*/
        canvas.drawCircle(point.x, point.y, whitePointRadius, mPaint);

        /*折线的画点和线*/
        /*
         * point.x和y是小白点的的位置坐标（饼图中线上的白点）
         * outPoint.x和y是拐点的的位置坐标
         * outPoint.x和y是画一个短平线，长度为extendLineWidth
         *
         * */
        float[] pf = new float[8];
        //起始点的坐标
        pf[0] = point.x;
        pf[1] = point.y;
        //中点坐标
        pf[2] = outPoint.x;
        pf[3] = outPoint.y;
        pf[4] = outPoint.x;
        pf[5] = outPoint.y;
        //水平线的经向长度
        if (point.x >= width / 2) {
            //显示文字的画笔
            Paint textPaint = mPaint;
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Right-half labels run the tail rightwards by extendLineWidth (150), left-half labels
            // leftwards, keeping text off the pie.
            pf[6] = outPoint.x + extendLineWidth;
        } else {
            //显示文字的画笔
            Paint textPaint = mPaint;
            textPaint.setTextAlign(Paint.Align.CENTER);
            pf[6] = outPoint.x - extendLineWidth;
        }

        //水平线的纬向宽度
        pf[7] = outPoint.y;
        //显示线的画笔
        mPaint.setColor(mRes.getColor(colorList.get(type)));
        /*绘制线段*/
        canvas.drawLines(pf, mPaint);
        /*线上文字的提示*/
        //显示文字的画笔
        mPaint.setTextSize(showRateSize);
        mPaint.setStyle(Paint.Style.FILL);

        float currentRate = rateList.get(type) * 100f;
        // Degrees to percent: 90 degrees gives 90·100/360 = 25.
        currentRate = currentRate / 360;


        if (type != rateList.size() - 1) {

            huihuaint = huihuaint + currentRate;

            if (point.x >= width / 2) {
                canvas.drawText(stringList.get(type) + " " + StringUtil.Float(currentRate) + "%", pf[6] - 50, pf[7] - 10, mPaint);
            }else {
                canvas.drawText(stringList.get(type) + " " + StringUtil.Float(currentRate) + "%", pf[6] + 50, pf[7] - 10, mPaint);
            }

        } else {
            // 最后一项显示剩余的比例
            float Shengxia = huihuaint;
            // The last label shows what the earlier ones leave of 100, e.g. 25 and 40 before it
            // give 35; if they reach or pass 100 it shows the excess.
            if (100f > Shengxia) {
                Shengxia = 100 - Shengxia;
            } else {
                Shengxia = huihuaint - 100;
            }

            // Text is centered 50 pixels back from the tail end toward the bend and 10 pixels
            // above the line.
            if (point.x >= width / 2) {
                canvas.drawText(stringList.get(type) + " " + StringUtil.Float(Shengxia) + "%", pf[6] - 50, pf[7] - 10, mPaint);
            }else {
                canvas.drawText(stringList.get(type) + " " + StringUtil.Float(Shengxia) + "%", pf[6] + 50, pf[7] - 10, mPaint);
            }
        }
    }

    /**
     * 根据文件给的区间角算出，指定半径的圆弧的各个点的位置
     */
    private void dealPoint(RectF r, float startAngle, float endAngle, List<Point> list) {
        // Builds an arc from startAngle sweeping endAngle on oval r and takes the position at its
        // full length, the arc's end point, rounded to whole pixels.
        Path path = new Path();
        path.addArc(r, startAngle, endAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);

        //coords数组是用来存点的x、y坐标值的
        float[] coords = new float[]{0f, 0f};
        //参数解释，distance：其值在0~length之间，高度：切线矩阵（矩阵的原理性质不在展开）
        //和坐标值（x,y）就这这些
        pathMeasure.getPosTan(pathMeasure.getLength() / 1f, coords, null);
        Log.e("coords:", "x轴:" + coords[0] + " -- y轴:" + coords[1]);

        float x = coords[0];
        float y = coords[1];

        list.add(new Point(Math.round(x), Math.round(y)));
    }


    /**
     * dip转pix
     *
     * @param dip 尺寸
     * @return px
     */
    public int dip2px(float dip) {
        // Adding 0.5 before truncation rounds to nearest: at density 3, 1 dip gives 3.5 → 3 and
        // 1.2 dip gives 4.1 → 4.
        return (int) (dip * dm.density + 0.5f);
    }

    /**
     * pix转dip
     *
     * @param px 尺寸
     * @return dip
     */
    public int px2dip(float px) {
        return (int) (px / dm.density + 0.5f);
    }

    /**
     * Identity: rates are already sweep angles in degrees.
     */
    private float getAngle(float f) {
        return f;
    }

    /**
     * Sets the caption and its extra left shift; both apply on the next draw.
     */
    public void setString(String st, int yuebao) {
        string = st;
        this.yuebao = yuebao;
    }
}
