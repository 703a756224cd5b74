// Stand-in for Baidu TTS's SpeechSynthesizer (com.baidu.tts.client): with no speech service it
// takes the settings and speaks nothing; initTts and speak answer -1 (not available).
package com.baidu.tts.client;

import android.content.Context;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_SPEED = "spd_speed";
    public static final String PARAM_PITCH = "spd_pitch";
    public static final String PARAM_MIX_MODE = "spd_mix_mode";
    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) { }
    public void setAppId(String appId) { }
    public void setApiKey(String apiKey, String secretKey) { }
    public void auth(TtsMode mode) { }
    public int setParam(String key, String value) { return 0; }
    public int initTts(TtsMode mode) { return -1; }
    public int speak(String text) { return -1; }
}
