/*
 * Shows the activity_screen1 layout with the soft keyboard set to pan the window rather than
 * resize it, then calls initView and init in that order, both of which have empty bodies.
 */
package cn.welraria.app.activity.book;

import android.os.Bundle;
import android.view.WindowManager;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;

/**
 * 账簿页面
 */

public class ScreenActivity1 extends BaseActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_screen1);
        initView();
        init();

    }


    public void initView(){

    }
    public void init(){


    }








}
