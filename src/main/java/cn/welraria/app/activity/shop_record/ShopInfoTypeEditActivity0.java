/*
 * Shows the activity_shopinfo_edit0 layout when created; it reads no extras and sends no requests.
 */
package cn.welraria.app.activity.shop_record;

import android.os.Bundle;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;

/**
 * 分店申请编辑页面
 */
public class ShopInfoTypeEditActivity0 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo_edit0);
    }


}
