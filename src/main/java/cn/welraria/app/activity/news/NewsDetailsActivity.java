/*
 * Displays a news item whose title and body come from the "titletext" and "Content" intent extras.
 * onCreate calls initView first to bind the views. init then uses those views to make the status
 * bar translucent, pad the root layout by the status bar height, wire the title bar's back action
 * and fill in the text. The order matters because init reads o_linear, titlebarView and both text
 * views, which are still null until initView has run.
 */
package cn.welraria.app.activity.news;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout o_linear;
    private Button button;
    private TitlebarView titlebarView;
    private TextView titletext;
    private TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetails);
        initView();
        init();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        titletext = findViewById(R.id.titletext);
        content = findViewById(R.id.content);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no status_bar_height dimension. The dark
        // status bar icons and the top padding are therefore applied only when the height can be
        // read; the padding keeps the content from sitting under the translucent bar.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        intent = getIntent();
        content.setText(intent.getStringExtra("Content"));
        titletext.setText(intent.getStringExtra("titletext"));
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.button) {
            finish();

        }
    }
}
