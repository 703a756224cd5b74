/*
 * Lets the user pick bounds for purchase amount and purchase count from two rows of three preset
 * ranges, or clear them. Tapping a preset writes its minimum and maximum into the texts of two
 * buttons for that row. Finishing, by the done button or the back arrow, returns those four texts
 * to the list screen as extras with result code 99.
 */
package cn.welraria.app.activity.mvp_managemen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.adapter.MVP_ScreenAdapter;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：筛选
 *
 */

public class MVP_ScreenActivity extends BaseActivity implements View.OnClickListener{

    private TitlebarView titlebarView;
    private RelativeLayout line;
    private RecyclerView screen_recycle_1, screen_recycle_2;
    private MVP_ScreenAdapter mvp_screenAdapter;
    private List<String> list;
    private Button number_1,number_2,frequency_1,frequency_2;
    private StaggeredGridLayoutManager gridLayoutManager;

    private Button button_1,button_2;

    /**
     * Each pair is both a preset label and the bounds it writes, but the open-ended labels t5 and
     * c5 are text only. Their click writes a hard-coded lower bound and an empty upper bound
     * instead.
     */
    private String t1="10",t2="100",t3="100",t4="500",t5 = "500以上";
    private String c1="10",c2="50",c3="50",c4="300",c5 = "300以上";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_screen);
        initView();
        init();
    }

    //初始化
    private void initView(){
        titlebarView = findViewById(R.id.title);
        line = findViewById(R.id.line);
        screen_recycle_1 = findViewById(R.id.screen_recycle_1);
        screen_recycle_2 = findViewById(R.id.screen_recycle_2);

        // These four buttons hold the chosen bounds as text, and activity_finish returns exactly
        // what they show.
        number_1 = findViewById(R.id.number_1);
        number_2 = findViewById(R.id.number_2);
        frequency_1 = findViewById(R.id.frequency_1);
        frequency_2 = findViewById(R.id.frequency_2);
        button_1 = findViewById(R.id.button_1);
        button_1.setOnClickListener(this);
        button_2 = findViewById(R.id.button_2);
        button_2.setOnClickListener(this);
    }

    private void init(){
        //颜色
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int resourseId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourseId>0){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            line.setPadding(0,getResources().getDimensionPixelSize(resourseId) , 0, 0);
        }
        //标题栏
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // The back arrow also goes through activity_finish, so leaving this way still
                // returns 99 and the list screen reloads with the current bounds.
                activity_finish();
            }

            @Override
            public void rightClick() {

            }
        });

        list = new ArrayList<>();
        list.clear();
        // Labels read "10 - 100", "100 - 500" and "500以上"; positions 0 to 2 match the switch in
        // the click listener below.
        list.add(t1+" - "+t2);
        list.add(t3+" - "+t4);
        list.add(t5);

        screen_recycle_1.setHasFixedSize(true);
        // Three columns, so the three presets share one row.
        gridLayoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        screen_recycle_1.setLayoutManager(gridLayoutManager);
        mvp_screenAdapter=new MVP_ScreenAdapter(this,list);
        mvp_screenAdapter.setOnItemClickLitener(new MVP_ScreenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                switch (position){
                    case 0:
                        number_1.setText(t1);
                        number_2.setText(t2);
                        break;
                    case 1:
                        number_1.setText(t3);
                        number_2.setText(t4);
                        break;
                    case 2:
                        number_1.setText("500");
                        number_2.setText("");
                        break;
                }

            }
        });
        screen_recycle_1.setAdapter(mvp_screenAdapter);

        // The field now points at a new list for the count presets; the amount adapter was given
        // the earlier list object and keeps using it.
        list = new ArrayList<>();
        list.clear();
        list.add(c1+" - "+c2);
        list.add(c3+" - "+c4);
        list.add(c5);

        screen_recycle_2.setHasFixedSize(true);
        gridLayoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        screen_recycle_2.setLayoutManager(gridLayoutManager);
        mvp_screenAdapter=new MVP_ScreenAdapter(this,list);
        mvp_screenAdapter.setOnItemClickLitener(new MVP_ScreenAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                switch (position){
                    case 0:
                        frequency_1.setText(c1);
                        frequency_2.setText(c2);
                        break;
                    case 1:
                        frequency_1.setText(c3);
                        frequency_2.setText(c4);
                        break;
                    case 2:
                        // As with amounts, the open-ended count preset sets 300 as minimum and
                        // leaves the maximum empty.
                        frequency_1.setText("300");
                        frequency_2.setText("");
                        break;
                }

            }
        });
        screen_recycle_2.setAdapter(mvp_screenAdapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.button_1: // 重置

                number_1.setText("");
                number_2.setText("");
                frequency_1.setText("");
                frequency_2.setText("");

                // Rerunning init rebuilds both preset lists and adapters and re-registers the
                // title listener, on top of the cleared texts.
                init();

                break;
            case R.id.button_2: // 完成

                activity_finish();

                break;
        }
    }

    //需要返回的值
    public void activity_finish(){
        // Texts go back unchecked, and are empty when no preset was tapped or after reset; the
        // list screen reads 99 as a filter result.
        intent = new Intent();
        intent.putExtra("shoppingAmountMin",number_1.getText().toString());   //购物金额最小值
        intent.putExtra("shoppingAmountMax",number_2.getText().toString());   //购物金额最大值
        intent.putExtra("shoppingNumberMin",frequency_1.getText().toString());   //购物额次数最小值
        intent.putExtra("shoppingNumberMax",frequency_2.getText().toString());   //购物额次数最大值

        setResult(99, intent);
        finish();
    }
}
