/*
 * Opens the parent's web page screen and, when a "title" extra is given, sets it on the title bar;
 * without it the title bar is left as the parent set it.
 */
package cn.welraria.app.activity;

import android.os.Bundle;

import cn.welraria.app.R;
import cn.welraria.app.publicactivity.P_CommonProblem_InfoActivity;
import cn.welraria.app.view.TitlebarView;

/**
 * 网页页面（协议、下载页、活动链接）：extra "url" 为网页地址，"title" 为标题。
 * 网页的加载与常见问题详情页相同，这里只另设标题。
 */
public class WebViewActivity extends P_CommonProblem_InfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((TitlebarView) findViewById(R.id.title)).setTitle(title);
        }
    }
}
