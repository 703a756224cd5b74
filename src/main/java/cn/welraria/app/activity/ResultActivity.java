/*
 * Shows the outcome of an earlier step: the title and two text lines come from intent extras, and
 * the "type" extra picks the icon and what the button does. Types "1" and "5" show the success
 * icon and store "1" through sp.setL_transactionModeType. Types "2", "3", "202" and "203" show the
 * fail icon, and "202" and "203" also relabel the button. On the button, "3" posts AnyEventType(1)
 * and closes only this screen, and "5" posts a MessageEvent before closing. "202" and "203" open a
 * follow-up screen and add this one to ActivityCollector. Every other type closes this screen and
 * calls ActivityCollector.finishAll, as the title bar back and the hardware back key do.
 */
package cn.welraria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.authentication.FaceRecognitionActivity;
import cn.welraria.app.activity.authentication.ShopAttestationActivity1;
import cn.welraria.app.bean.AnyEventType;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 结果页面
 */
public class ResultActivity extends BaseActivity implements View.OnClickListener{
    //控件建立
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private Button button;
    private ImageView image;
    /**
     * text2 is hidden when text1_str is empty, so the second line can never show on its own.
     */
    private TextView text1,text2;

    //类型判断
    private String type = "";
    private String title = "";
    private String text1_str = "";
    private String text2_str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        initView();
        init();
        // Runs after the views and extras are handled, and stores "2" through the inherited
        // sp_agent.
        sp_agent.setIsActivity("2");
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        image = findViewById(R.id.image);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);

        // intent is an inherited field; onClick later overwrites it with the Intent for the next
        // screen.
        intent = getIntent();
        title = intent.getStringExtra("title");
        titlebarView.setTitle(title);
        text1_str = intent.getStringExtra("text1_str");
        text2_str = intent.getStringExtra("text2_str");
        text1.setText(text1_str);
        text2.setText(text2_str);
        // For example, text1_str "" with text2_str "x" shows neither line: text1 is empty and
        // text2 is GONE.
        if (text1_str.length()<=0){
            text2.setVisibility(View.GONE);
        }

        type = intent.getStringExtra("type"); //根据传过来的类型不同，添加数据
        // A type with no case, such as "4", keeps the layout's default icon and button text.
        switch (type){
            case "1":
                // Success types "1" and "5" both write "1" through sp.setL_transactionModeType
                // before the icon is set.
                sp.setL_transactionModeType("1");
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_success_icon));
                break;
            case "2":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_fail_icon));
                break;
            case "3":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_fail_icon));
                break;
            case "5":
                sp.setL_transactionModeType("1");
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_success_icon));
                break;
            case "202":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_fail_icon));
                // For "202" and "203" the button leads to a follow-up screen instead of closing,
                // so its label changes.
                button.setText("人工审核");
                break;
            case "203":
                image.setImageDrawable(getResources().getDrawable(R.mipmap.pay_fail_icon));
                button.setText("人工审核");
                break;
        }

    }

    private void init() {
        statusBarCompat=new StatusBarCompat();
        statusBarCompat.translucentStatusBar(ResultActivity.this,false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            int statusHeight=getResources().getDimensionPixelSize(resourceId);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置标题栏高度
            o_linear.setPadding(0,statusHeight,0,0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                // For type "5", back sends the same OpenShop123 event that the button sends, so
                // subscribers get it either way.
                if(type.equals("5")){
                    EventBus.getDefault().post(new MessageEvent("OpenShop123"));
                }
                finish();
                // finish closes this screen, and finishAll then closes the activities collected in
                // ActivityCollector.
                ActivityCollector.finishAll();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                if (type.equals("3")){

                    // Only this screen closes here, with no finishAll, so the screen below stays
                    // open to receive the AnyEventType(1) post.
                    EventBus.getDefault().post(new AnyEventType(1));
                    finish();

                }else if (type.equals("5")){

                    EventBus.getDefault().post(new MessageEvent("OpenShop123"));

                    finish();
                    ActivityCollector.finishAll();

                }else if (type.equals("202")){
                    // Type "202" opens FaceRecognitionActivity with an empty "type" extra.
                    intent = new Intent(ResultActivity.this, FaceRecognitionActivity.class);
                    intent.putExtra("type", "");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                    // Adds this screen to ActivityCollector, the same collector whose finishAll
                    // the other paths call, and this screen stays open under the new one.
                    ActivityCollector.addActivity(ResultActivity.this);
                }else if (type.equals("203")){

                    intent = new Intent(ResultActivity.this, ShopAttestationActivity1.class);
                    // Type "203" opens ShopAttestationActivity1 and passes it type "202".
                    intent.putExtra("type", "202");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                    ActivityCollector.addActivity(ResultActivity.this);
                }else {
                    finish();
                    ActivityCollector.finishAll();
                }
                break;
        }
    }

    //实体返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The key-up back press closes this screen and all collected ones, and returning true
        // skips the default back handling. Unlike the title bar back, it posts no OpenShop123
        // event for type "5".
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
            finish();
            ActivityCollector.finishAll();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
