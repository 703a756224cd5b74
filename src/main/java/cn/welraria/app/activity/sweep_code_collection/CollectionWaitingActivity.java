/*
 * Runs a scan-to-collect payment: the scanned code is sent with the amount and location to
 * activePay, and the answer either ends the flow or leads to a first status query. That first
 * selectPayState answer (message 2) ends the flow on a final status, or for pending statuses "0"
 * and "3" starts timer0, whose task repeats the query every 3 seconds (message 3) until a final
 * status arrives or 60 ticks pass. Every response comes back through one handler, keyed by
 * msg.what, and each ending opens PaymentSuccessActivity or PaymentFailActivity and finishes this
 * screen. Failure messages are also spoken through BoBao.
 */
package cn.welraria.app.activity.sweep_code_collection;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.ActivityResultType;
import cn.welraria.app.BaseActivity;
import cn.welraria.app.MyApplication;
import cn.welraria.app.R;
import cn.welraria.app.activity.payment.PaymentFailActivity;
import cn.welraria.app.activity.payment.PaymentSuccessActivity;
import cn.welraria.app.bean.ReturnJson_new;
import cn.welraria.app.bean.activePayBean;
import cn.welraria.app.bean.selectPayStateBean;
import cn.welraria.app.service.NoticeReceiver;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.view.LoadingDialog;
import cn.welraria.app.view.TitlebarView;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CollectionWaitingActivity  extends BaseActivity {

    private TitlebarView titlebarView;
    private LinearLayout o_linear;
    /**
     * Payment code sent to activePay, taken from the scanned result in init.
     */
    private String authno;
    private ImageView gif;
    private TextView state_text;
    /**
     * Payment references from the activePay response; empty until then, and every status query
     * sends them back.
     */
    private String refno = "";
    private String traceno = "";

    /**
     * Latest speech engine; each BoBao call replaces it with a new instance.
     */
    private TextToSpeech tts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectionwaiting);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Statistics are reported as an onResume and onPause pair around the time the screen is
        // visible.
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
        gif = findViewById(R.id.gif);
        // SOURCE caching keeps the original GIF data in Glide's disk cache rather than transformed
        // results.
        Glide.with(this).load(R.drawable.goldcoin).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(gif);
        state_text = findViewById(R.id.state_text);
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(this, false);
        // getIdentifier returns 0 when the platform has no such dimension, so the padding and
        // light status bar are applied only when the height can be read.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Top padding equal to the status bar height keeps the content below the translucent
            // bar set up just above.
            o_linear.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }
        titlebarView.setOnViewClick(new TitlebarView.onViewClick() {
            @Override
            public void leftClick() {
                finish();
                // Cancelling here stops polling when the user leaves through the title bar; a
                // later schedule on this timer then throws IllegalStateException, which the
                // handler catches.
                timer0.cancel();
            }

            @Override
            public void rightClick() {
            }
        });


        Uri uri =Uri.parse(getIntent().getStringExtra("result"));
        authno = uri.getQueryParameter("codeno");
        if (authno == null){
            authno = getIntent().getStringExtra("result");
        }
        Log.e("123","扫码返回的值：" + getIntent().getStringExtra("result"));

        query_activePay();
    }

    /**
     * Single timer for status polling; once cancelled it cannot be scheduled again, so polling can
     * run at most once per screen.
     */
    private Timer timer0 = new Timer();
    /**
     * Counts polling ticks; the task gives up at 60, about 180 seconds after polling starts, since
     * the first tick comes after 3 seconds and the rest every 3 seconds.
     */
    private int timerInt = 0;

    /**
     * Same request as query_selectPayState but tagged 3, so the handler treats its answer as a
     * polling tick and does not schedule the timer again.
     */
    private void query_selectPayState1() {
        data.clear();
        data.put("refno", refno);
        data.put("userType", sp.getUserInfo_userType());
        data.put("traceno", traceno);
        Log.e("123", "扫码结果查询发送：" + data.toString());
        tu.interQuery_new("/payApis/selectPayState.ashx", data, handler, 3);
    }

    /**
     * Tagged 2: its answer is the first status check after activePay and decides whether polling
     * starts.
     */
    private void query_selectPayState() {
        data.clear();
        data.put("refno", refno);
        data.put("userType", sp.getUserInfo_userType());
        data.put("traceno", traceno);
        Log.e("123", "扫码结果查询发送：" + data.toString());
        tu.interQuery_new("/payApis/selectPayState.ashx", data, handler, 2);
    }

    /**
     * Starts the flow: amount and coordinates come straight from the intent extras, authno from
     * the scan, and the answer arrives as message 1.
     */
    private void query_activePay() {
        data.clear();
        data.put("amount", getIntent().getStringExtra("receivables"));
        data.put("authno", authno);
        data.put("userType", sp.getUserInfo_userType());
        data.put("lat", getIntent().getStringExtra("Latitude"));
        data.put("lng", getIntent().getStringExtra("Longitude"));
        tu.interQuery_new("/payApis/activePay.ashx", data, handler, 1);
    }

    /**
     * The WeakReference is dereferenced at once, so the Handler receives the callback object
     * itself; messages are handled on the main thread that created this field.
     */
    private Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ReturnJson_new returnJson = null;
            selectPayStateBean selectPayStateBean = null;
            switch (msg.what) {
                // What 0 closes the screen with a generic error toast.
                case 0:
                    finish();
                    Toast.makeText(CollectionWaitingActivity.this, R.string.app_error, Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    returnJson = (ReturnJson_new) msg.obj;
                    // Only the HTTP_Code value counts as a successful call; any other code goes
                    // straight to the fail screen with the server message.
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        Log.e("123", "扫码接口返回：" + returnJson.getData().toString());
                        activePayBean activePayBean = new Gson().fromJson(returnJson.getData().toString(), cn.welraria.app.bean.activePayBean.class);
                        // Stored before respCode is checked, because the status queries sent
                        // afterwards need these references.
                        refno = activePayBean.getRefno();
                        traceno = activePayBean.getTraceno();
                        // Response code "00" means the payment went through at once, so no status
                        // query is sent.
                        if (activePayBean.getRespCode().equals("00")) {
                            LoadingDialog.closeDialog(mdialog);
                            intent = new Intent(CollectionWaitingActivity.this, PaymentSuccessActivity.class);
                            startActivityForResult(intent, 0);
                            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                            finish();
                        } else {
                            //轮询查询
                            query_selectPayState();
                        }
                    } else {
                        intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                        intent.putExtra("message", returnJson.getMessage());
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        finish();
                    }
                    break;
                case 2:
                    returnJson = (ReturnJson_new) msg.obj;
                    Log.e("123", "扫码结果查询返回：" + returnJson.getData().toString());
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        selectPayStateBean = new Gson().fromJson(returnJson.getData().toString(), cn.welraria.app.bean.selectPayStateBean.class);
                        // Status values: "1" paid, "0" and "3" still pending, "2" or anything else
                        // a failure whose message is shown and spoken.
                        switch (selectPayStateBean.getStatus()) {
                            case "1":
                                //支付成功
                                timer0.cancel();//销毁定时器
                                intent = new Intent(CollectionWaitingActivity.this, PaymentSuccessActivity.class);
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                                break;
                            case "0":
                                //等待买家完成付款
                                try {
                                    // First tick 3 seconds from now, then every 3 seconds;
                                    // scheduling this same TimerTask a second time would also
                                    // throw IllegalStateException and be swallowed here.
                                    timer0.schedule(timerTask, 3000, 3000);
                                } catch (IllegalStateException e) {
                                    // The timer was already cancelled because the screen was left.
                                }
                                // The count shown is 0, as the task has not run yet; later ticks
                                // arrive as message 3, which does not change this text.
                                state_text.setText("等待顾客完成付款中..." + timerInt);
                                break;
                            case "3":
                                //等待顾客输入密码
                                try {
                                    timer0.schedule(timerTask, 3000, 3000);
                                } catch (IllegalStateException e) {
                                    // The timer was already cancelled because the screen was left.
                                }
                                state_text.setText("等待顾客输入密码..." + timerInt);
                                break;
                            case "2":
                            default:
                                //其他原因
                                timer0.cancel();//销毁定时器
                                BoBao(selectPayStateBean.getMessage());
                                intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                                intent.putExtra("message", selectPayStateBean.getMessage());
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                                break;
                        }

                    } else {
                        // A failed status call also stops the timer before leaving, so no more
                        // ticks send queries.
                        timer0.cancel();//销毁定时器
                        intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                        intent.putExtra("message", returnJson.getMessage());
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        finish();
                    }
                    break;
                case 3:
                    returnJson = (ReturnJson_new) msg.obj;
                    Log.e("123", "扫码结果查询返回：" + returnJson.getData().toString());
                    if (returnJson.getCode().equals(ActivityResultType.HTTP_Code)) {
                        selectPayStateBean = new Gson().fromJson(returnJson.getData().toString(), cn.welraria.app.bean.selectPayStateBean.class);
                        switch (selectPayStateBean.getStatus()) {
                            case "1":
                                //支付成功
                                timer0.cancel();//销毁定时器
                                intent = new Intent(CollectionWaitingActivity.this, PaymentSuccessActivity.class);
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                                break;
                            // Pending answers from a tick need no action: the running timer sends
                            // the next query.
                            case "0":
                                //等待买家完成付款
                                Log.e("123", "timerIntA:" + timerInt);
                                break;
                            case "3":
                                //等待顾客输入密码
                                Log.e("123", "timerIntB:" + timerInt);
                                break;
                            case "2":
                            default:
                                //其他原因
                                timer0.cancel();//销毁定时器
                                BoBao(selectPayStateBean.getMessage());
                                intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                                intent.putExtra("message", selectPayStateBean.getMessage());
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                                finish();
                                break;
                        }

                    } else {
                        //其他原因
                        intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                        intent.putExtra("message", returnJson.getMessage());
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                        finish();
                    }
                    break;
            }
            return false;
        }
    }).get());

    /**
     * Runs on the timer's background thread once scheduled; each run either ends the flow on
     * timeout or sends one more status query.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            timerInt++;
            Log.e("123", "timerInt:" + timerInt);
            // Example: tick 60 arrives about 180 seconds after polling began and ends the flow
            // with a spoken and displayed "支付超时" instead of a 61st query.
            if (timerInt >= 60) {
                timer0.cancel();//销毁定时器
                BoBao("支付超时");
                intent = new Intent(CollectionWaitingActivity.this, PaymentFailActivity.class);
                intent.putExtra("message", "支付超时");
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                finish();
            } else {
                query_selectPayState1();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers every other way the screen ends; cancelling a timer that is already cancelled has
        // no effect.
        timer0.cancel();//销毁定时器
    }

    //播报
    public void BoBao(final String message) {
        // The engine is built on the application context and initializes asynchronously, so the
        // message is spoken, or handed to NoticeReceiver, only inside onInit.
        tts = new TextToSpeech(MyApplication.getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = tts.setLanguage(Locale.CHINA);
                    // When Chinese is unavailable, the text goes to NoticeReceiver.speakOnline instead,
                    // with "(ba1)" inserted after the first 吧.
                    if (result != TextToSpeech.LANG_AVAILABLE
                            && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                        Log.e("123", "TTS暂不支持该语言的朗读");

                        // indexOf returns -1 when there is no 吧, so before is empty and after is
                        // the whole message; "支付超时" is sent as getFileAddSpace applied to the
                        // empty part, then "(ba1)", then "支付超时".
                        String before = message.substring(0, message.indexOf("吧") + 1);
                        String after = message.substring(message.indexOf("吧") + 1);

                        NoticeReceiver.speakOnline(NoticeReceiver.getFileAddSpace(before) + "(ba1)" + after);
                        // Shut down at once because nothing is spoken on this engine.
                        tts.shutdown();
                    } else {
                        tts.setLanguage(Locale.CHINESE);
                        tts.setPitch(0.81f);//音调
                        tts.setSpeechRate(1.6f);//设置语速1.6
                        if (message.length() > 0) {
                            // Local copy so the listener shuts down this engine even if a later
                            // BoBao call replaces tts.
                            final TextToSpeech engine = tts;
                            engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                @Override
                                public void onStart(String utteranceId) {
                                }

                                @Override
                                public void onDone(String utteranceId) {
                                    engine.shutdown();
                                }

                                @Override
                                public void onError(String utteranceId) {
                                    engine.shutdown();
                                }
                            });
                            HashMap<String, String> params = new HashMap<>();
                            // The utterance id makes the engine report onDone and onError for this
                            // speak call, which is where the engine is shut down.
                            params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "bobao");
                            // QUEUE_FLUSH drops anything still queued on this engine before
                            // speaking.
                            engine.speak(message, TextToSpeech.QUEUE_FLUSH, params);
                        } else {
                            // An empty message is only logged, and the engine is released without
                            // speaking.
                            Log.e("123", message);
                            tts.shutdown();
                        }
                    }
                }else {

                    // Initialization failed, so the text goes to NoticeReceiver with the same 吧
                    // split as the missing-language branch.
                    String before = message.substring(0, message.indexOf("吧") + 1);
                    String after = message.substring(message.indexOf("吧") + 1);
                    NoticeReceiver.speakOnline(NoticeReceiver.getFileAddSpace(before) + "(ba1)" + after);
                    tts.shutdown();
                }
            }
        });
    }
}
