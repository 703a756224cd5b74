/*
 * Shows one clerk's details through data binding. The user can reveal the masked password, open
 * ClerkActivity in edit mode with the same bean, or delete the clerk. The bean arrives as the
 * serializable "bean" extra and is read after the views and listeners are set up; the listeners
 * read it only when clicked. Deleting goes through a confirmation dialog that consumes key
 * presses, then calls /Shop/DeleteShop. Its reply reaches the handler as message 1 and is reported
 * with DialogUtil.
 */
package cn.welraria.app.activity.clerkmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityCollector;
import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetShopListBean;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.databinding.ActivityClerkinfoBinding;
import cn.welraria.app.util.DialogUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import java.lang.ref.WeakReference;

public class ClerkInfoActivity extends BaseActivity {
    private ActivityClerkinfoBinding activityClerkinfoBinding;
    private LinearLayout    o_linear;
    private TitlebarView    titlebarView;//titlebar
    private ImageView       ImageView;
    private LinearLayout    ImageViewLinear;
    private TextView        PasswordText;
    private TextView        button;//编辑店员信息

    private GetShopListBean.ItemsBean bean;


    /**
     * Tracks whether PasswordText shows the real password or the mask. It starts false to match
     * the "******" set in onCreate.
     */
    private boolean passwordVisible=false;//密码是否显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout; the bound item is set in onCreate once the bean has
        // been read.
        activityClerkinfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_clerkinfo);
        initView();
        init();

        bean = (GetShopListBean.ItemsBean) getIntent().getSerializableExtra("bean");
        activityClerkinfoBinding.setItemsbean(bean);
        PasswordText.setText("******");
        ActivityCollector.addActivity(this);
    }

    private void initView() {
        titlebarView = findViewById(R.id.title_bar);
        o_linear =  findViewById(R.id.o_linear);
        PasswordText = findViewById(R.id.PasswordText);

        ImageViewLinear = findViewById(R.id.ImageViewLinear);
        ImageViewLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the mask and bean.getPassword() and swaps the eye icon.
                // ImageView is looked up after this listener is set, but before any click can
                // reach it.
                if (passwordVisible){//修改明文
                    PasswordText.setText("******");
                    passwordVisible = false;
                    ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.clerkinfo_close));
                } else {
                    PasswordText.setText(bean.getPassword());
                    passwordVisible = true;
                    ImageView.setImageDrawable(getResources().getDrawable(R.mipmap.clerkinfo_open));
                }
            }
        });

        ImageView = findViewById(R.id.ImageView);
        button = findViewById(R.id.button);
    }

    public void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏文字颜色为深色
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                OpenDialog_Untying();
            }
        });

        //编辑按钮
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClerkInfoActivity.this, ClerkActivity.class);
                // Edit mode "0" makes ClerkActivity prefill its form from this same bean.
                intent.putExtra("ClerkType","0");
                intent.putExtra("bean",bean);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
            }
        });
    }

    /**
     *  解除店员
     *  id	String	店员id
     */
    private void query_DeleteShop() {
        data.clear();
        data.put("ID", bean.getID());
        // Sent as a GET carrying only the clerk ID. The reply comes back as message 1.
        tu.interQuery_Get("/Shop/DeleteShop", data, handler, 1);
    }

    /**
     * 解析数据
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 0 is shown as a failed request. what 1 is the delete result, where success
            // means the code equals ActivityResultType.HTTP_Code.
            switch (msg.what) {
                case 0:
                    Toast.makeText(ClerkInfoActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        DialogUtil.OpenDialog_Delete(ClerkInfoActivity.this, "0", "删除成功", returnJson.getMessage());
                    } else {
                        DialogUtil.OpenDialog_Delete(ClerkInfoActivity.this, "1", "删除失败", returnJson.getMessage());
                    }
                    break;
            }
            // Called after every message, outside the switch, so the loading dialog started by the
            // delete button is closed on both success and failure.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());


    public void OpenDialog_Untying() {//解除店员
        View parent = View.inflate(this, R.layout.dialog_delete_1, null);
        final AlertDialog dialog = (new AlertDialog.Builder(this)).setView(parent).create();
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);//为了不带白边
            dialog.setCanceledOnTouchOutside(false);//使除了dialog以外的地方不能被点击
            // Together with ignoring outside touches, this means only the cancel and delete
            // buttons can close the dialog.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {//拦截所有按键，包括返回键
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            TextView dlg_title = parent.findViewById(R.id.ClerkName); //对话框标题
            // Shows the clerk name in brackets followed by a question mark, for example "[Li]?".
            dlg_title.setText("["+bean.getUserName()+"]?");
            TextView cancel = parent.findViewById(R.id.cancel); //取消按钮
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView delete = parent.findViewById(R.id.delete); //删除按钮
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirmation closes before the loading dialog appears. The handler
                    // closes the loading dialog when the reply arrives.
                    dialog.dismiss();
                    mdialog = LoadingDialog.create(ClerkInfoActivity.this, "加载中.....");
                    query_DeleteShop();
                }
            });
        }
    }
}
