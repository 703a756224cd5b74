/*
 * Shows whether a terminal transfer succeeded, based on two intent extras. "style" picks the
 * operation ("1" issue, "2" return), and "type_ok" equal to "1" means success; every other value
 * shows the failure text. The message and the title bar get the same wording. Both the title bar's
 * left action and the back view close only this screen.
 */
package cn.welraria.app.agent.activity.terminal_management;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

public class AG_ResultActivity extends BaseActivity implements  View.OnClickListener {

    //view
    private TextView text;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;

    //data
    private String style;//1：下发；2：回拨。
    /**
     * Only the exact value "1" counts as success.
     */
    private String type_ok="";//判断是否成功

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ag_result);
        initView();
        init();
    }

    //百度统计
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView(){
        text=findViewById(R.id.text);
        titlebarView=findViewById(R.id.title);
        o_linear=findViewById(R.id.o_linear);
        // back is the only view given a click listener here; onClick handles only its id.
        findViewById(R.id.back).setOnClickListener(this);
    }

    private void init(){

        //状态栏设置
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);//设置状态栏全透明
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        /**
         * 标题栏设置
         */
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        intent=getIntent();
        style=intent.getStringExtra("style");//1：下发；2：回拨。
        type_ok=intent.getStringExtra("type_ok");//返回状态：1、成功，0失败
        // A style other than "1" or "2" leaves the layout's default text and title.
        switch (style){
            case "1":
                // Any type_ok other than "1" takes the failure branch, including "0".
                if(type_ok.equals("1")){
                    //成功
                    text.setText("下发成功");
                    titlebarView.setTitle("下发成功");
                }else{
                    //失败
                    text.setText("下发失败");
                    titlebarView.setTitle("下发失败");
                }
                break;
            case "2":
                if(type_ok.equals("1")){
                    //成功
                    text.setText("回拨成功");
                    titlebarView.setTitle("回拨成功");
                }else{
                    //失败
                    text.setText("回拨失败");
                    titlebarView.setTitle("回拨失败");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                // Closes only this screen, the same as the title bar's left action.
                finish();
                break;
        }
    }
}
