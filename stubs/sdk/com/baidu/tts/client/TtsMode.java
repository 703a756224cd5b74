// Stand-in for Baidu TTS's TtsMode (com.baidu.tts.client).
package com.baidu.tts.client;

public enum TtsMode { ONLINE, OFFLINE, MIX }
