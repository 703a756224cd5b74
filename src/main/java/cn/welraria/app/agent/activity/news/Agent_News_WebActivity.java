/*
 * Shows an article in a WebView, with the title and raw HTML body taken from the "title" and
 * "Content" intent extras. onCreate binds the views, then init pads the header below the
 * translucent status bar and loads the HTML. It also attaches a client that resizes images after
 * each page load and keeps link clicks inside the same WebView. A chrome client drives the
 * progress bar from the load progress.
 */
package cn.welraria.app.agent.activity.news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

public class Agent_News_WebActivity extends BaseActivity implements View.OnClickListener {

    private TitlebarView titlebarView;
    private RelativeLayout o_linear;
    private ProgressBar pg;
    private WebView webview;
    /**
     * Appended to the app's private files directory to build the WebView application cache path in
     * init.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_fg_news1_onclick);
        initView();
        init();
    }
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        webview = findViewById(R.id.webview);
        pg = findViewById(R.id.progressBar);
    }
    private void init()
    {
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        //得到statusBar的高度 并设置头部状态栏的高度
        int statusBarHeight1 = -1;
        // Looks up the platform's status bar height resource; if it is missing (identifier 0), no
        // top padding is added and the light status bar flag is not set.
        int identifier = getResources().getIdentifier("status_bar_height","dimen","android");
        if (identifier > 0) {
            statusBarHeight1 = getResources().getDimensionPixelSize(identifier);
            //设置沉浸式状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the header content from sitting
            // under the translucent status bar.
            o_linear.setPadding(0,statusBarHeight1,0,0);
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
        titlebarView.setTitle(intent.getStringExtra("title"));
        //滚动条风格
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //加载html内容
        webview.loadDataWithBaseURL(null,intent.getStringExtra("Content"), "text/html", "utf-8", null);
        webview.setWebViewClient(new ArticleWebViewClient());
        WebSettings mWebSettings = webview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        //设置进度条
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 hides the bar; any lower value shows it at that value, e.g. 40
                // shows the bar 40% filled.
                if (newProgress == 100) {
                    pg.setVisibility(View.GONE);
                } else {
                    pg.setVisibility(View.VISIBLE);
                    pg.setProgress(newProgress);
                }
            }
        });
        //设置默认的Encode点
        mWebSettings.setDefaultTextEncodingName("UTF-8");

        //不使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //使用localStorage则必须打开
        mWebSettings.setDomStorageEnabled(true);
        //数据库
        mWebSettings.setDatabaseEnabled(true);
        //缓存路径
        String cacheDirPath = getFilesDir().getAbsolutePath()+APP_CACHE_DIRNAME;
        //设置应用缓存路径
        mWebSettings.setAppCachePath(cacheDirPath);
        //开启缓存
        mWebSettings.setAppCacheEnabled(true);
        //刷新页面
        webview.reload();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    /**
     * Runs imgReset after every finished page, and loads each clicked URL in this WebView,
     * returning true so no external app takes it.
     */
    private class ArticleWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();//重置webview中img标签的图片大小

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);//强制在当前WebView中加载url
            return true;
        }
    }

    /**
     * 重置webview中img标签的图片大小
     */
    private void imgReset() {
        // Caps every img at 100% of the page width with automatic height, so wide images shrink to
        // fit while keeping their aspect ratio.
        String jsStrings = "javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{" +
                "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()";
        // Runs the script as a javascript: URL, which works only because init enables JavaScript.
        webview.loadUrl(jsStrings);
    }
}
