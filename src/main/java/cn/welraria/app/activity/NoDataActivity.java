/*
 * Shows a placeholder "no data" screen whose title, picture and message are picked by the "state"
 * string extra of the launching intent. onCreate inflates the layout, initView binds the views and
 * the button listener, and init pads the layout for the translucent status bar. init then turns
 * state "1" to "5" into an index 0 to 4 and calls one of five methods that fill the same views
 * with different content. The bottom button and the title bar's left button both just finish the
 * screen. An unmatched state leaves index at -1, so no fill method runs and the views keep their
 * layout defaults.
 */
package cn.welraria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

/**
 * 暂无数据类
 */

public class NoDataActivity extends BaseActivity implements View.OnClickListener{
    //控件的创建
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button_nodata;
    private TextView text;
    private ImageView image;

    /**
     * Filled from the "state" extra in init; only "1" to "5" select a variant.
     */
    private String state = "";//暂无列表的种类1-为开发中
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, or every findViewById there returns null.
        setContentView(R.layout.activity_nodata);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear_nodata);
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        button_nodata = findViewById(R.id.button_nodata);
        button_nodata.setOnClickListener(this);
    }

    private void init() {
        // statusBarCompat and intent are not declared here, so they are inherited fields.
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(NoDataActivity.this,false);
        // getIdentifier returns 0 when the platform has no such dimension, and the padding step is
        // then skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            int statusHeight=getResources().getDimensionPixelSize(resourceId);
            // The light status bar flag gives dark icons over the translucent bar; the top padding
            // keeps the title bar below it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置标题栏高度
            o_linear.setPadding(0,statusHeight,0,0);
        }
        // Only the left button acts, closing the screen; rightClick is left empty.
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        //1.接收数据
        intent=getIntent();
        state=intent.getStringExtra("state");
        //2.通过一个switch-case来加载数据
        int index = -1;
        switch(state){
            case "1"://开发中
                index = 0;
                break;
            case "2"://暂无账本数据
                index = 1;
                break;
            case "3"://查询无数据
                index = 2;
                break;
            case "4"://暂无数据
                index = 3;
                break;
            case "5"://暂无绑定银行卡
                index = 4;
                break;

        }
        // There is no default branch, so index -1 fills nothing.
        switch (index){
            case 0:
                Developing();
                break;
            case 1:
                NO_Accountbook();
                break;
            case 2:
                No_search();
                break;
            case 3:
                No_Date();
                break;
            case 4:
                No_bound();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // button_nodata is the only view registered with this listener, so every tap here closes
        // the screen.
        switch (view.getId()){
            case R.id.button_nodata:
                finish();
                break;
        }
    }

    //开发中的赋值
    public void Developing(){
        // Only this variant forces the title bar visible; the others leave its visibility as the
        // layout set it.
        titlebarView.setVisibility(View.VISIBLE);
        titlebarView.setTitle("开发中");
        image.setImageResource(R.mipmap.developing_icon);
        text.setText("程序大大正在努力开发中...");
        button_nodata.setOnClickListener(this);
        button_nodata.setText("返回");
    }
    //暂无账本
    public void NO_Accountbook(){
        titlebarView.setTitle("暂无账本");
        image.setImageResource(R.mipmap.no_accountbook_icon);
        text.setText("暂无账本");
        button_nodata.setOnClickListener(this);
        button_nodata.setText("返回");
    }
    //无搜索数据
    public void No_search(){
        titlebarView.setTitle("暂无搜索数据");
        image.setImageResource(R.mipmap.no_search_icon);
        text.setText("暂无搜索数据");
        button_nodata.setOnClickListener(this);
        button_nodata.setText("返回");
    }
    //暂无数据
    public void No_Date(){
        titlebarView.setTitle("暂无数据");
        image.setImageResource(R.mipmap.no_date_icon);
        text.setText("暂无数据");
        button_nodata.setOnClickListener(this);
        button_nodata.setText("返回");
    }

    //暂无绑定银行卡
    public void No_bound(){
        // Looks image and text up again by the same ids initView used, then fills them like the
        // other variants.
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        button_nodata.setOnClickListener(this);
        titlebarView.setTitle("暂无绑定银行卡");
        image.setImageResource(R.mipmap.no_bound_icon);
        text.setText("暂无绑定银行卡");
        button_nodata.setText("返回");
    }
}
