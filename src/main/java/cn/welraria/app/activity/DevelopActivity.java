/*
 * Shows a plain screen whose title-bar back action and single button both close it. It pads the
 * layout below the translucent status bar and reports resume and pause to Baidu Mobile Stats.
 */
package cn.welraria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

public class DevelopActivity extends BaseActivity {
    private LinearLayout linear;
    private TitlebarView title;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_develop);
        linear = findViewById(R.id.linear);
        title = findViewById(R.id.title);
        button = findViewById(R.id.button);
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        // When the platform defines a status bar height, the icons turn dark and the top padding
        // equals that height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
        }
        title.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each StatService.onResume here is matched by StatService.onPause in onPause, so the
        // stats library can time how long the screen is visible.
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
