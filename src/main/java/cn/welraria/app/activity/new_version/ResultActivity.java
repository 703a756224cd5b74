/*
 * Shows the outcome of a binding step. It reads the "result" string extra: "1" fills the title
 * bar, image, text and button with the success variants, and anything else fills them with the
 * failure ones. Both the title bar's left action and the button close the screen, so the retry
 * label on failure returns to whichever screen started this one.
 */
package cn.welraria.app.activity.new_version;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.view.TitlebarView;

public class ResultActivity extends BaseActivity {

    private ImageView image;
    private TextView text;
    private Button button;
    private TitlebarView titlebarView;
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_new);
        initView();
    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        button = findViewById(R.id.button);
        intent = getIntent();
        result = intent.getStringExtra("result");
        // Any value other than "1" takes the failure branch, an empty string included.
        if(result.equals("1")){
            titlebarView.setTitle("绑定成功");
            image.setImageResource(R.mipmap.pay_success_icon);
            text.setText("绑定成功");
            button.setText("返回");
        }else{
            titlebarView.setTitle("绑定失败");
            image.setImageResource(R.mipmap.pay_fail_icon);
            text.setText("绑定失败");
            button.setText("重新扫描");
        }
        // The listener is the same for both outcomes; only the label set above tells the user what
        // it does.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
