/*
 * Holds a broadcast receiver that only caches the NotificationManager. It also has two static
 * helpers: the online speech fallback that MyIntentService calls, and a character spacer.
 */
package cn.welraria.app.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import cn.welraria.app.MyApplication;
import cn.welraria.app.util.SharedPreferencesUtil;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

public class NoticeReceiver extends BroadcastReceiver{
    protected SharedPreferencesUtil sp;
    private NotificationManager nm;

    private TextToSpeech tts;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Looked up once per receiver instance and reused on later broadcasts to that instance.
        if(nm == null){
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    private void receivingNotification(Context context, Bundle bundle) {
    }

    private void openNotification(Context context, Bundle bundle) {

    }

    //在线语音播放
    public static void speakOnline(final String text) {
        // Each call reconfigures, authenticates and reinitialises the shared SpeechSynthesizer
        // singleton before speaking, using the application context rather than any caller's
        // context.
        final SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(MyApplication.getContext());
        mSpeechSynthesizer.setAppId("YOUR_APP_ID");
        mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");

        mSpeechSynthesizer.auth(TtsMode.ONLINE);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED,"4");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PITCH,"5");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);
        mSpeechSynthesizer.speak(text);

    }

    /**
     * 在字符串间隔的加上空字符
     */
    public static String getFileAddSpace(String info) {
        // Every character except a line terminator gets a trailing space, so "abc" becomes "a b c
        // " and an empty string stays empty.
        return info.replaceAll("(.{1})", "$1 ");
    }

}
