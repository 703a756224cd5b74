/*
 * Shows a web page whose address arrives in the "url" extra of the starting intent. The page sits
 * in a WebView under a title bar whose left button closes the screen. A progress bar tracks
 * loading, and links tapped in the page open in the same WebView.
 */
package cn.welraria.app.publicactivity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

public class P_CommonProblem_InfoActivity extends BaseActivity {

    private LinearLayout o_linear;
    private TitlebarView titlebarView;
    private WebView webview;
    private ProgressBar pbProgress;

    /**
     * Replaced in init by the intent extra, which is null when the extra is absent.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_activity_webview);
        initView();
        init();
    }

    private void initView() {
        webview = findViewById(R.id.webview);
        pbProgress = findViewById(R.id.pb_progress);
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when there is no status_bar_height dimension. Only a height that
        // is found pads the content below the translucent bar, and the flag gives the bar dark
        // icons.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resId), 0, 0);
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
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden once a page reports 100. Before that, it is shown and its
                // progress value is updated.
                if (newProgress == 100) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            // Loading the new address in this view and returning true keeps navigation inside this
            // screen, instead of letting the WebView handle the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String u) {
                view.loadUrl(u);
                return true;
            }
        });
        // intent is the field inherited from BaseActivity. The address is read here and loaded
        // only after the settings below are applied.
        intent = getIntent();
        url = intent.getStringExtra("url");

        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(true);        //支持缩放
        // Together these make the page honour its viewport meta tag and open zoomed out, so its
        // full width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true); // 加载图片
        settings.setDefaultTextEncodingName("utf-8"); // 编码
        settings.setLoadsImagesAutomatically(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL); // 设置字体大小
        // Loading comes last, so both clients and all settings are in place before the first page
        // starts.
        webview.loadUrl(url);
    }
}
