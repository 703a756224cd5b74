/*
 * Presents a store info menu with three tap targets. The cashier terminal entry opens
 * Agent_CashierTerminalActivity, the branch check entry opens Agent_BranchManagementActivity, and
 * the open-branch entry only shows a toast. Both screen changes use the same slide-left
 * transition. OpenDialog separately shows a single image, loaded by Glide, inside a dialog with a
 * transparent window.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import com.bumptech.glide.Glide;

public class Agent_ShopInfoActivity extends BaseActivity implements View.OnClickListener{

   private TitlebarView titlebarView;
   private LinearLayout o_linear;
   private TextView cashier_terminal_text;
   private TextView OpenBranch;
   private TextView CheckBranches;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agent_activity_shopinfo);
        initView();
        init();

    }
    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        cashier_terminal_text = findViewById(R.id.cashier_terminal_text);
        cashier_terminal_text.setOnClickListener(this);
        OpenBranch = findViewById(R.id.OpenBranch);
        OpenBranch.setOnClickListener(this);
        CheckBranches = findViewById(R.id.CheckBranches);
        CheckBranches.setOnClickListener(this);
    }

    /**
     * When the status_bar_height resource is missing, the id is 0 and the content keeps its
     * original padding and status bar style.
     */
    private void init(){
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this,false);
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(id>0){//浅色状态栏，并按状态栏高度留出顶部间距
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(id),0,0);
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




    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cashier_terminal_text:
                // intent is the base class field, overwritten on each tap.
                intent = new Intent(Agent_ShopInfoActivity.this, Agent_CashierTerminalActivity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animation applies to this
                // transition in place of the default one.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.OpenBranch:

                Toast.makeText(this,"开通分店",Toast.LENGTH_SHORT).show();

                break;
            case R.id.CheckBranches:
                intent =new Intent(Agent_ShopInfoActivity.this,Agent_BranchManagementActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

        }
    }
    private View rootView;
    private ImageView imageView;
    /**
     * image_name is handed straight to Glide's load, so it may be any string Glide can resolve,
     * such as a URL or file path. A new view is inflated on each call, replacing rootView and
     * imageView.
     */
    public void OpenDialog(String image_name) {
        rootView = View.inflate(this, R.layout.dialog_image, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setView(rootView);
        final AlertDialog dialog = alertDialog.create();
        imageView = rootView.findViewById(R.id.imageView);
        Glide.with(this).load(image_name).into(imageView);
        // The window background is made transparent so only the inflated layout shows, without the
        // dialog's default background.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
