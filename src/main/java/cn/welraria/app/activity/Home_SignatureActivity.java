/*
 * Takes a handwritten signature and registers it with the server. Saving writes the drawing to a
 * cache file, compresses it and uploads it to "/Common/Upload" with reply code 1. Case 1 then
 * sends the returned URL to "/Store/AddElectronicSignature" with reply code 2, and case 2 closes
 * the screen on success. Both temporary files are deleted once the upload reply arrives.
 * openDialog builds a failure dialog that only its own button can close.
 */
package cn.welraria.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.R;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.UploadPictureBean;
import cn.welraria.app.util.PictureUtil;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LinePathView;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class Home_SignatureActivity extends BaseActivity implements View.OnClickListener{

    private LinePathView add_content;
    private Button button;
    private Button button_eliminate;
    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    /**
     * URL returned by the upload, sent in the second request.
     */
    private String electronicSignature ="";
    /**
     * Paths of the compressed file and the raw cache file, both deleted in handler case 1.
     */
    private String electronicSignature1 ="";
    private String electronicSignature2 ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_signature);
        initView();
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    private void initView() {
        titlebarView = findViewById(R.id.title);
        o_linear = findViewById(R.id.o_linear);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);
        button_eliminate = findViewById(R.id.button_eliminate);
        button_eliminate.setOnClickListener(this);
        add_content = findViewById(R.id.add_content);
    }

    private void init(){
        statusBarCompat = new StatusBarCompat();
        StatusBarCompat.translucentStatusBar(this,false);
        int  resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            o_linear.setPadding(0,getResources().getDimensionPixelSize(resourceId),0,0);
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
            case R.id.button://保存
                // getTouched() false means nothing was drawn, so no file is saved or uploaded.
                if(!add_content.getTouched()){
                    Toast.makeText(Home_SignatureActivity.this,"没有签名",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // The signature is written to a fixed path in the app's own cache, replacing
                    // the previous capture each time.
                    String signPath = new File(getCacheDir(), "qm.jpg").getPath();
                    add_content.save(signPath, true, 10);
                    // upImage opens the loading dialog before the request. The two paths are
                    // recorded only after it returns, which still happens before the reply in case
                    // 1 runs on this thread.
                    File[] files = {tu.sizeCompressBitmap_new(BitmapFactory.decodeFile(signPath))};
                    upImage(files);
                    electronicSignature1 = files[0].getPath();
                    electronicSignature2 = signPath;
                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(Home_SignatureActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.button_eliminate://清除
                add_content.clear();
                break;
        }
    }

    /**
     * Messages are 0 for error, 1 for the upload reply and 2 for the signature-registration reply.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Toast.makeText(Home_SignatureActivity.this,R.string.app_error,Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
                case 1:
                    ReturnJson object1 = (ReturnJson) msg.obj;
                    // On success with a non-empty URL, the registration request follows and the
                    // dialog stays open for case 2. On failure the message is shown and the dialog
                    // closed. The temp files are deleted in both cases.
                    if(object1.getCode().equals(ActivityResultType.HTTP_Code)){
                        Log.e("123","电子签名的返回："+object1.getData().toString());
                        UploadPictureBean bean1 = new Gson().fromJson(object1.getData().toString(),UploadPictureBean.class);
                        if(bean1.getUrl().length()>0){
                            electronicSignature = bean1.getUrl();
                            query_CountersignElectronicSignature();
                        }
                    }else{
                        Toast.makeText(Home_SignatureActivity.this,object1.getMessage(),Toast.LENGTH_SHORT).show();
                        LoadingDialog.closeDialog(mdialog);
                    }
                    PictureUtil.deleteImage(electronicSignature1,Home_SignatureActivity.this);
                    PictureUtil.deleteImage(electronicSignature2,Home_SignatureActivity.this);
                    break;
                case 2:
                    ReturnJson object2 = (ReturnJson) msg.obj;
                    // The screen finishes only on success, but the server message is shown and the
                    // dialog closed either way.
                    if(object2.getCode().equals(ActivityResultType.HTTP_Code)){
                            finish();
                    }
                    Toast.makeText(Home_SignatureActivity.this,object2.getMessage(),Toast.LENGTH_SHORT).show();
                    LoadingDialog.closeDialog(mdialog);
                    break;
            }
            return false;
        }
    }).get());


    /**
     * The loading dialog opened here is closed by handler case 0, a failed case 1, or case 2.
     */
    private void upImage(File[] files){
        mdialog = LoadingDialog.create(this, "加载中.....");
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("path", "refer/identification");
        String[] str = {"file"};
        data.put("picType", "4");
        tu.uploadImage("/Common/Upload",files,str,data,handler, 1);
    }

    /**
     * The only field sent is the uploaded signature URL.
     */
    private void query_CountersignElectronicSignature(){
        data.clear();
        data.put("ElectronicSignature",electronicSignature);
        tu.interQuery("/Store/AddElectronicSignature",data,handler, 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages and callbacks keeps the handler from acting on this
        // activity after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }



    /**
     * Shows a failure dialog with a transparent window background and the given reason text. Its
     * button clears the canvas and dismisses the dialog.
     */
    public void openDialog(String text) {
        View view = View.inflate(this,R.layout.dialog_realname,null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        //屏蔽物理back的点击事件
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        TextView title_text = view.findViewById(R.id.title);
        title_text.setText("电子签名失败");

        TextView rejected_text = view.findViewById(R.id.rejected_text);
        rejected_text.setText(text);
        TextView button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_content.clear();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
