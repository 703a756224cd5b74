/*
 * Shows the result of a terminal unbind, based on the "state" and "message" extras of the
 * launching Intent. State "1" sets a success title, icon and a "返回" button; state "2" sets a
 * failure title, icon and a "重新解绑" label. Both the title bar's left action and the button finish
 * this screen and then call ActivityCollector.finishAll.
 */
package cn.welraria.app.publicactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.view.TitlebarView;

public class P_Terminal_StateActivity extends BaseActivity {
    private TitlebarView titlebarView;
    private ImageView image;
    private TextView text;
    private Button button;

    private String state = "";
    private String message = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_terminal_state);

        initView();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
                // finishAll runs after finish, so leaving this result screen also closes every
                // activity the collector tracks.
                ActivityCollector.finishAll();
            }

            @Override
            public void rightClick() {

            }
        });

        image = findViewById(R.id.image);
        text = findViewById(R.id.text);
        button = findViewById(R.id.button);
        intent = getIntent();
        state = intent.getStringExtra("state");
        message = intent.getStringExtra("message");
        // A state other than "1" or "2" leaves the layout's own title, image, text and button
        // label in place.
        switch (state) {
            case "1"://解绑成功
                titlebarView.setTitle("解绑成功");
                image.setImageResource(R.mipmap.pay_success_icon);
                text.setText(message);
                button.setText("返回");
                break;
            case "2":
                titlebarView.setTitle("解绑失败");
                image.setImageResource(R.mipmap.pay_fail_icon);
                text.setText(message);
                button.setText("重新解绑");
                break;
        }
        // The button takes the same action in both states: finish this screen, then finishAll.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ActivityCollector.finishAll();
            }
        });

    }
}
