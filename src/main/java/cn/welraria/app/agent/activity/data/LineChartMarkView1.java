/*
 * Popup drawn at a chart point, showing the point's X label through the given formatter and an
 * amount string. It finds the index in yValueList whose string form matches the point's Y value
 * and shows zValueList at that index. If that lookup throws, it rebuilds a display string by
 * comparing the Y text with the entries of zValueList.
 */
package cn.welraria.app.agent.activity.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import cn.welraria.app.R;
import cn.welraria.app.util.StringUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LineChartMarkView1 extends MarkerView {
    private TextView tvDate;
    private TextView tvValue;
    private IAxisValueFormatter xAxisValueFormatter; // x轴
    /**
     * The index found in yValueList is used to read zValueList, so the two are read as parallel
     * lists.
     */
    public ArrayList<Float> yValueList;
    public ArrayList<String> zValueList;

    private Agent_Tow_Fragment1 agent_tow_fragment1;

    /**
     * Two fixed fraction digits; for example 25.6 formats as "25.60".
     */
    DecimalFormat df = new DecimalFormat(".00");

    /**
     * Constructor. Sets up the MarkView with a custom layout resource.
     *
     * @param context             上下文
     * @param xAxisValueFormatter x轴格式
     */
    public LineChartMarkView1(Context context, IAxisValueFormatter xAxisValueFormatter, ArrayList<Float> yValueList, ArrayList<String> zValueList) {
        super(context, R.layout.layout_markview);

        this.xAxisValueFormatter = xAxisValueFormatter;
        tvDate = findViewById(R.id.tv_date);
        tvValue = findViewById(R.id.tv_value);

        this.yValueList = yValueList;
        this.zValueList = zValueList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvDate.setText(xAxisValueFormatter.getFormattedValue(e.getX(), null)); //e.getX()

        try {
            // Matches by string equality, e.g. Y 12.5 gives "12.5". The last matching index wins,
            // and with no match i stays 0, so the first zValueList entry is shown.
            String s = "" + e.getY();
            int i = 0;
            for (int j = 0; j < yValueList.size(); j++) {
                String s1 = yValueList.get(j).toString();
                if (s.equals(s1)) {
                    i = j;
                }
            }
            tvValue.setText("￥" + StringUtil.stringformat(zValueList.get(i))); //返回给用户真正的长度

        } catch (Exception e1) {
            // This text is replaced by the setText at the end of this block.
            tvValue.setText("我的收益：" + df.format(e.getY() * 100) + "%");

            String s = "" + e.getY();
            String s1 = "";
            //判断y轴多个Y值

            if(s.equals("0") || s.equals("0.0") || s.equals("0.00")) { //值为0时直接使用
                s1 = "" + e.getY();

            } else if(s.length() <= 4) { //长度不超过4时完整使用
                s1 = "" + e.getY();

            } else {
                //先截取字符的规定长度
                String s2 = s.substring(0, s.length() - 2);

                for (int j = 0; j < zValueList.size(); j++) {
                    // If the Y text contains the whole entry, the raw Y value is shown.
                    if(s.contains(zValueList.get(j))) {
                        //note的展示值恰好与返回值比较，完全相同，直接使用
                        Log.e("123", "s1->" + s + "    " + zValueList.get(j));
                        //显示真实的y轴value的点
                        s1 = e.getY() + "";

                    } else {
                        // For example, with s "1234.57" and entry "1234.56", "1234." contains s2.
                        // i2 is 4, so s1 becomes "1234" + "." + "56", which is "1234.56". A later
                        // matching entry overwrites an earlier one.
                        if (zValueList.get(j).substring(0, zValueList.get(j).length() - 2).contains(s2)) {
                            Log.e("123", "原始字符：" + zValueList.get(j));
                            Log.e("123", "截取的字符长度：" + s.length());
                            Log.e("123", "截取的字符长度开始的位置：" + (s.length() - 2));
                            Log.e("123", "截取的字符：" + zValueList.get(j).substring(s.length() - 2, s.length()));

                            int i2 = zValueList.get(j).indexOf(".");

                            //舍去的话
                            s1 = s2.substring(0, i2) + "." + zValueList.get(j).substring(i2 + 1, zValueList.get(j).length());
                        }
                    }
                }
            }
            tvValue.setText("￥" + StringUtil.stringformat(s1)); //返回给用户真正的长度
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the popup left by half its width and up by its full height, so it sits centred
        // above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
