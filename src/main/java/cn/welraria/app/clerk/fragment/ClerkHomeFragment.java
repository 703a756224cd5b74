/*
 * Shows the clerk's home tab. On every resume it sends two requests through tu.interQuery: a
 * version check (what 2) and a home summary (what 1). Replies come back to the single handler,
 * where message.what chooses the branch. The summary fills the day's totals, the image banner and
 * the scrolling list of recent receipts; a version mismatch opens a dialog that cannot be
 * cancelled. A broadcast receiver set up in init turns notice broadcasts into what 4, and that
 * text is spoken through Android TextToSpeech. The in-app update path (showUpdateDialog, listener,
 * MyContentObserver) queues an APK download, shows its percentage through what 5, and opens the
 * installer when it completes.
 */
package cn.welraria.app.clerk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welraria.app.R;
import cn.welraria.app.activity.DevelopActivity;
import cn.welraria.app.bean.ReturnJson;
import cn.welraria.app.bean.get.AboutUsBean;
import cn.welraria.app.clerk.ClerkBaseFragment;
import cn.welraria.app.clerk.activity.ClerkAccountBookActivity;
import cn.welraria.app.clerk.activity.ClerkNewsActivity;
import cn.welraria.app.clerk.activity.ClerkQRCodeReceivablesActivity;
import cn.welraria.app.clerk.activity.ClerkReceivablesActivity;
import cn.welraria.app.clerk.bean.ClerkHomeFragmentBean;
import cn.welraria.app.clerk.constant.ClerkConstant;
import cn.welraria.app.clerk.view.ClerkScrollTextView;
import cn.welraria.app.util.GlideImageLoader;
import cn.welraria.app.util.StatusBarCompat;
import cn.welraria.app.util.StringUtil;
import cn.welraria.app.util.VersionUtil;
import cn.welraria.app.util.updat.UpdateManage;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * tu, sp, data and statusBarCompat are not declared here, so they come from ClerkBaseFragment.
 * data is one shared request map that each query method clears and refills.
 */
public class ClerkHomeFragment extends ClerkBaseFragment implements View.OnClickListener {
    private LinearLayout scan_linear;//扫一扫
    private LinearLayout refund_linear;//退款
    private LinearLayout ll_clerk_home;

    private ImageView news_image;
    private LinearLayout o_layout;
    private Button home_account_book_button;
    /**
     * Every click branch overwrites this field, and it is only used between building the Intent
     * and starting it.
     */
    private Intent intent;

    private Banner home_banner;
    private List<String> images;

    private TextView text1;
    private TextView text2;
    private TextView text3;

    private LinearLayout paymentCode_linear;

