/*
 * Lets the user rename a terminal and passes the new name back to the caller. initView reads the
 * serialized terminal bean, shows its current name as the hint, and limits input with emojiFilter
 * and a 6-character length filter. A tap on the button sends the terminal id and the typed name as
 * a what 1 request. When the reply passes tu.checkCode, the activity sets result 110 with a
 * terminalName extra and finishes; TerminalInfoActivity reads that extra to update its name text.
 */
package cn.welraria.app.activity.terminal_management;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.GetTerminalTypeList;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;

import java.lang.ref.WeakReference;

/**
 * 终端名称修改
 */

public class TerminalInfoChangActivity extends BaseActivity implements View.OnClickListener
{

    private TitlebarView titlebarView;//标题栏
    private RelativeLayout o_linear;
    private EditText terminal_name;
    private GetTerminalTypeList.ItemsBean terminalBean;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terminalinfo_chang);
        initView();
        init();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reports page resume to Baidu Mobile Stats; it is paired with StatService.onPause.
        StatService.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPause(this);
    }

    private void initView()
    {
        intent = getIntent();
        // The hint and the rename request both dereference this bean, so the caller must supply
        // the "bean" extra.
        terminalBean = (GetTerminalTypeList.ItemsBean) intent.getSerializableExtra("bean");
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        terminal_name = findViewById(R.id.terminal_name);
        terminal_name.setHint(terminalBean.getName());
        //表情过滤与长度限制
        InputFilter[] filters = new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(6)};
        terminal_name.setFilters(filters);
    }

    private void init()
    {

        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick()
        {
            @Override
            public void leftClick()
            {
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller,
                // which checks only for 110, keeps the old name.
                finish();
            }

            @Override
            public void rightClick()
            {

            }
        });

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.button:
                // Empty input is rejected here, and the length filter caps input at 6, so only
                // names of 1 to 6 characters are sent.
                if(terminal_name.getText().toString().length()<=0){
                    Toast.makeText(this,"请输入终端名称",Toast.LENGTH_SHORT).show();
                }else{
                    mdialog = LoadingDialog.create(this, "加载中.....");
                    query_DeviceBinding();
                }
                break;
        }
    }
    //修改终端名称
    private void query_DeviceBinding()
    {
        // Clears the shared request map so keys from earlier calls are not sent again.
        data.clear();
        data.put("TerminalId", terminalBean.getID());
        data.put("TerminalName", terminal_name.getText().toString());
        tu.interQuery("/Terminal/UpTerminals", data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            ReturnJson returnJson;
            switch (msg.what)
            {
                case 0://失败
                    Toast.makeText(TerminalInfoChangActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson) msg.obj;
                    // checkCode decides success; on failure the activity stays open and only the
                    // loading dialog closes.
                    if (tu.checkCode(TerminalInfoChangActivity.this, returnJson))
                    {
                        intent = new Intent();
                        intent.putExtra("terminalName", terminal_name.getText().toString());
                        setResult(110, intent);
                        finish();
                    }
                    break;
            }
            // Runs for every message, including failure, so the loading dialog closes whatever the
            // outcome.
            LoadingDialog.closeDialog(mdialog);
            return false;
        }
    }).get());

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops pending messages so a late reply cannot set a result or call finish after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
