/*
 * Shows a screen whose title-bar right action reveals the client_relative overlay; tapping
 * client_linear or button hides it again. isOnclick replaces the overlay's click listener each
 * time it is called, so the captured flag decides what the overlay's clickable state becomes on
 * its next tap. The right action passes true and both hide paths pass false.
 */
package cn.welraria.app.agent.activity.branch_management;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.agent.adapter.Agent_TerminalManagementAdapter;
import cn.welraria.app.bean.TerminalManagementBean;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.TitlebarView;

import java.util.List;

public class Agent_CashierTerminalScreenActivity extends BaseActivity implements View.OnClickListener{

  private TitlebarView titlebarView;
  private RelativeLayout o_linear;
  private RelativeLayout client_relative;
  private LinearLayout client_linear;
  private Button button;

    private RecyclerView terminal_recycle;

    private Agent_TerminalManagementAdapter terminalAdapter;
    private List<TerminalManagementBean> terminalManagementBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.agent_activity_cashier_screen);
        initView();
        init();

    }

    private void initView(){
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);

        terminal_recycle = findViewById(R.id.merchant_Recycle);
        client_relative = findViewById(R.id.client_relative);
        client_linear = findViewById(R.id.client_linear);
        client_linear.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);

    }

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
                // Shows the overlay with a listener that keeps it clickable when tapped, so taps
                // on its background stay with the overlay.
                isOnclick(true);
                client_relative.setVisibility(View.VISIBLE);

            }
        });

    }
    /**
     * Attaching a listener makes the view clickable, so while the overlay is visible it consumes
     * taps instead of letting them reach views beneath. When tapped, the listener then sets
     * clickability to isClick, and false lets later taps pass through.
     */
    public void isOnclick(final boolean isClick) {
        client_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setClickable(isClick);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Both ids take the same path: the overlay's listener is swapped for one carrying false,
        // then the overlay is hidden.
        switch (v.getId()){
            case R.id.client_linear:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
            case R.id.button:
                isOnclick(false);
                client_relative.setVisibility(View.GONE);
                break;
        }
    }
}
