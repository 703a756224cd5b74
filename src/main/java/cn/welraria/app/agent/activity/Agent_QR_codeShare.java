/*
 * Shows the agent's nickname and mobile number under a QR code, and lets the user save the QR
 * image. On creation it opens a loading dialog and requests the about-us data. The handler parses
 * the reply, encodes its download URL into a 600 by 600 bitmap, shows it and closes the dialog.
 * The save button acts only once that bitmap exists, so the field serves as the ready flag between
 * the request and the click.
 */
package cn.welraria.app.agent.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.util.DonwloadSaveImg;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.ZXingUtils;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.google.gson.Gson;

/**
 * 推广二维码：扫码下载APP，注册时填写推荐人（本代理商手机号）
 */
public class Agent_QR_codeShare extends BaseActivity implements View.OnClickListener {
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    private ImageView image;
    private TextView text1, text2;
    private Button button;
    /**
     * Stays null until a successful reply is parsed. onClick uses null to tell the user the code
     * is not ready yet.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_activity_qr_codeshare);
        initView();
        init();
        // The dialog is created before the request so that the handler, which closes it for every
        // message, has one to close.
        mdialog = LoadingDialog.create(this, "加载中.....");
        query_AboutUs();
    }

    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        image = findViewById(R.id.image);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // Looks up the status bar height by resource name. When it is found, the top padding moves
        // the content below the translucent bar and the light-status-bar flag darkens the bar's
        // icons.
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
        text1.setText(sp.getUserInfo_nickName());
        text2.setText("推荐人：" + sp.getUserInfo_userMobile());
    }

    //APP下载地址
    private void query_AboutUs() {
        // data is an inherited map shared by requests, so it is cleared first to drop parameters
        // left from earlier ones.
        data.clear();
        data.put("type", "0");
        // The last argument is the message code that the handler expects for this reply. The
        // handler treats code 0 as a failure and shows a toast.
        tu.interQuery_Get("/User/GetAboutUs", data, handler, 1);
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Agent_QR_codeShare.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ReturnJson returnJson = (ReturnJson) msg.obj;
                    // Data is parsed only when checkCode accepts the reply. A rejected reply
                    // leaves bitmap null, so saving keeps showing the not-ready toast.
                    if (tu.checkCode(Agent_QR_codeShare.this, returnJson)) {
                        AboutUsBean bean = new Gson().fromJson(returnJson.getData().toString(), AboutUsBean.class);
                        // The bitmap is always generated at 600 by 600 px, whatever the
                        // ImageView's size.
                        bitmap = ZXingUtils.createQRImage(bean.getDownloadUrl(), 600, 600, null);
                        image.setImageBitmap(bitmap);
                    }
                    break;
            }
            // Runs for every message code, so the dialog closes after failure as well as success.
            LoadingDialog.closeDialog(mdialog);
            // Returning false lets the Handler's own handleMessage run as well. This handler does
            // not override it, so that call does nothing.
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button) {
            if (bitmap == null) {
                Toast.makeText(this, "二维码生成中，请稍后再试", Toast.LENGTH_SHORT).show();
            } else {
                DonwloadSaveImg.SavePictures(this, bitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops a late reply from touching views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