    private ClerkScrollTextView onescroll;
    /**
     * Starts as an empty list in init. It is replaced only when a home reply carries at least one
     * receipt.
     */
    private List<ClerkHomeFragmentBean.RecentReceiptsBean> scrollTextBeanList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View layout = inflater.inflate(R.layout.clerk_fg_zero, container, false);
        initView(layout);
        return layout;
    }

    @Override
    public void onResume() {   //Fragment的生命周期
        super.onResume();
        // Both requests go out on every resume, so the totals refresh after a pushed screen
        // closes, and the version check (with its dialog) runs again each time.
        query_AboutUs();
        query_Home();
    }

    private void initView(View view) {
        o_layout = view.findViewById(R.id.one_layout);

        home_banner = view.findViewById(R.id.home_banner);

        onescroll = view.findViewById(R.id.one_scroll);

        home_account_book_button = view.findViewById(R.id.home_account_book_button);//流水记录
        home_account_book_button.setOnClickListener(this);

        scan_linear = view.findViewById(R.id.scan_linear);//扫一扫
        scan_linear.setOnClickListener(this);
        news_image = view.findViewById(R.id.news_image);//消息通知
        news_image.setOnClickListener(this);
        refund_linear = view.findViewById(R.id.refund_linear);//退款
        refund_linear.setOnClickListener(this);
        paymentCode_linear = view.findViewById(R.id.paymentCode_linear);//收款码
        paymentCode_linear.setOnClickListener(this);
        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);
        ll_clerk_home = view.findViewById(R.id.ll_clerk_home);
        // Hidden from the moment the view is built; nothing in this class makes it visible.
        ll_clerk_home.setVisibility(View.GONE);

        init();
    }

    private void init() {
        statusBarCompat = new StatusBarCompat();
        statusBarCompat.translucentStatusBar(getActivity(), false);
        // An id of 0 means the platform has no status_bar_height dimension. In that case both the
        // light status bar flag and the top padding are skipped.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The padding equals the status bar height, so content starts below the translucent
            // bar. For example, 24dp at density 3 gives 72px.
            o_layout.setPadding(0, getResources().getDimensionPixelSize(resourceId), 0, 0);
        }

        scrollTextBeanList = new ArrayList<>();


        // Does not speak by itself. It forwards the notice text through handler as what 4, so the
        // speech is handled in the handler's single switch.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("cn.welraria.app.NOTICE_STATUS")) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = intent.getStringExtra("message");
                    handler.sendMessage(msg);//广播接收者接收到后，发送给主线程
                }
            }
        };

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.welraria.app.NOTICE_STATUS");
        // Because a permission is passed here, only senders holding that permission reach this
        // receiver. onDestroy unregisters it.
        getContext().registerReceiver(mReceiver, intentFilter, "cn.welraria.app.permission.NOTICE_STATUS", null);


    }

    private BroadcastReceiver mReceiver;

    @Override
    public void onClick(View v) {
        // Each branch opens one screen with the same slide animation. The refund entry opens
        // DevelopActivity.
        switch (v.getId()) {
            case R.id.scan_linear:
                intent = new Intent(getActivity(), ClerkReceivablesActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.home_account_book_button:
                intent = new Intent(getActivity(), ClerkAccountBookActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.news_image:
                intent = new Intent(getActivity(), ClerkNewsActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.refund_linear:
                intent = new Intent(getActivity(), DevelopActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.paymentCode_linear:
                intent = new Intent(getActivity(), ClerkQRCodeReceivablesActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for version info, sending the user id with type "0" and versionType "1". The
     * reply arrives in the handler as what 2.
     */
    private void query_AboutUs() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());
        data.put("type", "0");
        data.put("versionType", "1");
        Log.e("123", "关于我们发送：" + data.toString());
        tu.interQuery("/Shop/System/AboutUs.ashx", data, handler, 2);
    }

    /**
     * Sends the clerk id and a device id built by tu.createDeviceUUID. The reply arrives as what
     * 1.
     */
    private void query_Home() {
        data.clear();
        data.put("userId", sp.getUserInfo_id());//收银员的ID
        data.put("deviceID", tu.createDeviceUUID(getActivity()));
        Log.e("123", "首页的发送：" + data.toString());
        tu.interQuery(ClerkConstant.CLERKHOMEASHX, data, handler, 1);
    }

    private Handler handler = new Handler(new WeakReference<Handler.Callback>(message -> {
        // A reply that arrives after the tab has left its screen (e.g. the screen was turned) is dropped.
        if (getActivity() == null) {
            return false;
        }
        // Message codes: 0 is a request error, 1 the home reply, 2 the version reply, 4 a notice
        // to speak, 5 download progress.
        switch (message.what) {
            case 0:
                Toast.makeText(getActivity(), R.string.app_error, Toast.LENGTH_SHORT).show();
                break;
            case 1://首页的返回
                ReturnJson returnJson = (ReturnJson) message.obj;
                Log.e("123", "getCode=======" + returnJson.getCode() + "=======getMessage---" + returnJson.getMessage());
                // Nothing on screen changes unless checkCode accepts the reply, so the previous
                // values stay shown.
                if (tu.checkCode(getActivity(), returnJson)) {
                    Log.e("123", "首页的返回：" + returnJson.getData().toString());
                    ClerkHomeFragmentBean clerkHomeFragmentBean = new Gson().fromJson(returnJson.getData().toString(), ClerkHomeFragmentBean.class);
                    // For example, tradingCapacity 3 gives "今日交易3笔,共计(元)". The amount goes into
                    // text2 and the amount actually received into text3.
                    text1.setText("今日交易" + clerkHomeFragmentBean.getTradingCapacity() + "笔,共计(元)");
                    text2.setText(StringUtil.StringDecimalFormat(Double.valueOf(clerkHomeFragmentBean.getTotalAmount())));
                    text3.setText("实收金额" + StringUtil.stringformat(clerkHomeFragmentBean.getRealAmount()) + "元");
                    // The banner is rebuilt from the new list on every home reply.
                    LunBo(clerkHomeFragmentBean.getBroadcastManagements());
                    // A non-empty list replaces the stored one and restarts scrolling. An empty
                    // list only hides the view; the old list stays in the field.
                    if (clerkHomeFragmentBean.getRecentReceipts().size() > 0) {
                        scrollTextBeanList = clerkHomeFragmentBean.getRecentReceipts();
                        onescroll.setList(scrollTextBeanList);
                        onescroll.startScroll();
                        onescroll.setVisibility(View.VISIBLE);
                    } else {
                        onescroll.setVisibility(View.GONE);
                    }
                }
                break;
            case 2://关于我们返回
                ReturnJson returnAboutUs = (ReturnJson) message.obj;
                if (tu.checkCode(getActivity(), returnAboutUs)) {
                    Log.e("123", "关于我的返回：" + returnAboutUs.getData().toString());
                    final AboutUsBean aboutUsBean = new Gson().fromJson(returnAboutUs.getData().toString(), AboutUsBean.class);
                    // An empty local version name is treated as a failed check, so the server
                    // version is never compared.
                    if (VersionUtil.getVersionName(getContext()).equals("")) {
                        Toast.makeText(getContext(), "检测版本失败", Toast.LENGTH_SHORT).show();
                    } else {
                        // Plain string comparison: any difference, older or newer, opens the
                        // dialog. For example, "1.2.0" against "1.2.1" does.
                        if (!aboutUsBean.getVersionNumber().equals(VersionUtil.getVersionName(getContext()))) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                            // With cancelling off and the key listener below, the dialog offers
                            // only the positive button as a way out.
                            alertDialogBuilder.setCancelable(false);
                            alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                                    // 屏蔽返回键
                                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            alertDialogBuilder.setTitle("更新")
                                    .setMessage("检测到新版本，是否跳转到浏览器进行更新？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Hands the server's download URL to
                                            // UpdateManage.openBrowser instead of downloading
                                            // inside the app.
                                            UpdateManage.openBrowser(getContext(), aboutUsBean.getDownloadUrl());

                                        }
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }
                break;
            case 4:
                String strReceive_msg = message.obj.toString();
                Log.e("123", strReceive_msg);
                // The previous engine is shut down before a new one is made, so at most one engine
                // is held per notice.
                if (this.tts != null) {
                    this.tts.shutdown();
                }
                // TextToSpeech starts asynchronously, so the language and speak call can only run
                // in onInit, once the engine reports SUCCESS.
                tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int i) {
                        if (i == TextToSpeech.SUCCESS) {
                            tts.setLanguage(Locale.CHINESE);
                            if (strReceive_msg.length() > 0) {
                                // QUEUE_FLUSH drops anything this engine still had queued and
                                // speaks the new text at once.
                                tts.speak(strReceive_msg, TextToSpeech.QUEUE_FLUSH, null);
                            } else {
                                Log.e("123", strReceive_msg);
                            }
                        }
                    }
                });
                break;
            case 5:
                // Sent by MyContentObserver. update_num is assigned in showUpdateDialog before any
                // download can start.
                final String progress = (String) message.obj;
                this.update_num.setText(progress);
                break;
            default:
                break;
        }
        return false;
    }).get());


    @Override
    public void onDestroy() {
        // The receiver, the download observer and the speech engine are released before
        // super.onDestroy.
        EventBus.getDefault().unregister(this);//解除绑定
        if (mReceiver != null) {
            getContext().unregisterReceiver(mReceiver);
        }
        if (contentObserver != null && getActivity() != null) {
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
        }
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
        // Drops any queued replies so that none of them runs against the destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Turns each item's image path into a list of URLs, in server order, and shows them in an
     * auto-playing banner. The banner swipes by hand and changes every 4000 ms.
     */
    public void LunBo(List<ClerkHomeFragmentBean.BroadcastManagementsBean> list) {
        images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).getImagePath());
        }
        // 1 and 6 are passed through to the banner library unchanged.
        home_banner.setBannerStyle(1);
        home_banner.setImageLoader(new GlideImageLoader());
        home_banner.setIndicatorGravity(6);//位置
        //设置是否允许手动滑动轮播图
        home_banner.setViewPagerIsScroll(true);
        //设置是否自动轮播
        home_banner.isAutoPlay(true);
        //设置轮播时间
        home_banner.setDelayTime(4000);
        //设置图片网址或地址的集合
        home_banner.setImages(images)
                .setOnBannerListener(new OnBannerListener() {
                    // Left empty, so tapping a banner image does nothing.
                    @Override
                    public void OnBannerClick(int position) {
                    }
                });
        // Must come after all the settings, because start() applies them and begins auto-play.
        home_banner.start();
    }


    private DownloadManager mDownloadManager;
    /**
     * The DownloadManager id of the most recent download. MyContentObserver reads it to query
     * progress.
     */
    private long mId;
    /**
     * The update dialog from showUpdateDialog. The observer dismisses it when progress reaches
     * 100.
     */
    private android.support.v7.app.AlertDialog mDialog1;
    private TextToSpeech tts;
    private TextView update_num;
    /**
     * Replaced on every download click. The old one is unregistered first, so only one observer
     * reports progress.
     */
    private MyContentObserver contentObserver;

    /**
     * 百度语音直接播报文字内容
     */
    public void speakOnline(String speakString) {
        // 获取单例对象
        SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(getActivity());
        // 设置App ID
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        // 设置API_KEY、SECRET_KEY
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        // 授权检测接口
        mSpeechSynthesizer.auth(TtsMode.ONLINE);
        // 发音人（在线引擎）
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 语速
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "4");
        // 音调
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // 设置Mix模式的合成策略
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        // 初始化合成引擎
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        mSpeechSynthesizer.speak(speakString);
    }


    /**
     * Builds a custom dialog 255dp wide with a 255:356 shape. For example, at density 2: width
     * 510px, height 510*356/255 = 712px. Multiplying before dividing keeps the integer result
     * exact.
     */
    private void showUpdateDialog(final AboutUsBean aboutUsBean) {
        int width = tu.dp2px(getContext(), 255);
        android.support.v7.app.AlertDialog.Builder ab = new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.AlertDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_update, null);
        ab.setView(view);
        mDialog1 = ab.show();
        mDialog1.setCanceledOnTouchOutside(false);
        mDialog1.getWindow().setLayout(width,width * 356 / 255);

        TextView btn = view.findViewById(R.id.u_btn);
        final TextView txt=view.findViewById(R.id.u_dtl);
        final TextView til=view.findViewById(R.id.u_til);
        update_num=view.findViewById(R.id.u_precent);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, the title and button are swapped for the progress text, so the
                // download cannot be started twice from this dialog.
                update_num.setVisibility(View.VISIBLE);
                til.setVisibility(View.GONE);
                txt.setText("新版本正在更新，请稍等...");
                btn.setVisibility(View.GONE);

                mDownloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                //安卓的联网下载工具
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(aboutUsBean.getDownloadUrl()));   //一个下载的请求
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle("下载");
                request.setDescription("apk正在下载");
                // The file goes into the app's own external Downloads folder as updateapp.apk.
                // listener rebuilds the same path to install it.
                request.setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "updateapp.apk");
                mId = mDownloadManager.enqueue(request);//将请求加入下载队列
                if (contentObserver != null) {
                    getActivity().getContentResolver().unregisterContentObserver(contentObserver);
                }
                contentObserver = new MyContentObserver(handler);//用来监听下载进度
                // Watching the downloads content URI with descendants true makes every progress
                // change call onChange on the handler's thread.
                getActivity().getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, contentObserver);
                // The completion receiver is registered with the id returned by enqueue, so it
                // reacts only to this download.
                listener(mId);
            }
        });
    }

    private void listener(final long id) {
        //注册广播监听系统的下载完成事件。
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //获取现在下载完成的id，与开始下载的id进行对比
                long longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                //如果下载完这个属于我的app，就进行启动
                if (id == longExtra) {
                    //自动安装apk
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "updateapp.apk");
                    // From Android N on, the file must be shared as a content URI from the app's
                    // FileProvider with a read grant. Older versions take a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, "cn.welraria.app.fileprovider", file);
                        intent2.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent2.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    // Needed because the installer is started from a broadcast callback as a
                    // separate task.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2);

                }
            }
        };
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    //监听下载进度，把百分比发给Handler
    class MyContentObserver extends ContentObserver {

        private Handler mHandler;

        public MyContentObserver(Handler handler) {
            super(handler);
            mHandler = handler;
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadManager.Query q = new DownloadManager.Query();
            // Looks up only the most recent download, through mId.
            q.setFilterById(mId);
            Cursor c = ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).query(q);
            if (c != null && c.moveToFirst()) {
                int total = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int soFar = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);

                // Total size and bytes downloaded so far are read from the same row of the
                // DownloadManager cursor.
                int fileCount = c.getInt(total);
                int fileNow = c.getInt(soFar);

                // Float division, scaled to a percentage and floored. For example, 512 of 2048
                // bytes gives 25.0 and sends "25.0%". 2047 of 2048 gives 99.0, so 100 is reached
                // only when every byte is in.
                float k = fileNow;
                k = k / fileCount;
                k = k * 100;
                k = (float) Math.floor(k);
                mHandler.obtainMessage(5, String.valueOf(k) + "%").sendToTarget();
                // At 100 the dialog closes and this observer stops itself. Installation is left to
                // the completion receiver.
                if (k == 100) {
                    mDialog1.dismiss();
                    getActivity().getContentResolver().unregisterContentObserver(this);
                }
            }
            // The cursor is closed even when it has no row.
            if (c != null) {
                c.close();
            }
        }
    }

}
