/*
 * Receives callbacks from the push SDK: it stores the device's client id, turns each JSON transmit
 * payload into a system notification, and may read text aloud. A payload goes from
 * onReceiveMessageData through an expiry check, then a notification on the "Push" channel that
 * opens SplashActivity, then a switch on its push type that can speak its voice text and post an
 * EventBus event. Speech goes through BroadcastString, which builds a fresh TextToSpeech engine
 * for each call. When that engine cannot start or lacks Chinese, it hands the text to
 * NoticeReceiver.speakOnline instead. Each local engine shuts itself down once its single
 * utterance finishes or fails.
 */
package cn.welraria.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.welraria.app.MessageEvent;
import cn.welraria.app.R;
import cn.welraria.app.activity.splash.SplashActivity;
import cn.welraria.app.bean.ReceiveMessageBean;
import cn.welraria.app.util.DateUtil;
import cn.welraria.app.util.SharedPreferencesUtil;
import cn.welraria.app.util.TimeUtil;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MyIntentService extends GTIntentService {
    /**
     * Set only in onReceiveClientId; onReceiveMessageData builds its own local instance instead.
     */
    protected SharedPreferencesUtil sp;
    //播报
    private TextToSpeech tts;

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Log.e("123", "onReceiveServicePid");
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        // Persists the client id assigned by the push service through SharedPreferencesUtil.
        sp = new SharedPreferencesUtil(context);
        sp.setclientid(clientId);
        Log.e("123","clientid = " + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        try {
            // The payload bytes are decoded as UTF-8, and only that decoding's
            // UnsupportedEncodingException is caught below, so JSON parsing or notification errors
            // propagate out of this callback.
            String payload = new String(gtTransmitMessage.getPayload(), "UTF-8");
            Log.e("123","onReceiveMessageData:" + payload);
            Gson gson = new Gson();
            ReceiveMessageBean receiveMessageBean = gson.fromJson(payload, ReceiveMessageBean.class);
            Log.e("123","现在的时间：" +DateUtil.getDate("yyyy-MM-dd HH:mm:ss"));
            Log.e("123","消息有效时：" +receiveMessageBean.getOuttime());
            // A message for which TimeUtil.compareDate(now, outtime) is false is dropped before
            // any notification, speech or event; now is formatted as yyyy-MM-dd HH:mm:ss for the
            // comparison.
            if (!TimeUtil.compareDate(DateUtil.getDate("yyyy-MM-dd HH:mm:ss"), receiveMessageBean.getOuttime())) {
                return;
            }
            // Notification channels exist only from API 26; the id "Push" must match the one given
            // to the builder below, or the notification is not shown on those versions.
            if (Build.VERSION.SDK_INT >= 26) {
                String CHANNEL_ID = "Push";
                String CHANNEL_NAME = "推送消息";
                createNotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
            }
            Intent splashIntent = new Intent(this, SplashActivity.class);
            // Request code 0 with the same intent and no flags means every notification resolves
            // to one shared PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,splashIntent,0);

            String ContentTitle = receiveMessageBean.getTitle();
            String ContentText = receiveMessageBean.getText();
            NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

            Notification notification = new NotificationCompat.Builder(this, "Push")
                    .setAutoCancel(true)
                    .setContentTitle(ContentTitle)
                    .setContentText(ContentText)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round))
                    .setContentIntent(pendingIntent)
                    .build();
            // A numeric id makes a repeated message replace the earlier notification with that id,
            // while a non-numeric id makes Integer.parseInt throw NumberFormatException, which is
            // not caught here. Without an id, a Math.random() of 0.5 gives 0.5*9991+10 = 5005.5,
            // cast to 5005.
            if(receiveMessageBean.getId() != null && receiveMessageBean.getId().length()>0){
                manager.notify(Integer.parseInt(receiveMessageBean.getId()), notification);
            }else{
                // 无消息id时使用 10 到 10000 之间的随机id
                manager.notify((int) (Math.random() * 9991.0 + 10.0), notification);
            }

            // This local instance shadows the field sp, so the voice setting can be read whether
            // or not onReceiveClientId ran.
            SharedPreferencesUtil sp = new SharedPreferencesUtil(context);
            // A null push type throws NullPointerException in this String switch. Types 0, 1, 5
            // and 6 speak the voice text only when it is non-empty and the stored voice state is
            // "1". Type 0 then also posts ReceiveMessageData, and type 2 posts
            // ReceiveMessageDataD0. Types 3, 4 and any other value add nothing beyond the
            // notification.
            switch (receiveMessageBean.getPushmesstype()){
                case "0":
                    if(receiveMessageBean.getVoice() != null && receiveMessageBean.getVoice().length() > 0) {
                        if (sp.getUserInfo_voiceState().equals("1")) {
                            BroadcastString(context, receiveMessageBean.getVoice());
                        }
                    }
                    // Posted even when nothing was spoken, so subscribers learn of every type 0
                    // message that passed the expiry check.
                    EventBus.getDefault().post(new MessageEvent("ReceiveMessageData"));
                    break;
                case "1"://播放语音
                    if(receiveMessageBean.getVoice() != null && receiveMessageBean.getVoice().length() > 0 ) {
                        if (sp.getUserInfo_voiceState().equals("1")) {
                            BroadcastString(context, receiveMessageBean.getVoice());
                        }
                    }
                    break;
                case "2":
                    EventBus.getDefault().post(new MessageEvent("ReceiveMessageDataD0"));
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5"://播放语音
                    if(receiveMessageBean.getVoice() != null && receiveMessageBean.getVoice().length() > 0 ) {
                        if (sp.getUserInfo_voiceState().equals("1")) {
                            BroadcastString(context, receiveMessageBean.getVoice());
                        }
                    }
                    break;
                case "6"://播放语音
                    if(receiveMessageBean.getVoice() != null && receiveMessageBean.getVoice().length() > 0 ) {
                        if (sp.getUserInfo_voiceState().equals("1")) {
                            BroadcastString(context, receiveMessageBean.getVoice());
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Log.e("123", "onReceiveOnlineState");
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Log.e("123", "onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("123", "onNotificationMessageArrived");
        // Speaks the content of each arrived notification message with no check of the voice
        // setting that onReceiveMessageData applies.
        BroadcastString(context, gtNotificationMessage.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.e("123", "推送点击");
    }

    //播报
    public void BroadcastString(final Context context,final String string) {
        try {
            // A one-element array lets the init listener reach the engine, because a variable
            // cannot be read inside its own initializer; the field tts keeps only the most recent
            // engine.
            final TextToSpeech[] engine = new TextToSpeech[1];
            tts = engine[0] = new TextToSpeech(context,new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // Locale.CHINA must be available with at least a language or country
                        // match; otherwise the text goes to the online synthesizer and this engine
                        // is shut down.
                        int result = engine[0].setLanguage(Locale.CHINA);
                        if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            Log.e("123", "TTS暂不支持该语言的朗读");
                            NoticeReceiver.speakOnline(string);
                            engine[0].shutdown();
                        } else {
                            engine[0].setLanguage(Locale.CHINESE);
                            engine[0].setPitch(0.81f);//设置音调
                            engine[0].setSpeechRate(1.35f);//设置音速
                            // An empty string is skipped here but is passed unchanged to speakOnline on the
                            // fallback paths.
                            if(string.length()>0)speakAndShutdown(engine[0], string);
                            else engine[0].shutdown();
                        }
                    } else{
                        // Initialisation failed, so the online synthesizer speaks instead and the
                        // local engine is released.
                        NoticeReceiver.speakOnline(string);
                        if (engine[0] != null) engine[0].shutdown();
                    }
                }
            });
        } catch (Exception e) {
            // Only failures raised while constructing the engine land here; onInit runs later as a
            // callback, outside this block.
            Log.e("123", "播报异常");
        }
    }

    /**
     * Speaks text on an initialised engine and shuts the engine down when the utterance finishes,
     * fails, or is refused at queueing, so each engine from BroadcastString is released after its
     * one utterance.
     */
    private void speakAndShutdown(final TextToSpeech engine, String text) {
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
        HashMap<String, String> params = new HashMap<String, String>();
        // With this HashMap form of speak, onDone and onError fire only for an utterance that
        // carries an id, and the engine is shut down only from those callbacks.
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "broadcast");
        if (engine.speak(text, TextToSpeech.QUEUE_ADD, params) == TextToSpeech.ERROR) {
            engine.shutdown();
        }
    }

    /**
     * Called on every qualifying message; creating a channel whose id already exists leaves that
     * channel in place rather than adding a second one.
     */
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
